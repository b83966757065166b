/*
 * Lays tags out in a wrapping flow, with one child per adapter item, and rebuilds all of them
 * whenever the adapter reports a change. reloadData creates the children, marks the initial
 * selections and wires the clicks. onTagClick updates each child's selected state and the position
 * list, then notifies the click listener and, unless selection is off, the select listener. Set
 * the check mode before the adapter, because initial selection is decided only when data loads.
 */
package com.telsatix.weixuezhubao.widget.flowflayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.telsatix.weixuezhubao.live.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 由适配器提供标签的流式布局, 支持不选、单选、多选.
 * 选中的标签setSelected(true); 适配器实现OnInitSelectedPosition时用它确定初始选中项.
 */
public class FlowTagLayout extends FlowLayout {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter mAdapter;
    /**
     * With no selection mode, clicks reach only the click listener.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Adapter positions of the selected tags, in the order they were selected.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    private OnTagClickListener mOnTagClickListener;
    private OnTagSelectListener mOnTagSelectListener;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change rebuilds every tag and discards the current selections.
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mOnTagSelectListener = listener;
    }

    public void setTagCheckedMode(int mode) {
        mTagCheckMode = mode;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer rebuild this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        mSelected.clear();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // No recycling: every reload asks the adapter for a new view.
            final View child = mAdapter.getView(i, null, this);
            // Single mode keeps only the first position the adapter reports as selected, because
            // later matches fail once mSelected has an entry. If positions 1 and 3 report
            // selected, single mode selects 1 and multi mode selects both.
            boolean selected = mTagCheckMode != FLOW_TAG_CHECKED_NONE
                    && mAdapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) mAdapter).isSelectedPosition(i)
                    && (mTagCheckMode == FLOW_TAG_CHECKED_MULTI || mSelected.isEmpty());
            child.setSelected(selected);
            if (selected) {
                mSelected.add(i);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(child, position);
                }
            });
            addView(child);
        }
    }

    private void onTagClick(View child, int position) {
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Clicking the selected tag in single mode clears it, so this mode allows zero
            // selections.
            boolean select = !child.isSelected();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(false);
            }
            mSelected.clear();
            if (select) {
                child.setSelected(true);
                mSelected.add(position);
            }
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            child.setSelected(!child.isSelected());
            if (child.isSelected()) {
                mSelected.add(position);
            } else {
                // Integer.valueOf removes by value; remove(int) would treat the position as a list
                // index.
                mSelected.remove(Integer.valueOf(position));
            }
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onItemClick(this, child, position);
        }
        if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mOnTagSelectListener != null) {
            // The listener gets a copy, so it cannot change the internal list.
            mOnTagSelectListener.onItemSelect(this, new ArrayList<>(mSelected));
        }
    }
}
