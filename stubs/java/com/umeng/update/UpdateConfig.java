// Stand-in for Umeng update SDK: global settings.
package com.umeng.update;

public class UpdateConfig {
    private static boolean debug;

    private UpdateConfig() {
    }

    public static void setDebug(boolean value) {
        debug = value;
    }
}
