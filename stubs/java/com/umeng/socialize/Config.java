// Stand-in for Umeng share SDK: global switches (dialogSwitch = show a progress dialog during OAuth; unused here).
package com.umeng.socialize;

public class Config {
    public static boolean dialogSwitch = true;

    private Config() {
    }
}
