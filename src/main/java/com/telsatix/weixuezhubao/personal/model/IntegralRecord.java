/*
 * Holds one task reward record: deduction, task name, award amount, completion flag and creation
 * time, each with a getter and setter that pass values through unchecked. It implements
 * Serializable with no declared serialVersionUID, so its stream form depends on this exact field
 * layout.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

public class IntegralRecord implements Serializable{

    private int deduction;
    private String taskName;
    private int awardAmount;
    /**
     * An int rather than a boolean; the class does not restrict which values it holds.
     */
    private int isCompleted;
    private long createTime;

    public int getDeduction() {
        return deduction;
    }

    public void setDeduction(int deduction) {
        this.deduction = deduction;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
