/*
 * Builds MainActivity after seeding the shared data file and checks its starting state: the side
 * menu holds seven entries, the first is labelled as the course library, and the title bar
 * switches to that same label once the first page has loaded. The activity is taken through pause,
 * stop and destroy at the end of the test, and logOut clears any token so later tests start logged
 * out.
 */
package com.telsatix.weixuezhubao.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void seed() throws Exception {
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
    }

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void opensWithTheMenuAndTheCourseLibrary() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ListView menu = activity.findViewById(R.id.lv_menu);
        assertEquals(7, menu.getAdapter().getCount());
        View row = menu.getAdapter().getView(0, null, menu);
        assertEquals("课程库", ((TextView) row.findViewById(R.id.tv_menu_title)).getText().toString());
        // The title is set asynchronously, so it is awaited rather than read right after setup.
        ServerRule.await(() -> "课程库".equals(activity.getCustomTitleView().getText().toString()));
        controller.pause().stop().destroy();
    }
}
