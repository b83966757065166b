/*
 * Holds a full image name and a thumbnail image name as separate strings; neither is derived from
 * the other, and both stay null until set. It is Serializable through default Java serialization,
 * so its stream form depends on this field layout.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

public class PhotoBean implements Serializable {

    private String imageName;
    private String thumbImageName;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getThumbImageName() {
        return thumbImageName;
    }

    public void setThumbImageName(String thumbImageName) {
        this.thumbImageName = thumbImageName;
    }
}
