/*
 * Shows course search results as a CourseListActivity page. initView reads the keywords,
 * categoryIds and ctype extras once. loadingData forwards them to CourseLogic.searchCourse for
 * every page the base class requests.
 */
package com.telsatix.weixuezhubao.course;

import android.text.TextUtils;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.Course;

import java.util.List;

/**
 * 课程搜索结果（SearchCourseActivity / SearchCourseFilterAdapter 打开，extras: keywords, categoryIds, ctype）。
 */
public class SearchCourseResultActivity extends CourseListActivity {

    private String mKeywords;
    private String mCategoryIds;
    private int mCtype;

    @Override
    public void initView() {
        super.initView();
        getCustomTitleView().setText(R.string.search_course_result);
        mKeywords = getIntent().getStringExtra("keywords");
        // A missing extra becomes "", so searchCourse never receives a null keyword or category
        // string.
        mKeywords = TextUtils.isEmpty(mKeywords) ? "" : mKeywords;
        mCategoryIds = getIntent().getStringExtra("categoryIds");
        mCategoryIds = TextUtils.isEmpty(mCategoryIds) ? "" : mCategoryIds;
        // 0 when the caller put no ctype, for example when no course type was selected.
        mCtype = getIntent().getIntExtra("ctype", 0);
        tvTip.setText(R.string.tip_search_course);
    }

    /**
     * Only page, psize and the three values read in initView vary. The industry and object
     * arguments are fixed at 0, and orderby and desc are fixed at 1.
     */
    @Override
    protected void loadingData(CourseLogic courseLogic, int page, int psize, ResponseListener<List<Course>> callBack) {
        // SearchCourseBodyParams order: keyword, categoryId, industry, object, ctype, orderby, desc, page, psize
        courseLogic.searchCourse(mKeywords, mCategoryIds, 0, 0, mCtype, 1, 1, page, psize, callBack);
    }
}
