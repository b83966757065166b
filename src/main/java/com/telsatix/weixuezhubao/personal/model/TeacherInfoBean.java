/*
 * Holds a teacher's profile (name, face, counts, organization, rating string and balance) along
 * with an introduction given either as an image or as rich text, plus an in-memory Bitmap. Each
 * field has a plain getter and setter. The class is Serializable, and a custom writeObject keeps
 * the Bitmap out of the stream so that the remaining fields can be serialized.
 */
package com.telsatix.weixuezhubao.personal.model;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TeacherInfoBean implements Serializable {
    /**
     * android.graphics.Bitmap does not implement Serializable, so bitmap is written as null
     * when this object is serialized.
     */
    private Bitmap bitmap;
    /**
     * Apart from bitmap, every field is a primitive or a String, so defaultWriteObject can write
     * them all.
     */
    private String profession;
    private int liveCount;
    private String teacherName;
    private String teacherFace;
    private int courseCount;
    private int teacherId;
    private String teacherInfo;
    private int teacherLevel;
    private int trendCount;

    private String education;
    private int fansCount;
    private int followed;
    private int hots;
    private int orgId;
    private String orgName;
    private String praiseDegree;
    /**
     * balanceMoney is a double, so amounts are held approximately, and no rounding happens here.
     */
    private double balanceMoney;

    /**
     * getIntroType returns the raw int, and nothing in this class maps its values to the image or
     * rich-text form.
     */
    public int getIntroType() {
        return introType;
    }

    public void setIntroType(int introType) {
        this.introType = introType;
    }

    private int introType;//介绍类型，富文本或jpg
    private String introImgUrl;// 介绍jpg地址
    private String introImgSize;//介绍jpg大小
    private String introDetail;//介绍富文本

    public String getIntroImgUrl() {
        return introImgUrl;
    }

    public void setIntroImgUrl(String introImgUrl) {
        this.introImgUrl = introImgUrl;
    }

    public String getIntroImgSize() {
        return introImgSize;
    }

    public void setIntroImgSize(String introImgSize) {
        this.introImgSize = introImgSize;
    }

    public String getIntroDetail() {
        return introDetail;
    }

    public void setIntroDetail(String introDetail) {
        this.introDetail = introDetail;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(double balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    /**
     * Returns whatever Bitmap was set. On a deserialized copy it returns null, because the stream
     * never carries a Bitmap and there is no readObject to rebuild one.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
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
     * ObjectOutputStream calls this private method instead of writing the object by default. A
     * non-null Bitmap would make defaultWriteObject throw NotSerializableException, so the field
     * is cleared first and restored afterwards.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Bitmap kept = bitmap;
        // While the write runs, the field is null, so another thread must not read the object
        // through getBitmap while it is being serialized.
        bitmap = null;
        try {
            out.defaultWriteObject();
        } finally {
            // Restoring in finally, rather than after the try, leaves the caller's object with its
            // bitmap on both success and failure, even when the write throws an IOException.
            bitmap = kept;
        }
    }
}
