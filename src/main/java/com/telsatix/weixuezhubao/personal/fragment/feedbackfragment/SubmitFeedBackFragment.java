/*
 * Collects a feedback text and a contact string, checks them locally, and sends them through
 * FeedbackLogic with a listener that shows a progress HUD while the request runs. On success the
 * fields are cleared. One second later the host activity is either asked to refresh or finished,
 * depending on whether a logged-in user is stored in WxApplication. The host is reached only if it
 * implements RefreshFeedbackListener; it is captured in onAttach and dropped in onDestroy. The
 * submit button's enabled state is set in loadData from the base class's network flag.
 */
package com.telsatix.weixuezhubao.personal.fragment.feedbackfragment;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.logic.FeedbackLogic;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 提交反馈界面
 */
public class SubmitFeedBackFragment extends BaseFragment implements TextWatcher
{

    /**
     * Filled by xUtils view injection from the layout returned by getFragmentContentView, so each
     * of these ids must exist in that layout.
     */
    @ViewInject(R.id.et_feedback)
    private EditText mEtFeedBack;

    @ViewInject(R.id.et_link)
    private EditText mEtLink;

    @ViewInject(R.id.btn_submit_feedback)
    private Button mBtSubmit;

    private FeedbackLogic mFeedbackLogic;

    /**
     * Stays null when the host activity does not implement the interface, and then the delayed
     * task does nothing at all.
     */
    private RefreshFeedbackListener refreshFeedbackListenenr;

    public interface RefreshFeedbackListener
    {
        void refreshFragment(boolean refresh);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof RefreshFeedbackListener)
        {
            refreshFeedbackListenenr = (RefreshFeedbackListener) context;
        }
    }

    @Override
    public void initFragmentView(View view)
    {
        mEtFeedBack.addTextChangedListener(this);
        mEtLink.addTextChangedListener(this);
        mFeedbackLogic = new FeedbackLogic(getActivity());
    }

    @Override
    public void loadData()
    {
        // The button reflects the connectivity flag as the base class holds it at the moment
        // loadData runs.
        mBtSubmit.setEnabled(mNetworkConnected);
    }

    @OnClick(R.id.btn_submit_feedback)
    public void submitFeedback(View view)
    {
        String feedback = mEtFeedBack.getText().toString();
        String link = mEtLink.getText().toString();

        // Emptiness is checked on the trimmed text, so input of only spaces counts as empty, but
        // the untrimmed strings are what get validated and sent.
        if (TextUtils.isEmpty(feedback.trim()))
        {
            showToast(R.string.feedback_empty);
            return;
        }

        if (TextUtils.isEmpty(link.trim()))
        {
            showToast(R.string.feedback_link_empty);
            return;
        }

        // 判断联系方式是否有效
        if (!VerifyUtils.isMobileNumber(link) && !VerifyUtils.isQQ(link) && !VerifyUtils.isEmail(link))
        {
            // Reached only when the contact passes none of the mobile, QQ or email checks; passing
            // any one of them is enough to submit.
            showToast(getString(R.string.feedback_input_corrent_contact));
            return;
        }

        mFeedbackLogic.submitFeedback(feedback, link, onResponseListener);
    }

    /**
     * One anonymous listener instance serves every submission from this fragment, and its HUD
     * field belongs to that instance, not to the fragment.
     */
    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>()
    {
        SVProgressHUD mSVProgressHUD;

        public void onStart()
        {
            super.onStart();
            if (null == mSVProgressHUD)
            {
                mSVProgressHUD = new SVProgressHUD(getActivity());
                mSVProgressHUD.showWithStatus("正在提交...");
            }
        }

        public void onFinished()
        {
            super.onFinished();
            // Dismisses only if a HUD was created and is still on screen, so a finish with no
            // visible HUD does nothing.
            if (null != mSVProgressHUD && mSVProgressHUD.isShowing())
            {
                mSVProgressHUD.dismiss();
            }
        }

        @Override
        public void onSuccess(int code, Object data)
        {
            // A response that arrives after onDestroy finds the views nulled and is dropped.
            if (null == mEtFeedBack)
            {
                return;
            }
            showToast(R.string.feedback_success);
            // The refresh is scheduled first. The fields are then cleared at once and cleared
            // again when the delayed task runs.
            delayedRefresh();
            mEtFeedBack.setText("");
            mEtLink.setText("");
        }

        @Override
        public void onFailed(String str)
        {
            showToast(R.string.feedback_failed);
        }
    };

    private void delayedRefresh()
    {
        // new Handler() binds to the Looper of the calling thread, so this callback must arrive on
        // a thread that has one; the task runs 1000 ms later on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (refreshFeedbackListenenr != null)
                {
                    mEtFeedBack.setText("");
                    mEtLink.setText("");
                    // With a stored user the host refreshes its list in place; with none, the
                    // hosting activity is closed instead.
                    if (null != WxApplication.newInstance().getUserInfo())
                    {
                        refreshFeedbackListenenr.refreshFragment(true);
                    }
                    else
                    {
                        getActivity().finish();
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String feedback = mEtFeedBack.getText().toString();
        String link = mEtLink.getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Views are nulled here; a late response returns early and a delayed refresh sees the
        // nulled listener, so neither touches them.
        refreshFeedbackListenenr = null;
        mFeedbackLogic = null;
        mEtFeedBack = null;
        mEtLink = null;
        mBtSubmit = null;
    }

    @Override
    public int getFragmentContentView()
    {
        return R.layout.fragment_submit_feedback;
    }

}
