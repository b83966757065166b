/*
 * Lists top-level categories; each row shows a name, an icon and a three-column grid of
 * sub-categories, built with a new FilterAdapter on every bind. Selections are held in a
 * SparseArray keyed by row position, which the adapter shares by reference with each holder. A tap
 * on a sub-category reads the group index from the tapped view's tag. It then reports group, child
 * position and category through OnSelectedCategoryListener.
 */
package com.telsatix.weixuezhubao.search.adapter;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.search.model.Category;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

public class SearchFilterAdapter extends RecyclerViewAdapter<Category>{
    OnSelectedCategoryListener onSelectedCategoryListener;
    SparseArray<Category> mSelectedCategory;

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        // Each holder keeps the array it was given here. A later setSelectedCategory reaches only
        // holders created afterwards, while changes made inside the same SparseArray are seen by
        // all holders.
        SearchFilterHolder holder = new SearchFilterHolder(view);
        holder.setSelectedCategory(mSelectedCategory);
        return holder;
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_search_item;
    }

    public void setOnSelectedCategoryListener(OnSelectedCategoryListener onSelectedCategoryListener) {
        this.onSelectedCategoryListener = onSelectedCategoryListener;
    }

    public void setSelectedCategory(SparseArray<Category> categories){
        mSelectedCategory = categories;
    }

    class SearchFilterHolder extends DefaultRecyclerViewBodyViewHolder<Category> implements OnRecyclerViewItemClickListener<Category>{
         SparseArray<Category> mSelectedCategory;
        @ViewInject(R.id.iv_icon)
        SimpleDraweeView ivIcon;

        @ViewInject(R.id.tv_name)
        TextView tvName;

        @ViewInject(R.id.recycler_view_filter_item)
        RecyclerView mRecyclerView;

        public SearchFilterHolder(View itemView) {
            super(itemView);
            // Layout manager and spacing are set once per holder; adding the decoration in bind
            // would stack another one on every rebind.
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(),3));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(3)));
        }

        public void setSelectedCategory(SparseArray<Category> categories){
            mSelectedCategory = categories;
        }

        @Override
        public void bind(View itemView, Category category, int position) {

            tvName.setText(category.categoryName);
            FrescoImagetUtil.imageViewLoaderSearch(ivIcon,category.iconUrl);
            // A new adapter on each bind keeps the group index and the selection in step with the
            // row the holder is now showing.
            FilterAdapter filterAdapter = new FilterAdapter();
            filterAdapter.setItems(category.subCategories);
            filterAdapter.setGroup(position);
            filterAdapter.setOnRecyclerViewItemClickListener(this);
            // When the array exists but has no entry for this row, the new adapter keeps its
            // default null selection, so nothing is highlighted.
            if (mSelectedCategory != null) {
                Category temp = mSelectedCategory.get(position);
                if (temp != null) {
                    filterAdapter.setSelectedCategory(temp);
                }
            } else {
                filterAdapter.setSelectedCategory(null);
            }

            mRecyclerView.setAdapter(filterAdapter);
        }

        @Override
        public void onRecyclerViewItemClick(View itemView, Category data, int position) {
            // The tag holds the group index that FilterHolder stored as an int; it is turned into
            // a String and parsed back. Tapping the third label in row 1 reports (1, 2, category).
            String group = String.valueOf(itemView.getTag(R.id.select_group));
            int groupInt = Integer.parseInt(group);
            if (onSelectedCategoryListener != null) {
                onSelectedCategoryListener.onSelectedCategory(groupInt,position,data);
            }
        }

        /**
         * Gives each grid cell the same space on all four sides, so adjacent cells are separated
         * by twice the value, e.g. 3dp per side gives 6dp between cells.
         */
        class MySpacesItemDecoration extends SpacesItemDecoration {

            private int space;

            public MySpacesItemDecoration(int space) {
                super(space);
                this.space=space;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {
                outRect.bottom=space;
                outRect.top=space;
                outRect.left=space;
                outRect.right=space;
            }
        }
    }

    public interface OnSelectedCategoryListener{
        void onSelectedCategory(int group,int child,Category category);
    }
}
