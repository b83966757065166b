/*
 * Backs a RecyclerView with one optional header and a list of items, and maps adapter positions to
 * list indexes by subtracting the header count. The header has view type -1 and always uses the
 * view passed to setHeaderView. Body rows have type 0 and use subclass holders made from
 * getContentViewLayoutResouceId. Clicks are wired at each bind and resolved at click time from the
 * holder's current adapter position. setItems and setHeaderView only store their values, so
 * callers notify the adapter themselves.
 */
package com.telsatix.weixuezhubao.base.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * RecyclerView adapter over a list, with an optional header at position 0. Body positions given to
 * bind and to the click listener are adapter positions, so they count the header.
 */
public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.DefaultRecyclerViewHolder> {

    /**
     * Negative so it cannot clash with body type 0 from getItemViewType.
     */
    private static final int TYPE_HEADER = -1;

    protected List<T> mItems;
    private View mHeaderView;
    private OnRecyclerViewItemClickListener<T> mOnRecyclerViewItemClickListener;

    public RecyclerViewAdapter() {
    }

    public abstract DefaultRecyclerViewHolder getViewHolder(View view, int type);

    public abstract int getContentViewLayoutResouceId(int type);

    public void setItems(List<T> items) {
        mItems = items;
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header and 10 items give 11 positions; position 0 is the header, and position
        // 5 shows mItems.get(4).
        return getHeaderCount() + (mItems == null ? 0 : mItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Every body row is type 0, so getContentViewLayoutResouceId and getViewHolder always
        // receive 0 for body rows.
        return position < getHeaderCount() ? TYPE_HEADER : 0;
    }

    @Override
    public DefaultRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so the header is detached from any previous parent
            // before it is wrapped in a new holder.
            if (mHeaderView.getParent() != null) {
                ((ViewGroup) mHeaderView.getParent()).removeView(mHeaderView);
            }
            return new DefaultRecyclerViewHolder(mHeaderView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getContentViewLayoutResouceId(viewType), parent, false);
        return getViewHolder(view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final DefaultRecyclerViewHolder holder, int position) {
        // The header, and any body holder not derived from DefaultRecyclerViewBodyViewHolder, are
        // neither bound nor made clickable.
        if (!(holder instanceof DefaultRecyclerViewBodyViewHolder)) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time: rows may have moved since this bind.
                int pos = holder.getAdapterPosition();
                // Positions below the header count are ignored, and so is NO_POSITION (-1) for a
                // row already removed. The listener gets the adapter position, so with a header
                // the first item arrives as 1.
                if (mOnRecyclerViewItemClickListener != null && pos >= getHeaderCount()) {
                    mOnRecyclerViewItemClickListener.onRecyclerViewItemClick(v, mItems.get(pos - getHeaderCount()), pos);
                }
            }
        });
        ((DefaultRecyclerViewBodyViewHolder<T>) holder).bind(holder.itemView, mItems.get(position - getHeaderCount()), position);
    }

    public static class DefaultRecyclerViewHolder extends RecyclerView.ViewHolder {

        public DefaultRecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Fills its xUtils 2 @ViewInject fields from the item view on construction. */
    public abstract class DefaultRecyclerViewBodyViewHolder<T> extends DefaultRecyclerViewHolder {

        public DefaultRecyclerViewBodyViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }

        public abstract void bind(View view, T item, int position);
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onRecyclerViewItemClick(View view, T item, int position);
    }

    /** Gives every item {@code space} pixels on each side. */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Applied on all four sides, so neighbouring items sit 2 × space apart; e.g. space 8 gives
         * a 16-pixel gap between items and 8 pixels at the edges.
         */
        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(space, space, space, space);
        }
    }
}
