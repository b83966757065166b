/*
 * Hosts the main content area, showing one child fragment at a time in fragment_container. The
 * first page is chosen from an optional PushModel; later pages come through switchFragment. When
 * the host Activity implements OnTitleChangeListener, it is told each title and the first
 * fragment. Switches are deferred to mHandler message 0. That message is sent by switchFragment
 * when modifyTitle is true and by onClosed whenever the sliding menu closes. The committed page is
 * tagged with its simple class name, kept in mFragmentName, and that tag is used to forward
 * activity results and permission results.
 */
package com.telsatix.weixuezhubao.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WebViewFragment;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.course.courselibrary.optimize.CourseLibraryFragment;
import com.telsatix.weixuezhubao.course.mycourse.MyCourseFragment;
import com.telsatix.weixuezhubao.home.model.Org;
import com.telsatix.weixuezhubao.live.fragment.LiveFragment;
import com.telsatix.weixuezhubao.material.fragment.materiallibrary.optimize.MaterialLibraryFragment;
import com.telsatix.weixuezhubao.material.fragment.mymaterial.MyMaterialFragment2;
import com.telsatix.weixuezhubao.personal.fragment.PersonCenterFragment;
import com.telsatix.weixuezhubao.push.model.PushModel;
import com.telsatix.weixuezhubao.widget.slindingmenu.SlidingMenu;
import com.telsatix.weixuezhubao.wike.fragment.WikeFragment3;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.calrinex.common.cache.ProfileCache;
import com.calrinex.page.orgArea.OrgAreaFragment;

import de.greenrobot.event.EventBus;

public class ContentFragment extends BaseFragment implements SlidingMenu.OnClosedListener,
        SlidingMenu.OnOpenedListener {

    /**
     * The page to commit next. Between switchFragment and the handler message it can differ from
     * the page on screen, while mFragmentName always names the last committed page.
     */
    private Fragment mFragment;
    private String mFragmentName;
    /**
     * 当前要显示的标题
     */
    private String mTitle = "";

    /**
     * Only takes effect if called before initFragmentView picks the first page, or before a
     * LoginEvent rebuilds it.
     */
    public void setPushModel(PushModel pushModel) {
        this.pushModel = pushModel;
    }

    PushModel pushModel;

    /**
     * 用于将获取到的当前标题传递给宿主Activity,用于显示标题
     */
    private OnTitleChangeListener onTitleChangeListener;

    /**
     * 切换当前显示的fragment并更新标题
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is ignored while no page has been chosen.
            if (msg.what == 0 && mFragment != null) {
                String title = "";
                if (onTitleChangeListener != null) {
                    // 目前只有我的课程需要动态修改当前的标题
                    if (mFragment instanceof MyCourseFragment) {
                        title = ((MyCourseFragment) mFragment).getTitle();
                    } else {
                        title = mTitle;
                    }
                    onTitleChangeListener.onCurrentTitle(title);
                }
                // The tag is set before the commit so that later findFragmentByTag calls find this
                // page.
                mFragmentName = mFragment.getClass().getSimpleName();
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, mFragment, mFragmentName);
                // commitAllowingStateLoss lets the switch run even after the host has saved its
                // state, at the cost that the change may be lost if the activity is restored.
                ft.commitAllowingStateLoss();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Titles are only reported when the host Activity implements the interface; otherwise the
        // listener stays null and no callbacks fire.
        if (context instanceof OnTitleChangeListener) {
            onTitleChangeListener = (OnTitleChangeListener) context;
        }
    }

    @Override
    public void initFragmentView(View rootView) {
        // This method runs again from onEventMainThread, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 默认打开的是课程库
        String title = getString(R.string.title_course_library);
        // The push's msgType picks the page. "5" or "7" opens the material library, "9" the
        // personal center, "8" my course with busId, and "12" or "30" live. Any other value opens
        // the course library. A non-numeric msgType in the "5", "7", "8" or last branch makes
        // Integer.parseInt throw NumberFormatException.
        if (pushModel != null && !TextUtils.isEmpty(pushModel.getMsgType())) {

            if (pushModel.getMsgType().equals("5") || pushModel.getMsgType().equals("7")) {
                // 教材库
                title = getString(R.string.title_material_library);
                // In this getFragment overload the position only adds isBoss when it is 1; the
                // class named in the second argument decides the page.
                mFragment = getFragment(3, MaterialLibraryFragment.class.getName(), "", Integer.parseInt(pushModel.getMsgType()));
            } else if (pushModel.getMsgType().equals("9")) {
                // 个人中心
                title = getString(R.string.title_personal);
                mFragment = getFragment(6, PersonCenterFragment.class.getName(), "", -1);
            } else if (pushModel.getMsgType().equals("8")) {//我的课程详情 我的课程详情是特殊的 所以单独处理
                // The new fragment is built first, so the title comes from it.
                mFragment = getFragment(2, MyCourseFragment.class.getName(), !TextUtils.isEmpty(pushModel.getBusId()) ? pushModel.getBusId() : "", Integer.parseInt(pushModel.getMsgType()));
                // Without a listener the title stays the course-library string, but it is only
                // ever passed to the listener, so nothing reads it.
                if (onTitleChangeListener != null) {
                    // 目前只有我的课程需要动态修改当前的标题
                    if (mFragment instanceof MyCourseFragment) {
                        title = ((MyCourseFragment) mFragment).getTitle();
                    }
                    onTitleChangeListener.onCurrentTitle(title);
                }
            } else if (pushModel.getMsgType().equals("12") || pushModel.getMsgType().equals("30")) {
                // 直播
                title = getString(R.string.title_wike_class);
                // busId is passed as is, even when null, unlike the "8" branch, which substitutes
                // an empty string.
                mFragment = getFragment(5, LiveFragment.class.getName(), pushModel.getBusId(), -1);
            } else {//首页课程库
                mFragment = new CourseLibraryFragment();
                title = getString(R.string.title_course_library);
                mFragment = getFragment(1, CourseLibraryFragment.class.getName(), pushModel.getBusId(), Integer.parseInt(pushModel.getMsgType()));
            }
        } else {
            mFragment = new CourseLibraryFragment();
            title = getString(R.string.title_course_library);
            mFragment = getFragment(1, CourseLibraryFragment.class.getName(), "", -1);
        }

        // 如果是自定义的课程库需要修改标题
        if (!(mFragment instanceof MyCourseFragment) && title.equals(getString(R.string.title_course_library)) && ProfileCache.isCustom()) {
            mFragment = new OrgAreaFragment();
            title = getString(R.string.title_org_area);
        }
        mFragmentName = mFragment.getClass().getSimpleName();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, mFragment, mFragmentName);
        ft.commitAllowingStateLoss();
        if (onTitleChangeListener != null) {
            // Only this first commit reports through onCurrentFragment; later switches report
            // through onCurrentTitle.
            onTitleChangeListener.onCurrentFragment(title, mFragment);
        }
    }

    /**
     * 收到登录事件时重新加载页面: the course library is built again (it becomes the org area for a
     * custom org); the other pages reload themselves on the event
     *
     * @param event
     */
    public void onEventMainThread(LoginEvent event) {
        // Only the course library or the org area is rebuilt. The rebuild reads pushModel again,
        // so a push that is still set picks its page again; for example, msgType "3" still leads
        // to the course library.
        if (event != null && (mFragment instanceof CourseLibraryFragment || mFragment instanceof OrgAreaFragment)) {
            initFragmentView(getView());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result reaches only the last committed page; when nothing has been committed yet, it
        // is dropped.
        Fragment currentFragment = getChildFragmentManager()
                .findFragmentByTag(mFragmentName);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the same tagged page, after the superclass has handled them.
        Fragment currentFragment = getChildFragmentManager()
                .findFragmentByTag(mFragmentName);
        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 切换到对应的fragment
     *
     * @param title    当前标题
     * @param fragment 选中fragment
     */
    public void switchFragment(String title, Fragment fragment, boolean modifyTitle) {
        // Without modifyTitle the page is only stored. It is committed on the next onClosed, when
        // the sliding menu closes.
        mTitle = title;
        mFragment = fragment;
        if (modifyTitle) {
            // 通过Handler执行切换
            mHandler.sendEmptyMessage(0);// 发送消息到消息处
        }
    }

    @Override
    public void onOpened() {
        if (onTitleChangeListener != null) {
            onTitleChangeListener.onOpenMenu(true);
        }
    }

    @Override
    public void onClosed() {
        // Each close posts message 0, committing whatever mFragment holds, even if switchFragment
        // was not called since the last commit.
        mHandler.sendEmptyMessage(0);// 发送消息到消息处
    }

    // 获取Fragment
    @Deprecated
    public Fragment getFragment(int position) {
        Fragment fragment = null;
        Bundle data = new Bundle();
        switch (position) {
            case 0:
                data.putBoolean("isBoss", true);
                data.putBoolean("isLoadData", true);
                fragment = Fragment.instantiate(getActivity(), WebViewFragment.class.getName(), data);
                break;
            case 1:
                data.putBoolean("isLoadData", true);
                fragment = Fragment.instantiate(getActivity(),
                        CourseLibraryFragment.class.getName(), data);
                break;
            case 2:
                data.putBoolean("isLoadData", true);
                fragment = Fragment.instantiate(getActivity(), MyCourseFragment.class.getName(),
                        data);
                break;
            case 3:
                data.putBoolean("isLoadData", true);
                fragment = Fragment.instantiate(getActivity(),
                        MaterialLibraryFragment.class.getName(), data);
                break;
            case 4:
                data.putBoolean("isLoadData", true);
                fragment = Fragment.instantiate(getActivity(), MyMaterialFragment2.class.getName(),
                        data);
                break;
            case 5:
                data.putBoolean("isLoadData", true);
                fragment = Fragment.instantiate(getActivity(), WikeFragment3.class.getName(),
                        data);
                break;
            case 6:
                data.putBoolean("isLoadData", true);
                fragment = Fragment.instantiate(getActivity(),
                        PersonCenterFragment.class.getName(), data);
                break;
            default:
                data.putBoolean("isLoadData", true);
                fragment = Fragment.instantiate(getActivity(),
                        CourseLibraryFragment.class.getName(), data);
                break;
        }

        return fragment;
    }

    /**
     * position跳转编码 name为fragment名称  busid为传给fragment的业务id
     */
    public Fragment getFragment(int position, String name, String busid, int msgType) {
        Fragment fragment;
        Bundle data = new Bundle();
        data.putBoolean("isLoadData", true);
        data.putString("busId", busid);
        data.putInt("msgType", msgType);
        if (position == 1) {
            data.putBoolean("isBoss", true);
        }
        fragment = Fragment.instantiate(getActivity(), name,
                data);
        return fragment;
    }

    /**
     * 获取机构端课程列表
     *
     * @param org
     */
    public Fragment getRequiredCourseFragment(Org org) {
        Bundle data = new Bundle();
        data.putSerializable("org", org);
        // This also replaces mFragment, so the next message 0 commits this MyCourseFragment with
        // the org under the key "org".
        mFragment = Fragment.instantiate(getActivity(), MyCourseFragment.class.getName(),
                data);
        return mFragment;
    }

    /**
     * 重置机构
     *
     * @param org
     */
    public void getRequiredCourse(Org org) {
        // The cast requires the committed page to be a MyCourseFragment: another page type throws
        // ClassCastException, and no committed page throws NullPointerException.
        MyCourseFragment curFragment = (MyCourseFragment) getChildFragmentManager().findFragmentByTag(mFragmentName);
        curFragment.setOrg(org);
    }

    /**
     * 过滤教材
     *
     * @param materialFormat
     */
    public void onFilter(int materialFormat) {
        ((MyMaterialFragment2) mFragment).setMaterialFormat(materialFormat);
    }

    /**
     * Implemented by the host Activity; onAttach picks it up when the Activity's context
     * implements it.
     */
    public interface OnTitleChangeListener {
        // 传递当前标题
        public void onCurrentTitle(String title);

        /**
         * Called only at the end of initFragmentView, with the first page and its title.
         */
        public void onCurrentFragment(String title, Fragment fragment);

        // 侧边栏打开时回调
        public void onOpenMenu(boolean isOpen);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_main_content;
    }

    @Override
    public void onDestroy() {
        // mHandler is nulled here, so switchFragment with modifyTitle, and onClosed, must not run
        // after onDestroy, or they throw NullPointerException.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onTitleChangeListener = null;
        mFragment = null;
        mFragmentName = null;
        mHandler = null;
        mTitle = null;
    }
}
