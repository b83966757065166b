/*
 * Binds each teacher trend row: its text, formatted publish time, an optional three-column image
 * grid, a preview of its remarks, a like toggle and, for some trend types, a tappable course card.
 * The constructor's isMyself flag decides whether the delete button shows and whether the like
 * icon can appear selected. Delete and like taps go to the listener set through
 * setOnTeacherHomepageClickListener, but only if one is set. Reply taps are posted as a
 * ReplyTrendEvent on the default EventBus. Taps on images, "view all" and the course card start
 * activities directly. The context must be an Activity, because the constructor and the image
 * preview cast it.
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
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.AllCommentAcitivity;
import com.telsatix.weixuezhubao.personal.MiddleActivity;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.ReplyTrendEvent;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are TeachetRendBean trends. getHolder and getContentViewId give the base Adapter the holder
 * type and the row layout.
 */
public class TeacherHomepageAdapter extends Adapter<TeachetRendBean> {

    /**
     * This may stay null. Each callback site checks for null first, so without a listener the
     * delete and like taps still update the row but report nothing.
     */
    private OnTeacherHomepageClickListener onTeacherHomepageClickListener;

    public void setOnTeacherHomepageClickListener(OnTeacherHomepageClickListener onTeacherHomepageClickListener) {
        this.onTeacherHomepageClickListener = onTeacherHomepageClickListener;
    }

    /**
     * The context is cast to Activity for CheckLogined, so passing a non-Activity context throws
     * ClassCastException here.
     */
    public TeacherHomepageAdapter(Context context, List<TeachetRendBean> items, boolean isMyself) {
        super(context, items);
        this.context = context;
        this.isMyself = isMyself;
        this.mTeacherHomepageLogic = new TeacherHomepageLogic(this.context);
        mRemarkListBean = new ArrayList<>();
        mCheckLogined = new CheckLogined((Activity) context);
    }

    private Context context;
    private boolean isMyself;
    private boolean mIsShow;
    private TeacherHomepageLogic mTeacherHomepageLogic;
    /**
     * This holds the trimmed three-remark list for a row that has four or more remarks. bind
     * replaces it with a new list each time, and clear empties the current one.
     */
    private List<TeachetRendBean.RemarkListBean> mRemarkListBean;
    /**
     * A new holder is made for each row view, and its fields are found in the row layout by their
     * ViewInject ids. Because bind runs again for recycled views, each branch below sets
     * visibility both ways so that no state from an earlier row is left behind.
     */
    class MoreCourseHolder implements IHolder<TeachetRendBean> {
        @ViewInject(R.id.tc_trendContent)
        private TextView tc_trendContent;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tc_name)
        private TextView tc_name;
        @ViewInject(R.id.ll_course_pic)
        private LinearLayout ll_course_pic;
        @ViewInject(R.id.xlv_comment)
        private WxListView xlv_comment;
        @ViewInject(R.id.tv_delete)
        private TextView tv_delete;
        @ViewInject(R.id.iv_homepage_thumbs)
        private ImageView iv_homepage_thumbs;
        @ViewInject(R.id.tv_thumbs_num)
        private TextView tv_thumbs_num;
        @ViewInject(R.id.iv_homepage_reply)
        private TextView iv_homepage_reply;
        @ViewInject(R.id.all_comment)
        private TextView all_comment;
        @ViewInject(R.id.ll_comment)
        private LinearLayout ll_comment;
        @ViewInject(R.id.ll_more_comment)
        private LinearLayout ll_more_comment;
        @ViewInject(R.id.iv_homepage_layout)
        private LinearLayout iv_homepage_layout;
        @ViewInject(R.id.pic_list)
        private RelativeLayout pic_list;
        @ViewInject(R.id.recyclerView)
        private RecyclerView recyclerView;

        @Override
        public void bind(View root, final TeachetRendBean data, final int position) {
            tc_trendContent.setText(data.getTrendContent());
            tv_time.setText(DateUtil.format(data.getPublishTime()));
            // Delete is shown only on the user's own homepage. The row position is passed along
            // with the trend id so the listener can remove that row.
            if (isMyself) {
                tv_delete.setVisibility(View.VISIBLE);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onTeacherHomepageClickListener != null) {
                            onTeacherHomepageClickListener.onDelClick(data.getTrendId(),position);
                        }
                    }
                });
            } else {
                tv_delete.setVisibility(View.GONE);
            }


            // Only trend types 2 and 3 carry images, as a single string that
            // StringUtils.stringToList splits into URLs. Every bind builds a fresh grid adapter
            // and a three-column layout manager.
            if (data.getTrendType() == 2 || data.getTrendType() == 3) {
                if (!TextUtils.isEmpty(data.getImageUrls())) {
                    final List<String> imageUrls = StringUtils.stringToList(data.getImageUrls());
                    final ImagePickerAdapter2 adapter2 = new ImagePickerAdapter2();
                    adapter2.setItems(imageUrls);
                    recyclerView.setLayoutManager(new GridLayoutManager(context,3));
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(adapter2);

                    adapter2.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onRecyclerViewItemClick(View view, Object o, int position) {
                            // The ImageItem list is rebuilt from the URL strings on each tap, with
                            // only path set, because the preview activity takes ImageItem objects
                            // rather than strings.
                            ArrayList<ImageItem> imageItems = new ArrayList<>();
                            for (String str : imageUrls) {
                                ImageItem imageItem = new ImageItem();
                                imageItem.path = str;
                                imageItems.add(imageItem);
                            }
                            Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                            intent.putExtra("extra_image_items", imageItems);
                            intent.putExtra("selected_image_position", position);
                            intent.putExtra("extra_from_items", true);
                            intent.putExtra("extra_choose_items", true);
                            ((Activity)context).startActivity(intent);
                        }
                    });
                    pic_list.setVisibility(View.VISIBLE);
                } else {
                    pic_list.setVisibility(View.GONE);
                }
            } else {
                pic_list.setVisibility(View.GONE);
            }

            iv_homepage_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user is not logged in, isLogined(true, …) is given a prompt
                    // message, and the tap is dropped by returning early.
                    if (!mCheckLogined.isLogined(true,mContext.getString(R.string.not_login_buy_wike))) {
                        return;
                    }
                    // The reply view goes along with the trend id, so whoever handles the event
                    // knows which trend and which view the reply came from.
                    EventBus.getDefault().post(new ReplyTrendEvent(data.getTrendId(), iv_homepage_reply));
                }
            });

            // This gives the default layout: the comment area shows if there are any remarks, and
            // "view all" stays hidden. The branches below then fill the list and may reveal "view
            // all".
            if (data.getRemarkList().size() > 0) {
                ll_comment.setVisibility(View.VISIBLE);
                ll_more_comment.setVisibility(View.GONE);

            } else {
                ll_comment.setVisibility(View.GONE);
                ll_more_comment.setVisibility(View.GONE);
            }

            // With 1 to 3 remarks the whole list is shown. For example, 2 remarks show both and no
            // "view all" row. With 5 remarks, the next branch shows the first three and a "view
            // all" line whose count comes from getCommentCount, not from the list size.
            if ((data.getRemarkList().size() > 0) && (4 > data.getRemarkList().size())) {
                TrendRemarkAdapter adapter = new TrendRemarkAdapter(context, data.getRemarkList(), isMyself, data.getTrendId(), position);
                xlv_comment.setAdapter(adapter);
                ll_comment.setVisibility(View.VISIBLE);
                ll_more_comment.setVisibility(View.GONE);
            } else if (data.getRemarkList().size() >= 4) {
                //需要在每次重新获取数据之前清空List集合，否则会一直添加数据
                mRemarkListBean = new ArrayList<>();
                // Four or more remarks show only the first three, plus a "view all" row carrying
                // the comment count. Each bind gives its row's adapter a fresh list, so a later
                // bind does not overwrite an earlier row's remarks.
                mRemarkListBean.add(data.getRemarkList().get(0));
                mRemarkListBean.add(data.getRemarkList().get(1));
                mRemarkListBean.add(data.getRemarkList().get(2));
                TrendRemarkAdapter adapter = new TrendRemarkAdapter(context, mRemarkListBean, isMyself, data.getTrendId(), position);
                xlv_comment.setAdapter(adapter);
                ll_comment.setVisibility(View.VISIBLE);
                ll_more_comment.setVisibility(View.VISIBLE);
                all_comment.setText("查看全部评论(" + data.getCommentCount() + ")");
            }
            // This listener is set on every bind, but it can only be tapped when the row was made
            // visible above.
            ll_more_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("matthew", "查看全部评论");

                    // The trend's content, business id, title, icon, type, id and like state are
                    // all passed, so the full comment page can draw the trend without loading it
                    // again.
                    Intent intent = new Intent(context, AllCommentAcitivity.class);
                    intent.putExtra("content", data.getTrendContent());
                    intent.putExtra("busId", data.getBusId());
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("iconUrl", data.getIconUrl());
                    intent.putExtra("trendType", data.getTrendType());
                    intent.putExtra("trendId", data.getTrendId());
                    //喜欢数量和状态
                    intent.putExtra("isThumbUp", data.getIsThumbUp());
                    intent.putExtra("thumpUpCount", data.getThumpUpCount());
                    Log.e("matthew", "TeacherHomepageAdapter trendId : " + data.getTrendId());
                    context.startActivity(intent);
                }
            });

            // Outside the user's own homepage the icon is always unselected. A value of isThumbUp
            // other than 0 or 1 leaves the recycled view's selected state as it was.
            if (isMyself) {
                if (data.getIsThumbUp() == 1) {
                    iv_homepage_thumbs.setSelected(true);
                }
                if (data.getIsThumbUp() == 0) {
                    iv_homepage_thumbs.setSelected(false);
                }
            } else {
                iv_homepage_thumbs.setSelected(false);
            }
            tv_thumbs_num.setText(String.valueOf(data.getThumpUpCount()));
            iv_homepage_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCheckLogined.isLogined(true,"登录后才能点赞 请先登录")) {
                        return;
                    }
                    // The toggle changes the bean and the counter at once, before the listener is
                    // told. For example, a liked trend with 7 likes becomes unliked with 6. An
                    // isThumbUp other than 0 or 1 changes nothing, but the listener is still
                    // called.
                    int counts = data.getThumpUpCount();
                    if (data.getIsThumbUp() == 1) {
                        iv_homepage_thumbs.setSelected(false);
                        data.setIsThumbUp(0);
                        data.setThumpUpCount(counts - 1);
                    } else if (data.getIsThumbUp() == 0) {
                        data.setIsThumbUp(1);
                        if (isMyself) {
                            iv_homepage_thumbs.setSelected(true);
                        } else {
                            iv_homepage_thumbs.setSelected(false);
                        }
                        data.setThumpUpCount(counts + 1);
                    }
                    tv_thumbs_num.setText(String.valueOf(data.getThumpUpCount()));
                    if (onTeacherHomepageClickListener != null) {
                        // The new like state is reported as 1 or 0, together with a fixed type
                        // value of 2.
                        onTeacherHomepageClickListener.onThumbsClick(data.getTrendId(), data.getTrendId(), data.getIsThumbUp() == 1 ? 1 : 0, 2);
                    }
                }
            });
            // Type 4 links the card to MiddleActivity by course id and title, and type 5 links it
            // to the live-course detail page. Every other type hides the card.
            switch (data.getTrendType()) {
                case 4:
                    ll_course_pic.setVisibility(View.VISIBLE);
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, data.getIconUrl());
                    tc_name.setText(data.getTitle());
                    ll_course_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, MiddleActivity.class);
                            intent.putExtra("course_id", data.getBusId());
                            intent.putExtra("cTitle",data.getTitle());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 5:
                    ll_course_pic.setVisibility(View.VISIBLE);
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, data.getIconUrl());
                    tc_name.setText(data.getTitle());
                    ll_course_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, WikeClassDetialActivity.class);
                            //没有评论数据时要求刷新
                            if (data.getRemarkList().size() <= 0) {
                                intent.putExtra("isRefresh", 1);
                            }
                            intent.putExtra("isLiveCourse", true);
                            long liveCourseId = data.getBusId();
                            // The business id is passed as a long under wike_class_id, along with
                            // isLiveCourse set to true.
                            intent.putExtra("wike_class_id", liveCourseId);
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

    /**
     * Only the trimmed remark list is emptied, not the adapter's items, and then every row is
     * redrawn. A later bind with four or more remarks builds a new list anyway.
     */
    public void clear(){
        mRemarkListBean.clear();
        notifyDataSetChanged();
    }

    @Override
    public IHolder<TeachetRendBean> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_teacher_homepage_item_list;
    }

    /**
     * The host puts this on a trend row to handle deletion and likes for that trend.
     */
    public interface OnTeacherHomepageClickListener {
        void onDelClick(int id,int position);
        /**
         * id and busId receive the same trend id here. isTop is the new like state, 1 or 0.
         */
        void onThumbsClick(int id, int busId, int isTop, int type);
    }
    private CheckLogined mCheckLogined;
}
