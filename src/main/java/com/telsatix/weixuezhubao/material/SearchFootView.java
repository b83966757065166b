/*
 * A LinearLayout for a search-filter footer: an icon above a three-column grid of Condition items.
 * A tap on a grid item is only forwarded to the registered OnSelectedConditionListener; the grid's
 * highlight changes when the owner calls setSelectedCondition, which stores the condition and
 * redraws every row so the one with a matching code shows as selected.
 */
package com.telsatix.weixuezhubao.material;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.search.model.Condition;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class SearchFootView extends LinearLayout implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<Condition> {
    @ViewInject(R.id.iv_icon)
    ImageView ivIcon;
    @ViewInject(R.id.recycler_view_filter_item)
    RecyclerView mRecyclerView;

    /**
     * Compared by code in FilterHolder.bind to decide which cell is highlighted.
     */
    Condition mSelectedCondition;
    OnSelectedConditionListener onSelectedConditionListener;
    FilterAdapter filterAdapter;

    public interface OnSelectedConditionListener {
        void onSelectedCondition(Condition condition);
    }

    /**
     * The items are given once, here, and handed to the adapter.
     */
    public SearchFootView(Context context, List<Condition> items) {
        super(context);
        initView(context, items);
    }

    private void initView(Context context, List<Condition> items) {
        // Inflated without a parent, so the layout parameters come from the addView call below.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_search_foot, null, false);
        // Fills the annotated fields from the inflated view, so ivIcon and mRecyclerView are
        // usable only after this.
        ViewUtils.inject(this, v);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(v, params);

        ivIcon.setImageResource(R.mipmap.ic_search_price_type);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.setHasFixedSize(true);
        // 3 dp is converted to pixels for the cell spacing.
        mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(3)));

        if (filterAdapter != null) {
            filterAdapter = null;
        }
        filterAdapter = new FilterAdapter();
        filterAdapter.setOnRecyclerViewItemClickListener(this);
        filterAdapter.setItems(items);

        mRecyclerView.setAdapter(filterAdapter);
    }

    @Override
    public void onRecyclerViewItemClick(View view, Condition condition, int position) {
        if (onSelectedConditionListener != null) {
            onSelectedConditionListener.onSelectedCondition(condition);
        }
    }

    public void setOnSelectedConditionListener(OnSelectedConditionListener onSelectedConditionListener) {
        this.onSelectedConditionListener = onSelectedConditionListener;
    }

    /**
     * Passing null clears the highlight, since bind then marks no cell selected.
     */
    public void setSelectedCondition(Condition condition) {
        this.mSelectedCondition = condition;
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    class FilterAdapter extends RecyclerViewAdapter<Condition> {

        @Override
        public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
            return new FilterHolder(view);
        }

        @Override
        public int getContentViewLayoutResouceId(int viewType) {
            return R.layout.layout_filter_condition_item;
        }

        class FilterHolder extends DefaultRecyclerViewBodyViewHolder<Condition> {
            @ViewInject(R.id.tv_condition)
            TextView tv;

            public FilterHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(View view, Condition condition, int position) {
                // Codes are compared with equals on the selected condition's code, so that code
                // must not be null once a condition is selected.
                tv.setSelected(mSelectedCondition != null && mSelectedCondition.code.equals(condition.code));
                tv.setText(condition.name);
            }
        }
    }

    /**
     * Gives every cell the same space on all four sides, so neighbouring cells are 2 × space apart
     * while outer cells keep only space from the edge; with 3 dp, cells sit 6 dp apart.
     */
    static class MySpacesItemDecoration extends RecyclerViewAdapter.SpacesItemDecoration {

        private int space;

        public MySpacesItemDecoration(int space) {
            super(space);
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
        }
    }
}
