/*
 * Runs a required-course list screen with a sort bar, a slide-down status filter and a keyword
 * box, hosting three ChildCourseFragment children that share one container and are shown one at a
 * time. On view setup and on each LoginEvent the login state decides whether a not-logged-in child
 * is shown or loginLoadData builds the three children. Both radio groups report to the single
 * onCheckedChanged handler. Changes to the status, keyword or source organisation are pushed to
 * all three children, but only the visible child reloads at once. The others get isNeedRefrese set
 * and reload when their tab is next chosen. The handlers that touch the children rely on
 * loginLoadData having created them and set mIndex.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.fragment.UnLoginedFragment;
import com.telsatix.weixuezhubao.widget.ClearEditText;
import com.telsatix.weixuezhubao.widget.DrawableCenterRadioButton2;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程清单fragment
 *
 */
public class RequiredCourseFragment2 extends BaseFragment implements RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener {
    /**
     * Sort bar. After each handled tap its selection is cleared, so tapping the same button again
     * still fires the listener.
     */
    @ViewInject(R.id.radio_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.cb_proctol)
    private CheckBox mCbProtocol;
    //全部课程category
    @ViewInject(R.id.radio_button_all_course)
    private DrawableCenterRadioButton2 radioButtonAllCourse;
    /**
     * Status filter row (all / completed / uncompleted), slid open and shut by
     * showOrHiddenFilterWikeStatusType.
     */
    @ViewInject(R.id.radio_group_all_course)
    private RadioGroup radioGroupAllCourse;
    @ViewInject(R.id.radio_button_all_course_complete)
    private RadioButton radioButtonAllCourseComplete;
    @ViewInject(R.id.radio_button_all_course_uncompleted)
    private RadioButton radioButtonAllCourseUnComplete;
    @ViewInject(R.id.radio_button_all_course_all)
    private RadioButton radioButtonAllCourseAll;

    //排序
    @ViewInject(R.id.radio_button_progress)
    private DrawableCenterRadioButton2 radioButtonProgress;  //此处DrawableCenterRadioButton2是自定义RadioButton

    @ViewInject(R.id.radio_button_study_time)
    private DrawableCenterRadioButton2 radioButtonStudyTime;

    @ViewInject(R.id.radio_button_choose_time)
    private DrawableCenterRadioButton2 radioButtonChooseTime;

    /**
     * Holds the children in a fixed order: 0 sorts by progress, 1 by study time, 2 by choose time.
     * The indexes used by switchFragment and mIndex refer to this order.
     */
    private List<Fragment> mFragments;

    private ChildCourseFragment courseFragmentProgress;

    private ChildCourseFragment courseFragmentStudyTime;

    private ChildCourseFragment courseFragmentchooseTime;

    /**
     * Index in mFragments of the child now shown; -1 means none is shown yet, so the next switch
     * has nothing to hide.
     */
    private int mIndex = -1;

    /**
     * Index of the sort tab last switched to, passed straight to switchFragment.
     */
    private int position = 0;

    public int status = 0;    //  0: 全部课程  1:已完成  2:未完成

    @ViewInject(R.id.et_keywords)
    private ClearEditText edKeyworks;

    /**
     * Kept here so that children created later by loginLoadData receive the current value too.
     */
    private String srcOrgId = "";

    @ViewInject(R.id.rl_radio_gourp)
    private RelativeLayout rlRadioGourp ;

    /**
     * True while the status filter is open; the close animation reads it to pick its start offset.
     */
    private boolean isShowWikeStatusFilter ;

    /**
     * Measured height of the status filter row in pixels, 0 until the first layout pass.
     */
    private int mWikeStatusRgHeight ;

    /**
     * Measured height of the sort bar in pixels; the animation adds the filter offset to it to
     * size rlRadioGourp.
     */
    private int mWikeSortRgHeight ;

    @Override
    public void getFragmentArguments(Bundle bundle) {

        if(bundle != null){
            // Only the progress child is later given this value, in loginLoadData.
            busId = bundle.getString("busId") ;
        }

    }

    /**
     * 用户的业务id，传给课程进度子页面
     */
    String busId = "" ;
    @Override
    public void initFragmentView(View view) {

        // These listeners are never removed, so both heights are re-read on every layout pass and
        // reflect the latest size.
        final ViewTreeObserver ob_status = radioGroupAllCourse.getViewTreeObserver() ;
        ob_status.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWikeStatusRgHeight = radioGroupAllCourse.getHeight() ;
            }
        });

        final ViewTreeObserver ob = radioGroup.getViewTreeObserver() ;
        ob.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWikeSortRgHeight = radioGroup.getHeight() ;
            }
        });

        // The check avoids a second registration, which EventBus rejects when the same subscriber
        // is already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // No user info means not logged in: show the login prompt child instead of building the
        // course children.
        if(WxApplication.newInstance().getUserInfo() == null) {
            unLogin() ;
        } else {
            loginLoadData() ;
        }
    }





    /**
     * Shared by both radio groups. The switch reads group.getCheckedRadioButtonId() rather than
     * checkedId. When clearCheck() later re-enters this method, the id is -1 and the default
     * branch does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        String keyword ;
        // The keyword is re-read from the box on every change, so sorting and filtering keep the
        // current search text.
        if(!TextUtils.isEmpty(edKeyworks.getText().toString().trim())){
            keyword = edKeyworks.getText().toString().trim() ;
        } else {
            keyword = "" ;
        }

        switch (group.getCheckedRadioButtonId()){
            case R.id.radio_button_all_course : // 全部课程
                // Toggles the filter from its present state: the first tap opens it, a second tap
                // closes it.
                showOrHiddenFilterWikeStatusType(! isShowWikeStatusFilter);
                radioButtonAllCourse.isUp =! radioButtonAllCourse.isUp ;

                // RadioGroup only reports a change of selection, so clearing lets the next tap on
                // this same button fire again.
                radioGroup.clearCheck();
                break ;
            case R.id.radio_button_all_course_all://全部课程
                showOrHiddenFilterWikeStatusType(false);
                radioButtonAllCourse.setText(radioButtonAllCourseAll.getText());
                radioButtonAllCourse.isUp = false ;
                // The three status choices map to isComplete 3 (all), 1 (completed) and 2
                // (uncompleted), set on every child.
                courseFragmentProgress.isComplete = 3 ;
                courseFragmentStudyTime.isComplete = 3 ;
                courseFragmentchooseTime.isComplete = 3;
                // All children are flagged stale, then the visible one reloads at once and is
                // unflagged. The hidden ones reload only when switched to.
                courseFragmentProgress.isNeedRefrese = true ;
                courseFragmentStudyTime.isNeedRefrese = true ;
                courseFragmentchooseTime.isNeedRefrese = true;
                ((ChildCourseFragment) mFragments.get(mIndex)).sortByTypeOrSearch(-1,keyword,0);
                ((ChildCourseFragment) mFragments.get(mIndex)).isNeedRefrese = false ;

                // Colours mark the chosen status item in the highlight colour and the other two in
                // the normal colour; the same pattern repeats below.
                radioButtonAllCourseAll.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                radioButtonAllCourseUnComplete.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonAllCourseComplete.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                break;

            case R.id.radio_button_all_course_complete://已完成
                radioButtonAllCourse.setText(radioButtonAllCourseComplete.getText());
                showOrHiddenFilterWikeStatusType(false);
                radioButtonAllCourse.isUp = false ;
                courseFragmentProgress.isComplete = 1 ;
                courseFragmentStudyTime.isComplete = 1 ;
                courseFragmentchooseTime.isComplete = 1;
                courseFragmentProgress.isNeedRefrese = true ;
                courseFragmentStudyTime.isNeedRefrese = true ;
                courseFragmentchooseTime.isNeedRefrese = true;
                ((ChildCourseFragment) mFragments.get(mIndex)).sortByTypeOrSearch(-1,keyword,1);
                ((ChildCourseFragment) mFragments.get(mIndex)).isNeedRefrese = false ;
                radioButtonAllCourseAll.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonAllCourseUnComplete.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonAllCourseComplete.setTextColor(getResources().getColor(R.color.register_action_bar_bg));

                break ;
            case R.id.radio_button_all_course_uncompleted://未完成
                radioButtonAllCourse.setText(radioButtonAllCourseUnComplete.getText());
                showOrHiddenFilterWikeStatusType(false);
                radioButtonAllCourse.isUp = false ;
                courseFragmentProgress.isComplete = 2 ;
                courseFragmentStudyTime.isComplete = 2 ;
                courseFragmentchooseTime.isComplete = 2;
                courseFragmentProgress.isNeedRefrese = true ;
                courseFragmentStudyTime.isNeedRefrese = true ;
                courseFragmentchooseTime.isNeedRefrese = true;
                ((ChildCourseFragment) mFragments.get(mIndex)).sortByTypeOrSearch(-1,keyword,2);
                ((ChildCourseFragment) mFragments.get(mIndex)).isNeedRefrese = false ;

                radioButtonAllCourseAll.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonAllCourseUnComplete.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                radioButtonAllCourseComplete.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                break ;
            case R.id.radio_button_progress://课程进度

                showOrHiddenFilterWikeStatusType(false);
                // A tap on the tab already current flips the sort direction. For example, with
                // isUp false it sorts with 0, shows the up arrow and sets isUp true. The next tap
                // sorts with 1, shows the down arrow and sets isUp false.
                if(radioButtonProgress.isCurrent){

                    if (!radioButtonProgress.isUp) {//一切关于排序的条件只在点击当前选项的时候才会改变
                        radioButtonProgress.setSelected(true);
                        courseFragmentProgress.sortByTypeOrSearch(0, keyword);
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonProgress.setSelected(false);
                        courseFragmentProgress.sortByTypeOrSearch(1, keyword);
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);

                    }
                    radioButtonProgress.isUp = !radioButtonProgress.isUp;
                } else {

                    // A tap on a different tab only switches children and keeps that tab's stored
                    // direction; the direction changes only on repeat taps.
                    position = 0;

                    // An already added child may hold stale data from a status, keyword or org
                    // change made while it was hidden, so it reloads here if flagged.
                    if (mFragments.get(0).isAdded()) {
                        switchFragment(position);
                        if (courseFragmentProgress.isNeedRefrese) {
                            courseFragmentProgress.sortByTypeOrSearch(-1,keyword); // 刷新数据
                            courseFragmentProgress.isNeedRefrese = false ;
                        }
                    } else {
                        // A child being added for the first time is not reloaded here, and its
                        // stale flag is simply cleared.
                        switchFragment(position);
                        courseFragmentProgress.isNeedRefrese = false ;
                    }
                    // Redraws the arrow from the stored direction, because the other tabs reset it
                    // to icon_sort_none when they became current.
                    if (radioButtonProgress.isUp) {
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                    }

                }

                radioButtonProgress.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                radioButtonStudyTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonChooseTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));

                // Clears the sort bar selection so this tab can be tapped again, and marks this
                // tab as current. That is what routes the next tap to the direction toggle above.
                radioGroup.clearCheck();
                radioButtonAllCourse.isUp = false ;
                radioButtonAllCourse.isCurrent = false ;
                radioButtonProgress.isCurrent = true ;
                radioButtonStudyTime.isCurrent = false ;
                radioButtonChooseTime.isCurrent = false ;
                // The two other sort tabs lose their arrow, so only the current tab shows a
                // direction.
                radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                break ;
            case R.id.radio_button_study_time://学习时间
                showOrHiddenFilterWikeStatusType(false);
                // Same flow as the progress tab, applied to the study-time child at index 1.
                if(radioButtonStudyTime.isCurrent){

                    if (!radioButtonStudyTime.isUp) {//一切关于排序的条件只在点击当前选项的时候才会改变
                        radioButtonStudyTime.setSelected(true);
                        courseFragmentStudyTime.sortByTypeOrSearch(0, keyword);
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonStudyTime.setSelected(false);
                        courseFragmentStudyTime.sortByTypeOrSearch(1, keyword);
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);

                    }
                    radioButtonStudyTime.isUp = !radioButtonStudyTime.isUp;
                } else {
                    position = 1;

                    if (mFragments.get(1).isAdded()) {
                        switchFragment(position);
                        if (courseFragmentStudyTime.isNeedRefrese) {
                            courseFragmentStudyTime.sortByTypeOrSearch(-1, keyword); // 刷新数据
                            courseFragmentStudyTime.isNeedRefrese = false ;
                        }
                    } else {
                        switchFragment(position);
                        courseFragmentStudyTime.isNeedRefrese = false ;
                    }
                    if (radioButtonStudyTime.isUp) {
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                    }

                }

                radioButtonProgress.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonStudyTime.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                radioButtonChooseTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioGroup.clearCheck();
                radioButtonAllCourse.isUp = false ;
                radioButtonAllCourse.isCurrent = false ;
                radioButtonProgress.isCurrent = false ;
                radioButtonStudyTime.isCurrent = true ;
                radioButtonChooseTime.isCurrent = false ;
                break ;
            case R.id.radio_button_choose_time://选修时间
                showOrHiddenFilterWikeStatusType(false);
                // Same flow again for the choose-time child at index 2. This is the tab
                // loginLoadData selects first.
                if(radioButtonChooseTime.isCurrent){

                    if (!radioButtonChooseTime.isUp) {//一切关于排序的条件只在点击当前选项的时候才会改变
                        radioButtonChooseTime.setSelected(true);
                        courseFragmentchooseTime.sortByTypeOrSearch(0, keyword);
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonChooseTime.setSelected(false);
                        courseFragmentchooseTime.sortByTypeOrSearch(1, keyword);
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);

                    }
                    radioButtonChooseTime.isUp = !radioButtonChooseTime.isUp;
                } else {
                    position = 2;
                    if (mFragments.get(2).isAdded()) {
                        switchFragment(position);
                        if (courseFragmentchooseTime.isNeedRefrese) {
                            courseFragmentchooseTime.sortByTypeOrSearch(-1, keyword); // 刷新数据
                            courseFragmentchooseTime.isNeedRefrese = false ;
                        }
                    } else {
                        switchFragment(position);
                        courseFragmentchooseTime.isNeedRefrese = false ;

                    }
                    if (radioButtonChooseTime.isUp) {
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                    }

                }

                radioButtonProgress.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonStudyTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonChooseTime.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);

                radioGroup.clearCheck();
                radioButtonAllCourse.isUp = false ;
                radioButtonAllCourse.isCurrent = false ;
                radioButtonProgress.isCurrent = false ;
                radioButtonStudyTime.isCurrent = false ;
                radioButtonChooseTime.isCurrent = true ;
                break ;

            default:
                break ;
        }
    }

    //切换子课程fragment
    private void switchFragment(int index) {
        // Switching to the child already shown is a no-op, so no empty transaction is committed.
        if (index == mIndex) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Children are added lazily on first use and then only shown or hidden, so each keeps its
        // loaded list while hidden.
        if (!mFragments.get(index).isAdded()) {
            transaction.add(R.id.fragment_childcourse, mFragments.get(index));

        }
        // With mIndex at -1 there is no previous child to hide; otherwise the old one is hidden in
        // the same transaction.
        if (mIndex == -1) {
            transaction.show(mFragments.get(index));
        } else
            transaction.show(mFragments.get(index)).hide(mFragments.get(mIndex));
        transaction.commit();
        // mIndex is updated only after commit is queued, so the early return above compares
        // against the child last switched to.
        mIndex = index;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Both the keyboard's search action and a hardware Enter key trigger a search, and the
        // event is consumed. Any other action is left to the default handling by returning false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
            return true;
        } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            search();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_search)
    public void searchClick(View view) {
        search();
    }

    public void search() {

        // Searches only with a non-blank trimmed keyword; blank input shows a toast and leaves
        // every child untouched.
        String keyword = edKeyworks.getText().toString().trim() ;
        if (keyword != null && !"".equals(keyword)) {
            courseFragmentProgress.isNeedRefrese = true ;
            courseFragmentStudyTime.isNeedRefrese = true ;
            courseFragmentchooseTime.isNeedRefrese = true;
            ((ChildCourseFragment) mFragments.get(mIndex)).sortByTypeOrSearch(-1, keyword); // 刷新数据
            ((ChildCourseFragment) mFragments.get(mIndex)).isNeedRefrese = false ;

            // The keyword is stored on all three children as well as used for the immediate reload
            // of the visible one.
            courseFragmentProgress.keyword = keyword ;
            courseFragmentStudyTime.keyword = keyword ;
            courseFragmentchooseTime.keyword = keyword ;
            // Hides the soft keyboard through the window token of the view that currently has
            // focus.
            InputMethodManager imm = (InputMethodManager) edKeyworks.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } else {
            showToast("请输入关键字...");
        }

    }

    /**
     * Before loginLoadData has run, mFragments is null and the id is only stored. loginLoadData
     * then passes it to the new children.
     */
    public void setSrcOrgId(String id) {
        this.srcOrgId = id;
        if (mFragments != null) {
            // Pushes the id to all three children, flags them stale and reloads the visible one
            // with an empty keyword.
            courseFragmentStudyTime.setSrcOrgId(srcOrgId);
            courseFragmentchooseTime.setSrcOrgId(srcOrgId);
            courseFragmentProgress.setSrcOrgId(srcOrgId);
            courseFragmentProgress.isNeedRefrese = true ;
            courseFragmentStudyTime.isNeedRefrese = true ;
            courseFragmentchooseTime.isNeedRefrese = true;
            ((ChildCourseFragment) mFragments.get(mIndex)).sortByTypeOrSearch(-1, "");
            ((ChildCourseFragment) mFragments.get(mIndex)).isNeedRefrese = false ;
        }
    }

    /**
     * EventBus delivers LoginEvent here on the main thread. A completed login rebuilds the course
     * children, and a cancelled one shows the login prompt.
     */
    public void onEventMainThread(LoginEvent event){
        if(!event.isCancel()){
            loginLoadData() ;
        } else {
            unLogin() ;
        }
    }

    /**
     * Replaces whatever occupies fragment_unlogin with a UnLoginedFragment whose "msg" argument is
     * the not-logged-in course text.
     */
    private void unLogin(){
        // 没有登录显示登陆
        Bundle args = new Bundle();
        args.putString("msg", getString(R.string.not_login_show_msg_course));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_unlogin,
                Fragment.instantiate(getContext(), UnLoginedFragment.class.getName(), args)).commit();
    }

    /**
     * Each call makes three new children and a new list; the old ones are removed from the
     * child manager first.
     */
    private void loginLoadData(){

        // Removes the children of an earlier call in one transaction before new instances replace
        // them in the list.
        if (mFragments != null) {
            FragmentTransaction old = getChildFragmentManager().beginTransaction();
            for (Fragment f : mFragments) {
                if (f.isAdded()) old.remove(f);
            }
            old.commit();
        }
        // Resetting to -1 matters: a leftover 0 would make switchFragment(0) return early, so the
        // new progress child would never be added. It also stops the switch from hiding an index
        // in the new list.
        mIndex = -1;
        // Both groups share this fragment as their listener, which is why onCheckedChanged
        // switches over ids from both groups.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroupAllCourse.setOnCheckedChangeListener(this);
        mFragments = new ArrayList<>();
        courseFragmentProgress = new ChildCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("compulsory", 1);
        bundle.putInt("orderby", 3); // 3为课程进度
        // Only the progress child receives busId; the study-time and choose-time bundles carry
        // just compulsory and orderby.
        bundle.putString("busId",busId);
        courseFragmentProgress.setArguments(bundle);
        courseFragmentStudyTime = new ChildCourseFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("compulsory", 1);
        bundle1.putInt("orderby", 4); // 4为学习时间
        courseFragmentStudyTime.setArguments(bundle1);
        courseFragmentchooseTime = new ChildCourseFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("compulsory", 1);
        bundle2.putInt("orderby", 2); // 2，选修时间
        courseFragmentchooseTime.setArguments(bundle2);

        mFragments.add(courseFragmentProgress);
        mFragments.add(courseFragmentStudyTime);
        mFragments.add(courseFragmentchooseTime);
        courseFragmentProgress.setSrcOrgId(srcOrgId);
        courseFragmentStudyTime.setSrcOrgId(srcOrgId);
        courseFragmentchooseTime.setSrcOrgId(srcOrgId);

        // Shows the progress child first, with mIndex going from -1 to 0.
        switchFragment(0);

        radioButtonAllCourse.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
        radioButtonAllCourseAll.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
        radioButtonProgress.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
        radioButtonProgress.isCurrent = true ;
        radioButtonStudyTime.isCurrent = false ;
        radioButtonChooseTime.isCurrent = false ;
        // Choose time starts as not current with isUp true. When the posted check below selects
        // it, the switch branch runs, so index 2 is added, index 0 hidden, and the up arrow shown.
        // Its first repeat tap then sorts with 1.
        radioButtonChooseTime.isUp = true ;
        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
        // The check is posted rather than made now, so it runs after this setup finishes.
        // isAdded() skips it if the fragment has been detached by the time it runs.
        radioGroup.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    radioGroup.check(R.id.radio_button_choose_time); // 默认选中选修时间
                }
            }
        });

        edKeyworks.setOnEditorActionListener(RequiredCourseFragment2.this);
        // The watcher is attached only here, after mFragments is built, so its callbacks always
        // find the list.
        edKeyworks.setTextWatcher(new KeyWordTextWatch());

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_required_course2;
    }

    @Override
    public void onDestroy() {
        // Unregisters only if registered, matching the guarded register in initFragmentView.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private class KeyWordTextWatch implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Clearing the box to empty resets the keyword on every child, flags all of them
            // stale, and reloads the visible one with no keyword. A non-empty change does nothing
            // until a search is made.
            if (s != null && s.length() == 0) {
                for(int i = 0 ; i < mFragments.size() ; i ++){
                    ((ChildCourseFragment) mFragments.get(i)).isNeedRefrese = true ;
                    ((ChildCourseFragment) mFragments.get(i)).keyword = "";
                }
                ((ChildCourseFragment) mFragments.get(mIndex)).sortByTypeOrSearch(-1, "");
            }

        }

    }

    // 显示或隐藏课程状态筛选栏，同时调整排序栏容器的高度
    private void showOrHiddenFilterWikeStatusType(boolean isShow){

        // The arrow on the all-course button shows expand_down while the filter is open and
        // expand_up while it is closed.
        radioButtonAllCourse.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShow ? R.drawable.expand_down : R.drawable.expand_up, 0);
        ObjectAnimator anim ;
        if(isShow){
            // Opening slides the status row from 0 down by its own measured height.
            anim = ObjectAnimator.ofFloat(radioGroupAllCourse , "translationY" , 0 , mWikeStatusRgHeight) ;
        } else {
            // Closing starts from the full height only if the filter is open; when already closed
            // it runs 0 to 0. The sort and status cases call this on every tap, so that case is
            // common.
            anim = ObjectAnimator.ofFloat(radioGroupAllCourse , "translationY" , isShowWikeStatusFilter ? mWikeStatusRgHeight : 0 , 0) ;
        }

        // The flag is updated after the start value above has read the old state; swapping these
        // lines would make closing start from 0.
        isShowWikeStatusFilter = isShow ;
        anim.setDuration(300) ;
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Each frame moves the status row and grows the container by the same offset. For
                // example, with a sort bar of 120 px and a filter row of 96 px, the container goes
                // from 120 to 216 px while opening and back to 120 px while closing, over 300 ms.
                float value = (Float) animation.getAnimatedValue() ;
                radioGroupAllCourse.setY(value);

                ViewGroup.LayoutParams lay = rlRadioGourp.getLayoutParams() ;
                ((RelativeLayout.LayoutParams) lay).height = mWikeSortRgHeight + (int) value ;
                rlRadioGourp.setLayoutParams(lay);

            }
        });
        anim.start() ;

    }

}
