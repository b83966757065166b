/*
 * Text-only variant of the comment popup: a full-width focusable box over an Activity that shows
 * the soft keyboard 300 ms after creation and hands the typed text to a listener on send. dismiss
 * restores the window alpha, clears the text and focus, hides the keyboard and cancels the timer.
 * The Context passed in must be an Activity, since setBackgroundAlpha casts it and the constructor
 * already calls that method.
 */
package com.telsatix.weixuezhubao.personal.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.telsatix.weixuezhubao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 个人中心中的评论框的功能
 */

public class CommentPopupwindow extends PopupWindow {
    View mView;
    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    Context mContext;
    private OnReplyCommentClickListener mReplyCommentClickListener;
    private final Timer mTimer;


    public void setReplyCommentClickListener(OnReplyCommentClickListener mReplyCommentClickListener) {
        this.mReplyCommentClickListener = mReplyCommentClickListener;
    }

    public CommentPopupwindow(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_comment, null);
        // Injection has to run before the field accesses below, or et_pravite_message_ is still
        // null.
        ViewUtils.inject(this, mView);
        setContentView(mView);
        //高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundAlpha(1f);
        this.setFocusable(true);// 设置弹出窗口可点击,获得焦点,否则无法点击
        setOutsideTouchable(true);//设置弹出窗口外可点击
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        et_pravite_message_.setFocusable(true);
        et_pravite_message_.setFocusableInTouchMode(true);
        et_pravite_message_.requestFocus();
        mTimer = new Timer();
        // One-shot task on the Timer thread that asks the input method to show the keyboard for
        // the focused message field.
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
            // Passes the raw text, which may be empty; nothing is trimmed or checked here, and a
            // listener has to be set before send is tapped.
            mReplyCommentClickListener.OnReplyCommentClick(sendMessage);
        }
    }


    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        et_pravite_message_.setText("");
        et_pravite_message_.setText("");
        et_pravite_message_.clearFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_pravite_message_.getWindowToken(), 0);
        // Stops the keyboard task if dismiss comes first; nothing reschedules it, so showing this
        // instance again does not reopen the keyboard by itself.
        mTimer.cancel();
        super.dismiss();
    }


    /*
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Casts mContext to Activity; a Context that is not an Activity throws ClassCastException
        // here.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public interface OnReplyCommentClickListener {
        public void OnReplyCommentClick(String reply);
    }
}
