package com.oblania.movision.manage;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Process-wide values for the IM side. Nothing reads the status bar notification config back, so
 * it is not kept.
 */
public class MoFoCache {

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
    }
}
