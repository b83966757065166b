/*
 * Shows course categories as groups. Each row holds a name, an icon and a nested three-column grid
 * of subcategories. Each row holder owns its own CourseFilterAdapter and a selection map that it
 * hands to that adapter. On bind it replaces the grid's items and group index with those of the
 * bound category. Tapping a subcategory opens the course search results screen, filtered either by
 * category id or by using the name as a keyword.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.course.SearchCourseResultActivity;
import com.telsatix.weixuezhubao.search.model.Category;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

/**
 * 搜索课程分类筛选适配器
 */
public class SearchCourseFilterAdapter extends RecyclerViewAdapter<Category> {


    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new SearchFilterHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_search_course_item;
    }

    /**
     * Pads every grid cell equally on all four sides. Neighbouring cells therefore sit twice the
     * space apart, while the outer edges of the grid get a single space.
     */
    class MySpacesItemDecoration extends SpacesItemDecoration {

        private int space;

        public MySpacesItemDecoration(int space) {
            super(space);
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * The holder is the click listener of its own inner adapter, so a subcategory tap arrives at
     * onRecyclerViewItemClick here.
     */
    class SearchFilterHolder extends DefaultRecyclerViewBodyViewHolder<Category> implements OnRecyclerViewItemClickListener<Category> {

        @ViewInject(R.id.tv_course_title)
        TextView tvCourseAll;

        @ViewInject(R.id.tv_name)
        TextView tvName;

        @ViewInject(R.id.iv_icon)
        SimpleDraweeView ivIcon;

        @ViewInject(R.id.recycler_view_filter_item)
        RecyclerView mRecyclerView;

        SparseArray<Category> mSelectedCategory;
        CourseFilterAdapter filterAdapter;

        public SearchFilterHolder(View itemView) {
            super(itemView);
            // The map is made per holder and handed to the inner adapter by reference, so both
            // read and change the same entries.
            mSelectedCategory = new SparseArray<>();
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            mRecyclerView.setHasFixedSize(true);
            // 3dp on each side of every cell, which is 6dp between neighbouring cells.
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(3)));
            filterAdapter = new CourseFilterAdapter();
            filterAdapter.setSelectedCategory(mSelectedCategory);
            filterAdapter.setOnRecyclerViewItemClickListener(this);
        }

        @Override
        public void bind(View itemView, Category item, int postion) {

            // With a header view the first category sits at adapter position 1, so the header
            // count shifts which row shows the all button.
            int headerCount = getHeaderView() == null ? 0 : 1;

            // 只有第一个分组显示全部按钮
            if (postion == headerCount) {
                tvCourseAll.setVisibility(View.VISIBLE);
            } else {
                tvCourseAll.setVisibility(View.GONE);
            }
            tvName.setText(item.categoryName);
            FrescoImagetUtil.imageViewLoaderSearch(ivIcon, item.iconUrl);
            // Items and group are set before the adapter is attached, so the grid lays out with
            // this category's subcategories rather than a recycled row's.
            filterAdapter.setItems(item.subCategories);
            filterAdapter.setGroup(postion);
            mRecyclerView.setAdapter(filterAdapter);

        }

        @Override
        public void onRecyclerViewItemClick(View itemView, Category item, int postion) {
            // A subcategory with an id searches by that id with empty keywords. One without an id
            // searches with its name as the keywords and empty category ids.
            if (item.categoryId != null) {
                Intent intent = new Intent(itemView.getContext(), SearchCourseResultActivity.class);
                intent.putExtra("keywords", "");
                intent.putExtra("categoryIds", item.categoryId);
                itemView.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(itemView.getContext(), SearchCourseResultActivity.class);
                intent.putExtra("keywords", item.categoryName);
                intent.putExtra("categoryIds", "");
                itemView.getContext().startActivity(intent);
            }
        }
    }

    OnSelectedCategoryListener onSelectedCategoryListener;

    public void setOnSelectedCategoryListener(OnSelectedCategoryListener onSelectedCategoryListener) {
        this.onSelectedCategoryListener = onSelectedCategoryListener;
    }

    public interface OnSelectedCategoryListener {
        /**
         * 回调选中的分类
         */
        void onSelectedCategory(int position, int categoryPosition, Category category);
    }
}
