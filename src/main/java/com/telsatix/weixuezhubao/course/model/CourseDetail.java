/*
 * Extends the course record with what a detail view needs: brief and full text, preview length,
 * required-course flag, catalogue, materials and related-course lists, teacher introduction and
 * URL, test counters and intro-page settings. Every field is set through a plain setter. The list
 * setters keep the caller's list reference, so later changes to that list show through the
 * getters. Because toString is inherited from Course, none of the fields added here appear in it.
 */
package com.telsatix.weixuezhubao.course.model;

import java.util.List;

public class CourseDetail extends Course {
    private String brief;//课程简介
    private String detail;//课程详情
    private int previewDuration;//可试看时长
    private int isCompusory;//是否为必修课程
    private List<Catalogue> catalogues;//目录
    private List<CourseMaterial> materials;
    /**
     * Typed as the base Course, so entries expose only Course fields unless a subclass instance is
     * stored.
     */
    private List<Course> relations;//关联课程
    private String teacherIntro;
    private int testCount;//测评次数

    private String teacherUrl;
    private int isRemark;

    /**
     * Public, unlike its sibling fields, so it can be read or written directly as well as through
     * getIsTested and setIsTested; it starts at 0.
     */
    public int isTested;//1:已测评  0:未测评
    private int introType;//0 没有介绍页  1：有介绍页
    private String introImgUrl;//介绍页的图片
    /**
     * Held as a String, so the 0 and 1 codes must be compared as text, e.g.
     * "0".equals(introImgSize), not as ints.
     */
    private String introImgSize;//0：100%屏幕大小  1：50%屏幕大小
    private String introDetail;
    private int isShare;
    private int testTime;
    private int isErrorTest;//错题再测

    public int getIsErrorTest() {
        return isErrorTest;
    }

    public void setIsErrorTest(int isErrorTest) {
        this.isErrorTest = isErrorTest;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIntroType() {
        return introType;
    }

    public void setIntroType(int introType) {
        this.introType = introType;
    }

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

    public int getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(int isRemark) {
        this.isRemark = isRemark;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntro = teacherIntro;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getPreviewDuration() {
        return previewDuration;
    }

    public void setPreviewDuration(int previewDuration) {
        this.previewDuration = previewDuration;
    }

    public int getIsCompusory() {
        return isCompusory;
    }

    public void setIsCompusory(int isCompusory) {
        this.isCompusory = isCompusory;
    }

    public List<Catalogue> getCatalogues() {
        return catalogues;
    }

    /**
     * Stores the given list itself, not a copy; null is accepted and handed back unchanged by
     * getCatalogues.
     */
    public void setCatalogues(List<Catalogue> catalogues) {
        this.catalogues = catalogues;
    }

    public List<CourseMaterial> getMaterials() {
        return materials;
    }

    public void setMaterials(List<CourseMaterial> materials) {
        this.materials = materials;
    }

    public List<Course> getRelations() {
        return relations;
    }

    public void setRelations(List<Course> relations) {
        this.relations = relations;
    }

    public int getIsTested() {
        return isTested;
    }

    public void setIsTested(int isTested) {
        this.isTested = isTested;
    }
}
