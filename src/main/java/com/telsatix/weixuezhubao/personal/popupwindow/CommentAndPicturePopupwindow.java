/*
 * Shows a full-width comment box as a popup over the host Activity, opens the soft keyboard
 * shortly after creation, and lets the user attach one picture. Picking a picture opens
 * ImageGridActivity; the host Activity must forward its result to onActivityResult here, which
 * uploads the image through LiveLogic and, on success, keeps the returned PhotoBean and shows a
 * preview. Send hands the typed text to the listener, with the PhotoBean only while the preview is
 * visible. dismiss clears the text, hides the keyboard, cancels the timer and drops the LiveLogic,
 * which onActivityResult recreates when needed.
 */
package com.telsatix.weixuezhubao.personal.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.personal.model.PhotoBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 个人中心中的评论框的功能
 */

public class CommentAndPicturePopupwindow extends PopupWindow {
    View mView;
    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    Activity mContext;
    private OnReplyCommentClickListener mReplyCommentClickListener;
    private LiveLogic mLiveLogic;
    @ViewInject(R.id.imagePicture)
    private ImageView imagePicture;
    @ViewInject(R.id.layoutPicture)
    private ViewGroup layoutPicture;
    @ViewInject(R.id.imageSendPicture)
    private ImageView imageSendPicture;
    /**
     * Last PhotoBean returned by the upload; delete does not clear it, so send checks the
     * preview's visibility instead of this field.
     */
    private PhotoBean imageItem;//照片
    /**
     * Starts false, so the constructor always hides the add-picture button until
     * showSendPicture(true) is called.
     */
    private Boolean showPicture=false;

    /**
     * Shows or hides the add-picture button; any exception from the visibility change is caught
     * and ignored.
     */
    public void showSendPicture(Boolean booleanValus) {
        showPicture=booleanValus;
        try {
            if(showPicture){
                imageSendPicture.setVisibility(View.VISIBLE);
            }else{
                imageSendPicture.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs only the one keyboard task scheduled in the constructor; dismiss cancels it.
     */
    private final Timer mTimer;
    /**
     * Passed to startActivityForResult and checked again in onActivityResult to match the picker's
     * result.
     */
    public static final int REQUEST_CODE_SELECT = 100;//选择照片的回调值。


    public void setReplyCommentClickListener(OnReplyCommentClickListener mReplyCommentClickListener) {
        this.mReplyCommentClickListener = mReplyCommentClickListener;
    }

    public CommentAndPicturePopupwindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
        mLiveLogic = new LiveLogic(mContext);
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_comment, null);
        // Binds the @ViewInject fields and @OnClick methods to the inflated layout; every view
        // access below needs this to run first.
        ViewUtils.inject(this, mView);
        setContentView(mView);
        if(showPicture){
            imageSendPicture.setVisibility(View.VISIBLE);
        }else{
            imageSendPicture.setVisibility(View.GONE);
        }
        // The preview starts hidden, so sending before any upload passes a null picture.
        layoutPicture.setVisibility(View.GONE);
        //高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Alpha 1 keeps the host window fully opaque; dismiss sets the same value again.
        setBackgroundAlpha(1f);
        this.setFocusable(true);// 设置弹出窗口可点击,获得焦点,否则无法点击
        setOutsideTouchable(true);//设置弹出窗口外可点击
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        et_pravite_message_.setFocusable(true);
        et_pravite_message_.setFocusableInTouchMode(true);
        et_pravite_message_.requestFocus();
        mTimer = new Timer();
        // Runs once on the Timer's background thread after 300 ms and asks the input method to
        // show the keyboard for the message field.
        mTimer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_pravite_message_.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_pravite_message_, 0);
            }
        }, 300);
    }

    @OnClick(R.id.tv_send_message)
    public void onSortClick(View v) {
        if (v.getId() == R.id.tv_send_message) {
            String sendMessage = et_pravite_message_.getText().toString();
            if (layoutPicture.getVisibility() == View.VISIBLE) {
                // The PhotoBean goes along only while the preview is visible; after delete the
                // kept imageItem is ignored and null is sent.
                mReplyCommentClickListener.OnReplyCommentClick(sendMessage, imageItem);
            } else {
                mReplyCommentClickListener.OnReplyCommentClick(sendMessage, null);
            }
        }
    }

    /**
     * 给评论加入图片
     */
    @OnClick(R.id.imageSendPicture)
    public void onImageSendPictureClick(View v) {
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        // Asks for a single image through the max_number extra; onActivityResult uses only the
        // first item either way.
        intent.putExtra("max_number", 1);
        // The result reaches the host Activity, which has to pass it on to onActivityResult below.
        mContext.startActivityForResult(intent, REQUEST_CODE_SELECT);
    }

    /**
     * 清除选中的图片
     */
    @OnClick(R.id.deleteImage)
    public void onClickByImageDelete(View v) {
        // Only hides the preview; imageItem keeps its value but is no longer sent.
        layoutPicture.setVisibility(View.GONE);
    }


    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        et_pravite_message_.setText("");
        et_pravite_message_.setText("");
        et_pravite_message_.clearFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_pravite_message_.getWindowToken(), 0);
        // If the popup closes within 300 ms this stops the pending keyboard task; a cancelled
        // Timer takes no new tasks.
        mTimer.cancel();
        super.dismiss();
        // Dropped here; onActivityResult creates a new LiveLogic if a picker result arrives later.
        mLiveLogic = null;
    }

    /**
     * 选择图片的返回值
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs both the picker's result code and the matching request code; any other result is
        // ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first selected image is uploaded; a null or empty list does nothing.
                if (images != null && images.size() >= 1) {
                    final String imageUrl = images.get(0).path;
                    if (mLiveLogic == null) {
                        mLiveLogic = new LiveLogic(mContext);
                    }
                    mLiveLogic.uploadtrendimg(imageUrl, new ResponseListener<PhotoBean>() {
                        SVProgressHUD mSVProgressHUD;

                        @Override
                        public void onStart() {
                            // One hud per upload listener, shown at start and cleared in
                            // onFinished.
                            if (mSVProgressHUD == null) {
                                mSVProgressHUD = new SVProgressHUD(mContext);
                                mSVProgressHUD.showWithStatus("正在评论...");
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, PhotoBean t) {
                            System.out.println("图片获取成功");
                            // The server's PhotoBean is what send passes on, while the preview
                            // loads the local file path.
                            imageItem = t;
                            ImagePicker.getInstance().getImageLoader().displayImage(mContext, imageUrl, imagePicture,
                                    0, 0);
                            layoutPicture.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinished() {
                            if (mSVProgressHUD != null && mSVProgressHUD.isShowing())
                                mSVProgressHUD.dismiss();
                            // Cleared so a later onStart on this listener would build and show a
                            // new hud.
                            mSVProgressHUD = null;
                        }
                    });
                }
            }
        }
    }



    /*
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host Activity window, not the popup: 1f is fully opaque
        // and 0.5f would show it at half opacity.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public interface OnReplyCommentClickListener {
        /**
         * imageItem is null when no picture preview is visible at send time.
         */
        public void OnReplyCommentClick(String reply, PhotoBean imageItem);

    }
}
