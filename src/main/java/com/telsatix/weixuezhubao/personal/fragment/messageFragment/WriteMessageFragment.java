/*
 * Composes a message to chosen recipients. The recipients are picked in LinkManActivity, and that
 * screen is started with the current selections. Its result replaces the org lists and, when
 * present, the student list, and it rebuilds the combined recipient list and the summary text. The
 * send button is enabled only while there is text and a network connection. Sending passes
 * comma-joined org ids and student ids with the text to MessageLogic, and on success the input is
 * cleared and an empty Message is posted on EventBus.
 */
package com.telsatix.weixuezhubao.personal.fragment.messageFragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.LinkManActivity;
import com.telsatix.weixuezhubao.personal.adapter.LinkManAdapter;
import com.telsatix.weixuezhubao.personal.logic.MessageLogic;
import com.telsatix.weixuezhubao.personal.model.LinkMan;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.personal.model.OrgLinkMan;
import com.telsatix.weixuezhubao.personal.model.StudentLinkMan;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WriteMessageFragment extends BaseFragment implements TextWatcher, LinkManAdapter.OnDeleteLinkManListener {

    /**
     * Matches the picker's result in onActivityResult.
     */
    private static int REQUEST_CODE = 1010;

    @ViewInject(R.id.tv_choice)
    private TextView mChoice;

    @ViewInject(R.id.image_add)
    private ImageView mAddIcon;

    @ViewInject(R.id.et_message)
    private EditText etInput;

    @ViewInject(R.id.btn_send)
    private Button btnSend;

    /**
     * Combined recipients from all three selection lists; sending requires it to be non-empty.
     */
    private ArrayList<LinkMan> mLinkMans;

    private LinkManAdapter mAdapter;

    private MessageLogic mMessageLogic;

    /**
     * Counts shown in the "已选择…" summary line.
     */
    private int studentNum = 0;
    private int orgNum = 0;

    /**
     * These selections are passed to the picker so it opens with the current choices.
     */
    private ArrayList<StudentLinkMan> mSelectStudent = new ArrayList<>();
    private ArrayList<OrgLinkMan> mOrgDirectly = new ArrayList<>();
    private ArrayList<OrgLinkMan> mOrgRelation = new ArrayList<>();

    @Override
    public void initFragmentView(View view) {
        mLinkMans = new ArrayList<>();

        etInput.addTextChangedListener(this);
        btnSend.setEnabled(false);

        mMessageLogic = new MessageLogic(getActivity());
    }

    @Override
    public void loadData() {
        // Here any non-empty text enables sending, while onTextChanged also requires
        // non-whitespace text.
        btnSend.setEnabled(mNetworkConnected && etInput.getText().toString().length() > 0);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_write_message;
    }

    /**
     * 点击加号选择联系人
     */
    @OnClick(R.id.image_add)
    public void addLinkMan(View view) {
        Intent intent = new Intent(getActivity(), LinkManActivity.class);
        intent.putParcelableArrayListExtra("student_selected", mSelectStudent);
        intent.putParcelableArrayListExtra("directly_org", mOrgDirectly);
        intent.putParcelableArrayListExtra("relation_org",mOrgRelation);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                // The combined list is rebuilt from scratch on every result.
                mLinkMans.clear();
                ArrayList<StudentLinkMan> student = data.getParcelableArrayListExtra("student");
                // Without a "student" extra, the previous student selection and studentNum are
                // kept but are not added back to mLinkMans.
                if (student != null) {
                    mSelectStudent = student;
                    mLinkMans.addAll(student);
                    studentNum = mSelectStudent.size();
                }

                // Both org lists are replaced by whatever the result holds, including null.
                mOrgDirectly = data.getParcelableArrayListExtra("org_directly");
                mOrgRelation = data.getParcelableArrayListExtra("org_relation");

                if (mOrgDirectly != null) {
                    mLinkMans.addAll(mOrgDirectly);
                    orgNum = mOrgDirectly.size();
                }

                if (mOrgRelation != null){
                    mLinkMans.addAll(mOrgRelation);
                    orgNum = orgNum + mOrgRelation.size();
                }

                // Example: 2 students, 1 direct org and 3 related orgs give "已选择2个学员；4个机构".
                mChoice.setText("已选择" + studentNum + "个学员；" + orgNum + "个机构");
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        btnSend.setEnabled(s != null && s.toString().trim().length() > 0 && mNetworkConnected);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.btn_send)
    public void sendClick(View view) {
        // Sending is refused while no recipient is selected.
        if (isEmpty(mLinkMans)) {
            showToast(R.string.link_man_select_empty);
            return;
        }

        // Direct and related orgs are sent as one id list; students are sent as a separate list.
        ArrayList<LinkMan> linkMen = new ArrayList<>();
        if (mOrgDirectly != null) {
            linkMen.addAll(mOrgDirectly);
        }
        if (mOrgRelation != null) {
            linkMen.addAll(mOrgRelation);
        }

        mMessageLogic.sendMessage(listToString(linkMen),
                listToString(mSelectStudent),
                etInput.getText().toString(),
                onResponseListener);
    }

    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {

        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            // The HUD is created and shown only for the first send; later sends reuse the field
            // and do not show it again.
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(getActivity());
                mSVProgressHUD.showWithStatus("正在发送消息..");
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
        public void onSuccess(int total, Object data) {
            etInput.setText("");
            showToast(R.string.send_message_success);
            //发送成功后广播一个消息事件
            EventBus.getDefault().post(new Message());
        }

        @Override
        public void onFailed(String error) {
            showToast(error);
        }
    };

    @Override
    public void onDelete(LinkMan linkMan) {
        // Removes the person from the combined list and from the first selection list that
        // contains them, checking students, then direct orgs, then related orgs.
        if (mLinkMans != null && mLinkMans.size() > 0 && mLinkMans.contains(linkMan)) {
            mLinkMans.remove(linkMan);

            if (mSelectStudent != null && mSelectStudent.size() > 0 && mSelectStudent.contains(linkMan)) {
                mSelectStudent.remove(linkMan);
            } else if (mOrgDirectly != null && mOrgDirectly.size() > 0 && mOrgDirectly.contains(linkMan)){
                mOrgDirectly.remove(linkMan);
            } else if (mOrgRelation != null && mOrgRelation.size() > 0 && mOrgRelation.contains(linkMan)){
                mOrgRelation.remove(linkMan);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins orgId or studentId values with commas, e.g. org ids 3 and 7 give "3,7"; an entry of
     * any other type adds an empty value, and a null or empty list gives "".
     */
    private String listToString(List<? extends LinkMan> list) {

        StringBuffer stringBuffer = new StringBuffer();

        if (list != null && list.size() != 0) {
            for (LinkMan data : list) {
                stringBuffer.append(data instanceof OrgLinkMan ? ((OrgLinkMan) data).orgId : data instanceof StudentLinkMan ? ((StudentLinkMan) data).studentId : "");
                stringBuffer.append(",");
            }
            // Drops the comma added after the last id.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        } else {
            stringBuffer.append("");
        }

        return stringBuffer.toString();
    }

    private boolean isEmpty(ArrayList<? extends LinkMan> list) {
        return list == null || list.size() == 0;
    }

    @Override
    public void onDestroy() {
        // The selection lists are cleared and every reference is released when the fragment is
        // destroyed.
        super.onDestroy();
        if (mSelectStudent != null){
            mSelectStudent.clear();
        }

        mSelectStudent = null;

        if (mOrgDirectly != null){
            mOrgDirectly.clear();
        }

        mOrgDirectly = null;

        if (mOrgRelation != null){
            mOrgRelation.clear();
        }

        mOrgRelation = null;

        mLinkMans = null;
        mAdapter = null;
        mMessageLogic = null;

        mChoice = null;
        mAddIcon = null;
        etInput = null;
        btnSend = null;

        onResponseListener = null;
    }
}
