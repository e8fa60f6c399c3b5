/*
 * Turns a TextView into a verification-code countdown button. Each tick greys it out, makes it
 * unclickable and shows the seconds left. On finish it becomes clickable again, with white text on
 * the shape_white_rgbt background.
 */
package com.oblania.movision.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.oblania.movision.R;

/**
 * 获取验证码倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division drops the remainder, so 59800 ms left shows as 59 seconds.
        mTextView.setText("重新获取" + millisUntilFinished / 1000 + "秒");  //设置倒计时时间
        mTextView.setBackgroundResource(R.drawable.shape_acquirenum); //设置按钮为灰色，这时是不能点击的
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
        // The view is left clickable with the reset label whether the timer runs out or finishes
        // on its own.
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);//重新获得点击
        mTextView.setTextColor(Color.WHITE);
        mTextView.setBackgroundResource(R.drawable.shape_white_rgbt);  //还原背景色
    }
}
