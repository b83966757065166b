/*
 * Drives the notification centre and the lists it opens through Robolectric, against the per-test
 * server that ServerRule provides. Reaching the centre takes three steps: log user 1 in through
 * Personal, switch the home screen to the personal tab, and click menu row 9. Each new screen is
 * then taken with Screens.next. Lists and sends complete asynchronously, so the tests wait for
 * text on screen or for rows on the server instead of asserting at once. The @After logout clears
 * the login so the next test starts without one.
 */
package com.telsatix.weixuezhubao.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.testing.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notification centre from the personal centre's menu, and the lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCentreTest {

    /**
     * Gives each test its own server, which Personal.logIn fills from the seed file on first use.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        Screens.logOut();
    }

    /** The centre as the personal centre's menu opens it, with the profile's newMsgCount. */
    private Activity open() throws Exception {
        Personal.logIn(rule, 1);
        MainActivity main = Personal.personalTab();
        ((ListView) main.findViewById(R.id.lv_personal)).performItemClick(null, 9, 9);
        return Screens.next(main);
    }

    @Test
    public void centreCountsTheUnreadAndOpensEachList() throws Exception {
        Activity centre = open();
        Screens.awaitText(centre, "林小雨 关注了你");
        // The badge reads 2 while the intent extra carries 5, so the badge is not simply the
        // newMsgCount handed over by the menu.
        assertEquals("2", ((android.widget.TextView) centre.findViewById(R.id.tv_notice_count)).getText().toString());
        assertEquals(5, centre.getIntent().getIntExtra("newMsgCount", 0));

        // The centre's rows are clicked again after other screens start, because Robolectric keeps
        // the centre's views live.
        centre.findViewById(R.id.notice_layout).performClick();
        Screens.awaitText(Screens.next(centre), "旧课程已下架：财务基础");
        centre.findViewById(R.id.comments_layout).performClick();
        Activity comments = Screens.next(centre);
        Screens.awaitText(comments, "透视表讲得很清楚");
        // Opening the comment row leads to the detail screen, where a reply is typed and sent.
        comments.findViewById(R.id.comments_ll).performClick();
        Activity detail = Screens.next(comments);
        Screens.awaitText(detail, "Excel数据透视表实战");
        // the seed's reply, named from its author's user record
        Screens.awaitText(detail, "林小雨");
        ((EditText) detail.findViewById(R.id.et_pravite_message_)).setText("谢谢！");
        detail.findViewById(R.id.tv_send_message).performClick();
        // The seeded remark 2201 already has one reply, so a count of 2 shows the new reply was
        // stored.
        ServerRule.await(() -> rule.server.find("remarkreplys", "remarkId", 2201).size() == 2);
        centre.findViewById(R.id.private_letter_layout).performClick();
        Screens.awaitText(Screens.next(centre), "谢谢陈老师！");
        centre.findViewById(R.id.focus_layout).performClick();
        Screens.awaitText(Screens.next(centre), "林小雨");
    }

    @Test
    public void noticeOpensItsCourseOnlyWhileTheCourseExists() throws Exception {
        Activity centre = open();
        centre.findViewById(R.id.notice_layout).performClick();
        Activity notices = Screens.next(centre);
        Screens.clickItem(Screens.awaitText(notices, "旧课程已下架：财务基础"));
        ServerRule.await(() -> "该课程已失效".equals(ShadowToast.getTextOfLatestToast()));

        Screens.clickItem(Screens.awaitText(notices, "新课上线：Excel数据透视表实战"));
        ServerRule.await(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Intent course = shadowOf(notices).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
    }

    @Test
    public void letterToATeacherJoinsTheConversationAndAnEmptyOneIsRefused() throws Exception {
        // Starts the letter screen directly, without going through the centre. The extras are
        // teacher 2201, the title shown, and isreply 1.
        Screens.logIn(rule.server, 1);
        PrivateLetterActivity letters = Screens.start(PrivateLetterActivity.class, new Intent(WxApplication.newInstance(),
                PrivateLetterActivity.class).putExtra("teacherId", 2201).putExtra("title", "陈思远").putExtra("isreply", 1));
        Screens.awaitText(letters, "你好，预算管理的课件已经上传了。");
        letters.findViewById(R.id.tv_send_message).performClick();
        // An empty message is refused before any request is made, so the toast is checked at once
        // without waiting.
        assertEquals("私信内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) letters.findViewById(R.id.et_pravite_message_)).setText("收到，谢谢！");
        letters.findViewById(R.id.tv_send_message).performClick();
        Screens.awaitText(letters, "收到，谢谢！");
        // Two letters to receiver 2201 means the seeded one plus the one just sent.
        assertEquals(2, rule.server.find("letters", "recieverId", 2201).size());
    }
}
