/*
 * Hosts a row of five radio-button tabs and swaps one child fragment into fragment_container for
 * the selected tab; tab positions 0 to 4 index both titles and the cases of getFragment.
 * switchTabs is the single path for a change: it checks the matching button, replaces the child
 * through switchFragments and records mLastIndex, and it is driven by the initial load, by user
 * taps via onCheckedChanged and by a LoginEvent. Arguments read in getFragmentArguments (org,
 * busId, msgType) choose the first tab and are forwarded to the required-course and live tabs. The
 * results and collected tabs depend on a stored login, so a LoginEvent rebuilds the current tab.
 */
package com.telsatix.weixuezhubao.course.mycourse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.fragment.UnLoginedFragment;
import com.telsatix.weixuezhubao.course.mycourse.fragment.MyCollectedFragment;
import com.telsatix.weixuezhubao.course.mycourse.fragment.MyResultFragment;
import com.telsatix.weixuezhubao.course.mycourse.fragment.MyWikeFragment;
import com.telsatix.weixuezhubao.course.mycourse.fragment.OptionalCourseFragment2;
import com.telsatix.weixuezhubao.course.mycourse.fragment.RequiredCourseFragment2;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.fragment.ContentFragment;
import com.telsatix.weixuezhubao.home.model.Org;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 我的课程
 */
public class MyCourseFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.tabs)
    private RadioGroup mTabs;

    /**
     * Tag of the child currently in the container, set to that child's class name in
     * switchFragments; setOrg looks the child up by it.
     */
    private String mFragmentName = "";
    private Fragment mFragment;
    private OnFragmentSwitchListener onFragmentSwitchListener;
    /**
     * Index equals tab position, and switchTabs checks child i of mTabs when i == position, so the
     * radio buttons must sit in this same order.
     */
    private String[] titles = {"我的必修课","我的选修课","我的成绩","我的直播","我的收藏"};
    /**
     * Stays -1 until a tab is shown; written by switchTabs and by createFragmentByPosition.
     */
    private int mLastIndex = -1;
    private String mTitle;
    //注册到的堂ID
    private Org mOrg;

    /**
     * Compared against 10 and 11 in initFragmentView to open the live tab (position 3) first.
     */
    int msgType = -1;
    String busId = "";

    /**
     * 切换Fragment回调
     */
    public interface OnFragmentSwitchListener {
        public void onFragmentSwitch(String titleName, Fragment fragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ContentFragment.OnTitleChangeListener) {
            onFragmentSwitchListener = (OnFragmentSwitchListener) context;
        }
    }

    @Override
    public void getFragmentArguments(Bundle args) {
        super.getFragmentArguments(args);
        // The title defaults to the first tab even when no arguments arrive.
        mTitle = titles[0];
        if (args != null) {
            Serializable o = args.getSerializable("org");
            if (o != null) {
                mOrg = (Org) o;
            }

            busId = args.getString("busId");
            // Bundle.getInt returns 0 for a missing key, so with any non-null args msgType becomes
            // 0 rather than staying -1; both still open tab 0.
            msgType = args.getInt("msgType");

        }
    }


    public void setOrg(Org org) {
        mOrg = org;
        FragmentManager fm = getChildFragmentManager();
        // The tag looked up is whatever class was shown last, so the org is only passed on while the
        // required-course tab (index 0) is showing.
        Fragment current = fm.findFragmentByTag(mFragmentName);
        if (current instanceof RequiredCourseFragment2) {
            ((RequiredCourseFragment2) current).setSrcOrgId(mOrg.getOwnerId());
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_my_course;
    }


    @Override
    public void initFragmentView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // For example, msgType 11 runs switchTabs(3, mOrg), which builds MyWikeFragment with the
        // busId argument.
        if(msgType==10 || msgType==11){
            switchTabs(3, mOrg);
        }else{
            switchTabs(0, mOrg);
        }
        // Attached only after the first switch, so the setChecked calls made during that switch do
        // not call back into onCheckedChanged.
        mTabs.setOnCheckedChangeListener(this);
    }

    public String getTitle() {
        if (TextUtils.isEmpty(mTitle)) {
            return titles[0];
        }
        return mTitle;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id not listed below, including the required-course button, falls through to position
        // 0.
        int i = 0;
        switch (checkedId) {
            case R.id.rb_optional_course:
                i = 1;
                break;
            case R.id.rb_result:
                i = 2;
                break;

            case R.id.rb_wike:
                i = 3;
                break;
            case R.id.rb_collected:
                i = 4;
                break;
        }
        switchTabs(i, mOrg);
    }

    /**
     * 切换TAB
     *
     * @param position
     * @param org
     */
    public void switchTabs(int position, Org org) {
        if (mTabs != null) {
            // position must be 0 to 4, otherwise titles[position] throws
            // ArrayIndexOutOfBoundsException.
            mTitle = titles[position];
            int count = mTabs.getChildCount();
            for (int i = 0; i < count; i++) {
                // Each child of the group is cast to RadioButton, so the layout must hold nothing
                // else.
                RadioButton button = (RadioButton) mTabs.getChildAt(i);
                button.setChecked(i == position);
            }
            // Runs only while mTabs is set, so before the view is injected or after onDestroy
            // nulls it, no fragment is switched.
            switchFragments(position, org);
            mLastIndex = position;
        }
    }

    public Fragment getFragment(int position, Org org) {
        // Only cases 0, 3 and default put anything into this Bundle.
        Bundle args = new Bundle();
        switch (position) {
            case 1:
                return Fragment.instantiate(getActivity(), OptionalCourseFragment2.class.getName());
            case 2:
                return createFragmentByPosition(position);
            case 3:
                args.putString("busId", busId);
                return Fragment.instantiate(getActivity(),
                        MyWikeFragment.class.getName(), args);
            case 4:

                return createFragmentByPosition(position);
            case 0:

                // srcOrgId is added only for an org with a non-empty owner id; otherwise the
                // required-course fragment gets no srcOrgId argument.
                if (org != null) {
                    if (!TextUtils.isEmpty(org.getOwnerId())) {
                        args.putString("srcOrgId", org.getOwnerId());
                    }
                }
                args.putString("busId", busId);
                return  Fragment.instantiate(getActivity(),
                        RequiredCourseFragment2.class.getName(), args);
            // Same as case 0 except that busId is not passed.
            default:

                if (org != null) {
                    if (!TextUtils.isEmpty(org.getOwnerId())) {
                        args.putString("srcOrgId", org.getOwnerId());
                    }
                }
                return  Fragment.instantiate(getActivity(),
                        RequiredCourseFragment2.class.getName(), args);

        }
    }

    //切换Fragment
    private void switchFragments(int position, Org org) {
        Fragment fragment = getFragment(position, org);
        if (mFragment == fragment) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The assignment inside the call stores the tag, for example the full class name of
        // RequiredCourseFragment2, which setOrg later uses.
        ft.replace(R.id.fragment_container, fragment, mFragmentName = fragment.getClass()
                .getName());
        // Allowing state loss lets a switch triggered while the host is stopped (such as a
        // LoginEvent) go through without an IllegalStateException, at the cost that it may be
        // dropped on restore.
        ft.commitAllowingStateLoss();

        // The host receives the new tab's title and the new fragment instance.
        if (onFragmentSwitchListener != null) {
            onFragmentSwitchListener.onFragmentSwitch(titles[position], fragment);
        }
        mFragment = fragment;

    }

    /**
     * 创建我的成绩和我的收藏 布局
     *
     * @param position
     * @return
     */
    private Fragment createFragmentByPosition(int position) {
        // Set here as well, before switchTabs records the same position again.
        mLastIndex = position;
        // A stored user row counts as logged in; with none, a placeholder fragment showing the
        // not-logged-in message replaces the tab.
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo == null) {
            Bundle args = new Bundle();
            args.putString("msg", getString(R.string.not_login_show_msg_course));
            return Fragment.instantiate(getActivity(),
                    UnLoginedFragment.class.getName(), args);
        } else {
            Bundle args = new Bundle();
            if (position == 2) {
                // Both the results and collected fragments get isLoadData set to true.
                args.putBoolean("isLoadData", true);
                return Fragment.instantiate(getActivity(),
                        MyResultFragment.class.getName(), args);
            } else if (position == 4) {
                args.putBoolean("isLoadData", true);
                return Fragment.instantiate(getActivity(),
                        MyCollectedFragment.class.getName(), args);
            }
            return null;
        }
    }

    /**
     * 登录成功，切换TAB
     *
     * @param event
     */
    public void onEventMainThread(LoginEvent event) {
        // The current org is passed on, so a rebuilt required-course tab keeps its srcOrgId. If no tab
        // was shown yet mLastIndex is -1 and titles[-1] throws.
        switchTabs(mLastIndex, mOrg);
    }


    @Override
    public void onDestroy() {
        // Pairs with the registration in initFragmentView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // After these are cleared, switchTabs returns early because mTabs is null.
        titles = null;
        onFragmentSwitchListener = null;
        mTabs = null;
        mFragment = null;
        mFragmentName = null;
        mOrg = null;
        super.onDestroy();
    }

}
