/*
 * Receives push callbacks and logs every one of them. Only command results are interpreted: for
 * the "register" command, a result code of 0 means success and any other code means failure.
 * onReceiveRegisterResult also logs the reason for any other command.
 */
package com.oblania.movision.manage;

import android.content.Context;

import com.oblania.movision.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        LogUtils.e("onReceivePassThroughMessage" + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        LogUtils.e("onNotificationMessageArrived" + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.e("onNotificationMessageClicked" + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {

        String command = message.getCommand();
        LogUtils.e(command);
        // Results for commands other than "register" are logged by name only.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.e("注册成功");
            } else {
                LogUtils.e("注册失败");
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        LogUtils.e(command);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                LogUtils.e("注册成功");
            } else {
                LogUtils.e("注册失败");
            }
        } else {
            // Commands other than "register" log the reason text the push SDK supplies.
            LogUtils.e("onReceiveRegisterResult" + message.getReason());
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        // The base class handles the message first, and then only its arrival is logged.
        super.onReceiveMessage(context, miPushMessage);
        LogUtils.e("onReceiveMessage");

    }
}
