/*
 * Shows a searchable, sortable list of courses built from three ChildCourseFragment children, each
 * created with "compulsory" 0 and its own "orderby" argument; only one child is visible at a time.
 * When the user is logged in, loginLoadData builds the children and attaches the radio-group
 * listeners. Otherwise unLogin shows an UnLoginedFragment, and a LoginEvent arriving through
 * EventBus later switches between these two states. onCheckedChanged either switches the visible
 * child or flips the current child's sort direction. Keyword search and clearing the keyword
 * reload only the visible child and mark the hidden ones with isNeedRefrese, so they reload lazily
 * when selected; the isCurrent and isUp flags on the buttons carry selection and direction between
 * taps.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
 * @description :选修课
 */
public class OptionalCourseFragment2 extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        TextView.OnEditorActionListener {
    /**
     * Views here are bound from the layout by the xUtils ViewInject annotation; the all-course
     * button opens and closes the status filter group, and its isUp flag flips on each such tap.
     */
    @ViewInject(R.id.radio_button_all_course)
    private DrawableCenterRadioButton2 radioButtonAllCourse;
    /**
     * The one status option handled here; selecting it copies its text onto the all-course button
     * and reloads the visible list.
     */
    @ViewInject(R.id.radio_button_all_course_all)
    private RadioButton radioButtonAllCourseAll;
    @ViewInject(R.id.radio_button_progress)
    private DrawableCenterRadioButton2 radioButtonProgress;
    @ViewInject(R.id.radio_button_study_time)
    private DrawableCenterRadioButton2 radioButtonStudyTime;
    @ViewInject(R.id.radio_button_choose_time)
    private DrawableCenterRadioButton2 radioButtonChooseTime;
    @ViewInject(R.id.radio_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radio_group_all_course)
    private RadioGroup radioGroupAllCourse;
    /**
     * Container whose height is recomputed on every animation frame as the sort group height plus
     * the filter group's current offset.
     */
    @ViewInject(R.id.rl_radio_gourp)
    private RelativeLayout rlRadioGourp;
    @ViewInject(R.id.et_keywords)
    private ClearEditText edKeyworks;

    /**
     * True while the filter group is slid open; showOrHiddenFilterWikeStatusType reads it to pick
     * where a closing animation starts.
     */
    private boolean isShowWikeStatusFilter;
    /**
     * Both heights come from global layout listeners and stay 0 until the first layout pass, so an
     * animation run before then does not move the group.
     */
    private int mWikeStatusRgHeight;
    private int mWikeSortRgHeight;

    // 课程子fragment的集合
    private ChildCourseFragment courseFragmentProgress;
    /**
     * The three children sit in mFragments at indices 0, 1 and 2 in this order, and the sort cases
     * use those fixed indices.
     */
    private ChildCourseFragment courseFragmentStudyTime;
    private ChildCourseFragment courseFragmentchooseTime;
    private List<Fragment> mFragments;
    /**
     * Index of the child now shown, or -1 when none has been shown yet (at start and after
     * re-login), which tells switchFragment not to hide anything.
     */
    private int mIndex = -1;
    /**
     * Index chosen by the last sort case that switched children and passed to switchFragment.
     */
    private int position = 0;
    @ViewInject(R.id.cb_proctol)
    private CheckBox mCbProtocol;

    /**
     * Registers layout listeners that re-read the two group heights on every layout, subscribes to
     * EventBus, then builds the course list or the logged-out view depending on whether user info
     * exists.
     */
    @Override
    public void initFragmentView(View view) {
        radioGroupAllCourse.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mWikeStatusRgHeight = radioGroupAllCourse.getHeight();
            }
        });
        radioGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mWikeSortRgHeight = radioGroup.getHeight();
            }
        });
        // The isRegistered guard keeps a second pass through this method from registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 登录判断
        if (WxApplication.newInstance().getUserInfo() == null) {
            // With no user info, the radio-group listeners are never attached, so taps on the sort
            // buttons do nothing until a LoginEvent arrives.
            unLogin();
        } else {
            loginLoadData();
        }
    }

    /**
     * For a sort button that is already current, this flips direction: with isUp false it calls
     * sortByTypeOrSearch(0, keyword) and shows the up icon, otherwise it calls 1 and shows the
     * down icon, then flips isUp. Example: after login the progress button is current with isUp
     * false, so the first tap sends 0 and the second sends 1. For a button that is not current, it
     * shows that child and reloads it with -1 only if it was flagged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A blank or whitespace-only box gives an empty keyword, so sorting never applies stray
        // spaces as a filter.
        String keyword = "";
        if (!TextUtils.isEmpty(edKeyworks.getText().toString().trim())) {
            keyword = edKeyworks.getText().toString().trim();
        }
        // Reads the group's checked id rather than checkedId; after clearCheck that id is -1, so
        // the listener call caused by clearCheck falls into default and does nothing.
        switch (group.getCheckedRadioButtonId()) {
            // 全学程
            case R.id.radio_button_all_course:
                // Each tap on this button toggles the filter group between open and closed.
                showOrHiddenFilterWikeStatusType(!isShowWikeStatusFilter);
                radioButtonAllCourse.isUp = !radioButtonAllCourse.isUp;
                radioGroup.clearCheck();// 将另外一组的所有RadioButton都重置为未选择状态
                break;
            // Marks every child as needing a reload, but reloads only the visible one here with
            // the three-argument overload; the hidden children reload through their isNeedRefrese
            // check when their sort button is next chosen.
            case R.id.radio_button_all_course_all:
                showOrHiddenFilterWikeStatusType(false);
                radioButtonAllCourse.setText(radioButtonAllCourseAll.getText());
                radioButtonAllCourse.isUp = false;
                // 三个fragment都标记为需要刷新，只有当前显示的fragment立即刷新
                courseFragmentProgress.isComplete = 3;
                courseFragmentStudyTime.isComplete = 3;
                courseFragmentchooseTime.isComplete = 3;
                courseFragmentProgress.isNeedRefrese = true;
                courseFragmentStudyTime.isNeedRefrese = true;
                courseFragmentchooseTime.isNeedRefrese = true;
                ((ChildCourseFragment) mFragments.get(mIndex)).sortByTypeOrSearch(-1, keyword, 0);
                ((ChildCourseFragment) mFragments.get(mIndex)).isNeedRefrese = false;
                // Text color marks the chosen status option.
                radioButtonAllCourseAll.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                break;
            // 学习进度
            case R.id.radio_button_progress:
                // Choosing any sort button closes the filter group if it is open.
                showOrHiddenFilterWikeStatusType(false);
                // 切换到radioButtonProgress对应的界面，从源数据UI上看，此时的源数据可能是【全学程】方式的数据，或者是【按学习进度】方式的数据
                // 因此需要判断是否需要进行刷新
                // 当按钮已经被选中，又重新点击
                if (radioButtonProgress.isCurrent) {
                    // isUp holds the direction applied by the previous tap, so the branch sends
                    // the opposite one.
                    if (!radioButtonProgress.isUp) {
                        radioButtonProgress.setSelected(true);
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                        courseFragmentProgress.sortByTypeOrSearch(0, keyword);
                    } else {
                        radioButtonProgress.setSelected(false);
                        courseFragmentProgress.sortByTypeOrSearch(1, keyword);
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                    }
                    radioButtonProgress.isUp = !radioButtonProgress.isUp;
                    // 当选中的按钮不是现在选中的按钮时，滑动变色
                } else {
                    // Index 0 is the progress child in the order set by loginLoadData.
                    position = 0;
                    // isAdded is checked before switchFragment because switchFragment adds a child
                    // that is not yet attached, which would change the result.
                    if (mFragments.get(0).isAdded()) {
                        switchFragment(position);
                        if (courseFragmentProgress.isNeedRefrese) {
                            courseFragmentProgress.sortByTypeOrSearch(-1, keyword);
                            courseFragmentProgress.isNeedRefrese = false;
                        }
                    } else {
                        switchFragment(position);
                        // A child attached for the first time has its flag cleared without a
                        // reload call here.
                        courseFragmentProgress.isNeedRefrese = false;
                    }
                    if (courseFragmentProgress.isNeedRefrese) {
                        courseFragmentProgress.sortByTypeOrSearch(-1, keyword);
                        courseFragmentProgress.isNeedRefrese = false;
                    }
                    // 保留之前的状态
                    if (radioButtonProgress.isUp) {
                        // The arrow shows the direction this child last used, so returning to it
                        // does not reset its displayed order.
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                    }
                }
                // 绿色标志变换
                radioButtonProgress.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                // Only the chosen button keeps the highlight color; the other two go back to the
                // normal color.
                radioButtonStudyTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonChooseTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                // 清除另外两个TextView的图片
                radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                // Clearing the check lets a later tap on the same button fire a checked change
                // again, which is what makes the repeated-tap direction flip possible.
                radioGroup.clearCheck();
                radioButtonAllCourse.isUp = false;
                radioButtonAllCourse.isCurrent = false;
                // After this case exactly one sort button has isCurrent set, and the next tap on
                // that button takes the direction-flip branch.
                radioButtonProgress.isCurrent = true;
                radioButtonStudyTime.isCurrent = false;
                radioButtonChooseTime.isCurrent = false;
                break;
            // 按开始学习时间更新数据
            case R.id.radio_button_study_time:
                // Same pattern as the progress case, applied to the child at index 1.
                showOrHiddenFilterWikeStatusType(false);
                // 切换到按开始学习时间对应的界面，从源数据UI上看，此时的源数据可能是【全学程】方式的数据，或者是【按开始学习时间】方式的数据
                // 因此需要判断是否需要进行刷新
                // 当按钮已经被选中，又重新点击
                if (radioButtonStudyTime.isCurrent) {
                    if (!radioButtonStudyTime.isUp) {
                        radioButtonStudyTime.setSelected(true);
                        courseFragmentStudyTime.sortByTypeOrSearch(0, keyword);
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonStudyTime.setSelected(false);
                        courseFragmentStudyTime.sortByTypeOrSearch(1, keyword);
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                    }
                    // 图片的切换
                    radioButtonStudyTime.isUp = !radioButtonStudyTime.isUp;
                    // 当选中的按钮不是现在选中的按钮时，滑动变色
                } else {
                    // Index 1 is the study-time child.
                    position = 1;
                    if (mFragments.get(1).isAdded()) {
                        switchFragment(position);
                        if (courseFragmentStudyTime.isNeedRefrese) {
                            courseFragmentStudyTime.sortByTypeOrSearch(-1, keyword);
                            courseFragmentStudyTime.isNeedRefrese = false;
                        }
                    } else {
                        // The flag is cleared here without a reload, as in the progress case.
                        switchFragment(position);
                        courseFragmentStudyTime.isNeedRefrese = false;
                    }
                    // 图片保持之前的状态
                    if (radioButtonStudyTime.isUp) {
                        // Restores the arrow for the direction this child last used.
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                    }
                }
                // 绿色标志变换
                radioButtonProgress.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonStudyTime.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                radioButtonChooseTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                // 清除另外两个TextView的图片
                radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                // Unchecks so a second tap on this button registers as a new change.
                radioGroup.clearCheck();
                radioButtonAllCourse.isUp = false;
                radioButtonAllCourse.isCurrent = false;
                radioButtonProgress.isCurrent = false;
                // Marks study time as the current sort so its next tap flips direction.
                radioButtonStudyTime.isCurrent = true;
                radioButtonChooseTime.isCurrent = false;
                break;
            // 按截至选课日期更新数据
            case R.id.radio_button_choose_time:
                // Same pattern again for the child at index 2.
                showOrHiddenFilterWikeStatusType(false);
                if (radioButtonChooseTime.isCurrent) {
                    if (!radioButtonChooseTime.isUp) {
                        radioButtonChooseTime.setSelected(true);
                        courseFragmentchooseTime.sortByTypeOrSearch(0, keyword);
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up,
                                0);
                    } else {
                        radioButtonChooseTime.setSelected(false);
                        courseFragmentchooseTime.sortByTypeOrSearch(1, keyword);
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down,
                                0);
                    }
                    // 图片的切换
                    radioButtonChooseTime.isUp = !radioButtonChooseTime.isUp;
                    // 当选中的按钮不是现在选中的按钮时，滑动变色
                } else {
                    // Index 2 is the choose-time child.
                    position = 2;
                    if (mFragments.get(2).isAdded()) {
                        switchFragment(position);
                        if (courseFragmentchooseTime.isNeedRefrese) {
                            courseFragmentchooseTime.sortByTypeOrSearch(-1, keyword);
                            courseFragmentchooseTime.isNeedRefrese = false;
                        }
                    } else {
                        switchFragment(position);
                        courseFragmentchooseTime.isNeedRefrese = false;
                    }
                    if (courseFragmentchooseTime.isNeedRefrese) {
                        courseFragmentchooseTime.sortByTypeOrSearch(-1, keyword);
                        courseFragmentchooseTime.isNeedRefrese = false;
                    }
                    // Restores this child's last arrow direction.
                    if (radioButtonChooseTime.isUp) {
                        radioButtonChooseTime
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                    } else {
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down,
                                0);
                    }
                }
                radioButtonProgress.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonStudyTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                // Highlights only the choose-time button.
                radioButtonChooseTime.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                // 清除另外两个TextView的图片
                radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                // Unchecks so repeated taps keep toggling the direction.
                radioGroup.clearCheck();
                radioButtonAllCourse.isUp = false;
                radioButtonAllCourse.isCurrent = false;
                radioButtonProgress.isCurrent = false;
                radioButtonStudyTime.isCurrent = false;
                // Marks choose time as the current sort.
                radioButtonChooseTime.isCurrent = true;
                break;
            // Reached with -1 after any clearCheck, and for ids not listed here.
            default:
                break;
        }
    }

    /**
     * @param index Frament对应集合中的位置
     */
    private void switchFragment(int index) {
        // Selecting the child already shown commits nothing.
        if (index == mIndex) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 判断要显示的Fragment是否已经添加
        if (!mFragments.get(index).isAdded()) {
            transaction.add(R.id.fragment_childcourse, mFragments.get(index));
        }
        // With mIndex at -1 there is no visible child to hide. Example: mIndex 0 and index 2 shows
        // child 2, hides child 0, and sets mIndex to 2.
        if (mIndex == -1) {
            transaction.show(mFragments.get(index));
        } else {
            transaction.show(mFragments.get(index)).hide(mFragments.get(mIndex));
        }
        transaction.commit();
        // mIndex is updated right away even though the committed transaction runs later, so the
        // next call compares against the new index.
        mIndex = index;
    }

    // 搜索
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Treats both the keyboard's search action and a hardware Enter key as a search request;
        // event is null for IME actions, hence the null check, and returning true consumes the
        // action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            search();
            return true;
        }
        return false;
    }

    /**
     * Tapping the search text does the same as the keyboard action.
     */
    @OnClick(R.id.tv_search)
    public void searchClick(View v) {
        search();
    }

    /**
     * 搜索
     */
    public void search() {
        // An empty trimmed keyword only shows a prompt and changes no list or flag.
        String keyword = edKeyworks.getText().toString().trim();
        if (keyword == null || "".equals(keyword)) {
            super.showToast("请输入关键字...");
        } else {
            // Every child is flagged, but only the visible one reloads now; the others reload with
            // their new keyword when selected.
            courseFragmentProgress.isNeedRefrese = true;
            courseFragmentStudyTime.isNeedRefrese = true;
            courseFragmentchooseTime.isNeedRefrese = true;
            ((ChildCourseFragment) mFragments.get(mIndex)).sortByTypeOrSearch(-1, keyword);
            // 同步所有的关键字
            courseFragmentStudyTime.keyword = keyword;
            // Each child stores the keyword, so a later direction flip or lazy reload in another
            // child uses the same search.
            courseFragmentchooseTime.keyword = keyword;
            courseFragmentProgress.keyword = keyword;
            // After a search the soft keyboard is hidden, using the window token of the view that
            // currently has focus.
            InputMethodManager imm = (InputMethodManager) edKeyworks.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 登录状态回调
    public void onEventMainThread(LoginEvent event) {
        // EventBus calls this on the main thread for each posted LoginEvent; a successful login
        // rebuilds the list, and a cancelled one shows the logged-out view.
        if (!event.isCancel()) {
            loginLoadData();
        } else {
            unLogin();
        }
    }

    // 登录后加载数据
    private void loginLoadData() {
        // Listeners are attached only once a user is logged in, so the filter and sort buttons are
        // inert in the logged-out state.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroupAllCourse.setOnCheckedChangeListener(this);
        // On a repeated login, the children from the earlier login are removed and mIndex goes
        // back to -1, so switchFragment(0) shows the new first child without trying to hide an old
        // one.
        if (mFragments != null) {
            FragmentTransaction removeTransaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                if (fragment.isAdded()) {
                    removeTransaction.remove(fragment);
                }
            }
            removeTransaction.commit();
            mIndex = -1;
        }
        // A new list and new children are created each time, so flags and keywords from an earlier
        // session are not kept.
        mFragments = new ArrayList<Fragment>();

        // 添加"按学习进度"界面的Fragment
        courseFragmentProgress = new ChildCourseFragment();
        // Each child gets the same "compulsory" value and a different "orderby" value, which is
        // the only thing that makes the three lists differ.
        Bundle bundleProgress = new Bundle();
        bundleProgress.putInt("compulsory", 0);
        bundleProgress.putInt("orderby", 3);
        courseFragmentProgress.setArguments(bundleProgress);

        // 添加"按开始学习时间"界面的Fragment
        courseFragmentStudyTime = new ChildCourseFragment();
        Bundle bundleStudyTime = new Bundle();
        bundleStudyTime.putInt("compulsory", 0);
        bundleStudyTime.putInt("orderby", 5);
        courseFragmentStudyTime.setArguments(bundleStudyTime);

        // 添加"按截止选课日期"界面的Fragment
        courseFragmentchooseTime = new ChildCourseFragment();
        Bundle bundleChooseTime = new Bundle();
        bundleChooseTime.putInt("compulsory", 0);
        bundleChooseTime.putInt("orderby", 2);
        courseFragmentchooseTime.setArguments(bundleChooseTime);

        // Insertion order fixes the indices 0, 1 and 2 used by the sort cases.
        mFragments.add(courseFragmentProgress);
        mFragments.add(courseFragmentStudyTime);
        mFragments.add(courseFragmentchooseTime);
        // The progress child is shown first, matching the isCurrent flag set below.
        switchFragment(0);

        // The down arrow fits isUp being false at start, so the first tap on progress sends 0 and
        // switches to the up arrow.
        radioButtonAllCourse.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
        radioButtonAllCourseAll.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
        radioButtonProgress.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
        radioButtonProgress.isCurrent = true;
        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
        // The text watcher reloads the visible list when the box is emptied.
        edKeyworks.setOnEditorActionListener(this);
        edKeyworks.setTextWatcher(new KeyWordTextWatch());
    }

    // 没有登录时加载数据
    private void unLogin() {
        // Replaces whatever is in the logged-out container with an UnLoginedFragment that receives
        // the message string under the "msg" key.
        Bundle bundle = new Bundle();
        bundle.putString("msg", getString(R.string.not_login_show_msg_course));
        getChildFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.fragment_unlogin,
                        Fragment.instantiate(getContext(), UnLoginedFragment.class.getName(), bundle)).commit();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so LoginEvents posted after destruction are not delivered to
        // this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 是否显示全学程类别的标签
     *
     * @param isShow
     */
    private void showOrHiddenFilterWikeStatusType(boolean isShow) {
        // The arrow icon follows the new state. Example with a 120-pixel filter group: showing
        // animates 0 to 120, hiding from the open state animates 120 to 0, and hiding when already
        // closed animates 0 to 0, which leaves the layout unchanged.
        radioButtonAllCourse.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isShow ? R.drawable.expand_down : R.drawable.expand_up, 0);
        ObjectAnimator animator;
        if (isShow) {
            animator = ObjectAnimator.ofFloat(radioGroupAllCourse, "translationY",
                    new float[]{0, mWikeStatusRgHeight});
        } else {
            animator = ObjectAnimator.ofFloat(radioGroupAllCourse, "translationY", new float[]{
                    isShowWikeStatusFilter ? mWikeStatusRgHeight : 0, 0});
        }
        // The flag is set before the animation runs, so a call made mid-animation already sees the
        // new state.
        isShowWikeStatusFilter = isShow;
        // Each open or close animation runs for 300 milliseconds.
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator produces boxed Float values, and the listener also writes each
                // value directly as the group's Y position.
                float value = (Float) animation.getAnimatedValue();
                radioGroupAllCourse.setY(value);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlRadioGourp.getLayoutParams();
                // The container grows with the offset. Example: a 96-pixel sort group with an
                // offset of 60 gives a container height of 156.
                layoutParams.height = mWikeSortRgHeight + (int) value;
                rlRadioGourp.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    // 对edkeyworks进行监听
    private class KeyWordTextWatch implements TextWatcher {

        /**
         * Only a complete clear (length 0) triggers work: every child is flagged, the visible one
         * reloads with an empty keyword, and all stored keywords are reset; other edits wait for
         * an explicit search.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null && editable.length() == 0) {
                courseFragmentProgress.isNeedRefrese = true;
                courseFragmentStudyTime.isNeedRefrese = true;
                courseFragmentchooseTime.isNeedRefrese = true;
                ((ChildCourseFragment) mFragments.get(mIndex)).sortByTypeOrSearch(-1, "");
                // 同步所有的关键字
                courseFragmentStudyTime.keyword = "";
                courseFragmentchooseTime.keyword = "";
                courseFragmentProgress.keyword = "";
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Returns the layout resource for this screen through the BaseFragment hook.
     */
    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_option_course2;
    }
}
