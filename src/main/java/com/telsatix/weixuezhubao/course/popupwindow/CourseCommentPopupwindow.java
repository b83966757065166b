/*
 * Inflates the comment input layout, lets xUtils bind edtInput and route the send button to
 * sendClick, and opens the soft keyboard together with the popup. On send, the trimmed text goes
 * to the registered listener, and then the keyboard is hidden and the window closed. Every close
 * goes through the overridden dismiss, so the keyboard is hidden however the popup is dismissed.
 */
package com.telsatix.weixuezhubao.course.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telsatix.weixuezhubao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 评论对话框
 */
public class CourseCommentPopupwindow extends PopupWindow {
    View view;
    InputMethodManager imm;
    /**
     * May stay null, in which case the send button only closes the popup.
     */
    CommintCommentListener commintCommentListener;
    @ViewInject( R.id.edt_input )
    EditText edtInput;

    public void setCommintCommentListener( CommintCommentListener commintCommentListener ) {
        this.commintCommentListener = commintCommentListener;
    }


    public CourseCommentPopupwindow( Context mContext ) {
        super ( mContext );
        view = LayoutInflater.from ( mContext ).inflate ( R.layout.popup_window_course_comment , null );
        // Must run before edtInput is used on the lines below, because the injection is what
        // assigns that field.
        ViewUtils.inject ( this , view );
        setContentView ( view );
        setWidth ( ViewGroup.LayoutParams.MATCH_PARENT );
        setHeight ( ViewGroup.LayoutParams.WRAP_CONTENT );
        // Focusable is what lets the EditText inside the popup receive keyboard input.
        setFocusable ( true );
        setOutsideTouchable ( true );
        edtInput.setFocusable ( true );

        ColorDrawable dw = new ColorDrawable ( Color.WHITE );
        setBackgroundDrawable ( dw );

        imm = (InputMethodManager) mContext.getSystemService ( Context.INPUT_METHOD_SERVICE );
        // A toggle, not a show: the keyboard opens if it is hidden, but an already open keyboard
        // would be closed by this call.
        imm.toggleSoftInput ( 0 , InputMethodManager.HIDE_NOT_ALWAYS );

    }

    @OnClick( R.id.btn_send )
    public void sendClick( View view ) {
        if ( commintCommentListener != null ) {
            commintCommentListener.commint ( edtInput.getText ().toString ().trim () );
        }
        imm.hideSoftInputFromWindow ( view.getWindowToken () , 0 ); //强制隐藏键盘
        dismiss ();
    }

    @Override
    public void dismiss() {
        imm.hideSoftInputFromWindow ( view.getWindowToken () , 0 ); //强制隐藏键盘
        super.dismiss ();
    }

    /**
     * 提交评论的监听
     */
    public interface CommintCommentListener {
        /**
         * Receives the trimmed input text, which may be an empty string.
         */
        void commint( String comment );
    }
}
