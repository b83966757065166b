/*
 * Exercises the course quiz and the wrong-question drill of course 101 against the seeded stub
 * server. The @Before logs in as user 1, builds the course detail and waits for its title, so
 * every test starts on a loaded detail screen held in detail. Each test opens the quiz or the
 * drill, accepts the dialog when one is shown, moves from screen to screen with next and answers
 * questions with answer. It then checks the result screen and the server's testresults and
 * wrongquestions tables. optionList finds a question's option list by the Questions object set as
 * the ListView's tag.
 */
package com.telsatix.weixuezhubao.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.course.model.Questions;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;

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

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/** The course quiz and the wrong-question drill, started from the course detail as a learner does. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private CourseDetailActivity detail;

    @Before
    public void openTheBoughtCourse() throws Exception {
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        UserInfo user = new Gson().fromJson(rule.server.find("users", "id", 1).get(0), UserInfo.class);
        user.setToken(rule.server.issueToken(1));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
        // Course 101 is the course whose quiz questions 1701 to 1703 the tests answer.
        Intent intent = new Intent(WxApplication.newInstance(), CourseDetailActivity.class).putExtra("course_id", 101);
        detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_course_title);
        // Waiting for the title means later clicks act on a course already loaded from the server.
        ServerRule.await(() -> "Excel数据透视表实战".equals(title.getText().toString()));
    }

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void answeringTheQuizSubmitsTheScoreAndTheWrongQuestions() throws Exception {
        detail.findViewById(R.id.tv_course_test).performClick();
        // The quiz entry first shows a dialog; the test waits until it shows a confirm button
        // before pressing it.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick(); // "3 attempts left"
        Activity quiz = next(detail);
        // Options are 0-based adapter positions; question 1703 takes three, so it accepts several
        // choices.
        answer(quiz, 1701, 0);
        answer(quiz, 1702, 2); // wrong: the right one is the fourth
        answer(quiz, 1703, 0, 1, 2);

        Activity result = next(quiz);
        // Both the score and the wrong answer are stored asynchronously, so the test waits for
        // both before asserting.
        ServerRule.await(() -> rule.server.table("testresults").size() == 1 && rule.server.find("wrongquestions", "answer", "17023").size() == 1);
        // Question 1702 alone scores 30 in the drill test, and all-right answers score 100 in the
        // timeout test; missing only 1702 therefore leaves 100 − 30 = 70.
        assertTrue(((TextView) result.findViewById(R.id.tv_score)).getText().toString().startsWith("70"));
        assertEquals(70, rule.server.table("testresults").get(0).getAsJsonObject().get("score").getAsInt());
        assertEquals("1702", rule.server.table("wrongquestions").get(0).getAsJsonObject().get("qId").getAsString());
        assertEquals("17023", rule.server.table("wrongquestions").get(0).getAsJsonObject().get("answer").getAsString()); // was 17022
    }

    @Test
    public void aScoreTheServerFailsToTakeIsReported() throws Exception {
        // Replaces the submitcredits handler with one that throws, so the server cannot store the
        // score.
        rule.server.register("submitcredits", r -> {
            throw new IllegalStateException("the score store is down");
        });
        detail.findViewById(R.id.tv_course_test).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        Activity quiz = next(detail);
        answer(quiz, 1701, 0);
        // All answers here are right, so the only cause of failure is the broken submission.
        answer(quiz, 1702, 3);
        answer(quiz, 1703, 0, 1, 2);

        // The result screen is built so its submission runs, but only the toast and the empty
        // table are checked.
        next(quiz);
        ServerRule.await(() -> "分数提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rule.server.table("testresults").isEmpty());
    }

    @Test
    public void theDrillAsksTheWrongQuestionsAndAllRightClearsThem() throws Exception {
        // The drill starts without a confirmation dialog, so the next screen is taken at once.
        detail.findViewById(R.id.tv_error_subject).performClick();
        Activity drill = next(detail);
        // Only question 1702 is expected, the one seeded as wrong; option 3 is its right answer.
        answer(drill, 1702, 3);

        next(drill);
        // Answering every drill question right must empty the wrongquestions table.
        ServerRule.await(() -> rule.server.table("wrongquestions").size() == 0);
        // The drill's own result is stored with kind "drill" and the 30 points of question 1702.
        assertEquals(30, rule.server.find("testresults", "kind", "drill").get(0).get("score").getAsInt());
    }

    @Test
    public void aQuestionCannotBeLeftUnanswered() throws Exception {
        detail.findViewById(R.id.tv_course_test).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        Activity quiz = next(detail);
        // Waiting for the first question makes sure the toast below comes from the no-answer check
        // and not from a screen that is still loading.
        ServerRule.await(() -> optionList(quiz.getWindow().getDecorView(), 1701) != null); // the questions have come
        quiz.findViewById(R.id.btn_next_step).performClick();
        assertEquals(quiz.getString(R.string.evaluate_activity_no_answer), ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity reads without consuming; null shows the quiz stayed on its
        // question.
        assertTrue(shadowOf(quiz).peekNextStartedActivity() == null);
    }

    @Test
    public void noAttemptsLeftOpensNoQuiz() throws Exception {
        // Three earlier test results for course 101 use up the attempts the quiz allows (the first
        // test's dialog reports 3), so the quiz must refuse to open.
        rule.server.seed("{\"testresults\":[{\"userId\":1,\"cId\":\"101\",\"score\":50,\"kind\":\"test\"},"
                + "{\"userId\":1,\"cId\":\"101\",\"score\":60,\"kind\":\"test\"},{\"userId\":1,\"cId\":\"101\",\"score\":60,\"kind\":\"test\"}]}");
        detail.findViewById(R.id.tv_course_test).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg) != null);
        assertEquals("已经没有考试机会了", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString());
        assertTrue(shadowOf(detail).peekNextStartedActivity() == null);
    }

    @Test
    public void timeRunningOutAfterASkippedReadingQuestionSubmitsTheAnswersGiven() throws Exception {
        // a reading passage without options comes first: the learner may pass it over
        rule.server.seed("{\"quizquestions\":[{\"qId\":1700,\"cId\":101,\"qtype\":0,\"qscore\":0,"
                + "\"description\":\"阅读以下材料后作答\",\"answer\":\"\",\"items\":[]}]}");
        // The seeded reading question has qscore 0 and no options, so it adds nothing to the
        // score.
        detail.findViewById(R.id.tv_course_test).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        Activity quiz = next(detail);
        ServerRule.await(() -> optionList(quiz.getWindow().getDecorView(), 1701) != null);
        // Pressing next without a choice is accepted on the optionless reading, unlike on a
        // question with options.
        quiz.findViewById(R.id.btn_next_step).performClick(); // passes the reading over
        answer(quiz, 1701, 0);
        answer(quiz, 1702, 3);
        ServerRule.await(() -> optionList(quiz.getWindow().getDecorView(), 1703) != null);
        ListView last = optionList(quiz.getWindow().getDecorView(), 1703);
        // The last question gets its three options, but next is never pressed, so the only way the
        // quiz can finish is the timer.
        for (int option = 0; option < 3; option++) {
            last.performItemClick(last.getAdapter().getView(option, null, last), option, option);
        }

        // Advances the main looper's clock by 601 s, one past the 600 s limit, so the timer fires
        // with no submit pressed.
        ShadowLooper.idleMainLooper(601, TimeUnit.SECONDS); // the 600 s of the test run out before "submit"
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg);
        assertEquals("此次测评时间已结束，答题结果已自动提交。", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();

        Activity result = next(quiz); // all answers right: the result opens
        ServerRule.await(() -> rule.server.table("testresults").size() == 1);
        // The reading question scores 0 and the other three are right, giving the full 100.
        assertEquals(100, rule.server.table("testresults").get(0).getAsJsonObject().get("score").getAsInt());
        assertTrue(((TextView) result.findViewById(R.id.tv_score)).getText().toString().startsWith("100"));
    }

    /** The screen the activity started last, built as the system would, once it has shown its data. */
    private static Activity next(Activity from) throws Exception {
        // The start may follow a server reply, so this waits for it, then consumes the intent and
        // builds that screen by reflection.
        ServerRule.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the options (by position) of the question shown, then goes on with the next button. */
    private static void answer(Activity quiz, int questionId, int... options) throws Exception {
        // Waits until the question with this id is on screen, so calling answer repeatedly steps
        // through the questions in order.
        ServerRule.await(() -> optionList(quiz.getWindow().getDecorView(), questionId) != null);
        ListView list = optionList(quiz.getWindow().getDecorView(), questionId);
        for (int option : options) {
            // Each option gets a freshly built row as its clicked view; the position and id are
            // both the option's index.
            list.performItemClick(list.getAdapter().getView(option, null, list), option, option);
        }
        // Moves on after all the listed options are chosen; with an empty list, next is pressed
        // without an answer.
        quiz.findViewById(R.id.btn_next_step).performClick();
    }

    private static ListView optionList(View view, int questionId) {
        // A ListView matches only when its tag is the Questions object with the given id; the
        // search is depth-first and returns null until the question is shown.
        if (view instanceof ListView && view.getTag() instanceof Questions && ((Questions) view.getTag()).getqId() == questionId) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = optionList(((ViewGroup) view).getChildAt(i), questionId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
