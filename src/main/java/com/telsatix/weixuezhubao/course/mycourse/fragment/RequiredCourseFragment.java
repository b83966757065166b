/*
 * Shows compulsory courses in a three-page ViewPager with a tab indicator. Each page is a
 * ChildCourseFragment built with compulsory=1 and its own orderby value, or an UnLoginedFragment
 * when no user info is stored. initFragmentView builds the pages, the titles, the adapter and the
 * indicator, and registers for EventBus events. A LoginEvent rebuilds the pages so the login check
 * runs again, and setSrcOrgId pushes a new organisation id into the live pages.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.fragment.UnLoginedFragment;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.material.adapter.FragmentAdapter;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 指定课程
 *
 */
public class RequiredCourseFragment extends BaseFragment{
	
	@ViewInject(R.id.viewpager_indicator)
	private ViewPagerIndicator mViewPagerIndicator;
	@ViewInject(R.id.viewpager)
	private ViewPager mViewPager;
	private List<Fragment> mFragments;
	private List<String> mTitles;
	private FragmentAdapter mFragmentAdapter;
	public String srcOrgId;
	@Override
	public void getFragmentArguments(Bundle args) {
		super.getFragmentArguments(args);
		if (getArguments() != null) {
			// The id is later copied into each new page's bundle by getChildCourseFragment, but
			// only when it is non-empty.
			srcOrgId = args.getString("srcOrgId");
		}
	}
	
	/**
	 * 设置机构id，并刷新当前页面的数据
	 * @param srcOrgId
	 */
	public void setSrcOrgId(String srcOrgId){
		this.srcOrgId = srcOrgId;
		if(null != mFragments && mViewPager != null){
			// Walks mFragments, so it must stay parallel to the adapter; every child is given
			// the new organisation id and reloaded.
			for (Fragment currentFragment : mFragments) {
				//when not logged in the page holds an UnLoginedFragment
				if (currentFragment instanceof ChildCourseFragment) {
					ChildCourseFragment childCourseFragment = (ChildCourseFragment) currentFragment;
					childCourseFragment.setSrcOrgId(srcOrgId);
					childCourseFragment.loadData();
				}
			}
		}
	}

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_required_course;
	}	

	@Override
	public void initFragmentView(View v) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mFragments = new ArrayList<Fragment>();
		mTitles = new ArrayList<String>();
		//add fragments
		mFragments.add(getChildCourseFragment(3));
		mFragments.add(getChildCourseFragment(1));
		mFragments.add(getChildCourseFragment(2));
		//add titles
		mTitles.addAll(Arrays.asList(getResources().getStringArray(R.array.mycourse_orderby)));
		mViewPagerIndicator.setVisibleTabCount(3);
		mViewPagerIndicator.setTabItemTitles(mTitles);
		mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
		//set the adpter,limit and the viewpager which is used by the viewpagerIndicator
		mViewPager.setAdapter(mFragmentAdapter);	
		// With three pages, this limit keeps every page alive, so setSrcOrgId reaches the children
		// without them being recreated.
		mViewPager.setOffscreenPageLimit(3);
		mViewPagerIndicator.setViewPager(mViewPager, 0);
	}
	
	private Fragment getChildCourseFragment(int orderby){
		//if user is not login,return a Fragment
		if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
			Bundle bundle = new Bundle();
			bundle.putString("msg", getString(R.string.not_login_show_msg_course));
			return Fragment.instantiate(getActivity(), UnLoginedFragment.class.getName(), bundle);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("compulsory", 1);
		bundle.putInt("orderby", orderby);
		if (!TextUtils.isEmpty(srcOrgId)) {
			bundle.putString("srcOrgId", srcOrgId);
		}
		return Fragment.instantiate(getActivity(), ChildCourseFragment.class.getName(), bundle);
	}
	
	/**
	 * The local list shadows the field. It is handed to the adapter first and then stored, so
	 * setSrcOrgId walks the same pages the adapter shows.
	 */
	public void onEventMainThread(LoginEvent event) {
		List<Fragment> mFragments = new ArrayList<Fragment>();
		mFragments.add(getChildCourseFragment(3));
		mFragments.add(getChildCourseFragment(1));
		mFragments.add(getChildCourseFragment(2));
		mFragmentAdapter.setFragments(mFragments);
		this.mFragments = mFragments;
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// The shared list is cleared so the page references are dropped along with the views.
		if (mFragments != null) {
			mFragments.clear();
			mFragments = null;
		}
		mViewPager = null;
		mViewPagerIndicator = null;
		super.onDestroy();
	}
}
