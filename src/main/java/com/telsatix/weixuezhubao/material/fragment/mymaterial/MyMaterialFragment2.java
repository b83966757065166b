/*
 * Hosts two swipeable tabs in a ViewPager linked to a TabLayout: the library and the favourites.
 * Each tab is a MaterialFragment with status 0 or 1, or an UnLoginedFragment when no stored user
 * info is found. onPageSelected tracks the current page, so setMaterialFormat can pass a format to
 * the visible tab. A LoginEvent builds both tab fragments again for the new login state and gives
 * them to the adapter. EventBus registration happens in initFragmentView and is removed in
 * onDestroy.
 */
package com.telsatix.weixuezhubao.material.fragment.mymaterial;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.fragment.UnLoginedFragment;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.material.adapter.FragmentAdapter;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微素材
 * 
 */
public class MyMaterialFragment2 extends BaseFragment implements ViewPager.OnPageChangeListener {
    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;// 给view_pager添加Adapter，设置OnPageChangeListener

    @ViewInject(R.id.tab_layout)
    private TabLayout mTableLayout;// 设置左右滑动的切换按钮

    private FragmentAdapter mFragmentAdapter;

    private List<Fragment> mFragments;

    private List<String> mTitles;

    /**
     * Set by onPageSelected. It starts at 0, the first tab, and indexes mFragments.
     */
    private int mCurrentIndex;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_my_metrial2;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

    }

    @SuppressWarnings("deprecation")
    @Override
    public void initFragmentView(View view) {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mFragments = new ArrayList<Fragment>();
        mTitles = new ArrayList<String>();

        // Titles and fragments are added in the same order, so index i of each list belongs to tab
        // i.
        mTitles.add(getString(R.string.buy_material));// 素材库
        mTitles.add(getString(R.string.collected_material));// 收藏的素材

        mFragments.add(getMaterialFragment(0));// 素材库
        mFragments.add(getMaterialFragment(1));// 收藏

        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mFragmentAdapter); // 给view_pager添加Adapter，设置OnPageChangeListener
        // A limit of 2 keeps both pages in memory, so each tab's fragment stays alive while the
        // other one is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(this);
        mTableLayout.setupWithViewPager(mViewPager); // TabLayout 与 ViewPage 关联
        // 修改选中时的高度
        mTableLayout.setSelectedTabIndicatorHeight(0);
    }

    // 根据状态拿素材列表，根据登录状态返回列表
    private Fragment getMaterialFragment(int metrialStutas) {

        // The login state is checked on every call. No stored user info gives a placeholder page
        // with a login message.
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
            Bundle args = new Bundle();
            args.putString("msg",
                    getString(R.string.not_login_show_msg_material));
            return Fragment.instantiate(getActivity(), UnLoginedFragment.class.getName(), args);

        } else {
            Bundle args = new Bundle();
            // The key must match the spelling that MaterialFragment.getFragmentArguments reads.
            args.putInt("material_stauts", metrialStutas);
            return Fragment.instantiate(getActivity(), MaterialFragment.class.getName(), args);

        }
    }

    // 设置mFragment的格式
    public void setMaterialFormat(int newFormat) {
        // The current tab is an UnLoginedFragment when no user is logged in; it has no format to
        // set.
        Fragment current = mFragments.get(mCurrentIndex);
        if (current instanceof MaterialFragment) {
            MaterialFragment fragment = (MaterialFragment) current;
            fragment.setFormat(newFormat);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 滚动结束后的页面选择
    @Override
    public void onPageSelected(int position) {
        // 记录当前页
        mCurrentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int statue) {
    }

    // 如果出现登录信息不一致，那么用户登录之后，更新列表数据。
    public void onEventMainThread(LoginEvent event) {
        // The tab fragments are built again from the current login state. mCurrentIndex is kept,
        // so setMaterialFormat reaches the new fragment at the same tab.
        List<Fragment> newFragments = new ArrayList<Fragment>();
        newFragments.add(getMaterialFragment(0));
        newFragments.add(getMaterialFragment(1));

        mFragmentAdapter.setFragments(newFragments);
        mFragments = newFragments;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mFragments != null) {
            mFragments.clear();
            mFragments = null;
        }
        if (mTitles != null) {
            mTitles.clear();
        }
        mTableLayout = null;
        mTitles = null;
        mViewPager = null;
        mFragmentAdapter = null;

        super.onDestroy();
    }

}
