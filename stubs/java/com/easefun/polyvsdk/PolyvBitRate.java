// Stand-in for the Polyv video SDK's definition (bitrate) choice; only the automatic choice is used.
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
