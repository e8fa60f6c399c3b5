// Stand-in for the NetEase NIM SDK (not served by any registry): IM login data. The app only names
// the type (BaseApplication.loginInfo() returns null).
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
}
