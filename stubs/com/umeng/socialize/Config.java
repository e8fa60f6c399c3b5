// Stand-in for the Umeng social share SDK (not served by any registry): global switches.
// DEBUG is only kept; the stand-in logs nothing.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
