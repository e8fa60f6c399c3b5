package com.oblania.movision.manage;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Process-wide values kept for the IM side: the status bar notification config.
 */
public class MoFoCache {

    private static StatusBarNotificationConfig notificationConfig;

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        MoFoCache.notificationConfig = notificationConfig;
    }
}
