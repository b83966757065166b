/*
 * Shows the messages of one private conversation, each row with the sender's avatar, nickname,
 * time and content from a NamedTeacherPrivateMessageBean. The sender's name is coloured by
 * comparing the sender id with the id of the user held by WxApplication, so the current user's own
 * messages stand apart from the other person's.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.model.NamedTeacherPrivateMessageBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class PrivateMessageListAdapter extends Adapter<NamedTeacherPrivateMessageBean> {
    /**
     * Read once in the constructor, so rows are compared against this user for as long as the
     * adapter lives.
     */
    private final UserInfo mUserInfo;

    public PrivateMessageListAdapter(Context context, List<NamedTeacherPrivateMessageBean> list, int isPrivate) {
        super(context, list);
        mUserInfo = WxApplication.newInstance().getUserInfo();
    }

    @Override
    public IHolder<NamedTeacherPrivateMessageBean> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_private_message_list_item;
    }

    class MoreCourseHolder implements IHolder<NamedTeacherPrivateMessageBean> {
        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;

        @Override
        public void bind(View view, final NamedTeacherPrivateMessageBean messageBean, int position) {

            // A null bean leaves the row's views as they were from whatever item they showed
            // before.
            if (messageBean != null) {
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, messageBean.getSenderFaceUrl());

                // A sender id equal to the current user's id takes the first colour and every
                // other sender takes the second. Both branches set a colour, so a recycled row
                // never keeps the colour of its previous item.
                if (messageBean.getSenderId() == mUserInfo.getId()) {
                    tv_name.setTextColor(Color.parseColor("#935eb3"));
                } else {
                    tv_name.setTextColor(Color.parseColor("#ff8808"));
                }
                tv_name.setText(messageBean.getSenderNickname());
                tv_time.setText(DateUtil.format(messageBean.getSendTime()));
                tv_content.setText(messageBean.getContent());

            }
        }
    }
}
