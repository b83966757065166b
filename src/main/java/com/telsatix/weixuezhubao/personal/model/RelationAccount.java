/*
 * Holds one bound login as read-only data: an int loginType code, the display nickName and the
 * account text. A code outside the known values is kept as given.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * A bound account from getrelationaccount. loginType: 1 QQ, 2 WeChat, 4 phone.
 */
public class RelationAccount implements Serializable {

    private int loginType;
    private String nickName;
    private String account;

    public int getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccount() {
        return account;
    }
}
