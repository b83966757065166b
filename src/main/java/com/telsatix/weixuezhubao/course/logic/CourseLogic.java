/*
 * Turns each course, topic, ranking, quiz, progress and sharing operation into one network
 * request. A method builds the matching body-params object from its arguments, wraps it in a
 * ProgressRequest bound to the context held by BaseLogic, and hands the caller's listener to that
 * request. Every method returns void, so results reach the caller only through the listener. No
 * state is kept between calls beyond that context, because each call creates a fresh body and a
 * fresh request. A few calls switch the progress dialog off before sending, and those whose
 * listener is typed String send through sendRequest1 instead of sendRequest.
 */
package com.telsatix.weixuezhubao.course.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.course.enums.CourseType;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.course.model.CourseDetail;
import com.telsatix.weixuezhubao.course.model.CourseOverview;
import com.telsatix.weixuezhubao.course.model.CoursePoster;
import com.telsatix.weixuezhubao.course.model.CourseRemarks;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.course.model.DistributBean;
import com.telsatix.weixuezhubao.course.model.Questions;
import com.telsatix.weixuezhubao.course.model.Ranks;
import com.telsatix.weixuezhubao.course.model.RequriedCourseRank;
import com.telsatix.weixuezhubao.course.model.SubmitcreditsBean;
import com.telsatix.weixuezhubao.course.model.Topic;
import com.telsatix.weixuezhubao.course.model.TopicIntroBean;
import com.telsatix.weixuezhubao.course.params.ClickBannerCountBodyParams;
import com.telsatix.weixuezhubao.course.params.CollectCourseBodyParams;
import com.telsatix.weixuezhubao.course.params.CourseBodyParams;
import com.telsatix.weixuezhubao.course.params.CourseDetialBodyParams;
import com.telsatix.weixuezhubao.course.params.CoursePosterBodyParams;
import com.telsatix.weixuezhubao.course.params.CourseProgressBodyParams;
import com.telsatix.weixuezhubao.course.params.CourseQuestionBodyParams;
import com.telsatix.weixuezhubao.course.params.CourseThumsupBodyParams;
import com.telsatix.weixuezhubao.course.params.CourseTopicDetailsBodyParams;
import com.telsatix.weixuezhubao.course.params.DeleteOptionCourseBodyParams;
import com.telsatix.weixuezhubao.course.params.FavaritesCourseBodyParams;
import com.telsatix.weixuezhubao.course.params.GetErrorQuestionsBodyParams;
import com.telsatix.weixuezhubao.course.params.GetShareUrlBodyParams;
import com.telsatix.weixuezhubao.course.params.GetcourceremarksBodyParams;
import com.telsatix.weixuezhubao.course.params.MoreCourseBodyParams;
import com.telsatix.weixuezhubao.course.params.MyCourseBodyParams;
import com.telsatix.weixuezhubao.course.params.MyRankOverallBodyParams;
import com.telsatix.weixuezhubao.course.params.MyRanksCompulsoryRanksBodyParams;
import com.telsatix.weixuezhubao.course.params.OneTopicBodyParams;
import com.telsatix.weixuezhubao.course.params.OrgCoursesBodyParams;
import com.telsatix.weixuezhubao.course.params.OrgCourstTopicBodyParams;
import com.telsatix.weixuezhubao.course.params.OverallOrgCourseBodyParams;
import com.telsatix.weixuezhubao.course.params.PublicCourseMechanismTopicBodyParams;
import com.telsatix.weixuezhubao.course.params.PublicCourseTopicsBodyParams;
import com.telsatix.weixuezhubao.course.params.PublicCourseTopicsOrgBodyParams;
import com.telsatix.weixuezhubao.course.params.SearchCourseBodyParams;
import com.telsatix.weixuezhubao.course.params.SelectCourseBodyParams;
import com.telsatix.weixuezhubao.course.params.SharehistoryBodyParams;
import com.telsatix.weixuezhubao.course.params.SubmitcreditsBodyParams;
import com.telsatix.weixuezhubao.course.params.SubmiterrorcreditsBodyParams;
import com.telsatix.weixuezhubao.course.params.TopicCourseBodyParams;
import com.telsatix.weixuezhubao.course.params.TopicCourseBodyParams2;
import com.telsatix.weixuezhubao.course.params.TopicIntroListBodyParams;
import com.telsatix.weixuezhubao.course.params.TopicSubscribeBodyParams;
import com.telsatix.weixuezhubao.course.params.UploadErrorQuestionParams;
import com.telsatix.weixuezhubao.course.params.UploadStudyHistoryBodyParams;
import com.telsatix.weixuezhubao.course.params.UploaderrortestquestionParams;
import com.telsatix.weixuezhubao.course.params.UploadprogressBodyParams;
import com.telsatix.weixuezhubao.live.bean.TeacherInfo;
import com.telsatix.weixuezhubao.live.params.GetLiveCourseListBodyParams;
import com.telsatix.weixuezhubao.live.params.GetTeacherListBodyParams;
import com.telsatix.weixuezhubao.personal.params.SubscribeBodyParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements ICourseLogic and also adds public methods that the interface does not declare, such
 * as the live-course, teacher-list, subscription, share and banner calls. A caller holding only an
 * ICourseLogic reference cannot reach those.
 */
public class CourseLogic extends BaseLogic implements ICourseLogic {

    /**
     * The context passed up to BaseLogic is the inherited context that every ProgressRequest in
     * this class is built with.
     */
    public CourseLogic(Context context) {
        super(context);
    }

    /**
     * 获取课程封面
     */
    @Override
    public void getCoursePoster(OnResponseListener<List<CoursePoster>> listener) {
        // The poster body is built with no arguments. The listener receives a list of
        // CoursePoster.
        CoursePosterBodyParams body = new CoursePosterBodyParams();
        // Uses the default ProgressRequest settings. Unlike submitcredits or getprogress, the
        // progress dialog flag is left unchanged.
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 根据分类获取课程
     */
    @Override
    public void getCourseByType(CourseType type, int limit, OnResponseListener<List<Course>> listener) {
        // limit is forwarded as is and there is no page number. getMoreCourseByType below is the
        // paged form for the same CourseType.
        CourseBodyParams body = new CourseBodyParams(type, limit);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 根据分类获取更多课程
     */
    @Override
    public void getMoreCourseByType(CourseType type, int pageNumber, int pageSize, OnResponseListener<List<Course>>
            listener) {
        // pageNumber and pageSize keep the same order in the body as in the signature.
        MoreCourseBodyParams body = new MoreCourseBodyParams(type, pageNumber, pageSize);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    public void getLiveCourseList(int cstatus, int page, int psize, int orderby, int desc,
                                  String keyword, OnResponseListener<List<Course>> listener) {
        // The seventh body argument is fixed at 1 rather than taken from the caller. The other six
        // are forwarded in signature order.
        GetLiveCourseListBodyParams body = new GetLiveCourseListBodyParams(cstatus, page, psize, orderby, desc, keyword, 1);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 获取课程专题/分类
     */
    @Override
    public void getTopics(int limit, OnResponseListener<List<Topic>> listener) {
        // Delivers Topic items, while getTopics2 below delivers CourseTopics for a given
        // organization and parent.
        TopicCourseBodyParams body = new TopicCourseBodyParams(limit);
        new ProgressRequest(context, body).sendRequest(listener);
    }


    /**
     * 获取知识体系（知识图谱）
     */
    @Override
    public void getTopics2(String orgId, String parentId,
                           int pageNumber, int pageSize, OnResponseListener<List<CourseTopics>> listener) {
        // orgId and parentId are Strings passed untouched, followed by pageNumber and pageSize,
        // all in the order received.
        TopicCourseBodyParams2 body = new TopicCourseBodyParams2(orgId, parentId, pageNumber, pageSize);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 获取专题简介列表
     */
    public void getTopicIntroList(String topicId, int page, int psize, OnResponseListener<List<TopicIntroBean>> listener) {
        // topicId is one String, not a list. Any joining of several ids has to happen before this
        // call.
        TopicIntroListBodyParams body = new TopicIntroListBodyParams(topicId, page, psize);
        new ProgressRequest(context, body).sendRequest(listener);
    }


    /**
     * 选课
     */
    @Override
    public void buyCousre(String cId, double credits, int integralPrice,
                          int selectStatus, OnResponseListener<Object> listener) {
        // credits is a double and integralPrice an int. They are forwarded in the same order as in
        // the signature.
        SelectCourseBodyParams body = new SelectCourseBodyParams(cId, credits,
                integralPrice, selectStatus);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 收藏课程
     */
    @Override
    public void collectedCourse(String courseId, int actionId,
                                OnResponseListener<Object> listener) {
        // actionId is forwarded unchecked alongside courseId. The result is read as an untyped
        // Object.
        CollectCourseBodyParams body = new CollectCourseBodyParams(courseId,
                actionId);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 根据课程集查询课程
     */
    @Override
    public void getTopic(String topicId, int orderby, int desc, int page,
                         int psize, OnResponseListener<List<Course>> listener) {
        // Argument order here matches the signature: topicId, orderby, desc, page, psize.
        OneTopicBodyParams body = new OneTopicBodyParams(topicId, orderby, desc, page,
                psize);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 课程详情
     */
    @Override
    public void getCourseDetail(String courseId,
                                OnResponseListener<CourseDetail> listener) {
        // courseId is a String here, while getquestions and getprogress take the course id as an
        // int.
        CourseDetialBodyParams body = new CourseDetialBodyParams(courseId);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 我的选课/组织课程
     */
    @Override
    public void getMyCourses(String srcOrgId, int compulsory, int orderby,
                             int desc, int page, int psize, String keyword, int isComplete, OnResponseListener<List<Course>> listener) {
        // srcOrgId comes first in this method but is sixth in the body constructor.
        MyCourseBodyParams body = new MyCourseBodyParams(compulsory, orderby,
                desc, page, psize, srcOrgId, keyword, isComplete);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 收藏的课程
     */
    @Override
    public void getMyfavaritesCourse(int pageNo, int pageSize,
                                     OnResponseListener<List<Course>> listener) {
        // pageNo and pageSize are forwarded as received. ICourseLogic names the first parameter
        // limit, but this implementation passes it in the pageNo position of the body.
        FavaritesCourseBodyParams body = new FavaritesCourseBodyParams(pageNo,
                pageSize);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 课程问卷
     */
    @Override
    public void getquestions(int courseId,
                             OnResponseListener<List<Questions>> listener) {
        // The course id is an int. The listener receives the list of Questions for that course.
        CourseQuestionBodyParams body = new CourseQuestionBodyParams(courseId);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 提交积分（课程分数）
     */
    @Override
    public void submitcredits(int courseid, int correctnum,
                              OnResponseListener<SubmitcreditsBean> listener) {
        SubmitcreditsBodyParams body = new SubmitcreditsBodyParams(courseid,
                correctnum);
        // The request is held in a local so setShowProgressDialog(false) can be applied before
        // sendRequest. The same three-step pattern appears in submiterrorcredits, uploadprogress,
        // uploadStudyHistory and getprogress.
        ProgressRequest request = new ProgressRequest(context, body);
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }

    /**
     * 课程错题题目
     */
    @Override
    public void getErrorQuestions(int courseid,
                                  OnResponseListener<List<Questions>> listener) {
        // Same Questions list result as getquestions, but built from GetErrorQuestionsBodyParams.
        GetErrorQuestionsBodyParams body = new GetErrorQuestionsBodyParams(
                courseid);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 提交错题积分
     */
    @Override
    public void submiterrorcredits(int courseid, int correctnum,
                                   OnResponseListener<SubmitcreditsBean> listener) {
        // Mirrors submitcredits with a different body class: the same courseid and correctnum
        // order, the same SubmitcreditsBean result and the same dialog suppression.
        SubmiterrorcreditsBodyParams body = new SubmiterrorcreditsBodyParams(
                courseid, correctnum);
        ProgressRequest request = new ProgressRequest(context, body);
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }

    /**
     * 我的排名（总排名）
     */
    @Override
    public void myRanksOverall(OnResponseListener<Ranks> listener) {
        // The body is built with no arguments. The listener receives a single Ranks object rather
        // than a list.
        MyRankOverallBodyParams body = new MyRankOverallBodyParams();
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 我的排名（必修课程排名）
     */
    @Override
    public void myRanksCompulsoryRanks(int pageNo, int pageSize,
                                       OnResponseListener<List<RequriedCourseRank>> listener) {
        // Paging only. pageNo comes first, matching the body constructor's order.
        MyRanksCompulsoryRanksBodyParams body = new MyRanksCompulsoryRanksBodyParams(
                pageNo, pageSize);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 上传学习进度
     */
    @Override
    @Deprecated
    public void uploadprogress(int cId, int mId,
                               String sessionId, long timeAt, int startFlag,
                               OnResponseListener<Object> listener) {
        // The body takes the arguments in reverse order to this signature: startFlag, timeAt,
        // sessionId, mId, cId. Reordering either side shifts the values into the wrong fields.
        UploadprogressBodyParams body = new UploadprogressBodyParams(startFlag,
                timeAt, sessionId, mId, cId);
        // The dialog is turned off as in the score submissions and getprogress.
        ProgressRequest request = new ProgressRequest(context, body);
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }

    /**
     *  上传学习历史
     */
    @Override
    public void uploadStudyHistory(String cId, String mId, int duration,
                               Date studyTime, String sessionId,OnResponseListener<String> listener) {
        // The values are forwarded by position exactly as received.
        UploadStudyHistoryBodyParams body = new UploadStudyHistoryBodyParams(cId, mId,  duration,
                studyTime,  sessionId);
        // Sent through sendRequest1, the variant each method here uses when its listener is typed
        // String. The dialog is turned off first.
        ProgressRequest request = new ProgressRequest(context, body);
        request.setShowProgressDialog(false);
        request.sendRequest1(listener);
    }

    /**
     * 获取学习进度
     */
    @Override
    public void getprogress(int courseId, OnResponseListener<Course> listener) {
        // Runs with the dialog off, like the uploads. The listener receives one Course rather than
        // a list.
        CourseProgressBodyParams body = new CourseProgressBodyParams(courseId);
        ProgressRequest request = new ProgressRequest(context, body);
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }

    /**
     * 获取课程点评
     */
    @Override
    public void getcourceremarks(int cId, int page, int psize,
                                 OnResponseListener<List<CourseRemarks>> listener) {
        // cId is an int, matching getquestions, not the String form used by the detail and
        // selection calls.
        GetcourceremarksBodyParams body = new GetcourceremarksBodyParams(
                cId, page, psize);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 搜索课程
     */
    @Override
    public void searchCourse(String keyword, String categoryId,
                             int industry, int object, int ctype, int orderby, int desc,
                             int page, int psize, OnResponseListener<List<Course>> listener) {
        // All nine values keep signature order. categoryId is a String, while industry, object and
        // ctype are ints.
        SearchCourseBodyParams body = new SearchCourseBodyParams(keyword,
                categoryId, industry, object, ctype, orderby, desc, page, psize);
        new ProgressRequest(context, body).sendRequest(listener);
    }
    /**
     * 分销
     */
    public void getshareurl(String order_id,
                            OnResponseListener<DistributBean> listener) {
        // Not part of ICourseLogic. order_id is the only input, and a DistributBean comes back
        // through the listener.
        GetShareUrlBodyParams params=new GetShareUrlBodyParams(order_id);
        new ProgressRequest(context,params).sendRequest(listener);
    }

    /**
     * 课程点赞
     */
    @Override
    public void thumbsupcourse(String courseId, OnResponseListener<String> listener) {
        CourseThumsupBodyParams body = new CourseThumsupBodyParams(
                courseId);
        // Like uploadStudyHistory and sharehistory, this String-typed call goes through
        // sendRequest1 rather than sendRequest.
        new ProgressRequest(context, body).sendRequest1(listener);
    }

    /**
     * 获取机构专题课程列表
     */
    @Override
    public void getorgcoursetopics(OnResponseListener<List<CourseTopics>> listener) {
        // Built with no arguments. The listener gets a list of CourseTopics.
        OrgCourstTopicBodyParams body = new OrgCourstTopicBodyParams();
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 获取我的机构课程概览
     */
    @Override
    public void overallorgcourses(OnResponseListener<CourseOverview> listener) {
        // A single CourseOverview result, unlike getorgcourses below, which returns a paged Course
        // list.
        OverallOrgCourseBodyParams body = new OverallOrgCourseBodyParams();
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 获取我的机构课程列表
     */
    @Override
    public void getorgcourses(int orderby, int desc, int page, int psize,
                              String keyword, OnResponseListener<List<Course>> listener) {
        // The body constructor takes page and psize first, then orderby and desc, which differs
        // from this method's order.
        OrgCoursesBodyParams body = new OrgCoursesBodyParams(page, psize,
                orderby, desc, keyword);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 根据机构获取专题
     */
    @Override
    public void publiccoursetopicsFromOrg(String keys, int page,
                                          int psize, int orderby, int desc, OnResponseListener<List<CourseTopics>> listener) {
        // Same argument order as publiccoursetopicsFromMechanismTopic: keys, page, psize, orderby,
        // desc. Only the body class differs.
        PublicCourseTopicsOrgBodyParams body = new PublicCourseTopicsOrgBodyParams(
                keys, page, psize, orderby, desc);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 根据机构获取二级专题
     */
    @Override
    public void publiccoursetopicsFromMechanismTopic(String keys, int page,
                                                     int psize, int orderby, int desc, OnResponseListener<List<CourseTopics>> listener) {
        // Mirrors publiccoursetopicsFromOrg apart from the body class.
        PublicCourseMechanismTopicBodyParams body = new PublicCourseMechanismTopicBodyParams(
                keys, page, psize, orderby, desc);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 根据关键字获取专题
     */
    @Override
    public void publiccoursetopics(String type, String keys, int page,
                                   int psize, int orderby, int desc, OnResponseListener<List<CourseTopics>> listener) {
        // Adds a leading type string ahead of the same keys, page, psize, orderby, desc order used
        // by the two org variants.
        PublicCourseTopicsBodyParams body = new PublicCourseTopicsBodyParams(
                type, keys, page, psize, orderby, desc);
        new ProgressRequest(context, body).sendRequest(listener);
    }


    /**
     * 错题提交
     */
    @Override
    public void uploadErrorQuestion(String order_id, Map<Integer, ArrayList<String>> answer,
                                    OnResponseListener<Object> listener) {
        // The answer map is keyed by Integer and holds a list of strings per key. It has the same
        // shape as in uploaderrortestquestion, where the first string is a courseId instead of an
        // order_id.
        UploadErrorQuestionParams body = new UploadErrorQuestionParams(order_id, answer);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 错题提交
     */
    @Override
    public void uploaderrortestquestion(String courseId, Map<Integer, ArrayList<String>> answer,
                                        OnResponseListener<Object> listener) {
        // Paired with uploadErrorQuestion. Both hand the map to their body unchanged and read the
        // result as an untyped Object.
        UploaderrortestquestionParams body = new UploaderrortestquestionParams(courseId, answer);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 删除选课
     */
    public void deleteOptionCourse(String courseid, OnResponseListener<Object> listener) {
        // Not declared in ICourseLogic. The course id is a String, as in getCourseDetail.
        DeleteOptionCourseBodyParams body = new DeleteOptionCourseBodyParams(courseid);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 根据章节id 获取子章节信息
     *
     */
    public void getCoureTopicDetails(String topicId, OnResponseListener<List<CourseTopics>> listener) {
        // Builds the same body as getCoureTopicDetails2. Only the listener's type differs, and
        // here it is a list of CourseTopics.
        CourseTopicDetailsBodyParams body = new CourseTopicDetailsBodyParams(topicId);
        new ProgressRequest(context, body).sendRequest(listener);
    }
    /**
     * 根据章节id 获取子章节信息
     *
     */
    public void getCoureTopicDetails2(String topicId, OnResponseListener<CourseTopics> listener) {
        // Same CourseTopicDetailsBodyParams as getCoureTopicDetails, but the listener expects a
        // single CourseTopics object, so the caller chooses the shape it reads.
        CourseTopicDetailsBodyParams body = new CourseTopicDetailsBodyParams(topicId);
        new ProgressRequest(context, body).sendRequest(listener);
    }



    /**
     * 订阅专题
     *
     */
    public void getTopicSubscribe(int topicId, OnResponseListener<Object> listener) {
        // topicId is an int here, whereas getTopic and getCoureTopicDetails take topic ids as
        // Strings.
        TopicSubscribeBodyParams body = new TopicSubscribeBodyParams(topicId);
        new ProgressRequest(context, body).sendRequest(listener);
    }


    /**
     * 上传分享记录
     *
     */
    public void sharehistory(String shareType, long objectId, String shareChannel, OnResponseListener<String> listener) {
        // objectId is a long. Because the listener is typed String, the call goes through
        // sendRequest1.
        SharehistoryBodyParams body=new SharehistoryBodyParams(shareType,objectId,shareChannel);
        new ProgressRequest(context,body).sendRequest1(listener);
    }
    /**
     * Reports a banner by its long id. The result is read as an untyped Object.
     */
    public void clickBanner(long bannerId, OnResponseListener<Object> listener) {
        ClickBannerCountBodyParams body = new ClickBannerCountBodyParams(bannerId);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 获取讲师列表（课程数据）
     */
    public void getTeacherList(int page, int psize, String keyword,
                           OnResponseListener<List<Course>> listener) {
        // The trailing 1 is fixed for this call and the listener expects Course items.
        // getTeacherLists builds the same body with 2 and expects TeacherInfo.
        GetTeacherListBodyParams body = new GetTeacherListBodyParams(page, psize, keyword ,1);
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 获取讲师列表（讲师信息）
     */
    public void getTeacherLists(int page, int psize, String keyword, int orderby, int desc,
                           OnResponseListener<List<TeacherInfo>> listener) {
        // orderby and desc are not constructor arguments. They are assigned to the body's fields
        // after construction and before the request is built. getTeacherList never sets them, so
        // it keeps whatever the constructor leaves there.
        GetTeacherListBodyParams body = new GetTeacherListBodyParams(page, psize, keyword ,2);
        body.orderby = orderby;
        body.desc = desc;
        new ProgressRequest(context, body).sendRequest(listener);
    }

    /**
     * 订阅
     */
    public void setSubscribe(int topicId, int type,
                                OnResponseListener<Object> listener) {
        // topicId and type are forwarded in order to SubscribeBodyParams. getTopicSubscribe, by
        // contrast, sends only a topic id.
        SubscribeBodyParams body = new SubscribeBodyParams(topicId,
                type);
        new ProgressRequest(context, body).sendRequest(listener);
    }

}
