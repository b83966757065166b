/*
 * Holds one task's name, title, completion condition, award amount, maximum completion count, type
 * and completion state, each behind a plain getter and setter. It is Serializable, with default
 * serialization of all seven fields.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

public class SignTaskInfo  implements Serializable{

    private String taskName;
    private String completeCondition;
    /**
     * awardAmount and maxCompleteCount are ints with no range check, so zero or negative values
     * pass through the setters unchanged.
     */
    private int awardAmount;
    private int maxCompleteCount;
    /**
     * taskType and isCompleted are raw ints, and no constant or check here limits them, so any int
     * is stored.
     */
    private int taskType;
    private int isCompleted;
    private String taskTitle;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCompleteCondition() {
        return completeCondition;
    }

    public void setCompleteCondition(String completeCondition) {
        this.completeCondition = completeCondition;
    }

    public int getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public int getMaxCompleteCount() {
        return maxCompleteCount;
    }

    public void setMaxCompleteCount(int maxCompleteCount) {
        this.maxCompleteCount = maxCompleteCount;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }
}
