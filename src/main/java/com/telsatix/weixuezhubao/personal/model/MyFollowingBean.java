/*
 * Holds one followed teacher as read-only data; accountId identifies the account, and teacherLevel
 * is a plain int with no check that it stays within 0 to 4.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * A followed teacher from mysubscription. teacherLevel is 0 to 4.
 */
public class MyFollowingBean implements Serializable {

    private int accountId;
    private String accountName;
    private String accountFaceUrl;
    private int teacherLevel;

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountFaceUrl() {
        return accountFaceUrl;
    }

    public int getTeacherLevel() {
        return teacherLevel;
    }
}
