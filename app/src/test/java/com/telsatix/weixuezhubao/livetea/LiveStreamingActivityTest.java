/*
 * Tests the teacher's live screen against the stub REST server and the presence server: reaching
 * it from the homepage, going live, pausing, working offline, refused courses, gift takings and
 * answering questions. Every test logs in as teacher 1900 over the shared seed data. Each screen
 * is built through open or added to screens so tearDown can destroy it before the presence server
 * stops and the token is cleared. Where the screen binds LiveStartService, the test builds the
 * service first and hands its binder to the shadow application, so the bind resolves.
 */
package com.telsatix.weixuezhubao.livetea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.view.NeteaseGLSurfaceView;
import com.telsatix.stubserver.presence.PresenceServer;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.livetea.logic.LiveTeaLogic;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.service.LiveStartService;
import com.telsatix.weixuezhubao.service.OnlineNumberService1;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.wike.WikeClassDetailTest;
import com.telsatix.weixuezhubao.wike.model.WikeClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The teacher's live screen, started from the live tab of the teacher's own homepage. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamingActivityTest {

    /**
     * The push address that the seeded course 1901 carries, and that the capture library is
     * expected to push to once live.
     */
    private static final String PUSH_URL = "rtmp://push.example/live/1901";

    @Rule
    public ServerRule rule = new ServerRule();

    private final PresenceServer presence = new PresenceServer(10010);
    private String token;
    private final UserInfo teacher = new UserInfo();
    /**
     * Every controller opened in a test, so that tearDown can take each one through pause, stop
     * and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    private LiveStreamingActivity open(Intent intent) {
        ActivityController<LiveStreamingActivity> screen = Robolectric.buildActivity(LiveStreamingActivity.class, intent);
        screens.add(screen);
        // setup takes the activity through create, start and resume, so its views and listeners
        // exist when this returns.
        return screen.setup().get();
    }

    @Before
    public void logInAsTeacher() throws Exception {
        // The path is relative to the working directory the tests run in; the seed gives the
        // teacher course 1901, and gives course 202 to another teacher.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        teacher.setId(1900);
        teacher.setNickname("周文博");
        teacher.setFace("/files/teacher_1.png");
        teacher.setRongToken("rong-1900");
        token = rule.server.issueToken(1900);
        teacher.setToken(token);
        // The teacher goes both into the user database and onto the application, because later
        // steps compare this same object when the token is switched back.
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(teacher);
        WxApplication.newInstance().setToken(teacher);
    }

    @After
    public void tearDown() {
        // a screen left open stays on EventBus: a presence event posted to it from the socket's
        // thread in a later test waits on a main looper that is reset, and holds up every later one
        for (ActivityController<?> screen : screens) {
            // Destroying here also unregisters the screen's listeners, which is what the note
            // above relies on.
            screen.pause().stop().destroy();
        }
        presence.stop();
        WxApplication.newInstance().setToken(null);
    }

    /** The Intent that HomepageLive builds for a course of the teacher's live list. */
    private static Intent homepageIntent(long cId, String pushUrl) {
        WikeClass course = new WikeClass();
        course.setcId(cId);
        course.setcTitle("Excel图表制作直播课");
        return new Intent(WxApplication.newInstance(), LiveStreamingActivity.class)
                .putExtra("liveStreamingUrl", pushUrl)
                .putExtra("liveCourseBean", course)
                .putExtra("cId", String.valueOf(cId))
                .putExtra("teacherId", "1900")
                .putExtra("managerId", 0)
                .putExtra("cImage", "/files/live_1.png")
                .putExtra("liveType", 1)
                .putExtra("title", "Excel图表制作直播课");
    }

    /**
     * Walks the tree depth-first in child order and collects the text of every TextView, buttons
     * included. Other leaf views are skipped, so an empty tree gives an empty list.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void teacherGoesLiveAndPausesWithTheCamera() throws Exception {
        presence.start();
        // The stub REST server is given the presence server, and the test then waits on counts and
        // nicknames from both.
        rule.server.attach(presence);
        // the personal centre's 我的主页: the teacher's own homepage, its 直播 tab, 开始上课 on the course
        ActivityController<TeacherHomepageActivity> home = Robolectric.buildActivity(TeacherHomepageActivity.class,
                new Intent(WxApplication.newInstance(), TeacherHomepageActivity.class)).setup();
        screens.add(home);
        home.get().findViewById(R.id.tv_teacher_live).performClick();
        ServerRule.await(() -> home.get().findViewById(R.id.tv_classes) != null);
        // The permissions are granted before the click that starts the live screen, so the screen
        // opens with camera and microphone allowed.
        shadowOf(WxApplication.newInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        home.get().findViewById(R.id.tv_classes).performClick();
        // This is the intent the homepage built for course 1901; it is opened as it stands further
        // down.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PUSH_URL, intent.getStringExtra("liveStreamingUrl"));
        // Android hands the activity the binder of the service it binds; Robolectric needs it given.
        Intent bind = new Intent(WxApplication.newInstance(), LiveStartService.class).putExtra("cId", "1901");
        LiveStartService service = Robolectric.buildService(LiveStartService.class, bind).create().get();
        shadowOf(WxApplication.newInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(WxApplication.newInstance(), LiveStartService.class), service.onBind(bind));
        LiveStreamingActivity activity = open(intent);

        // The service joined the room before the screen listened; its heartbeat joins again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.SECONDS);
        TextView number = activity.findViewById(R.id.tv_number);
        ServerRule.await(() -> "1人在线".equals(number.getText().toString()));
        NeteaseGLSurfaceView preview = activity.findViewById(R.id.view_camera_preview);
        assertNotNull(preview.getGPUImage());

        android.webkit.WebView material = activity.findViewById(R.id.webview);
        // The material view starts on the course's first page; the right arrow must then load the
        // second page from the stub server.
        ServerRule.await(() -> String.valueOf(shadowOf(material).getLastLoadedUrl()).endsWith("/files/course_1.png"));
        activity.findViewById(R.id.iv_right_material).performClick();
        assertEquals(rule.server.url() + "/files/course_2.png", shadowOf(material).getLastLoadedUrl());
        shadowOf(activity.getMainLooper()).idle();

        activity.findViewById(R.id.tv_start).performClick();
        ServerRule.await(() -> PUSH_URL.equals(lsMediaCapture.pushingUrl()));
        // The course is fetched once, after going live. Status 2 and liveStatus 1 are the values
        // the start request leaves on it, and the pause check further down reads this same object.
        JsonObject course = rule.server.find("livecourses", "cId", 1901).get(0);
        assertEquals(2, course.get("status").getAsInt());
        assertEquals(1, course.get("liveStatus").getAsInt());

        // an enrolled student enters the classroom from the course's detail: the teacher's 在线学员
        // list shows who is in it
        rule.server.seed("{\"liveselections\":[{\"userId\":1,\"cId\":1901}]}");
        UserInfo student = new UserInfo();
        student.setId(1);
        student.setToken(rule.server.issueToken(1));
        // The token is switched to the student so that the detail page and the presence service
        // act as user 1.
        WxApplication.newInstance().setToken(student);
        Intent classroom = WikeClassDetailTest.enter(1901);
        assertEquals("rtmp://pull.example/live/1901", classroom.getStringExtra("pullStream"));
        // the classroom's presence service, as LiveActivity binds it
        Robolectric.buildService(OnlineNumberService1.class).create().get()
                .onBind(new Intent().putExtra("cId", Long.parseLong(classroom.getStringExtra("cId"))));
        // A count of two means both the teacher's service and the student's service are in room
        // 1901.
        ServerRule.await(() -> presence.getOnlineNumber(1901) == 2);
        // The token is switched back to the teacher object saved in setup, before the teacher's
        // screen is checked.
        WxApplication.newInstance().setToken(teacher);
        ServerRule.await(() -> "2人在线".equals(number.getText().toString()));
        number.performClick();
        View online = shadowOf(WxApplication.newInstance()).getLatestPopupWindow().getContentView();
        ServerRule.await(() -> texts(online).contains("学习达人"));
        // The list of online students shows only the other people in the room, never the teacher's
        // own nickname.
        assertEquals(false, texts(online).contains("周文博"));

        activity.findViewById(R.id.tv_play).performClick();
        ServerRule.await(() -> lsMediaCapture.pushingUrl() == null);
        // Pausing resets liveStatus to 0 and relabels the button as continue-live.
        assertEquals(0, course.get("liveStatus").getAsInt());
        assertEquals("继续直播", ((TextView) activity.findViewById(R.id.tv_play)).getText().toString());
    }

    @Test
    public void aScreenOpenedOfflineGoesLiveOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager network = (ConnectivityManager) WxApplication.newInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so the test can go back online after the service and
        // screen are built offline.
        NetworkInfo up = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // the screen's service is created and bound while offline
        Intent bind = new Intent(WxApplication.newInstance(), LiveStartService.class).putExtra("cId", "1901");
        LiveStartService service = Robolectric.buildService(LiveStartService.class, bind).create().get();
        shadowOf(WxApplication.newInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(WxApplication.newInstance(), LiveStartService.class), service.onBind(bind));
        LiveStreamingActivity activity = open(homepageIntent(1901, PUSH_URL));
        shadowOf(network).setActiveNetworkInfo(up);
        // Restoring the network info alone notifies nobody, so the connectivity broadcast is what
        // tells the screen and its service that the network is back.
        WxApplication.newInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.findViewById(R.id.tv_start).performClick();
        ServerRule.await(() -> PUSH_URL.equals(lsMediaCapture.pushingUrl()));
        // 开始上课 gives way to 暂停直播
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_start).getVisibility());
    }

    @Test
    public void anotherTeachersCourseDoesNotGoLive() throws Exception {
        // Course 202 belongs to another teacher in the seed data, so the start request is refused
        // with a not-your-course toast.
        LiveStreamingActivity activity = open(homepageIntent(202, "rtmp://push.example/live/202"));
        activity.findViewById(R.id.tv_start).performClick();
        ServerRule.await(() -> "不是您的课程".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(lsMediaCapture.pushingUrl());
        // The refused course record must not have gained a liveStatus field.
        assertEquals(0, rule.server.find("livecourses", "cId", 202).get(0).has("liveStatus") ? 1 : 0);
    }

    @Test
    public void withoutAPushAddressThePushFails() throws Exception {
        // An empty push address makes the start fail with a push-failed toast, and nothing is
        // pushed.
        LiveStreamingActivity activity = open(homepageIntent(1901, ""));
        activity.findViewById(R.id.tv_start).performClick();
        ServerRule.await(() -> "推流失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(lsMediaCapture.pushingUrl());
    }

    @Test
    public void giftPopupShowsTheTeachersTakings() throws Exception {
        LiveStreamingActivity activity = open(homepageIntent(1901, PUSH_URL));
        activity.findViewById(R.id.iv_gift).performClick();
        View popup = shadowOf(WxApplication.newInstance()).getLatestPopupWindow().getContentView();
        // Each figure and its label share one TextView, separated by a newline. The values 3, 6
        // and 70% come from the seeded gift data for this teacher.
        ServerRule.await(() -> texts(popup).contains("3\n礼物数量"));
        List<String> shown = texts(popup);
        assertEquals(true, shown.contains("6\n礼物总价值"));
        assertEquals(true, shown.contains("70%\n提成比例"));
    }

    @Test
    public void answeringAndIgnoringQuestions() throws Exception {
        LiveStreamingActivity activity = open(homepageIntent(1901, PUSH_URL));
        // The logic is driven directly, without its buttons, and reports through the listener.
        LiveTeaLogic logic = new LiveTeaLogic(activity);
        rule.server.seed("{\"questions\":[{\"iD\":1991,\"cId\":1901,\"content\":\"还有回放吗\"},"
                + "{\"iD\":1992,\"cId\":202,\"content\":\"几点开始\"}]}");
        List<String> failures = new ArrayList<>();
        // Only failures are recorded. The successes are checked on the server's records instead.
        ResponseListener<Object> listener = new ResponseListener<Object>() {
            @Override
            public void onFailed(String error) {
                failures.add(error);
            }
        };
        // Question 1901 comes from seed.json and belongs to the teacher's course, so the answer is
        // stored and its status becomes 1.
        logic.andAnswer("1901", "可以，设置坐标轴最小值即可", listener);
        // Ignoring question 1991 marks its record with isignore; the 2 is passed as it stands.
        logic.ignore("1991", 2, listener);
        // Question 1992 sits under course 202, so this call is the one expected failure, and no
        // answers are stored on it.
        logic.andAnswer("1992", "八点", listener);
        ServerRule.await(() -> failures.size() == 1
                && rule.server.find("questions", "iD", 1901).get(0).get("status").getAsInt() == 1
                && rule.server.find("questions", "iD", 1991).get(0).has("isignore"));

        assertEquals("不是您的课程", failures.get(0));
        assertEquals("可以，设置坐标轴最小值即可", rule.server.find("questions", "iD", 1901).get(0)
                .getAsJsonArray("answers").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(false, rule.server.find("questions", "iD", 1992).get(0).has("answers"));
    }
}
