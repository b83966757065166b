/*
 * A teacher's live class screen that drives the capture SDK, a WebView of course material and a
 * bound LiveStartService. initView reads the intent extras, starts the camera preview for video
 * classes, adds both chat fragments and binds the service. loadData uses the mLiveTeaLogic made in
 * initView to fetch the material list and show the first file. Going live, pausing and finishing
 * all ask the server through LiveTeaLogic first, and change the local stream and the service only
 * on success, while material changes go through forScreen.
 */
package com.telsatix.weixuezhubao.livetea;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.view.NeteaseGLSurfaceView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.bean.LiveExitEvent;
import com.telsatix.weixuezhubao.livetea.bean.UpLoadMaterialBean;
import com.telsatix.weixuezhubao.livetea.chatroom.ChatRoomFragment;
import com.telsatix.weixuezhubao.livetea.chatroom.FloatChatRoomFragment;
import com.telsatix.weixuezhubao.livetea.logic.LiveTeaLogic;
import com.telsatix.weixuezhubao.livetea.popupwindow.AskQuestionPopupwindow;
import com.telsatix.weixuezhubao.livetea.popupwindow.OnlineNumberPopupwindow;
import com.telsatix.weixuezhubao.livetea.popupwindow.PrecentsPopupwindow;
import com.telsatix.weixuezhubao.livetea.popupwindow.RedPacketPopupwindow2;
import com.telsatix.weixuezhubao.livetea.popupwindow.SelectMaterialPopupwindow;
import com.telsatix.weixuezhubao.livetea.popupwindow.SharedPopupwindow;
import com.telsatix.weixuezhubao.livetea.widget.DragRelativeLayout2;
import com.telsatix.weixuezhubao.service.Event;
import com.telsatix.weixuezhubao.service.LiveStartService;
import com.telsatix.weixuezhubao.service.TeaService;
import com.telsatix.weixuezhubao.service.TeaServiceConnection;
import com.telsatix.weixuezhubao.utils.DensityUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.wike.model.WikeClass;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师直播间：开始/暂停直播、投屏资料、聊天、提问、礼物、红包、分享、结束课程。
 * Started by HomepageLive; clicks are wired by LiveStreamingActivity$$ViewBinder. The camera is
 * previewed on view_camera_preview and pushed to the address in the extra liveStreamingUrl while
 * the class is live. The chat fragments read cId, teacherId and managerId (int) from this
 * activity's intent.
 */
public class LiveStreamingActivity extends BaseActivity implements SelectMaterialPopupwindow.ForScreenListener {

    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    @ViewInject(R.id.tv_number)
    private TextView tvNumber;
    @ViewInject(R.id.tv_start)
    private TextView tvStart;
    @ViewInject(R.id.tv_play)
    private TextView tvPlay;
    @ViewInject(R.id.tv_shrink)
    private TextView tvShrink;
    @ViewInject(R.id.ll_menu)
    private View llMenu;
    @ViewInject(R.id.fl_chatroom)
    private View flChatroom;
    @ViewInject(R.id.fl_float_chatroom)
    private View flFloatChatroom;
    @ViewInject(R.id.drag_liveroom)
    private DragRelativeLayout2 dragLiveroom;
    @ViewInject(R.id.Iv_liveroom_open)
    private View ivLiveroomOpen;
    @ViewInject(R.id.view_camera_preview)
    private NeteaseGLSurfaceView viewCameraPreview;
    @ViewInject(R.id.sdv_live_cover)
    private SimpleDraweeView sdvLiveCover;
    @ViewInject(R.id.webview)
    private WebView mWebView;

    private WikeClass mLiveCourseBean;
    private String mCId;
    private String mCImage;
    //1视频 2音频
    private int mLiveType;
    private String mTitle;
    private String mLiveStreamingUrl;
    /**
     * Created in initView and released in onDestroy; every stream start, stream stop and camera
     * switch goes through it.
     */
    private lsMediaCapture mLSMediaCapture;

    private LiveTeaLogic mLiveTeaLogic;
    private TeaServiceConnection mTeaServiceConnection;
    private List<UpLoadMaterialBean> mMaterialList = new ArrayList<>();
    //当前投屏的资料
    private int mMaterialPosition = -1;
    //是否正在直播
    private boolean isLiving;
    //直播画面是否放大
    private boolean isFullLiveroom;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_live_streaming;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mLiveCourseBean = (WikeClass) intent.getSerializableExtra("liveCourseBean");
        mCId = intent.getStringExtra("cId");
        mCImage = intent.getStringExtra("cImage");
        // A missing string extra leaves its field null, and a missing liveType falls back to 1.
        mLiveType = intent.getIntExtra("liveType", 1);
        mTitle = intent.getStringExtra("title");
        mLiveStreamingUrl = intent.getStringExtra("liveStreamingUrl");

        tvTitle.setText(mTitle);
        tvNumber.setText(getString(R.string.live_streaming_online_number, 0));
        // Created before the liveType branch because starting, stopping and releasing the stream
        // use it for audio classes too.
        mLSMediaCapture = new lsMediaCapture(this);
        // An audio class has no camera picture; the course image stands in for it.
        if (mLiveType == 2) {
            viewCameraPreview.setVisibility(View.GONE);
            sdvLiveCover.setVisibility(View.VISIBLE);
            FrescoImagetUtil.imageViewLoaderList(sdvLiveCover, mCImage);
        } else {
            // The preview runs from here on, but nothing is pushed until changeLiveStatus(true)
            // succeeds.
            mLSMediaCapture.startVideoPreview(viewCameraPreview, true);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());

        mLiveTeaLogic = new LiveTeaLogic(this);
        // Guarded because greenrobot EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both fragments read cId, teacherId and managerId from this activity's intent.
        getFragmentManager().beginTransaction()
                .add(R.id.fl_chatroom, new ChatRoomFragment())
                .add(R.id.fl_float_chatroom, new FloatChatRoomFragment())
                .commit();

        mTeaServiceConnection = new TeaServiceConnection();
        // cId reaches LiveStartService in the bind intent; the service becomes reachable through
        // getTeaService only once the connection is made, so service calls before that are
        // skipped.
        bindService(new Intent(this, LiveStartService.class).putExtra("cId", mCId),
                mTeaServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void loadData() {
        // The list is replaced on each successful answer; the -1 test below keeps a material the
        // teacher has already chosen from being reset to the first one when data arrives again.
        mLiveTeaLogic.getFiles(mCId, 0, 0, 10, new ResponseListener<List<UpLoadMaterialBean>>() {
            @Override
            public void onSuccess(int totalSize, List<UpLoadMaterialBean> data) {
                mMaterialList.clear();
                if (data != null) {
                    mMaterialList.addAll(data);
                }
                // The first material is shown at once; students load it too (fileId 0).
                if (mMaterialPosition == -1 && mMaterialList.size() > 0) {
                    mMaterialPosition = 0;
                    mWebView.loadUrl(mMaterialList.get(0).getDocUrl());
                }
            }

            @Override
            public void onFailed(String error) {
                showToast(error);
            }
        });
    }

    /**
     * 在线人数
     */
    public void onEventMainThread(Event.OnlineEvent event) {
        // greenrobot EventBus 2 finds this method by its name and runs it on the main thread, so
        // it may update the view directly.
        tvNumber.setText(getString(R.string.live_streaming_online_number, event.onlineNumber));
    }

    private TeaService getTeaService() {
        // Null before the service connects and after onDestroy; every caller checks for this.
        return mTeaServiceConnection == null ? null : mTeaServiceConnection.getIService();
    }

    /**
     * liveStatus "1" while pushing, "0" when stopped; the students are told through the socket.
     */
    private void changeLiveStatus(final boolean living) {
        // The server is asked first; the stream, isLiving, the service and the buttons change only
        // in onSuccess, so a failed request leaves everything as it was.
        mLiveTeaLogic.changeLiveStatus(mCId, living ? "1" : "0", new ResponseListener<Object>() {
            @Override
            public void onSuccess(int totalSize, Object data) {
                isLiving = living;
                if (!living) {
                    mLSMediaCapture.stopLiveStreaming();
                } else if (!mLSMediaCapture.startLiveStreaming(mLiveStreamingUrl)) {
                    showToast("推流失败");
                }
                TeaService teaService = getTeaService();
                if (teaService != null) {
                    if (living) {
                        teaService.startLive();
                    } else {
                        teaService.endLive();
                    }
                }
                // After the first success the start button is gone for good and the play button
                // toggles: e.g. with isLiving false, playClick calls changeLiveStatus(true), and
                // on success the label becomes the pause text.
                tvStart.setVisibility(View.GONE);
                tvPlay.setVisibility(View.VISIBLE);
                tvPlay.setText(living ? "暂停直播" : "继续直播");
            }

            @Override
            public void onFailed(String error) {
                showToast(error);
            }
        });
    }

    /**
     * Always asks to go live, whatever isLiving holds.
     */
    public void startClick(View view) {
        changeLiveStatus(true);
    }

    public void playClick(View view) {
        // Flips the last confirmed state, since isLiving changes only after the server has
        // answered.
        changeLiveStatus(!isLiving);
    }

    public void finishCourse(View view) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(getString(R.string.live_streaming_finish_tip));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialog) {
                // The course is closed on the server before the service is told and the screen
                // closes; on failure the activity stays open and shows a toast.
                mLiveTeaLogic.finishweicourse(mCId, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(int totalSize, Object data) {
                        TeaService teaService = getTeaService();
                        if (teaService != null) {
                            teaService.closeCourse();
                        }
                        isLiving = false;
                        exit();
                    }

                    @Override
                    public void onFailed(String error) {
                        showToast(error);
                    }
                });
            }
        });
        builder.create().show();
    }

    public void exitClick(View view) {
        MessageBox.Builder builder = new MessageBox.Builder(this);
        builder.setMessage(getString(R.string.live_streaming_exit_tip));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface dialog) {
                if (isLiving) {
                    // The empty listener ignores the answer and the stream stops at once, so
                    // leaving never waits on the network.
                    mLiveTeaLogic.changeLiveStatus(mCId, "0", new ResponseListener<Object>());
                    mLSMediaCapture.stopLiveStreaming();
                    TeaService teaService = getTeaService();
                    if (teaService != null) {
                        teaService.endLive();
                    }
                    isLiving = false;
                }
                exit();
            }
        });
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation; super is not called, so only the dialog can
        // close the screen.
        exitClick(null);
    }

    /**
     * HomepageLive reloads its list on LiveExitEvent.
     */
    private void exit() {
        EventBus.getDefault().post(new LiveExitEvent());
        finish();
    }

    public void chatClick(View view) {
        // Decided by the full chat alone; the float chat always gets the opposite, so after one
        // click exactly one of them shows.
        boolean show = flChatroom.getVisibility() != View.VISIBLE;
        flChatroom.setVisibility(show ? View.VISIBLE : View.GONE);
        flFloatChatroom.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void onlineNumber(View view) {
        // This and the popups below get the course id and are shown over the whole window at the
        // bottom right.
        new OnlineNumberPopupwindow(this, mCId).showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
    }

    public void questionClick(View view) {
        new AskQuestionPopupwindow(this, mCId).showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
    }

    public void presentClick(View view) {
        new PrecentsPopupwindow(this, mCId).showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
    }

    public void redPacketClick(View view) {
        new RedPacketPopupwindow2(this, mCId).showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
    }

    public void shareClick(View view) {
        // Without the liveCourseBean extra there is nothing to share, and the click is ignored.
        if (mLiveCourseBean != null) {
            new SharedPopupwindow(this, mLiveCourseBean).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void switchCameraClick(View view) {
        mLSMediaCapture.switchCamera();
    }

    public void openFileClick(View view) {
        llMenu.setVisibility(View.GONE);
        // Passes mMaterialList itself, and this activity as the listener, so a pick in the popup
        // comes back through forScreen.
        SelectMaterialPopupwindow popupwindow = new SelectMaterialPopupwindow(this, mCId, mMaterialList);
        popupwindow.setForScreenListener(this);
        popupwindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 投屏：显示资料并通知学员切换到该文件
     */
    @Override
    public void forScreen(String uri, int fileId, int position) {
        // The index is stored before loading so that the arrow buttons step from the file just
        // shown; if the service is not bound, the file changes only on this screen.
        mMaterialPosition = position;
        mWebView.loadUrl(uri);
        TeaService teaService = getTeaService();
        if (teaService != null) {
            teaService.nextMaterial(fileId);
        }
    }

    private void showMaterial(int position) {
        // Expects a valid index; both arrow handlers check it before calling.
        UpLoadMaterialBean bean = mMaterialList.get(position);
        forScreen(bean.getDocUrl(), bean.getId(), position);
    }

    public void leftMaterialClick(View view) {
        // E.g. with nothing shown (-1) or the first file (0), this shows a toast instead of
        // moving.
        if (mMaterialPosition > 0) {
            showMaterial(mMaterialPosition - 1);
        } else {
            showToast("前面没有了");
        }
    }

    public void rightMaterialClick(View view) {
        // With three files, index 2 fails 2 < 2 and shows a toast; with an empty list, size - 1 is
        // -1, so even index -1 stops here.
        if (mMaterialPosition < mMaterialList.size() - 1) {
            showMaterial(mMaterialPosition + 1);
        } else {
            showToast("后面没有了");
        }
    }

    public void showMenu(View view) {
        llMenu.setVisibility(View.VISIBLE);
    }

    public void closeMenu(View view) {
        llMenu.setVisibility(View.GONE);
    }

    public void showliveroom(View view) {
        // The draggable live picture and its open icon are switched together, one shown and the
        // other hidden.
        dragLiveroom.setVisibility(View.VISIBLE);
        ivLiveroomOpen.setVisibility(View.GONE);
    }

    public void hideliveroom(View view) {
        dragLiveroom.setVisibility(View.GONE);
        ivLiveroomOpen.setVisibility(View.VISIBLE);
    }

    /**
     * 放大/缩小直播画面；放大时不能拖动
     */
    public void shrinkClick(View view) {
        isFullLiveroom = !isFullLiveroom;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dragLiveroom.getLayoutParams();
        // Full size fills the parent above the bottom bar; the small size is 160 by 120 dp.
        lp.width = isFullLiveroom ? RelativeLayout.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(160);
        lp.height = isFullLiveroom ? RelativeLayout.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(120);
        if (isFullLiveroom) {
            lp.addRule(RelativeLayout.ABOVE, R.id.ll_bottom);
        } else {
            // An anchor of 0 clears the ABOVE rule set when enlarging.
            lp.addRule(RelativeLayout.ABOVE, 0);
        }
        dragLiveroom.setLayoutParams(lp);
        dragLiveroom.isNoMove = isFullLiveroom;
        tvShrink.setText(isFullLiveroom ? "缩小" : "放大");
    }

    @Override
    protected void onDestroy() {
        // Capture is released first; the service is unbound once and the connection set to null,
        // so a network answer that arrives later finds no service through getTeaService.
        mLSMediaCapture.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mTeaServiceConnection != null) {
            unbindService(mTeaServiceConnection);
            mTeaServiceConnection = null;
        }
        super.onDestroy();
    }
}
