/*
 * Renders a mixed list of courses and live classes, each as its own row layout with its own price
 * and badge rules. getItemViewType picks the layout from the runtime class of each item. getView
 * then inflates or reuses the matching holder and fills it. Any item that is not a Course is cast
 * to WikeClass, so the list may hold only those two types. The logged-in user is read once in the
 * constructor, so a change of login afterwards is not reflected until a new adapter is built. The
 * orgId field is shared by all rows and is overwritten on each bind.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.wike.model.WikeClass;

import java.util.List;

public class TopicIntroAdapter extends BaseAdapter {

    /**
     * Row type for Course items; getView switches on the literal values 0 and 1, so these
     * constants must keep those values.
     */
    public static final int TYPE1 = 0;
    public static final int TYPE2 = 1;

    /**
     * Backing list, held by reference, with no copy made; changes to it show up after the owner
     * calls notifyDataSetChanged.
     */
    private List<Object> mList;

    private Context context;
    /**
     * Keeps only the most recently started live-status animation; each status-2 row replaces it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Organisation id of the current user, compared with each item's owner id to show the
     * own-organisation badge; an empty string never matches an owner id.
     */
    private String orgId = "";
    private UserInfo userInfo;

    /**
     * Templates loaded once from resources; getView fills them by replacing placeholders such as
     * #price#, #sign_up_num# and #start_time#.
     */
    private String mPrice;
    private String mSignUpNum;
    private String mStartTime;
    private String mCourseTime;

    public TopicIntroAdapter(Context context, List<Object> list) {
        this.context = context;
        this.mList = list;
        mCourseTime = context.getString(R.string.course_time);
        // Snapshot of the stored user; null means no one is logged in, and every row then uses
        // plain prices.
        userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        mPrice = context.getString(R.string.price_list);
        mSignUpNum = context.getString(R.string.sign_up_num_list);
        mStartTime = context.getString(R.string.wike_start_time_list);
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle a convertView only into a row of the same type, which
        // keeps the tag casts in getView valid.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Has no null guard on mList, unlike getCount; it is reached only for positions below
        // getCount, which is 0 when the list is null.
        if (mList.get(position) instanceof Course) {
            return TYPE1;
        } else {
            return TYPE2;
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ViewHolder1 holder1 = null;
                // A new row is inflated and its views are cached in a holder stored as the tag; a
                // recycled row reuses that holder.
                if (convertView == null) {
                    holder1 = new ViewHolder1();
                    convertView = View.inflate(context, R.layout.layout_course_item_list, null);
                    holder1.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView);
                    holder1.courseTitle = (TextView) convertView.findViewById(R.id.tv_course_title);
                    holder1.courseTime = (TextView) convertView.findViewById(R.id.tv_course_time);
                    holder1.tvHots = (TextView) convertView.findViewById(R.id.tv_hots);
                    holder1.coursePrice = (TextView) convertView.findViewById(R.id.tv_course_price);
                    holder1.ivSeleOrg = (ImageView) convertView.findViewById(R.id.iv_self_org);
                    holder1.tvUptime = (TextView) convertView.findViewById(R.id.tv_up_time);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (ViewHolder1) convertView.getTag();
                }
                Course course = (Course) getItem(position);
                double price;
                // With a user, a VIP sees the VIP price. Course type 2 is labelled free for VIPs,
                // and type 1 is always labelled free. Any other zero price also shows the free
                // label. Without a user, the regular price is shown and the course type is
                // ignored. Example: a non-VIP with a type 3 course priced 0 sees the free label.
                if (course != null) {
                    if (userInfo != null) {
                        orgId = userInfo.getOrgId();
                        if (VerifyUtils.isVip()) {
                            price = course.getVipPrice();
                        } else {
                            price = course.getPrice();
                        }
                        if(course.getCourseType() == 2 && VerifyUtils.isVip()){
                            holder1.coursePrice.setText(context.getString(R.string.free_for_vip));
                        }else if (course.getCourseType() == 1) {
                            holder1.coursePrice.setText(context.getString(R.string.free));
                        } else {
                            holder1.coursePrice.setText(price == 0d ? context.getString(R.string.free) :
                                    StringUtils.getPriceStr(price));
                        }
                    } else {
                        // Clears any org id so that the badge check below cannot match.
                        orgId = "";
                        holder1.coursePrice.setText(course.getPrice() == 0d ? context.getString(R.string.free) :
                                StringUtils.getPriceStr(course.getPrice()));
                    }
                    FrescoImagetUtil.imageViewLoaderList(holder1.simpleDraweeView, course.getcImage());

                    holder1.courseTitle.setText(course.getcTitle());
                    holder1.courseTime.setText(mCourseTime.replace("#lessons#", String.valueOf(course.getLessons())));
                    holder1.tvHots.setText(StringUtils.clickNumber2String(course.getHots()));
                    // Badge shows only when the user's org id equals the owner id as text; for
                    // example, orgId "12" and ownerId 12 give VISIBLE.
                    holder1.ivSeleOrg.setVisibility(!TextUtils.isEmpty(orgId) && orgId.equals(String.valueOf(course.getOwnerId())) ?
                            View.VISIBLE : View.GONE);
                    holder1.tvUptime.setText(DateUtil.formatDateToString(course.getUpTime(), context.getString(R.string.format_date_3)));
                }
                break;

            case 1:
                ViewHolder2 holder2 = null;
                if (convertView == null) {
                    holder2 = new ViewHolder2();
                    convertView = View.inflate(context, R.layout.layout_wike_class_item3, null);
                    holder2.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.simpleDraweeView);

                    holder2.mWikeTitleView = (TextView) convertView.findViewById(R.id.tv_wike_name);
                    holder2.mWikeTimeView = (TextView) convertView.findViewById(R.id.tv_wike_time);
                    holder2.mWikeHotView = (TextView) convertView.findViewById(R.id.tv_wike_hot);
                    holder2.mWikePriceView = (TextView) convertView.findViewById(R.id.tv_wike_price);
                    holder2.mWikeStauts = (ImageView) convertView.findViewById(R.id.rl_wike_status);
                    holder2.mWikeSelected = (ImageView) convertView.findViewById(R.id.iv_wike_selected);
                    holder2.ivSelfOrg = (ImageView) convertView.findViewById(R.id.iv_self_org);
                    holder2.ivLive = (ImageView)convertView.findViewById(R.id.iv_live);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (ViewHolder2) convertView.getTag();
                }

                // The row type guarantees this item is not a Course; the cast assumes it is a
                // WikeClass.
                WikeClass wikeClass = (WikeClass) getItem(position);
                if (wikeClass != null) {
                    if (userInfo != null) {
                        orgId = userInfo.getOrgId();
                    }
                    if (!TextUtils.isEmpty(wikeClass.getFaceUrl())) {
                        FrescoImagetUtil.imageViewLoaderList(holder2.simpleDraweeView, wikeClass.getFaceUrl());
                    }

                    // Visibility is reset because a recycled row may have had it changed; the
                    // status image is then chosen from status 1, 2 or 3.
                    holder2.mWikeStauts.setVisibility(View.VISIBLE);
                    if (wikeClass.getSelected() == 1) {
                        holder2.mWikeSelected.setVisibility(View.VISIBLE);
                    } else {
                        holder2.mWikeSelected.setVisibility(View.GONE);
                    }
                    if (wikeClass.getStatus() == 1) {
                        holder2.mWikeStauts.setImageResource(R.drawable.icon_wike_study_soon_green_text);
                    } else if (wikeClass.getStatus() == 2) {
                        holder2.mWikeStauts.setImageResource(R.drawable.live_show_animation_list);
                        // The live animation comes from an animation-list drawable and does not
                        // play until start() is called.
                        animationDrawable = (AnimationDrawable) holder2.mWikeStauts.getDrawable();
                        animationDrawable.start();
                    } else if (wikeClass.getStatus() == 3) {
                        holder2.mWikeStauts.setImageResource(R.drawable.ic_live_history);
                    }

                    // Live type 2 puts the audio icon to the left of the title; any other value
                    // gets the video icon.
                    if(wikeClass.getLiveType() == 2){
                        holder2.mWikeTitleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_livetype_audio_list,0,0,0);
                    }else{
                        holder2.mWikeTitleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_livetype_video_list,0,0,0);
                    }
                    holder2.mWikeTitleView.setText(wikeClass.getcTitle());
                    holder2.mWikeTimeView
                            .setText(mStartTime.replace("#start_time#", DateUtil.formatDateToString(wikeClass.getStartTime(), context.getString(R.string.format_date3))));
                    String signUpStr = String.valueOf(wikeClass.getStudents());
                    // Colours only the first signUpStr.length() characters, so this relies on the
                    // count sitting at the start of the template. For example, 35 students colours
                    // characters 0 to 2.
                    SpannableString signUpNum = TextUtil.setForeColor(new SpannableString(mSignUpNum.replace("#sign_up_num#", signUpStr)),
                            Color.parseColor("#EF8137"), 0, signUpStr.length());
                    holder2.mWikeHotView.setText(signUpNum);
                    // Both badges are reset here because rows are recycled; only the course type 4
                    // owner case below turns the self-org badge back on.
                    holder2.ivLive.setVisibility(View.VISIBLE);
                    holder2.ivSelfOrg.setVisibility(View.GONE);
                    holder2.mWikePriceView.setTextColor(Color.parseColor("#66417C"));//重置颜色
                    // Course type 1 is free and shown in the free colour. Types 2 and 3 use the
                    // VIP price for VIPs and the regular price otherwise, with a zero price shown
                    // as free text. Type 4 is free only for the owning organisation. The price
                    // used here is the local declared in the first case, since switch cases share
                    // one scope, and it is assigned before each use.
                    if (wikeClass.getCourseType() == 1) {
                        holder2.mWikePriceView.setText(mPrice.replace("#price#", "免费"));
                        holder2.mWikePriceView.setTextColor(Color.parseColor("#48b14b"));
                    } else if (wikeClass.getCourseType() == 2) {
                        if(VerifyUtils.isVip()){
                            price = wikeClass.getVipPrice();
                            holder2.mWikePriceView.setText(mPrice.replace("#price#", price == 0d?
                                    "会员免费":StringUtils.getPriceStr(price) + "学币"));
                        }else{
                            price = wikeClass.getPrice();
                            holder2.mWikePriceView.setText(mPrice.replace("#price#", price == 0d?
                                    "免费":StringUtils.getPriceStr(price) + "学币"));
                        }
                    } else if (wikeClass.getCourseType() == 3) {
                        if(VerifyUtils.isVip()){
                            price = wikeClass.getVipPrice();
                            holder2.mWikePriceView.setText(mPrice.replace("#price#", price == 0d?
                                    "会员免费":StringUtils.getPriceStr(price) + "学币"));
                        }else{
                            price = wikeClass.getPrice();
                            holder2.mWikePriceView.setText(mPrice.replace("#price#", price == 0d?
                                    "免费":StringUtils.getPriceStr(price) + "学币"));
                        }
                    } else if (wikeClass.getCourseType() == 4) {
                        // An empty orgId, as when no user is stored, never equals the owner id, so
                        // such users see the paid branch.
                        if (String.valueOf(wikeClass.getOwnerId()).equals(orgId)) {
                            holder2.mWikePriceView.setText(mPrice.replace("#price#", "免费"));
                            holder2.mWikePriceView.setTextColor(Color.parseColor("#48b14b"));
                            holder2.ivSelfOrg.setVisibility(View.VISIBLE);

                        } else {
                            // This path has no zero check, so a zero price is shown as a formatted
                            // amount plus the currency unit.
                            String priceStr = StringUtils.getPriceStr(wikeClass.getPrice());
                            holder2.mWikePriceView.setText(mPrice.replace("#price#",priceStr + "学币"));
                        }
                    }

                }
                break;
        }
        return convertView;
    }

    /**
     * Views cached for a Course row, found once at inflation.
     */
    static class ViewHolder1 {
        SimpleDraweeView simpleDraweeView;
        TextView courseTitle;
        TextView courseTime;
        TextView tvHots;
        TextView coursePrice;
        ImageView ivSeleOrg;
        TextView tvUptime;
    }

    /**
     * Views cached for a live-class row, found once at inflation.
     */
    static class ViewHolder2 {
        SimpleDraweeView simpleDraweeView;
        TextView mWikeTitleView;
        TextView mWikeTimeView;
        TextView mWikeHotView;
        TextView mWikePriceView;
        ImageView mWikeStauts;
        ImageView mWikeSelected;
        ImageView ivSelfOrg;
        ImageView ivLive;
    }
}
