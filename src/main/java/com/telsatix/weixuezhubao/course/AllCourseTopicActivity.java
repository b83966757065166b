/*
 * Shows the course-topic list as two swipeable pages, one per sort mode, with a keyword search box
 * above them. initView reads two boolean intent extras to choose the title. It then builds both
 * pages from the same fragment class, each with its sort code and those extras. The pager, the tab
 * indicator and onSort all rely on list order: index 0 sorts by popularity and index 1 by newest.
 * A search writes the keyword and page 1 into every page, loads the visible page at once, and
 * flags the other page to load when a swipe settles on it.
 */
package com.telsatix.weixuezhubao.course;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.course.courselibrary.AllCourseTopicFragment;
import com.telsatix.weixuezhubao.material.adapter.ViewPagerAdapter;
import com.telsatix.weixuezhubao.widget.ClearEditText;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 课程专题列表，两个可排序的分页，支持按关键字搜索。
 */
public class AllCourseTopicActivity extends BaseActivity implements ViewPagerIndicator.OnSortListener, TextView.OnEditorActionListener,ViewPagerIndicator.PageChangeListener {
	@ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_indicator)
    private ViewPagerIndicator mViewPagerIndicator;
    /**
     * Both lists are filled in initView and emptied and nulled in onDestroy. mFragments holds two
     * pages whose positions match the tab indexes.
     */
    private List<Fragment> mFragments;
    private List<String> mTitle;
    /**
     * Sort codes stored under each page's "sortType" argument; the popularity page is added first,
     * so tab 0 sorts by popularity.
     */
    public final static int sortHot = 1;// 1：人气
	public final static int sortTime = 2;// 2：上新
	private boolean intentFromOrg = false;// 是否从机构专题直接进入
	/**
	 * Intent extra keys. If both are true, the org flag decides the title, but both values are
	 * still passed to every page.
	 */
	public static final String INTENT_FROM_ORG = "org";
	private boolean intentFromMechanismTopic = false;// 是否从本机构专题直接进入
	public static final String INTENT_FROM_MECHANISM_TOPIC = "mechanism_topic";
    
    @ViewInject(R.id.et_keywords)
	private ClearEditText edKeyworks;
	
	@ViewInject(R.id.iv_search)
	private TextView tvSearch;

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_all_course_topic;
	}

	@Override
	public void initView() {
	    intentFromOrg = getIntent().getBooleanExtra(INTENT_FROM_ORG, false);
	    intentFromMechanismTopic = getIntent().getBooleanExtra(INTENT_FROM_MECHANISM_TOPIC, false);
	    if (intentFromOrg) {
		getCustomTitleView().setText(R.string.all_course_topic_activity_title_org);
	    } else if (intentFromMechanismTopic) {
		// 本机构专题直接进入
		getCustomTitleView().setText("本机构专题");
	    } else {
		getCustomTitleView().setText(R.string.all_course_topic_activity_title);
	    }
	    mFragments = new ArrayList<Fragment>();
	    mTitle = new ArrayList<String>();
	    mFragments.add(getFragment(sortHot));
	    mFragments.add(getFragment(sortTime));
	    // Only the second tab starts with an icon, the down arrow, which is the same arrow onSort
	    // shows for sort type 1.
	    Drawable[] mDrawables = new Drawable[]{null,this.getResources().getDrawable(R.drawable.icon_sort_down)};
	    String titles[] = getResources().getStringArray(R.array.courseOrgSortTitle);
	    mTitle.addAll(Arrays.asList(titles));
		mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments));
		// With two pages, an offscreen limit of 2 keeps both fragments alive, so field writes from
		// search reach a page that keeps its state until it is shown.
		mViewPager.setOffscreenPageLimit(2);
		mViewPagerIndicator.setOnSortListener(this);// 排序点击监听
		mViewPagerIndicator.setTitleIcons(Arrays.asList(mDrawables),2);
		mViewPagerIndicator.setVisibleTabCount(2);
		mViewPagerIndicator.setTabItemTitles(mTitle);
		// Page 0 is shown first. The page-change listener registered next drives the deferred
		// refresh in onPageScrollStateChanged.
		mViewPagerIndicator.setViewPager(mViewPager, 0);
		mViewPagerIndicator.setOnPageChangeListener(this);
		edKeyworks.setOnEditorActionListener(this);
		edKeyworks.setTextWatcher(new KeyWordTextWatcher());
	}
	
	/**
	 * 获取fragment实例
	 * @param sortType
	 * @return Fragment
	 */
	private Fragment getFragment(int sortType) {
	    // These three argument keys tell each page its sort mode and how the screen was entered;
	    // Fragment.instantiate attaches the bundle as the page's arguments.
	    Bundle mBundle = new Bundle();
	    mBundle.putInt("sortType", sortType);
	    mBundle.putBoolean("fromOrg", intentFromOrg);
	    mBundle.putBoolean("mechanismTopic", intentFromMechanismTopic);
	    return Fragment.instantiate(this, AllCourseTopicFragment.class.getName(), mBundle);
	}

	@Override
	public void onSort(int index) {
	    // An index at or past the page count is ignored, so a tab tap with no matching page
	    // changes nothing.
	    if(mFragments!=null&&mFragments.size()>0){
		if(index<mFragments.size()){
		    AllCourseTopicFragment fragment = ((AllCourseTopicFragment)mFragments.get(index));
		    boolean ascending = fragment.isAscending();
		    // The order flips: an ascending fragment gets 1 (descending) and any other 0, and the
		    // icon follows the same value.
		    int sortType = ascending==true?1:0;
		    fragment.sortByType(sortType);
		    mViewPagerIndicator.setTabItemIcon(getResources().getDrawable(sortType==1?R.drawable.icon_sort_down:R.drawable.icon_sort_up), index);
		}
	    }
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if(mFragments!=null){
		mFragments.clear();
	    }
	    mFragments = null;
	    if(mTitle!=null){
		mTitle.clear();
	    }
	    mTitle = null;
	    // References are cleared only after super.onDestroy has run; mContext is a field inherited
	    // from BaseActivity.
	    mContext = null;
	    mViewPagerIndicator = null;
	    mViewPager = null;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	    // Handles both the keyboard's search action and the Enter key; event may be null, hence
	    // the null check. Returning true consumes the action.
	    if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
		search();
		return true;
	    }
	    return false;
	}
	
	@OnClick(value = {R.id.iv_search})
	public void searchClick(View v){
	    search();
	}
	
	/**
	 * 搜索框的点击或回车，updata all fragment
	 */
	public void search(){
	    // Blank or whitespace-only input only shows a toast and leaves every page's state
	    // unchanged.
	    String keywords = edKeyworks.getText().toString().trim();
	    if(keywords==null||"".equals(keywords)){
		showToast("请输入关键字...");
		return;
	    }else{
		// Every page gets the new keyword, page 1 and a pending refresh, so a page that is not on
		// screen reloads when the user swipes to it.
		for (int i = 0; i < mFragments.size(); i++) {
		    ((AllCourseTopicFragment)mFragments.get(i)).keys = keywords;
		    ((AllCourseTopicFragment)mFragments.get(i)).isNeedRefresh = true;
		    ((AllCourseTopicFragment)mFragments.get(i)).mPage = 1;
		}
		// The visible page loads right away. Its pending flag is dropped so the settle handler
		// does not load it a second time. Example: on tab 1, page 1 loads here and page 0 waits
		// for a swipe.
		AllCourseTopicFragment fragment = (AllCourseTopicFragment) mFragments.get(mViewPager.getCurrentItem());
		fragment.isNeedRefresh = false;
		fragment.isClear = true;
		fragment.loadingData();
		InputMethodManager imm = (InputMethodManager) edKeyworks.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
	
	private class KeyWordTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Emptying the box resets every page to an empty keyword, as search does. However, the
			// visible page reloads without isClear being set.
			if (s != null && s.length() == 0) {
				for (int i = 0; i < mFragments.size(); i++) {
				    ((AllCourseTopicFragment)mFragments.get(i)).keys = "";
				    ((AllCourseTopicFragment)mFragments.get(i)).isNeedRefresh = true;
				    ((AllCourseTopicFragment)mFragments.get(i)).mPage = 1;
				}
				AllCourseTopicFragment fragment = (AllCourseTopicFragment) mFragments.get(mViewPager.getCurrentItem());
				fragment.isNeedRefresh = false;
				fragment.loadingData();
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	    // A reload happens only while a swipe is settling, and only if the page read as current
	    // still has a pending refresh. That flag is cleared first, so each search triggers one
	    // load per page.
	    if (state == ViewPager.SCROLL_STATE_SETTLING) {
		// 界面最终确认
		AllCourseTopicFragment fragment = (AllCourseTopicFragment) mFragments
			.get(mViewPager.getCurrentItem());
		if (fragment.isNeedRefresh) {
		    fragment.isNeedRefresh = false;
		    fragment.isClear = true;
		    fragment.mPage = 1;
		    fragment.loadingData();
		}
	    }
	}

	
	@Override
	public void onBackPressed() {
	    // Both Back and the home button report RESULT_OK before closing.
	    setResult(Activity.RESULT_OK);
	    super.onBackPressed();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == android.R.id.home) {
		setResult(Activity.RESULT_OK);
		finish();
		return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
}
