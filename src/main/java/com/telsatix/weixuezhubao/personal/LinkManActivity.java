/*
 * Shows two tabbed pages for picking contacts, one of students and one of organizations, and
 * returns the picks to its caller. initView seeds each page from the launching intent's
 * selections. The confirm menu action reads the current picks back from those same pages by list
 * position, so the order the fragments are added in must match the casts there. When nothing at
 * all is picked, a toast is shown and the screen stays open; otherwise the lists go back as the
 * result and the activity finishes.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.material.adapter.ViewPagerAdapter;
import com.telsatix.weixuezhubao.personal.fragment.messageFragment.LinkOrgFragment;
import com.telsatix.weixuezhubao.personal.fragment.messageFragment.LinkStudentFragment;
import com.telsatix.weixuezhubao.personal.model.LinkMan;
import com.telsatix.weixuezhubao.personal.model.OrgLinkMan;
import com.telsatix.weixuezhubao.personal.model.StudentLinkMan;
import com.telsatix.weixuezhubao.widget.viewpagerindicator.ViewPagerIndicator;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用户-授权的联系人界面.
 */
public class LinkManActivity extends BaseActivity {

    @ViewInject(R.id.viewpager)
    private ViewPager mViewPager;
    @ViewInject(R.id.viewpager_indicator)
    private ViewPagerIndicator mViewPagerIndicator;

    /**
     * Index 0 holds the student page and index 1 the organization page, and onOptionsItemSelected
     * casts by these positions.
     */
    private List<Fragment> mFragments;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_link_man;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(R.string.accept_author);
        // tabs
        String[] array = getResources().getStringArray(R.array.link_man_titles);
        // There is one visible tab per title in the array, and the indicator is bound to the pager
        // starting on the first tab.
        mViewPagerIndicator.setVisibleTabCount(array.length);
        mViewPagerIndicator.setTabItemTitles(Arrays.asList(array));
        mViewPagerIndicator.setViewPager(mViewPager, 0);
        // fragments
        Intent intent = getIntent();
        // Any of these extras may be absent and then arrive as null; they are passed on unchanged
        // to the pages as their starting selection.
        ArrayList<StudentLinkMan> studentLinkMans = intent.getParcelableArrayListExtra("student_selected");
        ArrayList<OrgLinkMan> directlyOrgs = intent.getParcelableArrayListExtra("directly_org");
        ArrayList<OrgLinkMan> relationOrgs = intent.getParcelableArrayListExtra("relation_org");
        mFragments = new ArrayList<Fragment>();
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("studentLinkMans", studentLinkMans);
        // If the fragment manager has already restored a LinkStudentFragment, that instance is
        // reused and bundle1 is not applied to it.
        mFragments.add(findOrInstantiate(LinkStudentFragment.class, bundle1));
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("directly_org", directlyOrgs);
        bundle2.putParcelableArrayList("relation_org", relationOrgs);
        mFragments.add(findOrInstantiate(LinkOrgFragment.class, bundle2));

        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mFragments));
        // Keeps both pages attached while the other one is on screen.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_link_man, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sure) {
            ArrayList<StudentLinkMan> studentLinkMans = ((LinkStudentFragment) mFragments.get(0)).getSelectedLinkMans();
            ArrayList<OrgLinkMan> directlyOrgMans = ((LinkOrgFragment) mFragments.get(1)).getSelectedDirectlyOrg().orgLinkMans;
            ArrayList<OrgLinkMan> relationOrgMans = ((LinkOrgFragment) mFragments.get(1)).getSelectedRelationOrg().orgLinkMans;

            // A list counts as empty when it is null or has size zero; only when all three are
            // empty is the user warned and the screen kept open.
            if (isEmpty(studentLinkMans) && isEmpty(directlyOrgMans) && isEmpty(relationOrgMans)) {
                showToast(R.string.link_man_select_empty);
                return true;
            } else {
                // Results are written onto the launching intent itself, under keys different from
                // the input extras, and returned with RESULT_OK.
                Intent intent = getIntent();
                intent.putParcelableArrayListExtra("student", studentLinkMans);
                intent.putParcelableArrayListExtra("org_directly", directlyOrgMans);
                intent.putParcelableArrayListExtra("org_relation", relationOrgMans);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the fragment already restored by the fragment manager, or a new instance.
     */
    private Fragment findOrInstantiate(Class<? extends Fragment> cls, Bundle args) {
        // Matching is by type, so the first restored fragment of that class wins; args are only
        // used when a new instance is created.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment;
            }
        }
        return Fragment.instantiate(this, cls.getName(), args);
    }

    private boolean isEmpty(ArrayList<? extends LinkMan> linkMans) {
        return linkMans == null || linkMans.size() == 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the fragments and views so they do not outlive the activity.
        if (mFragments != null)
            mFragments.clear();
        mFragments = null;
        mViewPager = null;
        mViewPagerIndicator = null;
    }
}
