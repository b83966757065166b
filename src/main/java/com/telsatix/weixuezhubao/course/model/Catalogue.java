/*
 * Serializable node of a course's chapter tree. The server-provided fields are exposed only
 * through getters, while isLocal and isSelected are the only state that can be changed afterwards.
 */
package com.telsatix.weixuezhubao.course.model;

import java.io.Serializable;
import java.util.List;

/**
 * One catalogue (chapter) entry of a course, with its sub-catalogues.
 */
public class Catalogue implements Serializable {
    private int id;
    private String name;
    private String videoUrl;
    private long duration;
    private long timeAt;
    private String filesize;
    /**
     * Children of the same type, so chapters can nest to any depth.
     */
    private List<Catalogue> subCatelogues;
    /**
     * isLocal and isSelected default to false and are the only fields with setters.
     */
    private boolean isLocal;
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getDuration() {
        return duration;
    }

    public long getTimeAt() {
        return timeAt;
    }

    public String getFilesize() {
        return filesize;
    }

    public List<Catalogue> getSubCatelogues() {
        return subCatelogues;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
