/*
 * Binds the replies to a live-session remark, showing each reply's avatar, name, thumbs-up count,
 * time and text, and lets the user thumbs-up a reply. The base RecyclerViewAdapter builds one
 * PresentViewHolder per row from a single layout. The holder stores the reply in the thumbs-up
 * view's tag so the click handler can send that reply's ID to LiveLogic. On success the count is
 * shown as the old count plus one and the button is disabled.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.bean.LiveRemarks;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CommentListReplytAdapter extends RecyclerViewAdapter<LiveRemarks.ReplysBean> {

    /**
     * This field is shared by all holders but reassigned in each holder's constructor, so clicks
     * go through the LiveLogic created most recently.
     */
    LiveLogic mLiveLogic;

    /**
     * Number of replies as set by the caller, used only to spot the last row. With the default 0,
     * no divider is hidden.
     */
    private int totality;

    public
    void setTotality(int totality) {
        this.totality = totality;
    }

    @Override
    public
    DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new PresentViewHolder(view);
    }

    @Override
    public
    int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_remarks_reply_item;
    }

    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<LiveRemarks.ReplysBean> {

        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_thumbsup)
        TextView tvThumbsup;
        @ViewInject(R.id.tv_reply_time)
        TextView tvReplyTime;
        @ViewInject(R.id.tv_content)
        TextView tvContnet;
        @ViewInject(R.id.view)
        View mView;
        Context mContext;

        public
        PresentViewHolder(View view) {
            super(view);
            mContext = view.getContext();
            mLiveLogic = new LiveLogic(mContext);
        }

        @Override
        public
        void bind(View view, final LiveRemarks.ReplysBean item, int pos) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, item.getReplyFaceUrl());

            tvName.setText(item.getReplyNickname());
            tvThumbsup.setText(String.valueOf(item.getThumbNumber()));
            tvReplyTime.setText(DateUtil.formatDateToString(item.getReplyTime(), view.getResources().getString(R
                    .string.format_date3)));
            tvContnet.setText(item.getReplyContent());
            // Selected state marks replies the user has already liked, flagged when getIsThumbsup
            // is 1.
            tvThumbsup.setSelected(item.getIsThumbsup() == 1);

            // hide the divider below the last reply
            if (totality >= 1 && pos + 1 == totality) {
                // E.g. with totality 3, positions 0 and 1 keep the divider and position 2 hides
                // it; the else branch restores the divider on a recycled row.
                mView.setVisibility(View.GONE);
            } else {
                mView.setVisibility(View.VISIBLE);
            }

            // The tag carries the reply to thumsUp, which reads it back from the clicked view
            // instead of from a per-holder field.
            tvThumbsup.setTag(item);
        }

        @OnClick(R.id.tv_thumbsup)
        public
        void thumsUp(View view) {
            LiveRemarks.ReplysBean tag = (LiveRemarks.ReplysBean) view.getTag();
            // The count at click time goes to the response listener so the success text can show
            // it plus one; the 1 is passed through to thumbsUp as is.
            mLiveLogic.thumbsUp(String.valueOf(tag.getID()), 1, new ThumbsupResponseListener(tag.getThumbNumber()));
        }

        private
        class ThumbsupResponseListener extends ResponseListener<Object> {

            int thumbNumber;

            public
            ThumbsupResponseListener(int thumbNumber) {
                this.thumbNumber = thumbNumber;
            }

            @Override
            public
            void onStart() {
                super.onStart();
            }

            @Override
            public
            void onSuccess(int code, Object entity) {
                super.onSuccess(code, entity);
                // Only the label is updated, from the count captured at click time: e.g. 9 becomes
                // clickNumber2String(10), placed into the history_live_thumbs_up_number format.
                // The reply bean keeps its old count.
                tvThumbsup.setText(String.format(mContext.getString(R.string.history_live_thumbs_up_number),
                        StringUtils.clickNumber2String(thumbNumber + 1)));
                // Disabling the view stops further likes from this row after a success.
                tvThumbsup.setEnabled(false);
            }

            @Override
            public
            void onFailed(String error) {
                // Failures show the returned error text as a short toast and leave the count and
                // button as they were.
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public
            void onFinished() {
                super.onFinished();
            }
        }

    }
}
