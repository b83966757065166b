/*
 * Drives ProgressRequest against a local test server and records what it reports. An Outcome
 * listener catches the success or failure callback, and a Subscriber registered on the default
 * EventBus collects the login and credit events the request posts. Each test seeds one user and
 * one priced course, may log in with a token the server issued, sends one request and waits until
 * the listener has been called. The server's result code decides the path: zero parses the result
 * and the total, other codes pass a message on, and some of them also post an event.
 */
package com.telsatix.weixuezhubao.base.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.course.params.SelectCourseBodyParams;
import com.telsatix.weixuezhubao.live.bean.MoneyNotEnoughEvent;
import com.telsatix.weixuezhubao.login.modle.RepeatLoginEvent;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.model.Profile;
import com.telsatix.weixuezhubao.personal.params.UserInfoBodyParams;
import com.telsatix.weixuezhubao.testing.ServerRule;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How ProgressRequest maps the server's envelope onto the listener and the events. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRequestTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Filled from the EventBus callbacks; tests assert both its size and the first event's
     * message.
     */
    private final List<Object> events = new ArrayList<>();

    /** A picture the server hands out as a file: its body is not the JSON envelope. */
    @URL(host = "https://api.app-service.example/api", path = "../files/splash.png")
    public static class FileBodyParams extends BodyParams {
    }

    /**
     * This EventBus finds handlers by the onEvent method name, so each method records the event
     * type it takes.
     */
    public class Subscriber {
        public void onEvent(RepeatLoginEvent event) {
            events.add(event);
        }

        public void onEvent(MoneyNotEnoughEvent event) {
            events.add(event);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    /** What reached the listener: "success" with the result, or "failed" with the message. */
    static class Outcome<T> extends ResponseListener<T> {
        String kind;
        int totalSize;
        T result;
        String message;

        @Override
        public void onSuccess(int totalSize, T response) {
            kind = "success";
            this.totalSize = totalSize;
            result = response;
        }

        @Override
        public void onFailed(String error) {
            kind = "failed";
            message = error;
        }
    }

    @Before
    public void setUp() {
        // The default bus outlives each test, so the subscriber is registered here and removed in
        // tearDown to keep events from reaching another test's list.
        EventBus.getDefault().register(subscriber);
        rule.server.seed("{\"users\":[{\"id\":7,\"account\":\"13800000007\",\"password\":\"pw\","
                + "\"nickname\":\"Lin\",\"credits\":5,\"isVip\":0}],"
                + "\"courses\":[{\"cId\":\"c1\",\"price\":20}]}");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
        // Clears the user the application holds, so the next test starts logged out.
        WxApplication.newInstance().setToken(null);
    }

    private void logInWith(String token) {
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken(token);
        WxApplication.newInstance().setToken(user);
    }

    private <T> Outcome<T> send(BodyParams params, Outcome<T> outcome) throws Exception {
        new ProgressRequest(WxApplication.newInstance(), params).sendRequest(outcome);
        // The reply arrives asynchronously, so this waits until either callback has set kind.
        ServerRule.await(() -> outcome.kind != null);
        return outcome;
    }

    @Test
    public void successZeroParsesTheResultsAndTotalSize() throws Exception {
        logInWith(rule.server.issueToken(7));
        // The empty braces make an anonymous subclass, so the Profile type argument is kept in its
        // generic superclass and can be read at runtime.
        Outcome<Profile> outcome = send(new UserInfoBodyParams(), new Outcome<Profile>() {});

        assertEquals("success", outcome.kind);
        assertEquals("Lin", outcome.result.getNickname());
        assertEquals(5.0, outcome.result.getCredits(), 0);
        assertEquals(1, outcome.totalSize);
    }

    @Test
    public void aFailureCodeGivesTheServersMessage() throws Exception {
        logInWith(rule.server.issueToken(7));
        Outcome<Object> outcome = send(new SelectCourseBodyParams("nope", 0, 0, 1), new Outcome<Object>() {});

        assertEquals("failed", outcome.kind);
        assertEquals("课程不存在", outcome.message);
        assertEquals(0, events.size());
    }

    @Test
    public void codeOnePostsRepeatLoginWithTheFixedMessage() throws Exception {
        // Issuing a second token for the same user replaces this first one, so logging in with it
        // makes the server answer as for a login elsewhere.
        String replaced = rule.server.issueToken(7);
        rule.server.issueToken(7); // the same account logs in on another device
        logInWith(replaced);
        Outcome<Profile> outcome = send(new UserInfoBodyParams(), new Outcome<Profile>() {});

        assertEquals("failed", outcome.kind);
        assertEquals(1, events.size());
        assertEquals("您的账号已在其他设备登录，请重新登录，如非本人操作，请尽快修改密码",
                ((RepeatLoginEvent) events.get(0)).getErrmsg());
    }

    @Test
    public void codeTwoPostsRepeatLoginWithTheServersMessage() throws Exception {
        // There is no logInWith here, so the request goes out without a token, which the test name
        // ties to code 2.
        Outcome<Profile> outcome = send(new UserInfoBodyParams(), new Outcome<Profile>() {});

        assertEquals("登录已失效，请重新登录", outcome.message);
        assertEquals("登录已失效，请重新登录", ((RepeatLoginEvent) events.get(0)).getErrmsg());
    }

    @Test
    public void codeThirteenPostsMoneyNotEnough() throws Exception {
        logInWith(rule.server.issueToken(7));
        // The seeded user has 5 credits and c1 costs 20; the test name ties this answer to code
        // 13, which posts a MoneyNotEnoughEvent as well as failing.
        Outcome<Object> outcome = send(new SelectCourseBodyParams("c1", 5, 0, 1), new Outcome<Object>() {});

        assertEquals("学币余额不足，请充值", outcome.message);
        assertEquals("学币余额不足，请充值", ((MoneyNotEnoughEvent) events.get(0)).getErrmsg());
    }

    @Test
    public void aBodyThatIsNotJsonIsAParseError() throws Exception {
        java.io.File files = java.nio.file.Files.createTempDirectory("files").toFile();
        // Any body that is not the JSON envelope will do, and these bytes are written as the
        // served file.
        java.nio.file.Files.write(new java.io.File(files, "splash.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        rule.server.stop();
        // Restarts on the same port, taken as the text after the URL's last colon, and now also
        // serves files from the temp directory.
        rule.server.start(Integer.parseInt(rule.server.url().replaceAll(".*:", "")), files);
        Outcome<Object> outcome = send(new FileBodyParams(), new Outcome<Object>() {});

        assertEquals("数据解析出错", outcome.message);
        assertNull(outcome.result);
    }
}
