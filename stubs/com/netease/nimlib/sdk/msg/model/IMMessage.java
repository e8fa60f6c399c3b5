// Stand-in for the NetEase NIM SDK (not served by any registry): an IM message (the app only
// names the type).
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
}
