/*
 * Lists the accounts the user follows, with a follow and an unfollow icon on each row. Each row
 * loads the avatar through Fresco, sets the account name and picks a level badge from
 * teacherLevel. Each bind shows the row as followed: the unfollow icon visible, the follow icon
 * hidden. Tapping the row opens TeacherHomepageActivity for that account. The two icons call
 * TeacherHomepageLogic.setSubscribe with 1 to follow or 0 to unfollow. The holder's listeners swap
 * which icon is visible only when the call succeeds. The bean does not store this state, so a
 * later bind resets the row to followed.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.MyFollowingBean;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 我的关注列表适配Adapter
 */
public class MyFollowingListAdapter extends Adapter<MyFollowingBean> {

    private TeacherHomepageLogic mTeacherHomepageLogic;

    public MyFollowingListAdapter(Context context, List<MyFollowingBean> lists, int wherefrom) {
        super(context, lists);
        // One TeacherHomepageLogic per adapter, shared by every holder's follow and unfollow taps.
        mTeacherHomepageLogic = new TeacherHomepageLogic(context);
    }


    @Override
    public IHolder<MyFollowingBean> getHolder() {
        return new FollowingHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_myfollowing_list_item;
    }

    /**
     * 创建操作对象Holder,
     */
    class FollowingHolder implements IHolder<MyFollowingBean> {
        @ViewInject(R.id.recommend_cource_item_rl)
        private LinearLayout recommend_cource_item_rl;

        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.leveUrl_sdv)
        private ImageView leveUrl_sdv;

        @ViewInject(R.id.tv_title)
        private TextView courseTitle;

        @ViewInject(R.id.iv_following)
        private ImageView iv_following;

        @ViewInject(R.id.iv_following_cancle)
        private ImageView iv_following_cancle;

        @Override
        public void bind(View itemView, final MyFollowingBean course, int pos) {

            if (course != null) {

                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, course.getAccountFaceUrl());
                courseTitle.setText(course.getAccountName());
                // A level outside 0 to 4 matches no case, so the badge keeps whatever image the
                // view already had, which on a reused row is the previous item's badge.
                switch (course.getTeacherLevel()) {
                    case 0:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_0);
                        break;
                    case 1:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_1);
                        break;
                    case 2:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_2);
                        break;
                    case 3:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_4);
                        break;
                    case 4:
                        leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_3);
                        break;
                }

                // Every bind starts the row in the followed state, whatever an earlier tap on this
                // holder switched it to.
                iv_following.setVisibility(View.GONE);
                iv_following_cancle.setVisibility(View.VISIBLE);
                recommend_cource_item_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The homepage receives the account id as teacherId and a fixed whereFrom
                        // value of 0.
                        Intent intent = new Intent(v.getContext(), TeacherHomepageActivity.class);
                        intent.putExtra("teacherId", course.getAccountId());
                        intent.putExtra("whereFrom", 0);
                        v.getContext().startActivity(intent);
                    }
                });

                iv_following.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Value 1 requests a follow; on success setSubscribeResponseListener1
                        // shows the unfollow icon again.
                        mTeacherHomepageLogic.setSubscribe(course.getAccountId(), 1, setSubscribeResponseListener1);

                    }
                });

                iv_following_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Value 0 requests an unfollow; on success setSubscribeResponseListener0
                        // swaps to the follow icon so the user can follow again.
                        mTeacherHomepageLogic.setSubscribe(course.getAccountId(), 0, setSubscribeResponseListener0);
                    }
                });

            }
        }

        /**
         * Both listeners are holder fields, so each one switches the icons of this holder's views.
         * They override only onSuccess, so the icons change only when the request succeeds.
         */
        private ResponseListener<Object> setSubscribeResponseListener1 = new ResponseListener<Object>() {
            public void onSuccess(int code, Object object) {

                iv_following.setVisibility(View.GONE);
                iv_following_cancle.setVisibility(View.VISIBLE);

            }
        };
        private ResponseListener<Object> setSubscribeResponseListener0 = new ResponseListener<Object>() {
            public void onSuccess(int code, Object object) {

                iv_following.setVisibility(View.VISIBLE);
                iv_following_cancle.setVisibility(View.GONE);
            }
        };
    }
}
