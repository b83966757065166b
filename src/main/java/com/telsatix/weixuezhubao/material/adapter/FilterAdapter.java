/*
 * Lists the filter categories of one group and marks the row whose category matches the one
 * currently chosen for that group. The group number and the shared map of chosen categories by
 * group are set from outside. Each holder copies the group when it is created, so setGroup must
 * run before rows are created, while the map is read again on every bind.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.search.model.Category;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FilterAdapter extends RecyclerViewAdapter<Category> {
    SparseArray<Category> mSelectedCategory;
    int mGroup;

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int type) {
        return new FilterHolder(view, mGroup);
    }

    @Override
    public int getContentViewLayoutResouceId(int type) {
        return R.layout.layout_filter_condition_item;
    }

    public void setSelectedCategory(SparseArray<Category> selectedCategory) {
        mSelectedCategory = selectedCategory;
    }

    public void setGroup(int group) {
        mGroup = group;
    }

    class FilterHolder extends DefaultRecyclerViewBodyViewHolder<Category> {
        int group;

        public FilterHolder(View convertView, int group) {
            super(convertView);
            this.group = group;
            // Tags the row view with its group so that code holding only the view can tell which
            // group it belongs to.
            convertView.setTag(R.id.select_group, group);
        }

        @ViewInject(R.id.tv_condition)
        TextView tv;

        @Override
        public void bind(View convertView, Category condition, int positon) {
            Category category = mSelectedCategory != null ? mSelectedCategory.get(group) : null;
            boolean isSelected = mSelectedCategory != null && category != null && condition.categoryId.equals(category.categoryId);
            tv.setSelected(isSelected);
            tv.setText(condition.categoryName);
        }
    }
}
