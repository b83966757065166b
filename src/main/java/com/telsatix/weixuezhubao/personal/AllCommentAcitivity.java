/*
 * Shows a single trend post (its text, an optional image grid, an optional linked course card, and
 * its thumb-up state and count) together with its paged comment list. The user can thumb up the
 * post, delete it, post a comment, and thumb up or delete individual comments. initView reads the
 * post from the launching Intent and builds the views. loadData fetches one page of comments
 * through TeacherHomepageLogic; pull-down reloads from page 1 and pull-up appends the next page.
 * Fields such as flag, mTrendId, mCommentId and delPosition carry the context of a click to its
 * later response callback, so each must be set before its request is sent. Results go back to the
 * launching screen as EventBus events tagged with the position it supplied.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.personal.adapter.ImagePickerAdapter2;
import com.telsatix.weixuezhubao.personal.adapter.TrendRemarkCommentAdapter;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.CommentEvent;
import com.telsatix.weixuezhubao.personal.model.DelCommentEvent;
import com.telsatix.weixuezhubao.personal.model.DelReplyEvent;
import com.telsatix.weixuezhubao.personal.model.DeletetrendEvent;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.personal.model.ThumbEvent;
import com.telsatix.weixuezhubao.personal.model.ThumbReplyEvent;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh listener for the scroll view and as the adapter's callback for per-comment
 * thumb and delete clicks.
 */
public class AllCommentAcitivity extends BaseActivity implements 	PullToRefreshBase.OnRefreshListener2<ScrollView>,TrendRemarkCommentAdapter.OnTeacherHomepageClickListener{
    /**
     * The view fields below are filled from R.layout.activity_all_comment by the ViewInject
     * annotation; initView relies on them being non-null.
     */
    @ViewInject(R.id.simpleDrawee)
    private SimpleDraweeView simpleDrawee;
    @ViewInject(R.id.tc_name)
    private TextView tc_name;
    @ViewInject(R.id.tc_trendContent)
    private TextView tc_trendContent;
    @ViewInject(R.id.iv_homepage_thumbs)
    private ImageView iv_homepage_thumbs;
    @ViewInject(R.id.tv_thumbs_num)
    private TextView tv_thumbs_num;
    @ViewInject(R.id.tv_delete)
    private TextView tv_delete;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    /**
     * Holds the post's image grid, unlike listview below, which holds the comments.
     */
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tv_send_message)
    private TextView tv_send_message;
    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    @ViewInject(R.id.listview)
    private RecyclerView listview;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.pic_list)
    private RelativeLayout pic_list;
    @ViewInject(R.id.ll_comment)
    private LinearLayout ll_comment;
    @ViewInject(R.id.ll_reply_comment)
    private LinearLayout ll_reply_comment;

    @ViewInject(R.id.ll_course_pic)
    private LinearLayout ll_course_pic;

    private TrendRemarkCommentAdapter mAdapter;
    /**
     * Comes from the Intent; it controls whether the post delete button shows and is also handed
     * to the comment adapter.
     */
    private boolean isMyself;

    /**
     * Overwritten by onThumbsClick and onDelClick and read later by the thumb and delete-comment
     * response listeners.
     */
    private int mTrendId;
    private TeachetRendBean teacherRendBean;
    private TeacherHomepageLogic mTeacherHomepageLogic;
    private CheckLogined mCheckLogined;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Total comment count reported by the server, compared against psize * page to decide whether
     * another page exists.
     */
    private int mTotalSize;
    /**
     * Index of this post in the launching screen, -1 when not supplied, echoed back in every event
     * posted from here.
     */
    private int mPostion;
    /**
     * Holds the comment rows accumulated across pages; the adapter is given this same list.
     */
    private List<TeachetRendBean.RemarkListBean> mCourses;
    /**
     * Page numbers are 1-based; pull-down resets to 1 and pull-up increments before loading.
     */
    private int page =1;
    private int psize =10;


    /**
     * When true, the next successful comments response replaces mCourses instead of appending to
     * it; onFinished resets it to false.
     */
    private boolean isClear;
    /**
     * Any message ends a pull-to-refresh animation that is still running; the comments listener
     * sends one when a request finishes.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            if(mPullToRefreshListView!=null &&mPullToRefreshListView.isRefreshing()){
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };
    /**
     * 1 means the last thumb request was for the post itself, 2 means it was for a comment;
     * thumpupTrendOnResponseListener uses it to choose which ThumbEvent to post.
     */
    private int flag;



    @Override
    public void initView() {
        getCustomTitleView().setText("全部评论");
        // Guarding with isRegistered avoids a second registration if initView runs again while the
        // subscription is still active.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        teacherRendBean = (TeachetRendBean) intent.getSerializableExtra("teacherRend");
        isMyself = intent.getBooleanExtra("isMyself",false);
        mPostion = intent.getIntExtra("position",-1);

        mTeacherHomepageLogic =  new TeacherHomepageLogic(this);
        mCheckLogined = new CheckLogined(this);

        // Every post-specific view is filled only when the extra is present; otherwise those views
        // keep their layout defaults.
        if(teacherRendBean!=null) {

            tc_trendContent.setText(teacherRendBean.getTrendContent());
            // Only the values 1 and 0 change the selected state; any other value leaves the icon
            // as it is.
            if (teacherRendBean.getIsThumbUp() == 1) {
                iv_homepage_thumbs.setSelected(true);
            }
            if (teacherRendBean.getIsThumbUp() == 0) {
                iv_homepage_thumbs.setSelected(false);
            }
            tv_thumbs_num.setText((String.valueOf(teacherRendBean.getThumpUpCount())));

            if (isMyself) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.GONE);
            }

            tv_time.setText(DateUtil.formatDateToString2(teacherRendBean.getPublishTime()));


            // Types 2 and 3 show the grid only when imageUrls is non-empty, after
            // StringUtils.stringToList splits it into URLs; every other type hides the grid.
            switch (teacherRendBean.getTrendType()) {
                case 2:
                case 3:
                    if (!TextUtils.isEmpty(teacherRendBean.getImageUrls())) {
                        final List<String> imageUrls = StringUtils.stringToList(teacherRendBean.getImageUrls());
                        ImagePickerAdapter2 adapter = new ImagePickerAdapter2();
                        adapter.setItems(imageUrls);
                        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setAdapter(adapter);
                        // A tap wraps every URL in an ImageItem and opens the preview at the
                        // tapped index, so the user can swipe through all the images of the post.
                        adapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onRecyclerViewItemClick(View view, Object model, int position) {
                                ArrayList<ImageItem> items = new ArrayList<>();
                                for (String item : imageUrls) {
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.path = item;
                                    items.add(imageItem);
                                }
                                Intent intent = new Intent(AllCommentAcitivity.this, ImagePreviewDelActivity.class);
                                intent.putExtra("extra_image_items", items);
                                intent.putExtra("selected_image_position", position);
                                intent.putExtra("extra_from_items", true);
                                intent.putExtra("extra_choose_items", true);
                                startActivity(intent);
                            }
                        });
                        pic_list.setVisibility(View.VISIBLE);
                    } else {
                        pic_list.setVisibility(View.GONE);
                    }
                    break;

                default:
                    pic_list.setVisibility(View.GONE);
                    break;
            }

          // Type 4 links the card to course detail and type 5 to the live class screen, each keyed
          // by busId (cast to long for type 5); other types hide the card.
          switch (teacherRendBean.getTrendType()){
              case 4:
                  ll_course_pic.setVisibility(View.VISIBLE);
                  FrescoImagetUtil.imageViewLoaderList(simpleDrawee,teacherRendBean.getIconUrl());
                  tc_name.setText(teacherRendBean.getTitle());
                  ll_course_pic.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          Intent intent = new Intent(AllCommentAcitivity.this, CourseDetailActivity.class);
                          intent.putExtra("course_id", teacherRendBean.getBusId());
                          intent.putExtra("cTitle", teacherRendBean.getTitle());
                          startActivity(intent);
                      }
                  });
                  break;
              case 5:
                  ll_course_pic.setVisibility(View.VISIBLE);
                  FrescoImagetUtil.imageViewLoaderList(simpleDrawee,teacherRendBean.getIconUrl());
                  tc_name.setText(teacherRendBean.getTitle());
                  ll_course_pic.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          Intent intent = new Intent(AllCommentAcitivity.this,WikeClassDetialActivity.class);
                          intent.putExtra("isLiveCourse", true);
                          intent.putExtra("wike_class_id", (long) teacherRendBean.getBusId());
                          startActivity(intent);
                      }
                  });
                  break;
              default:
                  ll_course_pic.setVisibility(View.GONE);
                  break;
          }

        }
        // Mode BOTH enables pull-down (reload) and pull-up (next page) on the same scroll view.
        mPullToRefreshListView.setOrientation(RecyclerView.VERTICAL);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        // Turning off the manager's own vertical scrolling lets the comment list size to its full
        // height inside the outer ScrollView, which does the scrolling; auto-measure supports that
        // sizing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        listview.setLayoutManager(layoutManager);
        mCourses = new ArrayList<>();
        mAdapter = new TrendRemarkCommentAdapter(this,isMyself,mPostion);
        mAdapter.setOnTeacherHomepageClickListener(this);
        listview.setAdapter(mAdapter);
        // The watcher only recolours the send button; it does not enable or disable it.
        et_pravite_message_.addTextChangedListener(watcher);

    }

    @OnClick({R.id.iv_homepage_layout,R.id.tv_delete,R.id.tv_send_message})
    public void onSortClick(View view) {
        switch (view.getId()) {
            case R.id.iv_homepage_layout:
                if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
                    return;
                }
                // Marks this as a post-level thumb so the success callback posts the whole updated
                // bean.
                flag=1;

                int thumbUpCount = teacherRendBean.getThumpUpCount();


                // The state and count flip before the server replies; for example, thumbed with a
                // count of 5 becomes unthumbed with 4 on screen at once.
                if(teacherRendBean.getIsThumbUp()==1) {
                    iv_homepage_thumbs.setSelected(false);
                    teacherRendBean.setIsThumbUp(0);
                    teacherRendBean.setThumpUpCount(thumbUpCount-1);
                }
                else if(teacherRendBean.getIsThumbUp()==0) {
                    teacherRendBean.setIsThumbUp(1);
                    iv_homepage_thumbs.setSelected(true);
                    teacherRendBean.setThumpUpCount(thumbUpCount+1);
                }
                tv_thumbs_num.setText((String.valueOf(teacherRendBean.getThumpUpCount())));


                // The new state is sent as 1 or 0, derived from the value just toggled above; the
                // trend id fills both of the first two arguments.
                mTeacherHomepageLogic.seThumpupTrend(teacherRendBean.getTrendId(),teacherRendBean.getTrendId(),teacherRendBean.getIsThumbUp()==1? 1:0,2, thumpupTrendOnResponseListener);
                break;
            case R.id.tv_delete:
                if (!mCheckLogined.isLogined(true, "登录后才能删除 请先登录")) {
                    return;
                }
                showMessageBox();
                break;
            case R.id.tv_send_message:
                // Taps that NoDoubleClickUtils rejects for the 1000 window are ignored entirely,
                // including the login check.
                if (NoDoubleClickUtils.isClickAllowed(1000)) {
                    if (!mCheckLogined.isLogined(true, "登录后才能评论 请先登录")) {
                        return;
                    }
                    String toString = et_pravite_message_.getText().toString();
                    // Whitespace-only input is refused with a toast, but text that passes is sent
                    // untrimmed.
                    if (!toString.trim().isEmpty()) {
                        // A spinner is created only if none exists; it stays up through the
                        // comment post and the reload that follows, and is dismissed in the
                        // comments onFinished or in the comment onFailed.
                        if (mSVProgressHUD == null) {
                            mSVProgressHUD = new SVProgressHUD(this);
                            mSVProgressHUD.showWithStatus("正在加载数据...");
                        }
                        // The keyboard is hidden before the request so the list is visible when it
                        // reloads.
                        hideInput();
                        mTeacherHomepageLogic.setCommentRend(teacherRendBean.getTrendId(),toString,commentRendResponseListener);
                    } else {
                        showToast("请输入要评论的内容");
                    }
                }
                break;
        }
    }

    /**
     * Confirmation for deleting the whole post; only the positive button sends the request, and
     * nothing is shown if the activity is finishing.
     */
    private void showMessageBox() {
        if (!isFinishing()) {
            MessageBox.Builder builder = new MessageBox.Builder(this);
            builder.setMessage("确定删除这条动态?");
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                   mTeacherHomepageLogic.deletetRends(teacherRendBean.getTrendId(),deletetRendsOnResponseListener);
                }
            });
            MessageBox box = builder.create();
            box.show();
        }
    }
    /**
     * Requests page `page` with psize rows and hands the result to
     * trendCommentsOnResponseListener, which replaces or appends rows depending on isClear.
     */
    @Override
    public void loadData() {
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(this);
            mSVProgressHUD.showWithStatus("正在加载数据...");
        }
        mTeacherHomepageLogic.getTrendComments(teacherRendBean.getTrendId(),page,psize,3, trendCommentsOnResponseListener);
    }
    /**
     * Only success is handled. For flag 1 the event carries the updated post with -1 as the trend
     * id; otherwise it carries no bean and the comment's mTrendId.
     */
    private ResponseListener<Object> thumpupTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object data) {
            Log.e("matthew","AllCommentAcitivity 点赞成功 onSuccess");
            if(flag==1){
                EventBus.getDefault().post(new ThumbEvent(mPostion,teacherRendBean,-1));

            }else {
                EventBus.getDefault().post(new ThumbEvent(mPostion,null,mTrendId));

            }

        }
    };

    /**
     * On success the screen closes and DeletetrendEvent lets the launching list drop the post at
     * mPostion.
     */
    private ResponseListener<Object> deletetRendsOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object data) {
            Log.e("matthew", "AllCommentAcitivity 删除动态 onSuccess");
            finish();
            EventBus.getDefault().post(new DeletetrendEvent(teacherRendBean.getTrendId(),mPostion));

        }

        @Override
        public void onFailed(String status) {
            showToast(status);
        }
    };

    /**
     * Uses delPosition recorded in onDelClick. For example, with 5 rows and index 1 deleted, row 1
     * is removed and rows 1 to 3 are rebound (size 4 minus 1).
     */
    private ResponseListener<Object> deletetRendCommentOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object data) {
            Log.e("matthew", "AllCommentAcitivity 删除动态评论 onSuccess");
            mCourses.remove(delPosition);
            mAdapter.notifyItemRemoved(delPosition);
            mAdapter.notifyItemRangeChanged(delPosition, mCourses.size() - delPosition);
            EventBus.getDefault().post(new DelCommentEvent(mTrendId,mCommentId,mPostion));

        }

        @Override
        public void onFailed(String status) {
            showToast(status);
        }
    };
    private int delPosition;
    /**
     * After a successful comment, the input is cleared and the list reloads from page 1 with
     * isClear set, so the new comment appears in server order; CommentEvent tells the launching
     * screen to update its count.
     */
    private ResponseListener<Object> commentRendResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object data) {
            et_pravite_message_.setText("");
            page=1;
            isClear =true;
            loadData();
            EventBus.getDefault().post(new CommentEvent(teacherRendBean.getTrendId(),mPostion));

        }
        @Override
        public void onFailed(String status) {
            showToast(status);
            if(mSVProgressHUD!=null&&mSVProgressHUD.isShowing()){
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
    };

    private ResponseListener<List<TeachetRendBean.RemarkListBean>> trendCommentsOnResponseListener = new ResponseListener<List<TeachetRendBean.RemarkListBean>>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        // Ends refreshing twice, once 300 ms later and once through mHandler. It also clears
        // isClear and drops the spinner so the next loadData shows a new one.
        @Override
        public void onFinished() {
            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            if(mSVProgressHUD!=null&&mSVProgressHUD.isShowing()){
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }

        // The total is kept for the pull-up check; the adapter receives the same list instance and
        // is then told to redraw everything.
        @Override
        public void onSuccess(int totalSize, List<TeachetRendBean.RemarkListBean> data) {
            mTotalSize = totalSize;
            if (isClear) {
                mCourses.clear();
            }
           mCourses.addAll(data);
           mAdapter.setItems(mCourses);
           mAdapter.notifyDataSetChanged();
         }
    };
    /**
     * The delay lets the list settle before the header or footer retracts; the inner null check
     * covers the view being gone by then.
     */
    private void onRefreshComplete() {
        if(mPullToRefreshListView!=null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    /**
     * Pull-down discards loaded rows by setting isClear before loading page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        isClear = true;
        page = 1;
        loadData();
    }

    /**
     * With 25 comments and psize 10: page 1 loads page 2 (25 > 10), page 2 loads page 3 (25 > 20),
     * and page 3 stops with a toast (25 <= 30). Exactly 20 stops after page 2.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page++;
        loadData();
    }

    /**
     * A reply deleted elsewhere removes the row at the event's position, using the same
     * remove-and-rebind pattern as comment deletion.
     */
    public void onEventMainThread(DelReplyEvent event) {
        if (null != event) {
            int position = event.position;
            mCourses.remove(position);
            mAdapter.notifyItemRemoved(position);
            mAdapter.notifyItemRangeChanged(position, mCourses.size() - position);
        }
    }
    /**
     * The updated comment bean and its position go to the adapter, which refreshes that row's
     * thumb state.
     */
    public void onEventMainThread(ThumbReplyEvent event) {
        if (null != event) {
            int postion = event.postion;
            TeachetRendBean.RemarkListBean teacherRendBean = event.teacherRendBean;
            mAdapter.notifyItem(teacherRendBean,postion);
        }
    }

    /**
     * Any edit turns the send button black, and afterTextChanged turns it light gray again when
     * the field becomes empty, so clearing the text leaves it gray.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            tv_send_message.setTextColor(ContextCompat.getColor(AllCommentAcitivity.this, R.color.color_black));
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().isEmpty()) {
                tv_send_message.setTextColor(ContextCompat.getColor(AllCommentAcitivity.this, R.color.color_gray_light));

            }
        }
    };
    /**
     * getCurrentFocus() can return null when nothing has focus; the catch keeps that from
     * interrupting the send that calls this.
     */
    public void hideInput() {

        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters to match the registration in initView, so no events reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Adapter callback for a comment thumb. Setting flag to 2 and storing trendId makes the
     * success event identify the comment by id; the arguments are forwarded unchanged.
     */
    @Override
    public void onThumbsClick(int trendId,int thumpUpCountType,int isThumpUp ,int type) {
        flag=2;
        mTrendId = trendId;
        mTeacherHomepageLogic.seThumpupTrend(trendId,thumpUpCountType,isThumpUp,type, thumpupTrendOnResponseListener);

    }

    /**
     * The position and ids are stored before the dialog opens because the delete-comment listener
     * reads them from fields, not from the request.
     */
    @Override
    public void onDelClick(int trendId,int commentId,int position) {
        delPosition =position;
        mTrendId = trendId;
        mCommentId = commentId;
        showMessageBox2(trendId,commentId);

    }
    private int mCommentId;
    /**
     * Confirmation for deleting one comment; the ids are captured as finals for the request, while
     * the success handler relies on the fields set in onDelClick.
     */
    private void showMessageBox2(final int trendId, final int commentId) {
        if (!isFinishing()) {
            MessageBox.Builder builder = new MessageBox.Builder(AllCommentAcitivity.this);
            builder.setMessage("确定删除这条评论?");
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    mTeacherHomepageLogic.deletetrendcomment(trendId,commentId,deletetRendCommentOnResponseListener);
                }
            });
            MessageBox box = builder.create();
            box.show();
        }
    }

    /**
     * Layout that supplies every ViewInject id declared above.
     */
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_all_comment;
    }

}
