/*
 * Inflates the search footer layout into this LinearLayout and shows the given conditions as a
 * three-column grid of labels with equal spacing around each cell. A tapped cell's condition is
 * passed to the registered listener, but the tap does not change the highlight. The caller marks a
 * cell through setSelectedCondition, which stores the condition and rebinds every cell. A cell is
 * highlighted when its code equals the stored condition's code, so matching is by code rather than
 * by object.
 */
package com.telsatix.weixuezhubao.course;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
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
    FilterAdapter filterAdapter;
    Condition mSelectedCondition;
    OnSelectedConditionListener onSelectedConditionListener;
    public SearchFootView(Context context, List<Condition> conditions) {
        super(context);
        initView(context, conditions);
    }


    private void initView(Context context, List<Condition> conditions){
        View view=LayoutInflater.from(context).inflate(R.layout.layout_search_foot,null,false);
        // Fills the @ViewInject fields from the inflated view, so it has to run before ivIcon and
        // mRecyclerView are used below.
        ViewUtils.inject(this,view);
        // The layout was inflated without a parent, so its params are set here: full width and
        // wrap-content height.
        addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        ivIcon.setImageResource(R.mipmap.ic_search_price_type);

        mRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
        mRecyclerView.setHasFixedSize(true);
        // The spacing is 3 dp converted to pixels. At density 2 that is 6 px on every side, so two
        // neighbouring cells sit 12 px apart.
        mRecyclerView.addItemDecoration(new MySpacesItemDecoration(DensityUtil.dip2px(3)));
        if(filterAdapter!=null)
            filterAdapter=null;
        filterAdapter = new FilterAdapter();
        filterAdapter.setOnRecyclerViewItemClickListener(this);
        filterAdapter.setItems(conditions);
        mRecyclerView.setAdapter(filterAdapter);

    }


    @Override
    public void onRecyclerViewItemClick(View view, Condition item, int position) {
        // With no listener registered the tap is ignored, and the selection is never updated from
        // here either way.
        if(onSelectedConditionListener!=null)
            onSelectedConditionListener.onSelectedCondition(item);
    }

    /**
     * Replaces the parent decoration's offsets with the same spacing on all four sides of each
     * item.
     */
    static class MySpacesItemDecoration extends RecyclerViewAdapter.SpacesItemDecoration {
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
     * Receives the condition whose cell was tapped; the receiver decides whether to call
     * setSelectedCondition.
     */
    public interface OnSelectedConditionListener{
        void onSelectedCondition(Condition condition);
    }

    public void setOnSelectedConditionListener(OnSelectedConditionListener onSelectedConditionListener) {
        this.onSelectedConditionListener = onSelectedConditionListener;
    }

    class FilterAdapter extends RecyclerViewAdapter<Condition> {

        @Override
        public RecyclerViewAdapter.DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
            return new FilterHolder(view);
        }

        @Override
        public int getContentViewLayoutResouceId(int i) {
            return R.layout.layout_filter_condition_item;
        }
        class FilterHolder extends RecyclerViewAdapter<Condition>.DefaultRecyclerViewBodyViewHolder<Condition>{
            @ViewInject(R.id.tv_condition)
            TextView tv;
            public FilterHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(View view, Condition condition, int i) {
                // Selected only when a condition is stored and its code equals this item's code,
                // so a null selection leaves every cell plain. The stored condition's code must be
                // non-null.
                tv.setSelected(mSelectedCondition!=null&&mSelectedCondition.code.equals(condition.code));
                tv.setText(condition.name);

            }
        }

    }

    /**
     * Passing null clears the highlight. The full notifyDataSetChanged rebinds every cell, so the
     * previously highlighted cell is redrawn as plain.
     */
    public void setSelectedCondition(Condition selectedCondition) {
        this.mSelectedCondition = selectedCondition;
        if(filterAdapter!=null)
            filterAdapter.notifyDataSetChanged();
    }
}
