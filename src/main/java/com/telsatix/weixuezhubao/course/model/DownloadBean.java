/*
 * Carries one course's download data: the course id as a String rather than the int used in
 * Course, the title, an image URL and a list of DownloadInfo entries. Java serialization of this
 * object fails unless dirs is null or both the list and its entries are serializable.
 */
package com.telsatix.weixuezhubao.course.model;

import java.io.Serializable;
import java.util.List;

/**
 * 课程 下载传值类
 */
public class DownloadBean implements Serializable {
    private String cId;
    private String cTitle;
    private String imageUrl;
    private List<DownloadInfo> dirs;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public List<DownloadInfo> getDirs() {
        return dirs;
    }

    public void setDirs(List<DownloadInfo> dirs) {
        this.dirs = dirs;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }
}
