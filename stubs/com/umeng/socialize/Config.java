// Stand-in for the Umeng social share SDK (not served by any registry): global switches.
// DEBUG makes the stand-in log what it does (tag "UMShare").
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
