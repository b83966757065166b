/*
 * Shows the score of a wrong-question training run and lets the user open review screens for all
 * questions or only the wrong ones. openActivity packs the course detail as JSON, the questions,
 * the chosen-answer map and the course info into Intent extras, and bindData reads them back from
 * either the first Intent or a later one. bindData scores the answers with
 * CalculateEvaluateScoreHelper, shows the score, and stores the question and answer lists as view
 * tags on the two buttons so the click handlers can read them. Unless the run timed out, it also
 * reports the wrong questions and submits the credits. The activity is registered with EventBus
 * from initView until onDestroy, and a RetestEvaluateEvent closes it.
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

public class WrongExerciseResultActivity extends BaseActivity {
    @ViewInject(R.id.iv_poster)
    private ImageView mCourseImage;
    @ViewInject(R.id.tv_course_title)
    private TextView mCourseTitle;
    @ViewInject(R.id.tv_score)
    private TextView mEvaluateScore;
    @ViewInject(R.id.btn_all_topics)
    private Button btnLookUpAllQuestion;
    @ViewInject(R.id.btn_error_topics)
    private Button btnLookUpErrorQuestion;
    private String courseTitle;
    private String courseImage;
    /**
     * Read from the Intent with a default of 0 and passed to the score helper, which uses it when
     * it reports results.
     */
    private int courseId;
    /**
     * Set only inside onResponseListener, from the test count in its TestBean response.
     */
    private int mTestCount;
    private EvaluateEvent mEvent;
    /**
     * Created in bindData only when the score was calculated; cleared in onDestroy.
     */
    CourseLogic courseLogic;

    /**
     * 从Intent传入的课程详情
     */
    private CourseDetail intentCourseDetail;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_evaluate_result;
    }

    @Override
    public void initView() {
        // Must run before any event is posted so onEventMainThread can receive
        // RetestEvaluateEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        onCurrentTitle("错题训练结果");
        Log.e("EvaluateResultActivity","错题训练");
        bindData(getIntent());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("EvaluateResultActivity","重新错题训练");
        bindData(intent);
    }
    /**
     * Rebuilds every displayed value from one Intent: course info, then score, then the button
     * tags, then the uploads. It is called again on each new Intent.
     */
    private void bindData(Intent intent) {
        String json=intent.getStringExtra("json");
        // An empty or missing JSON extra leaves intentCourseDetail as it was: null on the first
        // bind, or the previous course on a re-bind.
        if(!TextUtils.isEmpty(json)){
            intentCourseDetail = new Gson().fromJson(json, CourseDetail.class);
        }
        courseImage = intent.getStringExtra("courseImage");
        courseTitle = intent.getStringExtra("title");
        courseId = intent.getIntExtra("courseId", 0);
        mCourseTitle.setText(courseTitle);
        x.image().bind(mCourseImage, courseImage);
        // Defaults to false, so both uploads below run unless the caller explicitly marks the run
        // as timed out.
        boolean isTimeOut=intent.getBooleanExtra("isTimeOut",false);
        ArrayList<Questions> questiones = intent.getParcelableArrayListExtra("questiones");
        // The cast yields null when the extra is absent. When a result comes back, map.getMap() is
        // dereferenced below, so callers must supply this extra.
        SerializableMap map= (SerializableMap) intent.getSerializableExtra("selected_answer");
        CalculateEvaluateScoreHelper calculateScoreHelper = new CalculateEvaluateScoreHelper(this, courseId);
        CalculateEvaluateScoreHelper.EvaluateResult result = calculateScoreHelper.startCalculate(questiones, map);
        // A null result means scoring failed: only a toast is shown, and the buttons get no tags
        // and keep their previous visibility.
        if (result != null) {
            String evaluateScore = String.format(getString(R.string.evaluate_result_score), result.score);
            SpannableString spannBuilder = new SpannableString(
                    evaluateScore);
            // Sets 12 as the font size from the end of the score's digits to the end of the
            // string. For a score of 85, the digits are "85" (length 2), so the range runs from
            // index 2 to the end.
            spannBuilder = TextUtil.setFontSize(spannBuilder, 12, String.valueOf(result.score).length(), evaluateScore.length());
            mEvaluateScore.setText(spannBuilder);

            //查看所有题目解析
            btnLookUpAllQuestion.setTag(R.id.all_questiones, questiones);
            // The two tag ids let lookupAllQuestions fetch the questions and the full answer map
            // from the clicked view with no extra fields.
            btnLookUpAllQuestion.setTag(R.id.all_answers, map.getMap());
            courseLogic=new CourseLogic(this);
            //查看错题解析
            if (result.errorQuestions != null && result.errorQuestions.size() > 0) {
                btnLookUpErrorQuestion.setTag(R.id.all_questiones, questiones);
                btnLookUpErrorQuestion.setTag(R.id.error_questiones, result.errorQuestions);
                btnLookUpErrorQuestion.setTag(R.id.error_answers, result.errorAnswer);
                btnLookUpErrorQuestion.setVisibility(View.VISIBLE);
                //上报错题
                if(!isTimeOut) {
                    calculateScoreHelper.uploaderrortestquestion(result);
                }
            }else {
                // INVISIBLE rather than GONE, so the button still takes up its place in the
                // layout.
                btnLookUpErrorQuestion.setVisibility(View.INVISIBLE);
            }
            //错题训练上传成绩
            if(!isTimeOut) {
                calculateScoreHelper.submiterrorcredits(result);
            }
        } else {
            showToast("计算成绩出错");
        }
    }

    @OnClick(R.id.btn_back)
    public void backClick(View view) {
        finish();
    }

    @OnClick(R.id.btn_all_topics)
    public void lookupAllQuestions(View view) {
        // The casts are unchecked. They rely on bindData having stored these exact types under
        // these ids.
        ArrayList<Questions> questionList = (ArrayList<Questions>) view.getTag(R.id.all_questiones);
        Map<Integer, ArrayList<String>> questionAnswers = (Map<Integer, ArrayList<String>>) view.getTag(R.id.all_answers);
        WrongExerciseActivity.openAllQuestionsActivity(this, intentCourseDetail, getString(R.string.evaluate_activity_all_topics), questionList, questionAnswers);
    }

    @OnClick(R.id.btn_error_topics)
    public void lookupErrorQuestions(View view) {
        ArrayList<Questions> questionList = (ArrayList<Questions>) view.getTag(R.id.all_questiones);
        ArrayList<Questions> errorQuestionList = (ArrayList<Questions>) view.getTag(R.id.error_questiones);
        Map<Integer, ArrayList<String>> errorAnswers = (Map<Integer, ArrayList<String>>) view.getTag(R.id.error_answers);
        WrongExerciseActivity.openErrorQuestionsActivity(this, intentCourseDetail, getString(R.string.evaluate_activity_error_topics), questionList, errorQuestionList, errorAnswers);
    }
    /**
     * The EventBus callback is found by its method name and delivered on the main thread. A new
     * retest closes this result screen.
     */
    public void onEventMainThread(RetestEvaluateEvent event) {
        finish();
    }

    /**
     * A successful response shows any extra message as a toast, then posts an EvaluateEvent
     * carrying the test count. It assumes getResults() is non-null.
     */
    private ResponseListener<TestBean> onResponseListener = new ResponseListener<TestBean>() {
        @Override
        public void onSuccess(TestBean result) {
            if (result != null) {
                if (!TextUtils.isEmpty(result.getOtherResult())) {
                    showToast(result.getOtherResult());
                }
                mEvent = new EvaluateEvent();
                mTestCount = result.getResults().getTestCount();
                mEvent.setTestCount(result.getResults().getTestCount());
                EventBus.getDefault().post(mEvent);
            }
        }
        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }

    };


    /**
     * The extra keys here must match the ones bindData reads. The course detail travels as a Gson
     * JSON string, not as a Parcelable.
     */
    public static void openActivity(Context context, CourseDetail courseDetail, ArrayList<Questions> questionList, SerializableMap map, String courseTitle, String courseImage, int courseId,boolean isTimeOut) {
        Intent intent = new Intent(context, WrongExerciseResultActivity.class);
        intent.putParcelableArrayListExtra("questiones",questionList);

        intent.putExtra("json",new Gson().toJson(courseDetail));
        intent.putExtra("selected_answer", map);
        intent.putExtra("title", courseTitle);
        intent.putExtra("courseImage",courseImage);
        intent.putExtra("courseId",courseId);
        intent.putExtra("isTimeOut",isTimeOut);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCourseTitle = null;
        mCourseImage=null;
        mEvaluateScore = null;

        btnLookUpAllQuestion = null;
        btnLookUpErrorQuestion = null;
        courseTitle = null;
        courseImage = null;
        onResponseListener = null;
        courseLogic=null;
        EventBus.getDefault().unregister(this);
    }
}
