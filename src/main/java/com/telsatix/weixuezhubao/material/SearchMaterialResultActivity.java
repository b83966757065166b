/*
 * Shows material search results in a two-page pager, with popularity first and newest second. The
 * query is fixed by the intent's keywords or categoryIds extras, so the search box is hidden. Both
 * SearchMaterialFragment pages receive the same query and differ only by sortType. onSort toggles
 * one page's direction and swaps its tab icon, relying on mFragments matching the tab order.
 */
package com.telsatix.weixuezhubao.material;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.material.adapter.ViewPagerAdapter;
import com.telsatix.weixuezhubao.material.fragment.materiallibrary.SearchMaterialFragment;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 素材搜索结果: 按 "keywords" 或分类 "categoryIds" 搜索, 人气/上新两页.
 */
public class SearchMaterialResultActivity extends BaseActivity implements ViewPagerIndicator.OnSortListener {

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_indicator)
    private ViewPagerIndicator mViewPagerIndicator;
    @ViewInject(R.id.ll_search)
    private View llSearch;
    private List<Fragment> mFragments;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_material_tabs;
    }

    @Override
    public void initView() {
        // Either extra may be missing and therefore null; both are passed on to the pages as they
        // are.
        String keywords = getIntent().getStringExtra("keywords");
        String categoryId = getIntent().getStringExtra("categoryIds");
        // A null or empty keyword shows the generic result title; otherwise the keyword itself
        // becomes the title.
        getCustomTitleView().setText(TextUtils.isEmpty(keywords) ? getString(R.string.search_result_title) : keywords);
        // The shared tab layout includes a search box, which is hidden here because the query
        // cannot change on this screen.
        llSearch.setVisibility(View.GONE);
        mFragments = new ArrayList<>();
        mFragments.add(getFragment(keywords, categoryId, 1));// 人气
        mFragments.add(getFragment(keywords, categoryId, 2));// 上新
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments));
        // With two pages, a limit of 2 keeps both pages alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPagerIndicator.setOnSortListener(this);
        mViewPagerIndicator.setTitleIcons(Arrays.asList((Drawable) null, getResources().getDrawable(R.drawable.icon_sort_down)), 2);
        mViewPagerIndicator.setVisibleTabCount(2);
        mViewPagerIndicator.setTabItemTitles(Arrays.asList(getResources().getStringArray(R.array.material_sort_title)));
        mViewPagerIndicator.setViewPager(mViewPager, 0);
    }

    /**
     * Each page gets the same keyword and category, plus sortType 1 for popularity or 2 for
     * newest.
     */
    private Fragment getFragment(String keywords, String categoryId, int sortType) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        // The intent key is categoryIds, but the fragment argument key is categoryId.
        bundle.putString("categoryId", categoryId);
        bundle.putInt("sortType", sortType);
        Fragment fragment = new SearchMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSort(int index) {
        // The tab index is used as the list index, so the tabs and mFragments must share one
        // order.
        SearchMaterialFragment fragment = (SearchMaterialFragment) mFragments.get(index);
        // A page that is currently ascending is given 1 and shows the down arrow; otherwise it is
        // given 0 and shows the up arrow.
        int desc = fragment.isAscending() ? 1 : 0;
        fragment.sortByType(desc);
        mViewPagerIndicator.setTabItemIcon(getResources().getDrawable(desc == 1 ? R.drawable.icon_sort_down : R.drawable.icon_sort_up), index);
    }
}
