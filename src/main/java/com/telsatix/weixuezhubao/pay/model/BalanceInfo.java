/*
 * Data holder pairing a teacher's profile and activity counters with a nested money breakdown.
 * Each getter or setter only reads or writes its one field, with no checks or derived values. Both
 * classes implement Serializable, so an instance can go through Java serialization whole, carrying
 * the nested bean with it.
 */
package com.telsatix.weixuezhubao.pay.model;

import java.io.Serializable;

public class BalanceInfo implements Serializable {
    /**
     * Stays null until setBalanceInfo is called, so callers reading its amounts should check it
     * first.
     */
    private BalanceInfoBean balanceInfo;
    /**
     * Whole-number balance kept as an int at this level, while the nested bean holds its amounts
     * as doubles. They are separate fields, and nothing here keeps them equal.
     */
    private int balanceMoney;
    private int courseCount;
    private String education;
    private int fansCount;
    private int followed;
    private int hots;
    private int liveCount;
    private int orgId;
    private String orgName;
    private String praiseDegree;
    private String profession;
    private String teacherFace;
    private int teacherId;
    private String teacherInfo;
    private int teacherLevel;
    private String teacherName;
    private int trendCount;

    public BalanceInfoBean getBalanceInfo() {
        return balanceInfo;
    }

    public void setBalanceInfo(BalanceInfoBean balanceInfo) {
        this.balanceInfo = balanceInfo;
    }

    public int getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(int balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getPraiseDegree() {
        return praiseDegree;
    }

    public void setPraiseDegree(String praiseDegree) {
        this.praiseDegree = praiseDegree;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getTeacherFace() {
        return teacherFace;
    }

    public void setTeacherFace(String teacherFace) {
        this.teacherFace = teacherFace;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(String teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public int getTeacherLevel() {
        return teacherLevel;
    }

    public void setTeacherLevel(int teacherLevel) {
        this.teacherLevel = teacherLevel;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getTrendCount() {
        return trendCount;
    }

    public void setTrendCount(int trendCount) {
        this.trendCount = trendCount;
    }

    /**
     * Static, so it can be created and deserialized without an outer BalanceInfo instance. It must
     * stay Serializable because BalanceInfo holds a reference to it, and Java serialization throws
     * NotSerializableException on a non-null field value whose class is not serializable.
     */
    public static class BalanceInfoBean implements Serializable {

        /**
         * The amounts are doubles, so arithmetic on them can carry binary rounding: adding 0.1 and
         * 0.2 gives 0.30000000000000004. Round before showing such sums as money.
         */
        private double balanceMoney;
        private double entryFree;
        private double present;
        private double redPacket;
        /**
         * Stored exactly as set. Nothing here computes it from, or checks it against, the other
         * four amounts.
         */
        private double totalMoney;

        public double getBalanceMoney() {
            return balanceMoney;
        }

        public void setBalanceMoney(double balanceMoney) {
            this.balanceMoney = balanceMoney;
        }

        public double getEntryFree() {
            return entryFree;
        }

        public void setEntryFree(double entryFree) {
            this.entryFree = entryFree;
        }

        public double getPresent() {
            return present;
        }

        public void setPresent(double present) {
            this.present = present;
        }

        public double getRedPacket() {
            return redPacket;
        }

        public void setRedPacket(double redPacket) {
            this.redPacket = redPacket;
        }

        public double getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(double totalMoney) {
            this.totalMoney = totalMoney;
        }
    }
}
