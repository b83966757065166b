/*
 * Wraps one payNo string, readable through the public field or its accessors.
 */
package com.telsatix.weixuezhubao.wike.model;

public class SendRedPacketBean {
    public String payNo;

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }
}
