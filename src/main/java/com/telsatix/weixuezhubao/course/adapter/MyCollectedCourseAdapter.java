/*
 * Renders rows of collected courses with cover, title, lesson count and an own-org icon. The user
 * record is read when the adapter is built, can be replaced through setUserInfo, and is read again
 * on each bind. The constructor builds an OperateCourse from the context cast to Activity, so the
 * adapter must be created with an Activity.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MyCollectedCourseAdapter extends Adapter<Course> {
    private String mCourseTime;
    private Context context;
    private UserInfo userInfo;
    /**
     * Starts at 1 and is always overwritten by the constructor argument.
     */
    private int compulsory =1;
    private IOperateCourseListener iOperateCourseListener;

    public MyCollectedCourseAdapter(Context context, List<Course> data, int compulsory) {
        super(context, data);
        this.context = context;
        mCourseTime = context.getString(R.string.course_time);
        this.compulsory = compulsory;
        userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // The cast throws ClassCastException if the context is not an Activity; the listener can
        // be replaced later through the setter.
        iOperateCourseListener = new OperateCourse((Activity) context);

    }

    public void setiOperateCourseListener(IOperateCourseListener iOperateCourseListener) {
        this.iOperateCourseListener = iOperateCourseListener;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public IHolder<Course> getHolder() {
        return new MoreCourseHolder(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_colleted_course_item;
    }

    class MoreCourseHolder implements IHolder<Course> {

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_course_title)
        private TextView courseTitle;
        @ViewInject(R.id.tv_course_number)
        private TextView tvCourseNumber;
        @ViewInject(R.id.iv_org)
        private ImageView topicOrgIcon;
        private String orgId="";

        public MoreCourseHolder(Context context) {

        }

        @Override
        public void bind(View view, Course data, int position) {
            if (data != null) {
                if(userInfo!=null){
                    // Reset on every bind because the holder is reused, so a logged-out state
                    // clears any previous org.
                    orgId = userInfo.getOrgId();
                }else{
                    orgId="";
                }

                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, data.getcImage());
                courseTitle.setText(data.getcTitle());
                // The lesson count replaces "#lessons#" in the template; for example, 12 lessons
                // puts "12" in its place.
                tvCourseNumber.setText(mCourseTime.replace("#lessons#",String.valueOf(data.getLessons())));
                // The icon shows only when orgId is non-empty, the course type is 4 and the owner
                // id as text equals orgId.
                topicOrgIcon.setVisibility(TextUtils.isEmpty(orgId)?View.GONE:data.getCourseType()==4&&String.valueOf(data.getOwnerId()).equals(orgId)?View.VISIBLE:View.GONE);

            }
        }
    }
}
