/*
 * Immutable record of a tree Node, its position in the list and whether it is local. All three are
 * set once in the constructor and only read afterwards.
 */
package com.telsatix.weixuezhubao.course.model;

import com.telsatix.weixuezhubao.widget.tree.Node;

/**
 * 要播放的小节: 目录节点及其在列表中的位置
 */
public class VideoNode {

    private Node node;
    private int position;
    private boolean isLocal;

    public VideoNode(Node node, int position, boolean isLocal) {
        this.node = node;
        this.position = position;
        this.isLocal = isLocal;
    }

    public Node getNode() {
        return node;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
