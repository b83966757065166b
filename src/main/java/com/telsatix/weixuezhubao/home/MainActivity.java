/*
 * Hosts the home screen, which has a sliding side menu and a ContentFragment that shows the
 * selected page. The menu lists seven pages built from three parallel arrays. A tap goes through
 * onGotoLiveHallClick, which picks a fragment and asks contentFragment to switch, then closes the
 * menu. The user summary in the menu header is redrawn whenever the menu opens, the user logs out
 * or signs in, or account info changes. Push messages, forced re-login and close requests arrive
 * through EventBus, registered in initView and unregistered in onDestroy. Activity results and
 * permission results are forwarded to contentFragment.
 */
package com.telsatix.weixuezhubao.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinex.common.cache.ProfileCache;
import com.calrinex.page.orgArea.OrgAreaFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WebViewActivity;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.course.courselibrary.optimize.CourseLibraryFragment;
import com.telsatix.weixuezhubao.course.mycourse.MyCourseFragment;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.adapter.MenuAdapter;
import com.telsatix.weixuezhubao.home.fragment.ContentFragment;
import com.telsatix.weixuezhubao.home.logic.CompulsorySrcLogic;
import com.telsatix.weixuezhubao.home.model.CloseMainActivityEvent;
import com.telsatix.weixuezhubao.home.model.Menu;
import com.telsatix.weixuezhubao.home.model.MenuEvent;
import com.telsatix.weixuezhubao.home.model.RefreshUserInfoEvent;
import com.telsatix.weixuezhubao.home.model.SignEvent;
import com.telsatix.weixuezhubao.launcher.model.StartBanner;
import com.telsatix.weixuezhubao.live.fragment.LiveFragment;
import com.telsatix.weixuezhubao.login.modle.RepeatLoginEvent;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.fragment.materiallibrary.optimize.MaterialLibraryFragment;
import com.telsatix.weixuezhubao.material.fragment.mymaterial.MyMaterialFragment2;
import com.telsatix.weixuezhubao.personal.fragment.PersonCenterFragment;
import com.telsatix.weixuezhubao.personal.fragment.messageFragment.WriteMessageFragment;
import com.telsatix.weixuezhubao.push.model.PushModel;
import com.telsatix.weixuezhubao.push.model.PushModelAnim;
import com.telsatix.weixuezhubao.updateApk.UpdateApkHelper;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.slindingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 首页: 侧滑菜单 + ContentFragment
 */
public class MainActivity extends BaseActivity implements ContentFragment.OnTitleChangeListener,
        MyCourseFragment.OnFragmentSwitchListener, CourseLibraryFragment.OnGotoLiveHallClickListener,
        PersonCenterFragment.OnLogoutListener {

    @ViewInject(R.id.sliding_menu)
    private SlidingMenu slidingMenu;
    @ViewInject(R.id.lv_menu)
    private ListView lvMenu;
    @ViewInject(R.id.tv_menu_user)
    private TextView tvMenuUser;

    /**
     * Created once in initView; every navigation, push and result path goes through it, so it must
     * exist before any event arrives.
     */
    private ContentFragment contentFragment;
    /**
     * Time of the last back press that showed the exit tip; 0 means no tip yet.
     */
    private long exitTime = 0;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Registering here pairs with the unregister in onDestroy; every onEventMainThread handler
        // below depends on it.
        EventBus.getDefault().register(this);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_home_menu);

        contentFragment = new ContentFragment();
        // A launch from a notification carries the push model, so contentFragment can open the
        // matching page when it builds its view.
        contentFragment.setPushModel((PushModel) getIntent().getParcelableExtra("pushModel"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, contentFragment).commit();
        // contentFragment is told when the menu opens and closes; onOpenMenu then refreshes the
        // header.
        slidingMenu.setOnOpenedListener(contentFragment);
        slidingMenu.setOnClosedListener(contentFragment);

        lvMenu.setAdapter(new MenuAdapter(this, initMenu(), false, 0));
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Menu menu = (Menu) parent.getItemAtPosition(position);
                // Each menu carries its 1-based position and fragment class name, which the switch
                // method uses to build the page.
                onGotoLiveHallClick(menu, menu.position, menu.fragmentName);
            }
        });
        showUserInfo();

        StartBanner startBanner = (StartBanner) getIntent().getSerializableExtra("startBanner");
        // Only a banner with a non-empty URL opens the web page; the stored flag records that the
        // screen came from the start banner.
        if (startBanner != null && !TextUtils.isEmpty(startBanner.activityUrl)) {
            SharedPreferencesUtil.newInstance(this).putBoolean("isFromStartBanner", true);
            startActivity(new Intent(this, WebViewActivity.class)
                    .putExtra("url", startBanner.activityUrl).putExtra("isActive", true));
        }
    }

    @Override
    public void loadData() {
        // The version check runs first, even when no user is logged in.
        UpdateApkHelper.checkVersion(this);
        // The notice query needs a logged-in user, so it is skipped when no user info is stored.
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
            return;
        }
        final CompulsorySrcLogic logic = new CompulsorySrcLogic(this);
        logic.getNotCompusoryNotice(data -> {
            // A notice is shown only if it exists, has a count above zero and has non-empty text.
            if (data != null && data.getNumber() > 0 && !TextUtils.isEmpty(data.getTipNotice())) {
                new MessageBox.Builder(this)
                        .setMessage(data.getTipNotice())
                        .setNegativeButton(R.string.compulsory_no_notice, messageBox -> logic.compusoryNoNotice(o -> null))
                        .setPositiveButton(R.string.sure, null)
                        .show();
            }
            // The callback type expects a return value, so null is returned.
            return null;
        });
    }

    private List<Menu> initMenu() {
        int[] titles = {R.string.title_course_library, R.string.title_my_course, R.string.title_material_library,
                R.string.title_my_material, R.string.title_wike_class, R.string.title_personal, R.string.title_write_message};
        int[] icons = {R.mipmap.ic_menu_course_library, R.mipmap.ic_menu_my_course, R.mipmap.ic_menu_material_library,
                R.mipmap.ic_menu_my_material, R.mipmap.icon_menu_wike, R.mipmap.ic_menu_personal, R.mipmap.ic_menu_personal};
        Class<?>[] pages = {CourseLibraryFragment.class, MyCourseFragment.class, MaterialLibraryFragment.class,
                MyMaterialFragment2.class, LiveFragment.class, PersonCenterFragment.class, WriteMessageFragment.class};
        List<Menu> menus = new ArrayList<>();
        // Example: index 4 gives position 5 and the LiveFragment class name. icons and pages must
        // be at least as long as titles and kept in the same order.
        for (int i = 0; i < titles.length; i++) {
            Menu menu = new Menu();
            menu.menuTitle = getString(titles[i]);
            menu.menuIconResId = icons[i];
            menu.position = i + 1;
            menu.fragmentName = pages[i].getName();
            menus.add(menu);
        }
        return menus;
    }

    private void showUserInfo() {
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo == null) {
            tvMenuUser.setText(R.string.menu_unlogin);
        } else {
            // Falls back to the account name when the nickname is empty; the credits go into the
            // same formatted string.
            String name = TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getAccount() : userInfo.getNickname();
            tvMenuUser.setText(getString(R.string.menu_user_info, name, userInfo.getCredits()));
        }
    }

    /**
     * 切换页面, 菜单打开时等菜单关闭后再切换
     */
    @Override
    public void onGotoLiveHallClick(Menu menu, int position, String fragmentName) {
        String title = menu.menuTitle;
        Fragment fragment;
        // For a custom profile, the first menu entry opens the organization area instead of the
        // course library, under its own title.
        if (position == 1 && ProfileCache.isCustom()) {
            title = getString(R.string.title_org_area);
            fragment = new OrgAreaFragment();
        } else {
            // The empty string and -1 are the extra arguments this menu path passes; only position
            // and class name vary.
            fragment = contentFragment.getFragment(position, fragmentName, "", -1);
        }
        // isMenuShowing is read before showContent closes the menu; otherwise the check would
        // always see a closed menu and skip the deferred switch.
        contentFragment.switchFragment(title, fragment, !slidingMenu.isMenuShowing());
        slidingMenu.showContent();
    }

    @Override
    public void onCurrentFragment(String title, Fragment fragment) {
        onCurrentTitle(title);
    }

    @Override
    public void onOpenMenu(boolean isOpen) {
        showUserInfo();
    }

    @Override
    public void onFragmentSwitch(String titleName, Fragment fragment) {
        onCurrentTitle(titleName);
    }

    @Override
    public void onLogout() {
        showUserInfo();
    }

    @Override
    public void upDateAccountInfo(UserInfo userInfo) {
        showUserInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's home button carries the menu icon, so it opens or closes the side
            // menu.
            slidingMenu.toggle();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEventMainThread(RepeatLoginEvent event) {
        // With no stored user, a repeat-login event is ignored. Because the user info is deleted
        // before the alert starts, a second event cannot open a second alert.
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() == null) {
            return;
        }
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        startActivity(new Intent(this, GloableAlertActivity.class).putExtra("errmsg", event.getErrmsg()));
    }

    public void onEventMainThread(MenuEvent event) {
        // Flag 2 shows the menu icon variant that marks something new; any other value restores
        // the plain icon.
        getSupportActionBar().setHomeAsUpIndicator(event.flag == 2 ? R.mipmap.ic_home_menu_new : R.mipmap.ic_home_menu);
    }

    public void onEventMainThread(SignEvent event) {
        showUserInfo();
    }

    public void onEventMainThread(RefreshUserInfoEvent event) {
        showUserInfo();
    }

    public void onEventMainThread(CloseMainActivityEvent event) {
        finish();
    }

    /**
     * 跳转到推送对应的页面
     */
    public void onEventMainThread(PushModel model) {
        if (model != null) {
            // The new push model is applied, and the fragment's view is rebuilt so it opens the
            // target page; the menu is closed so that page is visible.
            contentFragment.setPushModel(model);
            contentFragment.initFragmentView(contentFragment.getView());
            slidingMenu.showContent();
        }
    }

    /**
     * 应用运行时收到的推送以弹窗显示
     */
    public void onEventMainThread(PushModelAnim model) {
        if (model != null) {
            ArrayList<PushModel> pushModels = new ArrayList<>();
            // The single push is wrapped in a list because DialogActivity reads a list under the
            // same "pushModel" key; the last field is left empty.
            pushModels.add(new PushModel(model.getBusId(), model.getMsgType(), model.getTitle(), model.getContent(), ""));
            startActivity(new Intent(this, DialogActivity.class).putParcelableArrayListExtra("pushModel", pushModels));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets contentFragment see every result that reaches this activity.
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        contentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu. With the menu closed, two presses within 2000 ms finish
        // the activity. Example: press at 10000 shows the tip, press at 11500 exits, but a press
        // at 12500 would show the tip again.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            showToast(R.string.exit_app_tip);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
