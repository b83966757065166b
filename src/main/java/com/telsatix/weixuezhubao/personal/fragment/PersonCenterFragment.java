/*
 * Shows the personal center: a header with avatar and account data, a menu list that opens feature
 * screens, and buttons for paying, buying quota, logging out and closing the account. loadData
 * fetches the profile through UserInfoLogic, copies it into the locally stored UserInfo, and then
 * rebuilds both the menu rows (initMenu) and the target activity lists (addData), which
 * onItemClick reads by the same position. Changing the avatar runs from the header callback
 * through a choice dialog, permission requests, camera or gallery, a 360x360 thumbnail and a
 * square crop, then an upload whose URL reaches the avatar view through mHandler. EventBus events
 * for messages, login and re-login reload or reset the screen, sharing isLogout and mUserInfo with
 * the click handlers.
 */
package com.telsatix.weixuezhubao.personal.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WebViewActivity;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.adapter.MenuAdapter;
import com.telsatix.weixuezhubao.home.model.Menu;
import com.telsatix.weixuezhubao.home.model.UpdateUserInfoEvent;
import com.telsatix.weixuezhubao.login.logic.LoginLogic;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.fragment.mymaterial.MymaterialActivity;
import com.telsatix.weixuezhubao.pay.PayAmountActivity;
import com.telsatix.weixuezhubao.pay.QuotaActivity;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.personal.AboutAppActivity;
import com.telsatix.weixuezhubao.personal.BindStudentActivity;
import com.telsatix.weixuezhubao.personal.BrowseHistoryActivity;
import com.telsatix.weixuezhubao.personal.CreditRecordActivity;
import com.telsatix.weixuezhubao.personal.DownloadActivity;
import com.telsatix.weixuezhubao.personal.FeedbackActivity;
import com.telsatix.weixuezhubao.personal.HistoryActivity;
import com.telsatix.weixuezhubao.personal.MessageManagerActivity;
import com.telsatix.weixuezhubao.personal.MessageNotifyActivity;
import com.telsatix.weixuezhubao.personal.MyFollowingActivity;
import com.telsatix.weixuezhubao.personal.MyShareActivity;
import com.telsatix.weixuezhubao.personal.MySubcribeActivity;
import com.telsatix.weixuezhubao.personal.SettingActivity;
import com.telsatix.weixuezhubao.personal.TaskActivity;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.personal.UserInfoActivity;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.personal.model.Profile;
import com.telsatix.weixuezhubao.personal.model.ReLoginEvent;
import com.telsatix.weixuezhubao.utils.AppUtils;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.widget.PersonalCenterHeader;
import com.telsatix.weixuezhubao.widget.SelectDialog;
import com.telsatix.weixuezhubao.widget.crop.Crop;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.calrinex.page.logOff.LogOffActivity;
import com.calrinex.page.topics.TopicsActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Handles taps on menu rows and on the header avatar; a host activity that implements
 * OnLogoutListener is told about logouts.
 */
public class PersonCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener, PersonalCenterHeader.AvatarClickListnenr {

    /**
     * Request code for the camera capture result; onActivityResult then decodes the image at
     * mImageUri.
     */
    private static final int REQUEST_CODE_TACK_PICTURE = 1000;
    /**
     * Request code for the gallery pick; onActivityResult then reads the picked image from the
     * returned data URI.
     */
    private static final int REQUEST_CODE_BROWSE_PHOTO = 1001;
    /**
     * Permission request code used when the camera choice asks for storage and camera; doNext
     * opens the camera only if the camera grant comes back.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = 2;
    /**
     * FileProvider authority for the camera output URI on API 24 and up; it must equal the
     * authority of the provider the app registers, or getUriForFile throws.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.telsatix.weixuezhubao.fileprovider";
    /**
     * doNext reopens the choice dialog when a grant arrives with this code.
     */
    private static final int WRITE_EXTERNAL_REQUEST_CODE = 1;
    /**
     * Permission request code used by the gallery choice; a grant in doNext opens the gallery.
     */
    private static final int READ_EXTERNAL_REQUEST_CODE = 3;
    /**
     * Target screens for the teacher menu, indexed by row position; filled by addData and null
     * until the first profile response.
     */
    private List<Class> classes;
    /**
     * Same as classes but without the teacher homepage, used while mIsPublicTeacher is 0.
     */
    private List<Class> classes0;

    @ViewInject(R.id.lv_personal)
    private ListView mListView;

    @ViewInject(R.id.personal_header)
    private PersonalCenterHeader mHeader;

    @ViewInject(R.id.btn_logout)
    private Button logoutBtn;
    @ViewInject(R.id.btn_log_off)
    private Button btn_log_off;
    @ViewInject(R.id.btn_buy_quota)
    private Button buyQuotaBtn;
    /**
     * File name of the saved thumbnail and of the crop output, the user id plus ".png"; for user
     * id 42 it is "42.png".
     */
    private String mPicktureName;

    /**
     * File URI that the crop screen writes to; openCamera and openPhoto set it before the pick
     * starts, and the crop result branch uploads from it.
     */
    private Uri outUri;
    private Uri photoUri;
    /**
     * Avatar view handed over by the header callback; mHandler loads the new avatar into it after
     * an upload.
     */
    private SimpleDraweeView simpleDraweeView;
    private UserInfo mUserInfo;
    private UserInfoLogic mUserInfoLogic;
    private OnLogoutListener onLogoutListener;
    private MenuAdapter mAdapter;
    private Profile mProfile;
    /**
     * Teacher flag from the profile; 0 selects classes0 and the non-teacher menu, any other value
     * selects classes.
     */
    private int mIsPublicTeacher;
    /**
     * Set true by logout and by ReLoginEvent, back to false by LoginEvent; menu taps and avatar
     * taps refuse to proceed while it is true, even if mUserInfo still holds data.
     */
    private boolean isLogout = false;
    /**
     * Profile callback; a failure is ignored, so the screen keeps what it showed before.
     */
    private ResponseListener<Profile> onResponseListener = new ResponseListener<Profile>() {
        @Override
        public void onSuccess(int code, Profile profile) {
            if (null != profile) {
                mProfile = profile;

                // Copies the server values onto the cached user so the local store and header
                // agree; loadData only requests when mUserInfo is non-null.
                mUserInfo.setCredits(mProfile.getCredits());
                mUserInfo.setNickname(mProfile.getNickname());
                mUserInfo.setFace(mProfile.getFaceUrl());
                mUserInfo.setExpriedDate(mProfile.getExpriedDate());
                mUserInfo.setStatuSignin(mProfile.getStatuSignin());
                mUserInfo.setTotalIntegral(mProfile.getTotalIntegral());
                mUserInfo.setStudentCode(mProfile.getStudentCode());
                mUserInfo.setIsVip(mProfile.getIsVip());
                mUserInfo.setOrgname(mProfile.getOrgName());
                mUserInfo.setOrgId(String.valueOf(mProfile.getOrgId()));
                DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);
                WxApplication.newInstance().getUserInfo().setTotalIntegral(mProfile.getTotalIntegral());
                mHeader.showData(mUserInfo, false);
                // Only getIsBoss() == 1 shows the quota button; any other value hides it.
                buyQuotaBtn.setVisibility(profile.getIsBoss() == 1 ? View.VISIBLE : View.GONE);

                // Must be set before initMenu runs, because initMenu and the adapter choose rows
                // by it.
                mIsPublicTeacher = mProfile.getIsTeacher();
                addData();
                // A new adapter is built on each response so the rows follow the current teacher
                // flag and student code.
                mAdapter = new MenuAdapter(getActivity(), initMenu(), true, mIsPublicTeacher);
                mAdapter.setTextColor(getResources().getColor(R.color.color_course_list_course_name));
                mListView.setAdapter(mAdapter);
                mAdapter.setUserInfo(mUserInfo, mProfile.getNewMsgCount(), mProfile.getRemarkMsgCount());
                mAdapter.notifyDataSetChanged();
                // Stores getIsPublicTeacher under "isPublicTeacher", a different getter from the
                // getIsTeacher value that drives the menu here.
                SharedPreferencesUtil.newInstance(getContext()).putInt("isPublicTeacher", profile.getIsPublicTeacher());
                // From now on onResume refetches the profile each time the fragment comes back;
                // the flag is never reset.
                isLoadUserInfoSuccess = true;
            }
        }

        @Override
        public void onFailed(String message) {

        }
    };

    /**
     * Builds the target lists in row order, matching the removals in initMenu. The bind entry is
     * added only when the profile has no student code, so classes0 holds 14 entries without a code
     * and 13 with one, and classes one more each; the last entry is the WebViewActivity that
     * onItemClick treats as the help page.
     */
    private void addData() {
        classes = new ArrayList<>();
        classes.add(UserInfoActivity.class);
        classes.add(TeacherHomepageActivity.class);
        // The cached user's student code was just copied from this profile, so this check and the
        // one in initMenu agree.
        if (TextUtils.isEmpty(mProfile.getStudentCode())) {
            classes.add(BindStudentActivity.class);
        }

        classes.add(MymaterialActivity.class);
        classes.add(MySubcribeActivity.class);
        classes.add(BrowseHistoryActivity.class);
        classes.add(HistoryActivity.class);
        classes.add(CreditRecordActivity.class);
        classes.add(MyShareActivity.class);
        classes.add(TaskActivity.class);
        classes.add(DownloadActivity.class);
        classes.add(MessageNotifyActivity.class);
        classes.add(MyFollowingActivity.class);
        classes.add(MessageManagerActivity.class);
        classes.add(WebViewActivity.class);

        classes0 = new ArrayList<>();
        classes0.add(UserInfoActivity.class);
        if (TextUtils.isEmpty(mProfile.getStudentCode())) {
            classes0.add(BindStudentActivity.class);
        }

        classes0.add(MymaterialActivity.class);
        classes0.add(MySubcribeActivity.class);
        classes0.add(BrowseHistoryActivity.class);
        classes0.add(HistoryActivity.class);
        classes0.add(CreditRecordActivity.class);
        classes0.add(MyShareActivity.class);
        classes0.add(TaskActivity.class);
        classes0.add(DownloadActivity.class);
        classes0.add(MessageNotifyActivity.class);
        classes0.add(MyFollowingActivity.class);
        classes0.add(MessageManagerActivity.class);
        classes0.add(WebViewActivity.class);
    }

    /**
     * Receives the uploaded avatar URL. Appending the current time as a query string makes the
     * address differ on each upload, so the image loader fetches anew instead of reusing a cached
     * image of the same URL.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url = String.valueOf(msg.obj);
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, url + "?" + System.currentTimeMillis());
            simpleDraweeView.invalidate();
        }
    };

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_personal_center;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements OnLogoutListener is kept; otherwise logout still clears data
        // but skips the block that hides the buttons and sets isLogout.
        if (context instanceof OnLogoutListener) {
            this.onLogoutListener = (OnLogoutListener) context;
        }
    }

    @Override
    public void initFragmentView(View contentView) {
        mListView.setOnItemClickListener(this);

        // Reads the cached user from the local database; null means nobody is logged in, and the
        // header is shown either way.
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        mHeader.setAvatarClickListnenr(this);
        mHeader.showData(mUserInfo, false);
        if (null != mUserInfo) {
            mPicktureName = mUserInfo.getId() + ".png";
            logoutBtn.setVisibility(View.VISIBLE);
            btn_log_off.setVisibility(View.VISIBLE);
        } else {
            logoutBtn.setVisibility(View.GONE);
            btn_log_off.setVisibility(View.GONE);
        }

        mUserInfoLogic = new UserInfoLogic(getContext());

        // The check avoids registering twice when the view is rebuilt, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (mNetworkConnected && (null != mUserInfo)) {
            mUserInfoLogic.getProfile(false, onResponseListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first successful profile response, resuming does nothing here.
        if (isLoadUserInfoSuccess) {
            loadData();
        }
    }

    /**
     * Builds rows from two parallel resource arrays, resolving icon names to mipmap ids (an
     * unknown name gives 0); the title array needs at least as many entries as the icon array. For
     * a non-teacher, index 1 (teacher homepage) is removed, and with a student code index 1 again
     * (the bind row, shifted down). For a teacher with a student code, index 2 (bind) is removed.
     * With N array entries, a non-teacher with a code gets N-2 rows and a teacher without one
     * keeps N.
     */
    private List<Menu> initMenu() {
        String[] icons = getResources().getStringArray(R.array.person_center_icon);
        String[] titles = getResources().getStringArray(R.array.person_center_title);
        List<Menu> menus = new ArrayList<>();
        for (int i = 0, count = icons.length; i < count; i++) {
            Menu menu = new Menu();
            menu.menuIconResId = getResources().getIdentifier(icons[i], "mipmap", getActivity().getPackageName());
            menu.menuTitle = titles[i];
            menus.add(menu);
        }
        if (mIsPublicTeacher == 0) {
            menus.remove(1);
            if (!TextUtils.isEmpty(mUserInfo.getStudentCode())) {
                menus.remove(1);
            }
        } else {
            if (!TextUtils.isEmpty(mUserInfo.getStudentCode())) {
                menus.remove(2);
            }
        }
        return menus;
    }

    @OnClick(R.id.btn_pay)
    public void onPayClick(Button button) {
        PayAmountActivity.openActivity(getActivity(), button.getText().toString(), ProductType.STUDENT_BUY_CREDITS.getValue());
    }

    @OnClick(R.id.btn_buy_quota)
    public void onBuyQuotaClick(View view) {
        // The profile holds no count of the org's places, so the screen starts from 0.
        QuotaActivity.openActivity(getActivity(), 0);
    }

    @OnClick(R.id.ll_feedback)
    public void gotoFeekback(View view) {
        // The target screen gets its title from the extra.
        startActivity(new Intent(getContext(), FeedbackActivity.class).putExtra("title", getString(R.string.person_center_title_feedback)));
    }

    @OnClick(R.id.ll_topics)
    public void gotoTopics(View view) {
        TopicsActivity.Companion.openActivity(getContext());
    }

    @OnClick(R.id.ll_setting)
    private void gotoSetting(View view) {
        startActivity(new Intent(getContext(), SettingActivity.class).putExtra("title", getString(R.string.person_center_title_setting)));
    }

    @OnClick(R.id.ll_about_app)
    private void gotoAbout(View view) {
        startActivity(new Intent(getContext(), AboutAppActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("devuser", "position : " + position);
        if (mIsPublicTeacher == 0) {
            if (position <= classes0.size()) {
                // The last row is the help page; with 13 entries in classes0, position 12 opens
                // it. It is checked before the login test, so it also opens for a logged-out user.
                if (position == classes0.size() - 1) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://help.example/api/common/help").putExtra("isGuideline", true));
                    return;
                }

                if ((null == mUserInfo) || isLogout) {
                    showToast(getString(R.string.unlogin));
                    return;
                }

                // Row item and list entry share the position, which holds because initMenu and
                // addData remove the same entries.
                Menu menu = (Menu) parent.getItemAtPosition(position);
                Intent i = new Intent(getActivity(), classes0.get(position));
                // The sign-in state goes to the task screen, wherever the bind entry puts it.
                if (classes0.get(position) == TaskActivity.class) {
                    i.putExtra("isfirstIn", WxApplication.newInstance().getUserInfo().getStatuSignin());
                }
                i.putExtra("title", menu.menuTitle);
                i.putExtra("newMsgCount", mProfile.getNewMsgCount());
                startActivity(i);
            }
        } else {
            if (position <= classes.size()) {
                // Teacher branch: the same rules as above, on the list that includes the teacher
                // homepage.
                if (position == classes.size() - 1) {
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", "https://help.example/api/common/help").putExtra("isGuideline", true));
                    return;
                }
                if ((null == mUserInfo) || isLogout) {
                    showToast(getString(R.string.unlogin));
                    return;
                }

                Menu menu = (Menu) parent.getItemAtPosition(position);
                Intent i = new Intent(getActivity(), classes.get(position));
                if (classes.get(position) == TaskActivity.class) {
                    i.putExtra("isfirstIn", WxApplication.newInstance().getUserInfo().getStatuSignin());
                }
                i.putExtra("title", menu.menuTitle);
                i.putExtra("newMsgCount", mProfile.getNewMsgCount());
                startActivity(i);
            }
        }

    }

    @OnClick(R.id.btn_log_off)
    public void btnLogOffClick(View view) {
        LogOffActivity.Companion.openActivity(getContext());
    }

    @OnClick(R.id.btn_logout)
    public void logoutClick(View view) {
        // Asks for confirmation first; cancel dismisses without any call.
        new MessageBox.Builder(getActivity())
                .setMessage(R.string.logout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                    @Override
                    public void onClick(MessageBoxInterface mbi) {
                        // Local cleanup runs on both success and failure, so the user is logged
                        // out on the device even if the server call fails; only success also logs
                        // out of the chat client.
                        new LoginLogic(getActivity(), null).logout(new ResponseListener<Object>() {

                            @Override
                            public void onFailed(String message) {
                                deleteUserInfo();
                            }

                            @Override
                            public void onSuccess(int code, Object o) {
                                deleteUserInfo();
                                disconnectRongYun();
                            }

                            private void deleteUserInfo() {
                                // Removes every stored user record, so the next loadData finds no
                                // user and makes no request.
                                DBFactory.getInstance().getUserInfoDb().deleteAll();
                                if (null != onLogoutListener) {
                                    onLogoutListener.onLogout();
                                    isLogout = true;
                                    logoutBtn.setVisibility(View.GONE);
                                    btn_log_off.setVisibility(View.GONE);
                                    buyQuotaBtn.setVisibility(View.GONE);
                                }

                                // Tells other subscribers that the user data changed.
                                EventBus.getDefault().post(new UpdateUserInfoEvent());

                                SharedPreferencesUtil util = SharedPreferencesUtil.newInstance(getContext());
                                // After a third-party login, the flag is cleared and the QQ and
                                // WeChat authorizations are revoked through the Umeng share SDK;
                                // the result callbacks are empty.
                                boolean isLoginByOtherWay = util.getBoolean("isFromOtherwayLogin");
                                if (isLoginByOtherWay) {
                                    util.putBoolean("isFromOtherwayLogin", false);
                                    UMShareAPI.get(getContext()).deleteOauth(getActivity(), SHARE_MEDIA.QQ, mUMAuthListener);
                                    UMShareAPI.get(getContext()).deleteOauth(getActivity(), SHARE_MEDIA.WEIXIN, mUMAuthListener);
                                }

                                // The adapter is null when no profile has loaded yet.
                                if (null != mAdapter) {
                                    mAdapter.setUserInfo(null, 0, 0);
                                    mAdapter.notifyDataSetChanged();
                                }
                                mHeader.showData(null, false);
                                // Clearing the token on the application object ends the session
                                // for requests made through it.
                                WxApplication.newInstance().setToken(null);
                            }
                        });
                    }
                }).create().show();
    }

    private void disconnectRongYun() {
        // Logs out of the RongCloud chat client.
        RongIMClient.getInstance().logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("PersonCenterFragment", "requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == REQUEST_CODE_TACK_PICTURE) {
                    // Decodes the full image the camera wrote to mImageUri, which openCamera set
                    // before launching it.
                    Bitmap bm = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(mImageUri));
                    createThumbnal(bm);
                } else if (requestCode == REQUEST_CODE_BROWSE_PHOTO) {
                    Log.e("PersonCenterFragment", "获取相册图片路径");
                    Uri uri = data.getData();
                    // The gallery returns the picked image's URI in the result data.
                    Bitmap mBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                    createThumbnal(mBitmap);
                } else if (requestCode == Crop.REQUEST_CROP) {
                    // result of the crop screen
                    Log.e("PersonCenterFragment", "获取裁剪图片路径");
                    // The crop wrote its result to outUri, which is uploaded now.
                    uploadUserIcon(outUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * A null bitmap does nothing. Otherwise it is scaled and center-cropped to 360x360, saved
     * under mPicktureName, and handed to the crop screen with outUri as the target; the source
     * bitmap is recycled even when saving fails.
     */
    private void createThumbnal(Bitmap photo) {
        if (null != photo) {
            Bitmap mBitmap = ThumbnailUtils.extractThumbnail(photo, 360, 360);
            String savePath = AppUtils.getHeaderIconSavePath(getActivity());
            Log.e("PersonCenterFragment", mPicktureName);
            String picPath = StringUtils.saveBitmap(mBitmap, savePath, mPicktureName);
            if (!TextUtils.isEmpty(picPath)) {
                Uri fileUri = Uri.fromFile(new File(picPath));
                if (null != fileUri) {
                    cropPhoto(fileUri, outUri);
                }
            }

            photo.recycle();
        }
    }

    /**
     * Camera output URI: a content URI from FileProvider on API 24 and up, a file URI below; read
     * when the camera result arrives.
     */
    private Uri mImageUri;

    /**
     * The 120 by 120 aspect with asSquare forces a square crop; the crop is started from the
     * activity with Crop.REQUEST_CROP as its request code.
     */
    public void cropPhoto(Uri imageUri, Uri outUri) {
        new Crop(imageUri).output(outUri).withAspect(120, 120).asSquare().start(getActivity());
    }

    private void uploadUserIcon(Uri outUri) {
        if (mNetworkConnected) {
            String imagePath = outUri.toString().replace(outUri.getScheme() + "://", "");
            mUserInfoLogic.uploadportrait(imagePath, upLoadOnResponseListener);
        }
    }

    private ResponseListener<String> upLoadOnResponseListener = new ResponseListener<String>() {

        // At most one progress HUD per upload; it is nulled after finish or failure so the next
        // upload shows a fresh one.
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (null == mSVProgressHUD) {
                mSVProgressHUD = new SVProgressHUD(getContext());
                mSVProgressHUD.showWithStatus("正在获取数据...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if (null != mSVProgressHUD && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int code, String url) {
            showToast(R.string.upload_user_icon_success);

            // Stores the new face URL in the cached user and the database so later screens and
            // restarts show it.
            mUserInfo.setFace(url);
            DBFactory.getInstance().getUserInfoDb().saveUserInfo(mUserInfo);

            // The view update goes through mHandler, whose queue belongs to the thread that
            // created the fragment.
            Message msg = mHandler.obtainMessage();
            msg.obj = url;
            mHandler.sendMessage(msg);

            EventBus.getDefault().post(new UpdateUserInfoEvent());
        }

        @Override
        public void onFailed(String error) {
            showToast(error);

            if (null != mSVProgressHUD && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
    };


    @Override
    public void onDestroy() {
        // Drops views, listeners and data so the destroyed fragment holds no references to them.
        classes = null;
        classes0 = null;
        mListView = null;
        upLoadOnResponseListener = null;
        onResponseListener = null;
        mHandler = null;
        mListView = null;
        logoutBtn = null;
        btn_log_off = null;
        mPicktureName = null;
        simpleDraweeView = null;
        mUserInfo = null;
        mAdapter = null;
        mUserInfoLogic = null;
        onLogoutListener = null;
        this.mProfile = null;
        // Unregistered before super.onDestroy so no event handler runs against the fields just
        // nulled.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void callback(SimpleDraweeView simpleDraweeView) {
        // Ignored once the fragment is detached; a logged-out user gets a message instead of the
        // dialog.
        if (getContext() == null) {
            return;
        }
        if ((null == mUserInfo) || isLogout) {
            showToast(getString(R.string.unlogin));
            return;
        }
        this.simpleDraweeView = simpleDraweeView;
        // The name is refreshed from the current user id, since a different account may have
        // logged in since the view was built.
        mPicktureName = mUserInfo.getId() + ".png";
        openDialog();
    }

    /**
     * Offers camera or gallery. Both need external storage and, on API 23 and up, a runtime
     * permission check; below 23 they open directly.
     */
    private void openDialog() {
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.share_dialog);
        dialog.setFirstButtonClickListener(R.string.btn_take_picture, new SelectDialog.OnClickListener() {
            @Override
            public void OnClick(View v) {
                if (AppUtils.isSdCardExist()) {
                    // Without braces, the first else belongs to the permission check and the
                    // second to the version check. Only the camera permission is checked, but
                    // storage and camera are both requested.
                    if (Build.VERSION.SDK_INT >= 23)
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                    REQUEST_CODE_OPEN_CAMERA);
                        } else {
                            openCamera();
                        }
                    else
                        openCamera();
                } else {
                    showToast(R.string.sd_card);
                }
            }
        });
        dialog.setSecondButtonClickListener(R.string.btn_browe_photo, new SelectDialog.OnClickListener() {
            @Override
            public void OnClick(View v) {
                if (AppUtils.isSdCardExist()) {
                    // The gallery path checks and requests only write storage, under
                    // READ_EXTERNAL_REQUEST_CODE.
                    if (Build.VERSION.SDK_INT >= 23)
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    READ_EXTERNAL_REQUEST_CODE);
                        } else {
                            openPhoto();
                        }
                    else
                        openPhoto();
                } else {
                    showToast(R.string.sd_card);
                }
            }
        });
        dialog.show();
    }

    /**
     * Starts only when some app can handle image capture. If the temp file cannot be created,
     * nothing starts.
     */
    private void openCamera() {
        if (null == getActivity())
            return;
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The timestamp keeps temp file names unique, for example "JPEG_<stamp>_" plus random
            // digits plus ".jpg".
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File directory = new File(AppUtils.getAppPath(getContext()));
            File file = null;
            try {
                file = File.createTempFile(imageFileName, ".jpg", directory);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != file) {
                // From API 24 a file URI passed to another app throws FileUriExposedException, so
                // a FileProvider content URI is used there.
                if (Build.VERSION.SDK_INT >= 24) {
                    mImageUri = FileProvider.getUriForFile(getActivity(), FILE_PROVIDER_AUTHORITY, file);
                } else {
                    mImageUri = Uri.fromFile(file);
                }

                // The crop target is prepared now, and its parent directory is created if missing,
                // so the crop step can write to it.
                File outFile = new File(AppUtils.getCropHeaderIconSavePath(getActivity())
                        + mPicktureName);
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }
                outUri = Uri.fromFile(outFile);

                // The camera writes the full image to mImageUri and returns no bitmap in the
                // result data.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
                startActivityForResult(cameraIntent, REQUEST_CODE_TACK_PICTURE);
            }
        }
    }

    private void openPhoto() {
        // Sets the crop target before the gallery opens, because createThumbnal reads outUri when
        // the pick returns.
        File outFile = new File(AppUtils.getCropHeaderIconSavePath(getActivity()) + mPicktureName);
        if (!outFile.getParentFile().exists()) {
            outFile.getParentFile().mkdirs();
        }
        outUri = Uri.fromFile(outFile);

        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Started from the activity rather than from the fragment, so the result is delivered to
        // the activity's onActivityResult.
        getActivity().startActivityForResult(
                intent, REQUEST_CODE_BROWSE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            // Result indices follow the permission array in openCamera: index 0 is storage and
            // index 1 is camera. The camera opens once the camera permission was granted.
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                showToast("您拒绝APP使用相机");
            }
        } else if (requestCode == WRITE_EXTERNAL_REQUEST_CODE) {
            // Reopens the choice dialog when storage access is granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openDialog();
            } else {
                showToast("您拒绝访问SD卡权限");
            }
        } else if (requestCode == READ_EXTERNAL_REQUEST_CODE) {
            // An empty result array, which Android delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhoto();
            } else {
                showToast("您拒绝访问SD卡权限");
            }
        }
    }

    /**
     * Implemented by the host activity; onLogout is called after a local logout or a ReLoginEvent.
     */
    public interface OnLogoutListener {
        void onLogout();

        void upDateAccountInfo(UserInfo userInfo);
    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread; any message event refetches
     * the profile.
     */
    public void onEventMainThread(com.telsatix.weixuezhubao.personal.model.Message info) {
        if (info != null) {
            loadData();
        }
    }

    /**
     * Resets the screen as a logout does, but leaves the stored user, the header and the token as
     * they are.
     */
    public void onEventMainThread(ReLoginEvent event) {
        if (event != null) {
            if (null != onLogoutListener) {
                onLogoutListener.onLogout();
                isLogout = true;
                logoutBtn.setVisibility(View.GONE);
                btn_log_off.setVisibility(View.GONE);
                buyQuotaBtn.setVisibility(View.GONE);
            }

            EventBus.getDefault().post(new UpdateUserInfoEvent());

            if (null != mAdapter) {
                mAdapter.setUserInfo(null, 0, 0);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the account buttons again and refetches; the quota button waits for the profile's boss
     * flag.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            logoutBtn.setVisibility(View.VISIBLE);
            btn_log_off.setVisibility(View.VISIBLE);
            isLogout = false;
            loadData();
        }
    }

    /**
     * Set by the first successful profile response and never reset; onResume checks it.
     */
    boolean isLoadUserInfoSuccess = false;

    /**
     * Needed by deleteOauth; every callback is empty, so the outcome of revoking third-party
     * access is ignored.
     */
    UMAuthListener mUMAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
}
