// Stand-in for the Xiaomi MiPush SDK (not served by any registry). Push is an outside service that
// is not rebuilt here. registerPush does no network: it broadcasts the register result (command
// "register", resultCode 0) as PushMessageReceiver.RECEIVE_MESSAGE to the app's own package, where
// the receiver that extends PushMessageReceiver gets it on the main thread.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    public static void registerPush(Context context, String appId, String appKey) {
        Intent intent = new Intent(PushMessageReceiver.RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", new MiPushCommandMessage(COMMAND_REGISTER, 0L, null));
        context.sendBroadcast(intent);
    }
}
