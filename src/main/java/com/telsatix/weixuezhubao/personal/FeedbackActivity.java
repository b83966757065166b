/*
 * Hosts the feedback pages in a ViewPager with a tab indicator. The submit page always comes
 * first, the "my feedback" page is added only when WxApplication has user info, and the feedback
 * list comes last. The tab titles follow the same rule, so tabs and pages line up. As the submit
 * page's refresh listener, it moves to page 1 after a submission and reloads that page when it is
 * the user's own list.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.material.adapter.ViewPagerAdapter;
import com.telsatix.weixuezhubao.personal.fragment.feedbackfragment.FeedBackListFragment;
import com.telsatix.weixuezhubao.personal.fragment.feedbackfragment.MyFeedBackListFragment;
import com.telsatix.weixuezhubao.personal.fragment.feedbackfragment.SubmitFeedBackFragment;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人中心-反馈意见页面
 */
public class FeedbackActivity extends BaseActivity implements SubmitFeedBackFragment.RefreshFeedbackListener{




    @ViewInject(R.id.viewpager_indicator)
    private ViewPagerIndicator mViewPagerIndicator;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    private List<Fragment> mFragments;

    @Override
    public void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        getCustomTitleView().setText(title);
        // The titles array must have at least three entries, because indexes 0 and 2 are read when
        // no user is logged in.
        String[] titles = getResources().getStringArray(R.array.feed_back_titles);
        mFragments = new ArrayList<>();
        // bundle is null, so none of the fragments receives arguments.
        Bundle bundle = null;
        //提交反馈界面
        final Fragment SubmitFeedbackFragment = Fragment.instantiate(this, SubmitFeedBackFragment.class.getName(),bundle);
        mFragments.add(SubmitFeedbackFragment);
        if(WxApplication.newInstance().getUserInfo() != null){
            //我的反馈界面
            Fragment MyFeedbackFragment = Fragment.instantiate(this, MyFeedBackListFragment.class.getName(),bundle);
            mFragments.add(MyFeedbackFragment);
            // Logged in: all three titles and an offscreen limit of 3, so every page stays loaded.
            mViewPagerIndicator.setVisibleTabCount(titles.length);
            mViewPagerIndicator.setTabItemTitles(Arrays.asList(titles));
            mViewPager.setOffscreenPageLimit(3);

        }else{
            // Logged out: two tabs using titles 0 and 2, skipping title 1 to match the missing "my
            // feedback" page.
            mViewPagerIndicator.setVisibleTabCount(titles.length-1);
            List<String> titleList = new ArrayList<>();
            titleList.add(Arrays.asList(titles).get(0));
            titleList.add(Arrays.asList(titles).get(2));
            mViewPagerIndicator.setTabItemTitles(titleList);
            mViewPager.setOffscreenPageLimit(2);
        }
        mViewPagerIndicator.setViewPager(mViewPager,0);
        // Added last, so the feedback list sits at index 2 when logged in and at index 1
        // otherwise.
        Fragment FeedbackListFragment = Fragment.instantiate(this, FeedBackListFragment.class.getName(), bundle);
        mFragments.add(FeedbackListFragment);
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),mFragments));


    }

    /**
     * After a submission, switches to page 1 and reloads it when it is "my feedback".
     */
    @Override
    public void refreshFragment(boolean toRefresh) {
        if(toRefresh){
            mViewPager.setCurrentItem(1);
            // When logged out, page 1 is the feedback list, so the instanceof check fails and only
            // the page switch happens.
            Fragment myFeedBackListFragment = mFragments.get(1);
            if(myFeedBackListFragment instanceof MyFeedBackListFragment){
                ((MyFeedBackListFragment) myFeedBackListFragment).loadData();
            }
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is emptied and the view references are dropped once the activity is destroyed.
        if(mFragments != null){
            mFragments.clear();
        }
        mFragments = null;
        mViewPagerIndicator = null;
        mViewPager = null;
    }
}
