/*
 * Shows a RecyclerView of live-session remarks, each with author avatar and name, text, an
 * optional picture, a time, and thumbs-up and reply counts. Each bind wires the row's clicks. The
 * picture opens ImagePreviewDelActivity on the full image, and the delete label appears only on
 * the logged-in user's own remarks and forwards to onDelClick. The thumbs area checks login,
 * updates the remark locally and then calls onThumbsClick, and the reply label opens
 * LiveReplyAcitivity with the remark. notifyItem copies a refreshed thumbs state into the stored
 * remark and redraws that row.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.live.LiveReplyAcitivity;
import com.telsatix.weixuezhubao.live.bean.LiveRemarks;
import com.telsatix.weixuezhubao.personal.helper.ReportHelper;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.calrinex.common.utils.TipsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.x;

public class LiveCommentListAdapter extends RecyclerViewAdapter<LiveRemarks> {

    private Context context;
    private OnTeacherHomepageClickListener onTeacherHomepageClickListener;
    private CheckLogined mCheckLogined;

    public void setOnTeacherHomepageClickListener(OnTeacherHomepageClickListener onTeacherHomepageClickListener) {
        this.onTeacherHomepageClickListener = onTeacherHomepageClickListener;
    }

    /**
     * The context is cast to Activity for CheckLogined, so the adapter must be built with an
     * Activity context or the cast throws ClassCastException.
     */
    public LiveCommentListAdapter(Context context) {
        this.context = context;
        mCheckLogined = new CheckLogined((Activity) context);
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new WikeClassHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_trend_remark_item;
    }


    /**
     * From this adapter, onThumbsClick gets the remark id and a pos of 0, and onDelClick gets the
     * remark id, a type of 0 and the adapter position.
     */
    public interface OnTeacherHomepageClickListener {
        void onThumbsClick(int id, int pos);

        void onDelClick(int id, int type, int position);
    }

    /**
     * Only the thumbs-up flag and count are copied into the item already at that position, then
     * the row is redrawn with a payload of 0 passed to notifyItemChanged.
     */
    public void notifyItem(LiveRemarks remarks, int position) {
        LiveRemarks mdata = getItems().get(position);
        mdata.setIsThumbsup(remarks.getIsThumbsup());
        mdata.setThumbNumber(remarks.getThumbNumber());
        notifyItemChanged(position, 0);
    }

    class WikeClassHolder extends DefaultRecyclerViewBodyViewHolder<LiveRemarks> {
        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;//头像
        @ViewInject(R.id.name_tv)
        private TextView name_tv;
        @ViewInject(R.id.content_tv)
        private TextView content_tv;
        @ViewInject(R.id.imagePicture)
        private SimpleDraweeView imagePicture;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_delete)
        private TextView tv_delete;
        @ViewInject(R.id.iv_thumbs)
        private ImageView iv_thumbs;
        @ViewInject(R.id.thumbs_num)
        private TextView thumbs_num;
        @ViewInject(R.id.iv_homepage_layout)
        private LinearLayout iv_homepage_layout;
        @ViewInject(R.id.iv_reply)
        private TextView iv_reply;

        @ViewInject(R.id.tv_reply_num)
        private TextView tv_reply_num;

        @ViewInject(R.id.ll_reply_comment_item)
        private ViewGroup ll_reply_comment_item;


        public WikeClassHolder(View view) {
            super(view);
            // Views are injected with x.view().inject when the holder is built, so they are ready
            // before the first bind.
            x.view().inject(this, view);
        }

        @Override
        public void bind(View view, final LiveRemarks myRemarkBean, final int position) {
            name_tv.setText(myRemarkBean.getNickName());
            content_tv.setText(myRemarkBean.getContent());
            // remarkTime is read as epoch milliseconds and formatted in the device's default time
            // zone and locale.
            Date date = new Date(myRemarkBean.getRemarkTime());
            String sendTime = new SimpleDateFormat("MM-dd HH:mm").format(date);
            tv_time.setText(sendTime);
            thumbs_num.setText("" + myRemarkBean.getThumbNumber());
            tv_reply_num.setText("(" + myRemarkBean.getReplyNum() + ")");
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, myRemarkBean.getFaceUrl());
            String thumbUrls = myRemarkBean.getThumbUrls();
            // The picture shows only when a thumbnail URL exists; tapping it previews imgUrls, not
            // the thumbnail, as a one-item list opened at index 0, and does nothing when imgUrls
            // is empty.
            if (!TextUtils.isEmpty(thumbUrls)) {
                FrescoImagetUtil.imageViewLoaderList(imagePicture, thumbUrls);
                imagePicture.setVisibility(View.VISIBLE);
                imagePicture.setOnClickListener(v -> {
                    String imgUrls = myRemarkBean.getImgUrls();
                    if (TextUtils.isEmpty(imgUrls)) {
                        return;
                    }
                    ArrayList<ImageItem> listImages = new ArrayList<>();
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imgUrls;
                    listImages.add(imageItem);
                    Intent intent = new Intent(imagePicture.getContext(), ImagePreviewDelActivity.class);
                    intent.putExtra("extra_image_items", listImages);
                    intent.putExtra("selected_image_position", 0);
                    intent.putExtra("extra_from_items", true);
                    intent.putExtra("extra_choose_items", true);
                    imagePicture.getContext().startActivity(intent);
                });
            } else {
                imagePicture.setVisibility(View.GONE);
                // The empty listener replaces the one left by an earlier bind of this recycled
                // view, so a hidden picture can't open another remark's image.
                imagePicture.setOnClickListener(v -> {
                });
            }
            // Delete is visible only when a user is logged in and the remark's accountId equals
            // that user's id; otherwise it is GONE.
            if (WxApplication.newInstance().getUserInfo() != null) {
                if (myRemarkBean.getAccountId() == WxApplication.newInstance().getUserInfo().getId()) {
                    tv_delete.setVisibility(View.VISIBLE);
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onTeacherHomepageClickListener != null) {
                                onTeacherHomepageClickListener.onDelClick(myRemarkBean.getID(), 0, position);
                            }
                        }
                    });
                } else {
                    tv_delete.setVisibility(View.GONE);
                }
            } else {
                tv_delete.setVisibility(View.GONE);
            }
            // Only the values 1 and 0 change the icon's selected state; any other value leaves it
            // as it was.
            if (myRemarkBean.getIsThumbsup() == 1) {
                iv_thumbs.setSelected(true);
            }
            if (myRemarkBean.getIsThumbsup() == 0) {
                iv_thumbs.setSelected(false);
            }

            iv_homepage_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens unless CheckLogined reports a logged-in user; the message is
                    // passed to it for the logged-out case.
                    if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
                        return;
                    }
                    // A remark can be thumbed up once: a flag of 1 only shows a tip, while 0
                    // becomes 1 and the count rises, e.g. 4 becomes 5. The row updates before the
                    // listener is called.
                    int num = myRemarkBean.getThumbNumber();
                    if (myRemarkBean.getIsThumbsup() == 1) {
                        TipsUtils.INSTANCE.showShort("你已经点过赞了");
                        return;
                    }
                    if (myRemarkBean.getIsThumbsup() == 0) {
                        myRemarkBean.setIsThumbsup(1);
                        iv_thumbs.setSelected(true);
                        myRemarkBean.setThumbNumber(num + 1);
                    }
                    thumbs_num.setText("" + myRemarkBean.getThumbNumber());
                    if (onTeacherHomepageClickListener != null) {
                        onTeacherHomepageClickListener.onThumbsClick(myRemarkBean.getID(), 0);
                    }
                }
            });

            iv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LiveReplyAcitivity.class);
                    // The whole LiveRemarks is passed as an extra, so the activity gets the remark
                    // without looking it up again.
                    intent.putExtra("teacherRend", myRemarkBean);
                    if (WxApplication.newInstance().getUserInfo() != null) {
                        // isMyself uses the same owner test as the delete label and is false when
                        // nobody is logged in.
                        intent.putExtra("isMyself", myRemarkBean.getAccountId() == WxApplication.newInstance().getUserInfo().getId() ? true : false);
                    } else {
                        intent.putExtra("isMyself", false);
                    }
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });
            // The long-press handling from ReportHelper is attached to the comment container again
            // on every bind.
            ReportHelper.setItemLongClickListener(ll_reply_comment_item);
        }
    }
}
