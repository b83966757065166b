/*
 * Hosts a statistics child fragment and a web view child fragment, then fetches the user's overall
 * ranks and hands them to the statistics fragment. The two steps are linked only by the tag
 * "ResultStatisticsFragment2", used both when the fragment is added and when it is looked up in
 * the response callback.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WebViewFragment;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.logic.ICourseLogic;
import com.telsatix.weixuezhubao.course.model.Ranks;

import java.util.List;

public class MyResultFragment extends BaseFragment {

    private ICourseLogic courseLogic;

    private List<Fragment> mFragments;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_my_result;
    }

    @Override
    public void initFragmentView(View view) {

        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.result_framelayout, Fragment.instantiate(getActivity(), ResultStatisticsFragment2.class.getName()), "ResultStatisticsFragment2").commit();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isBoss", false);
        fragmentManager.beginTransaction().replace(R.id.fragment_webview, Fragment.instantiate(getActivity(), WebViewFragment.class.getName(), mBundle), "WebViewFragment").commit();
        courseLogic = new CourseLogic(getActivity());
    }

    @Override
    public void loadData() {
        // Offline, no request is sent, and nothing in this class retries it later.
        if (mNetworkConnected) {
            courseLogic.myRanksOverall(onResponseListener);
        }
    }

    private ResponseListener<Ranks> onResponseListener = new ResponseListener<Ranks>() {


        @Override
        public void onSuccess(int total, Ranks data) {
            if (null != data) {
                // The lookup can return null, for example before the committed transaction has run
                // or after the child is gone, so the data is set only when the fragment is found.
                ResultStatisticsFragment2 resultStatisticsFragment2 = (ResultStatisticsFragment2) getChildFragmentManager().findFragmentByTag("ResultStatisticsFragment2");
                if (null != resultStatisticsFragment2) {
                    resultStatisticsFragment2.setData(data);
                }
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mFragments) {
            mFragments.clear();
        }
        // Nulling the field does not affect the listener object already passed to a request that
        // was sent earlier.
        onResponseListener = null;
        mFragments = null;
        courseLogic = null;
    }
}
