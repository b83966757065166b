/*
 * Five public fields with no constructor; numbers default to 0 and strings to null.
 */
package com.telsatix.weixuezhubao.personal.model;

public class Feedback {
    public String accountId;
    public String msg;
    public long sendTime;
    public String replyMsg;
    public long replyTime;
}
