/*
 * Holds a course's review summary as a plain Serializable bean with getters and setters and no
 * logic of its own. It carries a name, several integer comment counts, a reply count, an integer
 * remark field, a double praise figure and a list of strings.
 */
package com.telsatix.weixuezhubao.live.bean;

import java.io.Serializable;
import java.util.List;

public class ReflushRamarksBean implements Serializable {

    private String courseName;
    private int incomm;
    private int replyNum;
    private int badcomm;
    private int isRemark;
    /**
     * This is the only floating-point field, and nothing here derives it from the comment counts,
     * so it can disagree with them.
     */
    private double highPraise;
    private int goodcomm;
    /**
     * getList and setList hand over this reference itself, so a change made by any holder of the
     * list shows up in the bean.
     */
    private List<String> list;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getIncomm() {
        return incomm;
    }

    public void setIncomm(int incomm) {
        this.incomm = incomm;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getBadcomm() {
        return badcomm;
    }

    public void setBadcomm(int badcomm) {
        this.badcomm = badcomm;
    }

    public int getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(int isRemark) {
        this.isRemark = isRemark;
    }

    public double getHighPraise() {
        return highPraise;
    }

    public void setHighPraise(double highPraise) {
        this.highPraise = highPraise;
    }

    public int getGoodcomm() {
        return goodcomm;
    }

    public void setGoodcomm(int goodcomm) {
        this.goodcomm = goodcomm;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
