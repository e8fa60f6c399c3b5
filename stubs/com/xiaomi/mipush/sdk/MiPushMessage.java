// Stand-in for the Xiaomi MiPush SDK (not served by any registry): a pushed message. Push is not
// rebuilt, so none ever arrives and it holds nothing.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
