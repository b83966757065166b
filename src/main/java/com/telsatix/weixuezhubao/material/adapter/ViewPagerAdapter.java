/*
 * Serves pager pages from a list handed in by the caller. The list is kept by reference, not
 * copied, so position n is always mFragments.get(n), and activities index the same list by tab
 * position.
 */
package com.telsatix.weixuezhubao.material.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of throwing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
