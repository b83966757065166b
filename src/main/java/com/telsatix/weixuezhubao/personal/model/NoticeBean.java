/*
 * Groups four notice kinds (system, remark, private and fans), each stored as the same nested
 * Notice pair of latest text and unread count. Any of the four stays null if it was never set, so
 * callers should check before reading its count.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * The notice home page (noticehomepage): the latest text and unread count of each kind.
 */
public class NoticeBean implements Serializable {

    private Notice systemNotice;
    private Notice remarkNotice;
    private Notice privateNotice;
    private Notice fansNotice;

    public Notice getSystemNotice() {
        return systemNotice;
    }

    public Notice getRemarkNotice() {
        return remarkNotice;
    }

    public Notice getPrivateNotice() {
        return privateNotice;
    }

    public Notice getFansNotice() {
        return fansNotice;
    }

    /**
     * One type serves all four kinds; both its fields are read-only.
     */
    public static class Notice implements Serializable {

        private String content;
        private int unreadCount;

        public String getContent() {
            return content;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }
}
