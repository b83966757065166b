/*
 * Shows other users' remarks as name and content rows. The adapter keeps its own reference to the
 * list handed to the base Adapter, so add can swap the displayed items in place without building a
 * new adapter.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.OtherRemarkBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class NewToRemarkAdapter extends Adapter<OtherRemarkBean> {

    /**
     * After construction this is the very list passed to the constructor, not the initial empty
     * ArrayList, so add depends on that list being non-null.
     */
    private List<OtherRemarkBean> mMyRemarkBeanList = new ArrayList<>();
    public NewToRemarkAdapter(Context context, List<OtherRemarkBean> beans) {
        super(context, beans);
        mMyRemarkBeanList = beans;
    }
    /**
     * Replaces the contents of the list with the new beans and refreshes.
     */
    public void add(List<OtherRemarkBean> beans) {
        // Copying first keeps the new items even when the caller passes this same list, which
        // clear would otherwise empty before addAll reads it.
        List<OtherRemarkBean> newBeans = new ArrayList<>(beans);
        mMyRemarkBeanList.clear();
        // The list shared with the base adapter is refilled in place, so both see the new beans.
        mMyRemarkBeanList.addAll(newBeans);
        NewToRemarkAdapter.this.notifyDataSetChanged();
    }

    @Override
    public IHolder<OtherRemarkBean> getHolder() {
        return new WikeClassHolder(mContext);
    }

    static class WikeClassHolder implements IHolder<OtherRemarkBean> {
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.content_tv)
        private TextView content_tv;

        /**
         * The context is accepted but not used.
         */
        public WikeClassHolder(Context context) {
        }

        @Override
        public void bind(View view, OtherRemarkBean bean, int position) {
            // There is no null check here, so every bean in the list must be non-null.
            name_tv.setText(bean.getName());
            content_tv.setText(bean.getContent());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_toremark_item;
    }

}
