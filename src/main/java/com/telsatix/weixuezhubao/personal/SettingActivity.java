/*
 * Shows the account settings screen: app version, cache size, which QQ, WeChat and phone accounts
 * are bound, and a pair of icons driven by the profile's insideTopic value. initView reads stored
 * login flags to hide rows, then starts two server requests through SettingLogic and UserInfoLogic
 * whose listeners fill in the bound accounts and the icons. Binding a QQ or WeChat account runs in
 * three stages: Umeng OAuth, a platform-info request, then SettingLogic.bindAccount. A
 * CorrelationSuccessEvent arriving over EventBus reloads the bound accounts. initView must run
 * before any click or callback because it creates the logic objects, and onDestroy unregisters
 * from EventBus and drops the references.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.firtAppInfo.helper.FirtAppInfoHelper;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.logic.SettingLogic;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.personal.model.CorrelationSuccessEvent;
import com.telsatix.weixuezhubao.personal.model.Profile;
import com.telsatix.weixuezhubao.personal.model.RelationAccount;
import com.telsatix.weixuezhubao.updateApk.UpdateApkHelper;
import com.telsatix.weixuezhubao.utils.AppUtils;
import com.telsatix.weixuezhubao.utils.DataCleanManager;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.tv_version)
    private TextView tvVersion;

    private SettingLogic logic;

    /**
     * Static, so the static nested CleanCacheAsyncTask can write the new size into it after
     * clearing; onDestroy sets it back to null.
     */
    @ViewInject(R.id.tv_cache_data)
    private static TextView tvCacheData;

    @ViewInject(R.id.iv_ios_loss)
    private ImageView iv_ios_loss;

    @ViewInject(R.id.rl_correlation_phone)
    private RelativeLayout mRlCorrelationPhone;

    @ViewInject(R.id.rl_correlation_wechat)
    private RelativeLayout mRlCorrelationWechat;

    @ViewInject(R.id.rl_correlation_qq)
    private RelativeLayout mRlCorrelationQQ;

    /**
     * SettingActivity$$ViewBinder assigns these three package-private labels rather than
     * ViewInject, and getRelationAccountResponseListener writes the bound accounts into them.
     */
    TextView mTvCorrelationPhoneRes;

    TextView mTvCorrelationWechatRes;

    TextView mTvCorrelationQqRes;

    private UMShareAPI umShareAPI;
    /**
     * Set by the WeChat or QQ click handler just before OAuth starts, and read again in
     * umAuthListener to request that same platform's user info.
     */
    private SHARE_MEDIA platform;

    @ViewInject(R.id.iv_ios_open)
    private ImageView iv_ios_open;

    /**
     * Taken from WxApplication at the end of initView; the profile listener stores the current
     * insideTopic on it.
     */
    private UserInfo mUserInfo;

    private UserInfoLogic mUserInfoLogic;

    /**
     * Maps the profile's insideTopic to the icon pair: 0 shows iv_ios_open and hides iv_ios_loss,
     * and 1 does the reverse. Any other value, or a null response, changes neither the icons nor
     * mUserInfo.
     */
    private ResponseListener<Profile> getProfileResponseListener = new ResponseListener<Profile>() {
        @Override
        public void onSuccess(int totalSize, Profile response) {
            if (null != response) {
                int insideTopic = response.getInsideTopic();
                if (insideTopic == 0) {
                    mUserInfo.setInsideTopic(insideTopic);
                    iv_ios_open.setVisibility(View.VISIBLE);
                    iv_ios_loss.setVisibility(View.GONE);
                }
                if (insideTopic == 1) {
                    mUserInfo.setInsideTopic(insideTopic);
                    iv_ios_open.setVisibility(View.GONE);
                    iv_ios_loss.setVisibility(View.VISIBLE);
                }
            }
        }

        // A failed profile request leaves the icons as they were.
        @Override
        public void onFailed(String errorMsg) {
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_setting;
    }

    @ViewInject(R.id.rl_change_password)
    private RelativeLayout rlChangePsd;

    /**
     * Steps run in a fixed order: each logic object is created before the request that uses it,
     * and the EventBus registration here is undone in onDestroy.
     */
    @Override
    public void initView() {
        // Any exception in this block, for example from reading the cache size, skips the
        // remaining lines of the block but not the rest of initView.
        try {
            Intent intent = getIntent();
            getCustomTitleView().setText(intent.getStringExtra("title"));
            // Replaces the #version# token in the resource text with "v " plus the version name,
            // so a version name of 1.2.0 becomes "v 1.2.0".
            tvVersion.setText(getString(R.string.activity_setttinscheck_version).replace("#version#", "v " + AppUtils.getVersionName(this)));
            tvCacheData.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Users flagged as having logged in another way get no change-password row.
        if (SharedPreferencesUtil.newInstance(this).getBoolean("isFromOtherwayLogin") == true) {
            rlChangePsd.setVisibility(View.GONE);
        }

        logic = new SettingLogic(this);

        mUserInfoLogic = new UserInfoLogic(this);

        //获取已经绑定的关系账户
        logic.getRelationAccountParams(getRelationAccountResponseListener);

        // Hides the binding row for the account type used to log in: 1 hides QQ, 2 hides WeChat, 4
        // hides phone. Any other stored value leaves all three rows as the layout defines them.
        int otherLoginType = SharedPreferencesUtil.newInstance(SettingActivity.this).getInt("otherLoginType");
        switch (otherLoginType) {
            case 1://qq
                mRlCorrelationPhone.setVisibility(View.VISIBLE);
                mRlCorrelationQQ.setVisibility(View.GONE);
                mRlCorrelationWechat.setVisibility(View.VISIBLE);
                break;
            case 2://微信
                mRlCorrelationPhone.setVisibility(View.VISIBLE);
                mRlCorrelationQQ.setVisibility(View.VISIBLE);
                mRlCorrelationWechat.setVisibility(View.GONE);
                break;
            case 4://手机号码
                mRlCorrelationPhone.setVisibility(View.GONE);
                mRlCorrelationQQ.setVisibility(View.VISIBLE);
                mRlCorrelationWechat.setVisibility(View.VISIBLE);
                break;
        }

        umShareAPI = UMShareAPI.get(this);
        Config.dialogSwitch = false;

        // Registration lets onEventMainThread receive CorrelationSuccessEvent; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);

        getProfile();

        mUserInfo = WxApplication.newInstance().getUserInfo();
    }

    /**
     * Requests the profile with false as the first argument; getProfileResponseListener handles
     * the reply, so the icons update asynchronously.
     */
    private void getProfile() {
        mUserInfoLogic.getProfile(false, getProfileResponseListener);
    }


    /**
     * xUtils routes clicks on every listed id here; each case either opens a page or sends a
     * request whose listener refreshes the screen.
     */
    @OnClick({
            R.id.rl_change_system_setting,
            R.id.rl_open_private_url,
            R.id.rl_personal_info,
            R.id.rl_open_userTerms_url,
            R.id.rl_open_third_party_providers,
            R.id.rl_open_third_party_sdk,
            R.id.iv_ios_open,
            R.id.iv_ios_loss
    })
    public void handonClick(View view) {
        switch (view.getId()) {

            // Opens the system details page for this app's own package, addressed by a package:
            // URI.
            case R.id.rl_change_system_setting:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;

            case R.id.rl_open_private_url:
                FirtAppInfoHelper.INSTANCE.openPrivateUrl(this);
                break;

            case R.id.rl_personal_info:
                FirtAppInfoHelper.INSTANCE.openPersonalInfoUrl(this);
                break;

            case R.id.rl_open_userTerms_url:
                FirtAppInfoHelper.INSTANCE.openUserUrl(this);
                break;

            case R.id.rl_open_third_party_providers:
                FirtAppInfoHelper.INSTANCE.openThirdPartyProvidersUrl(this);
                break;

            case R.id.rl_open_third_party_sdk:
                FirtAppInfoHelper.INSTANCE.openThirdPartySdkUrl(this);
                break;

            // The icon click does not swap the icons itself; its listener reloads the profile, so
            // the icons follow the insideTopic value the server returns.
            case R.id.iv_ios_open: {
                logic.setMsgtoPiceditParams(1, 1, loseResponseListener);
                break;
            }

            case R.id.iv_ios_loss: {
                logic.setMsgtoPiceditParams(1, 0, openOnResponseListener);
                break;
            }

        }
    }

    /**
     * Both toggle listeners only refetch the profile on success and do not override onFailed.
     */
    private ResponseListener<Object> loseResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object response) {
            getProfile();
        }
    };

    private ResponseListener<Object> openOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object response) {
            getProfile();
        }
    };

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name; any non-null
     * event reloads the bound accounts so a newly bound label appears.
     */
    public void onEventMainThread(CorrelationSuccessEvent event) {
        if (event != null) {
            logic.getRelationAccountParams(getRelationAccountResponseListener);
        }
    }

    /**
     * Fits the single-View signature Android requires for a layout android:onClick handler. The
     * password page opens only when the local database holds a user; otherwise a not-logged-in
     * toast is shown.
     */
    public void updatePasswordClick(View view) {
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo != null) {
            Intent intent = new Intent(SettingActivity.this, UpdatePasswordActivity.class);
            startActivity(intent);
        } else {
            showToast(R.string.unlogin);
        }
    }

    /**
     * Only shows a toast with a fixed message; no setting page is opened.
     */
    public void videoSettins(View view) {
        showToast("开发中");
    }

    /**
     * Starts a new task on each click; the task clears the cache off the main thread and then
     * refreshes tvCacheData.
     */
    public void claerCache(View view) {
        CleanCacheAsyncTask task = new CleanCacheAsyncTask(SettingActivity.this);
        task.execute();
    }

    /**
     * Static nested, so it holds no implicit reference to the activity beyond the Context it is
     * given; it reaches the size label through the static field.
     */
    static class CleanCacheAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private SVProgressHUD svProgressHUD;
        private Context context;

        public CleanCacheAsyncTask(Context context) {
            this.context = context;
        }

        /**
         * Runs on the main thread before the background work, so the progress HUD is visible while
         * clearing runs.
         */
        @Override
        protected void onPreExecute() {
            svProgressHUD = new SVProgressHUD(context);
            svProgressHUD.showWithStatus("正在消除缓存...");
        }

        /**
         * An exception from clearing is printed and reported as false, the same as an unsuccessful
         * clear.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean success = false;
            try {
                success = DataCleanManager.clearAllCache(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        /**
         * Back on the main thread, the HUD is dismissed if still showing and dropped. The cache
         * size is reread only when clearing succeeded, so a failed clear leaves the old figure.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            if (svProgressHUD != null && svProgressHUD.isShowing()) {
                svProgressHUD.dismiss();
            }
            svProgressHUD = null;

            if (success == true) {
                try {
                    tvCacheData.setText(DataCleanManager.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void aboutVke(View view) {
        Intent intent = new Intent(SettingActivity.this, AboutAppActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the phone-binding page with its title passed as the "title" extra.
     */
    public void correlationPhoneClick(View view) {
        Intent intent = new Intent(SettingActivity.this, CorrelationPhoneActivity.class);
        intent.putExtra("title", getString(R.string.person_center_setting_correlation_phonenum));
        startActivity(intent);
    }

    /**
     * WeChat and QQ binding share umAuthListener; platform records which one was chosen so the
     * follow-up info request targets it.
     */
    public void correlationWeChatClick(View view) {
        platform = SHARE_MEDIA.WEIXIN;
        umShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    public void correlationQQClick(View view) {
        platform = SHARE_MEDIA.QQ;
        umShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    /**
     * First stage of binding: on successful OAuth it asks Umeng for the same platform's user info,
     * delivered to umAuthListnenrInfo; errors and cancels only show a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("tag", "授权成功");
            Log.e("888888", "share_media ++++++++ = " + new Gson().toJson(share_media) + "i = " + i);
            // umShareAPI is null after onDestroy, so a late callback skips the info request.
            if (umShareAPI != null) {
                umShareAPI.getPlatformInfo(SettingActivity.this, platform, umAuthListnenrInfo);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("取消授权");
        }
    };

    /**
     * Login type code sent to bindAccount: 1 QQ, 2 WeChat, 3 Sina. It keeps its last value,
     * initially -1, when the platform name matches none of these.
     */
    private int otherWayType = -1;

    /**
     * Second stage: copies the platform's id, name and avatar URL into strings that default to
     * empty when a key is missing or empty, then sends them to bindAccount. unionid is filled only
     * for WeChat, and for Sina the id comes from the uid key.
     */
    private UMAuthListener umAuthListnenrInfo = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e(getClass().getSimpleName(), "share_media = " + new Gson().toJson(share_media) + "i = " + i);

            String userName = "", headerImage = "", openid = "", unionid = "";

            // 1: QQ, 2: WeChat, 3: Sina
            if (share_media.toString().equalsIgnoreCase("QQ")) {
                otherWayType = 1;
                openid = TextUtils.isEmpty(map.get("openid")) ? "" : map.get("openid");
                userName = TextUtils.isEmpty(map.get("screen_name")) ? "" : map.get("screen_name");
                headerImage = TextUtils.isEmpty(map.get("profile_image_url")) ? "" : map.get("profile_image_url");
            } else if (share_media.toString().equalsIgnoreCase("WEIXIN")) {
                openid = TextUtils.isEmpty(map.get("openid")) ? "" : map.get("openid");
                unionid = TextUtils.isEmpty(map.get("unionid")) ? "" : map.get("unionid");
                userName = TextUtils.isEmpty(map.get("screen_name")) ? "" : map.get("screen_name");
                headerImage = TextUtils.isEmpty(map.get("profile_image_url")) ? "" : map.get("profile_image_url");
                otherWayType = 2;
            } else if (share_media.toString().equalsIgnoreCase("SINA")) {
                openid = TextUtils.isEmpty(map.get("uid")) ? "" : map.get("uid");
                userName = TextUtils.isEmpty(map.get("screen_naem")) ? "" : map.get("screen_naem");
                headerImage = TextUtils.isEmpty(map.get("profile_image_url")) ? "" : map.get("profile_image_url");
                otherWayType = 3;
            }
            // logic is null after onDestroy, so a callback arriving then sends nothing.
            if (logic != null) {
                logic.bindAccount(otherWayType, openid, unionid, userName, headerImage, null, null, null, onResponseListener);
            }
        }

        // Errors and cancels at this stage end the flow silently.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * Third stage: shows a HUD while the bind request runs, opens CorrelationSuccessActivity on
     * success, or shows the server's error message as a toast.
     */
    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {
        private SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(SettingActivity.this);
                mSVProgressHUD.showWithStatus("正在绑定...");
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
        public void onSuccess(int totalSize, Object response) {
            Intent correlationSuccessIntent = new Intent(SettingActivity.this, CorrelationSuccessActivity.class);
            startActivity(correlationSuccessIntent);
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };

    /**
     * Unregisters from EventBus to match initView's register, then nulls references; the null
     * checks on umShareAPI and logic in the auth listeners depend on this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        tvVersion = null;
        logic = null;
        tvCacheData = null;
        umShareAPI = null;
        platform = null;
        umAuthListener = null;
        umAuthListnenrInfo = null;

        EventBus.getDefault().unregister(this);
    }

    /**
     * Passes the clicked view on to UpdateApkHelper, which performs the version check.
     */
    public void checkVersion(View view) {
        UpdateApkHelper.checkVersion(this, view);
    }

    @Override
    public boolean isShowNetworkTip() {
        return false;
    }

    /**
     * Fills the bound-account labels. The response is a JSON array parsed with Gson into
     * RelationAccount objects, and entries are applied in order, so a later entry with the same
     * loginType overwrites an earlier label.
     */
    private ResponseListener<String> getRelationAccountResponseListener = new ResponseListener<String>() {
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(SettingActivity.this);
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
        public void onSuccess(int totalSize, String response) {
            Gson gson = new Gson();
            List<RelationAccount> relationAccounts = gson.fromJson(response, new TypeToken<List<RelationAccount>>() {
            }.getType());
            for (int i = 0; i < relationAccounts.size(); i++) {
                handleBinding(relationAccounts.get(i).getLoginType(), relationAccounts.get(i).getNickName(), relationAccounts.get(i).getAccount());
            }

        }

        // Receives the nickname as openId: the QQ (1) and WeChat (2) labels show the nickname,
        // phone (4) shows the account, and each bound row is made unclickable. Other loginType
        // values are ignored.
        private void handleBinding(int loginType, String openId, String account) {
            switch (loginType) {
                case 1://qq
                    mTvCorrelationQqRes.setText(openId);
                    mRlCorrelationQQ.setClickable(false);
                    break;
                case 2://微信
                    mTvCorrelationWechatRes.setText(openId);
                    mRlCorrelationWechat.setClickable(false);
                    break;
                case 4://手机号码
                    mTvCorrelationPhoneRes.setText(account);
                    mRlCorrelationPhone.setClickable(false);
                    break;

            }
        }

        // Failure only shows the message as a toast; the labels keep whatever they showed before.
        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };

}
