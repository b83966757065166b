/*
 * Renders filter categories as text items and highlights the one chosen for this adapter's group.
 * The caller supplies a shared SparseArray mapping group number to the chosen Category, plus this
 * adapter's group number. Each holder copies the group when it is created and looks up the
 * selection for that group on every bind.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.search.model.Category;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CourseFilterAdapter extends RecyclerViewAdapter<Category> {

    /**
     * Shared map from group number to selected Category, set by the caller; while it is null no
     * item shows as selected.
     */
    SparseArray<Category> mSelectedCategory;
    int mGroup;

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        // The group is copied into the holder here, so setGroup must run before holders are
        // created; later calls don't reach existing holders.
        return new FilterHolder(view, mGroup);
    }

    public void setSelectedCategory(SparseArray<Category> selectedCategory) {
        this.mSelectedCategory = selectedCategory;
    }

    public void setGroup(int group) {
        mGroup = group;
    }

    @Override
    public int getContentViewLayoutResouceId(int position) {
        return R.layout.layout_filter_condition_item;
    }

    class FilterHolder extends DefaultRecyclerViewBodyViewHolder<Category> {


        @ViewInject(R.id.tv_condition)
        TextView tv;
        int group;

        public FilterHolder(View view, int group) {
            super(view);
            this.group = group;
            view.setTag(R.id.select_group, group);
        }

        @Override
        public void bind(View view, Category category, int position) {
            // An item is selected only when the category stored for this group has an equal
            // categoryId; every other item is explicitly deselected so recycled views lose old
            // state.
            Category category1 = mSelectedCategory == null ? null : mSelectedCategory.get(group);
            if (mSelectedCategory != null && category1 != null &&
                    category1.categoryId.equals(category.categoryId)) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }
            tv.setText(category.categoryName);
        }

    }
}
