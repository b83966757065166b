/*
 * Shows search results for the "keywords" extra as two WikeSearchFragment pages in a ViewPager,
 * titled 上课时间 and 报名人数 by a ViewPagerIndicator. Each page gets the same keywords with its own
 * sort_type, and isLiveCourse adds courseType LIVE_COURSE to both. Only tab 0 is sortable and
 * carries an icon; the indicator reports taps on it to onSort, which reverses that page's order
 * and swaps the icon.
 */
package com.telsatix.weixuezhubao.wike;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.material.adapter.ViewPagerAdapter;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.telsatix.weixuezhubao.wike.fragment.WikeSearchFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WikeSearchResultActivity extends BaseActivity implements ViewPagerIndicator.OnSortListener {

    @ViewInject(R.id.viewpager_indicator)
    ViewPagerIndicator mViewPagerIndicator;
    @ViewInject(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Holds the same instances given to the adapter, so onSort can reach a page by its tab
     * position.
     */
    List<Fragment> mFragments;
    @Override
    public void initView() {
        getCustomTitleView().setText("搜索结果");
        String keywords = getIntent().getStringExtra("keywords");
        boolean isLiveCourse = getIntent().getBooleanExtra("isLiveCourse", false);
        mFragments=new ArrayList<>();
        // List index equals tab position: page 0 gets sort_type 1 and page 1 gets sort_type 2.
        mFragments.add(createFragment(keywords, 1, isLiveCourse));
        mFragments.add(createFragment(keywords, 2, isLiveCourse));
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),mFragments));
        // Tab 0 starts with the down icon; the null entry leaves tab 1 without one.
        Drawable[] mTitleIcons={getResources().getDrawable(R.drawable.icon_sort_down),null};
        mViewPagerIndicator.setVisibleTabCount(2);
        mViewPagerIndicator.setCanSortIndex(0);
        mViewPagerIndicator.setTitleIcons(Arrays.asList(mTitleIcons),2);
        mViewPagerIndicator.setTabItemTitles(Arrays.asList(new String[]{"上课时间", "报名人数"}));
        mViewPagerIndicator.setOnSortListener(this);
        // Binds the indicator to the pager after titles, icons and listener are set, opening on
        // page 0.
        mViewPagerIndicator.setViewPager(mViewPager, 0);
    }

    private Fragment createFragment(String keywords, int sortType, boolean isLiveCourse) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", keywords);
        bundle.putInt("sort_type", sortType);
        // When false, the courseType key is left out of the arguments entirely.
        if (isLiveCourse) {
            bundle.putInt("courseType", WikeSearchFragment.LIVE_COURSE);
        }
        return Fragment.instantiate(WikeSearchResultActivity.this, WikeSearchFragment.class.getName(), bundle);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_wike_search_result;
    }

    @Override
    public void onSort(int position) {
        // Positions past the end, or an empty or null list, are ignored.
        if(this.mFragments!=null && this.mFragments.size()>0 && position<this.mFragments.size()) {
            // The cast holds because createFragment builds every entry as a WikeSearchFragment.
            WikeSearchFragment wikeSearchFragment = (WikeSearchFragment) this.mFragments.get(position);
            // Flips the order: an ascending fragment gets desc 1, any other 0; then shows the
            // down icon for 1 and the up icon for 0.
            int newDesc=wikeSearchFragment.isAscending()?1:0;
            wikeSearchFragment.setDesc(newDesc);
            // Example: an ascending page gets newDesc 1, so the tab shows icon_sort_down.
            Drawable drawable=getResources().getDrawable(newDesc==1?R.drawable.icon_sort_down:R.drawable.icon_sort_up);
            mViewPagerIndicator.setTabItemIcon(drawable,position);
        }
    }
}
