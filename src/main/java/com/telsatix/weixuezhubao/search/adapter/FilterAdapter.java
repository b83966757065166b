/*
 * Shows one group's sub-categories as selectable labels and highlights the one whose categoryId
 * equals the selected category's. Each row view is tagged with the group index, so a click handler
 * can tell which parent group a label belongs to.
 */
package com.telsatix.weixuezhubao.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.search.model.Category;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FilterAdapter extends RecyclerViewAdapter<Category>{

    Category mSelectedCategory;
    int mGroup;
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new FilterHolder(view,mGroup);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_filter_condition_item;
    }

    public void setSelectedCategory(Category category){
        this.mSelectedCategory = category;
    }

    /**
     * Must be set before views are created, because the group is copied into each holder's view
     * tag when the holder is constructed.
     */
    public void setGroup(int group){
        mGroup = group;
    }

    class FilterHolder extends DefaultRecyclerViewBodyViewHolder<Category> {

        @ViewInject(R.id.tv_condition)
        TextView tv;



        public FilterHolder(View itemView,int group) {
            super(itemView);
            itemView.setTag(R.id.select_group,group);
        }

        @Override
        public void bind(View itemView, Category category, int position) {
            // Selection is compared by categoryId, not by object identity. A null selection
            // highlights nothing, and a selection with a null categoryId would throw.
            tv.setSelected(mSelectedCategory != null && mSelectedCategory.categoryId.equals(category.categoryId));
            tv.setText(category.categoryName);
        }
    }
}
