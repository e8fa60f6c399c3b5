/*
 * Runs the same verification-code countdown on a TextView as CountDownTimerUtils. Each tick shows
 * the seconds left on a grey, unclickable button. On finish it goes back to black text on the
 * shape_sendbt_bg background.
 */
package com.oblania.movision.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.oblania.movision.R;

public class NewCountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    public NewCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //设置不可点击
        mTextView.setClickable(false);
        //设置倒计时时间
        mTextView.setText("重新获取" + millisUntilFinished / 1000 + "秒");
        //设置按钮为灰色，这时是不能点击的
        mTextView.setBackgroundResource(R.drawable.shape_acquirenum);
        mTextView.setTextColor(Color.GRAY);
        // The text just set is wrapped in a span that colors its full length gray, from 0 to
        // length.
        Spannable span = new SpannableString(mTextView.getText().toString());  //获取按钮上的文字
        ForegroundColorSpan spans = new ForegroundColorSpan(Color.GRAY);
        span.setSpan(spans, 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTextView.setText(span);
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        //重新获得点击
        mTextView.setClickable(true);
        // Only these finish colors and the background differ from CountDownTimerUtils.
        mTextView.setTextColor(Color.BLACK);
        //还原背景色
        mTextView.setBackgroundResource(R.drawable.shape_sendbt_bg);
    }
}
