/*
 * Exercises MainActivity's side menu from a logged-out start: each entry's page and title, logging
 * in from the my-courses prompt, and a Weixin login followed by logout from the personal centre.
 * Pages are nested fragments, so page() reads the fragment in fl_main_content and then the one in
 * its fragment_container, and requiredCoursesPrompt goes one container deeper to the unlogin slot.
 * open clicks a menu row and drains the main looper so the fragment change has run before the page
 * is inspected. Setup clears every trace of a session before the activity is built; teardown
 * destroys it and clears the session again.
 */
package com.telsatix.weixuezhubao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.UnLoginedFragment;
import com.telsatix.weixuezhubao.course.courselibrary.optimize.CourseLibraryFragment;
import com.telsatix.weixuezhubao.course.mycourse.MyCourseFragment;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.live.LiveActivityTest;
import com.telsatix.weixuezhubao.live.fragment.LiveFragment;
import com.telsatix.weixuezhubao.login.LoginActivity;
import com.telsatix.weixuezhubao.material.fragment.materiallibrary.optimize.MaterialLibraryFragment;
import com.telsatix.weixuezhubao.material.fragment.mymaterial.MyMaterialFragment2;
import com.telsatix.weixuezhubao.personal.fragment.PersonCenterFragment;
import com.telsatix.weixuezhubao.testing.ServerRule;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's sliding menu: its pages, and what logging in and out does to them. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private ActivityController<MainActivity> controller;
    private MainActivity home;

    @Before
    public void loggedOut() {
        // the password is kept as the MD5 of "123456"
        rule.server.seed("{\"users\":[{\"id\":7,\"account\":\"13800000007\","
                + "\"password\":\"e14fcd72fc01736928c70c08a0328de5\",\"nickname\":\"Lin\",\"credits\":5}]}");
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        WxApplication.newInstance().setToken(null);
        // handlerOnCreate runs after the session is cleared, so whatever it sets up sees a
        // logged-out user.
        WxApplication.newInstance().handlerOnCreate();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
    }

    @After
    public void logOut() {
        controller.pause().stop().destroy();
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        WxApplication.newInstance().setToken(null);
    }

    private void open(int position) {
        ListView menu = home.findViewById(R.id.lv_menu);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment page() {
        Fragment content = home.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        return content.getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The login prompt of the my-courses page's first tab, or null. */
    private Fragment requiredCoursesPrompt() {
        Fragment required = page().getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // Returns null once the user is logged in, which the login test relies on after reloading.
        return required.getChildFragmentManager().findFragmentById(R.id.fragment_unlogin);
    }

    private String title() {
        return home.getCustomTitleView().getText().toString();
    }

    @Test
    public void eachEntryOpensItsPageWithItsTitle() throws Exception {
        // Titles and page classes are paired by menu position 0 to 5; position 1's title names
        // required courses while its page class is MyCourseFragment.
        String[] titles = {"课程库", "我的必修课", "教材库", "我的教材", "直播", "个人中心"};
        Class<?>[] pages = {CourseLibraryFragment.class, MyCourseFragment.class, MaterialLibraryFragment.class,
                MyMaterialFragment2.class, LiveFragment.class, PersonCenterFragment.class};
        // Pages are opened from last to first, so the loop ends back on the course library.
        for (int i = titles.length - 1; i >= 0; i--) {
            open(i);
            assertEquals(titles[i], title());
            assertEquals(pages[i], page().getClass());
            if (pages[i] == LiveFragment.class) {
                // its banner and then its list answer before the next page replaces it
                View tip = page().getView().findViewById(R.id.tv_tip);
                ServerRule.await(() -> tip.getVisibility() == View.VISIBLE);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void loggingInFromMyCoursesReloadsThatPage() throws Exception {
        open(1);
        Fragment prompt = requiredCoursesPrompt();
        // While logged out, the first tab of my courses holds UnLoginedFragment.
        assertEquals(UnLoginedFragment.class, prompt.getClass());
        prompt.getView().findViewById(R.id.btn_login).performClick();
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login screen is built from the intent the prompt started, so it keeps any extras the
        // prompt put on it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText("13800000007");
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes only after the server answers, so the test waits for that
        // before draining the looper.
        ServerRule.await(login::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();

        // The same page is still shown and its prompt is gone, so logging in reloaded that page
        // rather than moving to another entry.
        assertEquals(MyCourseFragment.class, page().getClass());
        assertEquals("我的必修课", title());
        assertNull(requiredCoursesPrompt());
    }

    @Test
    public void weixinLoginThenLogoutFromThePersonalCentre() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_weixin_login).performClick();
        ServerRule.await(login::isFinishing);
        int id = DBFactory.getInstance().getUserInfoDb().findUserInfo().getId();
        // The id is read from the local store because the Weixin login decides which user it is;
        // the server must have marked that user with otherLoginType "2".
        assertEquals("2", rule.server.find("users", "id", id).get(0).get("otherLoginType").getAsString());
        // RongIMClient is connected with the app's token so the test can show that logout
        // disconnects it.
        RongIMClient.connect(WxApplication.newInstance().getToken(), new LiveActivityTest.Connected());

        open(5);
        // the personal centre's profile has loaded (it stores the user again when it arrives)
        ServerRule.await(() -> ((ListView) page().getView().findViewById(R.id.lv_personal)).getAdapter() != null);
        page().getView().findViewById(R.id.btn_logout).performClick();
        // Logout asks for confirmation first; the sure button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        // Logout leaves the token as an empty string rather than null, which is what this wait
        // checks.
        ServerRule.await(() -> WxApplication.newInstance().getToken().isEmpty());

        assertNull(DBFactory.getInstance().getUserInfoDb().findUserInfo());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        // The menu header falls back to the logged-out label once the stored user is gone.
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tv_menu_user)).getText().toString());
        open(1);
        assertTrue(requiredCoursesPrompt() instanceof UnLoginedFragment);
    }
}
