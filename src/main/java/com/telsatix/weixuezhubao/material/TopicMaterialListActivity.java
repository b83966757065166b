/*
 * Shows the materials of one topic in a two-page pager, with popularity first and newest second,
 * and a keyword search. The topic comes either from a parcelable TopicMaterial or from separate id
 * and name extras, and only its id is passed to the pages. Both TopicMaterialListFragment pages
 * share that id and differ by sortType. onSort and search index mFragments in tab order. A
 * sourceType of 2 marks the result OK as soon as the page opens.
 */
package com.telsatix.weixuezhubao.material;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.material.adapter.ViewPagerAdapter;
import com.telsatix.weixuezhubao.material.fragment.materiallibrary.TopicMaterialListFragment;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.widget.ClearEditText;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 专题下的素材: 人气/上新两页, 可按关键字搜索.
 * 专题来自 "topic_material", 或 "topic_id" + "topic_name"; "sourceType" 1 机构专区, 2 消息.
 */
public class TopicMaterialListActivity extends BaseActivity implements ViewPagerIndicator.OnSortListener, TextView.OnEditorActionListener {

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_indicator)
    private ViewPagerIndicator mViewPagerIndicator;
    @ViewInject(R.id.et_keywords)
    private ClearEditText edKeywords;
    private List<Fragment> mFragments;

    /**
     * Starts the screen with the parcelable topic. sourceType is set to 1 for the org area and 0
     * otherwise; this launcher never sets 2.
     */
    public static void openActivity(Context context, TopicMaterial topicMaterial, boolean fromOrg) {
        Intent intent = new Intent(context, TopicMaterialListActivity.class);
        intent.putExtra("topic_material", topicMaterial);
        intent.putExtra("sourceType", fromOrg ? 1 : 0);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_material_tabs;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        TopicMaterial topicMaterial = intent.getParcelableExtra("topic_material");
        // A parcelable topic takes precedence over the separate topic_id and topic_name extras.
        // With neither present, topicId is 0 and topicName is null.
        int topicId = topicMaterial != null ? topicMaterial.topicId : intent.getIntExtra("topic_id", 0);
        String topicName = topicMaterial != null ? topicMaterial.topicName : intent.getStringExtra("topic_name");
        // A null or empty name shows the generic topic title.
        getCustomTitleView().setText(TextUtils.isEmpty(topicName) ? getString(R.string.material_topic) : topicName);
        // 从消息打开时调用方等待结果后刷新素材库
        if (intent.getIntExtra("sourceType", 0) == 2) {
            // Because the result is set during initView, the caller receives RESULT_OK however the
            // screen is later closed, unless something resets it.
            setResult(Activity.RESULT_OK);
        }
        mFragments = new ArrayList<>();
        mFragments.add(getFragment(topicId, 1));// 人气
        mFragments.add(getFragment(topicId, 2));// 上新
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments));
        // With two pages, a limit of 2 keeps both pages alive, so a search usually reaches both.
        mViewPager.setOffscreenPageLimit(2);
        mViewPagerIndicator.setOnSortListener(this);
        // Only the newest tab carries a sort arrow; the null entry leaves the popularity tab
        // without one.
        mViewPagerIndicator.setTitleIcons(Arrays.asList((Drawable) null, getResources().getDrawable(R.drawable.icon_sort_down)), 2);
        mViewPagerIndicator.setVisibleTabCount(2);
        mViewPagerIndicator.setTabItemTitles(Arrays.asList(getResources().getStringArray(R.array.material_sort_title)));
        mViewPagerIndicator.setViewPager(mViewPager, 0);
        edKeywords.setOnEditorActionListener(this);
    }

    /**
     * Both pages get the same topic id; sortType 1 builds the popularity page and 2 the newest
     * page.
     */
    private Fragment getFragment(int topicId, int sortType) {
        Bundle bundle = new Bundle();
        bundle.putInt("topic_id", topicId);
        bundle.putInt("sortType", sortType);
        Fragment fragment = new TopicMaterialListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSort(int index) {
        // The tab index is used as the list index, so the tab order and mFragments must match.
        TopicMaterialListFragment fragment = (TopicMaterialListFragment) mFragments.get(index);
        // A page that is currently ascending is given 1 and shows the down arrow; otherwise it is
        // given 0 and shows the up arrow.
        int desc = fragment.isAscending() ? 1 : 0;
        fragment.sortByType(desc);
        mViewPagerIndicator.setTabItemIcon(getResources().getDrawable(desc == 1 ? R.drawable.icon_sort_down : R.drawable.icon_sort_up), index);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the search IME action or a raw Enter key; event is null for IME actions, so it
        // is checked first. Returning true consumes the action.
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

    private void search() {
        // An empty trimmed keyword is still sent, which lets a search with a cleared box reset the
        // pages.
        String keywords = edKeywords.getText().toString().trim();
        for (Fragment fragment : mFragments) {
            // Pages without a created view are skipped and keep their old keyword.
            if (fragment.getView() != null) {
                ((TopicMaterialListFragment) fragment).setKeywords(keywords);
            }
        }
    }
}
