/*
 * Feeds a list of fragments and titles to a view pager and lets that list be swapped at runtime. A
 * swap first removes the old fragments from the manager, then installs the new list and notifies
 * the pager.
 */
package com.telsatix.weixuezhubao.material.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter{
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private FragmentManager mFragmentManager;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> fragmentTitles) {
        super(fm);
        this.mFragmentManager = fm;
        this.mFragments = fragments;
        this.mTitles = fragmentTitles;
    }

    public void setFragments(List<Fragment> fragments) {
        if (mFragments != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (Fragment f : mFragments) {
                if(f != null){
                    transaction.remove(f);
                }
            }
            transaction.commitAllowingStateLoss();
            // Runs the removal at once so the manager no longer holds the old fragments when the
            // pager asks getItem for the new ones.
            mFragmentManager.executePendingTransactions();
        }
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return (mFragments == null) ? null : mFragments.get(position);
    }

    @Override
    public int getCount() {
        return (mFragments == null) ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap around by position: with three titles, position 4 gets the title at index 1.
        // A non-null title list must not be empty.
        return (mTitles == null) ? "" : mTitles.get(position % mTitles.size());
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
        // so all pages are rebuilt from the current list.
        return POSITION_NONE;
    }
}
