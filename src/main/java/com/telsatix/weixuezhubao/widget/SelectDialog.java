/*
 * Shows a full-width dialog docked at the bottom of the screen with three buttons, and tapping
 * outside cancels it. The constructor inflates and binds the layout at once, so the setters can be
 * called before show. Each setter sets a button's text and installs a click handler that dismisses
 * the dialog before calling the given OnClickListener.
 */
package com.telsatix.weixuezhubao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.telsatix.weixuezhubao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SelectDialog extends Dialog {

    @ViewInject(R.id.btn_tack_picture)
    private Button mTackPicture;

    @ViewInject(R.id.btn_browse_photo)
    private Button mBrowsePhoto;

    @ViewInject(R.id.btn_cancel)
    private Button mCancel;

    public SelectDialog(Context context) {
        // This constructor applies the default theme and builds the same layout as the
        // two-argument one.
        this(context, R.style.share_dialog);
    }

    public SelectDialog(Context context, int themeResId) {
        super(context, themeResId);

        View contentView = getLayoutInflater().inflate(R.layout.layout_select_dialog, null);
        ViewUtils.inject(this,contentView);

        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.AnimBottom);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The content width is the display width in pixels, so the dialog spans the screen, and
        // its height wraps the buttons.
        setContentView(contentView,new ViewGroup.LayoutParams(windowManager.getDefaultDisplay().getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT));

    }


    public void setFirstButtonClickListener(String text, final OnClickListener listener){
        mTackPicture.setText(text);
        setListener(mTackPicture,listener);
    }

    public void setFirstButtonClickListener(int textId, final OnClickListener listener){
        mTackPicture.setText(textId);
        setListener(mTackPicture,listener);
    }


    public void setSecondButtonClickListener(String text, final OnClickListener listener){
        mBrowsePhoto.setText(text);
        setListener(mBrowsePhoto,listener);
    }

    public void setSecondButtonClickListener(int textId, final OnClickListener listener){
        mBrowsePhoto.setText(textId);
        setListener(mBrowsePhoto,listener);
    }

    /**
     * Both this method and setCancelButtonClickListener set up the third button, the one also
     * bound to cancelClick.
     */
    public void setThreeButtonClickListener(String text, final OnClickListener listener){
        mCancel.setText(text);
        setListener(mCancel,listener);
    }

    public void setCancelButtonClickListener(int textId, final OnClickListener listener){
        mCancel.setText(textId);
        setListener(mCancel,listener);
    }



    /**
     * setOnClickListener replaces any earlier click listener on the view, so after a third-button
     * setter the button no longer reaches cancelClick. The new handler dismisses the dialog first,
     * even when listener is null, and then calls the listener.
     */
    private void setListener(View view, final OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.OnClick(v);
                }
            }
        });
    }


    @OnClick(R.id.btn_cancel)
    public void cancelClick(View v){
        if(isShowing()){
            dismiss();
        }

    }

    @Override
    public void show() {
        // When the dialog is already showing the call is skipped, so repeated calls leave one
        // visible dialog; bottom gravity is applied again before each show.
        if(!isShowing()){
            Window window = getWindow();
            window.setAttributes(getWindow().getAttributes());
            window.setGravity(Gravity.BOTTOM);
            super.show();
        }

    }

    public interface OnClickListener{
        void OnClick(View v);
    }
}
