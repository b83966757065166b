/*
 * Declares the course operations that CourseLogic implements. Each method takes its inputs
 * followed by an OnResponseListener typed with the expected result, returns nothing, and reports
 * the outcome only through that listener. Several public methods of CourseLogic, such as the
 * teacher lists, subscriptions, share history and banner clicks, are absent here. Parameter names
 * here do not always match the implementation's, for example limit against pageNo or credits
 * against courseid. The implementation forwards values by position, so the order of arguments is
 * what counts.
 */
package com.telsatix.weixuezhubao.course.logic;

import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.course.enums.CourseType;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.course.model.CourseDetail;
import com.telsatix.weixuezhubao.course.model.CourseOverview;
import com.telsatix.weixuezhubao.course.model.CoursePoster;
import com.telsatix.weixuezhubao.course.model.CourseRemarks;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.course.model.Questions;
import com.telsatix.weixuezhubao.course.model.Ranks;
import com.telsatix.weixuezhubao.course.model.RequriedCourseRank;
import com.telsatix.weixuezhubao.course.model.SubmitcreditsBean;
import com.telsatix.weixuezhubao.course.model.Topic;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every method returns void, so no result is ever returned directly. The listener's type parameter
 * fixes the result type the response is read as.
 */
public interface ICourseLogic {

	/**
	 * 课程封面
	 */
	void getCoursePoster(OnResponseListener<List<CoursePoster>> listener);

	/**
	 * Takes a limit and no page number. getMoreCourseByType is the paged form for the same
	 * CourseType.
	 */
	void getCourseByType(CourseType type, int limit, OnResponseListener<List<Course>> listener);

	/**
	 * CourseLogic forwards pageNumber and pageSize in this same order.
	 */
	void getMoreCourseByType(CourseType type, int pageNumber, int pageSize, OnResponseListener<List<Course>> listener);

	/**
	 * 课程集列表
	 */
	void getTopics(int limit, OnResponseListener<List<Topic>> listener);

	/**
	 * orgId and parentId are Strings. The result is a list of CourseTopics rather than the Topic
	 * items returned by getTopics.
	 */
	void getTopics2(String orgId, String parentId, int pageNumber, int pageSize, OnResponseListener<List<CourseTopics>> listener);

	/**
	 * 选课
	 */
	void buyCousre(String cId, double credits, int integralPrice, int selectStatus, OnResponseListener<Object> listener);

	/**
	 * 收藏课程
	 */
	void collectedCourse(String courseId, int actionId, OnResponseListener<Object> listener);


	/**
	 * 课程集对应的课程
	 */
	void getTopic(String topicId, int orderby, int desc, int page, int psize, OnResponseListener<List<Course>> listener);

	/**
	 * 课程详情
	 */
	void getCourseDetail(String courseId, OnResponseListener<CourseDetail> listener);

	/**
	 * 获取我的在线课程
	 */
	void getMyCourses(String srcOrgId, int compulsory, int orderby, int desc, int page, int psize, String keyword, int isComplete, OnResponseListener<List<Course>> listener);

	/**
	 * 获取收藏的课程
	 */
	void getMyfavaritesCourse(int limit, int pageSize, OnResponseListener<List<Course>> listener);

	/**
	 * 课程问卷
	 */
	void getquestions(int courseId, OnResponseListener<List<Questions>> listener);

	/**
	 * 提交积分（课程分数）
	 */
	void submitcredits(int credits, int effective_num, OnResponseListener<SubmitcreditsBean> listener);

	/**
	 * 课程错题重做
	 */
	void getErrorQuestions(int courseId, OnResponseListener<List<Questions>> listener);

	/**
	 * 提交错题积分
	 */
	void submiterrorcredits(int credits, int effective_num, OnResponseListener<SubmitcreditsBean> listener);

	/**
	 * 我的排名（总排名）
	 */
	void myRanksOverall(OnResponseListener<Ranks> listener);

	/**
	 * 我的排名（必修课程排名）
	 */
	void myRanksCompulsoryRanks(int limit, int pageSize, OnResponseListener<List<RequriedCourseRank>> listener);

	/**
	 * 上传学习进度
	 */
	@Deprecated
	void uploadprogress(int cId, int mId, String sessionId, long timeAt, int startFlag, OnResponseListener<Object> listener);

	/**
	 * 上传学习进度
	 */
	void uploadStudyHistory(String cId, String mId, int duration,
							Date studyTime, String sessionId, OnResponseListener<String> listener);

	/**
	 * 获取学习进度
	 */
	void getprogress(int course_id, OnResponseListener<Course> listener);

	/**
	 * 获取课程点评
	 */
	void getcourceremarks(int cId, int page, int psize, OnResponseListener<List<CourseRemarks>> listener);

	/**
	 * 搜索课程
	 */
	void searchCourse(String keyword, String categoryId, int industry, int object,int ctype, int orderby, int desc, int page, int psize,
			OnResponseListener<List<Course>> listener);

	/**
	 * 课程点赞
	 */
	void thumbsupcourse(String course_id, OnResponseListener<String> listener);

	/**
	 * 获取机构课程的专题列表
	 */
	void getorgcoursetopics(OnResponseListener<List<CourseTopics>> listener);

	/**
	 * 获取我的机构课程概述列表
	 */
	void overallorgcourses(OnResponseListener<CourseOverview> listener);

	/**
	 * 获取我的机构课程列表
	 */
	void getorgcourses(int orderby, int desc, int page, int psize, String keyword, OnResponseListener<List<Course>> listener);

	/**
	 * 获取机构专题
	 */
	void publiccoursetopicsFromOrg(String keys, int page, int psize, int orderby, int desc, OnResponseListener<List<CourseTopics>> listener);

	/**
	 * 获取二级专题
	 */
	void publiccoursetopicsFromMechanismTopic(String keys, int page, int psize, int orderby, int desc,
			OnResponseListener<List<CourseTopics>> listener);

	/**
	 * 获取专题
	 */
	void publiccoursetopics(String type, String keys, int page, int psize, int orderby, int desc, OnResponseListener<List<CourseTopics>> listener);

	/**
	 * 提交错题
	 */
	void uploadErrorQuestion(String order_id, Map<Integer, ArrayList<String>> answer, OnResponseListener<Object> listener);

	/**
	 * 提交错题
	 */
	void uploaderrortestquestion(String order_id, Map<Integer, ArrayList<String>> answer, OnResponseListener<Object> listener);

}
