/*
 * Binds the replies under a trend comment into list rows, showing each reply's nickname, avatar,
 * text, time and thumb count. When a reply quotes a parent reply with text, both are merged into
 * one HTML string with the quoted nickname in colour. The adapter sends no requests itself: the
 * delete, thumb and reply taps all go to the one OnTeacherHomepageClickListener set through the
 * setter. A thumb tap first changes the bound ReplyBean and the row's views, and only then tells
 * the listener. The delete link appears only when the reply's account id equals the logged-in
 * user's id.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.helper.ReportHelper;
import com.telsatix.weixuezhubao.personal.model.ReplyBean;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

public class TrendRemarkReplyAdapter extends RecyclerViewAdapter<ReplyBean> {

    /**
     * May stay null; every click handler checks for that, so taps then change nothing outside the
     * row.
     */
    private OnTeacherHomepageClickListener onTeacherHomepageClickListener;

    public void setOnTeacherHomepageClickListener(OnTeacherHomepageClickListener onTeacherHomepageClickListener) {
        this.onTeacherHomepageClickListener = onTeacherHomepageClickListener;
    }

    private Context context;
    private boolean isMyself;

    private int mPosition;
    private CheckLogined mCheckLogined;

    /**
     * The context must be an Activity, because it is cast for CheckLogined; any other Context
     * throws ClassCastException here.
     */
    public TrendRemarkReplyAdapter(Context context, boolean isMy, int position) {
        this.isMyself = isMy;
        this.context = context;
        this.mPosition = position;

        mCheckLogined = new CheckLogined((Activity) context);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_trend_remark_item;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new WikeClassHolder(view);
    }

    class WikeClassHolder extends DefaultRecyclerViewBodyViewHolder<ReplyBean> {
        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.content_tv)
        private TextView content_tv;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_delete)
        private TextView tv_delete;
        @ViewInject(R.id.tv_reply_num)
        private TextView tv_reply_num;
        @ViewInject(R.id.thumbs_num)
        private TextView thumbs_num;
        @ViewInject(R.id.iv_thumbs)
        private ImageView iv_thumbs;
        @ViewInject(R.id.iv_reply)
        private TextView iv_reply;

        @ViewInject(R.id.iv_homepage_layout)
        private LinearLayout iv_homepage_layout;

        public WikeClassHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }

        @Override
        public void bind(View view, final ReplyBean myRemarkBean, final int position) {
            name_tv.setText(myRemarkBean.getReplyNickname());

            Spanned fromHtml = null;
            ReplyBean.ReplyContent reply = myRemarkBean.getReply();
            if (reply != null) {
                if (!TextUtils.isEmpty(reply.getReplyContent())) {
                    // For own text "Thanks", parent nickname "Li" and parent text "Hi", this gives
                    // "Thanks@Li:Hi" with "@Li:" coloured; both texts go into the markup
                    // unescaped, so Html.fromHtml parses any tags in them.
                    String value = myRemarkBean.getReplyContent() + "<font color='#935eb3'>" + "@" + reply.getReplyNickname() + ":</font>" + reply.getReplyContent();
                    // API 24 and up take the explicit legacy flag; older releases only have the
                    // one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fromHtml = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        fromHtml = Html.fromHtml(value);
                    }
                    content_tv.setText(fromHtml);
                } else {
                    // Without quoted text the reply is shown as plain text, with no HTML parsing.
                    content_tv.setText(myRemarkBean.getReplyContent());
                }
            } else {
                content_tv.setText(myRemarkBean.getReplyContent());
            }
            // The Date constructor reads getReplyTime as epoch milliseconds, and the formatter
            // uses the device's default time zone; the year is dropped.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            String time = sdf.format(new Date(myRemarkBean.getReplyTime()));

            tv_time.setText(time);
            // Appending "" makes a String, because setText(int) would treat the count as a
            // resource id.
            thumbs_num.setText(myRemarkBean.getThumbNumber() + "");

            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, myRemarkBean.getReplyFaceUrl());

            // Both the no-user branch and the other-user branch hide the link, so a row reused for
            // another reply never keeps a stale delete link.
            if (WxApplication.newInstance().getUserInfo() != null) {
                if (myRemarkBean.getAccountId() == WxApplication.newInstance().getUserInfo().getId()) {
                    tv_delete.setVisibility(View.VISIBLE);

                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onTeacherHomepageClickListener != null) {
                                // Passes the position captured at bind time; this adapter does not
                                // remove the item itself.
                                onTeacherHomepageClickListener.onDelClick(myRemarkBean.getTrendId(),myRemarkBean.getId(), position);
                            }
                        }
                    });
                } else {
                    tv_delete.setVisibility(View.GONE);
                }
            } else {
                tv_delete.setVisibility(View.GONE);
            }
            // A value of 1 selects the thumb icon and 0 clears it; any other value leaves the icon
            // as it was.
            if (myRemarkBean.getIsThump() == 1) {
                iv_thumbs.setSelected(true);
            }
            if (myRemarkBean.getIsThump() == 0) {
                iv_thumbs.setSelected(false);
            }

            iv_homepage_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the user is not logged in, the check stops the tap before any count or
                    // state changes.
                    if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
                        return;
                    }

                    // Toggles in place, for example isThump 1 with count 5 becomes 0 with count 4,
                    // and isThump 0 with count 5 becomes 1 with count 6; the listener gets the new
                    // state, where 1 means thumbed, and a type fixed at 1.
                    int TnThum = myRemarkBean.getThumbNumber();
                    int IThum = myRemarkBean.getIsThump();
                    if (IThum == 1) {
                        iv_thumbs.setSelected(false);
                        myRemarkBean.setIsThump(0);
                        myRemarkBean.setThumbNumber(TnThum - 1);
                    } else if (myRemarkBean.getIsThump() == 0) {
                        myRemarkBean.setIsThump(1);
                        iv_thumbs.setSelected(true);
                        myRemarkBean.setThumbNumber(TnThum + 1);
                    }
                    thumbs_num.setText(myRemarkBean.getThumbNumber() + "");
                    if (onTeacherHomepageClickListener != null) {
                        onTeacherHomepageClickListener.onThumbsClick(myRemarkBean.getTrendId(),myRemarkBean.getId(), (myRemarkBean.getIsThump() == 1 ? 1 : 0), 1);
                    }

                }
            });
            iv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTeacherHomepageClickListener != null) {
                        // Gives the listener the trend, the parent comment and this reply's own
                        // id, so it can address the new reply.
                        onTeacherHomepageClickListener.onReply(myRemarkBean.getTrendId(), myRemarkBean.getCommentId(),myRemarkBean.getId());
                    }
                }
            });

            // Sets the whole row's long-click handling through ReportHelper again on each bind.
            ReportHelper.setItemLongClickListener(view);
        }
    }

    /**
     * These are callbacks for row actions; the host does the network work and any list updates.
     */
    public interface OnTeacherHomepageClickListener {
        void onReply(int trendId, int commentId ,int replyId);

        void onDelClick(int trendId ,int replyId , int postiton);

        void onThumbsClick(int trendId ,int replyId , int thumbState,int type);
    }
}
