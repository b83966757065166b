/*
 * Builds the course library screen as a vertical list of sections (top banner, optional
 * organization area, promoted courses, teachers, topics, hot courses, bottom banner) and fills
 * them through a strictly sequential load chain. loadData starts with the top banner request, and
 * each result reaches mHandler, which writes it into the matching row and then starts the next
 * request based on the result's type. OrgHandler and TopicHandler collect multi-request sections
 * before passing one combined result back to mHandler. Every callback caches successful data in
 * SharedPreferences and replays that cache on failure, so the chain keeps moving offline. mIndex,
 * the row list and both collector handlers are shared state that loadData resets before each run.
 */
package com.telsatix.weixuezhubao.course.courselibrary.optimize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.ad.logic.AdvertLogic;
import com.telsatix.weixuezhubao.ad.logic.IAdvertLogic;
import com.telsatix.weixuezhubao.ad.model.Advert;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.AllCourseTopicActivity;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.TopicIntroActivity;
import com.telsatix.weixuezhubao.course.adapter.optimize.CourseLibraryAdapter;
import com.telsatix.weixuezhubao.course.enums.CourseType;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.course.model.CourseLibrary;
import com.telsatix.weixuezhubao.course.model.CourseLibraryItem;
import com.telsatix.weixuezhubao.course.model.CourseOverview;
import com.telsatix.weixuezhubao.course.model.CourseOverviewItem;
import com.telsatix.weixuezhubao.course.model.CourseTopicItem;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.course.model.OrgCourseItem;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.DialogActivity;
import com.telsatix.weixuezhubao.home.fragment.ContentFragment;
import com.telsatix.weixuezhubao.home.model.Menu;
import com.telsatix.weixuezhubao.live.bean.TeacherInfo;
import com.telsatix.weixuezhubao.live.fragment.LiveFragment;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.push.model.PushModel;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calrinex.common.cache.ProfileCache;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the section list and receives two adapter events: a "more live courses" click, which is
 * forwarded to the host activity, and a banner click, which is reported to the server.
 */
public class CourseLibraryFragment extends BaseFragment implements CourseLibraryAdapter.OnMoreLiveCourseClickListener,
    CourseLibraryAdapter.AdvertClickBannerCountListener {
    private static final String TOPIC_TYPE_PROMOTE = "promote";
    private static final String TOPIC_TYPE_HOT = "hot";
    private static final String TOPIC_TYPE_NEW = "new";
    private static final String TOPIC_TYPE_NORMAL = "normal";
    /**
     * Type keys double as row identifiers in mItems and as SharedPreferences cache keys in the
     * callbacks, so a key must match between the row built in initFragmentView and the callback
     * that fills it.
     */
    private static final String COURSE_ORG_TOPICS = "course_org_topics";
    private static final String COURSE_ORG_OVERALL = "course_org_overall";
    @ViewInject(R.id.recycler_view_optimize) private RecyclerView mRecyclerView;
    private CourseLibraryAdapter mCourseLibraryAdapter;
    private List<CourseLibrary> mItems;
    private CourseLogic mCourseLogic;
    private IAdvertLogic mAdvertLogic;
    /**
     * Sent as Message.what for every section result, which keeps it below 8 on the normal path; it
     * only grows when an organization row is inserted on the what == 9 path.
     */
    private int mIndex = 0; // Item 插入点位置
    private UserInfo mUserInfoApp;
    private OrgHandler orgHandler = new OrgHandler();
    private TopicHandler topicHandler = new TopicHandler();
    /**
     * Set by a LoginEvent and consumed by OrgHandler on the next organization result, turning that
     * result into an inserted row (what 9) instead of an update of an existing row.
     */
    private boolean isLoginflag = false;
    /**
     * Counts onResume calls so the banner-triggered reload is skipped on the first resume, which
     * happens right after the initial load.
     */
    private int count = 0;
    public ContentFragment mContentFragment;
    private boolean isFromStartBanner = false;

    /**
     * Creates a ContentFragment and keeps it in the public field; this class does not attach or
     * show it.
     */
    private void handlerMoreLive() {
        mContentFragment =
            (ContentFragment)Fragment.instantiate(getActivity(), ContentFragment.class.getName());

    }

    /**
     * Adapter callback for the "more live courses" entry; the string argument is only logged
     * before the live tab is requested.
     */
    @Override
    public void OnMoreLiveCourseClick(String onMoreLiveCourseClick) {
        Log.e("matthew", "CourseLibraryFragment : " + onMoreLiveCourseClick);
        onMoreClickLive();
    }

    private OnGotoLiveHallClickListener onGotoLiveHallClickListener;
    /**
     * Describes the live tab as a Menu entry at position 5 backed by LiveFragment and hands it to
     * the host activity; nothing happens when the host does not implement
     * OnGotoLiveHallClickListener.
     */
    private void onMoreClickLive(){
        Menu menu = new Menu();
        menu.menuIconResId = R.mipmap.icon_menu_wike;
        menu.menuTitle = "直播";
        menu.fragmentName = LiveFragment.class.getName();
        menu.position = 5;
        if(onGotoLiveHallClickListener != null){
            onGotoLiveHallClickListener.onGotoLiveHallClick(menu,menu.position,menu.fragmentName);
        }

    }
    /**
     * The live-hall listener is taken from the attaching context only when it implements the
     * interface, so onMoreClickLive stays a no-op under other hosts.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof OnGotoLiveHallClickListener)
        onGotoLiveHallClickListener = (OnGotoLiveHallClickListener) context;
    }

    /**
     * Reports a banner click by id; all outcomes are ignored, so a failed report has no visible
     * effect.
     */
    @Override
    public void OnAdvertClickCountListener(long id) {
        mCourseLogic.clickBanner(id, new OnResponseListener<Object>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(int totalSize, Object object) {

            }

            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    /**
     * Implemented by the host activity to switch to the tab described by the given menu, position
     * and fragment class name.
     */
    public interface OnGotoLiveHallClickListener{
        void onGotoLiveHallClick(Menu menu, int position, String fragmentName);
    }

    /**
     * Handles push-style arguments: msgType 6 opens a topic (or the full topic list when busId is
     * empty), and msgType 1 opens a course only when busId is present. Every launch uses request
     * code 3000, which onActivityResult answers by reloading. busId is passed through
     * Integer.parseInt, so it must be numeric whenever it is non-empty.
     */
    @Override
    public void getFragmentArguments(Bundle bundle) {
        if (bundle != null && bundle.containsKey("msgType")) { // 推荐类
            int msgType = bundle.getInt("msgType");
            String busId = bundle.getString("busId");
            if (msgType == 6) {
                //主题详情，如果Id搜索到就跳转到主题详情，没搜到就跳到全部主题页面
                if (!TextUtils.isEmpty(busId)) {
                    startActivityForResult(new Intent(getContext(), TopicIntroActivity.class)
                        .putExtra("topic_id", Integer.parseInt(busId)), 3000);
                } else {
                    startActivityForResult(new Intent(getContext(), AllCourseTopicActivity.class), 3000);
                }
            } else if (msgType == 1) {
                //课程详情
                if (!TextUtils.isEmpty(busId)) {
                    startActivityForResult(new Intent(getContext(), CourseDetailActivity.class)
                        .putExtra("course_id", Integer.parseInt(busId)), 3000);
                }
            }
        }

    }

    /**
     * Sets up the list, both logic objects and the EventBus registration, then builds the initial
     * rows as empty placeholders in display order. Results later locate their row by type, so the
     * order here is the order on screen.
     */
    @Override
    public void initFragmentView(View fragmentView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mCourseLibraryAdapter = new CourseLibraryAdapter();
        mCourseLibraryAdapter.setOnMoreLiveCoursetClickListener(this);
        mRecyclerView.setAdapter(mCourseLibraryAdapter);
        mCourseLogic = new CourseLogic(getActivity());
        mAdvertLogic = new AdvertLogic(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mPushContent is created here, so isShowDialog relies on this method having run first.
        mItems = new ArrayList<>();
        mPushContent = new ArrayList<>();
        UserInfo info = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        int orgFlag = 0; // 是否为可信机构标志位（0不是，1是）
        // The default of 0 ("not a trusted organization") stays in place when no user record
        // exists, because the call then throws and the exception is swallowed.
        try {
            orgFlag = info.getOrgFlag();
        } catch (Exception e) {

        }
        // Item0
        CourseLibrary courseLibraryAd = new CourseLibrary("", "course_top_ad", false, null);
        // Each placeholder has an empty title, isLoaded false and no data; mHandler replaces these
        // fields when the matching result arrives.
        mItems.add(courseLibraryAd);
        // Item1
        if (info != null && !"0".equals(info.getOrgId()) && !TextUtils.isEmpty(info.getOrgId())) {
            // The organization-topics row is reserved only for users whose orgId is neither empty
            // nor "0", and only when ProfileCache.isCustom() is false; otherwise no row exists for
            // that type.
            if (!ProfileCache.isCustom()) {
                CourseLibrary courseOrgTopic =
                    new CourseLibrary("机构专区", COURSE_ORG_TOPICS, false, null);
                mItems.add(courseOrgTopic);
            }
        }

        // Item2
        if (orgFlag == 1) {
            // The course_promote row is added on both branches, while the teacher_list row below
            // is added only when orgFlag is not 1, so trusted-organization users see no teacher
            // section.
            CourseLibrary courseLibraryPromote =
                new CourseLibrary("", "course_promote", false, null);
            mItems.add(courseLibraryPromote);
        } else {
            CourseLibrary courseLibraryPromote =
                new CourseLibrary("", "course_promote", false, null);
            mItems.add(courseLibraryPromote);
        }
        //item3
        if(orgFlag != 1) {CourseLibrary courseTeacherLib =
                new CourseLibrary("", "teacher_list", false, null);
            mItems.add(courseTeacherLib);}
        // Item4
        CourseLibrary courseLibraryTopics = new CourseLibrary("", "course_topics", false, null);
        mItems.add(courseLibraryTopics);
        // Item5
        CourseLibrary courseLibraryHot = new CourseLibrary("", "course_hot", false, null);
        mItems.add(courseLibraryHot);
        // Item6
        CourseLibrary courseLibraryBottom =
            new CourseLibrary("", "course_bottom_ad", false, null);
        mItems.add(courseLibraryBottom);

        // Hands the placeholder list to the adapter; the adapter receives this same list instance,
        // which later insertions and removals change in place before notifying.
        mCourseLibraryAdapter.setItems(mItems);
        mCourseLibraryAdapter.notifyDataSetChanged();

        handlerMoreLive();
        mCourseLibraryAdapter.setOnAdvertClickCountListener(this);

        // Cached once here for isShowDialog, so a user change after view creation is not seen by
        // the push dialog check.
        mUserInfoApp = WxApplication.newInstance().getUserInfo();
    }

    /**
     * Starts one full load run when the network is available; nothing runs offline, leaving the
     * placeholders or the previous data in place.
     */
    @Override
    public void loadData() {
        if (mNetworkConnected) { // 网络可用
            if (orgHandler == null || topicHandler == null || mAdvertLogic == null) {
                return;
            }
            // 加载顶部广告数据
            mIndex = 0;
            // Resetting mIndex and both collectors first keeps data from a previous run out of the
            // new organization and topic sections.
            orgHandler.clear();
            topicHandler.clear();

            // Only the first request is made here; every later request is started by mHandler
            // after the previous section arrives, so the sections load one after another.
            mAdvertLogic.queryBannerList(1, new AdvertCallBack("course_top_ad"));
        }
    }

    /**
     * EventBus main-thread delivery; any login event marks the next organization result for
     * insertion and restarts the whole load.
     */
    public void onEventMainThread(LoginEvent eventMsg) {
        if (eventMsg != null) {
            // 登陆状态
            isLoginflag = true;
            loadData();
        }
    }

    /**
     * Reloads once after a return from a start-screen banner: the stored flag is read on every
     * resume, but acted on only from the second resume onward, and it is cleared before loading so
     * the reload is not repeated.
     */
    @Override
    public void onResume() {
        super.onResume();
        count++;
        SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(getActivity());
        isFromStartBanner = sp.getBoolean("isFromStartBanner");
        if (isFromStartBanner && count > 1) {
            isFromStartBanner = false;
            sp.putBoolean("isFromStartBanner", false);
            Log.e("ytao", "lsdhsjf888888888");
            loadData();
        }
    }

    /**
     * Nulling the handlers and logic objects makes late network callbacks stop at their null
     * checks instead of touching a destroyed view.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mItems != null) {
            mItems.clear();
            mItems = null;
        }
        mAdvertLogic = null;
        mCourseLogic = null;
        mHandler = null;
        if (orgHandler != null) {
            orgHandler.clear();
        }
        if (topicHandler != null) {
            topicHandler.clear();
        }
        orgHandler = null;
        topicHandler = null;

        mRecyclerView = null;
        mCourseLibraryAdapter = null;
        super.onDestroy();
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_material_library_optimize;
    }

    //  加载主题和课程列表
    private Handler mHandler = new Handler() {
        // Receives section results in order, writes each into its row, and then starts the request
        // for the next section. Any what below 8 means "update the existing row"; what 9 means
        // "insert a new organization row at mIndex".
        @Override
        public void handleMessage(Message msg) {
            // A result arriving while the fragment is not resumed is dropped, which also stops the
            // chain, because the next request is only made below.
            if (!isResumed()) {
                return;
            }
            if (msg.what < 8) {
                CourseLibraryItem courseLibraryItem = (CourseLibraryItem)msg.obj;
                int index = -1;
                // 查找与返回数据类型对应的 item 位置
                for (int i = 0; i < mItems.size(); i++) {
                    CourseLibrary temp = mItems.get(i);
                    if (temp == null) {
                        continue;
                    }
                    // Matches the first row whose type equals the result type; a type without a
                    // row, such as course_live, leaves index at -1 and only advances the chain.
                    if (temp.mType.equals(courseLibraryItem.type)) {
                        index = i;
                        break;
                    }
                }

                if (index != -1) {
                    // An organization-topics result with no data removes the reserved row, so
                    // users in an organization that has no content do not see an empty section.
                    if (courseLibraryItem.type.equals(COURSE_ORG_TOPICS)
                        && (courseLibraryItem.mData == null || courseLibraryItem.mData.size() == 0)) {
                        mItems.remove(index);
                        mCourseLibraryAdapter.notifyItemRemoved(index);
                    } else {
                        CourseLibrary courseLibrary = mItems.get(index);
                        courseLibrary.item = courseLibraryItem.mData;
                        courseLibrary.isLoaded = true;
                        courseLibrary.title = courseLibraryItem.title;
                        mCourseLibraryAdapter.notifyItemChanged(index);
                    }
                }

                // Order of the chain: top ad, organization data, live courses, promoted courses,
                // teacher list, topics, hot courses, bottom ad. course_bottom_ad has no branch
                // here, so the chain ends with it.
                if (courseLibraryItem.type.equals("course_top_ad")) {
                    loadOrgData(courseLibraryItem.isLogin);
                } else if (courseLibraryItem.type.equals("course_live")) {
                    mCourseLogic.getCourseByType(CourseType.PROMOTE, 1,
                            new CourseCallBack("course_promote"));
                } else if (courseLibraryItem.type.equals("teacher_list")) {
                    loadTopicData(courseLibraryItem.isLogin);
                } else if (courseLibraryItem.type.equals("course_promote")) {
                    mCourseLogic.getTeacherList(1,10,"",new CourseCallBack("teacher_list"));
                } else if (courseLibraryItem.type.equals("course_org_topics")) {
                    mCourseLogic.getLiveCourseList(0, 1, 10, 3, 1,
                        "",
                        new CourseCallBack("course_live"));
                } else if (courseLibraryItem.type.equals("course_topics")) {
                    mCourseLogic.getCourseByType(CourseType.HOT, 1,
                            new CourseCallBack("course_hot"));
                } else if (courseLibraryItem.type.equals("course_hot")) {
                    mAdvertLogic.queryBannerList(3, new AdvertCallBack("course_bottom_ad"));
                }
            } else if (msg.what == 9) {
                // 插入机构item view
                CourseLibraryItem courseLibraryItem = (CourseLibraryItem)msg.obj;
                // On the login path the organization section is added as a new row instead of
                // filling a placeholder, and only when it has data.
                if (mItems != null && courseLibraryItem != null && courseLibraryItem.mData != null
                    && courseLibraryItem.mData.size() > 0) {
                    CourseLibrary courseLibrary = new CourseLibrary(courseLibraryItem.title,
                        courseLibraryItem.type, true, courseLibraryItem.mData);
                    // mIndex is 0 after loadData, so the first inserted row goes above the top
                    // banner and every later row shifts down by one.
                    mItems.add(mIndex, courseLibrary);

                    mCourseLibraryAdapter.notifyItemInserted(mIndex);
                    // Rebinds every row from the insertion point to the end, because their
                    // positions moved; for example, an insert at 0 into a list that now holds 8
                    // rows rebinds rows 0 to 7.
                    mCourseLibraryAdapter.notifyItemRangeChanged(mIndex,
                        mItems.size() - mIndex);
                    mIndex++;
                }
                // The chain continues with live courses whether or not a row was inserted.
                if (courseLibraryItem.type.equals(COURSE_ORG_TOPICS)) {
                    // 加载公开校课程列表
                    mCourseLogic.getLiveCourseList(0, 1, 10, 3, 1,
                        "",
                        new CourseCallBack("course_live"));
                }
            }
        }

        // A false isLogin starts the three-step topic load (promote, hot, normal) in TopicHandler;
        // a true value skips topics, and the chain then ends here. The page size comes from a
        // string resource that must parse as an integer.
        private void loadTopicData(boolean isLogin) {
            if (!isLogin) { // 仅未登录时加载公开主题
                String promoteNum = getString(R.string.course_topics_promote_number);
                int num = Integer.parseInt(promoteNum);
                mCourseLogic.publiccoursetopics(TOPIC_TYPE_PROMOTE, "", 1, num, 1, 1,
                    new TopicCourseCallBack(TOPIC_TYPE_PROMOTE, isLogin));
            }
        }

        // Organization members load the organization overview, which runs through OrgHandler and
        // comes back as course_org_topics. All other users jump straight to live courses, so the
        // organization steps are skipped.
        private void loadOrgData(boolean isLogin) {
            UserInfo user = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (user != null && !"0".equals(user.getOrgId()) && !TextUtils.isEmpty(user.getOrgId())) {
                mCourseLogic.overallorgcourses(new CourseOverallCallBack(COURSE_ORG_OVERALL, isLogin));
            } else { // 没有加入机构，对于机构课程加载公开校课程
                mCourseLogic.getLiveCourseList(0, 1, 10,3,
                    1,"",
                    new CourseCallBack("course_live"));
            }

        }
    };

    // 课程回调类型
    class CourseCallBack extends ResponseListener<List<Course>> {
        /**
         * Cache key and section type, which selects both the row this result fills and the next
         * step in mHandler.
         */
        private String mType;

        public CourseCallBack(String type) {
            mType = type;
        }

        /**
         * Stores the fresh list under the section key before passing it on, so a later failure can
         * show this data.
         */
        @Override
        public void onSuccess(int totalSize, List<Course> object) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(getActivity());
            sp.putList(mType, object);
            setTarget(object);
        }

        /**
         * Shows the error only while online, then falls back to the cached list or an empty list,
         * so the chain still advances after a failure.
         */
        @Override
        public void onFailed(String message) {
            if (mNetworkConnected) {
                showToast(message);
            }
            // Without an activity no preferences can be read, so the result is never posted and
            // the chain stops here.
            if (getActivity() == null) {
                return;
            }
            SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(getActivity().getApplicationContext());
            List<Course> data = sp.getList(mType, Course.class);
            if (data == null) {
                data = new ArrayList<>();
            }
            setTarget(data);
        }

        /**
         * Wraps the list as a result for mHandler with isLogin false. As a result the teacher_list
         * step always starts the public topic load in loadTopicData.
         */
        private void setTarget(List<Course> object) {
            if (mHandler == null) {
                return;
            }
            if (mType.equals("course_promote")) {
                CourseLibraryItem courseLibraryItem = new CourseLibraryItem(mType, "", false, object);
                mHandler.obtainMessage(mIndex, courseLibraryItem).sendToTarget();
            }

            if (mType.equals("teacher_list")) {
                CourseLibraryItem courseLibraryItem = new CourseLibraryItem(mType, "", false, object);
                mHandler.obtainMessage(mIndex, courseLibraryItem).sendToTarget();
            }
            if (mType.equals("course_live")) {
                CourseLibraryItem courseLibraryItem = new CourseLibraryItem(mType, "", false, object);
                mHandler.obtainMessage(mIndex, courseLibraryItem).sendToTarget();

            } else if (mType.equals("course_hot")) {
                List<Course> data = object;
                // Keeps at most the first 10 hot courses: 15 become 10, while 7 stay 7; subList
                // returns a view of the received list.
                if (object.size() >= 10) {
                    data = object.subList(0, 10);
                }
                CourseLibraryItem courseLibraryItem = new CourseLibraryItem(mType, "", false, data);
                mHandler.obtainMessage(mIndex, courseLibraryItem).sendToTarget();
            }
        }
    }

    // 讲师列表回调
    class TeacherListCallBack extends ResponseListener<List<TeacherInfo>> {
        /**
         * Cache key and section type for the teacher results, used in the same way as in
         * CourseCallBack.
         */
        private String mType;

        public TeacherListCallBack(String type) {
            mType = type;
        }

        @Override
        public void onSuccess(int totalSize, List<TeacherInfo> object) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(getActivity());
            sp.putList(mType, object);
            setTarget(object);
            for (int i = 0; i < object.size(); i++) {
                Log.e("matthew", "TeacherListCallBack onSuccess " + object.get(i).toString());
            }
        }

        @Override
        public void onFailed(String message) {
            Log.e("matthew", "TeacherListCallBack onFailed ");
            if (mNetworkConnected) {
                showToast(message);
            }
            SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(getActivity());
            List<TeacherInfo> data = sp.getList(mType, TeacherInfo.class);
            if (data == null) {
                data = new ArrayList<>();
            }
            setTarget(data);
        }

        private void setTarget(List<TeacherInfo> object) {
            if (mHandler == null) {
                return;
            }
            CourseLibraryItem courseLibraryItem = new CourseLibraryItem(mType, "", false, object);
            mHandler.obtainMessage(mIndex, courseLibraryItem).sendToTarget();
        }
    }

    /**
     * Filled by isShowDialog with the parsed push messages and passed to DialogActivity; it is
     * cleared before each fill.
     */
    private ArrayList<PushModel> mPushContent;

    // 机构课程总览回调
    class CourseOverallCallBack extends ResponseListener<CourseOverview> {
        /**
         * Overview results are cached as one object under the organization-overall key and routed
         * to OrgHandler rather than mHandler.
         */
        private String mType;
        private boolean isLogin;

        public CourseOverallCallBack(String type, boolean isLogin) {
            mType = type;
            this.isLogin = isLogin;
        }

        @Override
        public void onSuccess(int totalSize, CourseOverview object) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(getActivity());
            sp.putObject(mType, object);
            setTarget(object);
        }

        /**
         * The cached overview may be null when nothing was stored; OrgHandler accepts a null
         * overview and still goes on to load the organization topics.
         */
        @Override
        public void onFailed(String message) {
            SharedPreferencesUtil sp =
                SharedPreferencesUtil.newInstance(getActivity());
            CourseOverview data = sp.getObject(mType, CourseOverview.class);
            setTarget(data);
        }

        /**
         * Sent with what 0; OrgHandler branches on the item type, not on what.
         */
        private void setTarget(CourseOverview object) {
            if (orgHandler != null) {
                CourseOverviewItem courseOverviewItem =
                    new CourseOverviewItem<CourseOverview>(mType, isLogin, object);
                orgHandler.obtainMessage(0, courseOverviewItem).sendToTarget();
            }
        }
    }

    // 主题课程回调
    class TopicCourseCallBack extends ResponseListener<List<CourseTopics>> {
        /**
         * The topic type (promote, hot, normal, or organization topics) doubles as the cache key
         * and selects which handler collects the result.
         */
        private String mType;
        private boolean isLogin;

        public TopicCourseCallBack(String type, boolean isLogin) {
            mType = type;
            this.isLogin = isLogin;
        }

        @Override
        public void onSuccess(int totalSize, List<CourseTopics> object) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(getActivity());
            sp.putList(mType, object);
            setTarget(object);
        }

        @Override
        public void onFailed(String message) {
            // Only a failure of the final normal-topics step shows a toast, which keeps one failed
            // topic run from producing three messages.
            if (mType.equals(TOPIC_TYPE_NORMAL) && mNetworkConnected) {
                showToast(message);
            }
            SharedPreferencesUtil sp =
                SharedPreferencesUtil.newInstance(getActivity());
            List<CourseTopics> data = sp.getList(mType, CourseTopics.class);
            if (data == null) {
                data = new ArrayList<>();
            }
            setTarget(data);
        }

        /**
         * Organization topics go to OrgHandler to be merged with the overview; every other topic
         * type goes to TopicHandler to be accumulated.
         */
        private void setTarget(List<CourseTopics> object) {
            if (topicHandler == null || orgHandler == null) {
                return;
            }
            // This raw CourseOverviewItem carries a topic list, which OrgHandler casts back to
            // List<CourseTopics>.
            if (mType.equals(COURSE_ORG_TOPICS)) {
                CourseOverviewItem courseTopicsItem = new CourseOverviewItem(mType,
                    isLogin, object);
                orgHandler.obtainMessage(0, courseTopicsItem).sendToTarget();
            } else {
                CourseTopicItem courseTopicItem = new CourseTopicItem(mType, isLogin,
                    object);
                topicHandler.obtainMessage(0, courseTopicItem).sendToTarget();
            }

        }
    }

    /**
     * Collects the organization section in two steps: the overview result triggers the
     * organization-topics request, and the topics result closes the section by posting one
     * combined item to mHandler.
     */
    class OrgHandler extends Handler {
        /**
         * Accumulates the organization name and the overview and topic entries across the two
         * steps; clear() resets it at the start of each load.
         */
        OrgCourseItem items;

        @Override
        public void handleMessage(Message msg) {
            if (!isResumed()) {
                return;
            }
            // Created lazily because clear() nulls it between load runs.
            if (items == null) {
                items = new OrgCourseItem();
            }

            CourseOverviewItem<?> info = (CourseOverviewItem)msg.obj;
            if (info.type.equals(COURSE_ORG_OVERALL)) {
                CourseOverview summary = (CourseOverview)info.data;
                if (summary != null) { // 机构课程总览页面数据
                    // The display name prefers shortName, then orgName, and falls back to an empty
                    // string, which becomes the section title.
                    if (!TextUtils.isEmpty(summary.shortName)) { // 有简称
                        items.orgName = summary.shortName;
                    } else if (!TextUtils.isEmpty(summary.orgName)) {
                        items.orgName = summary.orgName;
                    } else {
                        items.orgName = "";
                    }
                    // The overview joins the section only when the organization has at least one
                    // course; the topics request is made in either case.
                    if (summary.courseNumber > 0) {
                        // 机构课程总览item
                        items.data.add(info);
                    }
                }
                // 加载机构课程主题
                mCourseLogic.getorgcoursetopics(
                    new TopicCourseCallBack(COURSE_ORG_TOPICS, info.isLogin));
            } else if (info.type.equals(COURSE_ORG_TOPICS)) {
                // The topic list joins the section only when it is non-empty, so a result whose
                // data list is empty removes the reserved row or skips the insert in mHandler.
                List<CourseTopics> courseTopics = (List<CourseTopics>)info.data;
                if (courseTopics != null && courseTopics.size() > 0) {
                    // 机构课程主题item
                    items.data.add(info);
                }
                CourseLibraryItem courseLibraryItem = new CourseLibraryItem(COURSE_ORG_TOPICS,
                    items.orgName, info.isLogin, items.data);
                // After a login the result is posted as 9 so mHandler inserts a new row; the flag
                // is reset at once, so only the first organization result after a login is
                // inserted.
                int what = isLoginflag ? 9 : mIndex;
                isLoginflag = false;
                mHandler.obtainMessage(what, courseLibraryItem).sendToTarget();
            }
        }

        /**
         * Drops entries from a previous run so a reload does not show them twice.
         */
        public void clear() {
            if (items != null) {
                items.data.clear();
                items = null;
            }
        }
    }

    /**
     * Runs the public topic load in three steps (promote, then hot, then normal), tagging each
     * topic with its category and combining them into one list for the topics row.
     */
    class TopicHandler extends Handler {
        /**
         * Accumulates topics across the three responses in request order; clear() resets it per
         * load run.
         */
        private List<CourseTopics> courseTopicses;

        @Override
        public void handleMessage(Message msg) {
            if (!isResumed()) {
                return;
            }
            if (courseTopicses == null) {
                courseTopicses = new ArrayList<>();
            }

            CourseTopicItem info = (CourseTopicItem)msg.obj;
            if (info.data != null && info.data.size() > 0) {
                // Each topic's isPromote, isHot and isNew flags are overwritten according to the
                // request that returned it; topics from the normal request get all three set to 0.
                for (CourseTopics topics : info.data) {
                    if (TOPIC_TYPE_PROMOTE.equals(info.type)) { // 推荐
                        topics.isPromote = 1;
                        topics.isHot = 0;
                        topics.isNew = 0;
                    } else if (TOPIC_TYPE_HOT.equals(info.type)) { // 热门
                        topics.isPromote = 0;
                        topics.isHot = 1;
                        topics.isNew = 0;
                    } else if (TOPIC_TYPE_NEW.equals(info.type)) { // 最新
                        topics.isPromote = 0;
                        topics.isHot = 0;
                        topics.isNew = 1;
                    } else {
                        topics.isPromote = 0;
                        topics.isHot = 0;
                        topics.isNew = 0;
                    }
                }
                courseTopicses.addAll(info.data);
            }

            // Each step starts the next one, so a result dropped while not resumed leaves the
            // topics row unfilled for this run.
            if (info.type.equals(TOPIC_TYPE_PROMOTE)) {
                String hotNum = getString(R.string.course_topics_hot_number);
                int num = Integer.parseInt(hotNum);
                // 加载热门主题数据
                mCourseLogic.publiccoursetopics(TOPIC_TYPE_HOT, "", 1, num, 1, 1,
                    new TopicCourseCallBack(TOPIC_TYPE_HOT, false));
            }
            // The normal-topics request takes its page size from the same hot-number resource as
            // the hot request.
            if (info.type.equals(TOPIC_TYPE_HOT)) {
                String normalNum = getString(R.string.course_topics_hot_number);
                int num = Integer.parseInt(normalNum);
                mCourseLogic.publiccoursetopics(TOPIC_TYPE_NORMAL, "", 1, num, 1, 1,
                    new TopicCourseCallBack(TOPIC_TYPE_NORMAL, false));
            } else if (info.type.equals(TOPIC_TYPE_NORMAL)) {
                // 全部分类主题列表
                CourseLibraryItem courseLibraryItem = new CourseLibraryItem("course_topics", "",
                    info.isLogin, courseTopicses);
                // Posts the combined promote, hot and normal list as course_topics, which fills
                // the topics row and moves the chain on to hot courses.
                mHandler.obtainMessage(mIndex, courseLibraryItem).sendToTarget();
            }
        }

        /**
         * Resets the accumulated topics for a new load run.
         */
        public void clear() {
            if (courseTopicses != null) {
                courseTopicses.clear();
                courseTopicses = null;
            }
        }
    }

    /**
     * Handles the banner lists for the top slot (position argument 1) and the bottom slot (3); the
     * type string selects the row and the cache key.
     */
    class AdvertCallBack extends ResponseListener<List<Advert>> {
        private String mType;

        public AdvertCallBack(String type) {
            mType = type;
        }

        /**
         * Uses the cached banners or an empty list after a failure, so the top-ad step still
         * starts the rest of the chain.
         */
        @Override
        public void onFailed(String message) {
            if (mNetworkConnected) {
                showToast(message);
            }
            SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(getActivity());
            List<Advert> data = sp.getList(mType, Advert.class);

            if (data == null) {
                data = new ArrayList<>();
            }
            setTarget(data);
        }

        @Override
        public void onSuccess(int totalSize, List<Advert> object) {
            SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(getActivity());
            sp.putList(mType, object);
            setTarget(object);

            // The push dialog is only offered after a successful bottom-banner load, which is the
            // last step of the chain; a failed bottom banner skips it.
            if (mType.equals("course_bottom_ad")) {
                isShowDialog(); // 底部广告加载完成后显示推送弹窗
            }
        }

        private void setTarget(List<Advert> object) {
            if (mHandler == null) {
                return;
            }
            CourseLibraryItem courseLibraryItem = new CourseLibraryItem(mType, "", false, object);
            mHandler.obtainMessage(mIndex, courseLibraryItem).sendToTarget();
        }
    }

    /**
     * Opens DialogActivity with the stored push messages, parsed one by one from JSON into
     * PushModel. This happens only when at least one message is stored, the cached user exists and
     * its getInsideTopic() is 0.
     */
    public void isShowDialog() {
        List<String> dialogsContent = WxApplication.getDialogsContent();
        Log.e("matthew", "CourseLibraryFragment 保存的推送消息数 : " + dialogsContent.size());
        if (dialogsContent.size() > 0 && mUserInfoApp != null
            && mUserInfoApp.getInsideTopic() == 0) {
            mPushContent.clear();
            Intent intent = new Intent(getContext(), DialogActivity.class);
            for (int i = 0; i < dialogsContent.size(); i++) {
                String json = dialogsContent.get(i);
                PushModel pushModel = new Gson().fromJson(json, PushModel.class);
                mPushContent.add(pushModel);
            }
            intent.putExtra("pushModel", mPushContent);
            startActivity(intent);
        }
    }

    /**
     * Any screen opened with request code 3000 that returns RESULT_OK triggers a full reload, so
     * changes made there show up in the sections.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }
}
