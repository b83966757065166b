/*
 * Lists WikeClass courses as rows from the third wike-class item layout, and gives each row a
 * WikeClassHolder that receives the adapter context and a wike type fixed at construction. The
 * holder reads three template strings and the stored user's org id once, when it is created. On
 * each bind it fills in the title, start time, sign-up count and price by replacing placeholders
 * in those templates. Status, live type and course type, together with VIP state or org ownership,
 * decide the icons, price text and color.
 */
package com.telsatix.weixuezhubao.wike.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class WikeClassAdapter extends Adapter<WikeClass> {
    /**
     * Passed to every holder; type 1 hides the selected marker on all rows.
     */
    private int mWikeType;

    public WikeClassAdapter(Context context, List<WikeClass> list, int wikeType) {
        super(context, list);
        this.mWikeType = wikeType;
    }

    @Override
    public IHolder<WikeClass> getHolder() {
        return new WikeClassHolder(mContext, mWikeType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_wike_class_item3;
    }

    static class WikeClassHolder implements IHolder<WikeClass> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_wike_name)
        private TextView mWikeTitleView;
        @ViewInject(R.id.tv_wike_time)
        private TextView mWikeTimeView;
        @ViewInject(R.id.tv_wike_hot)
        private TextView mWikeHotView;
        @ViewInject(R.id.tv_wike_price)
        private TextView mWikePriceView;
        @ViewInject(R.id.rl_wike_status)
        private ImageView mWikeStauts;
        @ViewInject(R.id.iv_wike_selected)
        private ImageView mWikeSelected;
        @ViewInject(R.id.iv_self_org)
        private ImageView ivSelfOrg;
        /**
         * Templates whose #price#, #sign_up_num# and #start_time# tokens are replaced on each
         * bind.
         */
        private String mPrice, mSignUpNum, mStartTime;
        private AnimationDrawable animationDrawable;
        private int wikeType;
        /**
         * Null when no user info is stored, in which case no course-type-4 row counts as the
         * user's own.
         */
        private String orgId;

        public WikeClassHolder(Context context, int type) {
            this.wikeType = type;
            mPrice = context.getString(R.string.price_list);
            mSignUpNum = context.getString(R.string.sign_up_num_list);
            mStartTime = context.getString(R.string.wike_start_time_list);
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo != null) {
                orgId = userInfo.getOrgId();
            }
        }

        @Override
        public void bind(View convertView, WikeClass wikeClass, int position) {
            // With an empty face URL no load is started, so the view keeps whatever image it
            // already shows.
            if (!TextUtils.isEmpty(wikeClass.getFaceUrl())) {
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, wikeClass.getFaceUrl());
            }

            mWikeStauts.setVisibility(View.VISIBLE);
            if (wikeType == 1 || wikeClass.getSelected() != 1) {
                mWikeSelected.setVisibility(View.GONE);
            } else {
                mWikeSelected.setVisibility(View.VISIBLE);
            }
            // Statuses 1 and 3 set static icons and status 2 starts a frame animation; any other
            // status leaves the previous image in place.
            if (wikeClass.getStatus() == 1) {
                mWikeStauts.setImageResource(R.drawable.icon_wike_study_soon_green_text);
            } else if (wikeClass.getStatus() == 2) {
                mWikeStauts.setImageResource(R.drawable.live_show_animation_list);
                // The cast relies on live_show_animation_list being an animation-list drawable;
                // the field keeps only the most recently started animation.
                animationDrawable = (AnimationDrawable) mWikeStauts.getDrawable();
                animationDrawable.start();
            } else if (wikeClass.getStatus() == 3) {
                mWikeStauts.setImageResource(R.drawable.ic_live_history);
            }

            // Live type 2 gets the audio icon on the left of the title; every other value gets the
            // video icon.
            if(wikeClass.getLiveType() == 2){
                mWikeTitleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_livetype_audio_list,0,0,0);
            }else{
                mWikeTitleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_livetype_video_list,0,0,0);

            }
            mWikeTitleView.setText(wikeClass.getcTitle());
            mWikeTimeView.setText(mStartTime.replace("#start_time#", DateUtil.formatDateToString(wikeClass.getStartTime(), convertView.getContext().getString(R.string.format_date3))));
            String numStrHot = String.valueOf(wikeClass.getStudents());
            SpannableString textHot = new SpannableString(mSignUpNum.replace("#sign_up_num#", numStrHot));
            // Colors the first numStrHot.length() characters, so for 25 students characters 0 to 2
            // are highlighted; this lines up with the number only when #sign_up_num# opens the
            // template.
            textHot = TextUtil.setForeColor(textHot, Color.parseColor("#EF8137"), 0, numStrHot.length());
            mWikeHotView.setText(textHot);
            // The badge and price color are reset before the branches, because only the free and
            // own-org cases change them, so a row bound earlier does not keep them.
            ivSelfOrg.setVisibility(View.GONE);
            mWikePriceView.setTextColor(Color.parseColor("#66417C"));

            // Type 1 is always free; types 2 and 3 show the VIP price to VIP users and the normal
            // price otherwise, where 0 gives a free label, e.g. vipPrice 12.5 gives
            // getPriceStr(12.5) plus the coin unit; any other type leaves the price text
            // unchanged.
            if (wikeClass.getCourseType() == 1) {
                mWikePriceView.setText(mPrice.replace("#price#", "免费"));
                mWikePriceView.setTextColor(Color.parseColor("#48b14b"));
            } else if (wikeClass.getCourseType() == 2) {
                if (VerifyUtils.isVip()) {
                    double vipPrice = wikeClass.getVipPrice();
                    mWikePriceView.setText(mPrice.replace("#price#", vipPrice == 0 ? "会员免费" : StringUtils.getPriceStr(vipPrice) + "学币"));
                } else {
                    double price = wikeClass.getPrice();
                    mWikePriceView.setText(mPrice.replace("#price#", price == 0 ? "免费" : StringUtils.getPriceStr(price) + "学币"));
                }
            } else if (wikeClass.getCourseType() == 3) {
                if (VerifyUtils.isVip()) {
                    double vipPrice = wikeClass.getVipPrice();
                    mWikePriceView.setText(mPrice.replace("#price#", vipPrice == 0 ? "会员免费" : StringUtils.getPriceStr(vipPrice) + "学币"));
                } else {
                    double price = wikeClass.getPrice();
                    mWikePriceView.setText(mPrice.replace("#price#", price == 0 ? "免费" : StringUtils.getPriceStr(price) + "学币"));
                }
            } else if (wikeClass.getCourseType() == 4) {
                // The numeric owner id is compared as text with the stored org id; a match shows
                // the free label, the free color and the own-org badge, otherwise the normal
                // price.
                if (String.valueOf(wikeClass.getOwnerId()).equals(orgId)) {
                    mWikePriceView.setText(mPrice.replace("#price#", "免费"));
                    mWikePriceView.setTextColor(Color.parseColor("#48b14b"));
                    ivSelfOrg.setVisibility(View.VISIBLE);
                } else {
                    mWikePriceView.setText(mPrice.replace("#price#", StringUtils.getPriceStr(wikeClass.getPrice()) + "学币"));
                }
            }
        }
    }
}
