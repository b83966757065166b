/*
 * Grades an exam by checking the item ids a user picked against the items each question flags as
 * answers. The result is an EvaluateResult holding a score rounded to two decimals, the questions
 * answered wrongly and the user's picks for those questions. Callers run startCalculate first and
 * pass its result to the submit and upload methods. Those methods clamp the score in place and
 * post it with the course id. Wrong answers go to the server through CourseLogic. When the server
 * replies, its message is shown as a toast and an EvaluateEvent carrying the test count is posted
 * on EventBus.
 */
package com.telsatix.weixuezhubao.course.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.params.NetParams;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.EvaluateEvent;
import com.telsatix.weixuezhubao.course.model.QuestionItem;
import com.telsatix.weixuezhubao.course.model.Questions;
import com.telsatix.weixuezhubao.course.model.SerializableMap;
import com.telsatix.weixuezhubao.course.model.TestBean;
import com.telsatix.weixuezhubao.utils.JsonUtil;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * <p>描述：计算考評分数</p>
 */

public class CalculateEvaluateScoreHelper {
    /**
     * Used only for the wrong-answer uploads; the score posts go straight through xUtils.
     */
    private CourseLogic courseLogic;
    /**
     * Sent as the cId parameter with every score post and wrong-answer upload.
     */
    private int courseId;

    public CalculateEvaluateScoreHelper(Context context, int courseId) {
        WeakReference<Context> contextWeak = new WeakReference<>(context);
        // The context goes to CourseLogic as soon as it is read from the weak reference; the
        // helper keeps no context of its own, and its toasts use the application's base context.
        this.courseLogic = new CourseLogic(contextWeak.get());
        this.courseId = courseId;
    }

    /** Every question that has items has an answer; a question without items needs none. */
    public static boolean isAllAnswered(List<Questions> questions, Map<Integer, ArrayList<String>> answerMap) {
        for (Questions q : questions) {
            // Questions with a null or empty item list are skipped, so an empty question list, or
            // one made only of such questions, counts as fully answered.
            if (q.getItems() != null && q.getItems().size() > 0) {
                // Answers are looked up by qId, and an empty list counts the same as a missing
                // entry; e.g. qId 7 mapped to [] makes this return false.
                ArrayList<String> answers = answerMap.get(q.getqId());
                if (answers == null || answers.size() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    public void answerTimeOutAndSubmit(ArrayList<Questions> questions, SerializableMap answersMap) {
        // A null result, meaning no questions or no answer map, sends nothing at all.
        EvaluateResult evaluateScore = startCalculate(questions, answersMap);
        if (evaluateScore != null) {
            // 提交分数
            submitScroe(evaluateScore);

            // 上传错题
            if (evaluateScore.errorQuestions != null && evaluateScore.errorQuestions.size() > 0) {
                uploadErrorQuestions(evaluateScore);
            }
        }
    }

    // 提交分数，上传错题后回调结果
    public void answerTimeOutAndSubmit2(ArrayList<Questions> questions, SerializableMap answersMap,
                                        Function0<Unit> success,
                                        Function1<String, Unit> fail) {
        // The same grading as answerTimeOutAndSubmit, but it reports back through the two
        // callbacks.
        EvaluateResult evaluateScore = startCalculate(questions, answersMap);
        if (evaluateScore != null) {
            // 提交分数
            submitScroe(evaluateScore);
            // 上传错题
            if (evaluateScore.errorQuestions != null && evaluateScore.errorQuestions.size() > 0) {
                courseLogic.uploadErrorQuestion(String.valueOf(courseId), evaluateScore.errorAnswer,
                        new ResponseListener<Object>() {
                            @Override
                            public void onSuccess(int statusCode, Object response) {
                                success.invoke();
                            }

                            @Override
                            public void onFailed(String msg) {
                                fail.invoke(msg);
                            }
                        });
            } else {
                // With no wrong questions, success fires at once, possibly before the score post
                // has finished.
                success.invoke();
            }
        } else {
            fail.invoke("没有可提交的试题");
        }
    }

    public EvaluateResult startCalculate(ArrayList<Questions> questions, SerializableMap answersMap) {
        // Returns null when either argument is null or the question list is empty, which is why
        // the submit paths check for null.
        if (answersMap != null && questions != null) {
            if (questions != null && questions.size() > 0) {
                // Maps each qId to the ids of its flagged items; the map covers every question
                // passed in.
                Map<Integer, ArrayList<String>> realAnswer = getRightAnswerFromQuestiones(questions);
                float averageScore = 100f / questions.size();
                return getEvaluateResult(questions, realAnswer, answersMap.getMap(), averageScore);
            }
        }
        return null;
    }

    // 提交分数
    public void submitScroe(EvaluateResult evaluateScore) {
        try {
            // Clamps the score into 0..100 on the caller's own EvaluateResult object, e.g. -3
            // becomes 0 and 120 becomes 100, before sending it as text such as "87.5".
            NetParams params = new NetParams("https://api2.exam-service.example/api/submitcredits");

            if (evaluateScore.score <= 0) {
                evaluateScore.score = 0.0f;
            } else {
                if (evaluateScore.score > 100) {
                    evaluateScore.score = 100f;
                }
            }
            params.addBodyParameter("cId", String.valueOf(courseId));
            params.addBodyParameter("score", String.valueOf(evaluateScore.score));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String strResult) {
                    // If the reply cannot be parsed into a TestBean, nothing further happens, with
                    // no toast and no event.
                    TestBean testBean = JsonUtil.parseJsonToBean(strResult, TestBean.class);
                    if (testBean != null) {
                        if (!TextUtils.isEmpty(testBean.getOtherResult())) {
                            showToast(testBean.getOtherResult());
                        }

                        EvaluateEvent evaluateEvent = new EvaluateEvent();
                        // Subscribers to EvaluateEvent get the server's test count from the
                        // results part of the reply.
                        evaluateEvent.setTestCount(testBean.getResults().getTestCount());
                        EventBus.getDefault().post(evaluateEvent);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Any network or server error ends in this toast; cancellation and completion
                    // do nothing.
                    showToast("分数提交失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are printed and swallowed,
            // so the caller is never told.
            e.printStackTrace();
        }
    }

    // 上传课程试题错误问题
    public void uploadErrorQuestions(EvaluateResult score) {
        // Sends the qId-to-picked-ids map of wrong answers; the outcome is ignored either way.
        courseLogic.uploadErrorQuestion(String.valueOf(courseId), score.errorAnswer, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int statusCode, Object response) {
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    // 提交错题考试分数
    public void submiterrorcredits(EvaluateResult evaluateScore) {
        try {
            // Follows the same clamping, parsing, toast and event flow as submitScroe, but posts
            // to a separate endpoint for wrong-question test scores.
            NetParams params = new NetParams("https://api2.exam-service.example/api/submiterrorcredits");

            if (evaluateScore.score <= 0) {
                evaluateScore.score = 0.0f;
            } else {
                if (evaluateScore.score > 100) {
                    evaluateScore.score = 100f;
                }
            }
            params.addBodyParameter("cId", String.valueOf(courseId));
            params.addBodyParameter("score", String.valueOf(evaluateScore.score));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String strResult) {
                    TestBean testBean = JsonUtil.parseJsonToBean(strResult, TestBean.class);
                    if (testBean != null) {
                        if (!TextUtils.isEmpty(testBean.getOtherResult())) {
                            showToast(testBean.getOtherResult());
                        }

                        EvaluateEvent evaluateEvent = new EvaluateEvent();
                        evaluateEvent.setTestCount(testBean.getResults().getTestCount());
                        EventBus.getDefault().post(evaluateEvent);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("分数提交失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 考试中出现错误问题时，提交记录
    public void uploaderrortestquestion(EvaluateResult evaluateScore) {
        // Passes the same wrong-answer map to a different CourseLogic call; both results are
        // ignored.
        courseLogic.uploaderrortestquestion(String.valueOf(courseId), evaluateScore.errorAnswer, new ResponseListener<Object>() {
            @Override
            public void onSuccess(int statusCode, Object response) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    // 从考试题目中获取正确答案
    private Map<Integer, ArrayList<String>> getRightAnswerFromQuestiones(ArrayList<Questions> questions) {
        // Only null or an empty list gives null; startCalculate has already ruled both out.
        if (questions != null && questions.size() > 0) {
            Map<Integer, ArrayList<String>> map = new HashMap<>();
            for (Questions questions1 : questions) {
                ArrayList<String> rightAnswerList = new ArrayList<>();
                ArrayList<QuestionItem> items = questions1.getItems();
                // A question with no items still gets an empty list, so its qId is a key in the
                // map.
                if (items != null && items.size() > 0) {
                    for (QuestionItem item : items) {
                        // Ids are stored as strings to match the user's picks; e.g. items 11
                        // (isAnswer 0) and 12 (isAnswer 1) give ["12"].
                        if (item.getIsAnswer() == 1) {
                            rightAnswerList.add(String.valueOf(item.getiId()));
                        }
                    }
                }
                // If two questions share a qId, the later one's answers replace the earlier one's.
                map.put(questions1.getqId(), rightAnswerList);
            }
            return map;
        }
        return null;
    }

    // 计算考试分数
    private EvaluateResult getEvaluateResult(ArrayList<Questions> questions, Map<Integer, ArrayList<String>> realAnswer,
                                             Map<Integer, ArrayList<String>> myanswer, float averageScore) {
        ArrayList<Questions> errorQuestions = new ArrayList<>();
        Map<Integer, ArrayList<String>> errorAnswer = new HashMap<>();
        float totalScore = 0.0f;
        for (Questions questions1 : questions) {
            int qType = questions1.getQtype();
            // Types other than 0, 1 and 2 fall through the switch, so they are neither scored nor
            // marked wrong.
            switch (qType) {
                case 0:    // 只比较第一个答案的题型
                case 2:
                    int qId = questions1.getqId();
                    ArrayList<String> rightAnswer = realAnswer.get(qId);
                    ArrayList<String> currentAnswer = myanswer.get(qId);
                    // An unanswered question, or one with no flagged item, is left out of both the
                    // score and the wrong list.
                    if (rightAnswer != null && rightAnswer.size() > 0 && currentAnswer != null && currentAnswer.size() > 0) {
                        // Only the first entry on each side is compared; e.g. right ["12"] and
                        // picked ["12"] adds the question's qscore.
                        if (rightAnswer.get(0).equals(currentAnswer.get(0))) {
                            float qScore = questions1.getQscore();
                            totalScore += qScore;
                        } else {
                            errorQuestions.add(questions1);
                            errorAnswer.put(qId, currentAnswer);
                        }
                    }
                    break;

                case 1:    // 多选题
                    qId = questions1.getqId();
                    rightAnswer = realAnswer.get(qId);
                    currentAnswer = myanswer.get(qId);
                    if (rightAnswer != null && rightAnswer.size() > 0 && currentAnswer != null && currentAnswer.size() > 0) {
                        // Differing counts are wrong at once; e.g. right ["3","5"] and picked
                        // ["5"]. The continue moves on to the next question, not the next case.
                        if (rightAnswer.size() != currentAnswer.size()) {
                            errorQuestions.add(questions1);
                            errorAnswer.put(qId, currentAnswer);
                            continue;
                        }
                        boolean isSame = true;
                        // Each pick must appear among the right ids, and order is ignored, so
                        // picking ["5","3"] against ["3","5"] passes.
                        for (String id : currentAnswer) {
                            if (!rightAnswer.contains(id)) {
                                isSame = false;
                                break;
                            }
                        }
                        if (!isSame) {
                            errorQuestions.add(questions1);
                            errorAnswer.put(qId, currentAnswer);
                            continue;
                        }
                        // A multiple-choice question earns its full qscore or nothing; there is no
                        // partial credit.
                        float qScore = questions1.getQscore();
                        totalScore += qScore;
                    }
                    break;
            }
        }
        // The total is the raw sum of the qscore values earned, and the constructor rounds it.
        return new EvaluateResult(totalScore, errorQuestions, errorAnswer);
    }

    /**
     * Holds grading output; submitScroe and submiterrorcredits overwrite score in place when they
     * clamp it.
     */
    public static class EvaluateResult {
        public float score; // 所得分数
        public ArrayList<Questions> errorQuestions;

        /**
         * map中 key为qId，value为用户所选答案id
         */
        public Map<Integer, ArrayList<String>> errorAnswer;

        public EvaluateResult(float score, ArrayList<Questions> errorQuestions, Map<Integer,
                ArrayList<String>> errorAnswer) {
            // BigDecimal takes the float's exact binary value and rounds it half-up to two
            // decimals, e.g. 33.333332 becomes 33.33, before converting back to float.
            BigDecimal bc = new BigDecimal(score);
            score = bc.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            this.score = score;
            // The lists are stored by reference, so later changes made by the caller show up here.
            this.errorQuestions = errorQuestions;
            this.errorAnswer = errorAnswer;
        }
    }

    private void showToast(String msg) {
        try {
            // Uses the application's base context rather than an activity; any exception from
            // creating or showing the toast is printed and ignored.
            Toast.makeText(WxApplication.newInstance().getBaseContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
