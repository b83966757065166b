/*
 * Reports a reply through the long-press menu of the all-replies screen. The screen opens on
 * seeded comment 2 of trendcomments, parsed into a RemarkListBean and passed as its extra with
 * flag 1. The test long-presses a reply row, picks the dialog's first item to reach the report
 * screen, and tries to send with no reason and then with one. A report sent without a reason is
 * refused; one with a reason succeeds and closes the screen.
 */
package com.telsatix.weixuezhubao.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.testing.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reporting a comment from the long-press dialog of a comment list: a reason must be chosen. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        Screens.logOut();
    }

    @Test
    public void longPressOnAReplyReportsItOnceAReasonIsChosen() throws Exception {
        // Logs in as user 1, who is also passed as isMyself.
        Screens.logIn(rule.server, 1);
        TeachetRendBean.RemarkListBean comment = new Gson().fromJson(
                rule.server.find("trendcomments", "commentId", 2).get(0), TeachetRendBean.RemarkListBean.class);
        AllReplyAcitivity replies = Screens.start(AllReplyAcitivity.class, new Intent(WxApplication.newInstance(),
                AllReplyAcitivity.class).putExtra("teacherRend", comment).putExtra("isMyself", true)
                .putExtra("homePosition", 0).putExtra("commentPosition", 1).putExtra("flag", 1));
        View row = Screens.awaitText(replies, "在课程资料里。");
        // Climbs from the text view to the nearest long-clickable ancestor, which is the row. The
        // loop relies on such an ancestor existing.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first item of the long-press dialog opens the report screen.
        org.robolectric.Shadows.shadowOf(dialog).clickOnItem(0);

        Activity report = Screens.next(replies);
        report.findViewById(R.id.textSend).performClick();
        // With no reason selected the send is refused, and the screen stays open.
        assertEquals("请选择一项再举报", ShadowToast.getTextOfLatestToast());
        // Tapping layout2 selects a reason, which lets the next send go through.
        report.findViewById(R.id.layout2).performClick();
        report.findViewById(R.id.textSend).performClick();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }
}
