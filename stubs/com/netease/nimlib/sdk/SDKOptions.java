// Stand-in for the NetEase NIM SDK (not served by any registry): the SDK options the app fills in
// BaseApplication.options(). A plain data holder; the app never starts the SDK.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;

public class SDKOptions {
    public String sdkStorageRootPath;
    public String databaseEncryptKey;
    public boolean preloadAttach;
    public MessageNotifierCustomization messageNotifierCustomization;
    public boolean sessionReadAck;
}
