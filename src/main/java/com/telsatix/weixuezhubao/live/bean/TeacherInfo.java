/*
 * Holds one teacher's profile as a plain bean whose setters store values unchecked. The profile
 * covers name, face image string, education, profession, organization id and name, level,
 * free-text info, several counters and a follow field. toString prints every field.
 */
package com.telsatix.weixuezhubao.live.bean;

public class TeacherInfo {

    /**
     * courseCount, fansCount, liveCount and trendCount are independent ints; nothing here
     * recomputes them or rejects negatives.
     */
    private int courseCount;
    private String education;
    private int fansCount;
    /**
     * An int rather than a boolean; the setter accepts any value.
     */
    private int followed;
    private int hots;
    private int liveCount;
    /**
     * orgId and orgName are set separately, and no code here keeps them consistent.
     */
    private int orgId;
    private String orgName;
    /**
     * Stored as a String rather than a number, so it is kept exactly as supplied and no arithmetic
     * is done on it.
     */
    private String praiseDegree;
    private String profession;
    private String teacherFace;
    private int teacherId;
    /**
     * This field shares its name with the class but holds a String, so getTeacherInfo returns that
     * text, not a TeacherInfo.
     */
    private String teacherInfo;
    private int teacherLevel;
    private String teacherName;
    private int trendCount;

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
     * Prints fields in declaration order with String values in single quotes; for example, a null
     * teacherName prints as teacherName='null'.
     */
    @Override
    public String toString() {
        return "TeacherInfo{" +
                "courseCount=" + courseCount +
                ", education='" + education + '\'' +
                ", fansCount=" + fansCount +
                ", followed=" + followed +
                ", hots=" + hots +
                ", liveCount=" + liveCount +
                ", orgId=" + orgId +
                ", orgName='" + orgName + '\'' +
                ", praiseDegree='" + praiseDegree + '\'' +
                ", profession='" + profession + '\'' +
                ", teacherFace='" + teacherFace + '\'' +
                ", teacherId=" + teacherId +
                ", teacherInfo='" + teacherInfo + '\'' +
                ", teacherLevel=" + teacherLevel +
                ", teacherName='" + teacherName + '\'' +
                ", trendCount=" + trendCount +
                '}';
    }
}
