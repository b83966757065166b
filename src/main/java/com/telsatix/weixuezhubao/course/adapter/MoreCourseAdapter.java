/*
 * Fills list rows for courses with cover, title, lesson count, hotness, upload date and a price
 * label that depends on login and VIP state. The user record is read from the database when the
 * adapter is built and can be swapped through setUserInfo. Each bind reads that record to choose
 * the price text and to decide whether the own-org icon shows.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MoreCourseAdapter extends Adapter<Course> {
    /**
     * A template containing "#lessons#", which is replaced with each row's lesson count.
     */
    private String mCourseTime;
    private int sortType = 0;
    private UserInfo userInfo;
    private IOperateCourseListener operateCourseListener;

    public void setOperateCourseListener(IOperateCourseListener operateCourseListener) {
        this.operateCourseListener = operateCourseListener;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MoreCourseAdapter(Context context, List<Course> data,int sortType) {
        super(context, data);
        mCourseTime = context.getString(R.string.course_time);
        this.sortType = sortType;
        userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
    }

    @Override
    public IHolder<Course> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_course_item_list;
    }

    class MoreCourseHolder implements IHolder<Course> {

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_course_title)
        private TextView courseTitle;
        @ViewInject(R.id.tv_course_price)
        private TextView coursePrice;
        @ViewInject(R.id.tv_course_time)
        private TextView courseTime;
        @ViewInject(R.id.tv_hots)
        private TextView tvHots;
        @ViewInject(R.id.ll_bottom_bg)
        private RelativeLayout rlBottom;
        @ViewInject(R.id.tv_sort_type)
        private TextView tvSortType;
        @ViewInject(R.id.tv_up_time)
        private TextView tvUptime;
        @ViewInject(R.id.iv_self_org)
        private ImageView ivSeleOrg;
        /**
         * Reset on every bind, because a holder is reused across rows and must not keep a previous
         * row's org.
         */
        private String orgId="";

        @Override
        public void bind(View view, Course data, int position) {
            if (data != null) {
                if(userInfo!=null){
                    orgId = userInfo.getOrgId();
                    // A VIP sees the VIP price and everyone else sees the regular price; this
                    // value is used only in the last branch.
                    double price = VerifyUtils.isVip() ? data.getVipPrice() : data.getPrice();
                    // The branches are checked in order: type 2 for a VIP shows the free-for-VIP
                    // label, type 1 always shows free, and otherwise a price of 0 shows free. For
                    // example, a VIP viewing a type 3 course with a VIP price of 0 sees free,
                    // while a price of 12.5 is formatted by StringUtils.
                    if (data.getCourseType() == 2 && VerifyUtils.isVip()) {
                        coursePrice.setText(mContext.getString(R.string.free_for_vip));
                    } else if (data.getCourseType() == 1) {
                        coursePrice.setText(mContext.getString(R.string.free));
                    } else {
                        coursePrice.setText(price == 0 ? mContext.getString(R.string.free) : StringUtils.getPriceStr(price));
                    }
                }else{
                    orgId="";
                    // Without a user record, the regular price is used and course type is not
                    // checked.
                    coursePrice.setText(data.getPrice() == 0 ? mContext.getString(R.string.free) : StringUtils.getPriceStr(data.getPrice()));
                }

                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, data.getcImage());
                courseTitle.setText(data.getcTitle());
                courseTime.setText(mCourseTime.replace("#lessons#", String.valueOf(data.getLessons())));
                tvHots.setText(StringUtils.clickNumber2String(data.getHots()));
                // Unlike the other adapters, this check ignores course type and matches only the
                // owner id against orgId; an empty or null orgId hides the icon.
                ivSeleOrg.setVisibility(TextUtils.isEmpty(orgId)?View.GONE:orgId.equals(String.valueOf(data.getOwnerId()))?View.VISIBLE:View.GONE);


                // The upload time is formatted with the pattern held in the format_date_3 string
                // resource.
                tvUptime.setText(DateUtil.formatDateToString(data.getUpTime(), mContext.getString(R.string.format_date_3)));
            }
        }
    }
}
