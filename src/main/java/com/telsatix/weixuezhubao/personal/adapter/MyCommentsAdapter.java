/*
 * Binds comment rows, each showing the author, the comment text with an optional quoted reply, the
 * course it belongs to, and counters for replies and likes. Tapping the course area opens a detail
 * screen chosen by course type. Tapping the comment counter opens CommentDetailAcitivity with the
 * bean and its row position. Tapping the like icon updates the row at once and reports the like
 * through OnMyCommentClickListener. notifyItem lets the host copy like state back into a stored
 * row.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.personal.CommentDetailAcitivity;
import com.telsatix.weixuezhubao.personal.model.MyRemarkBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MyCommentsAdapter extends Adapter<MyRemarkBean> {
    private OnMyCommentClickListener onMyCommentClickListener;

    public void setOnMyCommentClickListener(OnMyCommentClickListener onMyCommentClickListener) {
        this.onMyCommentClickListener = onMyCommentClickListener;
    }

    public MyCommentsAdapter(Context context, List<MyRemarkBean> list) {
        super(context, list);
    }

    /**
     * Copies only isThumb and thumbNumber into the stored item at position and leaves its other
     * fields as they are; position must be a valid index into mItems. notifyDataSetChanged then
     * rebinds every visible row, not just this one.
     */
    public void notifyItem(MyRemarkBean myRemarkBean, int position) {
        MyRemarkBean bean = mItems.get(position);
        bean.setIsThumb(myRemarkBean.getIsThumb());
        bean.setThumbNumber(myRemarkBean.getThumbNumber());
        notifyDataSetChanged();
    }

    @Override
    public IHolder<MyRemarkBean> getHolder() {
        return new WikeClassHolder(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_mycomment_item;
    }

    class WikeClassHolder implements IHolder<MyRemarkBean> {

        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView faceUrl_sdv;

        @ViewInject(R.id.remarkTime_tv)
        private TextView remarkTime_tv;

        @ViewInject(R.id.name_tv)
        private TextView name_tv;

        @ViewInject(R.id.content_tv)
        private TextView content_tv;

        @ViewInject(R.id.comments_ll)
        private LinearLayout comments_ll;

        @ViewInject(R.id.my_interact_rl)
        private LinearLayout my_interact_rl;

        @ViewInject(R.id.tv_comments)
        private TextView tv_comments;

        @ViewInject(R.id.thumbsup_ll)
        private LinearLayout thumbsup_ll;

        @ViewInject(R.id.tv_thumbsup)
        private TextView tvThumbsup;

        @ViewInject(R.id.iv_thumbsup)
        private ImageView iv_thumbsup;

        @ViewInject(R.id.coursetype_tv)
        private TextView coursetype_tv;

        @ViewInject(R.id.courseName_tv)
        private TextView courseName_tv;

        @ViewInject(R.id.courseFaceUrl_sdv)
        private SimpleDraweeView courseFaceUrl_sdv;

        private Context context;

        public WikeClassHolder(Context context) {
            this.context = context;
        }

        @Override
        public void bind(View view, final MyRemarkBean myRemarkBean, final int position) {
            FrescoImagetUtil.imageViewLoaderAvatar(faceUrl_sdv, myRemarkBean.getFaceUrl());
            name_tv.setText(myRemarkBean.getName());
            String time = DateUtil.format(myRemarkBean.getRemarkTime());
            remarkTime_tv.setText(time);
            MyRemarkBean.ReplyInfo replyInfo = myRemarkBean.getReply();
            // getReply() must return a non-null ReplyInfo. A replyId of zero or less means the
            // comment quotes no reply, so the plain content is shown.
            final int replyId = replyInfo.getReplyId();
            if (replyId <= 0) {
                content_tv.setText(myRemarkBean.getContent());
            } else {
                String replayNickName = replyInfo.getReplyNickname();
                String replayContent = replyInfo.getReplyContent();

                // The text is the comment, then a colored '@nickname:', then the reply text, all
                // parsed as HTML. For example, content "Hi", nickname "A" and reply "B" give
                // Hi@A:B with "@A:" colored.
                String content = myRemarkBean.getContent() + "<font color='#935eb3'>@" + replayNickName + ":</font>" + replayContent;
                Spanned spanned;
                // API 24 and above take a flags argument, so FROM_HTML_MODE_LEGACY is passed
                // there; older versions use the one-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(content);
                }
                content_tv.setText(spanned);
            }

            FrescoImagetUtil.imageViewLoaderSearch(courseFaceUrl_sdv, myRemarkBean.getCourseFaceUrl());
            courseName_tv.setText(myRemarkBean.getCourseName());
            // Course type 2 picks both this label and the screen gotoDeatil opens; any other value
            // takes the other label and path.
            if (myRemarkBean.getCourseType() == 2) {
                coursetype_tv.setText("直播");
            } else {
                coursetype_tv.setText("课程");
            }

            my_interact_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoDeatil(myRemarkBean, v);
                }
            });

            // A count of zero shows a text label instead of the number 0.
            if (myRemarkBean.getRemarkCount() == 0) {
                tv_comments.setText("评论");
            } else {
                tv_comments.setText(myRemarkBean.getRemarkCount() + "");
            }
            tvThumbsup.setText(myRemarkBean.getThumbNumber() + "");
            iv_thumbsup.setSelected(myRemarkBean.getIsThumb() == 1 ? true : false);

            comments_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), CommentDetailAcitivity.class);
                    intent.putExtra("myRemarkBean", myRemarkBean);
                    // The position passed along is the same row index that notifyItem takes.
                    intent.putExtra("position", position);
                    view.getContext().startActivity(intent);
                }
            });

            iv_thumbsup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myRemarkBean.getIsThumb() == 0) {
                        if (onMyCommentClickListener != null) {
                            // The row and bean update before the listener is called, so the count
                            // changes at once. For example, 4 becomes 5 and isThumb becomes 1,
                            // which blocks a second like. With no listener set, the tap does
                            // nothing.
                            int number = myRemarkBean.getThumbNumber() + 1;
                            tvThumbsup.setText(number + "");
                            iv_thumbsup.setSelected(true);

                            myRemarkBean.setThumbNumber(number);
                            myRemarkBean.setIsThumb(1);

                            onMyCommentClickListener.onThumbsClick(myRemarkBean.getRemarkId(), myRemarkBean.getRemarkType());
                        }
                    } else {
                        Toast.makeText(mContext, "您已经点赞过了", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        private void gotoDeatil(MyRemarkBean myRemarkBean, View v) {
            // Any courseStatus other than 1 stops here with a toast and opens nothing.
            if (myRemarkBean.getCourseStatus() != 1) {
                Toast.makeText(v.getContext(), "该课程已下架", Toast.LENGTH_SHORT).show();
                return;
            }
            if (myRemarkBean.getCourseType() == 2) {
                Intent intent = new Intent(v.getContext(), WikeClassDetialActivity.class);
                // This screen gets the id as a long under "wike_class_id", while the course screen
                // gets getCId's own type under "course_id".
                intent.putExtra("wike_class_id", (long) myRemarkBean.getCId());
                v.getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(v.getContext(), CourseDetailActivity.class);
                intent.putExtra("course_id", myRemarkBean.getCId());
                v.getContext().startActivity(intent);
            }
        }
    }

    public interface OnMyCommentClickListener {
        void onThumbsClick(int remarkId, int coursetype);
    }
}
