/*
 * Lists teachers with avatar, name, course, fan and live counts, a level badge and follow or
 * unfollow buttons. A tap records that row's teacher in the holder and calls
 * TeacherHomepageLogic.setSubscribe with 1 or 0. The matching listener, made once per holder, sets
 * the teacher's followed flag and swaps which button is visible when the call succeeds. Following
 * needs the user record read when the adapter is built, while unfollowing does not check it.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.live.bean.TeacherInfo;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calrinex.common.utils.TipsUtils;

import java.util.List;

public class MoreTeacherListAdapter extends Adapter<TeacherInfo> {
    /**
     * Built with the adapter's context and shared by every holder for follow requests.
     */
    private TeacherHomepageLogic mTeacherHomepageLogic;
    private IOperateCourseListener operateCourseListener;
    /**
     * Null means no logged-in user; it is read once in the constructor and not refreshed
     * afterwards.
     */
    private UserInfo mUserInfo;

    public void setOperateCourseListener(IOperateCourseListener operateCourseListener) {
        this.operateCourseListener = operateCourseListener;
    }

    public MoreTeacherListAdapter (Context context, List<TeacherInfo> data, int sortType) {
        super(context, data);
        mTeacherHomepageLogic = new TeacherHomepageLogic(context);
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
    }

    @Override
    public IHolder<TeacherInfo> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_more_teacher_list_item;
    }

    class MoreCourseHolder implements IHolder<TeacherInfo> {

        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_title)
        private TextView courseTitle;
        @ViewInject(R.id.tv_course_num)
        private TextView tv_course_num;
        @ViewInject(R.id.tv_fans_num)
        private TextView tv_fans_num;
        @ViewInject(R.id.tv_live_num)
        private TextView tv_live_num;
        @ViewInject(R.id.iv_following)
        private ImageView iv_following;
        @ViewInject(R.id.iv_following_cancle)
        private ImageView iv_following_cancle;

        @ViewInject(R.id.leveUrl_sdv)
        private ImageView leveUrl_sdv;

        /** The teacher of the last follow or unfollow tap, whose followed flag the answer sets. */
        private TeacherInfo subscribeTeacher;

        /**
         * Only onSuccess is overridden, so if a request fails, neither the flag nor the buttons
         * change. The flag is set on the teacher that was tapped, while the visibility change
         * lands on whatever row this holder shows when the reply arrives.
         */
        private ResponseListener<Object> setSubscribeResponseListener1 = new ResponseListener<Object>() {
            @Override
            public void onSuccess(int statusCode, Object info) {
                subscribeTeacher.setFollowed(1);
                iv_following.setVisibility(View.GONE);
                iv_following_cancle.setVisibility(View.VISIBLE);
            }
        };
        /**
         * This mirrors the follow listener: on success it clears the flag and shows the follow
         * button again.
         */
        private ResponseListener<Object> setSubscribeResponseListener0 = new ResponseListener<Object>() {
            @Override
            public void onSuccess(int statusCode, Object info) {
                subscribeTeacher.setFollowed(0);
                iv_following.setVisibility(View.VISIBLE);
                iv_following_cancle.setVisibility(View.GONE);
            }
        };

        @Override
        public void bind(View view, TeacherInfo data, int position) {
            if (data != null) {
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, data.getTeacherFace());
                courseTitle.setText(data.getTeacherName());
                tv_course_num.setText(String.valueOf(data.getCourseCount()));
                tv_fans_num.setText(String.valueOf(data.getFansCount()));
                tv_live_num.setText(String.valueOf(data.getLiveCount()));
                // Levels 0 to 2 map to badges of the same number, level 3 uses the level_4 badge
                // and level 4 uses level_3. Any other level leaves the previous image on the
                // reused view.
                switch (data.getTeacherLevel()){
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
                // Only 1 counts as followed; any other value shows the follow button.
                if(data.getFollowed() == 1){
                    iv_following.setVisibility(View.GONE);
                    iv_following_cancle.setVisibility(View.VISIBLE);
                }else {
                    iv_following.setVisibility(View.VISIBLE);
                    iv_following_cancle.setVisibility(View.GONE);
                }
                // Listeners are set again on each bind so that they capture this row's data rather
                // than the row the holder showed before.
                iv_following.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a user record, a short tip is shown and no request is sent.
                        if (mUserInfo == null) {
                            TipsUtils.INSTANCE.showShort("您当前未登录，请先登录。");
                            return;
                        }
                        // 1 = follow
                        subscribeTeacher = data;
                        mTeacherHomepageLogic.setSubscribe(data.getTeacherId(), 1,
                                setSubscribeResponseListener1);
                    }
                });
                iv_following_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0 = unfollow
                        subscribeTeacher = data;
                        mTeacherHomepageLogic.setSubscribe(data.getTeacherId(), 0,
                                setSubscribeResponseListener0);
                    }
                });
            }
        }
    }
}
