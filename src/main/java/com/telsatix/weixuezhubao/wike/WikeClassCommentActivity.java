/*
 * Shows the comment list of one class inside a HistotyLiveCommentFragment placed in
 * R.id.fragment_container, and sets the title from the class. The class comes either as a
 * serialized "wikeClass" extra, which is used at once, or as an int "wikeClassId" extra. In the
 * second case getWikeClass loads it through WikeLogic and builds the fragment when the response
 * arrives. If neither extra is present, the container stays empty.
 */
package com.telsatix.weixuezhubao.wike;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.fragment.HistotyLiveCommentFragment;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.WikeClass;

public class WikeClassCommentActivity extends BaseActivity {

    private WikeLogic mWikeLogic;
    private WikeClass mWikeClass;
    private int wikeClassId;

    @Override
    public void initView() {
        mWikeLogic = new WikeLogic(this);
        mWikeClass = (WikeClass) getIntent().getSerializableExtra("wikeClass");
        // -1 is the "no id" marker tested below, so an intent that really carries id -1 is treated
        // as having no id.
        wikeClassId = getIntent().getIntExtra("wikeClassId", -1);
        // A passed class object takes precedence; the id is only used when no object came with the
        // intent.
        if (mWikeClass == null) {
            if(wikeClassId!=-1){
                getWikeClass();
            }
        }else{
            Bundle bundle = new Bundle();
            if (mWikeClass != null) {
                bundle.putSerializable("wikeClass", mWikeClass);
                getCustomTitleView().setText(mWikeClass.getcTitle());
            }
            // Plain commit() is fine here because initView runs while the activity is being set
            // up, before any state is saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            Fragment.instantiate(this, HistotyLiveCommentFragment.class.getName(), bundle), "HistotyLiveCommentFragment")
                    .commit();
        }

    }

    /**
     * Requests the class by id as a string; the listener shows a progress dialog during the call
     * and swaps in the comment fragment on success.
     */
    public void getWikeClass() {
        mWikeLogic.getWikeDetail(String.valueOf(wikeClassId), new ResponseListener<WikeClass>() {
            // The dialog belongs to this one listener; the null check in onStart keeps a repeated
            // onStart from opening a second dialog.
            SVProgressHUD mSVProgressHUD;

            @Override
            public void onStart() {
                super.onStart();
                if (mSVProgressHUD == null) {
                    mSVProgressHUD = new SVProgressHUD(WikeClassCommentActivity.this);
                    mSVProgressHUD.showWithStatus("正在加载数据...");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The dialog is dismissed only while the activity is still alive, but the field is
                // cleared either way so a later onStart creates a new one.
                if (!isFinishing() && mSVProgressHUD!=null && mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
                mSVProgressHUD = null;
            }

            @Override
            public void onSuccess(int pageNumber, WikeClass wikeClass) {
                // On a null result or a closing activity, nothing is built and the title and
                // container stay unchanged.
                if(wikeClass==null ||isFinishing()){
                    return;
                }
                mWikeClass = wikeClass;
                Bundle bundle = new Bundle();
                if (mWikeClass != null) {
                    bundle.putSerializable("wikeClass", mWikeClass);
                    // Only this fetched path passes flag 1; the intent path in initView leaves it
                    // out.
                    bundle.putInt("flag", 1);
                    getCustomTitleView().setText(mWikeClass.getcTitle());
                }
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container,
                                Fragment.instantiate(WikeClassCommentActivity.this, HistotyLiveCommentFragment.class.getName(), bundle), "HistotyLiveCommentFragment")
                        .commitAllowingStateLoss();
            }

            @Override
            public void onFailed(String message) {
                if(!isFinishing())
                showToast(message);
            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_wike_class_comment;
    }
}
