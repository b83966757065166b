/*
 * Shows remarks as RecyclerView rows: author name, comment text with an optional highlighted
 * reply, time, thumbs count and avatar. Each bind attaches fresh click listeners that capture the
 * current bean and position, so a recycled row acts on the item it now shows. Delete, reply and
 * thumbs actions are passed out through OnTeacherHomepageClickListener. The thumbs action first
 * passes a login check done through CheckLogined, then updates the bean and the row locally.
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
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.model.OtherRemarkBean;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

public class CommentDetailAdapter extends RecyclerViewAdapter<OtherRemarkBean> {

    private Context context;
    private CheckLogined mCheckLogined ;
    private OnTeacherHomepageClickListener onTeacherHomepageClickListener;

    public void setOnTeacherHomepageClickListener(OnTeacherHomepageClickListener onTeacherHomepageClickListener) {
        this.onTeacherHomepageClickListener = onTeacherHomepageClickListener;
    }

    /**
     * The context must be an Activity, since it is cast for CheckLogined; any other Context throws
     * ClassCastException here.
     */
    public CommentDetailAdapter(Context context) {
        this.context = context;
        mCheckLogined = new CheckLogined((Activity) context);
    }
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int i) {
        return new WikeClassHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        return R.layout.layout_trend_remark_item;
    }

    class WikeClassHolder extends RecyclerViewAdapter<OtherRemarkBean>.DefaultRecyclerViewBodyViewHolder<OtherRemarkBean> {
        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.tv_reply_num)
        private TextView tv_reply_num;
        @ViewInject(R.id.content_tv)
        private TextView content_tv;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.iv_reply)
        private TextView iv_reply;
        @ViewInject(R.id.thumbs_num)
        private TextView thumbs_num;
        @ViewInject(R.id.iv_thumbs)
        private ImageView iv_thumbs;
        @ViewInject(R.id.tv_delete)
        private TextView tv_delete;
        @ViewInject(R.id.iv_homepage_layout)
        private LinearLayout iv_homepage_layout;



        public WikeClassHolder(View view) {
            super(view);
            // Binds the @ViewInject fields to the row's child views before bind uses them.
            x.view().inject(this, view);
        }

        @Override
        public void bind(View view, final OtherRemarkBean myRemarkBean, final int position) {
            name_tv.setText(myRemarkBean.getName());

            OtherRemarkBean.ReplyInfo replyInfo = myRemarkBean.getReply();
            // Only a reply with non-empty text is merged into the content; a missing reply or
            // empty reply text shows the plain content.
            if(replyInfo != null){
                if(!TextUtils.isEmpty(replyInfo.getReplyContent())){
                    // Example: content "Nice", nickname "user1" and reply "Thanks" give "Nice<font
                    // color='#935eb3'>@user1:</font>Thanks", so "@user1:" is drawn in the purple
                    // colour between the two texts. The parts are not escaped, so markup inside
                    // them is parsed as HTML too.
                    String str = myRemarkBean.getContent()+"<font color='#935eb3'>@"+replyInfo.getReplyNickname()+":</font>"+replyInfo.getReplyContent();
                    Spanned sp;
                    // The overload with flags exists from API 24; older versions use the
                    // single-argument form, which is deprecated from that level on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sp = Html.fromHtml(str,Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        sp = Html.fromHtml(str);

                    }
                    content_tv.setText(sp);
                }
                else{
                    content_tv.setText(myRemarkBean.getContent());
                }
            }
            else{
                content_tv.setText(myRemarkBean.getContent());
            }


            // Prints month-day hour:minute with no year, in the device's default time zone;
            // replyTime is treated as epoch milliseconds.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            String last = sdf.format(new Date(myRemarkBean.getReplyTime()));

            tv_time.setText(last);
            thumbs_num.setText(myRemarkBean.getThumbNumber() + "");

            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView,myRemarkBean.getReplyFaceUrl());
            // The delete button shows only when a user is logged in and that user's id equals the
            // remark's accountId; every other case hides it.
            if(WxApplication.newInstance().getUserInfo()!= null){
                if(myRemarkBean.getAccountId() == WxApplication.newInstance().getUserInfo().getId()){
                    tv_delete.setVisibility(View.VISIBLE);
                    // Reports the delete with type 1 and the adapter position captured at bind
                    // time.
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(onTeacherHomepageClickListener != null){
                                onTeacherHomepageClickListener.onDelClick(myRemarkBean.getId(),1,position);
                            }
                        }
                    });
                }
                else{
                    tv_delete.setVisibility(View.GONE);
                }
            }
            else{
                tv_delete.setVisibility(View.GONE);
            }


            // A value of 1 marks the remark as already thumbed by this user and 0 as not yet; the
            // icon's selected state follows it.
            if(myRemarkBean.getIsThumb() == 1){
                iv_thumbs.setSelected(true);
            }

            if(myRemarkBean.getIsThumb() == 0){
                iv_thumbs.setSelected(false);
            }

            iv_homepage_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click stops when isLogined returns false; the message text is passed
                    // along for the login prompt.
                    if(!mCheckLogined.isLogined(true,"登录后才能点赞 请先登录")){
                        return;
                    }
                    int num = myRemarkBean.getThumbNumber();
                    if(myRemarkBean.getIsThumb() == 1){
                        Toast.makeText(context,"您已经点赞过了",Toast.LENGTH_SHORT).show();
                    }
                    else if(myRemarkBean.getIsThumb() == 0){
                        myRemarkBean.setIsThumb(1);
                        iv_thumbs.setSelected(true);
                        myRemarkBean.setThumbNumber(num+1);

                        thumbs_num.setText(myRemarkBean.getThumbNumber() + "");
                        if(onTeacherHomepageClickListener != null){
                            onTeacherHomepageClickListener.onThumbsClick(myRemarkBean.getId(),1);
                        }
                    }

                }
            });

            iv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onTeacherHomepageClickListener != null){
                        onTeacherHomepageClickListener.onReply(myRemarkBean.getId());
                    }
                }
            });
        }
    }

    /**
     * Callbacks for the row actions. A null listener makes delete and reply do nothing, and the
     * thumbs action then stops after its local update.
     */
    public interface OnTeacherHomepageClickListener {
        void onReply(int remarkId);
        void onDelClick(int remarkId, int type,int position);
        void onThumbsClick(int remarkId,int position);
    }
}
