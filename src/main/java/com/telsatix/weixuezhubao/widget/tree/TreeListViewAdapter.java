/*
 * Backs a ListView that shows a collapsible tree. The constructor turns the data into an ordered
 * list of all nodes through TreeHelper and keeps a second list holding only the visible ones. A
 * row click toggles the clicked node and rebuilds the visible list from the full one before
 * calling the optional listener. Subclasses build the row views, and getView then indents each row
 * by its depth.
 */
package com.telsatix.weixuezhubao.widget.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 树形ListView的适配器: 把数据转换为节点, 只显示展开的节点, 点击有子节点的行时展开或收起.
 * 子类在getConvertView中创建每一行.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * 当前可见的节点
     */
    protected List<Node> mNodes;
    /**
     * 全部节点(按显示顺序)
     */
    protected List<Node> mAllNodes;
    protected LayoutInflater mInflater;
    /**
     * Pixel width of one indent step: 15dp. At density 2 that is 30 px.
     */
    private final int mIndent;

    private OnTreeNodeClickListener onTreeNodeClickListener;

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    /**
     * @param defaultExpandLevel 默认展开的层级
     */
    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Depends on the context's display metrics, so the context must already be attached to
        // resources when the adapter is built.
        mIndent = (int) (15 * context.getResources().getDisplayMetrics().density);
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);

        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions include header rows, so the header count is subtracted to get
                // an index into mNodes. Header and footer clicks fall outside the range and are
                // ignored.
                position -= mTree.getHeaderViewsCount();
                if (position < 0 || position >= mNodes.size()) {
                    return;
                }
                Node node = mNodes.get(position);
                // The node is toggled before the listener runs, so the listener sees the new
                // expand state. The position it receives is the index the row had before the list
                // was rebuilt.
                expandOrCollapse(node);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * 展开或收起有子节点的节点
     */
    public void expandOrCollapse(Node node) {
        // Leaves and null nodes leave the list untouched, so clicking a leaf only triggers the
        // listener.
        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it changes whenever rows above are expanded or
        // collapsed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        // A subclass may return a recycled view. The left padding is set again on every call so
        // that a reused row does not keep the indent of its previous node.
        convertView = getConvertView(node, position, convertView, parent);
        // 按层级缩进
        convertView.setPadding(mIndent * (node.getLevel() + 1), convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
