/*
 * Shows topic materials in a two-page pager, with popularity first and newest second. Each page is
 * an AllTopicMaterialFragment built with a sortType argument and the from-org flag. initView
 * builds the fragment list once, and both onSort and search index into that same list, so its
 * order must match the indicator's tab order. A sort click flips the chosen page's direction and
 * swaps that tab's arrow icon. A search from the keyboard action or the search icon pushes the
 * trimmed keyword to every page whose view exists.
 */
package com.telsatix.weixuezhubao.material;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.material.adapter.ViewPagerAdapter;
import com.telsatix.weixuezhubao.material.fragment.materiallibrary.AllTopicMaterialFragment;
import com.telsatix.weixuezhubao.widget.ClearEditText;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全部素材专题: 人气/上新两页, 可按关键字搜索, 上新页可切换排序.
 */
public class AllTopicMaterialActivity extends BaseActivity implements ViewPagerIndicator.OnSortListener, TextView.OnEditorActionListener {
    /**
     * Boolean intent extra, false when missing. True switches the title and is passed to both
     * pages as fromOrg.
     */
    public static final String INTENT_FROM_ORG = "org";

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_indicator)
    private ViewPagerIndicator mViewPagerIndicator;
    @ViewInject(R.id.et_keywords)
    private ClearEditText edKeywords;
    private List<Fragment> mFragments;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_material_tabs;
    }

    @Override
    public void initView() {
        boolean fromOrg = getIntent().getBooleanExtra(INTENT_FROM_ORG, false);
        getCustomTitleView().setText(fromOrg ? R.string.material_topic_org_title : R.string.material_topic_all_title);
        mFragments = new ArrayList<>();
        mFragments.add(getFragment(1, fromOrg));// 人气
        mFragments.add(getFragment(2, fromOrg));// 上新
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments));
        // With only two pages, a limit of 2 keeps both pages alive while the user swipes between
        // them, so search can usually reach both.
        mViewPager.setOffscreenPageLimit(2);
        mViewPagerIndicator.setOnSortListener(this);
        // Only the second tab gets a sort arrow. The null entry leaves the popularity tab without
        // an icon, so it offers no direction toggle.
        mViewPagerIndicator.setTitleIcons(Arrays.asList((Drawable) null, getResources().getDrawable(R.drawable.icon_sort_down)), 2);
        mViewPagerIndicator.setVisibleTabCount(2);
        mViewPagerIndicator.setTabItemTitles(Arrays.asList(getResources().getStringArray(R.array.material_sort_title)));
        mViewPagerIndicator.setViewPager(mViewPager, 0);
        edKeywords.setOnEditorActionListener(this);
    }

    /**
     * sortType 1 is the popularity page and 2 the newest page, matching the tab comments in
     * initView.
     */
    private Fragment getFragment(int sortType, boolean fromOrg) {
        Bundle bundle = new Bundle();
        bundle.putInt("sortType", sortType);
        bundle.putBoolean("fromOrg", fromOrg);
        Fragment fragment = new AllTopicMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSort(int index) {
        // The tab index is used directly as the list index, so the tabs and mFragments must stay
        // in the same order.
        AllTopicMaterialFragment fragment = (AllTopicMaterialFragment) mFragments.get(index);
        // Toggles direction: a page that is currently ascending is given 1 and its tab shows the
        // down arrow; otherwise it is given 0 and shows the up arrow.
        int desc = fragment.isAscending() ? 1 : 0;
        fragment.sortByType(desc);
        mViewPagerIndicator.setTabItemIcon(getResources().getDrawable(desc == 1 ? R.drawable.icon_sort_down : R.drawable.icon_sort_up), index);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the search IME action, or Enter from keyboards that send a raw key event. event
        // is null for plain IME actions, hence the null check. Returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            search();
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_search)
    public void searchClick(View v) {
        search();
    }

    /**
     * 所有已创建的页按新关键字从第一页重新加载, 空关键字即全部专题.
     */
    private void search() {
        String keywords = edKeywords.getText().toString().trim();
        for (Fragment fragment : mFragments) {
            // A page whose view is not yet created is skipped and keeps its old keyword.
            if (fragment.getView() != null) {
                ((AllTopicMaterialFragment) fragment).setSearchKey(keywords);
            }
        }
    }
}
