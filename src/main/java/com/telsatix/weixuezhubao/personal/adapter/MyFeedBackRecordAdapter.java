/*
 * Shows the replies to one feedback message as rows and lets the user send a follow-up question
 * from a reply. Each row loads the avatar with Glide and draws it as a circle, sets the reply text
 * and its formatted time, and shows the ask button only for rows whose isCustomer value is 1.
 * Tapping ask opens a bottom dialog and brings up the keyboard. Send trims the text, rejects empty
 * input, and calls FeedbackLogic.getAsk with the adapter-wide msgId. On success the dialog closes
 * and a MyFeedAskEvent carrying the text is posted on EventBus; on failure the dialog closes and
 * the error message is toasted.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.logic.FeedbackLogic;
import com.telsatix.weixuezhubao.personal.model.MyFeedAskEvent;
import com.telsatix.weixuezhubao.personal.model.MyFeedBackReplyBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import org.xutils.x;

public class MyFeedBackRecordAdapter extends RecyclerViewAdapter<MyFeedBackReplyBean> {
    private Context mContext;
    private FeedbackLogic mFeedbackLogic;

    /**
     * Id of the feedback message these replies belong to; every row's ask dialog sends its
     * question under this one id, so the owner must call setMsgId before the user can tap ask (it
     * stays 0 otherwise).
     */
    private int msgId;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public MyFeedBackRecordAdapter(Context context) {
        this.mContext = context;
        // One FeedbackLogic per adapter, shared by every holder's send button.
        mFeedbackLogic = new FeedbackLogic(context);
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new FeedBackRecordHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_my_feedback_rv_item;
    }

    class FeedBackRecordHolder extends DefaultRecyclerViewBodyViewHolder<MyFeedBackReplyBean> {
        @ViewInject(R.id.iv_header)
        private ImageView ivHeader;
        @ViewInject(R.id.tv_desc)
        private TextView tvDesc;
        @ViewInject(R.id.tv_time)
        private TextView tvTime;
        @ViewInject(R.id.tv_ask)
        private TextView tvAsk;

        public FeedBackRecordHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView; bind relies on them, so this must run
            // before any bind call or the fields stay null.
            x.view().inject(this, itemView);
        }

        @Override
        public void bind(View itemView, final MyFeedBackReplyBean bean, int position) {

            ivHeader.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loaded as a Bitmap so the custom target below receives the decoded image; the
            // default avatar is shown both while loading and when loading fails.
            Glide.with(mContext) // 请求的上下文环境
                    .asBitmap()
                    .load(bean.getFaceUrl())
                    .placeholder(R.mipmap.icon_not_login_avatar)
                    .error(R.mipmap.icon_not_login_avatar)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(ivHeader) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Overrides the target's normal display so the bitmap is wrapped in a
                            // circular drawable instead of being set as a square image.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHeader.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            tvDesc.setText(bean.getReplyMsg());
            // The reply time is formatted with the pattern held in the format_date3 string
            // resource.
            tvTime.setText(DateUtil.formatDateToString(bean.getReplyTime(), mContext.getString(R.string.format_date3)));
            // Only isCustomer == 1 shows the ask button; every other value hides it. Both branches
            // set visibility so a recycled row never keeps the state of the item it showed before.
            if (bean.getIsCustomer() == 1) {
                tvAsk.setVisibility(View.VISIBLE);
            } else {
                tvAsk.setVisibility(View.GONE);
            }
            // The listener is set on every bind, even when the button is hidden, and reads nothing
            // from this bean; the question goes under the adapter's msgId.
            tvAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });

        }

        /**
         * Builds a new dialog on each call, pinned to the bottom of the screen, full display width
         * and 8% of display height; with a 1920 px tall display the height is (int) 153.6 = 153
         * px.
         */
        public void showDialog() {

            //弹窗
            View dialogView = View.inflate(mContext, R.layout.dialog_ask, null);
            final Dialog mdialog = new Dialog(mContext, R.style.mydialog);
            Window win = mdialog.getWindow();
            win.setContentView(dialogView);
            win.setGravity(Gravity.BOTTOM);
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.height = (int) (display.getHeight() * 0.08);
            lp.width = (int) (display.getWidth() * 1.0);
            win.setAttributes(lp);
            mdialog.setCanceledOnTouchOutside(true); // 外部点击取消
            mdialog.setCancelable(true);
            mdialog.show();

            final EditText etAsk = dialogView.findViewById(R.id.et_ask);

            // Waits 300 ms after show() before focusing the field and asking for the keyboard, so
            // the request runs once the dialog window is on screen.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    showInput(etAsk);

                }

            }, 300);
            final TextView tvSend = dialogView.findViewById(R.id.tv_send);
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed first, so input made only of spaces counts as empty and is stopped
                    // by the check below without a request.
                    final String ask = etAsk.getText().toString().trim();
                    if (TextUtils.isEmpty(ask)) {
                        Toast.makeText(mContext, "内容不能为空！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The trimmed text is captured as final so the success event carries exactly
                    // the text that was sent.
                    mFeedbackLogic.getAsk(getMsgId(), ask, new ResponseListener<Object>() {
                        @Override
                        public void onSuccess(int code, Object message) {
                            mdialog.dismiss();
                            EventBus.getDefault().post(new MyFeedAskEvent(ask));
                        }

                        @Override
                        public void onFailed(String message) {
                            // The dialog closes on failure too, so the typed text is discarded and
                            // the server's message is shown as a toast.
                            mdialog.dismiss();
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }

        /**
         * Makes the field focusable, including in touch mode, before requesting focus, then asks
         * the input method service to show the soft keyboard for it with no flags.
         */
        public void showInput(EditText text) {
            text.setFocusable(true);
            text.setFocusableInTouchMode(true);
            //请求获得焦点
            text.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) text.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(text, 0);
        }
    }
}
