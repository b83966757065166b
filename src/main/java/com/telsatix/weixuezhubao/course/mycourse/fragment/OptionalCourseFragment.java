/*
 * Builds a three-tab pager of course lists. Each page is a ChildCourseFragment with compulsory set
 * to 0 and its own orderby value, or a not-logged-in placeholder when no user info is stored in
 * the local database. Tab titles come from the mycourse_orderby string array, so the fragment
 * order 3, 1, 2 must match the order of those titles. A LoginEvent from EventBus rebuilds all
 * three pages and passes them to the adapter through setFragments.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.fragment.UnLoginedFragment;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.adapter.FragmentAdapter;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionalCourseFragment extends BaseFragment {

    @ViewInject(R.id.viewpager_indicator)
    private ViewPagerIndicator mViewPagerIndicator;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private FragmentAdapter mFragmentAdapter;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_required_course;
    }

    @Override
    public void initFragmentView(View view) {
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mFragments = new ArrayList<>();
        List<String> dataStr = new ArrayList<>();
        Fragment fragment3 = getChildCourseFragment(3);
        Fragment fragment1 = getChildCourseFragment(1);
        Fragment fragment2 = getChildCourseFragment(2);
        mFragments.add(fragment3);
        mFragments.add(fragment1);
        mFragments.add(fragment2);
        String[] strings = getResources().getStringArray(R.array.mycourse_orderby);
        dataStr.addAll(Arrays.asList(strings));
        mViewPagerIndicator.setVisibleTabCount(3);
        mViewPagerIndicator.setTabItemTitles(dataStr, true);
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, dataStr);
        mViewPager.setAdapter(mFragmentAdapter);
        // An offscreen limit of 3 covers every page, so none of the three fragments is destroyed
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPagerIndicator.setViewPager(mViewPager, 0);
    }

    private Fragment getChildCourseFragment(int type) {
        Fragment f = null;
        // Login state is read from the local database on each call, so every page reflects the
        // state at the time it is built.
        UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (null == info) {
            //没有登录
            Bundle mBundle = new Bundle();
            mBundle.putString("msg", getString(R.string.not_login_show_msg_course));
            f = Fragment.instantiate(getActivity(), UnLoginedFragment.class.getName(), mBundle);
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putInt("compulsory", 0);
            mBundle.putInt("orderby", type);
            f = Fragment.instantiate(getActivity(), ChildCourseFragment.class.getName(), mBundle);
        }
        return f;
    }

    /**
     * Runs on the main thread for both login and cancel. Every page is rebuilt, because
     * getChildCourseFragment chooses between the placeholder and the list from the stored user
     * info.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        List<Fragment> fs = new ArrayList<>();
        Fragment fragment3 = getChildCourseFragment(3);
        Fragment fragment1 = getChildCourseFragment(1);
        Fragment fragment2 = getChildCourseFragment(2);
        fs.add(fragment3);
        fs.add(fragment1);
        fs.add(fragment2);
        mFragmentAdapter.setFragments(fs);
        // mFragments is reassigned to the new list so that onDestroy clears the pages now in use.
        mFragments = fs;
    }


    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (null != mFragments) {
            mFragments.clear();
            mFragments = null;
        }
        mViewPager = null;
        mViewPagerIndicator = null;
        super.onDestroy();
    }
}
