/*
 * Binds the user's feedback messages, each with its own list of replies. A row shows the avatar as
 * a Glide-loaded circle, the message text and its send time. When the message has at least one
 * reply, the row shows a nested vertical RecyclerView backed by a new MyFeedBackRecordAdapter.
 * That adapter is given the message id, so follow-up questions asked from its rows are sent for
 * this message, and the reply list as its items. With no replies, the reply section is hidden.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.MyFeedback;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 我的反馈
 */
public class MyFeedbackAdapter extends Adapter<MyFeedback> {
    /**
     * Kept for Glide, string resources and the nested reply adapters created in bind.
     */
    private Context mContext;

    public MyFeedbackAdapter(Context context, List<MyFeedback> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public IHolder<MyFeedback> getHolder() {
        return new FeedbackHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_feedback_item;
    }

    class FeedbackHolder implements IHolder<MyFeedback> {

        @ViewInject(R.id.iv_header)
        private ImageView ivHeader;
        @ViewInject(R.id.tv_desc)
        private TextView tvDesc;
        @ViewInject(R.id.tv_time)
        private TextView tvTime;
        @ViewInject(R.id.ll_list)
        private LinearLayout llList;
        @ViewInject(R.id.recycler_view)
        private RecyclerView mRecyclerView;


        @Override
        public void bind(View itemView, final MyFeedback bean, int pos) {
            // A null item is skipped entirely: no view of the row is updated.
            if (bean != null) {
                ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(mContext) // 请求的上下文环境
                        .asBitmap()
                        .load(bean.getFaceUrl())
                        .placeholder(R.mipmap.icon_not_login_avatar)
                        .error(R.mipmap.icon_not_login_avatar)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(ivHeader) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ivHeader.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                tvDesc.setText(bean.getMsg());
                // The send time uses the same format_date3 pattern as the reply rows, so a message
                // and its replies show matching timestamps.
                tvTime.setText(DateUtil.formatDateToString(bean.getSendTime(), mContext.getString(R.string.format_date3)));
                // A null reply list and an empty one are handled alike: both take the else branch
                // and hide the section.
                if (bean.getReply() != null && bean.getReply().size() > 0) {
                    llList.setVisibility(View.VISIBLE);

                    // Vertical scrolling is switched off so the nested list does not scroll on its
                    // own inside the outer list; its rows are laid out at their full height.
                    LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    mRecyclerView.setLayoutManager(linearlayoutmanager);
                    // A fresh adapter per bind; setMsgId runs before the adapter is attached, so
                    // any ask dialog opened from these replies already uses this message's id.
                    MyFeedBackRecordAdapter adapter = new MyFeedBackRecordAdapter(mContext);
                    adapter.setMsgId(bean.getMsgId());
                    adapter.setItems(bean.getReply());
                    mRecyclerView.setAdapter(adapter);

                } else {
                    // Hidden explicitly so a recycled row that showed replies before does not keep
                    // them visible.
                    llList.setVisibility(View.GONE);

                }
            }
        }


    }
}
