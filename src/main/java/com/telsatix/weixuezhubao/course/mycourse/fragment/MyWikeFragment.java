/*
 * Shows either a not-logged-in placeholder or the user's live course list, choosing by whether the
 * application holds user info. It switches between them whenever a LoginEvent is posted on
 * EventBus. The two views live in separate containers; each switch removes the fragment from the
 * other container and replaces its own, so only one is present at a time. Registration happens in
 * initFragmentView and is undone in onDestroy.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.fragment.UnLoginedFragment;
import com.telsatix.weixuezhubao.wike.fragment.WikeSearchFragment;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;

import de.greenrobot.event.EventBus;

public class MyWikeFragment extends BaseFragment {

    /**
     * Filled from the "busId" argument and forwarded to the course list. It becomes null if the
     * bundle lacks that key.
     */
    String busId = "";

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_my_wike;
    }

    @Override
    public void getFragmentArguments(Bundle bundle) {
        if (null != bundle) {
            busId = bundle.getString("busId");
        }
    }

    @Override
    public void initFragmentView(View view) {
        // isRegistered prevents a second registration if the view is initialised again, because
        // EventBus rejects that with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (null == WxApplication.newInstance().getUserInfo()) {
            //没有登录
            unLogin();
        } else {
            //已经登录
            loginLoadData();
        }
    }

    private void unLogin() {
        Bundle mBundle = new Bundle();
        mBundle.putString("msg", getString(R.string.not_login_show_msg_course));
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment old = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (null != old) {
            transaction.remove(old);
        }
        // commitAllowingStateLoss lets the swap run even when a login event arrives after the
        // state has been saved, where commit would throw.
        transaction.replace(R.id.fragment_unlogin, Fragment.instantiate(getContext(), UnLoginedFragment.class.getName(), mBundle)).commitAllowingStateLoss();
    }

    private void loginLoadData() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("courseType", WikeSearchFragment.MY_LIVE_COURSE);
        mBundle.putString("busId",busId);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment old = getChildFragmentManager().findFragmentById(R.id.fragment_unlogin);
        if (null != old) {
            transaction.remove(old);
        }
        transaction.replace(R.id.fragment_container, Fragment.instantiate(getActivity(), WikeSearchFragment.class.getName(), mBundle), "WikeFragment3").commitAllowingStateLoss();
    }

    /**
     * EventBus calls this method on the main thread because of its onEventMainThread name. A
     * cancelled login falls back to the placeholder.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if (!loginEvent.isCancel()) {
            //已经登录
            loginLoadData();
        } else {
            //没有登录
            unLogin();
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
