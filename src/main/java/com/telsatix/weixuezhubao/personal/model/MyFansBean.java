/*
 * Holds a follower's display name and avatar address as read-only strings; nothing here checks
 * them, so either may be null.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * A follower from myfans.
 */
public class MyFansBean implements Serializable {

    private String accountName;
    private String accountFaceUrl;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountFaceUrl() {
        return accountFaceUrl;
    }
}
