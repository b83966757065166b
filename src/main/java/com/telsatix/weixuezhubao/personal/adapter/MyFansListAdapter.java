/*
 * Binds account rows for two lists, chosen by the tag passed to the constructor. With tag 1 a row
 * shows just the account name; with any other tag it shows the name plus a "followed you" suffix.
 * Each case uses its own text color.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.MyFansBean;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MyFansListAdapter extends Adapter<MyFansBean> {
    /**
     * Fixed for the adapter's life because there is no setter, so switching lists needs a new
     * adapter.
     */
    private int tag;

    public MyFansListAdapter(Context context, List<MyFansBean> list, int tag) {
        super(context, list);
        this.tag = tag;
    }

    @Override
    public IHolder<MyFansBean> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_mayfans_list_item;
    }

    class MoreCourseHolder implements IHolder<MyFansBean> {

        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_title)
        private TextView courseTitle;

        @Override
        public void bind(View view, MyFansBean bean, int position) {
            // A null bean returns early and leaves the avatar and text as the recycled row last
            // showed them.
            if (bean == null) {
                return;
            }
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, bean.getAccountFaceUrl());
            //1:关注 其他：粉丝
            if (tag == 1) {
                courseTitle.setText(bean.getAccountName());
                // ContextCompat.getColor resolves the color resource without needing the API 23
                // Resources.getColor overload.
                courseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.interact_text_selected_color));
            } else {
                courseTitle.setText(bean.getAccountName() + "关注了你");
                courseTitle.setTextColor(ContextCompat.getColor(mContext, R.color.interact_text_normal_color));
            }
        }
    }
}
