/*
 * Serializable record of one course attachment. Only previewurl can be replaced after creation;
 * name and attachType are read-only.
 */
package com.telsatix.weixuezhubao.course.model;

import java.io.Serializable;

/**
 * A material attached to a course.
 */
public class CourseMaterial implements Serializable {
    private String name;
    private int attachType;
    private String previewurl;

    public String getName() {
        return name;
    }

    public int getAttachType() {
        return attachType;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }
}
