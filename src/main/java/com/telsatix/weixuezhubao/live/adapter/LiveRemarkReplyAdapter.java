/*
 * Shows the replies under a live-room comment in the list base class's row layout, with xUtils
 * injecting each holder's views by annotation. bind writes the name, the text with an optional
 * coloured "@nickname:" part, the time, the avatar and the like state. It also wires three click
 * targets. Clicks for delete, like and reply are passed to the listener set through
 * setOnTeacherHomepageClickListener. With no listener set, a like click still toggles the local
 * count, but nothing is reported. The constructor casts its Context to Activity, so it must be
 * given an Activity.
 */
package com.telsatix.weixuezhubao.live.adapter;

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
import com.telsatix.weixuezhubao.personal.model.ReplyBean;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

/**
 * 直播间评论
 */

public class LiveRemarkReplyAdapter extends RecyclerViewAdapter<ReplyBean> {

    private Context context;
    private OnTeacherHomepageClickListener onTeacherHomepageClickListener;
    private CheckLogined mCheckLogined;

    public void setOnTeacherHomepageClickListener(OnTeacherHomepageClickListener onTeacherHomepageClickListener) {
        this.onTeacherHomepageClickListener = onTeacherHomepageClickListener;
    }

    public LiveRemarkReplyAdapter(Context context) {
        this.context = context;
        // The login checker is built from the Activity and used later to block likes from
        // signed-out users.
        this.mCheckLogined = new CheckLogined((Activity)context);
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new WikeClassHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_trend_remark_item;
    }

    class WikeClassHolder extends DefaultRecyclerViewBodyViewHolder<ReplyBean>{
        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.content_tv)
        private TextView content_tv;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.thumbs_num)
        private TextView thumbs_num;
        @ViewInject(R.id.iv_thumbs)
        private ImageView iv_thumbs;
        @ViewInject(R.id.tv_delete)
        private TextView tv_delete;
        @ViewInject(R.id.iv_reply)
        private TextView iv_reply;
        @ViewInject(R.id.iv_homepage_layout)
        private LinearLayout iv_homepage_layout;
        @ViewInject(R.id.tv_reply_num)
        private TextView tv_reply_num;

        public WikeClassHolder(View itemView) {
            super(itemView);
            // Injection must run in the constructor before bind, because every annotated field
            // stays null until then.
            x.view().inject(this,itemView);
        }

        @Override
        public void bind(View convertView, final ReplyBean myRemarkBean, final int mPosition) {
            name_tv.setText(myRemarkBean.getName());
            ReplyBean.ReplyContent reply = myRemarkBean.getReply();
            if (reply != null){//回复
                // The "@" suffix is added only when the reply object has non-empty text. A null
                // reply or empty reply text shows the plain content.
                if (!TextUtils.isEmpty(reply.getReplyContent())) {
                    // Example: content "Nice", nickname "X" and reply "Thanks" give
                    // "Nice@X:Thanks" with "@X:" in purple. The parts are not escaped, so any
                    // markup inside them is also parsed as HTML.
                    String mText = myRemarkBean.getContent() + "<font color='#935eb3'>@" + reply.getReplyNickname() + ":</font>" + reply.getReplyContent();
                    Spanned text;
                    // API 24 and above use the overload with the legacy-mode flag; older versions
                    // only have the one-argument form.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                        text = Html.fromHtml(mText,Html.FROM_HTML_MODE_LEGACY);
                    }else{
                        text = Html.fromHtml(mText);
                    }
                    content_tv.setText(text);
                }else {
                    content_tv.setText(myRemarkBean.getContent());
                }
            }else {
                content_tv.setText(myRemarkBean.getContent());
            }
            // Shows month-day and hour:minute with no year, formatted in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            String time = sdf.format(new Date(myRemarkBean.getReplyTime()));
            tv_time.setText(time);
            thumbs_num.setText(myRemarkBean.getThumbNumber()+"");
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, myRemarkBean.getReplyFaceUrl());

            //本微课发布的评论，点击的评论是本用户的评论就删除
            if (WxApplication.newInstance().getUserInfo() != null) {
                // The delete action appears only when the reply's account id equals the signed-in
                // user's id. Signed-out users never see it.
                if (myRemarkBean.getAccountId()==WxApplication.newInstance().getUserInfo().getId()) {
                    tv_delete.setVisibility(View.VISIBLE);
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onTeacherHomepageClickListener != null){
                                // The second argument is always the constant 1, and the bind
                                // position is passed so the caller can remove the row.
                                onTeacherHomepageClickListener.onDelClick(myRemarkBean.getId(), 1, mPosition);
                            }
                        }
                    });
                }else {
                    tv_delete.setVisibility(View.GONE);
                }
            } else {
                tv_delete.setVisibility(View.GONE);
            }

            // Values other than 0 and 1 leave whatever selection state the recycled view already
            // had.
            if (myRemarkBean.getIsThumb() == 1) {
                iv_thumbs.setSelected(true);
            }
            if (myRemarkBean.getIsThumb() == 0) {
                iv_thumbs.setSelected(false);
            }


            iv_homepage_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCheckLogined.isLogined(true,"登录后才能点赞 请先登录")){
                        return;
                    }

                    // The like is toggled locally first. Example: liked with 5 becomes unliked
                    // with 4, and unliked with 5 becomes liked with 6. The listener is told
                    // afterwards. The bean is changed directly, so the new state survives
                    // rebinding.
                    int thumbNumber = myRemarkBean.getThumbNumber();
                    if (myRemarkBean.getIsThumb() == 1) {
                        iv_thumbs.setSelected(false);
                        myRemarkBean.setIsThumb(0);
                        myRemarkBean.setThumbNumber(thumbNumber - 1);

                    } else if (myRemarkBean.getIsThumb() == 0) {
                        myRemarkBean.setIsThumb(1);
                        iv_thumbs.setSelected(true);
                        myRemarkBean.setThumbNumber(thumbNumber + 1);
                    }
                    thumbs_num.setText(myRemarkBean.getThumbNumber()+"");

                    if (onTeacherHomepageClickListener != null){
                        onTeacherHomepageClickListener.onThumbsClick(myRemarkBean.getId(),1);
                    }
                }
            });

            iv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTeacherHomepageClickListener != null){
                        // The reply's own id is passed as both the remark id and the reply id.
                        onTeacherHomepageClickListener.onReply(myRemarkBean.getId(),myRemarkBean.getId());
                    }
                }
            });


        }
    }

    public interface OnTeacherHomepageClickListener{
        void onReply(int remarkId, int replyId);
        void onDelClick(int remarkId, int replyId, int position);
        void onThumbsClick(int remarkId, int replyId);
    }
}
