package com.oblania.movision.interf;

import android.view.View;

/**
 * 防重复点击: a click that comes within MIN_CLICK_DELAY_TIME ms of the last accepted one is
 * ignored; the others reach onNoDoubleClick.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
