/*
 * Lists more courses of a single CourseType inside a MoreCourseFragment. The type comes from the
 * "course_type" extra and picks both the title and the fragment's arguments. The menu's search
 * item opens SearchCourseActivity.
 */
package com.telsatix.weixuezhubao.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.course.courselibrary.MoreCourseFragment;
import com.telsatix.weixuezhubao.course.enums.CourseType;

/**
 * 更多课程
 */
public class MoreCourseActivity extends BaseActivity {

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_more_course;
    }

    @Override
    public void initView() {
        // CourseType.valueOf throws IllegalArgumentException for a name that is not a constant. A
        // missing or empty extra falls back to PROMOTE.
        final String courseTypeName = getIntent().getStringExtra("course_type");
        final CourseType courseType;
        if(!TextUtils.isEmpty(courseTypeName)) {
            courseType = CourseType.valueOf(courseTypeName);
        } else {
            courseType = CourseType.PROMOTE;
        }

        int titleResId = R.string.course_recommend;
        // PROMOTE gets the recommend title and every other type gets the hot title.
        if(courseType == CourseType.PROMOTE) {
            // 推广课程
            titleResId = R.string.course_recommend;
        } else {
            // 热门课程
            titleResId = R.string.course_hot;
        }
        getCustomTitleView().setText(titleResId);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // This runs on every initView call but adds the fragment only when none is under the tag.
        if (fragmentManager.findFragmentByTag("fragment") == null) {
            // A fragment already under the "fragment" tag, such as one the FragmentManager
            // restored, is kept, so the list is not added twice.
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, getFragment(courseType), "fragment")
                    .commit();
        }

    }

    @Override
    public void loadData() {

    }

    private Fragment getFragment(CourseType courseType) {
        // The enum's name is stored under the same "course_type" key this activity reads.
        // Fragment.instantiate builds the fragment with its no-argument constructor and sets the
        // bundle as its arguments.
        final Bundle bundle = new Bundle();
        bundle.putString("course_type", courseType.name());
        return Fragment.instantiate(this, MoreCourseFragment.class.getName(), bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_search, menu);
        // Returning true makes the inflated search menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item is consumed here, and any other item goes to the superclass handler.
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchCourseActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
