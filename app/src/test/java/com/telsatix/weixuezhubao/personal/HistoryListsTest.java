/*
 * Checks three lists of the personal centre for user 1: browse history, credit record and
 * subscribed topics. Each opens with a title extra and reads its rows from the inner list of the
 * pull-to-refresh view, skipping that list's header rows. The browse-history test also puts the
 * list in edit mode, selects one row, deletes it and checks both the server table and the list.
 */
package com.telsatix.weixuezhubao.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** The personal centre's lists: browse history, credit record and subscribed topics. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListsTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        Personal.logIn(rule, 1);
    }

    @After
    public void logOut() {
        Screens.logOut();
    }

    /**
     * Builds, creates, starts and resumes the screen with the title extra each screen is opened
     * with.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, String title) {
        Intent intent = new Intent(WxApplication.newInstance(), type).putExtra("title", title);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of a list's row (the pull-to-refresh list's header row is left out). */
    private static String row(ListView list, int position, int textId) {
        View view = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        return ((TextView) view.findViewById(textId)).getText().toString();
    }

    private static ListView list(android.app.Activity activity) {
        // The pull-to-refresh widget wraps a plain ListView; adapter positions there include the
        // header rows.
        return ((com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
    }

    @Test
    public void browseHistoryListsTheLatestFirstAndDeletesTheSelectedOnly() throws Exception {
        BrowseHistoryActivity history = open(BrowseHistoryActivity.class, "浏览记录");
        ListView list = list(history);
        // Rows are counted without the headers; the wait ends once all 3 history entries have
        // loaded.
        ServerRule.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 3);
        assertEquals("Excel数据透视表实战", row(list, 0, R.id.tv_course_title));

        // Selecting the item titled edit puts the list in selection mode.
        history.onOptionsItemSelected(new RoboMenuItem(R.id.action_select_all).setTitle("编辑"));
        // Selects the first row, then clicks the second twice so it ends unselected and only the
        // first is deleted.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
        history.findViewById(R.id.tv_course_buy_delete).performClick();
        // The wait covers both the server table and the list, so the screen has reloaded after the
        // delete.
        ServerRule.await(() -> rule.server.table("browse_history").size() == 2
                && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        // With the latest entry gone, the entry that was second now comes first.
        assertEquals("Python零基础入门", row(list, 0, R.id.tv_course_title));
    }

    @Test
    public void creditRecordListsTheUsersCreditChanges() throws Exception {
        ListView list = list(open(CreditRecordActivity.class, "学分记录"));
        ServerRule.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 3);
        // The latest credit change comes first, here a loss of 19.
        assertEquals("-19", row(list, 0, R.id.tv_money));
    }

    @Test
    public void subscriptionsListTheSubscribedTopics() throws Exception {
        ListView list = list(open(MySubcribeActivity.class, "我的订阅"));
        ServerRule.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        assertEquals("数字化运营", row(list, 0, R.id.tv_course_topics_title));
    }
}
