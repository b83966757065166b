/*
 * Loads the signed-in user's profile from the server into editable fields, lets the user pick
 * gender, birthday and province/city through popup widgets, checks the fields in a fixed order and
 * submits the profile through UserInfoLogic. initView creates the logic object and registers on
 * EventBus, then loadData fetches the profile only when a network is available. ProfileCallBack
 * fills the views and the shared region and default-date fields, which the pickers and the save
 * path then read and overwrite. After a successful save, SaveProfileCallBack writes the form
 * values into the local user record, posts UpdateUserInfoEvent and closes the screen. A LoginEvent
 * either reloads the data or closes the screen.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.model.UpdateUserInfoEvent;
import com.telsatix.weixuezhubao.login.enums.Gender;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.personal.model.Profile;
import com.telsatix.weixuezhubao.personal.model.Region;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.IDCardValidate;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.widget.DateTimeDialog;
import com.telsatix.weixuezhubao.widget.GenderPopupWindow;
import com.telsatix.weixuezhubao.widget.addressdialog.AddressDialog;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 保存用户信息的界面
 */
public class UserInfoActivity extends BaseActivity {

    @ViewInject(R.id.edt_nickname)
    private EditText nicknameEdt;
    @ViewInject(R.id.edt_realname)
    private EditText realnameEdt;
    @ViewInject(R.id.edt_phonenumber)
    private EditText phonenumberEdt;
    @ViewInject(R.id.edt_email)
    private EditText emailEdt;
    @ViewInject(R.id.tv_sex)
    private TextView sexTv;
    @ViewInject(R.id.tv_birthday)
    private TextView birthdayTv;
    @ViewInject(R.id.edt_idnumber)
    private EditText idnumberEdt;
    @ViewInject(R.id.tv_address)
    private TextView addressTv;
    @ViewInject(R.id.btn_save_userinfo)
    private Button btnSave;
    /**
     * 省
     */
    private Region mProvice;
    /**
     * 市
     */
    private Region mCity;
    /**
     * 性别
     */
    private GenderPopupWindow.Gender mGender = GenderPopupWindow.Gender.UNKNOWN;
    /**
     * Created lazily on the first sex click and then reused; its item listener is set again on
     * every click.
     */
    private GenderPopupWindow popupWindow;
    /**
     * Created lazily on the first address click and reused, so it can show the previous selection
     * again.
     */
    private AddressDialog dialog;
    /**
     * Created once as an anonymous subclass whose default getters read the mDefault fields when
     * called, so each showing uses the latest defaults.
     */
    private DateTimeDialog dateTimeDialog;
    /**
     * The post and current work-shop fields are required on save and sent to the server, but the
     * success callback does not write them into the local user record.
     */
    @ViewInject(R.id.edt_post)
    private EditText postedt;
    @ViewInject(R.id.edt_now_work)
    private EditText workEdt;

    /**
     * 默认的日期时间
     */
    private
    int mDefaultYear = 1990; // 格式为：yyyy
    /**
     * birthdayClick and ProfileCallBack store this zero-based, as Calendar.MONTH does, so the
     * initial 0 means January.
     */
    private int mDefaultMonth = 0; // 格式为：M
    private int mDefaultDay = 1; // 格式为：dd

    /**
     * 用来管理用户信息的接口类
     */
    private UserInfoLogic mUserInfoLogic;


    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        // Uses the "title" extra when it is non-empty; otherwise the standard user-info title
        // resource.
        String title = TextUtils.isEmpty(intent.getStringExtra("title"))?getString(R.string.person_center_title_user_info):intent.getStringExtra("title");
        getCustomTitleView().setText(title);

        mUserInfoLogic = new UserInfoLogic(this);
        // The check keeps the activity from being registered twice; onDestroy unregisters it
        // behind the same check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // The profile is fetched only when online. The save button is enabled only when online at
        // load time; a later LoginEvent calls this method again and re-evaluates it.
        if(isNetworkConnected()){
            mUserInfoLogic.getProfile(true, new ProfileCallBack());
        }
        btnSave.setEnabled(isNetworkConnected());
    }

    /**
     * 选择地址的响应事件
     */
    @OnClick(R.id.tv_address)
    public void addressClick(View view){
        if(dialog == null){
            dialog = new AddressDialog(this, false, R.style.share_dialog);
        }

        // Both buttons are set again on every click. Cancel gets a null listener, so it only
        // closes the dialog.
        dialog.setCancelButtonListener(getString(R.string.close), null);
        dialog.setSureButtonListener(getString(R.string.complate), new AddressDialog.OnClickListener() {
            @Override
            public void onClick(View v, Region province, Region city) {
                UserInfoActivity.this.mProvice = province;
                UserInfoActivity.this.mCity = city;
                // When a city exists and has the same name as its province, only the province name
                // is shown; otherwise the province name is followed by the city name, or by
                // nothing when city is null. Example: province "A" with city "A" gives "A", and
                // province "A" with city "B" gives "AB". The province name is read unguarded here.
                String address = UserInfoActivity.this.mCity != null && TextUtils.equals(UserInfoActivity.this.mProvice.getName(), UserInfoActivity.this.mCity.getName())?
                        UserInfoActivity.this.mProvice.getName():UserInfoActivity.this.mProvice.getName()+((UserInfoActivity.this.mCity==null)?"":UserInfoActivity.this.mCity.getName());
                addressTv.setText(address);
            }
        });

        // Passes the current selection, which may still be null, so the dialog can start from it.
        dialog.show(mProvice, mCity);
    }

    /**
     * 选择性别的响应事件<br/>
     * {@link #mGender}用来保存选择的性别
     */
    @OnClick(R.id.tv_sex)
    public void sexClick(View view){
        if(popupWindow == null){
            // The popup width is the measured width of the tapped sex view.
            popupWindow = new GenderPopupWindow(this, view.getMeasuredWidth());
        }

        popupWindow.setOnGenderItemClickListener(new GenderPopupWindow.OnGenderItemClickListener() {
            @Override
            public void onGenderItemClick(View v, GenderPopupWindow.Gender gender, int position) {
                // mGender only drives the popup's initial choice. Saving derives the sex code from
                // the label text set below.
                UserInfoActivity.this.mGender = gender;
                switch (gender) {
                    case MALE:
                        sexTv.setText(R.string.man);
                        break;
                    case FEMALE:
                        sexTv.setText(R.string.falman);
                        break;
                    default:
                        sexTv.setText(R.string.unknow);
                }
            }
        });

        // Shows the popup at offsets 0 and -1 from the tapped view, with the current gender passed
        // in.
        popupWindow.showAsLocation(view, 0, -1, mGender);
    }

    /**
     * 选择时间的响应事件
     */
    @OnClick(R.id.tv_birthday)
    public void birthdayClick(View view){
        // Chooses the picker's starting date. A valid ID number provides its embedded birth date;
        // otherwise, when the ID field is empty, the birthday text is used; failing both,
        // 1990-01-01 is used. Any exception from checking or parsing also falls back to
        // 1990-01-01.
        try{
            String idnumber = idnumberEdt.getText().toString();
            if(!TextUtils.isEmpty(idnumber)){

                // A number containing "X" is lowercased before checking. IDCardCheck returns an
                // empty message when the number passes.
                String message = new IDCardValidate().IDCardCheck(idnumber.contains("X")?idnumber.toLowerCase():idnumber);
                if ("".equals(message)) {
                    // A 15-digit number has no century. Inserting "19" at index 6 gives the
                    // 18-digit layout, where characters 6 to 13 are yyyyMMdd. Example: "900215" at
                    // index 6 becomes "19900215", read below as year 1990, month index 1 and day
                    // 15.
                    if(idnumber.length() == 15){ //如果是15位的证件号码，变成需要的18位
                        StringBuffer sb = new StringBuffer(idnumber);
                        sb.insert(6, "19");
                        idnumber = sb.toString();
                    }
                    String year = idnumber.substring(6, 10);
                    String month = idnumber.substring(10, 12);
                    String day = idnumber.substring(12, 14);
                    mDefaultYear = Integer.valueOf(year);
                    // Month digits are 1 to 12, while the stored default is zero-based.
                    mDefaultMonth = Integer.valueOf(month)-1;
                    mDefaultDay = Integer.valueOf(day);
                }else{
                    mDefaultYear = 1990;
                    mDefaultMonth = 0;
                    mDefaultDay =1;
                }
            }else if(!TextUtils.isEmpty(birthdayTv.getText().toString().trim())){
                // The text is expected as year-month-day separated by "-". Fewer parts or
                // non-numeric parts throw, and the catch falls back to the default date.
                String[] date = birthdayTv.getText().toString().split("-");
                mDefaultYear = Integer.parseInt(date[0]);
                mDefaultMonth = Integer.parseInt(date[1])-1;
                mDefaultDay = Integer.parseInt(date[2]);
            }else{
                mDefaultYear = 1990;
                mDefaultMonth = 0;
                mDefaultDay =1;
            }
        }catch(Exception e){
            mDefaultYear = 1990;
            mDefaultMonth = 0;
            mDefaultDay =1;
        }


        // The dialog is built only once, so these overrides must read the outer fields on each
        // call rather than capture values.
        if(dateTimeDialog == null){
            dateTimeDialog = new DateTimeDialog(this, R.style.share_dialog){

                @Override
                public int getDefaultYear() {
                    return UserInfoActivity.this.mDefaultYear;
                }

                @Override
                public int getDefaultMonth() {
                    return UserInfoActivity.this.mDefaultMonth;
                }

                @Override
                public int getDefaultDay() {
                    return UserInfoActivity.this.mDefaultDay;
                }

                @Override
                public boolean isUserDefault() {
                    return true;
                }
            };
        }

        dateTimeDialog.setCancelButtonListener(getString(R.string.close), null);
        dateTimeDialog.setSureButtonListener(getString(R.string.complate), new DateTimeDialog.OnClickListener() {
            @Override
            public void onClick(View v, String year, String month, String day) {
                // The picked values become the defaults for the next opening. They are joined as
                // year-month-day for the birthday text, the format the "-" split above reads back.
                UserInfoActivity.this.mDefaultYear = Integer.valueOf(year);
                UserInfoActivity.this.mDefaultMonth = Integer.valueOf(month);
                UserInfoActivity.this.mDefaultDay = Integer.valueOf(day);
                String date = year+"-"+month+"-"+day;
                birthdayTv.setText(date);
            }
        });

        dateTimeDialog.show();
    }

    /**
     * 保存用户信息
     */
    @OnClick(R.id.btn_save_userinfo)
    public void saveProfile(View view){
        // Checks run in a fixed order and only the first failure is shown. Nickname and real name
        // must be 1 to 10 characters after trimming, and a sex label must be present. Then ID
        // number, birthday, phone, email, post, address and work shop are all required. The
        // nesting means an empty ID number, phone or email is reported by the matching else branch
        // further down.
        if(TextUtils.isEmpty(nicknameEdt.getText().toString().trim())){
            showToast("请输入您的昵称");
        }else if(nicknameEdt.getText().toString().trim().length() > 10){
            showToast("昵称不能超过10个字符");
        }else if(TextUtils.isEmpty(realnameEdt.getText().toString().trim())){
            showToast("请输入您的真实姓名");
        }else if(realnameEdt.getText().toString().trim().length() > 10){
            showToast("真实姓名不能超过10个字符");
        }else if(TextUtils.isEmpty(sexTv.getText().toString().trim())){
            showToast("请选择您的性别");
        }else{
            String idnumber = idnumberEdt.getText().toString();
            if(!TextUtils.isEmpty(idnumber)){
                try {//验证身份证号
                    // A non-empty message is shown as the reason. An exception from the checker is
                    // reported as an unlawful ID number; either way the save stops.
                    String message = new IDCardValidate().IDCardCheck(idnumber.contains("X")?idnumber.toLowerCase():idnumber);
                    if (!message.equals("")) {
                        showToast(message);
                        return;
                    }
                } catch (Exception e) {
                    showToast(getString(R.string.user_info_activity_id_not_lawful));
                    return;
                }
                if(TextUtils.isEmpty(birthdayTv.getText().toString().trim())){
                    showToast("请选择您的出生日期");
                }else if(!TextUtils.isEmpty(phonenumberEdt.getText().toString().trim())){

                    // The phone number must be non-empty and pass isMobileNumber; an empty phone
                    // number reaches the else branch that asks for one.
                    if(!VerifyUtils.isMobileNumber(phonenumberEdt.getText().toString())){
                        showToast(getString(R.string.user_info_activity_wrong_phone_number));
                    }else if(!TextUtils.isEmpty(emailEdt.getText().toString().trim())){
                        if(!VerifyUtils.isEmail(emailEdt.getText().toString())){
                            showToast(getString(R.string.user_info_activity_wrong_email));
                        }else if(TextUtils.isEmpty(postedt.getText().toString().trim())){
                            showToast("请输入您的职务");
                        }else if(TextUtils.isEmpty(addressTv.getText().toString().trim())){
                            showToast("请输入您的所在地");
                        }else if(TextUtils.isEmpty(workEdt.getText().toString().trim())){
                            showToast("请输入您的现工作店铺品牌");
                        }else{


                            String nickname = nicknameEdt.getText().toString();
                            String realname = realnameEdt.getText().toString();
                            String phone = phonenumberEdt.getText().toString();
                            String email = emailEdt.getText().toString();
                            // The sex code comes from the label text: the man label gives 1, the
                            // falman label gives 2, and anything else gives 3.
                            int sex = getString(R.string.man).equals(sexTv.getText().toString())?1:getString(R.string.falman).equals(sexTv.getText().toString())?2:3;
                            String idnumber1 = idnumberEdt.getText().toString();
                            String birthday = birthdayTv.getText().toString();
                            String post =  postedt.getText().toString();
                            String workShop =  workEdt.getText().toString();
                            // Values are sent untrimmed. An unchosen province or city is sent as
                            // an empty code.
                            mUserInfoLogic.saveProfile(nickname, realname, phone,
                                    email, mProvice==null?"":mProvice.getCode(), mCity==null?"":mCity.getCode(),
                                    Gender.valueOf(sex), idnumber1, birthday,post,workShop, new SaveProfileCallBack());
                        }
                    }else{
                        showToast("请输入您的邮箱");
                    }
                }else{
                    showToast("请输入您的手机号码");
                }
            }else{
                showToast("请输入您的身份证号");
            }
        }

    }

    /**
     * 保存用户信息的回调
     */
    class SaveProfileCallBack extends ResponseListener<String>{

        /**
         * Each callback instance owns its own progress HUD, shown when the request starts.
         */
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            // The null check keeps a repeated onStart from stacking a second HUD.
            if(mSVProgressHUD == null){
                mSVProgressHUD = new SVProgressHUD(UserInfoActivity.this);
                mSVProgressHUD.showWithStatus("正在保存数据...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if(mSVProgressHUD != null && mSVProgressHUD.isShowing()){
                mSVProgressHUD.dismiss();
            }
            // Cleared so the next onStart on this callback would show a new HUD.
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int code, String data) {
            if(!TextUtils.isEmpty(data)){
                showToast(data);
            }
            // The local user record is updated from the form contents, not from the server
            // response.
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();

            String nickname = nicknameEdt.getText().toString();
            String realname = realnameEdt.getText().toString();
            String phone = phonenumberEdt.getText().toString();
            String email = emailEdt.getText().toString();
            int sex = getString(R.string.man).equals(sexTv.getText().toString())?1:getString(R.string.falman).equals(sexTv.getText().toString())?2:3;
            String idnumber1 = idnumberEdt.getText().toString();
            String birthday = birthdayTv.getText().toString();

            userInfo.setNickname(nickname);
            userInfo.setRealname(realname);
            userInfo.setPhoneNumber(phone);
            userInfo.setEmail(email);
            // A region code is overwritten only when that region is set, so an unchosen province
            // or city keeps the stored code.
            if(mProvice != null){
                userInfo.setProvince(mProvice.getCode());
            }
            if(mCity != null){
                userInfo.setCity(mCity.getCode());
            }
            userInfo.setSex(sex);
            // The birthday text is parsed back into epoch milliseconds through DateUtil.
            userInfo.setBirthday(DateUtil.formatStringDateToLong(birthday).getTime());
            userInfo.setIdnumber(idnumber1);

            DBFactory.getInstance().getUserInfoDb().saveUserInfo(userInfo);
            // Other screens are told to refresh before this screen closes.
            EventBus.getDefault().post(new UpdateUserInfoEvent());
            finish();
        }

        @Override
        public void onFailed(String data) {
            // Shows the failure message passed to the callback.
            showToast(data);
        }
    }

    /**
     * 获取用户数据的回调
     */
    class ProfileCallBack extends ResponseListener<Profile>{

        /**
         * Uses the same per-request HUD pattern as SaveProfileCallBack.
         */
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if(mSVProgressHUD == null){
                mSVProgressHUD = new SVProgressHUD(UserInfoActivity.this);
                mSVProgressHUD.showWithStatus("正在获取数据...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if(mSVProgressHUD != null && mSVProgressHUD.isShowing()){
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int code, Profile data) {
            // Each field is overwritten only when the server value is non-empty, so empty values
            // leave the view's existing text.
            if(!TextUtils.isEmpty(data.getNickname())){
                nicknameEdt.setText(data.getNickname());
            }
            if(!TextUtils.isEmpty(data.getRealname())){
                realnameEdt.setText(data.getRealname());
            }
            if(!TextUtils.isEmpty(data.getPhoneNumber())){
                phonenumberEdt.setText(data.getPhoneNumber());
            }
            if(!TextUtils.isEmpty(data.getEmail())){
                emailEdt.setText(data.getEmail());
            }
            if(!TextUtils.isEmpty(data.getProvince())){
                // Region codes are resolved to Region objects through the local region database,
                // so the address picker and the save path can reuse them.
                mProvice = DBFactory.getInstance().getProviceDb(UserInfoActivity.this).findRegionByCode(data.getProvince());
            }
            if(!TextUtils.isEmpty(data.getCity())){
                mCity = DBFactory.getInstance().getProviceDb(UserInfoActivity.this).findRegionByCode(data.getCity());
            }
            // Names are simply concatenated here, without the same-name collapse that the address
            // picker applies.
            String address = (mProvice==null?"":mProvice.getName())+(mCity==null?"":mCity.getName());
            addressTv.setText(address);
            if(!TextUtils.isEmpty(data.getIdnumber())){
                idnumberEdt.setText(data.getIdnumber());
            }

           // Uses the same mapping as the save path: 1 is man, 2 is falman and any other value is
           // unknown.
           int sex = data.getSex() == 1?R.string.man:data.getSex()==2?R.string.falman:R.string.unknow;
            sexTv.setText(sex);
            // The birthday milliseconds also seed the picker defaults. Calendar.MONTH is already
            // zero-based, so the month is stored as is.
            Date date = new Date(data.getBirthday());
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.setTime(date);
            mDefaultYear = c.get(Calendar.YEAR);
            mDefaultMonth = c.get(Calendar.MONTH);
            mDefaultDay = c.get(Calendar.DAY_OF_MONTH);
            // The text uses the pattern from the format_date_1 string resource.
            String brithday = DateUtil.formatDateToString(data.getBirthday(), getString(R.string.format_date_1));
            birthdayTv.setText(brithday);
            if(!TextUtils.isEmpty(data.getPost())){
                postedt.setText(data.getPost());
            }
            if(!TextUtils.isEmpty(data.getWorkShopName())){
                workEdt.setText(data.getWorkShopName());
            }

        }

        @Override
        public void onFailed(String data) {
            showToast(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the guarded registration in initView.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Drops references to views, dialogs, selections and the logic object once the activity is
        // destroyed.
        nicknameEdt = null;
        realnameEdt = null;
        phonenumberEdt = null;
        emailEdt = null;
        sexTv = null;
        birthdayTv = null;
        idnumberEdt = null;
        addressTv = null;
        btnSave = null;
        mProvice = null;
        mCity = null;
        mGender = null;
        popupWindow = null;
        dialog = null;
        dateTimeDialog = null;
        mUserInfoLogic = null;
    }

    @Override
    public int getContentViewLayoutResId() {
        // The layout whose view ids the injected fields above refer to.
        return R.layout.activity_user_info;
    }

    /**
     * Runs on the main thread for each LoginEvent. A login that was not cancelled reloads the
     * profile and re-evaluates the save button; a cancelled login closes the screen.
     */
    public void onEventMainThread(LoginEvent event){
        if(!event.isCancel()){
            loadData();
        }else{
            finish();
        }
    }
}
