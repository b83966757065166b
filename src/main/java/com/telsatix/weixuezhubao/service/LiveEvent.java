/*
 * Holds one live-class command as plain ints, set once in the constructor and then read by
 * subscribers. Only requestCode, fileId and liveStatus have getters.
 */
package com.telsatix.weixuezhubao.service;

/**
 * Live-class control event posted on EventBus by OnlineNumberService1.
 */
public class LiveEvent {
    /**
     * Values for requestCode. A receiver compares getRequestCode() against these to pick its
     * reaction.
     */
    public static final int ONLINE_TARGET = 10001;
    public static final int START_LIVE = 10003;
    public static final int END_LIVE = 10004;
    public static final int NEXT_MATERIAL = 10005;
    public static final int CHANGE_SCREEN = 10006;
    public static final int LEAVE_MOMENT = 10010;
    public static final int CLOSE_COURSE = 10020;

    private int requestCode;
    private int fileId;
    private int change;
    private int liveStatus;
    private int status;

    public LiveEvent(int requestCode, int fileId, int change, int liveStatus, int status) {
        this.requestCode = requestCode;
        this.fileId = fileId;
        this.change = change;
        this.liveStatus = liveStatus;
        this.status = status;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getFileId() {
        return fileId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }
}
