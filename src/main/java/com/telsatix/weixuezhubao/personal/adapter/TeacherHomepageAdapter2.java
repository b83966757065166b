/*
 * Binds each teacher trend (a TeachetRendBean) into a feed row with its text, publish time, an
 * optional three-column image grid, a linked course card, a comment preview and a thumbs-up
 * control. RecyclerViewAdapter supplies the items and calls getViewHolder and
 * getContentViewLayoutResouceId, and MoreCourseHolder.bind then fills the row and wires its
 * clicks. Reply, delete and thumbs-up taps go to an optional OnTeacherHomepageClickListener
 * together with the trend id. Image, course and all-comments taps start activities directly. After
 * the host handles a thumbs-up it can call notifyItem to copy the new state into the stored item
 * and refresh that row.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.personal.AllCommentAcitivity;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.widget.WxListView;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class TeacherHomepageAdapter2 extends RecyclerViewAdapter<TeachetRendBean> {
    /**
     * Every call site checks this for null, so until it is set, reply, delete and thumbs-up taps
     * reach no host code, although thumbs-up still toggles locally.
     */
    private OnTeacherHomepageClickListener onTeacherHomepageClickListener;

    public void setOnTeacherHomepageClickListener(OnTeacherHomepageClickListener onTeacherHomepageClickListener) {
        this.onTeacherHomepageClickListener = onTeacherHomepageClickListener;
    }

    /**
     * The context is cast to Activity for CheckLogined, so a non-Activity context throws
     * ClassCastException here. It is also kept for building grids, resolving strings and starting
     * activities. isMyself decides whether delete actions show, and it is passed on to comment
     * adapters and the all-comments screen.
     */
    public TeacherHomepageAdapter2(Context context, boolean isMyself) {
        this.context = context;
        this.isMyself = isMyself;
        mRemarkListBean = new ArrayList<>();
        mCheckLogined= new CheckLogined((Activity)context);
    }
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new MoreCourseHolder(itemView);
    }

    public void clear(){
        mRemarkListBean.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies only the thumbs-up flag and count from trendBean into the item already at position,
     * so its other fields stay as they were. position must be a valid index into getItems().
     * Passing 0 as a payload makes RecyclerView hand it to the rebind of that row instead of
     * treating it as a full item change.
     */
    public void notifyItem(TeachetRendBean trendBean,int position){
        TeachetRendBean bean = getItems().get(position);
        bean.setIsThumbUp(trendBean.getIsThumbUp());
        bean.setThumpUpCount(trendBean.getThumpUpCount());
            notifyItemChanged(position,0);
        }

    /**
     * Carries ids out of a row. position is the adapter position captured when the row was last
     * bound. onThumbsClick receives the state after the local toggle, not before it.
     */
    public interface OnTeacherHomepageClickListener {
        void onReplyClick(int rendId, int position);
        void onThumbsClick(int targetUserId, int targetId, int isThumbUp, int type);
        void onDelClick(int mTrendId, int position);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_teacher_homepage_item_list;
    }
    private boolean isMyself;
    private Context context;
    /**
     * The most recent three-comment list. Each bind that has four or more remarks replaces it with
     * a new list, which is passed by reference to that row's TrendRemarkAdapter. A later bind
     * therefore does not change the comments an earlier row's adapter holds.
     */
    private List<TeachetRendBean.RemarkListBean> mRemarkListBean;
    private CheckLogined mCheckLogined;

    class MoreCourseHolder extends RecyclerViewAdapter<TeachetRendBean>.DefaultRecyclerViewBodyViewHolder<TeachetRendBean>{
        @ViewInject(R.id.tc_name)
        private TextView tc_name;
        @ViewInject(R.id.tc_trendContent)
        private TextView tc_trendContent;
        @ViewInject(R.id.pic_list)
        private RelativeLayout pic_list;
        @ViewInject(R.id.xlv_comment)
        private WxListView xlv_comment;
        @ViewInject(R.id.ll_comment)
        private LinearLayout ll_comment;
        @ViewInject(R.id.ll_more_comment)
        private LinearLayout ll_more_comment;
        @ViewInject(R.id.all_comment)
        private TextView all_comment;
        @ViewInject(R.id.iv_homepage_reply)
        private TextView iv_homepage_reply;

        @ViewInject(R.id.recyclerView)
        private RecyclerView recyclerView;

        @ViewInject(R.id.iv_homepage_thumbs)
        private ImageView iv_homepage_thumbs;
        @ViewInject(R.id.tv_thumbs_num)
        private TextView tv_thumbs_num;
        @ViewInject(R.id.iv_homepage_layout)
        private LinearLayout iv_homepage_layout;

        @ViewInject(R.id.tv_time)
        private TextView tv_time;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.ll_course_pic)
        private LinearLayout ll_course_pic;

        @ViewInject(R.id.tv_delete)
        private TextView tv_delete;

        public MoreCourseHolder(View contentView) {
            super(contentView);
            x.view().inject(this, contentView);
        }

        @Override
        public void bind(View itemView, final TeachetRendBean teachetRendBean, int position) {
            tc_trendContent.setText(teachetRendBean.getTrendContent());
            tv_time.setText(DateUtil.format(teachetRendBean.getPublishTime()));
            // Only the owner's page shows the delete action. The other case uses GONE, so the view
            // takes no space.
            if(isMyself) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTeacherHomepageClickListener != null)
                            onTeacherHomepageClickListener.onDelClick(teachetRendBean.getTrendId(),position);
                    }
                });
            }else {
                tv_delete.setVisibility(View.GONE);
            }

            /**
             * 2,3是动态图片
             */
            if (teachetRendBean.getTrendType() == 2 || teachetRendBean.getTrendType() == 3){
                // An image trend with an empty URL string hides the grid instead of showing an
                // empty one.
                if (!TextUtils.isEmpty(teachetRendBean.getImageUrls())){
                    final List<String> imageUrls = StringUtils.stringToList(teachetRendBean.getImageUrls());
                    ImagePickerAdapter2 adapter = new ImagePickerAdapter2();
                    adapter.setItems(imageUrls);
                    // A fresh ImagePickerAdapter2 and a three-column GridLayoutManager replace
                    // whatever the recycled row held. For example, seven URLs give rows of 3, 3
                    // and 1.
                    recyclerView.setLayoutManager(new GridLayoutManager(context,3));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
                        @Override
                        public void onRecyclerViewItemClick(View p1, Object p2, int p3) {
                            // The whole URL list is wrapped as ImageItem paths on each tap, so the
                            // preview can page through every image of this trend. The tapped
                            // cell's index p3 is its starting position.
                            ArrayList<ImageItem> images = new ArrayList<>();
                            for (String imageUrl:imageUrls){
                                ImageItem imageItem = new ImageItem();
                                imageItem.path = imageUrl;
                                images.add(imageItem);
                            }
                            Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                            intent.putExtra("extra_image_items", images);
                            intent.putExtra("selected_image_position", p3);
                            intent.putExtra("extra_from_items", true);
                            intent.putExtra("extra_choose_items", true);
                            ((Activity) context).startActivity(intent);
                        }
                    });
                    pic_list.setVisibility(View.VISIBLE);
                }else{
                    pic_list.setVisibility(View.GONE);
                }
            }else {
                // Trend types other than 2 and 3 never show the grid, even when image URLs are
                // present.
                pic_list.setVisibility(View.GONE);
            }
            iv_homepage_reply.setText("评论");
            //回复
            iv_homepage_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replying needs login. When isLogined reports false with the not-logged-in
                    // reply text, the handler returns before the listener is called.
                    if(!mCheckLogined.isLogined(true,context.getString(R.string.not_login_reply_course))){
                        return;
                    }
                    if (onTeacherHomepageClickListener != null)
                        onTeacherHomepageClickListener.onReplyClick(teachetRendBean.getTrendId(),position);
                }
            });
            // Three cases by remark count. None hides the comment block and the more link. One to
            // three show every remark, with commentCount in brackets. Four or more show only the
            // first three plus a link with the full count. For example, 5 remarks and commentCount
            // 12 show three rows and the link text 查看全部评论(12).
            if (teachetRendBean.getRemarkList().size() <= 0 ) {
                ll_comment.setVisibility(View.GONE);
                ll_more_comment.setVisibility(View.GONE);
            } else if(teachetRendBean.getRemarkList().size() > 0 && 4 > teachetRendBean.getRemarkList().size()){
                TrendRemarkAdapter adapter = new TrendRemarkAdapter(context,teachetRendBean.getRemarkList(),isMyself,teachetRendBean.getTrendId(),position);
                xlv_comment.setAdapter(adapter);
                ll_comment.setVisibility(View.VISIBLE);
                ll_more_comment.setVisibility(View.GONE);
                all_comment.setText("(" + teachetRendBean.getCommentCount() + ")");
            } else if (teachetRendBean.getRemarkList().size() >= 4 ) {
                // The first three remarks are copied into a separate list, so getRemarkList()
                // stays whole for the all-comments screen.
                mRemarkListBean = new ArrayList<>();
                mRemarkListBean.add(teachetRendBean.getRemarkList().get(0));
                mRemarkListBean.add(teachetRendBean.getRemarkList().get(1));
                mRemarkListBean.add(teachetRendBean.getRemarkList().get(2));
                TrendRemarkAdapter adapter = new TrendRemarkAdapter(context,mRemarkListBean,isMyself,teachetRendBean.getTrendId(),position);
                xlv_comment.setAdapter(adapter);
                ll_comment.setVisibility(View.VISIBLE);
                ll_more_comment.setVisibility(View.VISIBLE);
                all_comment.setText( "查看全部评论(" + teachetRendBean.getCommentCount() + ")");
            }
            // The listener is attached on every bind, but a GONE view takes no taps, so it only
            // fires when the row has four or more remarks.
            ll_more_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("rowan","查看全部评论");
                    Intent intent = new Intent(context, AllCommentAcitivity.class);
                    // The whole trend bean, the owner flag and the row position are handed to the
                    // all-comments screen.
                    intent.putExtra("teacherRend",teachetRendBean);
                    intent.putExtra("isMyself",isMyself);
                    intent.putExtra("position",position);

                    context.startActivity(intent);
                }
            });
            // Only the values 1 and 0 change the icon's selected state.
            if (teachetRendBean.getIsThumbUp() == 1) {
                    iv_homepage_thumbs.setSelected(true);
            }
            if (teachetRendBean.getIsThumbUp() == 0) {
                    iv_homepage_thumbs.setSelected(false);
            }
            tv_thumbs_num.setText(String.valueOf(teachetRendBean.getThumpUpCount()));
            iv_homepage_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping toggles the state locally before the callback. With isThumbUp 1 and
                    // count 5, the row shows 4 and the flag becomes 0. With 0 and count 5, it
                    // shows 6 and the flag becomes 1. The trend id fills both the targetUserId and
                    // targetId arguments, and type is always 2.
                    if(!mCheckLogined.isLogined(true,"登录后才能点赞 请先登录")){
                        return;
                    }
                    int thumbCount = teachetRendBean.getThumpUpCount();
                    if (teachetRendBean.getIsThumbUp() == 1) {
                        iv_homepage_thumbs.setSelected(false);
                        teachetRendBean.setIsThumbUp(0);
                        teachetRendBean.setThumpUpCount(thumbCount-1);
                    } else if (teachetRendBean.getIsThumbUp() == 0) {
                        teachetRendBean.setIsThumbUp(1);
                        iv_homepage_thumbs.setSelected(true);
                        teachetRendBean.setThumpUpCount(thumbCount+1);
                    }
                    tv_thumbs_num.setText(String.valueOf(teachetRendBean.getThumpUpCount()));
                    if (onTeacherHomepageClickListener != null)
                        onTeacherHomepageClickListener.onThumbsClick(teachetRendBean.getTrendId(),teachetRendBean.getTrendId(),teachetRendBean.getIsThumbUp() == 1?1:0,2);
                }
            });

            // Types 4 and 5 show a card with the trend's icon and title. Type 4 opens the course
            // detail screen with busId as course_id. Type 5 opens the live class screen with busId
            // cast to long. Every other type hides the card.
            switch (teachetRendBean.getTrendType()){
                case 4:
                    ll_course_pic.setVisibility(View.VISIBLE);
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, teachetRendBean.getIconUrl());
                    tc_name.setText(teachetRendBean.getTitle());
                    ll_course_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CourseDetailActivity.class);
                            intent.putExtra("course_id", teachetRendBean.getBusId());
                            intent.putExtra("cTitle", teachetRendBean.getTitle());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 5:
                    ll_course_pic.setVisibility(View.VISIBLE);
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, teachetRendBean.getIconUrl());
                    tc_name.setText(teachetRendBean.getTitle());
                    ll_course_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WikeClassDetialActivity.class);
                            // isRefresh 1 is added only when the trend has no remarks. Otherwise
                            // the extra is absent.
                            if (teachetRendBean.getRemarkList().size() <= 0) {
                                intent.putExtra("isRefresh",1);
                            }
                            intent.putExtra("isLiveCourse", true);
                            intent.putExtra("wike_class_id",(long)teachetRendBean.getBusId());
                            context.startActivity(intent);
                        }
                    });
                    break;
                default:
                    ll_course_pic.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
