// Stand-in for the Xiaomi MiPush SDK (not served by any registry): the app's push receiver base.
// The app declares its subclass in the manifest with an intent filter for RECEIVE_MESSAGE (see
// MiPushClient). onReceive dispatches the Intent's extras:
//   "command" (MiPushCommandMessage): onCommandResult, and for "register" also onReceiveRegisterResult;
//   "message" (MiPushMessage) with "kind" "passthrough" | "arrived" | "clicked": onReceivePassThroughMessage /
//   onNotificationMessageArrived / onNotificationMessageClicked, then onReceiveMessage.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("command");
        if (command != null) {
            onCommandResult(context, command);
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            return;
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("message");
        if (message == null) {
            return;
        }
        String kind = intent.getStringExtra("kind");
        if ("passthrough".equals(kind)) {
            onReceivePassThroughMessage(context, message);
        } else if ("arrived".equals(kind)) {
            onNotificationMessageArrived(context, message);
        } else if ("clicked".equals(kind)) {
            onNotificationMessageClicked(context, message);
        }
        onReceiveMessage(context, message);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }
}
