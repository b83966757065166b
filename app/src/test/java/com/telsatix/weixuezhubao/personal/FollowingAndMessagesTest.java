/*
 * Checks following teachers, the message box and writing a message from the home menu, all against
 * the server's tables. sendFromTheHomeMenu logs in a user, opens the write-message page through
 * menu item 6, and opens the receiver picker. A Picking step chooses the receivers, and the
 * picker's result is handed back to the page before the text is sent. The tests then check which
 * users received a message and which did not.
 */
package com.telsatix.weixuezhubao.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.Views;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Following teachers, the message box, and writing a message to students from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class FollowingAndMessagesTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        Screens.logOut();
    }

    @Test
    public void followedTeacherCanBeUnfollowed() throws Exception {
        Screens.logIn(rule.server, 1);
        MyFollowingActivity following = Screens.start(MyFollowingActivity.class,
                new Intent(WxApplication.newInstance(), MyFollowingActivity.class).putExtra("title", "我的关注"));
        Screens.awaitText(following, "李静");
        // The decor view's lookup returns the first cancel icon in the list, that of the first
        // followed teacher.
        following.getWindow().getDecorView().findViewById(R.id.iv_following_cancle).performClick();

        // Waits until user 1's subscriptions are down to one, so only the clicked teacher was
        // removed.
        ServerRule.await(() -> rule.server.find("subscriptions", "userId", 1).size() == 1);
    }

    @Test
    public void messageBoxDeletesAndReadsMessages() throws Exception {
        Screens.logIn(rule.server, 1);
        MessageManagerActivity box = Screens.start(MessageManagerActivity.class,
                new Intent(WxApplication.newInstance(), MessageManagerActivity.class).putExtra("title", "消息管理"));
        Screens.awaitText(box, "新课上线：Excel数据透视表实战");
        // Clicks the delete button in the list's swipe menu, then waits for message 1 to leave the
        // server.
        Screens.withText(box.findViewById(R.id.pull_to_refresh_swipe_menu_list_view), "删除", false).performClick();
        ServerRule.await(() -> rule.server.find("msgs", "msgId", 1).isEmpty());

        // Opens the message by its text, then waits for the server to mark message 3 as read with
        // status 1.
        Screens.clickItem(Screens.awaitText(box, "本周五下午三点"));
        Screens.next(box);
        ServerRule.await(() -> rule.server.find("msgs", "msgId", 3).get(0).get("status").getAsInt() == 1);
    }

    /** The home menu's write-message page as the given user: picks its receivers in the picker and sends the text. */
    private void sendFromTheHomeMenu(int userId, Picking choose, String text) throws Exception {
        Screens.logIn(rule.server, userId);
        MainActivity main = Screens.start(MainActivity.class, new Intent(WxApplication.newInstance(), MainActivity.class));
        ListView menu = main.findViewById(R.id.lv_menu);
        // Builds the row for position 6 and clicks it with position and id 6, opening the
        // write-message page without a layout pass.
        menu.performItemClick(menu.getAdapter().getView(6, null, menu), 6, 6);
        // Waits for the page's send label so the page has loaded before its add button is used.
        Screens.awaitText(main, "发送");
        main.findViewById(R.id.image_add).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        Activity picker = Screens.start(LinkManActivity.class, pick);
        choose.in(picker);
        shadowOf(picker).clickMenuItem(R.id.action_sure);
        // The picker's result is passed to the home screen by hand, the way a finished picker
        // would return it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        ((EditText) main.findViewById(R.id.et_message)).setText(text);
        main.findViewById(R.id.btn_send).performClick();
    }

    /**
     * One picker step of a test, allowed to throw so it can wait on the picker's texts.
     */
    private interface Picking {
        /**
         * Runs on the picker after it has started and before its confirm item is clicked.
         */
        void in(Activity picker) throws Exception;
    }

    @Test
    public void messageFromTheHomeMenuReachesThePickedStudent() throws Exception {
        // the org has other parts' students too: tap the row of the one picked
        sendFromTheHomeMenu(1, picker -> Screens.clickItem(Screens.awaitText(picker, "林雨")), "周五下午交作业");
        // Only student 2202, the one picked, gets the message; 2201 in the same organisation gets
        // none.
        ServerRule.await(() -> rule.server.find("msgs", "userId", 2202).size() == 1);
        assertEquals("周五下午交作业", rule.server.find("msgs", "userId", 2202).get(0).get("content").getAsString());
        assertTrue(rule.server.find("msgs", "userId", 2201).isEmpty());
    }

    @Test
    public void messageFromTheOrgBossReachesThePickedOrgOnly() throws Exception {
        // org 1 has one org directly under it (2201, where 2203 studies) and one further down (2202)
        sendFromTheHomeMenu(2300, picker -> {
            // Switches the picker to its organisation view, then opens the direct organisations
            // and picks the one named.
            Views.click(picker.getWindow().getDecorView(), "机构");
            Screens.clickItem(Screens.awaitText(picker, "直属机构"));
            Screens.clickItem(Screens.awaitText(picker, "星火学院深圳分校"));
        }, "周五下午开会");
        // Student 2203 of the picked organisation gets the message; 2301 gets none.
        ServerRule.await(() -> rule.server.find("msgs", "userId", 2203).size() == 1);
        assertEquals("周五下午开会", rule.server.find("msgs", "userId", 2203).get(0).get("content").getAsString());
        assertTrue(rule.server.find("msgs", "userId", 2301).isEmpty());
    }
}
