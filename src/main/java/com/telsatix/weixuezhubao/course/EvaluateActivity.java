/*
 * Runs a course quiz screen in one of two ways: it fetches questions from the server so the user
 * can answer and submit them, or it replays given questions with saved answers for review. The
 * static launchers pack a CourseDetail (as JSON), a mode number, and optional question lists and
 * an answer map into the Intent. initView reads them back; in the passed-in modes it posts the
 * data straight to mHandler, while mode 0 fetches questions in loadData. mHandler turns what
 * arrives into a QuestionPagerAdapter, and the last/next buttons step mCurrentIndex through the
 * pager by hand. When the course has a test time, a countdown backed by EvaluateCache submits the
 * answers on expiry through CalculateEvaluateScoreHelper, and both submit paths hand off to
 * EvaluateResultActivity.
 */
package com.telsatix.weixuezhubao.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.adapter.QuestionPagerAdapter;
import com.telsatix.weixuezhubao.course.cache.EvaluateCache;
import com.telsatix.weixuezhubao.course.helper.CalculateEvaluateScoreHelper;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.CourseDetail;
import com.telsatix.weixuezhubao.course.model.QuestionItem;
import com.telsatix.weixuezhubao.course.model.Questions;
import com.telsatix.weixuezhubao.course.model.RetestEvaluateEvent;
import com.telsatix.weixuezhubao.course.model.SerializableMap;
import com.telsatix.weixuezhubao.course.view.EvaluateCountDownView;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.widget.NoScrollViewPager;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.calrinex.common.utils.TipsUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EvaluateActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;

    @ViewInject(R.id.my_viewpager)
    private NoScrollViewPager mQuestionViewPager;
    @ViewInject(R.id.tv_percentum)
    private TextView mProgress;
    @ViewInject(R.id.btn_last_step)
    private Button btnLastStep;
    @ViewInject(R.id.btn_next_step)
    private Button btnNextStep;
    @ViewInject(R.id.tv_empty)
    private TextView mQuestionEmpty;
    @ViewInject(R.id.linearLayout2)
    private View buttonsLayout;
    @ViewInject(R.id.tv_check_wrong)
    private TextView tvCheckWrong;
    @ViewInject(R.id.btn_reset_evlaute)
    private Button btnReEvaluate;

    @ViewInject(R.id.countDownView)
    private EvaluateCountDownView countDownView;
    @ViewInject(R.id.textCTitle)
    private TextView textCTitle;

    /**
     * Number of pages, set each time message 2 builds the adapter; last-page checks compare
     * positions against this value minus one.
     */
    private int mQuestionQuantity;

    /**
     * Index of the page shown. Only lastQuestion and nextQuestion change it, and each then moves
     * the pager to it; it also indexes the list tagged on btnNextStep.
     */
    private int mCurrentIndex;

    /**
     * Screen mode from the "loading_data" extra. Mode 0 fetches and answers fresh questions; modes
     * 1 and 2 review questions with answers and right answers shown; mode 3 answers passed-in
     * questions. Modes 0 and 3 submit, while 1 and 2 only close.
     */
    private int mLoadingData = 0;

    private String mCourseTitle;

    private MessageBox mBackDialog;

    private CourseLogic courseLogic;

    private String mCourseImage;
    /**
     * Course passed in as JSON and kept whole, so the timer length, the retest launcher and the
     * result screen all get the same object.
     */
    private CourseDetail intentCourseDetail;
    private static String INTENT_SHOW_BACK_DIALOG = "Back_dialog";
    private static String INTENT_JSON = "json";
    /**
     * Gates the quit-confirmation dialog in onBackPressed; among the launchers here, only the
     * plain openActivity(Context, CourseDetail) sets it true.
     */
    private boolean showBackDialog;
    private int mTestCount;
    private int courseId;
    /**
     * Holds the quiz end time for the countdown; created in initView and cleared in onDestroy.
     */
    private EvaluateCache cache;
    private int accountId;

    public EvaluateActivity() {
    }

    /**
     * Entry point from a class listing. The login, null, enrolment (getSelected must be 1) and
     * finished-live (getStatus must be 3) checks each stop early, with a tip where one is shown.
     * With no attempts left, a single-button notice blocks the quiz. Otherwise a confirm dialog
     * shows the count, e.g. 2 attempts, and only its positive button copies the class into a
     * CourseDetail and opens the answering screen.
     */
    public static void openActivity(final Activity activity, final WikeClass wikeClass) {
        boolean isLogined = new CheckLogined(activity).isLogined(true,
                activity.getString(R.string.not_login_evaluat_course));

        if (!isLogined) {
            return;
        }

        if (wikeClass == null) {
            return;
        }

        if (wikeClass.getSelected() != 1) {
            TipsUtils.INSTANCE.showShort("请先报名");
            return;
        }

        if (wikeClass.getStatus() != 3) {
            TipsUtils.INSTANCE.showShort("直播结束后才能进行评测");
            return;
        }



        if (wikeClass.getTestCount() <= 0) {
            MessageBox.Builder builder = new MessageBox.Builder(activity, MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton);
            builder.setCancelable(false);
            builder.setMessage("已经没有考试机会了");
            builder.setBackPressDismissable(false);
            builder.setPositiveButton("OK", (messageBoxInterface) -> {
                messageBoxInterface.dismiss();
            });
            builder.show();
            return;
        } else {
            MessageBox build = new MessageBox.Builder(activity)
                    .setMessage("您还有" + wikeClass.getTestCount() + "次测评机会,确定要进行测评吗？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.sure, (messageBoxInterface) -> {
                        // The class id is cast to int, and the copy carries only the fields the
                        // quiz reads back: id, title, attempt count and time limit.
                        CourseDetail detail = new CourseDetail();
                        detail.setcId((int) wikeClass.getcId());
                        detail.setcTitle(wikeClass.getcTitle());
                        detail.setTestCount(wikeClass.getTestCount());
                        detail.setTestTime(wikeClass.getTestTime());
                        openActivity(activity, detail);
                    }).create();
            build.show();
            return;
        }
    }

    /**
     * Fresh attempt: mode 0 with no lists or answers, and the quit dialog enabled.
     */
    public static void openActivity(Context context, final CourseDetail courseDetail) {
        handlerOpenActivity(context, courseDetail, null, null, null, null, 0, true);
    }

    /**
     * Review of all questions: the full list is passed in the slot that is stored as "questiones",
     * and mode 1 turns the quit dialog off.
     */
    public static void openAllQuestionsActivity(Context context, CourseDetail courseDetail, String imageUrl, ArrayList<Questions> allQuestions, Map<Integer, ArrayList<String>> answerMap) {
        handlerOpenActivity(context, courseDetail, imageUrl, null, allQuestions, answerMap, 1, false);
    }

    /**
     * Review of wrong answers: the wrong-answer list is stored as "questiones" and shown in the
     * pager, while the full list goes under "allQuestions" for the retest button tag.
     */
    public static void openErrorQuestionsActivity(final Context context, final CourseDetail courseDetail, final String imageUrl, final ArrayList<Questions> allQuestions, final ArrayList<Questions> errorQuestions, final Map<Integer, ArrayList<String>> answerMap) {
        handlerOpenActivity(context, courseDetail, imageUrl, allQuestions, errorQuestions, answerMap, 2, false);
    }

    /**
     * Builds and starts the Intent. The course is sent both as JSON and as separate id, title,
     * attempts and time extras, and initView reads both forms. Empty lists and maps are left out
     * of the Intent, so the reading side gets null for them.
     */
    private static void handlerOpenActivity(final Context context, final CourseDetail courseDetail, final String imageUrl, final ArrayList<Questions> allQuestions, final ArrayList<Questions> errorQuestions, final Map<Integer, ArrayList<String>> answerMap, int loadingType, boolean showBackDialog) {
        Intent intent = new Intent(context, EvaluateActivity.class)
                .putExtra(INTENT_JSON, new Gson().toJson(courseDetail))
                .putExtra("cId", courseDetail.getcId())
                .putExtra("courseName", courseDetail.getcTitle())
                .putExtra("testCount", courseDetail.getTestCount())
                .putExtra("testTime",courseDetail.getTestTime())
                .putExtra("loading_data", loadingType)
                .putExtra(INTENT_SHOW_BACK_DIALOG, showBackDialog);

        // An explicit image URL wins; otherwise the course's own image is sent.
        if (!TextUtils.isEmpty(imageUrl)) {
            intent.putExtra("course_image", imageUrl);
        }else{
            intent.putExtra("course_image", courseDetail.getcImage());
        }

        if (allQuestions != null && allQuestions.size() > 0) {
            intent.putParcelableArrayListExtra("allQuestions", allQuestions);
        }

        if (errorQuestions != null && errorQuestions.size() > 0) {
            intent.putParcelableArrayListExtra("questiones", errorQuestions);
        }

        if (answerMap != null && answerMap.size() > 0) {
            // The map is wrapped in SerializableMap so it travels as one Serializable extra, which
            // initView casts back.
            intent.putExtra("answer", new SerializableMap(answerMap));
        }

        context.startActivity(intent);
    }

    @Override
    public void initView() {
        cache = new EvaluateCache();
        // Paging is driven by the two buttons, which keep mCurrentIndex and the pager in step.
        mQuestionViewPager.setNoScroll(true);
        mQuestionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The retest button shows only on the last page in review modes 1 and 2; with 5
                // questions it appears at position 4.
                btnReEvaluate.setVisibility((position == (mQuestionQuantity - 1) && (mLoadingData == 2 || mLoadingData == 1)) ? View.VISIBLE : View.GONE);

                // Positions are zero-based, so position 2 of 5 reads "3/5".
                mProgress.setText(((position + 1) + "/" + mQuestionQuantity));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvCheckWrong.setVisibility(View.GONE);

        Intent intent = getIntent();
        // A missing extra falls back to mode 0, the fresh-attempt mode.
        mLoadingData = intent.getIntExtra("loading_data", 0);
        String intentCourseDetailJson = intent.getStringExtra(INTENT_JSON);
        if (!TextUtils.isEmpty(intentCourseDetailJson)) {
            intentCourseDetail = new Gson().fromJson(intentCourseDetailJson, CourseDetail.class);
        }
        mCourseTitle = intent.getStringExtra("courseName");
        // Defaults to -1 when the extra is absent.
        mTestCount = intent.getIntExtra("testCount", -1);
        Log.e("devlog", " EvaluateActivity mTestCount : " + mTestCount);
        courseId = intent.getIntExtra("cId", 0);
        mCourseImage = intent.getStringExtra("course_image");
        // Reads the signed-in user's id from the local database, so a user record must exist when
        // the screen opens.
        accountId = DBFactory.getInstance().getUserInfoDb().findUserInfo().getId();
        showBackDialog = intent.getBooleanExtra(INTENT_SHOW_BACK_DIALOG, false);
        courseLogic = new CourseLogic(this);

        // In modes 1 to 3 the data is already in the Intent, so they skip the network and go
        // straight to message 2, which builds the pager. Mode 0 waits for loadData.
        if (mLoadingData != 0) {
            if (mLoadingData == 1 || mLoadingData == 2) {
                ArrayList<Questions> questiones = intent.getParcelableArrayListExtra("questiones");
                SerializableMap serialMap = (SerializableMap) intent.getSerializableExtra("answer");
                // Modes 1 and 2 rely on the launcher having sent a non-empty answer map.
                Map<Integer, ArrayList<String>> answerMap = serialMap.getMap();
                // In both review modes the retest button tag holds the full question list. In mode
                // 1, "questiones" already is the full list; in mode 2 it holds only the wrong
                // answers, so "allQuestions" is used instead.
                if (mLoadingData == 1) {
                    btnReEvaluate.setTag(questiones);
                } else if (mLoadingData == 2) {
                    ArrayList<Questions> allQuestions = intent.getParcelableArrayListExtra("allQuestions");
                    btnReEvaluate.setTag(allQuestions);
                }
                mHandler.obtainMessage(2, new Evaluate(questiones, answerMap)).sendToTarget();
            } else if (mLoadingData == 3) {
                ArrayList<Questions> questiones = intent.getParcelableArrayListExtra("questiones");
                // Mode 3 passes no answers, so the adapter starts with nothing answered.
                mHandler.obtainMessage(2, new Evaluate(questiones, null)).sendToTarget();
            }
        }

        tvTitle.setText("测评");
        textCTitle.setText(mCourseTitle);

        // Guarded so the same instance is not registered twice; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return to the screen, a running countdown restarts from the cache's remaining time.
        // If no time is left, the timeout submission runs instead.
        long timeRemaining = cache.getTimeRemaining();
        if (countDownView.getVisibility() == View.VISIBLE && countDownView.isStart()) {
            if (timeRemaining > 0) {
                countDownView.reStart(timeRemaining);
            } else {
                timeOutAndSubmit();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (showBackDialog) {
            // Built once and reused on later presses; onDestroy dismisses it and drops the
            // reference.
            if (mBackDialog == null) {
                mBackDialog = new MessageBox.Builder(this)
                        .setMessage("当前退出将消耗一次测评机会，本次分数为0分")
                        .setNegativeButton("继续测评", null).setPositiveButton("退出测评", (messageBoxInterface) -> {
                            // Calls the Activity's own back handling directly, skipping this
                            // override so the dialog does not appear again.
                            super.onBackPressed();
                        }).create();
            }
            mBackDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void loadData() {
        // Only mode 0 with a positive course id fetches, and nothing is requested while offline.
        // Review modes already got their data in initView.
        if (isNetworkConnected()) {
            if (courseId > 0 && mLoadingData == 0) {
                ResponseListener<List<Questions>> listener = onResponseListener;
                if (courseLogic != null) {
                    courseLogic.getquestions(courseId, listener);
                }
            }
        }
    }

    /**
     * Shared by every loadData call. A non-empty result goes to message 1 for yes/no setup, an
     * empty one shows the empty view and hides the buttons, and a failure shows the server message
     * as a toast.
     */
    private ResponseListener<List<Questions>> onResponseListener = new ResponseListener<List<Questions>>() {
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            // The progress HUD is created and shown only while the field is null, and onFinished
            // dismisses it if it is still showing.
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(EvaluateActivity.this);
                mSVProgressHUD.showWithStatus("正在获取测评试题...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }

        @Override
        public void onSuccess(int errorCode, List<Questions> questions) {
            if (questions != null && questions.size() > 0) {
                mHandler.obtainMessage(1, new Evaluate(questions, null)).sendToTarget();
            } else {
                mQuestionEmpty.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Message 1 carries freshly fetched questions and message 2 carries questions ready to
     * display, both wrapped in Evaluate. The Handler is bound to the looper of the thread that
     * builds the activity, so the view work runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Evaluate evaluate = (Evaluate) msg.obj;
                for (Questions questions : evaluate.questionses) { //init questions item
                    // Each type 2 question gets two generated choices: a yes item with index 1 and
                    // a no item with index 2. They are added after any items the question already
                    // has.
                    if (questions.getQtype() == 2) {
                        ArrayList<QuestionItem> questionItems = questions.getItems();
                        if (questionItems == null) {
                            questionItems = new ArrayList<QuestionItem>();
                        }
                        // The stored answer is parsed as an int, and a non-number leaves 0. An
                        // answer of "1" gives the yes item a 1 and the no item a 0; "0", "2" or
                        // text give the no item the 1.
                        int is = 0;
                        try {
                            is = Integer.parseInt(questions.getAnswer());
                        } catch (NumberFormatException e) {

                        }
                        QuestionItem questionItemYes = new QuestionItem("是", questions.getqId(), 1, 1, is == 1 ? 1 : 0);

                        QuestionItem questionItemNo = new QuestionItem("否", questions.getqId(), 2, 2, is == 1 ? 0 : 1);

                        questionItems.add(questionItemYes);
                        questionItems.add(questionItemNo);
                        questions.setItems(questionItems);
                    }
                }

                // Display is posted as its own message, so the pager is filled after this message
                // finishes.
                mHandler.obtainMessage(2, evaluate).sendToTarget();

                // A positive test time turns on the label and the countdown. The end time goes
                // into the cache, the view restarts from the remaining time, and expiry leads to
                // timeOutAndSubmit. Only mode 0 posts message 1, so review screens have no timer.
                if (intentCourseDetail.getTestTime() > 0) {
                    findViewById(R.id.textLable).setVisibility(View.VISIBLE);
                    countDownView.setVisibility(View.VISIBLE);
                    countDownView.setOnTimeCompleteListener(() -> {
                        timeOutAndSubmit();
                    });
                    cache.setEndTime(intentCourseDetail.getTestTime());
                    cache.getTimeRemaining();
                    countDownView.reStart(cache.getTimeRemaining());
                }

            } else if (msg.what == 2) {
                Evaluate evaluate = (Evaluate) msg.obj;
                List<Questions> questions = evaluate.questionses;
                if (questions != null && questions.size() > 0) {
                    mQuestionQuantity = questions.size();
                    // Initial text for the first page; onPageSelected replaces it when the page
                    // changes.
                    mProgress.setText("1 /" + mQuestionQuantity);
                    QuestionPagerAdapter adapter = new QuestionPagerAdapter(EvaluateActivity.this);
                    adapter.setQuestions(questions);
                    // Review modes load the saved answers and mark the right ones. A one-question
                    // review shows the retest button at once, since its only page is already
                    // showing.
                    if (mLoadingData == 1 || mLoadingData == 2) {
                        Map<Integer, ArrayList<String>> answerMap = evaluate.answerMap;
                        adapter.setAnswerMap(answerMap);
                        adapter.setShowRightAnswer(true);
                        btnReEvaluate.setVisibility(mQuestionQuantity == 1 ? View.VISIBLE : View.GONE);
                        // With a single wrong answer, the button reads as the result action from
                        // the start.
                        if (questions.size() == 1 && mLoadingData == 2) { //mLoadingData == 2 is error evaluate result
                            btnNextStep.setText(R.string.evaluate_lookup_result);
                        }
                    }

                    mQuestionViewPager.setAdapter(adapter);
                    mQuestionEmpty.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);

                    // nextQuestion and timeOutAndSubmit read this tag back as the question list.
                    btnNextStep.setTag(questions);

                } else {
                    // A null or empty list disables the next button and shows the empty view.
                    btnNextStep.setEnabled(false);
                    mQuestionEmpty.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Steps back one page, and leaving the last page sets the next button text back to next. On
     * page 0 it only shows a tip.
     */
    @OnClick(R.id.btn_last_step)
    public void lastQuestion(View v) {
        if (mCurrentIndex == 0) {
            showToast(R.string.evaluate_activity_already_first_topic);
            return;
        } else {
            if (mCurrentIndex == mQuestionQuantity - 1) {
                btnNextStep.setText(R.string.evaluate_activity_next_topics);
            }
            mCurrentIndex--;
            if (mCurrentIndex <= 0)
                mCurrentIndex = 0;
            mQuestionViewPager.setCurrentItem(mCurrentIndex);
        }
    }

    /**
     * Steps forward after checking that the current question is answered; questions with no items
     * may be passed unanswered. Moving past the last page submits in modes 0 and 3 or closes the
     * screen in review modes. With 5 questions at index 4, the index becomes 5 and is clamped to
     * 4. Then, if isAllAnswered passes, the timer stops, the result screen opens and this screen
     * finishes.
     */
    @OnClick(R.id.btn_next_step)
    public void nextQuestion(View v) {
        ArrayList<Questions> questions = (ArrayList<Questions>) btnNextStep.getTag();
        if (questions != null && questions.size() > 0) {
            Questions question = questions.get(mCurrentIndex);
            Map<Integer, ArrayList<String>> answerMap = ((QuestionPagerAdapter) mQuestionViewPager.getAdapter()).getAnswerMap();
            ArrayList<String> answers = answerMap.get(question.getqId());
            if (question.getItems() != null && question.getItems().size() > 0 && (answers == null || answers.size() == 0)) {
                if (mCurrentIndex == (mQuestionQuantity - 1)) {
                    showToast(R.string.evaluate_activity_no_answer_last_topic);
                } else {
                    showToast(R.string.evaluate_activity_no_answer);
                }
                return;
            }

            mCurrentIndex++;
            // The back button is enabled again after any forward step.
            btnLastStep.setEnabled(true);

            if (mCurrentIndex >= mQuestionQuantity) {// moved past the last question, so clamp back to it
                mCurrentIndex = mQuestionQuantity - 1;
                if (mLoadingData == 0 || mLoadingData == 3) {
                    // Every question that has items must have an answer; a question without
                    // items has no entry in the map.
                    if (answerMap != null && CalculateEvaluateScoreHelper.isAllAnswered(questions, answerMap)) {
                        countDownView.stop();
                        SerializableMap answerSerialMap = new SerializableMap(answerMap);
                        EvaluateResultActivity.openActivity(this, intentCourseDetail, questions, answerSerialMap, mCourseTitle, mCourseImage, courseId, false);
                        finish();
                    } else {
                        showToast("题目未做完，请继续完成测评");
                        return;
                    }
                } else {
                    finish();
                }
                return;
            } else {
                // Landing on the last page relabels next as submit in answer modes, or as look-up
                // result in review modes; with 5 questions this happens when moving from index 3
                // to 4.
                if (mCurrentIndex == (mQuestionQuantity - 1)) {
                    if (mLoadingData == 0 || mLoadingData == 3) {
                        btnNextStep.setText(R.string.evaluate_activity_commit_score);
                    } else {
                        btnNextStep.setText(R.string.evaluate_lookup_result);
                    }
                }
            }
            mQuestionViewPager.setCurrentItem(mCurrentIndex);
        }
    }

    @OnClick(R.id.tv_check_wrong)
    public void wrongClick(View view) {

    }

    /**
     * Runs on timer expiry, or on return to the screen with no time left. The dialog cannot be
     * cancelled and does its work in its one button. It fills every unanswered question with "0",
     * then scores and submits through CalculateEvaluateScoreHelper. On success it opens the result
     * screen with the timeout flag true, dismisses the dialog and finishes. On failure it shows
     * the error and leaves the dialog open, since auto-dismiss is off.
     */
    private void timeOutAndSubmit() {
        MessageBox.Builder builder = new MessageBox.Builder(EvaluateActivity.this, MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton);
        builder.setCancelable(false);
        builder.setMessage("此次测评时间已结束，答题结果已自动提交。");
        builder.setBackPressDismissable(false);
        builder.setAutoDismiss(false);
        builder.setPositiveButton("确定", (messageBoxInterface) -> {
            ArrayList<Questions> questions = (ArrayList<Questions>) btnNextStep.getTag();
            Map<Integer, ArrayList<String>> answerMap = ((QuestionPagerAdapter) mQuestionViewPager.getAdapter()).getAnswerMap();

            // Every question that has no entry in the answer map is filled with "0" as its
            // answer; questions already answered keep their answers.
            if (questions.size() - answerMap.size() > 0) {
                for (int i = 0; i < questions.size(); i++) {
                    Questions question = questions.get(i);
                    if (answerMap.containsKey(question.getqId())) {
                        continue;
                    }
                    ArrayList<String> answers = new ArrayList<>();
                    answers.add("0");
                    answerMap.put(question.getqId(), answers);
                }
            }

            SerializableMap answerSerialMap = new SerializableMap(answerMap);
            CalculateEvaluateScoreHelper calculateEvaluateScoreHelper = new CalculateEvaluateScoreHelper(EvaluateActivity.this, courseId);
            calculateEvaluateScoreHelper.answerTimeOutAndSubmit2(questions, answerSerialMap, () -> {
                EvaluateResultActivity.openActivity(EvaluateActivity.this, intentCourseDetail, questions, answerSerialMap, mCourseTitle, mCourseImage, courseId, true);
                messageBoxInterface.dismiss();
                finish();
                return null;
            }, (errorMsg) -> {
                EvaluateActivity.this.showToast(errorMsg);
                return null;
            });


        });
        builder.show();
    }

    /**
     * Retest from a review. The button is disabled while the latest course detail is fetched, so
     * repeated taps do not stack requests. If attempts are left, a confirm dialog leads to
     * startEvaluateActivity; otherwise a tip is shown.
     */
    @OnClick(R.id.btn_reset_evlaute)
    public void reEvaluate(View view) {
        view.setEnabled(false);
        courseLogic.getCourseDetail(String.valueOf(courseId), new ResponseListener<CourseDetail>() {
            @Override
            public void onSuccess(int i, CourseDetail courseClassDetail) {
                if (courseClassDetail != null) {
                    if (courseClassDetail.getTestCount() > 0) {
                        MessageBox build = new MessageBox.Builder(view.getContext())
                                .setMessage("您还有" + courseClassDetail.getTestCount() + "次测评机会,确定要进行测评吗？")
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.sure, (messageBoxInterface) -> {
                                    startEvaluateActivity();
                                }).create();

                        build.show();
                        build.show();
                    } else {
                        showToast(R.string.tip_course_details_testCount);
                        return;
                    }
                }
                view.setEnabled(true);
            }

            @Override
            public void onFailed(String errorMsg) {
                // No tip is shown once mContext is null.
                if (mContext == null) {
                    return;
                }

                TipsUtils.INSTANCE.showShort(errorMsg);
                view.setEnabled(true);
            }
        });

    }

    @OnClick(R.id.iv_back)
    public void backClick(View v) {
        onBackPressed();
    }

    /**
     * Opens a fresh attempt with the stored course detail (quit dialog enabled), posts
     * RetestEvaluateEvent to EventBus subscribers, and closes this review.
     */
    private void startEvaluateActivity() {
        openActivity(EvaluateActivity.this, intentCourseDetail);
        EventBus.getDefault().post(new RetestEvaluateEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops the countdown and clears the cache before the view fields are dropped.
        countDownView.onDestroy();
        cache.clear();
        mCourseTitle = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mBackDialog != null) {
            mBackDialog.dismiss();
            mBackDialog = null;
        }
        // Removes pending handler messages so handleMessage cannot run against the view fields set
        // to null below.
        mHandler.removeCallbacksAndMessages(null);
        tvTitle = null;
        mQuestionViewPager = null;
        mProgress = null;
        btnLastStep = null;
        btnNextStep = null;
        mQuestionEmpty = null;
        buttonsLayout = null;
        btnReEvaluate = null;
        mCourseTitle = null;
        mCourseImage = null;
        courseLogic = null;

        super.onDestroy();
    }

    /**
     * Carries a question list and an optional answer map through Message.obj; the map is null for
     * fetched questions and for mode 3.
     */
    static class Evaluate {
        List<Questions> questionses;
        Map<Integer, ArrayList<String>> answerMap;

        public Evaluate(List<Questions> questions, Map<Integer, ArrayList<String>> answers) {
            this.questionses = questions;
            this.answerMap = answers;
        }
    }

    /**
     * EventBus delivers this on the main thread because of the method's name. A cancelled login
     * closes the screen, and any other login event retries loadData.
     */
    public void onEventMainThread(LoginEvent mbEvent) {
        if (mbEvent != null) {
            if (mbEvent.isCancel()) {
                finish();
            } else {
                loadData();
            }
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_evaluate2;
    }

    @Override
    public boolean isShowTitleBar() {
        // The layout supplies its own title row (tvTitle and the back icon), so the base title bar
        // is turned off.
        return false;
    }
}
