/*
 * Lists the students of the stored user's organization with a checkbox per row and an all-check
 * box, and keeps mSelectedLinkMans in step with the rows' checked flags. loadData requests the
 * students. The response listener fills mLinkMans, restores a previous selection by studentId,
 * updates the all-check box, and switches between the list and an empty tip. Row clicks, adapter
 * checkbox callbacks and the all-check box all update the selection through setSelectedLinkMans,
 * and the host reads it with getSelectedLinkMans. Each LoginEvent repeats the load while keeping
 * what was checked.
 */
package com.telsatix.weixuezhubao.personal.fragment.messageFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.adapter.StudentLinkManAdapter;
import com.telsatix.weixuezhubao.personal.logic.LinkManLogic;
import com.telsatix.weixuezhubao.personal.model.StudentLinkMan;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学生
 */
public class LinkStudentFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        StudentLinkManAdapter.OnCheckedListener
{

    @ViewInject(R.id.lv_student)
    private ListView mListView;

    @ViewInject(R.id.tv_tip)
    private TextView mTip;

    /**
     * Set to checked exactly when the selection size equals the row count; setSelectedLinkMans and
     * onSuccess both recompute it that way.
     */
    @ViewInject(R.id.cb_all_check)
    private CheckBox mCbCheck;

    private List<StudentLinkMan> mLinkMans;

    private LinkManLogic mLinkManLogic;

    private StudentLinkManAdapter mAdapter;

    private ArrayList<StudentLinkMan> mSelectedLinkMans = new ArrayList<>();

    /**
     * Students to re-check on the next successful load. It is filled from the arguments or
     * setSelectedLinkMan, or copied from the current selection before a reload, and set to null
     * after each successful response.
     */
    private ArrayList<StudentLinkMan> mLastSelectedLinkMans = new ArrayList<>();

    @Override
    public void getFragmentArguments(Bundle data)
    {
        super.getFragmentArguments(data);
        // Null when the key is absent, which leaves nothing to restore on the first load.
        mLastSelectedLinkMans = data.getParcelableArrayList("studentLinkMans");
    }

    @Override
    public void initFragmentView(View view)
    {
        mLinkManLogic = new LinkManLogic(getActivity());
        mLinkMans = new ArrayList<StudentLinkMan>();
        mAdapter = new StudentLinkManAdapter(getActivity(), mLinkMans, this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * If this is set before a reload, the next response uses this list instead of the current
     * selection, because the current one is copied only when this field is null.
     */
    public void setSelectedLinkMan(ArrayList<StudentLinkMan> selectedLinkMan)
    {
        mLastSelectedLinkMans = selectedLinkMan;
    }

    @Override
    public void loadData()
    {
        if (mNetworkConnected)
        {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // Throws if no user is stored. Also runs on each LoginEvent; onSuccess then replaces
            // mLinkMans and keeps the current selection.
            mLinkManLogic.getStudents(userInfo.getOrgId(), onResponseListener);
        }
    }

    public ArrayList<StudentLinkMan> getSelectedLinkMans()
    {
        return mSelectedLinkMans;
    }

    private ResponseListener<List<StudentLinkMan>> onResponseListener = new ResponseListener<List<StudentLinkMan>>()
    {
        SVProgressHUD mSVProgressHUD;

        public void onStart()
        {
            super.onStart();
            if (null == mSVProgressHUD)
            {
                mSVProgressHUD = new SVProgressHUD(getActivity());
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        public void onFinished()
        {
            super.onFinished();
            if (null != mSVProgressHUD && mSVProgressHUD.isShowing())
            {
                mSVProgressHUD.dismiss();
            }
        }

        @Override
        public void onSuccess(int code, List<StudentLinkMan> datas)
        {
            if (null != datas && datas.size() > 0)
            {
                // A non-empty row list means this is a reload. The current selection is saved for
                // re-matching unless one was already supplied, and both lists are emptied so the
                // new objects replace the old ones.
                if (!mLinkMans.isEmpty())
                {
                    if (null == mLastSelectedLinkMans)
                    {
                        mLastSelectedLinkMans = new ArrayList<>(mSelectedLinkMans);
                    }
                    mSelectedLinkMans.clear();
                    mLinkMans.clear();
                }
                if (null != mLastSelectedLinkMans)
                {
                    for (StudentLinkMan refreshLinkMan : datas)
                    {
                        for (StudentLinkMan lastLinkMan : mLastSelectedLinkMans)
                        {
                            // Matching is by studentId, so the new objects end up in the
                            // selection. Example: A and C are selected and the reload returns A,
                            // B, C; A and C come back checked, the selection holds 2 of 3, and the
                            // all-check box is cleared.
                            if (refreshLinkMan.studentId.equals(lastLinkMan.studentId))
                            {
                                refreshLinkMan.isChecked = true;
                                mSelectedLinkMans.add(refreshLinkMan);
                            }
                        }
                    }
                }

                mLinkMans.addAll(datas);
                mAdapter.notifyDataSetChanged();
                mCbCheck.setChecked(mSelectedLinkMans.size() == mLinkMans.size() ? true : false);

                mTip.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            else
            {
                // A null or empty response shows the tip but leaves mLinkMans and the selection as
                // they were.
                mTip.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

            // Runs in both branches, so a previous selection passed in the arguments is dropped
            // even when the first response is empty.
            if (null != mLastSelectedLinkMans)
            {
                mLastSelectedLinkMans.clear();
                mLastSelectedLinkMans = null;
            }
        }

        // A failure changes nothing, so any pending previous selection is kept for the next
        // successful load.
        @Override
        public void onFailed(String str)
        {
        }
    };

    @OnClick(R.id.cb_all_check)
    public void onAllChecked(CheckBox checkBox)
    {
        if (mAdapter != null && mLinkMans != null)
        {
            int count = mLinkMans.size();
            // The box has already toggled by the time this click handler runs, so its current
            // state is the target for every row.
            boolean isChecked = mCbCheck.isChecked();
            for (int i = 0; i < count; i++)
            {
                StudentLinkMan linkMan = mLinkMans.get(i);
                linkMan.isChecked = isChecked;
                // Each call also recomputes the all-check box from the sizes. After checking every
                // row the sizes match and it stays checked; after unchecking them all, the
                // selection is empty and it stays clear.
                setSelectedLinkMans(linkMan);
            }
            mAdapter.notifyDataSetChanged();
            mListView.invalidate();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The row's checkbox is toggled and its new state copied into the model. A row without
        // that checkbox leaves the selection unchanged.
        CheckBox cBox = (CheckBox) view.findViewById(R.id.cb_check);
        if (null != cBox)
        {
            cBox.setChecked(!cBox.isChecked());
            StudentLinkMan linkMan = (StudentLinkMan) parent.getItemAtPosition(position);
            linkMan.isChecked = cBox.isChecked();
            setSelectedLinkMans(linkMan);
        }
    }

    @Override
    public void onChecked(CompoundButton buttonView, boolean isChecked, StudentLinkMan linkMan)
    {
        // Only linkMan.isChecked is read, so the adapter must set it before calling back.
        setSelectedLinkMans(linkMan);
    }

    /**
     * Adds a student only when it is checked and missing, removes it only when present and
     * unchecked, and ignores null. Membership goes through contains, so StudentLinkMan's equals
     * decides what counts as the same student.
     */
    private synchronized void setSelectedLinkMans(StudentLinkMan linkMan)
    {
        if (null != linkMan)
        {
            if (mSelectedLinkMans.contains(linkMan))
            {
                if (!linkMan.isChecked)
                {
                    mSelectedLinkMans.remove(linkMan);
                }
            }
            else
            {
                if (linkMan.isChecked)
                {
                    mSelectedLinkMans.add(linkMan);
                }
            }
            mCbCheck.setChecked(mSelectedLinkMans.size() == mLinkMans.size());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        // EventBus is unregistered before the fields are nulled, so no later login event can start
        // a reload from this fragment.
        onResponseListener = null;
        mListView = null;
        mTip = null;
        mCbCheck = null;
        if (null != mLinkMans)
        {
            mLinkMans.clear();
        }
        mLinkMans = null;
        mLinkManLogic = null;
        mAdapter = null;
        if (null != mSelectedLinkMans)
        {
            mSelectedLinkMans.clear();
        }
        mSelectedLinkMans = null;
        if (null != mLastSelectedLinkMans)
        {
            mLastSelectedLinkMans.clear();
        }
        mLastSelectedLinkMans = null;
    }

    /**
     * EventBus calls this on the main thread while the fragment is registered, from
     * initFragmentView until onDestroy.
     */
    public void onEventMainThread(LoginEvent loginEvent)
    {
        if (null != loginEvent)
        {
            loadData();
        }
    }

    @Override
    public int getFragmentContentView()
    {
        return R.layout.fragment_link_student;
    }

}
