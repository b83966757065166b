/*
 * Runs a wrong-question exercise for one course, either answering questions or reviewing earlier
 * answers one page at a time. Static launchers check the course and pack its details, question
 * lists, answer map and a mode number into intent extras. initView reads those extras, and
 * loadData fetches questions from the server only in mode 0. Question lists reach the pager
 * through a Handler as Evaluate payloads: message 1 adds yes/no options to type-2 questions, and
 * message 2 builds the adapter. The Next and Previous buttons move a shared index over the
 * non-swipeable pager, and finishing in the answering modes opens WrongExerciseResultActivity with
 * the answer map.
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
import com.telsatix.weixuezhubao.course.helper.CalculateEvaluateScoreHelper;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.CourseDetail;
import com.telsatix.weixuezhubao.course.model.QuestionItem;
import com.telsatix.weixuezhubao.course.model.Questions;
import com.telsatix.weixuezhubao.course.model.RetestEvaluateEvent;
import com.telsatix.weixuezhubao.course.model.SerializableMap;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.widget.NoScrollViewPager;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.calrinex.common.utils.TipsUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields shared by the click handlers, the page listener and the Handler:
 * mLoadingData picks the mode, mQuestionQuantity and mCurrentIndex track paging, and btnNextStep's
 * tag holds the question list being shown.
 */
public class WrongExerciseActivity extends BaseActivity {

    @ViewInject(R.id.tv_check_wrong)
    private TextView tvCheckWrong;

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
    @ViewInject(R.id.btn_reset_evlaute)
    private Button btnReEvaluate;
    @ViewInject(R.id.textCTitle)
    private TextView textCTitle;

    private String mCourseTitle;
    /**
     * 课程封面
     */
    private String mCourseImage;
    /**
     * Number of pages, set from the list size when Handler message 2 builds the adapter; it stays
     * 0 until then.
     */
    private int mQuestionQuantity;
    /**
     * index at 0
     */
    private int mCurrentIndex;
    // 加载题目时候，是加载错题测评，还是从”测评结果页“进来的
    private int mLoadingData = 0;
    private CourseLogic courseLogic;
    private static String INTENT_JSON = "json";
    /**
     * Course parsed back from the INTENT_JSON extra; it is reused to relaunch mode 0 on retest and
     * is passed to the result screen.
     */
    private CourseDetail intentCourseDetail;


    private static String INTENT_SHOW_BACK_DIALOG = "Back_dialog";
    private MessageBox mBackDialog;
    private int courseId;
    /**
     * Read from the testCount extra with a default of -1; here it is only logged.
     */
    private int mTestCount;
    private int accountId;

    /**
     * Returns without opening anything if the login check fails or wc is null. It shows a toast
     * and stops unless the user has signed up (selected is 1) and the course status is 3. Only
     * then does it copy id, title, test count, test time and error-test flag into a CourseDetail
     * for the mode 0 launcher.
     */
    public static void openActivity(Activity parent, WikeClass wc) {
        if (!new CheckLogined(parent).isLogined(true, parent.getString(R.string.not_login_evaluat_course))) {
            return;
        }

        if (wc == null) {
            return;
        }
        // 只有已经报名参与的课程才能进行检测
        if (wc.getSelected() != 1) {
            TipsUtils.INSTANCE.showShort("请先报名");
            return;
        }
        if (wc.getStatus() != 3) {
            TipsUtils.INSTANCE.showShort("直播结束后才能进行评测");
            return;
        }
        CourseDetail cd = new CourseDetail();
        cd.setcId((int) wc.getcId());
        cd.setcTitle(wc.getcTitle());
        cd.setTestCount(wc.getTestCount());
        cd.setTestTime(wc.getTestTime());
        cd.setIsErrorTest(wc.getIsErrorTest());
        openActivity(parent, cd);
    }

    /**
     * 直接进入错题测评
     */
    public static void openActivity(Context context, CourseDetail cd) {
        // Launches mode 0 with the back-dialog flag set; a course whose isErrorTest is not 1 only
        // gets a toast.
        if (cd.getIsErrorTest() == 1) {
            handlerOpenActivity(context, cd, null, null, null, null, 0, true);
        } else {
            TipsUtils.INSTANCE.showShort("课程未设置错题训练");
        }
    }


    public static void openAllQuestionsActivity(Context context, CourseDetail cd, String courseImage,
                                         ArrayList<Questions> questions, Map<Integer, ArrayList<String>> answers) {
        // Mode 1 reviews the given questions with the recorded answers and passes no separate
        // all-questions list.
        handlerOpenActivity(context, cd, courseImage, null, questions, answers, 1, false);
    }


    public static void openErrorQuestionsActivity(Context context, CourseDetail cd, String courseImage, ArrayList<Questions> allQuestions,
                                           ArrayList<Questions> questionses, Map<Integer, ArrayList<String>> answers) {
        // Mode 2 reviews questionses with their answers and also carries allQuestions, which
        // initView stores on the retest button.
        handlerOpenActivity(context, cd, courseImage, allQuestions, questionses, answers, 2, false);
    }


    /**
     * loadingData is the mode initView reads. Mode 0 loads wrong questions from the server, modes
     * 1 and 2 review passed questions with saved and correct answers, and mode 3 answers passed
     * questions with no prior answers. The course travels twice, as Gson JSON and as separate cId,
     * courseName, testCount and testTime extras.
     */
    private static void handlerOpenActivity(Context context, CourseDetail cd, String courseImage, ArrayList<Questions> allQuestions,
                                            ArrayList<Questions> questionses, Map<Integer, ArrayList<String>> answers, int loadingData, boolean showBackDialog) {
        Intent intent = new Intent(context, WrongExerciseActivity.class)
                .putExtra(INTENT_JSON, new Gson().toJson(cd))
                .putExtra("cId", cd.getcId())
                .putExtra("courseName", cd.getcTitle())
                .putExtra("testCount", cd.getTestCount())
                .putExtra("testTime", cd.getTestTime())
                .putExtra("loading_data", loadingData)
                .putExtra(INTENT_SHOW_BACK_DIALOG, showBackDialog);
        // A non-empty cover image argument wins; a null or empty one falls back to the course's
        // own cImage.
        if (!TextUtils.isEmpty(courseImage)) {
            intent.putExtra("course_image", courseImage);
        } else {
            intent.putExtra("course_image", cd.getcImage());
        }
        // Null or empty lists and maps are left out, so the reading side gets null for those keys
        // rather than an empty collection.
        if (allQuestions != null && allQuestions.size() > 0) {
            intent.putParcelableArrayListExtra("allQuestions", allQuestions);
        }
        if (questionses != null && questionses.size() > 0) {
            intent.putParcelableArrayListExtra("questiones", questionses);
        }
        if (answers != null && answers.size() > 0) {
            intent.putExtra("answer", new SerializableMap(answers));
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_wrong_exercise;
    }

    @Override
    public void initView() {
        // Swiping is disabled, so the pager only moves through setCurrentItem from the buttons,
        // which keeps mCurrentIndex equal to the page shown.
        mQuestionViewPager.setNoScroll(true);
        mQuestionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The retest button appears only on the last page in review modes 1 and 2. With 5
                // questions it shows at position 4, where the progress reads 5/5.
                btnReEvaluate.setVisibility(position == mQuestionQuantity - 1
                        && (mLoadingData == 2
                        || mLoadingData == 1) ? View.VISIBLE : View.GONE);
                mProgress.setText((position + 1) + "/" + mQuestionQuantity);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tvCheckWrong.setVisibility(View.GONE);
        Intent intent = getIntent();
        // A launch without this extra is treated as mode 0.
        mLoadingData = intent.getIntExtra("loading_data", 0);
        String courseJson = intent.getStringExtra(INTENT_JSON);
        if (!TextUtils.isEmpty(courseJson)) {
            intentCourseDetail = new Gson().fromJson(courseJson, CourseDetail.class);
        }
        mCourseTitle = intent.getStringExtra("courseName");
        mTestCount = intent.getIntExtra("testCount", -1);
        Log.e("tracer", " WrongExerciseActivity mTestCount : " + mTestCount);
        courseId = intent.getIntExtra("cId", 0);
        mCourseImage = intent.getStringExtra("course_image");
        accountId = DBFactory.getInstance().getUserInfoDb().findUserInfo().getId();

        intent.getBooleanExtra(INTENT_SHOW_BACK_DIALOG, false);

        courseLogic = new CourseLogic(this);

        // Mode 0 waits for loadData. Modes 1 to 3 post the questions they were given straight to
        // Handler message 2, skipping message 1, so no yes/no items are added to them here.
        switch (mLoadingData) {
            case 0:
                break;

            case 1:
            case 2:
                ArrayList<Questions> errorQuestions = intent.getParcelableArrayListExtra("questiones");
                SerializableMap map = (SerializableMap) intent.getSerializableExtra("answer");
                Map<Integer, ArrayList<String>> answerMap = map.getMap();
                if (mLoadingData == 1) {
                    // The retest button's tag holds the reviewed questions in mode 1 and the full
                    // question list in mode 2.
                    btnReEvaluate.setTag(errorQuestions);

                } else if (mLoadingData == 2) {
                    ArrayList<Questions> allQuestions = intent.getParcelableArrayListExtra("allQuestions");
                    btnReEvaluate.setTag(allQuestions);
                }
                Evaluate evaluate = new Evaluate(errorQuestions, answerMap);
                mHandler.obtainMessage(2, evaluate).sendToTarget();
                break;

            case 3:
                // Mode 3 reads its list from the same questiones key and passes no answer map.
                ArrayList<Questions> allQuestions = intent.getParcelableArrayListExtra("questiones");
                Evaluate evaluate2 = new Evaluate(allQuestions, null);
                mHandler.obtainMessage(2, evaluate2).sendToTarget();
                break;
        }

        tvTitle.setText("错题训练");
        textCTitle.setText(mCourseTitle);
        // The check keeps a repeated initView from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // Fetching needs mode 0, a network connection and a positive course id; otherwise this
        // does nothing.
        if (isNetworkConnected() && courseId > 0 && mLoadingData == 0) {
            if (courseLogic != null) {
                courseLogic.getErrorQuestions(courseId, onResponseListener);
            }
        }

    }

    /**
     * Callbacks for the wrong-question request. Results are handed to the Handler rather than
     * bound here.
     */
    private ResponseListener<List<Questions>> onResponseListener = new ResponseListener<List<Questions>>() {

        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            // The HUD is created and shown only when none exists yet; a later start reuses the
            // same instance without calling showWithStatus again.
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(WrongExerciseActivity.this);
                mSVProgressHUD.showWithStatus("正在获取错题训练...");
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
        public void onSuccess(int code, List<Questions> questionsList) {
            // Views are nulled in onDestroy, so a response that arrives after the screen is gone
            // stops here.
            if (mQuestionEmpty == null) {
                return;
            }
            if (questionsList != null && questionsList.size() > 0) {
                // Server lists go through Handler message 1 so that type-2 questions get their
                // yes/no items before the adapter is built.
                Evaluate evaluate = new Evaluate(questionsList, null);
                mHandler.obtainMessage(1, evaluate).sendToTarget();
            } else {
                mQuestionEmpty.setVisibility(View.VISIBLE);
                buttonsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    /**
     * Pairs a question list with an optional answer map keyed by question id, as the payload of
     * Handler messages 1 and 2. The map is null in the answering modes.
     */
    static class Evaluate {
        List<Questions> questionses;
        Map<Integer, ArrayList<String>> answerMap;

        public Evaluate(List<Questions> questionses, Map<Integer, ArrayList<String>> answerMap) {
            this.questionses = questionses;
            this.answerMap = answerMap;
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so it runs on the
     * main thread's looper. Message 1 prepares server questions, and message 2 shows any list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Evaluate evaluate = (Evaluate) msg.obj;
                for (Questions question : evaluate.questionses) {
                    // Each type-2 question gets two items appended after any existing ones: 是 with
                    // values 1 and 1, and 否 with values 2 and 2.
                    if (question.getQtype() == 2) {
                        ArrayList<QuestionItem> items = question.getItems();
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        // 判断题补上"是/否"两个选项，按题目答案标记
                        int isSelected = 0;
                        // A non-numeric answer leaves isSelected at 0.
                        try {
                            isSelected = Integer.parseInt(question.getAnswer());
                        } catch (NumberFormatException e) {
                        }
                        // When the parsed answer is 1, the last argument is 1 for 是 and 0 for 否;
                        // for any other value it is the reverse. For example, an answer of "2"
                        // gives 是 0 and 否 1.
                        QuestionItem questionItem = new QuestionItem("是", question.getqId(), 1, 1, isSelected == 1 ? 1 : 0);
                        QuestionItem questionItem2 = new QuestionItem("否", question.getqId(), 2, 2, isSelected == 1 ? 0 : 1);
                        items.add(questionItem);
                        items.add(questionItem2);
                        question.setItems(items);
                    }
                }
                // Re-posts the same payload as message 2, so display happens in a later Handler
                // turn.
                mHandler.obtainMessage(2, evaluate).sendToTarget();

            } else if (msg.what == 2) {
                Evaluate evaluate = (Evaluate) msg.obj;
                List<Questions> questionsList = evaluate.questionses;
                if (questionsList != null && questionsList.size() > 0) {
                    // Paging restarts: the quantity becomes the list size and the progress text
                    // shows the first page.
                    mQuestionQuantity = questionsList.size();
                    mProgress.setText("1 /" + mQuestionQuantity);
                    QuestionPagerAdapter adapter = new QuestionPagerAdapter(WrongExerciseActivity.this);
                    adapter.setQuestions(questionsList);
                    // Review modes hand the saved answers to the adapter and turn on the display
                    // of correct answers.
                    if (mLoadingData == 1 || mLoadingData == 2) {

                        adapter.setAnswerMap(evaluate.answerMap);
                        adapter.setShowRightAnswer(true); // 显示正确答案

                        // 只有一道题时直接显示"重新测评"
                        btnReEvaluate.setVisibility(mQuestionQuantity == 1 ? View.VISIBLE : View.GONE);
                        // With a single question in mode 2, Next shows the look-up-result label at
                        // once. nextQuestion only changes that label when moving onto the last
                        // page, which never happens here.
                        if (questionsList.size() == 1 && mLoadingData == 2) {
                            btnNextStep.setText(R.string.evaluate_lookup_result);
                        }
                    }
                    mQuestionViewPager.setAdapter(adapter);
                    mQuestionEmpty.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);

                    // nextQuestion and timeOutAndSubmit read this list back from the tag.
                    btnNextStep.setTag(questionsList);

                } else {
                    // A null or empty list disables Next and shows the empty view.
                    btnNextStep.setEnabled(false);
                    mQuestionEmpty.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.GONE);
                }
            }
        }
    };

    @OnClick(R.id.btn_last_step)
    public void lastQuestion(View view) {
        // At the first page this only shows a toast.
        if (mCurrentIndex == 0) {
            showToast(R.string.evaluate_activity_already_first_topic);
        } else {
            // Leaving the last page restores the Next label that nextQuestion replaced with the
            // commit or look-up label.
            if (mCurrentIndex == mQuestionQuantity - 1) {
                btnNextStep.setText(R.string.evaluate_activity_next_topics);
            }
            --mCurrentIndex;
            if (mCurrentIndex <= 0) {
                mCurrentIndex = 0;
            }
            mQuestionViewPager.setCurrentItem(mCurrentIndex);
        }
    }

    @OnClick(R.id.btn_next_step)
    public void nextQuestion(View view) {
        // Does nothing until Handler message 2 has stored a non-empty list on the button.
        ArrayList<Questions> questionsList = (ArrayList<Questions>) btnNextStep.getTag();
        if (questionsList != null && questionsList.size() > 0) {

            Questions questions = questionsList.get(mCurrentIndex);
            QuestionPagerAdapter pagerAdapter = (QuestionPagerAdapter) mQuestionViewPager.getAdapter();
            // Answers are read from the adapter by question id. Questions without items skip the
            // check below and can be passed with no answer.
            Map<Integer, ArrayList<String>> answerMap = pagerAdapter.getAnswerMap();
            ArrayList<String> answers = answerMap.get(questions.getqId());
            // A question with items needs at least one answer before moving on; the toast differs
            // on the last page.
            if (questions.getItems() != null && questions.getItems().size() > 0) {
                if (answers == null || answers.size() == 0) {
                    if (mCurrentIndex == mQuestionQuantity - 1) {
                        showToast(R.string.evaluate_activity_no_answer_last_topic);
                    } else {
                        showToast(R.string.evaluate_activity_no_answer);
                    }
                    return;
                }
            }


            ++mCurrentIndex;
            btnLastStep.setEnabled(true);
            // Moving past the last page means finishing. In answering modes 0 and 3, results open
            // only when every question that has items has an answer. Review modes 1 and 2 just
            // close.
            if (mCurrentIndex >= mQuestionQuantity) {
                // The index steps back to the last page, so a failed completeness check leaves the
                // user there. With 3 questions, pressing Next at index 2 makes it 3, which is not
                // below 3, so it returns to 2.
                mCurrentIndex = mQuestionQuantity - 1;
                if (mLoadingData == 0 || mLoadingData == 3) {
                    if (answerMap != null && CalculateEvaluateScoreHelper.isAllAnswered(questionsList, answerMap)) {
                        SerializableMap map = new SerializableMap(answerMap);
                        // The last argument is false here; the timeout path passes true.
                        WrongExerciseResultActivity.openActivity(this, intentCourseDetail, questionsList, map, mCourseTitle, mCourseImage, courseId, false);
                        finish();
                    } else {
                        showToast("题目未做完，请继续完成测评");
                    }
                } else {
                    finish();
                }
                return;
            } else {
                // Reaching the last page relabels Next: commit in the answering modes, look-up
                // result in the review modes.
                if (mCurrentIndex == mQuestionQuantity - 1) {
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

    /**
     * 测评时间结束时补全未答题目，自动提交并进入结果页面
     */
    private void timeOutAndSubmit() {
        ArrayList<Questions> questionses = (ArrayList<Questions>) btnNextStep.getTag();
        QuestionPagerAdapter pagerAdapter = (QuestionPagerAdapter) mQuestionViewPager.getAdapter();
        Map<Integer, ArrayList<String>> answerMap = pagerAdapter.getAnswerMap();
        // The loop starts at the map's size. With 5 questions and 3 map entries, the questions at
        // indexes 3 and 4 each get the answer list ["0"] under their ids.
        if (questionses.size() - answerMap.size() > 0) {
            for (int i = answerMap.size(); i < questionses.size(); i++) {
                Questions questions = questionses.get(i);
                ArrayList<String> answers = new ArrayList<>();
                answers.add("0");
                answerMap.put(questions.getqId(), answers);
            }
        }
        SerializableMap map = new SerializableMap(answerMap);
        // Answers are submitted through the helper before the dialog shows, so they are sent even
        // if OK is never tapped.
        new CalculateEvaluateScoreHelper(this, courseId).answerTimeOutAndSubmit(questionses, map);

        // The dialog cannot be dismissed by back press or cancel. Its single button opens the
        // results with the timeout flag set to true, then closes this screen.
        MessageBox.Builder builder = new MessageBox.Builder(WrongExerciseActivity.this, MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton);
        builder.setCancelable(false);
        builder.setMessage("此次测评时间已结束，答题结果已自动提交。");
        builder.setBackPressDismissable(false);
        builder.setPositiveButton("确定", new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialog) {
                WrongExerciseResultActivity.openActivity(WrongExerciseActivity.this, intentCourseDetail, questionses, map, mCourseTitle, mCourseImage, courseId, true);
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }

    /**
     * ”重新测评“
     */
    @OnClick(R.id.btn_reset_evlaute)
    public void reEvaluate(View view) {
        startWrongExerciseActivity();
    }

    @OnClick(R.id.textView2)
    public void wrongClick(View view) {

    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.imageButton1)
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * Reopens in mode 0 through openActivity, which only shows a toast if the course has no error
     * test. It then posts RetestEvaluateEvent and closes this screen in either case.
     */
    private void startWrongExerciseActivity() {
        openActivity(this, intentCourseDetail);
        EventBus.getDefault().post(new RetestEvaluateEvent());
        finish();
    }


    @Override
    protected void onDestroy() {
        mCourseTitle = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mBackDialog != null) {
            mBackDialog.dismiss();
            mBackDialog = null;
        }

        // Pending Handler messages are dropped so message 2 cannot run against the views nulled
        // below.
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
     * EventBus calls this on the main thread for LoginEvent posts while the screen is registered.
     * A cancelled login closes the screen; otherwise loadData retries, which still fetches only in
     * mode 0.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        if (loginEvent != null) {
            if (loginEvent.isCancel()) {
                finish();
            } else {
                loadData();
            }
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }
}
