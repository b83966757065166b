/*
 * Runs the live classroom of course 1801 against the seeded server. User 1's points are reset to
 * zero, and the application's startup work is run as after the agreement. Tests log in through
 * logIn, which stores the user, its chat token and a server-issued token, and then openClassroom
 * builds LiveActivity from the course detail's intent. Chat goes through RongIMClient; presence
 * events come from a PresenceServer the test starts and stops; mute-all and gifts are also driven
 * through LiveLogic directly. Listener results are captured in one-element arrays and awaited,
 * because the answers arrive after the call returns.
 */
package com.telsatix.weixuezhubao.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.stubserver.presence.PresenceServer;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.live.bean.SortModel;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.WithdrawSuccessActivity;
import com.telsatix.weixuezhubao.service.OnlineNumberService1;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.wike.WikeClassDetailTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Watching a course live: the stream, the chat room, the teacher's presence events, points, mute
 * and snapshot, mute-all, gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void seed() throws Exception {
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        // Points start at 0. This makes the 5-point award exact, and it is why paying for a gift
        // with points fails.
        rule.server.find("users", "id", 1).get(0).addProperty("totalIntegral", 0);
        // as the launcher does once the agreement is accepted
        WxApplication.newInstance().handlerOnCreate();
    }

    @After
    public void logOut() {
        for (String token : new String[]{"tk-1-x", "tk-1801-x"}) {
            RongIMClient.connect(token, new Connected());
            RongIMClient.getInstance().logout();
        }
        // Connects and logs out under each listed token, then clears the app's user.
        WxApplication.newInstance().setToken(null);
    }

    /**
     * The chat token passed in decides which chat session the classroom opens, and a bad one
     * triggers the refresh test.
     */
    private void logIn(int id, String rongToken) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setNickname("学员" + id);
        user.setRealname("");
        user.setFace("/files/avatar.png");
        // Starts the local user with 100 credits.
        user.setCredits(100);
        user.setRongToken(rongToken);
        user.setToken(rule.server.issueToken(id));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    /** The classroom of course 1801, opened from its detail screen. */
    private LiveActivity openClassroom() throws Exception {
        Intent intent = WikeClassDetailTest.enter(1801);
        // Opened with the same intent the detail screen uses for course 1801.
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    @Test
    public void theClassroomPlaysTheStreamAndShowsTheRoomsChat() throws Exception {
        logIn(1, "tk-1-rongseed");
        LiveActivity activity = openClassroom();
        NEVideoView video = activity.findViewById(R.id.video_view);
        ServerRule.await(video::isPlaying);
        // Watching awards 5 points, taking the server's totalIntegral from 0 to 5.
        ServerRule.await(() -> "观看直播获得5积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, rule.server.find("users", "id", 1).get(0).get("totalIntegral").getAsInt());

        RecyclerView chat = activity.findViewById(R.id.chat_Rcv);
        // The count is taken first, so the check below only needs one more message, whatever
        // history the room shows.
        int before = chat.getAdapter().getItemCount();
        // the course's assistant, in the same room, says something
        RongIMClient.connect("tk-1801-rongseed", new Connected());
        RongIMClient.getInstance().joinChatRoom("1801", 10, null);
        RongIMClient.getInstance().sendMessage(Message.obtain("1801", Conversation.ConversationType.CHATROOM,
                TextMessage.obtain("大家好")), null, null, null, null);
        ServerRule.await(() -> chat.getAdapter().getItemCount() == before + 1);

        // typing @ picks among the course's students
        ((EditText) activity.findViewById(R.id.live_chat_room_message_Et)).setText("@");
        // Typing @ starts ContactActivity, which is built here from that started intent.
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView students = contacts.findViewById(R.id.sortlist);
        ServerRule.await(() -> students.getAdapter().getCount() == 1);
        // The course's only listed student is the one seeded.
        assertEquals("李静助教", ((SortModel) students.getAdapter().getItem(0)).getNickname());
    }

    @Test
    public void theTeachersPresenceEventsEndTheStreamAndCloseTheClass() throws Exception {
        logIn(1, "tk-1-rongseed");
        // Started before the classroom opens and stopped in the finally block, so it is shut down
        // even when an await fails.
        PresenceServer presence = new PresenceServer(10010);
        presence.start();
        try {
            // Registers user 1 under the token the app currently holds, so the binding below is
            // counted as this user.
            presence.addUser(WxApplication.newInstance().getUserInfo().getToken(), 1, "学员1", false, false);
            LiveActivity activity = openClassroom();
            NEVideoView video = activity.findViewById(R.id.video_view);
            ServerRule.await(video::isPlaying);
            // the classroom's presence service, as the screen binds it
            Robolectric.buildService(OnlineNumberService1.class).create().get().onBind(new Intent().putExtra("cId", 1801L));
            // An online count of 1 shows the service has bound to the presence server.
            ServerRule.await(() -> presence.getOnlineNumber(1801) == 1);
            // After this event the test expects the 结束直播 toast and the stream stopped.
            presence.push(1801, "10004", 0, 0);
            // the points for watching may be toasted after it
            ServerRule.await(() -> ShadowToast.showedToast("结束直播"));
            // The stream has stopped by the time the toast has shown.
            assertFalse(video.isPlaying());
            // This event is expected to bring up the alert that the class is closed.
            presence.push(1801, "10020", 0, 0);
            // The dialog and its message view appear some time after the push, so every part is
            // checked inside the wait.
            ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg) != null
                    && "老师已关闭本节课".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString()));
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
            // Runs the posted finish after the sure click.
            ShadowLooper.idleMainLooper();
            assertTrue(activity.isFinishing());
        } finally {
            presence.stop();
        }
    }

    @Test
    public void aStaleChatTokenIsRefreshedFromTheServer() throws Exception {
        // A chat token the chat client will not accept, so the classroom has to fetch a new one.
        logIn(1, "expired");
        openClassroom();
        // The server's stored token has been replaced by a new one that keeps the same prefix but
        // differs from the seeded one, and the client then connects with it.
        ServerRule.await(() -> rule.server.find("users", "id", 1).get(0).get("rongToken").getAsString().startsWith("tk-1-rong")
                && !rule.server.find("users", "id", 1).get(0).get("rongToken").getAsString().equals("tk-1-rongseed"));
        ServerRule.await(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    @Test
    public void muteAndSnapshotGoThroughThePlayer() throws Exception {
        logIn(1, "tk-1-rongseed");
        LiveActivity activity = openClassroom();
        NEVideoView video = activity.findViewById(R.id.video_view);
        ServerRule.await(video::isPlaying);
        View mute = activity.findViewById(R.id.video_player_mute);
        // Muting goes to the player and also marks the button selected.
        mute.performClick();
        assertTrue(video.isMute() && mute.isSelected());
        activity.findViewById(R.id.snapShot).performClick();
        assertEquals("截图已保存", ShadowToast.getTextOfLatestToast());
        // The snapshot is written as exactly one file in the app's external pictures folder.
        assertEquals(1, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles().length);
    }

    @Test
    public void onlyTheCoursesManagerMutesEveryone() throws Exception {
        // Logs in as account 1801, for whom the mute-all button is shown.
        logIn(1801, "tk-1801-rongseed");
        LiveActivity activity = openClassroom();
        View allMute = activity.findViewById(R.id.iv_all_shut_up);
        assertEquals(View.VISIBLE, allMute.getVisibility());
        allMute.performClick();
        // The click sets the course's liveNewsStatus to 1 on the server.
        ServerRule.await(() -> rule.server.find("livecourses", "cId", 1801).get(0).get("liveNewsStatus").getAsInt() == 1);

        // Switches to user 1 while the same activity stays open, so only the user changes for the
        // call below.
        logIn(1, "tk-1-rongseed");
        String[] failure = new String[1];
        // Calls LiveLogic directly with the same course; the failure message is captured for the
        // check below.
        new LiveLogic(activity).getAllShutUp("1801", 2, new ResponseListener<com.telsatix.weixuezhubao.live.bean.AllShutUpBean>() {
            @Override
            public void onFailed(String message) {
                failure[0] = message;
            }
        });
        ServerRule.await(() -> failure[0] != null);
        // User 1 is refused with the server's permission message.
        assertEquals("您没有权限", failure[0]);
    }

    @Test
    public void giftsArePaidInCoinsOrPointsAndTooFewFail() throws Exception {
        logIn(1, "tk-1-rongseed");
        // LiveLogic needs an activity, and any activity that has been set up serves as its host.
        LiveLogic logic = new LiveLogic(Robolectric.buildActivity(WithdrawSuccessActivity.class).setup().get());
        // three trophies at 50 coins are more than the 100 coins held
        assertEquals("学币余额不足，请充值", sendPresent(logic, "3", 3, 0));
        // the applause costs 10 points, and none are held
        assertEquals("积分不足", sendPresent(logic, "2", 1, 1));
        // Two flowers paid in coins succeed, and the response's text is the chat line.
        assertEquals("学习达人送给老师2个鲜花", sendPresent(logic, "1", 2, 0));
        // Two flowers took the balance from 100 to 98, so each cost one coin.
        assertEquals(98.0, rule.server.find("users", "id", 1).get(0).get("credits").getAsDouble(), 0);
    }

    /** The demo student's classroom popup that the given button opens. */
    private PopupWindow openPopup(int button) throws Exception {
        // Every popup test runs as user 1 in course 1801's classroom.
        logIn(1, "tk-1-rongseed");
        openClassroom().findViewById(button).performClick();
        // Popups are tracked by the application's shadow, which returns the most recent one.
        return shadowOf(WxApplication.newInstance()).getLatestPopupWindow();
    }

    @Test
    public void aClearedGiftCountSendsNothing() throws Exception {
        PopupWindow popup = openPopup(R.id.tv_precents);
        View gifts = popup.getContentView();
        RecyclerView list = gifts.findViewById(R.id.recycler_view);
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        EditText count = gifts.findViewById(R.id.edt_amount);
        count.setText("");
        // Plus and minus on an empty count leave it empty, as the assertion below shows, and no
        // number is made up.
        gifts.findViewById(R.id.tv_plus).performClick();
        gifts.findViewById(R.id.tv_subtract).performClick();
        gifts.findViewById(R.id.tv_send_present).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", count.getText().toString());
        // Nothing was sent: the popup stays open and the server balance is still 100.
        assertTrue(popup.isShowing());
        assertEquals(100.0, rule.server.find("users", "id", 1).get(0).get("credits").getAsDouble(), 0);
    }

    @Test
    public void sendingBeforeTheGiftsHaveLoadedSendsNothing() throws Exception {
        PopupWindow popup = openPopup(R.id.tv_precents);
        // the gift list has not come back yet
        popup.getContentView().findViewById(R.id.tv_send_present).performClick();
        RecyclerView list = popup.getContentView().findViewById(R.id.recycler_view);
        // The list loads after the click, and the click still sent nothing.
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(popup.isShowing());
        assertEquals(100.0, rule.server.find("users", "id", 1).get(0).get("credits").getAsDouble(), 0);
    }

    @Test
    public void aClearedRedPacketAmountIsRefused() throws Exception {
        View packet = openPopup(R.id.redPacket_Tv).getContentView();
        ((EditText) packet.findViewById(R.id.edt_amount)).setText("");
        // An empty amount is refused with the minimum-amount message before any payment starts.
        packet.findViewById(R.id.tv_wechat_pay).performClick();
        assertEquals(WxApplication.newInstance().getString(R.string.live_red_packet_under_least), ShadowToast.getTextOfLatestToast());
    }

    /** The chat line of a gift sent, or the failure's message. */
    private static String sendPresent(LiveLogic logic, String presentId, int number, int byPoints) throws Exception {
        // A one-element array lets the anonymous listener hand its result out, since it can only
        // capture effectively final locals.
        String[] answer = new String[1];
        // byPoints 0 pays in coins and 1 in points, as the gift test's cases show.
        logic.sendPresent("1801", presentId, number, "2", byPoints, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int code, Object response) {
                answer[0] = response.toString();
            }

            @Override
            public void onFailed(String message) {
                answer[0] = message;
            }
        });
        // Waits for either callback, so the caller gets a success line or a failure message.
        ServerRule.await(() -> answer[0] != null);
        return answer[0];
    }

    /** A connect callback that leaves the outcome to the test's later checks. */
    public static class Connected extends RongIMClient.ConnectCallback {
        /**
         * The callbacks are left empty; tests check the outcome afterwards through the connection
         * status or the chat list.
         */
        @Override
        public void onTokenIncorrect() {
        }

        @Override
        public void onSuccess(String userId) {
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    }
}
