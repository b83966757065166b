/*
 * A full-width popup offers four actions (close, shoot, picture, text) and dims the hosting
 * activity's window to 80% opacity until it is dismissed. The xUtils injection binds the four
 * views' clicks to one handler, and every branch first dismisses the popup, which restores full
 * opacity. The camera branch starts an image-grid screen for a result with request code 100. The
 * picture and text branches start GraphicActivity with flag 2 or 1. The context passed in must be
 * an Activity.
 */
package com.telsatix.weixuezhubao.personal.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.personal.GraphicActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * 描述：成长足迹文字等弹窗
 */


public class TrendPopupwindow extends PopupWindow {

    View mView;
    Activity activity;

    public TrendPopupwindow(Context mContext) {
        super(mContext);
        // The cast throws a ClassCastException for a non-Activity context; the activity is needed
        // both for dimming its window and for launching screens.
        activity = (Activity) mContext;
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_trend, null);
        // Binds the annotated dismissClick handler to the views inside the inflated layout, not to
        // the popup itself.
        ViewUtils.inject(this, mView);

        //设置弹窗的View
        this.setContentView(mView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Dimming happens here at construction, not when the popup is shown, so the activity stays
        // at 0.8 alpha until dismiss runs.
        setBackgroundAlpha(0.8f);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the popup close it.
        this.setBackgroundDrawable(new ColorDrawable(0xffffffff));


    }

    @Override
    public void dismiss() {
        // Undoes the constructor's dimming before the window closes.
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    @OnClick({R.id.iv_dismiss, R.id.ll_camera, R.id.ll_pic, R.id.ll_text})
    public void dismissClick(View view) {
        switch (view.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.ll_camera:
                Log.e("matthew", "拍摄");
                dismiss();
                // The TAKE extra asks the grid screen to shoot directly; its result comes back to
                // the activity with request code 100.
                Intent intent = new Intent(activity, ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                activity.startActivityForResult(intent, 100);
                break;
            case R.id.ll_pic:
                Log.e("matthew", "图片");
                dismiss();
                Intent intent1 = new Intent(activity, GraphicActivity.class);
                // GraphicActivity reads flag to pick its mode: 2 for picture, 1 for text.
                intent1.putExtra("flag", 2);
                activity.startActivity(intent1);
                break;
            case R.id.ll_text:
                Log.e("matthew", "文字");
                dismiss();
                Intent intent2 = new Intent(activity, GraphicActivity.class);
                intent2.putExtra("flag", 1);
                activity.startActivity(intent2);

                break;
        }
    }


    /**
     * 设置popupwindow背景透明度
     **/
    public void setBackgroundAlpha(float bgAlpha) {
        // These are the activity window's attributes, so the alpha change affects the whole screen
        // behind the popup (1f fully opaque).
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


}
