/*
 * A popup window that shows one course's details: poster, teacher, sign-up count, start time,
 * introductions and price. The constructor inflates the layout, injects the annotated views and
 * sets the size and focus. setWikeInfo then fills those views from a WikeClass, so it must be
 * called after construction, once the views are injected. Each count, date or price is placed into
 * a string-resource template, and the first characters of the result get size 14 and a grey color.
 */
package com.telsatix.weixuezhubao.wike.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WikeDetailPopupWindow extends PopupWindow {

    private Context mContext;

    /**
     * These fields are filled by ViewUtils.inject in the constructor, which matches each
     * annotation's id against the inflated layout.
     */
    @ViewInject(R.id.simple)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_wike_teacher)
    private TextView tvWikeTeacher;
    @ViewInject(R.id.tv_wike_student)
    private TextView tvStudent;
    @ViewInject(R.id.tv_wike_start_time)
    private TextView tvWikeTime;
    @ViewInject(R.id.tv_wike_desc)
    private TextView tvWikeDesc;
    @ViewInject(R.id.tv_teacher_info)
    private TextView tvTeacherInfo;
    @ViewInject(R.id.btn_wike_sure)
    private TextView btnSignup;
    @ViewInject(R.id.tv_wike_price)
    private TextView tvPrice;


    private String mPrice, mSignUp, mTeacher;
    public WikeDetailPopupWindow(Context context, int height){
        mContext = context;
        // The layout is inflated with a null parent, and injection has to follow inflation so the
        // view ids can resolve.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_class_room_wike_detail, null);
        ViewUtils.inject(this, contentView);
        setAnimationStyle(R.style.type_popup_window_anim);
        setContentView(contentView);
        // The width always fills the parent, while the height comes from the caller.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        // Focusable, so the popup takes focus while it is shown.
        setFocusable(true);
        //设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.wike_detail_popup_window_bg)));

        mPrice = context.getString(R.string.price);
        mTeacher = context.getString(R.string.teacher);
        mSignUp = context.getString(R.string.sign_up_detail);
    }

    public void setWikeInfo(WikeClass wc){
        // A null WikeClass leaves every view unchanged.
        if (wc != null){
            FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, wc.getPostUrl());
            String teacher = wc.getTeacher();
            // The name is followed by a second line, "讲师" (lecturer). Only indices 0 to
            // teacher.length() are styled, so a three-character name styles characters 0 to 2 and
            // leaves the label plain.
            SpannableString stringBulider = new SpannableString(teacher + "\n讲师");
            stringBulider = TextUtil.setFontSize(stringBulider, 14, 0, teacher.length());
            stringBulider = TextUtil.setForeColor(stringBulider, Color.parseColor("#666666"), 0, teacher.length());
            tvWikeTeacher.setText(stringBulider);

            String signupNum = String.valueOf(wc.getStudents());
            String text1 = mContext.getString(R.string.sign_up);
            // #sign_up# is replaced with the count, then styling covers the first
            // signupNum.length() characters; for example, 25 students styles 2 characters. The
            // styling lands on the number only when the placeholder opens the template.
            text1 = text1.replace("#sign_up#", signupNum);
            SpannableString stringBulider1 = new SpannableString(text1);
            stringBulider1 = TextUtil.setFontSize(stringBulider1, 14, 0, signupNum.length());
            stringBulider1 = TextUtil.setForeColor(stringBulider1, Color.parseColor("#666666"), 0, signupNum.length());
            tvStudent.setText(stringBulider1);
            // The start time is formatted with the format_date3 pattern, then placed into the
            // wike_start_time template in the same way.
            String date_sign = DateUtil.formatDateToString(wc.getStartTime(), mContext.getString(R.string.format_date3));
            String text2 = mContext.getString(R.string.wike_start_time);
            text2 = text2.replace("#start_time#", date_sign);
            SpannableString stringBulider2 = new SpannableString(text2);
            stringBulider2 = TextUtil.setFontSize(stringBulider2, 14, 0, date_sign.length());
            stringBulider2 = TextUtil.setForeColor(stringBulider2, Color.parseColor("#666666"), 0, date_sign.length());
            tvWikeTime.setText(stringBulider2);
            // fromHtml runs twice, once for the emptiness check and once for display. An empty
            // result shows a fixed text saying there is no course introduction yet.
            tvWikeDesc.setText(TextUtils.isEmpty(Html.fromHtml(wc.getIntroduction())) ? "暂无微课简介" : Html.fromHtml(wc.getIntroduction()));
            // The teacher intro is checked through escapeHtml but displayed through fromHtml. An
            // empty intro shows a fixed text saying there is no teacher introduction.
            tvTeacherInfo.setText(TextUtils.isEmpty(Html.escapeHtml(wc.getTeacherIntro())) ? "暂无教师简介" : Html.fromHtml(wc.getTeacherIntro()));

            String price;
            // Branch order matters: course type 2 is free only for VIP users, and type 1 is free
            // for everyone. Everything else, including type 2 for non-VIP users, shows the VIP
            // price or the regular price depending on the user's status.
            if (wc.getCourseType() == 2 && VerifyUtils.isVip()){
                price = mContext.getString(R.string.free_for_vip);
            } else if (wc.getCourseType() == 1){
                price = mContext.getString(R.string.free);
            } else {
                price = VerifyUtils.isVip()? StringUtils.getPriceStr(wc.getVipPrice()) : StringUtils.getPriceStr(wc.getPrice());
            }
            String text3 = mContext.getString(R.string.price);
            // This uses the same template pattern with #price#. For example, a five-character
            // price string styles the first 5 characters.
            text3 = text3.replace("#price#", price);
            SpannableString stringBulider3 = new SpannableString(text3);
            stringBulider3 = TextUtil.setFontSize(stringBulider3, 14, 0, price.length());
            stringBulider3 = TextUtil.setForeColor(stringBulider3, Color.parseColor("#666666"), 0, price.length());
            tvPrice.setText(stringBulider3);
        }
    }
}
