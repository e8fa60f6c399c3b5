package com.oblania.movision.utils;

/**
 * 防抖：check returns true when the same target is clicked again within INTERVAL ms of its last
 * accepted click, so that click is to be ignored.
 */
public class AntiShake {

    private static final long INTERVAL = 1000;

    private Object lastTarget;
    private long lastTime;

    public boolean check(Object target) {
        long now = System.currentTimeMillis();
        if (target.equals(lastTarget) && now - lastTime < INTERVAL) {
            return true;
        }
        lastTarget = target;
        lastTime = now;
        return false;
    }
}
