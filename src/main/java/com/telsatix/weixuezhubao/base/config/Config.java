/*
 * Holds the client's fixed settings and request names as public static final fields; there are no
 * methods and no mutable state. The first block gives the app id, the HTTPS API base, a separate
 * socket host name and port, a production flag and an API version. Most remaining values are short
 * request paths, either bare or under prefixes such as common/, live/, teacher/, signin/,
 * distribut/ and orgarea/. Absolute policy-page addresses and share paths close the class, and
 * some of the share paths are String.format templates. Name prefixes such as METHOD_, HETHOD_,
 * GET_ and Get vary freely, so only the value shows which path a constant holds.
 */
package com.telsatix.weixuezhubao.base.config;

/**
 * Every field is a compile-time constant, a static final String, int or boolean with a literal
 * initializer, so javac copies the value into each class that reads it. After a value changes,
 * every such class must be recompiled, or it keeps the old value.
 */
public class Config {

    public static final String APP_ID = "YOUR_APP_ID";
    // 正式地址
    public static final String HOST = "https://api2.edu-platform.example/api";
    /**
     * Pairs with SOCKET_HOST rather than HOST: HOST is a full HTTPS address ending in /api, while
     * SOCKET_HOST is a bare host name with no scheme or path, the form a raw socket connection to
     * this port takes.
     */
    public static final int PORT = 10010;
    public static final String SOCKET_HOST = "api2.edu-platform.example";
    /**
     * Because this is a constant true, any branch that tests it is decided at compile time and
     * javac may drop the unreachable side. Switching builds means editing this literal and
     * rebuilding all readers.
     */
    public static final boolean isProduction = true;// 线上版本

    /**
     * Kept as dotted text, not a number. Compared as plain strings, versions order character by
     * character, so "1.10.0" would sort before "1.5.8".
     */
    public static final String API_VERSION = "1.5.8";
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    // 登录
    public static final String METHOD_LOGIN = "login";
    public static final String METHOD_REGIST = "regist";
    public static final String METHOD_VERIFICATION_CODE = "common/verificationCode";
    public static final String METHOD_PRE_REGIST = "preregist";
    public static final String METHOD_RESET_PASSWORD = "resetpwd";
    public static final String METHOD_LOGOUT = "logout";
    public static final String METHOD_PUBLIC_KEY = "common/getpublickey";
    public static final String METHOD_MESSAGES = "getmsgs";
    public static final String METHOD_READMSG = "readmsg";
    public static final String METHOD_DELMSG = "delmsg";
    public static final String METHOD_SEND_MESSAGE = "sendmsg";
    public static final String METHOD_GET_PROFILE = "getprofile";
    public static final String METHOD_UPLOAD_PORTRAIT = "uploadportrait";
    public static final String METHOD_REFRESH_RONG_TOKEN = "refreshrongtoken";
    public static final String METHOD_COURSE_SELECT = "selectcourse";
    public static final String METHOD_COURSE_MY = "mycourses";
    public static final String METHOD_COURSE_LIST = "getcources";
    public static final String METHOD_COURSE_SEARCH = "searchcourses";
    public static final String METHOD_COURSE_CATEGORY_2 = "getcategories2";
    public static final String METHOD_GET_STUDENTS = "stats/getstudents";

    public static final String METHOD_COURSE_GET_TOPIC = "gettopics";
    /**
     * Holds the same value as METHOD_COURSE_GET_ONE_TOPIC in the course block. They are separate
     * constants, so editing one leaves the other with the old value.
     */
    public static final String METHOD_GET_TOPIC_INTRO = "getonetopic";

    //// 课程
    @Deprecated
    public static final String METHOD_COURSE_CATEGORY = "getcategories";
    public static final String METHOD_COURSE_MY_FAVARITES = "myfavarites";
    public static final String METHOD_COURSE_GET_POSTERS = "getposters";
    public static final String METHOD_COURSE_GET_DETAIL = "getcourcedetail";
    /**
     * Holds the same value as METHOD_WIKE_GET_COMMENT in the micro-course block; changing one does
     * not change the other.
     */
    public static final String METHOD_COURSE_GET_REMARKS = "getcourceremarks";
    // 添加课程到收藏夹
    public static final String METHOD_COURSE_ADD_FAVARITE = "addfavarite";
    public static final String METHOD_COURSE_GET_ONE_TOPIC = "getonetopic";
    public static final String METHOD_COURSE_GET_ALL_TOPIC = "getcoursetopics";
    public static final String METHOD_COURSE_QUESTION_LIST = "getquestions";
    public static final String METHOD_COURSE_SUBMIT_CREDITS = "submitcredits";

    public static final String METHOD_COURSE_GETERRORQUESTIONS = "getErrorQuestions";

    public static final String METHOD_UPLOAD_ERROR_QUESTION = "uploaderrorquestion";
    @Deprecated
    public static final String METHOD_COURSE_UPLOAD_PROGRESS = "uploadprogress";
    public static final String METHOD_COURSE_MY_RANKS_OVERALL = "myranks/overall";
    public static final String METHOD_COURSE_MY_RANKS_COMPULSORY_RANKS = "myranks/compulsoryranks";
    public static final String METHOD_COURSE_TOPIC_DETAILS = "getcoursetopicdetail";
    public static final String METHOD_COURSE_COMPULSORY_SRC = "stats/getcompulsorysrc";

    public static final String METHOD_COURSE_SUBMITERRORCREDITS = "submiterrorcredits";

    //// 学习资料
    public static final String METHOD_MATERIAL_SEND = "sendmat";
    /**
     * Referencing METHOD_MATERIAL_CATEGORY draws a deprecation warning.
     * METHOD_MATERIAL_CATEGORY_2, just after it, is the constant without the annotation.
     */
    @Deprecated
    public static final String METHOD_MATERIAL_CATEGORY = "getmatcategories";
    public static final String METHOD_MATERIAL_CATEGORY_2 = "getmatcategories2";

    public static final String METHOD_MATERIAL_MY = "mymats";
    public static final String METHOD_MATERIAL_GET = "getmats";
    public static final String METHOD_GET_ORG_MATERIALS = "getorgmats";
    /**
     * Shares its last segment with METHOD_MATERIAL_GET and differs only by the orgarea/ prefix.
     * The same pattern holds for METHOD_PUBLIC_MATERIAL_TOPICS_FROM_ORG versus
     * METHOD_ORG_MATERIAL_TOPICS, and for METHOD_PUBLIC_COURSE_TOPICS_ORG versus
     * METHOD_ORG_COURSE_TOPICS, so the prefix is what separates each pair.
     */
    public static final String METHOD_MATERIAL_GET_ORG = "orgarea/getmats";
    public static final String METHOD_OVERALL_ORG_MATERIALS = "overallorgmats";
    public static final String METHOD_OVERALL_ORG_COURSES = "overallorgcourses";
    public static final String METHOD_ORG_MATERIAL_TOPICS = "getorgmattopics";

    public static final String METHOD_MATERIAL_DETIAL = "getmetarialdetail";

    public static final String METHOD_GET_MATERIAL_TOPICS = "getmattopics";
    public static final String METHOD_GET_MATERIAL_TOPIC_DETAIL = "getmattopicdetail";
    public static final String METHOD_PUBLIC_MATERIAL_TOPICS = "publicmattopics";
    public static final String METHOD_PUBLIC_MATERIAL_TOPICS_FROM_ORG = "orgarea/getorgmattopics";
    public static final String METHOD_PUBLIC_COURSE_TOPICS_ORG = "orgarea/getorgcoursetopics";

    public static final String METHOD_PUBLIC_COURSE_TOPICS = "publiccoursetopics";
    public static final String METHOD_ORG_COURSE_TOPICS = "getorgcoursetopics";
    public static final String METHOD_MATERIAL_MY_FAVAOUR = "myfavmats";
    public static final String METHOD_MATERIAL_SELECTED = "selectmat";
    public static final String METHOD_MATERIAL_SEARCH = "searchmats";
    public static final String METHOD_MATERIAL_TOPIC_DETAILS = "getmaterialtopicdetail";
    public static final String METHOD_MATERIAL_ADD = "addmat";
    public static final String METHOD_ORG_COURSES = "getorgcourses";
    public static final String METHOD_HOT_COURSE_SEARCH = "getcourceshotsearch";
    public static final String METHOD_HOT_MATERIAL_SEARCH = "getmathotsearch";

    public static final String METHOD_GUIDE_PICTURE = "common/guidepicture";
    public static final String GET_TEACHERADDAPPLY = "teacher/addApply";
    public static final String GET_BANKLIST = "teacher/getBankList";

    // 直播
    public static final String GET_COURSEDETAIL = "teacher/getCourseDetail";
    public static final String GET_COURSELOGIN = "teacher/getCourseLogin";
    public static final String HETHOD_GET_COURSE_LIST = "live/getCourseList";
    /**
     * Same value as GET_COURSELOGIN; either name yields teacher/getCourseLogin.
     */
    public static final String HETHOD_GET_COURSE_LOGIN = "teacher/getCourseLogin";
    public static final String UPLOADFILE = "teacher/uploadFile";
    public static final String GetCALLONLINELIST = "teacher/getCallOnlineList";
    public static final String GetCALLSTUDENT = "live/callstudent";

    public static final String HETHOD_GET_MY_LIVE_LIST = "live/getMyLiveList";

    public static final String METHOD_BIND_STUDENT = "bindstudentId";

    public static final String METHOD_BROWSE_HISTORY = "coursebrowserhistory";
    public static final String METHOD_DEL_BROWSE_HISTORY = "deletecoursebrowserhistory";

    public static final String GET_STUDY_NOTICE = "getStudyNotice";

    public static final String METHOD_DELETE_OPTION_COURSE = "deleteoptioncourse";

    public static final String METHOD_BIND_DEVIDCE = "bindDevicel";

    public static final String METHOD_TOPIC_SUBSCRRIBE = "topicSubscribe";

    public static final String METHOD_SUBORGANIZATIONS = "stats/getsuborganizations";
    public static final String METHOD_CHANGE_PASSWORD = "changepwd";
    public static final String METHOD_UPDATE_PROFILE = "updateprofile";

    public static final String METHOD_UPLOAD_STUDY_HISTORY = "uploadstudyhistory";
    public static final String UPLOADLIVEHISTORY = "liveuploadstudyhistory";

    public static final String GET_LIVEIGNORE = "live/ignore";

    public static final String GET_LIVEPRECENTAGE = "live/getPrecentage";

    public static final String METHOD_APP_UPDATE_VERSION = "checkVersion";
    /**
     * checkVersion1 is a distinct value from METHOD_APP_UPDATE_VERSION, not an alias, so the two
     * constants select different paths.
     */
    public static final String METHOD_APP_UPDATE_VERSION_1 = "checkVersion1";

    public static final String GET_ADDANSWER = "live/andAnswer";

    // 修改直播状态
    public static final String CHANGE_LIVE_STATUS = "live/changLiveStatus";
    // 删除文件
    public static final String DELETEFILE = "live/deleteFile";
    // 获取文件
    public static final String GET_LIVEFILES = "live/getFiles";
    /**
     * Duplicates GET_LIVEFILES, and GET_LIVEQUESTION just below duplicates HETHOD_GET_QUESTION.
     * Each pair is two independent constants that hold one value.
     */
    public static final String HETHOD_LIVE_GETFILES = "live/getFiles";
    public static final String GET_LIVEQUESTION = "live/getQuestion";
    // 获取提问
    public static final String HETHOD_GET_QUESTION = "live/getQuestion";
    public static final String HETHOD_ADD_QUESTION = "live/addQuestion";
    // 获取红包
    public static final String GET_REDPACKET = "live/getRedPacket";
    // 获取我的礼物
    public static final String GET_MYPRECENTS = "live/getMyPresents";

    // 全体禁言
    public static final String GetALLSHUTUP = "live/banFullStaff";
    public static final String HETHOD_LIVE_GAG = "live/gag";

    // 设置调序
    public static final String TUNINGSEQUNCE = "live/tuningSequnce";
    /**
     * The value, live/getCourseById, does not follow the name, so go by the value when tracing
     * which path a caller uses.
     */
    public static final String GetSHUTUPSTATE = "live/getCourseById";
    // 获取老师钱包 余额
    public static final String GET_TEACHERBALANCE = "getteacherbalance";
    /**
     * The wallet pair differs in prefix: GET_TEACHERBALANCE is bare, while GET_TXLIST sits under
     * teacher/.
     */
    public static final String GET_TXLIST = "teacher/getTxList";

    public static final String HETHOD_LIVE_GET_LABEL = "live/getLabel";
    public static final String HETHOD_LIVE_GET_LABEL_BY_ID = "live/getLabelById";

    public static final String HETHOD_GET_LIVE_REMARKS = "live/getRemarks";
    public static final String HETHOD_ADD_LIVE_REMARKS = "live/addRemark";
    //留言点赞
    public static final String HETHOD_LIVE_REMARKS_THUMBSUP = "live/thumbRemark";
    //留言回复
    public static final String HETHOD_LIVE_REMARKS_REPLY = "live/addReply";
    public static final String HETHOD_LIVE_REMARKS_REFLUSH = "live/getReflush";
    /**
     * Has no live/ prefix, unlike the live-remark constants around it, so it does not share their
     * path prefix.
     */
    public static final String HETHOD_DELETE_LIVE_REMARKS_REPLY = "deleteremark";
    public static final String COURSE_VALID = "validCourse";

    //获取打赏
    public static final String HETHOD_GET_PRESENT = "live/getPresent";
    public static final String HETHOD_LIVE_SENDPRESENT = "live/sendPresent";
    public static final String HETHOD_GET_ONETEACHETREND = "oneteachetrend";

    /**
     * 点击banner记录到后台
     */
    public static final String HETHOD_CLICKBANNER_COUNT = "clickBanner";

    /**
     * 获取老师信息
     */
    public static final String HETHOD_GET_TEACHERINFO = "teacherinfo";
    public static final String HETHOD_GET_UPDATETEACHERINFO = "updateteacherinfo";
    public static final String HETHOD_GET_TEACHERLIST = "teacherlist";
    public static final String HETHOD_GET_TEACHERCOURSELIST = "teachercourselist";
    public static final String HETHOD_GET_TEACHELIVELIST = "teachelivelist";
    public static final String HETHOD_GET_SUBSCRIBE = "subscribe";
    public static final String HETHOD_GET_MYSUBSCRIPTION = "mysubscription";
    public static final String HETHOD_MSGTOPICEDIT = "msgtopicedit";
    //获取消息
    public static final String HETHOD_GET_MESSAGETOTEACHER = "messagetoteacher";
    public static final String HETHOD_GET_MESSAGETOME = "messagetome";
    public static final String HETHOD_GET_PUBLISHTREND = "publishtrend";
    public static final String HETHOD_GET_SENDPERSONALMESSAGE = "sendpersonalmessage";
    public static final String HETHOD_GET_MYFANS = "myfans";
    public static final String HETHOD_NOTICEHOMEPAGE = "noticehomepage";
    public static final String HETHOD_GET_THUMPUPTREND = "thumpuptrend";
    public static final String HETHOD_GET_COMMENTTREND = "commenttrend";
    public static final String HETHOD_GET_REPLYTRENDCOMMENT = "replytrendcomment";
    public static final String HETHOD_GET_DELETETRENDS = "deletetrends";
    public static final String HETHOD_GET_DELETETRENDCOMMENT = "deletetrendcomment";
    public static final String HETHOD_GET_DELETETRENDREPLY = "deletetrendreply";
    public static final String HETHOD_SEND_RED_PACKET = "live/sendRedPacket";

    /**
     * 判断是否发出私信
     */
    public static final String HETHOD_GET_MESSAGEISEND = "messageisend";

    /**
     * 个人备注
     */
    public static final String HETHOD_INSERT_BASEREMARK = "insertbaseremark";
    public static final String HETHOD_GET_MYREMARK = "getmyremark";
    public static final String HETHOD_GET_REMARKDETAIL = "getremarkdetail";

    //点赞、评论、回复
    public static final String HETHOD_WEIKE_ADD_CHANNEL = "live/addChannel";
    public static final String HETHOD_GET_TRENDCOMMENTS = "trendcomments";
    public static final String HETHOD_GET_COMMENTREPLY = "getcommentreply";
    public static final String HETHOD_GET_UPLOADTRENDIMG = "uploadtrendimg";
    public static final String HETHOD_GET_GETMYREPLY = "getmyreply";

    //个人简介备注
    public static final String HETHOD_GET_BASEREMARK = "getbaseremark";
    public static final String HETHOD_GET_UPLOADREMARKIMG = "uploadremarkimg";

    //外链登录
    public static final String OTHER_WAY_LOGIN = "otherwaylogin";
    public static final String HETHOD_GETRELATION_ACCOUNT = "getrelationaccount";
    public static final String HETHOD_BIND_ACCOUNT = "bindaccount";
    /**
     * Begins with a slash, while the other common/ values do not. Plain concatenation shows the
     * difference: HOST + METHOD_COMMONT_HELP ends in "/api/common/help", but HOST +
     * METHOD_GET_START_BANNER ends in "/apicommon/getStartBanner", so the two forms cannot be
     * joined to a base the same way.
     */
    public static final String METHOD_COMMONT_HELP = "/common/help";
    //引导页http接口
    public static final String METHOD_GET_START_BANNER = "common/getStartBanner";
    public static final String METHOD_QUERY_BANNER_LIST = "queryBannerList";

    /**
     * These five are complete HTTPS addresses on a web host other than the API host, so each
     * stands alone instead of being relative to HOST.
     */
    public static final String private_url = "https://www.edu-platform.example/zhubaoPrivacy.html";//隐私协议
    public static final String userTerms_url = "https://www.edu-platform.example/user-terms.html";//用户协议
    public static final String personal_info = "https://www.edu-platform.example/personal_info.html";//个人信息收集条款
    public static final String third_party_sdk_url = "https://www.edu-platform.example/third-party-sdk.html";//第三方sdk列表
    public static final String third_party_providers_url = "https://www.edu-platform.example/third-party-providers.html";//第三方供应商列表

    public static final String IS_LIVE_TOPIC = "incoursetopic";
    public static final String GetYESTERDAYINTEGRAL = "signin/getYesterdayGiveIntegral";
    public static final String GetSIGNINTASKINFO = "signin/getSigninTaskInfo";
    public static final String GetTODAYSCROE = "signin/getCurDayIntegral";
    public static final String GetSIGNININFO = "signin/newsignin";//签到
    public static final String GetMEDALIMPL = "signin/getMedalImpl";//我的勋章
    public static final String GetMYINTEGRAL = "signin/getMyIntegralRecord";//我的积分
    public static final String GetLIVEINTERVER = "signin/liveIntegral";//增加直播时长
    public static final String GetMEDALIMPLSHOW = "signin/getMedalImplShow";//我的勋章

    /**
     * GetTOTALINECOME and GetALLSHAREINECOME carry the same note but hold different values,
     * totalincome and allshareincome.
     */
    public static final String GetTOTALINECOME = "distribut/totalincome";//查看总收入
    public static final String GetAPPLYCASHRECORD = "distribut/cashrecord";//获取提现记录
    public static final String GetAPPLYCASH = "distribut/applycash";//提现请求
    public static final String GetALLSHAREINECOME = "distribut/allshareincome";//查看总收入
    public static final String GetSHARERECORD = "distribut/sharerecord";//查看分享记录
    public static final String GetSHAREURL = "distribut/getshareurl";//获取分享链接
    public static final String METHOD_UPLOADERRORTESTQUESTION = "uploaderrortestquestion";

    public static final String METHOD_WORDSPRO_HIBITED = "wordsprohibited";
    public static final String METHOD_WORDS_RELEASE = "wordsrelease";

    /**
     * 微课
     **/
    public static final String METHOD_WIKE_LIST = "getwcs";
    public static final String METHOD_WIKE_MY = "mywc";
    /**
     * The only value under rongMessage/; the other micro-course constants here are bare.
     */
    public static final String METHOD_WIKE_HISTORY_MESSAGE = "rongMessage/getMessage";//查询历史消息
    public static final String METHOD_WIKE_DETAIL = "getwcdetail";
    public static final String METHOD_WIKE_POSTER = "getwcposters";
    public static final String METHOD_WIKE_PROFILE = "getwcprofile";
    public static final String METHOD_WIKE_SELECT = "selectwc";
    public static final String METHOD_WIKE_GET_COMMENT = "getcourceremarks";
    /**
     * 留言回复
     */
    public static final String METHOD_WIKE_COMMENT = "remarked";

    public static final String GET_MEMBER_PRODUCTS = "getmemberproducts";
    public static final String METHOD_GET_PRODUCT = "getproducts";
    public static final String Get_CREDIT_RECORD = "getCreditsHistory";
    /**
     * 我的订阅
     */
    public static final String Get_MY_SUBSCRIBE = "mySubscribeTopic";
    /**
     * 获取进度接口
     **/
    public static final String GET_PROGRESS = "getprogress";
    /**
     * METHOD_BUY_QUOTA and CREATE_BUYMEM_BERORDER are distinct values, createMemberOrder and
     * createbuymemberorder, and differ in more than letter case.
     */
    public static final String METHOD_BUY_QUOTA = "createMemberOrder";
    public static final String CREATE_BUYMEM_BERORDER = "createbuymemberorder";
    public static final String METHOD_BUY_CREDITS = "buycredits";
    /**
     * 微课上传进度
     **/
    public static final String METHOD_UPLOAD_WIKE_PROGRESS = "uploadwcprogress";
    public static final String METHOD_WIKE_FINISHWEICOURSE = "finishweicourse";
    /**
     * Duplicates METHOD_WIKE_FINISHWEICOURSE exactly.
     */
    public static final String FINISHWEICOURSE = "finishweicourse";

    public static final String METHOD_COMPUSORYNONOTICE = "compusoryNoNotice";
    public static final String METHOD_GETNOTCOMPUSORYNOTICE = "getNotCompusoryNotice";

    public static final String METHOD_OTHER_SUGEESTIONS = "gethotsuggestions";
    public static final String METHOD_MY_SUGGESTIONS_ASK = "replysuggestion";
    public static final String METHOD_MY_SUGGESTIONS = "mynewsuggestions";
    public static final String METHOD_SUBMIT_SUGGESTION = "submitsuggestion";
    public static final String METHOD_BUY_CREDITS_ORDER = "createbuycreditsorder";
    public static final String METHOD_QUERY_BUY_CREDITS = "querybuycredits";
    public static final String METHOD_DELETE_CREDITORDER = "deletecreditorder";

    public static final String METHOD_THUMBSUP_MATERIAL = "thumbsupmaterial";
    public static final String METHOD_THUMBSUP_WIKE = "thumbsupweicourse";
    public static final String METHOD_THUMBSUP_COURSE = "thumbsupcourse";

    public static final String METHOD_COMMON_SHAREHISTORY = "common/sharehistory";
    /**
     * Template for String.format, where %1$s is explicit argument index 1, so
     * String.format(share_course_url, "42") yields "/common/shareCourse/42". Extra arguments are
     * ignored, and a missing one throws MissingFormatArgumentException.
     */
    public static final String share_course_url = "/common/shareCourse/%1$s";
    public static final String share_topic_url = "/common/shareCourseTopic/%1$s";
    /**
     * Uses plain %s inside a query string, so String.format(share_url, "7") gives
     * "/stats/index?orgId=7". The argument is inserted unescaped, and characters such as & or
     * spaces pass straight into the query.
     */
    public static final String share_url = "/stats/index?orgId=%s";
    public static final String share_material_url = "/common/shareMaterial/%1$s";
    /**
     * Has no placeholder and ends in a slash, so any text appended to it becomes the next path
     * segment.
     */
    public static final String share_teacher_homepage_url = "/teacherIndex/";
    /**
     * Both ranking paths begin with a slash, like the share paths, unlike the bare myranks/ values
     * in METHOD_COURSE_MY_RANKS_OVERALL and METHOD_COURSE_MY_RANKS_COMPULSORY_RANKS.
     */
    public static final String score_url = "/myranks/compulsoryranks2";
    public static final String total_time_url = "/myranks/durationranks";
    /**
     * Has the same prefix as share_url but no %s, so concatenation takes the place of formatting:
     * boss_url + "7" equals String.format(share_url, "7").
     */
    public static final String boss_url = "/stats/index?orgId=";

}
