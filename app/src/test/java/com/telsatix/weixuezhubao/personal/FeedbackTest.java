/*
 * Checks feedback from the personal centre across the screen's three pages. The first page submits
 * feedback, the second lists the user's own feedback with follow-up questions, and the third shows
 * hot questions. open logs in user 1 and starts the screen. Each test then acts on a page and
 * waits for the server's reply to show on screen or land in the suggestions table.
 */
package com.telsatix.weixuezhubao.personal;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.testing.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Feedback from the personal centre: submitting, my feedback with follow-up questions, hot questions. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        Screens.logOut();
    }

    /**
     * Logs in user 1 first, so the screen's requests carry that user's token.
     */
    private FeedbackActivity open() throws Exception {
        Screens.logIn(rule.server, 1);
        return Screens.start(FeedbackActivity.class,
                new Intent(WxApplication.newInstance(), FeedbackActivity.class).putExtra("title", "意见反馈"));
    }

    @Test
    public void submittedFeedbackShowsInMyFeedbackBesideTheHotQuestions() throws Exception {
        FeedbackActivity screen = open();
        ViewPager pages = screen.findViewById(R.id.viewpager);
        // Shows the hot-questions page and waits for its list to load before going back to the
        // form.
        pages.setCurrentItem(2);
        Screens.awaitText(screen, "忘记密码后如何找回？");
        pages.setCurrentItem(0);
        ((EditText) screen.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        ((EditText) screen.findViewById(R.id.et_link)).setText("13800000000");
        screen.findViewById(R.id.btn_submit_feedback).performClick();

        // The new feedback appears in the screen's lists after it is sent, and the server stores
        // the contact with it.
        Screens.awaitText(screen, "希望增加夜间模式");
        assertEquals("13800000000", rule.server.find("suggestions", "msg", "希望增加夜间模式").get(0).get("contactInfo").getAsString());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedbackActivity screen = open();
        ((EditText) screen.findViewById(R.id.et_link)).setText("13800000000");
        screen.findViewById(R.id.btn_submit_feedback).performClick();
        // Runs the posted work so the refusal toast has been shown.
        ShadowLooper.idleMainLooper();

        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The suggestions table still holds only the 3 rows it started with.
        assertEquals(3, rule.server.table("suggestions").size());
    }

    @Test
    public void followUpQuestionJoinsTheTalk() throws Exception {
        FeedbackActivity screen = open();
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        Screens.awaitText(screen, "倍速播放已在开发中");
        ((TextView) screen.findViewById(R.id.tv_ask)).performClick();
        // The ask button opens a dialog, and the latest dialog is taken as that one.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_ask)).setText("大概什么时候上线？");
        ask.findViewById(R.id.tv_send).performClick();

        // The follow-up text joins the talk on screen once the server accepts it.
        Screens.awaitText(screen, "大概什么时候上线？");
    }
}
