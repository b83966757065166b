/*
 * Shows a checkable list of student contacts, each row with a 40dp avatar, the student name, the
 * student code and a check box. bind copies the bean's isChecked into the box and tags the box
 * with its bean. A click on the box, handled by onChecked, reads that tag, writes the new state
 * back to the bean and reports it to the OnCheckedListener given at construction. Keeping the
 * state in the beans is what lets recycled rows show the right check.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.StudentLinkMan;
import com.telsatix.weixuezhubao.utils.DensityUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class StudentLinkManAdapter extends Adapter<StudentLinkMan> {
    private Context mContext;
    private OnCheckedListener onCheckedListener;

    public StudentLinkManAdapter(Context context, List<StudentLinkMan> list, OnCheckedListener onCheckedListener) {
        super(context, list);
        this.onCheckedListener = onCheckedListener;
        mContext = context;
    }

    @Override
    public IHolder<StudentLinkMan> getHolder() {
        return new LinkManHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_link_man_student_item;
    }

    class LinkManHolder implements IHolder<StudentLinkMan> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_nick_name)
        private TextView tvNickName;
        @ViewInject(R.id.tv_student_code)
        private TextView tvStudentCode;
        @ViewInject(R.id.cb_check)
        private CheckBox cbCheck;


        @Override
        public void bind(View view, StudentLinkMan studentLinkMan, int position) {

            //设置ImageView 宽高
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
            // The cast assumes the avatar sits in a LinearLayout. dip2px converts 40dp to pixels
            // for the screen density, about 120 px at density 3, and this is applied again on
            // every bind.
            layoutParams.height = DensityUtil.dip2px(mContext, 40);
            layoutParams.width = DensityUtil.dip2px(mContext, 40);
            simpleDraweeView.setLayoutParams(layoutParams);

            //设置图片
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, studentLinkMan.faceUrl);
            //设置昵称
            tvNickName.setText(studentLinkMan.studentName);
            //设置学号
            tvStudentCode.setText(studentLinkMan.studentCode);

            //设置多选框选中状态
            cbCheck.setChecked(studentLinkMan.isChecked);
            // The tag ties the box to the bean of the item it currently shows, so the click
            // handler updates the right student even after the row has been recycled.
            cbCheck.setTag(studentLinkMan);
        }

        /**
         * The annotation marks this method as the click handler for cb_check. By the time it runs,
         * the box has already toggled, so isChecked is the new value.
         */
        @OnClick(R.id.cb_check)
        public void onChecked(CheckBox cbCheck){
            // With no listener, the click changes only the box and not the bean, so the next bind
            // restores the old state.
            if (onCheckedListener != null) {
                StudentLinkMan studentLinkMan = (StudentLinkMan) cbCheck.getTag();
                studentLinkMan.isChecked = cbCheck.isChecked();
                if (studentLinkMan != null) {
                    onCheckedListener.onChecked(cbCheck, cbCheck.isChecked(), studentLinkMan);
                }
            }
        }

    }

    /**
     * Called after the bean has been updated, with the box, its new state and the bean.
     */
    public interface OnCheckedListener {
        public void onChecked(CompoundButton buttonView, boolean isChecked, StudentLinkMan studentLinkMan);
    }
}
