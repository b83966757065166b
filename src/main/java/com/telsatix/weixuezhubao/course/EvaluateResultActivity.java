/*
 * Shows the scored result of a course evaluation. A caller starts it through openActivity, which
 * packs the questions, the chosen answers, the course detail as JSON and a time-out flag into the
 * intent. bindData unpacks them and has CalculateEvaluateScoreHelper compute the result, then
 * shows the score. It stores the questions and answers as view tags on the two review buttons, and
 * their click handlers read the tags back to open EvaluateActivity. The score and the wrong
 * questions are sent only when the test did not time out. A RetestEvaluateEvent posted on EventBus
 * closes the screen, and onNewIntent renders a new result through the same bindData path.
 */
package com.telsatix.weixuezhubao.course;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.helper.CalculateEvaluateScoreHelper;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.CourseDetail;
import com.telsatix.weixuezhubao.course.model.EvaluateEvent;
import com.telsatix.weixuezhubao.course.model.Questions;
import com.telsatix.weixuezhubao.course.model.RetestEvaluateEvent;
import com.telsatix.weixuezhubao.course.model.SerializableMap;
import com.telsatix.weixuezhubao.course.model.TestBean;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import org.xutils.x;

public class EvaluateResultActivity extends BaseActivity {

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_evaluate_result;
    }

    @ViewInject(R.id.tv_course_title)
    private TextView mCourseTitle;
    @ViewInject(R.id.iv_poster)
    private ImageView mCourseImage;
    @ViewInject(R.id.tv_score)
    private TextView mEvaluateScore;
    @ViewInject(R.id.btn_all_topics)
    private Button btnLookUpAllQuestion;
    @ViewInject(R.id.btn_error_topics)
    private Button btnLookUpErrorQuestion;
    private String courseTitle, courseImage;
    private EvaluateEvent mEvent;

    CourseLogic courseLogic;
    private CourseDetail intentCourseDetail;

    /**
     * Read from the "courseId" extra with 0 as the default when absent, and handed to the score
     * helper.
     */
    private int courseId;
    private int mTestCount;

    /**
     * The extra keys written here must match the ones bindData reads. The course detail travels as
     * a Gson JSON string and is parsed back with Gson. The questions go as a Parcelable list and
     * the answer map through Java serialization.
     */
    public static void openActivity(final Context context, CourseDetail courseDetail, final ArrayList<Questions> questiones, SerializableMap selectedAnswers, String courseTitle,  String courseImage, int courseId, boolean isTimeOut) {
        final Intent intent = new Intent(context, EvaluateResultActivity.class);
        intent.putParcelableArrayListExtra("questiones", questiones);
        intent.putExtra("json", new Gson().toJson(courseDetail));
        intent.putExtra("selected_answer", selectedAnswers);
        intent.putExtra("title", courseTitle);
        intent.putExtra("courseImage", courseImage);
        intent.putExtra("courseId", courseId);
        intent.putExtra("isTimeOut", isTimeOut);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // 注册EventBus
        EventBus.getDefault().register(this);

        onCurrentTitle("测评结果");
        Log.e("EvaluateResultActivity", "测评");
        // Every view update lives in bindData, so the first launch and a later onNewIntent render
        // the same way.
        bindData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("EvaluateResultActivity", "重新测评");

        // Re-renders for the new intent, replacing the score text and the button tags left from
        // the previous result.
        bindData(intent);
    }

    private void bindData(Intent intent) {
        final String json = intent.getStringExtra("json");
        // When the json extra is missing or empty, intentCourseDetail keeps its earlier value,
        // which is null on the first bind, and that value is what the review buttons pass on.
        if (!TextUtils.isEmpty(json)) {
            final Gson gson = new Gson();
            intentCourseDetail = gson.fromJson(json, CourseDetail.class);
        }

        courseImage = intent.getStringExtra("courseImage");
        courseTitle = intent.getStringExtra("title");
        courseId = intent.getIntExtra("courseId", 0);

        mCourseTitle.setText(courseTitle);
        x.image().bind(mCourseImage, courseImage);

        // Defaults to false, so an intent without the flag is treated as a normal test and its
        // score is submitted.
        boolean isTimeOut = intent.getBooleanExtra("isTimeOut", false);
        final ArrayList<Questions> questions = intent.getParcelableArrayListExtra("questiones");
        final SerializableMap selectAnswers = (SerializableMap) intent.getSerializableExtra("selected_answer");

        CalculateEvaluateScoreHelper helper = new CalculateEvaluateScoreHelper(this, courseId);
        // A null result takes the else branch and only shows a toast, leaving the score view and
        // the buttons' tags untouched.
        final CalculateEvaluateScoreHelper.EvaluateResult result = helper.startCalculate(questions, selectAnswers);
        if (result != null) {
            final String score = String.format(getString(R.string.evaluate_result_score), result.score);
            // Font size 12 covers the text from index digitCount(score) to the end. For a score of
            // 85 that is from character 2 to the end of the formatted text.
            SpannableString spannableString = TextUtil.setFontSize(new SpannableString(score), 12, String.valueOf(result.score).length(), score.length());
            mEvaluateScore.setText(spannableString);
            // The tag keys set here are the same ones lookupAllQuestions and lookupErrorQuestions
            // read, and the casts there rely on these value types.
            btnLookUpAllQuestion.setTag(R.id.all_questiones, questions);
            btnLookUpAllQuestion.setTag(R.id.all_answers, selectAnswers.getMap());

            courseLogic = new CourseLogic(this);
            // With no wrong answers the button is made INVISIBLE rather than GONE, so it still
            // takes its space in the layout. Its tags are then never set.
            if (result.errorQuestions != null && result.errorQuestions.size() > 0) {
                btnLookUpErrorQuestion.setTag(R.id.all_questiones, questions);
                btnLookUpErrorQuestion.setTag(R.id.error_questiones, result.errorQuestions);
                btnLookUpErrorQuestion.setTag(R.id.error_answers, result.errorAnswer);
                btnLookUpErrorQuestion.setVisibility(View.VISIBLE);

                // 智能化学习
                if (!isTimeOut) {
                    // Wrong questions are uploaded only when there is at least one and the test
                    // did not time out.
                    helper.uploadErrorQuestions(result);
                }
            } else {
                btnLookUpErrorQuestion.setVisibility(View.INVISIBLE);
            }

            // 如果是超时测评直接不提交分数
            if (!isTimeOut) {
                // Unlike the upload above, the score is submitted whether or not any answer was
                // wrong, as long as the test did not time out.
                helper.submitScroe(result);
            }

        } else {
            showToast("计算成绩出错");
        }
    }

    @OnClick(R.id.left_text)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_all_topics)
    public void lookupAllQuestions(View view) {
        // The unchecked casts depend on bindData having stored an ArrayList<Questions> and a
        // Map<Integer, ArrayList<String>> under these ids.
        ArrayList<Questions> questions = (ArrayList<Questions>) view.getTag(R.id.all_questiones);
        Map<Integer, ArrayList<String>> answers = (Map<Integer, ArrayList<String>>) view.getTag(R.id.all_answers);
        EvaluateActivity.openAllQuestionsActivity(EvaluateResultActivity.this, intentCourseDetail, getString(R.string.evaluate_activity_all_topics), questions, answers);
    }

    @OnClick(R.id.btn_error_topics)
    public void lookupErrorQuestions(View view) {
        // The error button is visible only after bindData has stored all three tags on it, so
        // these reads follow that successful branch.
        ArrayList<Questions> questions = (ArrayList<Questions>) view.getTag(R.id.all_questiones);
        ArrayList<Questions> errorQuestions = (ArrayList<Questions>) view.getTag(R.id.error_questiones);
        Map<Integer, ArrayList<String>> answers = (Map<Integer, ArrayList<String>>) view.getTag(R.id.error_answers);
        EvaluateActivity.openErrorQuestionsActivity(EvaluateResultActivity.this, intentCourseDetail, getString(R.string.evaluate_activity_error_topics), questions, errorQuestions, answers);
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the main thread for each posted
     * RetestEvaluateEvent while this activity is registered. The result screen closes so a retest
     * starts without it.
     */
    public void onEventMainThread(RetestEvaluateEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The unregister at the end pairs with the register in initView. The default EventBus
        // holds a reference to this activity until then.
        super.onDestroy();
        mCourseTitle = null;
        mCourseImage = null;
        mEvaluateScore = null;
        btnLookUpAllQuestion = null;
        btnLookUpErrorQuestion = null;
        courseTitle = null;
        courseImage = null;
        onResponseListener = null;
        courseLogic = null;
        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    private ResponseListener<TestBean> onResponseListener = new ResponseListener<TestBean>() {

        @Override
        public void onSuccess(TestBean response) {
            if(response != null) {
                final String otherResult = response.getOtherResult();
                if(!TextUtils.isEmpty(otherResult)) {
                    showToast(otherResult);
                }

                mEvent = new EvaluateEvent();
                mTestCount = response.getResults().getTestCount();
                mEvent.setTestCount(response.getResults().getTestCount());

                EventBus.getDefault().post(mEvent);
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };
}
