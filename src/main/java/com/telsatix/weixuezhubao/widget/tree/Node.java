/*
 * Holds one row of a course-catalogue tree, either a chapter or a section, with its video data and
 * its links to its parent and children. TreeListViewAdapter reads the expand flags and the parent
 * chain to decide which rows are visible and how far to indent each one. Collapsing a node also
 * collapses all of its descendants, so a hidden subtree never keeps a stale expanded state that
 * would show up again later.
 */
package com.telsatix.weixuezhubao.widget.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的一个节点(课程目录的章或节), 由TreeHelper从带注解的bean生成
 */
public class Node implements Serializable {

    /**
     * Nodes are matched by this id: a child's pId equals its parent's id.
     */
    private int id;
    /**
     * 父节点的id, 根节点为0
     */
    private int pId;
    private String name;
    /**
     * 视频时长(秒)
     */
    private long duration;
    private String videoUrl;
    private long timeAt;
    private boolean isSelected;
    private boolean isLocal;

    /**
     * Starts collapsed; the adapter's default expand level decides which nodes are opened when the
     * tree is built.
     */
    private boolean isExpand = false;
    /**
     * Playback marker for the row, changed only through setIsPlaying and independent of the
     * selection flag.
     */
    private boolean isPlaying = false;
    private Node parent;
    /**
     * Starts as an empty list, and setChildren keeps it non-null, so isLeaf and the recursive
     * collapse never hit null.
     */
    private List<Node> children = new ArrayList<Node>();

    public Node(int id, int pId, String name, long duration, String videoUrl, long timeAt,
                boolean isSelected, boolean isLocal) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.duration = duration;
        this.videoUrl = videoUrl;
        this.timeAt = timeAt;
        this.isSelected = isSelected;
        this.isLocal = isLocal;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getTimeAt() {
        return timeAt;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时子孙节点一并收起
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Only collapsing recurses. Expanding opens just this node, so children keep their own
        // collapsed state.
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        // A null argument becomes an empty list, which makes the node a leaf.
        this.children = children == null ? new ArrayList<Node>() : children;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public boolean isRoot() {
        // Root means there is no parent object, regardless of pId.
        return parent == null;
    }

    public boolean isParentExpand() {
        // A root has no parent and so returns false here; top-level rows must be treated as
        // visible by their caller.
        return parent != null && parent.isExpand();
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * 层级, 根节点为0
     */
    public int getLevel() {
        // Walks up the parent chain, one step per ancestor. For example, a section under a
        // top-level chapter returns 1, and the adapter indents that row by two steps.
        return parent == null ? 0 : parent.getLevel() + 1;
    }
}
