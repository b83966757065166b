/*
 * Lets the user search courses by a typed keyword, by one selected course type, or by both.
 * loadData fetches a CourseFilter through SearchLogic. Its course types become Condition entries
 * in a SearchFootView, which is installed as the adapter's header, and its categories fill the
 * list. onSelectedCondition keeps at most one chosen condition in mCondition. The keyboard search
 * action, the Enter key and the search icon all lead to search(). search() checks the input and
 * opens either SearchResultActivity, for a custom profile, or SearchCourseResultActivity with the
 * keywords and a numeric ctype as extras.
 */
package com.telsatix.weixuezhubao.course;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinex.common.cache.ProfileCache;
import com.calrinex.page.searchResult.SearchResultActivity;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.adapter.SearchCourseFilterAdapter;
import com.telsatix.weixuezhubao.search.logic.SearchLogic;
import com.telsatix.weixuezhubao.search.model.Category;
import com.telsatix.weixuezhubao.search.model.Condition;
import com.telsatix.weixuezhubao.search.model.CourseFilter;
import com.telsatix.weixuezhubao.search.model.CourseType;
import com.telsatix.weixuezhubao.widget.ClearEditText;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索：关键字 + 课程类型条件（SearchFootView 作为列表头），分类网格（SearchCourseFilterAdapter）直接打开结果页。
 */
public class SearchCourseActivity extends BaseActivity implements TextView.OnEditorActionListener,
        SearchFootView.OnSelectedConditionListener {

    /**
     * Holds the keyword text that search() reads. Its editor actions are routed to onEditorAction
     * by initView.
     */
    @ViewInject(R.id.et_keywords)
    private ClearEditText edKeywords;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    /**
     * Shows the category items and, once course types arrive, the SearchFootView header.
     */
    private SearchCourseFilterAdapter mAdapter;
    /**
     * Built only when the server returns at least one course type, so it stays null otherwise.
     * onSelectedCondition is reached only through this view's own listener, so the view exists
     * whenever that method runs.
     */
    private SearchFootView mFootView;
    /**
     * The single selected course type, or null for none. search() uses it to allow a search with
     * no keyword and to add the ctype extra.
     */
    private Condition mCondition;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_search_course;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(R.string.search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchCourseFilterAdapter();
        // Starts with an empty list so the adapter can be attached before the asynchronous load in
        // loadData replaces the items.
        mAdapter.setItems(new ArrayList<Category>());
        mRecyclerView.setAdapter(mAdapter);
        edKeywords.setOnEditorActionListener(this);
    }

    @Override
    public void loadData() {
        // The callback arrives later, possibly after the activity has begun finishing, which is
        // why onSuccess checks isFinishing first.
        new SearchLogic(this).getCourseCategories(new ResponseListener<CourseFilter>() {
            @Override
            public void onSuccess(int totalSize, CourseFilter filter) {
                if (isFinishing() || filter == null) {
                    return;
                }
                // With no course types, no header is added and only keyword search is possible.
                if (filter.courseTypes != null && !filter.courseTypes.isEmpty()) {
                    List<Condition> conditions = new ArrayList<>();
                    for (CourseType type : filter.courseTypes) {
                        // A CourseType with typeCode "12" becomes Condition("12", typeName), and
                        // search() later sends it as ctype 12.
                        conditions.add(new Condition(type.typeCode, type.typeName));
                    }
                    mFootView = new SearchFootView(SearchCourseActivity.this, conditions);
                    // The header is laid out as a RecyclerView child, so it needs
                    // RecyclerView.LayoutParams; MATCH_PARENT width makes it span the whole row.
                    mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    mFootView.setOnSelectedConditionListener(SearchCourseActivity.this);
                    mAdapter.setHeaderView(mFootView);
                }
                // Null categories leave the current list, which starts out empty, in place.
                if (filter.categories != null) {
                    mAdapter.setItems(filter.categories);
                }
                // A single refresh covers both the new header and the new items.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String error) {
                // On failure the list keeps its empty items and no header is shown.
                showToast(error);
            }
        });
    }

    /** Tapping the selected type again clears it. */
    @Override
    public void onSelectedCondition(Condition condition) {
        // Toggles the selection. If "2" is selected and "2" is tapped, the result is null. If "2"
        // is selected and "3" is tapped, "3" becomes the selection. If nothing is selected, the
        // tapped condition is chosen.
        mCondition = mCondition != null && TextUtils.equals(mCondition.code, condition.code) ? null : condition;
        // Passes the resulting selection, which may be null, back to the header view.
        mFootView.setSelectedCondition(mCondition);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The event is null for soft-keyboard IME actions, hence the null check. A hardware Enter
        // key arrives as an event whose key code is KEYCODE_ENTER.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            search();
            // Returning true consumes the action so it is not handled further.
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_search)
    public void searchClick(View v) {
        search();
    }

    private void search() {
        // Trimming makes a keyword of only spaces count as empty.
        String keywords = edKeywords.getText().toString().trim();
        // A search needs a keyword or a type, and either one alone is enough.
        if (TextUtils.isEmpty(keywords) && mCondition == null) {
            showToast("请输入关键字...");
            return;
        }
        // 自定义的课程库(机构专区)搜索机构课程
        if (ProfileCache.isCustom()) {
            // In the custom-library case only the keywords are passed, so a selected type is
            // ignored. A type-only search opens the result page with an empty keyword.
            SearchResultActivity.openActivity(this, new SearchResultActivity.Params(keywords));
            return;
        }
        Intent intent = new Intent(this, SearchCourseResultActivity.class);
        intent.putExtra("keywords", keywords);
        // Always sent empty from this screen; the result activity treats an empty or missing value
        // as "".
        intent.putExtra("categoryIds", "");
        // ctype is added only for a non-empty code made entirely of digits. "12" becomes 12, while
        // a code such as "a1" adds no extra, and the result page then falls back to 0.
        if (mCondition != null && !TextUtils.isEmpty(mCondition.code) && TextUtils.isDigitsOnly(mCondition.code)) {
            intent.putExtra("ctype", Integer.parseInt(mCondition.code));
        }
        startActivity(intent);
    }
}
