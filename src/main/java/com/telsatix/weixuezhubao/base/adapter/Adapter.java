/*
 * Backs a ListView with a list it does not copy, so callers change mItems and then call
 * notifyDataSetChanged. getView inflates a row only when no recycled view is given, creates a
 * holder from getHolder, injects its fields from that row and stores it as the tag. Recycled rows
 * reuse the holder in their tag, and only bind runs again.
 */
package com.telsatix.weixuezhubao.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * ListView adapter over a caller-owned list: each row inflates getContentViewId() and is bound by
 * an xUtils-injected {@link IHolder} kept as the row's tag.
 */
public abstract class Adapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mItems;

    public Adapter(Context context, List<T> items) {
        mContext = context;
        mItems = items;
    }

    public abstract IHolder<T> getHolder();

    public abstract int getContentViewId();

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem still needs a non-null list and a position in
        // range.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        IHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getContentViewId(), parent, false);
            // getHolder must return a new holder each time, since each row keeps its own as its
            // tag.
            holder = getHolder();
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (IHolder<T>) convertView.getTag();
        }
        holder.bind(convertView, getItem(position), position);
        return convertView;
    }
}
