/*
 * Shows live (wike) classes in rows with a cover image, status icon, title and student count, plus
 * actions for uploading material and starting a class. Adapter calls getHolder, which builds a
 * WikeClassHolder from the adapter's wike type and owner flag, then calls bind for each item.
 * Tapping a row or the upload action starts an activity directly. The start-class action is handed
 * to an optional OnStartCourseClickListener along with the class.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.livetea.UploadMaterialActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TeacherHomepageLiveAdapter extends Adapter<WikeClass>{
    private int mWikeType;
    private OnStartCourseClickListener mStartCourseClickListener;

    public void setStartCourseClickListener(OnStartCourseClickListener startCourseClickListener) {
        mStartCourseClickListener = startCourseClickListener;
    }

    private boolean isMyself;

    /**
     * wikeType and isMyself are fixed for the adapter's lifetime and copied into each holder when
     * it is created.
     */
    public TeacherHomepageLiveAdapter(Context context, List<WikeClass> itemList, int wikeType,boolean isMyself) {
        super(context, itemList);
        mWikeType=wikeType;
        this.isMyself=isMyself;
    }

    @Override
    public IHolder<WikeClass> getHolder() {
        // A new holder is made on each call, and each one re-reads the sign-up template and the
        // stored user info in its constructor.
        return new WikeClassHolder(mContext,mWikeType,isMyself);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_teacher_homepage_live_item;
    }

    class WikeClassHolder implements IHolder<WikeClass> {
        @ViewInject(R.id.rl_wike_status)
        private ImageView mWikeStauts;
        @ViewInject(R.id.tv_wike_name)
        private TextView mWikeTitleView;
        @ViewInject(R.id.tv_wike_hot)
        private TextView mWikeHotView;
        @ViewInject(R.id.iv_wike_selected)
        private ImageView mWikeSelected;
        @ViewInject(R.id.iv_self_org)
        private ImageView ivSelfOrg;
        @ViewInject(R.id.rl_live)
        private LinearLayout rl_live;
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_upload)
        private TextView tv_upload;
        @ViewInject(R.id.tv_classes)
        private TextView tv_classes;
        @ViewInject(R.id.tea_layout)
        private LinearLayout tea_layout;

        private AnimationDrawable animationDrawable;
        private int wikeType;
        private Context context;
        private boolean mIsMyself;
        private String mSignUpNum;
        private String orgId;
        /**
         * The sign-up template is resolved once per holder, not per bind. orgId stays null when no
         * user info is stored.
         */
        public WikeClassHolder(Context context, int wikeType,boolean isMyself){
            this.wikeType=wikeType;
            this.context=context;
            mIsMyself=isMyself;
            mSignUpNum = context.getString(R.string.sign_up_num_list);
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (userInfo != null){
                orgId = userInfo.getOrgId();
            }
        }

        @Override
        public void bind(View convertView, final WikeClass wikeClass, int position) {
            if (!TextUtils.isEmpty(wikeClass.getFaceUrl())) {
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, wikeClass.getFaceUrl());
            }
            mWikeStauts.setVisibility(View.VISIBLE);
            // The selected badge appears only when the adapter type is not 1 and the class is
            // flagged selected. Every other combination hides it.
            if (wikeType!=1 && wikeClass.getSelected()==1){
                mWikeSelected.setVisibility(View.VISIBLE);
            }
            else{
                mWikeSelected.setVisibility(View.GONE);
            }
            // The start-class action shows for every status except 3. For status 3 it shows only
            // when isOpen is 1.
            if(wikeClass.getStatus() != 3){
                tv_classes.setVisibility(View.VISIBLE);
            }else {
                tv_classes.setVisibility(wikeClass.getIsOpen() == 1?View.VISIBLE:View.GONE);
            }
            if (wikeClass.getStatus()==1){
                mWikeStauts.setImageResource(R.drawable.icon_wike_study_soon_green_text);
            }
            else if (wikeClass.getStatus()==2){
                // The animation-list drawable must be read back with getDrawable after
                // setImageResource and started explicitly, because an ImageView does not start an
                // AnimationDrawable by itself.
                mWikeStauts.setImageResource(R.drawable.live_show_animation_list);
                animationDrawable = (AnimationDrawable) mWikeStauts.getDrawable();
                animationDrawable.start();
            }else if (wikeClass.getStatus()== 3){
                mWikeStauts.setImageResource(R.drawable.ic_live_history);
            }
            if (mIsMyself){
                // INVISIBLE rather than GONE keeps the owner area's space in the layout for
                // visitors too.
                tea_layout.setVisibility(View.VISIBLE);
            }else {
                tea_layout.setVisibility(View.INVISIBLE);
            }

            mWikeTitleView.setText(wikeClass.getcTitle());
            // The student count replaces every #sign_up_num# placeholder in the template. With 25
            // students, each occurrence becomes 25.
            String number = String.valueOf(wikeClass.getStudents());
            SpannableString clickNum = new SpannableString(mSignUpNum.replace("#sign_up_num#", number));
            mWikeHotView.setText(clickNum);

            ivSelfOrg.setVisibility(View.GONE);
            rl_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("rowan","TeacherHomepageLiveAdapter rl_liveClick");
                    Intent intent = new Intent(context, WikeClassDetialActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isLiveCourse", true);
                    intent.putExtra("wike_class_id",wikeClass.getcId());
                    context.startActivity(intent);
                }
            });

            tv_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UploadMaterialActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The upload screen gets the class id as a String under cId. The detail screen
                    // gets it under wike_class_id in getcId's own type.
                    intent.putExtra("cId",String.valueOf(wikeClass.getcId()));
                    context.startActivity(intent);
                }
            });
            tv_classes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing.
                    if(mStartCourseClickListener != null){
                        mStartCourseClickListener.OnStartCourseClick(wikeClass);
                    }
                }
            });
        }
    }

    /**
     * Receives the WikeClass bound to the row whose start-class action was tapped.
     */
    public interface OnStartCourseClickListener{
        public void OnStartCourseClick(WikeClass wikeClass);
    }
}
