/*
 * Shows a list of Comment items as rows built from the course-remarks item layout, using one
 * CommentHolder per row whose annotated fields are bound to views by id. Each bind sizes the
 * avatar to a fixed square, loads the face image, and fills in the nickname, the formatted remark
 * time and the content text.
 */
package com.telsatix.weixuezhubao.wike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.DensityUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.wike.model.Comment;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CommentAdapter extends Adapter<Comment> {

    /**
     * Kept so the inner holder can convert dp to pixels and read the date format string during
     * bind.
     */
    private Context mContext;

    public CommentAdapter(Context context, List<Comment> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public IHolder<Comment> getHolder() {
        return new CommentHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_course_remarks_item;
    }


    class CommentHolder implements IHolder<Comment> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_user_nickname)
        private TextView nicknameTv;
        @ViewInject(R.id.tv_comment_time)
        private TextView remarkTimeTv;
        @ViewInject(R.id.tv_comment_content)
        private TextView contentTv;

        @Override
        public void bind(View convertView, Comment comment, int position) {
            // The avatar is forced to 40dp by 40dp on every bind, converted to pixels for the
            // device density, whatever size the layout declares.
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(mContext, 40);
            layoutParams.width = DensityUtil.dip2px(mContext, 40);
            simpleDraweeView.setLayoutParams(layoutParams);
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, comment.getFace());
            nicknameTv.setText(comment.getNickName());
            // The remark time is formatted with the pattern held in the format_date string
            // resource.
            remarkTimeTv.setText(DateUtil.formatDateToString(comment.getRemarkTime(),
                    mContext.getString(R.string.format_date)));
            contentTv.setText(String.valueOf(comment.getContent()));
        }
    }
}
