/*
 * Shows a list of categories, each row with an icon, a name and a nested three-column grid of its
 * subcategories drawn by a FilterAdapter. A section title appears only on the first body row. Each
 * view holder owns its own grid adapter and selection map, and every bind points that adapter at
 * the new category's subcategories. Tapping a subcategory opens SearchMaterialResultActivity,
 * searching either by the subcategory's id or by its name.
 */
package com.telsatix.weixuezhubao.material.adapter;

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
import com.telsatix.weixuezhubao.material.SearchMaterialResultActivity;
import com.telsatix.weixuezhubao.search.model.Category;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

public class SearchFilterAdapter extends RecyclerViewAdapter<Category> {

    OnSelectedCategoryListener onSelectedCategoryListener;

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int type) {
        return new SearchFilterHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        return R.layout.layout_search_material_item;
    }

    class SearchFilterHolder extends DefaultRecyclerViewBodyViewHolder<Category> implements OnRecyclerViewItemClickListener<Category> {
        @ViewInject(R.id.iv_icon)
        SimpleDraweeView ivIcon;
        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_material_title)
        TextView mTitle;
        @ViewInject(R.id.recycler_view_filter_item)
        RecyclerView mRecyclerView;
        /**
         * Passed to the nested FilterAdapter in the constructor, so the holder and that adapter
         * share one map, which lives as long as the holder across rebinds.
         */
        SparseArray<Category> mSelectedCategory = new SparseArray<>();
        FilterAdapter filterAdapter;

        public SearchFilterHolder(View itemView) {
            super(itemView);
            // Three columns, so the subcategories of one category wrap into rows of three.
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            mRecyclerView.setHasFixedSize(true);
            // Added once here rather than in bind, because each addItemDecoration call stacks
            // another set of offsets onto the grid.
            mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(3)));
            filterAdapter = new FilterAdapter();
            // The holder itself receives clicks on subcategory cells and turns them into searches.
            filterAdapter.setOnRecyclerViewItemClickListener(this);
            filterAdapter.setSelectedCategory(mSelectedCategory);
        }

        @Override
        public void bind(View itemView, Category category, int position) {
            // Adapter position of the first body row: 0 without a header view and 1 with one. With
            // a header, position 1 shows the title and every other row hides it.
            int num = getHeaderView() == null ? 0 : 1;
            mTitle.setVisibility(position == num ? View.VISIBLE : View.GONE);
            tvName.setText(category.categoryName);
            FrescoImagetUtil.imageViewLoaderSearch(ivIcon, category.iconUrl);
            // The items, then the group index, are set before the adapter is reattached, so the
            // grid is drawn from this row's category and not from the one the recycled holder
            // showed before.
            filterAdapter.setItems(category.subCategories);
            filterAdapter.setGroup(position);
            mRecyclerView.setAdapter(filterAdapter);
        }

        @Override
        public void onRecyclerViewItemClick(View itemView, Category category, int position) {

            // A subcategory with an id is searched by category id with empty keywords. One without
            // an id is searched by its name as the keyword with empty category ids.
            if (category.categoryId != null) {
                Intent intent = new Intent(itemView.getContext(), SearchMaterialResultActivity.class);
                intent.putExtra("keywords", "");
                intent.putExtra("categoryIds", category.categoryId);
                itemView.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(itemView.getContext(), SearchMaterialResultActivity.class);
                intent.putExtra("keywords", category.categoryName);
                intent.putExtra("categoryIds", "");
                itemView.getContext().startActivity(intent);
            }

        }

        class MySpacesItemDecoration extends SpacesItemDecoration {
            private int space;

            public MySpacesItemDecoration(int space) {
                super(space);
                this.space = space;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // Equal space on all four sides, so neighbouring cells are 2 × space apart: with
                // 3dp this gives a 6dp gap between cells and 3dp at the grid's outer edges.
                outRect.bottom = space;
                outRect.top = space;
                outRect.left = space;
                outRect.right = space;
            }
        }
    }

    public interface OnSelectedCategoryListener {
        void onSelectedCategory(int pPos, int position, Category category);
    }

    /**
     * Stores the callback in the package-visible field; nothing in this adapter reads it.
     */
    public void setOnSelectedCategoryListener(OnSelectedCategoryListener onSelectedCategoryListener) {
        this.onSelectedCategoryListener = onSelectedCategoryListener;
    }
}
