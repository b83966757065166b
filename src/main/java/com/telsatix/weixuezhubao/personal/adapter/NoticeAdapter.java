/*
 * Renders notification messages. Each MessageHolder bind writes the bracketed business description
 * as the title, an optional image, the body text and the send time. The time uses the
 * format_date_2 string pattern, read through the context inherited from the base Adapter.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.MessageBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class NoticeAdapter extends Adapter<MessageBean> {

    public NoticeAdapter(Context context, List<MessageBean> beans) {
        super(context, beans);
    }

    @Override
    public IHolder<MessageBean> getHolder() {
        return new MessageHolder();
    }

    class MessageHolder implements IHolder<MessageBean> {
        @ViewInject(R.id.notice_title)
        private TextView notice_title;
        @ViewInject(R.id.notice_time)
        private TextView notice_time;
        @ViewInject(R.id.notice_content)
        private TextView notice_content;
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @Override
        public void bind(View view, MessageBean bean, int position) {
            notice_title.setText("【" + bean.getBusDesc() + "】");
            // The image view is hidden whenever the URL is null or empty, so a reused row keeps
            // neither an earlier message's picture nor its space.
            if (!TextUtils.isEmpty(bean.getBusUrl())) {
                simpleDraweeView.setVisibility(View.VISIBLE);
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, bean.getBusUrl());
            } else {
                simpleDraweeView.setVisibility(View.GONE);
            }
            // Only bus types 23 and 28 may carry a leading explanation. When one is present it
            // goes above the body, joined by a newline and a carriage return; every other type
            // shows the body alone.
            if (bean.getBusType() == 23 || bean.getBusType() == 28) {
                if (!TextUtils.isEmpty(bean.getContentExp())) {
                    notice_content.setText(bean.getContentExp() + "\n\r" + bean.getContent());
                } else {
                    notice_content.setText(bean.getContent());
                }
            } else {
                notice_content.setText(bean.getContent());
            }
            // The date pattern comes from a string resource, so it can vary with the app's
            // resource configuration.
            notice_time.setText(DateUtil.formatDateToString(bean.getSendTime(), (NoticeAdapter.this.mContext.getString(R.string.format_date_2))));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_notice_list_item;
    }

}
