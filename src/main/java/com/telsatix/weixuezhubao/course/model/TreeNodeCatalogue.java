/*
 * Represents one node of a nested catalogue. Each field carries one annotation from the widget
 * tree package, and subCatelogues holds child nodes of the same type, so a tree forms by nesting
 * lists. The single nine-argument constructor sets all state together, and the accessors adjust it
 * afterwards.
 */
package com.telsatix.weixuezhubao.course.model;

import com.telsatix.weixuezhubao.widget.tree.TreeNodeDuration;
import com.telsatix.weixuezhubao.widget.tree.TreeNodeId;
import com.telsatix.weixuezhubao.widget.tree.TreeNodeLabel;
import com.telsatix.weixuezhubao.widget.tree.TreeNodeLocal;
import com.telsatix.weixuezhubao.widget.tree.TreeNodePid;
import com.telsatix.weixuezhubao.widget.tree.TreeNodeSelected;
import com.telsatix.weixuezhubao.widget.tree.TreeNodeSubNode;
import com.telsatix.weixuezhubao.widget.tree.TreeNodeTimeAt;
import com.telsatix.weixuezhubao.widget.tree.TreeNodeVideoURL;

import java.util.List;

/**
 * 课程目录类
 */

public class TreeNodeCatalogue {

    /**
     * The false initializers here and on isLocal are always overwritten, because the only
     * constructor assigns both flags.
     */
    @TreeNodeSelected
    private boolean isSelected = false;

    @TreeNodeLocal
    private boolean isLocal = false;

    /**
     * No getter or setter exists for _id, so it keeps its constructor value, and getId and setId
     * work on id, not _id.
     */
    @TreeNodeId
    private int _id;

    @TreeNodePid
    private int id;

    @TreeNodeLabel
    private String name;

    @TreeNodeVideoURL
    private String videoUrl;

    @TreeNodeDuration
    private long duration;

    @TreeNodeTimeAt
    private long timeAt;

    /**
     * May be null or empty, and nothing here checks for duplicates or for a node placed among its
     * own descendants.
     */
    @TreeNodeSubNode
    private List<TreeNodeCatalogue> subCatelogues;

    public TreeNodeCatalogue(int _id, int id, String name, String videoUrl, long duration, long timeAt, List<TreeNodeCatalogue> subCatelogues, boolean isSelected, boolean isLocal) {

        this._id = _id;
        this.id = id;
        this.name = name;
        this.videoUrl = videoUrl;
        this.duration = duration;
        this.timeAt = timeAt;
        this.subCatelogues = subCatelogues;
        this.isSelected = isSelected;
        this.isLocal = isLocal;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTimeAt() {
        return timeAt;
    }

    public void setTimeAt(long timeAt) {
        this.timeAt = timeAt;
    }

    public List<TreeNodeCatalogue> getSubCatelogues() {
        return subCatelogues;
    }

    public void setSubCatelogues(List<TreeNodeCatalogue> subCatelogues) {
        this.subCatelogues = subCatelogues;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Named setIsSelected while the getter is isSelected, so JavaBeans introspection does not pair
     * them as one selected property.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
}
