/*
 * Lists students for mute handling. Each StudentBean row shows a mute icon and a highlighted name
 * when its status is 1, and a circular avatar loaded through Glide, falling back to a bundled
 * image when the face URL is empty. getHolder builds a new StudentViewHolder on every call and
 * also stores it in mHolder.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.live.bean.StudentBean;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.netease.neliveplayer.util.string.StringUtil;

import java.util.List;

public class ShutUpAdapter extends Adapter<StudentBean> {
    /**
     * Holds only the holder from the most recent getHolder call; each call overwrites it.
     */
    StudentViewHolder mHolder;

    public ShutUpAdapter(Context context, List mList) {
        super(context, mList);
    }

    @Override
    public IHolder<StudentBean> getHolder() {
        mHolder = new StudentViewHolder();
        return mHolder;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_shut_up_item;
    }


    class StudentViewHolder implements IHolder<StudentBean> {

        @ViewInject(R.id.iv_shut_up)
        ImageView ivShutUp;
        @ViewInject(R.id.iv_user)
        ImageView ivUser;
        @ViewInject(R.id.tv_name)
        TextView tvName;

        @Override
        public void bind(View convertView, StudentBean student, int position) {
            // Status 1 marks a muted student, showing the icon and the highlight color. Every
            // other value hides the icon and restores black text, so a reused row never keeps the
            // previous student's state.
            if (student.getStatus() == 1) {
                ivShutUp.setVisibility(View.VISIBLE);
                tvName.setTextColor(mContext.getResources().getColor(R.color.shut_up_text_selected));
            } else {
                ivShutUp.setVisibility(View.GONE);
                tvName.setTextColor(mContext.getResources().getColor(R.color.color_black));
            }
            ivUser.setScaleType(ImageView.ScaleType.FIT_XY);
            // If StringUtil.isEmpty reports the face URL as empty, the bundled not-logged-in
            // avatar resource is loaded instead, so every row issues an image request.
            Glide.with(mContext)
                    .asBitmap()
                    .load(StringUtil.isEmpty(student.getFaceUrl()) ? R.mipmap.icon_not_login_avatar : student.getFaceUrl())
                    .centerCrop()
                    .into(new BitmapImageViewTarget(ivUser) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivUser.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tvName.setText(student.getNickname());
        }
    }
}
