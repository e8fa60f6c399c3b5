/*
 * Shows a splash screen with a one-second countdown label, then leaves for the next screen either
 * after 3 seconds or at once when the skip area is tapped. The stored "isfirst" flag, read once in
 * onCreate, picks the target: a registration screen started with extra "key" = 3, or NewActivity.
 * In both cases this activity finishes. The Handler, the pending Runnable and isfirst are shared
 * by the delayed route, the click listener and onDestroy.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblania.movision.R;
import com.oblania.movision.utils.SPUtils;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.bt_finish)
    LinearLayout btFinish;
    private Handler handler = new Handler();
    private boolean isfirst;
    @BindView(R.id.time)
    TextView time;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // Reads the saved "isfirst" flag, passing the field's initial false as the fallback; the
        // result stays fixed for both routes below.
        isfirst = (boolean) SPUtils.get(this, "isfirst", isfirst);
        // Counts 4000 ms in 1000 ms steps for the label only; it does not drive navigation, which
        // the 3000 ms post below does.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(time, 4000, 1000);
        countDownTimerUtils.start();

        // The runnable is kept in a field so a tap on the skip button or onDestroy can cancel it.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                if (isfirst) {
                    Intent intent = new Intent(WelcomeActivity.this, RegistActivity.class);
                    intent.putExtra("key", 3);
                    startActivityForResult(intent, 0);
                    finish();

                } else {
                    Intent mStartIntent = new Intent(WelcomeActivity.this, NewActivity.class);
                    startActivity(mStartIntent);
                    finish();

                }
            }
        }, 3000);

        btFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same routing as the delayed Runnable, then the pending Runnable is removed so
                // the delayed route does not start a second screen.
                if (isfirst) {
                    Intent intent = new Intent(WelcomeActivity.this, RegistActivity.class);
                    intent.putExtra("key", 3);
                    startActivityForResult(intent, 0);
                    finish();
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                } else {
                    Intent mStartIntent = new Intent(WelcomeActivity.this, NewActivity.class);
                    startActivity(mStartIntent);
                    finish();
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash (back) before the 3 s are up opens no next screen.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Writes the remaining whole seconds into the given TextView on each tick, and a plain skip
     * label when the count ends.
     */
    private class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 2600 ms left shows 2.
            mTextView.setText(millisUntilFinished / 1000 + "秒 跳过");

        }

        @Override
        public void onFinish() {

            mTextView.setText("跳过");

        }
    }
}
