// Stand-in for the NetEase NIM SDK (not served by any registry): notification settings, a plain
// data holder with the fields BaseApplication sets.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
    public Class<?> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
}
