/*
 * Shows a list of private-message conversations, one row per MyPrivateMessageBean, through the
 * base Adapter with the layout and holder given here. An int flag, set at construction and
 * changeable through updateData, decides whose side of each message a row shows: 1 shows the
 * receiver's avatar and name, any other value shows the sender's. Each row shows the time, the
 * content, and either an unread-count badge or a more arrow. A tap opens PrivateLetterActivity for
 * the person shown, passing their id and name.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.PrivateLetterActivity;
import com.telsatix.weixuezhubao.personal.model.MyPrivateMessageBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class PribateMessageAdapter extends Adapter<MyPrivateMessageBean> {
    /**
     * 1 selects the receiver fields of each bean, both for display and for the extras sent on a
     * tap; any other value selects the sender fields.
     */
    private int isMyPrivateMessage;

    private Context context;

    public PribateMessageAdapter(Context context, List<MyPrivateMessageBean> list, int isPrivate) {
        super(context, list);
        this.context = context;
        // Goes through updateData so the first value and later changes set the flag and redraw the
        // same way.
        updateData(isPrivate);
    }

    /**
     * 更新数据
     */
    public void updateData(int isMyPrivate) {
        // Setting the flag alone would leave rows on screen showing the old side;
        // notifyDataSetChanged makes every visible row bind again with the new value.
        this.isMyPrivateMessage = isMyPrivate;
        notifyDataSetChanged();
    }

    @Override
    public IHolder<MyPrivateMessageBean> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_priavete_message_item_list;
    }

    class MoreCourseHolder implements IHolder<MyPrivateMessageBean> {
        @ViewInject(R.id.ll_main)
        private LinearLayout ll_main;
        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
        @ViewInject(R.id.tv_msg_count)
        private TextView tv_msg_count;
        @ViewInject(R.id.iv_more)
        private ImageView iv_more;

        @Override
        public void bind(View view, final MyPrivateMessageBean course, int position) {

            if (course != null) {
                if (isMyPrivateMessage == 1) {
                    FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, course.getRecieverFaceurl());
                    tv_name.setText(course.getRecieverNickname());
                } else {
                    FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, course.getSenderFaceUrl());
                    tv_name.setText(course.getSenderNickname());
                }
                tv_time.setText(DateUtil.format(course.getSendTime()));
                tv_content.setText(course.getContent());

                // A count above zero fills and shows the badge and hides the arrow; zero or less
                // shows the arrow instead. Both views are set in each branch, so a recycled row
                // never keeps the other state.
                final int readCount = course.getReadCount();
                if (readCount > 0) {
                    tv_msg_count.setText(String.valueOf(readCount));
                    tv_msg_count.setVisibility(View.VISIBLE);
                    iv_more.setVisibility(View.GONE);
                } else {
                    tv_msg_count.setVisibility(View.GONE);
                    iv_more.setVisibility(View.VISIBLE);
                }

            }
            // The listener is replaced on every bind, and it reads isMyPrivateMessage at tap time
            // rather than bind time, so a later updateData changes which id and title it sends.
            ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the badge on this view only; the bean's count is untouched, so the
                    // next bind shows it again from getReadCount.
                    tv_msg_count.setVisibility(View.GONE);
                    Intent intent = new Intent(context, PrivateLetterActivity.class);

                    if (isMyPrivateMessage == 1) {
                        intent.putExtra("teacherId", course.getRecieverId());
                        intent.putExtra("title", course.getRecieverNickname());
                    } else {
                        intent.putExtra("teacherId", course.getSenderId());
                        intent.putExtra("title", course.getSenderNickname());
                    }

                    // Rows opened from this list always send isreply as 1.
                    intent.putExtra("isreply", 1);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
