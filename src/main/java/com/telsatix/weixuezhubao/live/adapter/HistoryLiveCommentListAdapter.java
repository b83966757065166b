/*
 * Turns each LiveRemarks item into a comment row with avatar, name, send time, rating, text,
 * thumbs-up and reply counts, an optional picture, label chips and a nested reply list. The
 * adapter creates one MoreCourseHolder per row, and bind fills the injected views. bind also
 * stores the item as the tag of the reply and thumbs-up views, and the @OnClick handlers read that
 * tag back to learn which remark was tapped. Reply taps go to the externally set ReplyListener.
 * Thumbs-up taps go through LiveLogic, whose response listener rewrites the count in place when
 * the request succeeds.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.bean.LiveRemarks;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.live.widget.FlowLayout;
import com.telsatix.weixuezhubao.personal.helper.ReportHelper;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.List;

public class HistoryLiveCommentListAdapter extends Adapter<LiveRemarks> {

    /**
     * Field initializers run after the superclass constructor returns, so this gets whatever
     * mContext that constructor has set.
     */
    LiveLogic mLiveLogic = new LiveLogic(mContext);

    /**
     * Optional; while it is null, taps on the reply view do nothing.
     */
    ReplyListener mReplyListener;

    public void setReplyListener(ReplyListener mReplyListener) {
        this.mReplyListener = mReplyListener;
    }

    public HistoryLiveCommentListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public IHolder getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_history_live_comment_list_item;
    }

    public interface ReplyListener {
        void replyClick(LiveRemarks remarks);
    }

    class MoreCourseHolder implements IHolder<LiveRemarks> {

        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_name)
        TextView tvName;

        @ViewInject(R.id.tv_send_time)
        TextView tvSendTime;

        @ViewInject(R.id.ratingbar)
        RatingBar mRatingBar;

        @ViewInject(R.id.tv_comment_content)
        TextView tvCommentContent;

        @ViewInject(R.id.flowlayout)
        FlowLayout mFlowLayout;

        @ViewInject(R.id.tv_thumbsup)
        TextView tvThumbsup;

        @ViewInject(R.id.tv_reply)
        TextView tvReply;

        @ViewInject(R.id.recycler_view)
        RecyclerView mRecyclerView;

        @ViewInject(R.id.iv_pointer)
        ImageView ivPointer;

        @ViewInject(R.id.imagePicture)
        SimpleDraweeView imagePicture;

        @Override
        public void bind(View convertView, LiveRemarks item, int position) {
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, item.getFaceUrl());

            tvName.setText(item.getNickName());
            // The remark time is formatted with the date pattern held in the format_date3 string
            // resource.
            tvSendTime.setText(DateUtil.formatDateToString(item.getRemarkTime(),
                    convertView.getResources().getString(R.string.format_date3)));
            mRatingBar.setRating(item.getScore()); // 评分
            tvCommentContent.setText(item.getContent());
            // The raw count goes through clickNumber2String before it fills the placeholder in the
            // resource format string; the reply count below works the same way.
            tvThumbsup.setText(String.format(convertView.getContext().getString(
                    R.string.history_live_thumbs_up_number), StringUtils.clickNumber2String(item.getThumbNumber())));
            tvReply.setText(String.format(convertView.getContext().getString(
                    R.string.history_live_reply_number), StringUtils.clickNumber2String(item.getReplyNum())));
            // The view is selected only when getIsThumbsup() is exactly 1. It is re-enabled on
            // every bind because a successful thumbs-up disables it, and a recycled row would
            // otherwise stay disabled for a different item.
            tvThumbsup.setSelected(item.getIsThumbsup() == 1);
            tvThumbsup.setEnabled(true);

            // The small picture comes from getThumbUrls, but a tap previews getImgUrls. If that
            // second URL is empty, the tap does nothing.
            String imagePath = item.getThumbUrls();
            if (!TextUtils.isEmpty(imagePath)) {
                FrescoImagetUtil.imageViewLoaderList(imagePicture, imagePath);
                imagePicture.setVisibility(View.VISIBLE);
                imagePicture.setOnClickListener(v -> {

                    String bigImagePath = item.getImgUrls();

                    if (!TextUtils.isEmpty(bigImagePath)) {

                        // The preview gets a one-element list holding the large image, and starts
                        // at index 0.
                        ArrayList<ImageItem> images = new ArrayList<>();
                        ImageItem imageItem = new ImageItem();
                        imageItem.path = bigImagePath;
                        images.add(imageItem);

                        Intent intent = new Intent(imagePicture.getContext(), ImagePreviewDelActivity.class);
                        intent.putExtra("extra_image_items", images);
                        intent.putExtra("selected_image_position", 0);
                        intent.putExtra("extra_from_items", true);
                        intent.putExtra("extra_choose_items", true);
                        imagePicture.getContext().startActivity(intent);
                    }
                });
            } else {
                imagePicture.setVisibility(View.GONE);
                // The listener is replaced with an empty one, so a recycled row does not keep the
                // previous item's preview handler.
                imagePicture.setOnClickListener(v -> {
                });
            }

            List<String> labels = item.getLabels();
            if (labels != null && labels.size() > 0) {
                mFlowLayout.setVisibility(View.VISIBLE);
                // A recycled row still holds the chips of its earlier item, so they are cleared
                // first; otherwise labels would pile up across binds.
                if (mFlowLayout.getChildCount() > 0) {
                    mFlowLayout.removeAllViews();
                }
                showCommentLabels(labels);
            } else {
                mFlowLayout.setVisibility(View.GONE);
            }

            if (item.getReplys() != null && item.getReplys().size() > 0) {
                // A new layout manager is set on each bind, with vertical scrolling turned off, so
                // the nested reply list does not scroll inside the row.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(
                        mContext, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                ivPointer.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // A fresh reply adapter is built for every bind, with its totality set to the
                // number of replies in this item.
                CommentListReplytAdapter adapter = new CommentListReplytAdapter();
                adapter.setItems(item.getReplys());
                adapter.setTotality(item.getReplys().size());
                mRecyclerView.setAdapter(adapter);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                ivPointer.setVisibility(View.GONE);
            }

            // These tags are the only way commentReply and thumsUp find the remark that belongs to
            // the tapped view.
            tvReply.setTag(item);
            tvThumbsup.setTag(item);

            ReportHelper.setItemLongClickListener(convertView);
        }

        /**
         * Both paddings are recomputed on every showCommentLabels call and are used only there.
         */
        private int hPadding;
        private int vPadding;

        /**
         * Adds one centred, padded TextView chip per label, in list order, after setting the flow
         * layout's own padding. It expects the caller to have cleared any old chips.
         */
        private void showCommentLabels(List<String> labels) {
            int dp15 = mContext.getResources().getDimensionPixelSize(R.dimen.dp15);
            int dp5 = mContext.getResources().getDimensionPixelSize(R.dimen.dp5);
            mFlowLayout.setPadding(0, dp5, dp15, dp5);

            hPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp8);
            vPadding = mContext.getResources().getDimensionPixelSize(R.dimen.dp5);
            for (int i = 0; i < labels.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setText(labels.get(i));
                textView.setTextColor(mContext.getResources().getColor(R.color.comment_label_select));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(hPadding, vPadding, hPadding, vPadding);
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.tv_comment_label_shape));
                mFlowLayout.addView(textView);
            }
        }

        @OnClick(R.id.tv_reply)
        public void commentReply(View v) {
            // The tag was set in bind, so the cast matches what was stored there.
            LiveRemarks course = (LiveRemarks) v.getTag();
            if (mReplyListener != null) {
                mReplyListener.replyClick(course);
            }
        }

        @OnClick(R.id.tv_thumbsup)
        public void thumsUp(View v) {
            LiveRemarks course = (LiveRemarks) v.getTag();
            // The remark ID is sent as a string. The count at tap time is captured in the
            // listener, so success can show it plus one.
            mLiveLogic.thumbsUp(String.valueOf(course.getID()), 0,
                    new ThumbsupResponseListener(course.getThumbNumber()));
        }

        /**
         * Works only on the view: on success it shows the captured count plus one and disables the
         * button. For example, 9 becomes clickNumber2String(10). The LiveRemarks item's stored
         * count is left unchanged.
         */
        private class ThumbsupResponseListener extends ResponseListener<Object> {
            int thumbNumber;

            public ThumbsupResponseListener(int thumbNumber) {
                this.thumbNumber = thumbNumber;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Object userInfoResult) {
                super.onSuccess(statusCode, userInfoResult);
                tvThumbsup.setText(String.format(mContext.getString(
                        R.string.history_live_thumbs_up_number), StringUtils.clickNumber2String(thumbNumber + 1)));
                // Disabling blocks repeat taps until the row is bound again, which re-enables it.
                tvThumbsup.setEnabled(false);
            }

            @Override
            public void onFailed(String msg) {
                // On failure the server message is shown as a toast, and the text and enabled
                // state stay as they were.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        }
    }
}
