/*
 * Lists the institution's own courses through CourseListActivity. The screen title comes from the
 * topic_name extra, and every page is loaded with CourseLogic.getorgcourses using fixed sort
 * arguments.
 */
package com.telsatix.weixuezhubao.course;

import android.text.TextUtils;

import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.Course;

import java.util.List;

/**
 * 本机构课程列表（CourseOverallHeaderView 打开，extras: sourceType=1, topic_name）。
 */
public class SpecialTopicActivity extends CourseListActivity {

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("topic_name");
        // A missing title shows as an empty title rather than null text.
        getCustomTitleView().setText(TextUtils.isEmpty(title) ? "" : title);
    }

    /**
     * No extra other than topic_name is read here, so every page uses the same arguments apart
     * from page and psize.
     */
    @Override
    protected void loadingData(CourseLogic courseLogic, int page, int psize, ResponseListener<List<Course>> callBack) {
        // orderby 1, desc 1, no keyword
        courseLogic.getorgcourses(1, 1, page, psize, "", callBack);
    }
}
