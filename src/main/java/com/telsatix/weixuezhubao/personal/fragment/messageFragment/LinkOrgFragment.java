/*
 * Shows two fixed groups of contacts in an expandable list and tracks which children the user
 * checks: group 0 holds directly managed organizations and group 1 related ones. loadData reads
 * the stored user and requests group 0. DirectlyOrgListener requests group 1 from its onFinished,
 * so group 1 is loaded only after group 0 finishes. Each response restores any selection passed in
 * the arguments by matching orgId, fills its group, and posts to mHandler, which skips the first
 * message and refreshes the adapter on later ones. Row clicks, child checkboxes and group
 * checkboxes all go through setSelectedOrg, and the host reads the result through the two getters.
 */
package com.telsatix.weixuezhubao.personal.fragment.messageFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.adapter.OrgLinkManAdapter;
import com.telsatix.weixuezhubao.personal.logic.LinkManLogic;
import com.telsatix.weixuezhubao.personal.model.OrgLinkMan;
import com.telsatix.weixuezhubao.personal.model.Organization;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择机构
 */
public class LinkOrgFragment extends BaseFragment implements ExpandableListView.OnChildClickListener,
        OrgLinkManAdapter.OnParentCheckListener, OrgLinkManAdapter.OnChildCheckListener
{
    /**
     * Cleared by the first handler message; while it is true, a message only flips it and does not
     * refresh the adapter.
     */
    private boolean once = true;

    private SVProgressHUD mSVProgressHUD;

    private UserInfo userInfo;

    private LinkManLogic mLinkManLogic;

    private List<Organization> mOrganizations;

    private OrgLinkManAdapter mAdapter;

    @ViewInject(R.id.elv_org)
    private ExpandableListView mEListView;

    /**
     * The selection results handed to the host. Each carries its group's title and a list of
     * checked contacts. setSelectedOrg and the listeners use that list without a null check, so
     * Organization must supply it.
     */
    private Organization mSelectedDirectlyOrg = new Organization();

    private Organization mSelectedRelationOrg = new Organization();

    /**
     * Selection from a previous visit. The first successful non-empty response for its group
     * restores it once and then sets it to null, so later reloads do not restore it again.
     */
    private ArrayList<OrgLinkMan> mLastSelectedDirectlyOrg = new ArrayList<OrgLinkMan>();

    private ArrayList<OrgLinkMan> mLastSelectedRelationOrg = new ArrayList<OrgLinkMan>();

    @Override
    public void getFragmentArguments(Bundle data)
    {
        super.getFragmentArguments(data);
        // getParcelableArrayList returns null when the key is absent, which simply skips restoring
        // that group.
        mLastSelectedDirectlyOrg = data.getParcelableArrayList("directly_org");
        mLastSelectedRelationOrg = data.getParcelableArrayList("relation_org");
    }

    @Override
    public void initFragmentView(View view)
    {
        mOrganizations = new ArrayList<Organization>();
        Organization directlyOrg = new Organization();
        directlyOrg.orgName = getString(R.string.organization_title_1);
        // The add order fixes the group indexes: 0 is the directly managed group and 1 the related
        // group. These match the indexes used in setSelectedOrg and in both listeners.
        mOrganizations.add(directlyOrg);
        mSelectedDirectlyOrg.orgName = directlyOrg.orgName;

        Organization relationOrg = new Organization();
        relationOrg.orgName = getString(R.string.organization_title_2);
        mOrganizations.add(relationOrg);
        mSelectedRelationOrg.orgName = relationOrg.orgName;

        mAdapter = new OrgLinkManAdapter(getActivity(), mOrganizations);
        mAdapter.setOnChildCheckListener(this);
        mAdapter.setonParentCheckedListener(this);
        mEListView.setAdapter(mAdapter);
        mEListView.setOnChildClickListener(this);

        mLinkManLogic = new LinkManLogic(getActivity());

        // The check avoids a second registration if the view is built again; the registration is
        // removed in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData()
    {
        if (mNetworkConnected)
        {
            // Assumes a stored user; findUserInfo returning null throws here. Also runs on every
            // LoginEvent, replacing the children of both groups.
            userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // The last argument differs per group: 2 here with DirectlyOrgListener, and 3 in the
            // chained request with RelationOrgListener.
            mLinkManLogic.getsuborganizations(userInfo.getOrgId(), "", "", "", 2, new DirectlyOrgListener());
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
    {
        OrgLinkMan orgLinkMan = null;
        // The checkbox inside the clicked row is toggled and its new state copied into the model,
        // so the row and the selection stay in step. A row without that checkbox is ignored, but
        // returning true still consumes the click.
        orgLinkMan = (OrgLinkMan) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        CheckBox cb = (CheckBox) view.findViewById(R.id.cb_all_check);
        if (null != cb)
        {
            cb.setChecked(!cb.isChecked());
            orgLinkMan.isChecked = cb.isChecked();
            setSelectedOrg(groupPosition, orgLinkMan);
        }
        return true;
    }

    @Override
    public void onChildChecked(CompoundButton buttonView, boolean isChecked, int groupPosition, OrgLinkMan orgLinkMan)
    {
        // The new state from the adapter is written to the model first, because setSelectedOrg
        // decides from orgLinkMan.isChecked alone.
        orgLinkMan.isChecked = isChecked;
        setSelectedOrg(groupPosition, orgLinkMan);
    }

    @Override
    public void onParentChecked(CompoundButton buttonView, boolean isChecked, int groupPosition, Organization org)
    {
        // A group whose contact list is null is ignored entirely, including the group's own
        // checked flag.
        List<OrgLinkMan> orgLinkMans = org.orgLinkMans;
        if (null != orgLinkMans)
        {
            org.isChecked = isChecked;
            for (OrgLinkMan orgLinkMan : orgLinkMans)
            {
                orgLinkMan.isChecked = isChecked;
                // Each child goes through setSelectedOrg. Checking a group with 3 contacts
                // therefore adds any of them not yet selected and calls onGroupChecked 3 times.
                setSelectedOrg(groupPosition, orgLinkMan);
            }
            mAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * A contact not yet in the group's selection is added only when checked; it is removed only
     * when it is already present and unchecked. Groups other than 0 and 1 change nothing but still
     * notify the adapter.
     */
    public void setSelectedOrg(int groupPosition, OrgLinkMan orgLinkMan)
    {
        if (groupPosition == 0)
        {
            if (mSelectedDirectlyOrg.orgLinkMans.contains(orgLinkMan))
            {
                if (!orgLinkMan.isChecked)
                {
                    mSelectedDirectlyOrg.orgLinkMans.remove(orgLinkMan);
                }
            }
            else if (orgLinkMan.isChecked)
            {
                mSelectedDirectlyOrg.orgLinkMans.add(orgLinkMan);
            }
        }
        else if (groupPosition == 1)
        {
            if (mSelectedRelationOrg.orgLinkMans.contains(orgLinkMan))
            {
                if (!orgLinkMan.isChecked)
                {
                    mSelectedRelationOrg.orgLinkMans.remove(orgLinkMan);
                }
            }
            else if (orgLinkMan.isChecked)
            {
                mSelectedRelationOrg.orgLinkMans.add(orgLinkMan);
            }
        }

        mAdapter.onGroupChecked(groupPosition);
    }

    public Organization getSelectedDirectlyOrg()
    {
        return mSelectedDirectlyOrg;
    }

    public Organization getSelectedRelationOrg()
    {
        return mSelectedRelationOrg;
    }

    // 获取直属机构
    class DirectlyOrgListener extends ResponseListener<List<OrgLinkMan>>
    {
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
            // Called whether the first request succeeded or failed, so the relation load follows
            // while the fragment is alive. The HUD started in onStart is dismissed only by RelationOrgListener.
            if (null != mLinkManLogic)
            {
                // The orgId comes from the same userInfo read in loadData, and each chained
                // request gets a fresh RelationOrgListener.
                mLinkManLogic.getsuborganizations(userInfo.getOrgId(), "", "", "", 3, new RelationOrgListener());
            }
        }

        @Override
        public void onSuccess(int code, List<OrgLinkMan> orgLinkMans)
        {
            // An empty list is ignored, and then no handler
            // message is sent, which shifts which later message actually refreshes.
            if (null != mHandler && null != orgLinkMans && !orgLinkMans.isEmpty())
            {
                if (null != mLastSelectedDirectlyOrg)
                {
                    for (OrgLinkMan orgLinkManNew : orgLinkMans)
                    {
                        for (OrgLinkMan orgLinkManSelected : mLastSelectedDirectlyOrg)
                        {
                            // Matching is by orgId rather than by object, because the previous
                            // selection holds objects rebuilt from the arguments. The new object
                            // from the response is the one stored, so later contains checks see
                            // the list's own items.
                            if (orgLinkManNew.orgId.equals(orgLinkManSelected.orgId))
                            {
                                orgLinkManNew.isChecked = true;
                                mSelectedDirectlyOrg.orgLinkMans.add(orgLinkManNew);
                            }
                        }
                    }
                    mLastSelectedDirectlyOrg.clear();
                    mLastSelectedDirectlyOrg = null;
                }

                // The group's children are replaced in place, not reassigned, because the adapter
                // was built on this same mOrganizations list.
                mOrganizations.get(0).orgLinkMans.clear();
                mOrganizations.get(0).orgLinkMans.addAll(orgLinkMans);
                // Trace when both requests return data on the first load: this message only clears
                // once, and the related group's message then calls notifyDataSetChanged, which
                // draws both groups.
                mHandler.sendEmptyMessage(0);
            }

        }

        @Override
        public void onFailed(String str)
        {
            if (null == mHandler)
            {
                return;
            }
            // A failure still posts a message, so on the first load the related group's message
            // remains the one that refreshes.
            mHandler.sendEmptyMessage(0);
        }
    }

    // 获取相关机构
    class RelationOrgListener extends ResponseListener<List<OrgLinkMan>>
    {
        @Override
        public void onFinished()
        {
            super.onFinished();
            if (null != mSVProgressHUD && mSVProgressHUD.isShowing())
            {
                mSVProgressHUD.dismiss();
            }
        }

        @Override
        public void onSuccess(int code, List<OrgLinkMan> orgLinkMans)
        {
            if (null != mHandler && null != orgLinkMans && !orgLinkMans.isEmpty())
            {
                if (null != mLastSelectedRelationOrg)
                {
                    for (OrgLinkMan orgLinkManNew : orgLinkMans)
                    {
                        for (OrgLinkMan orgLinkManSelected : mLastSelectedRelationOrg)
                        {
                            if (orgLinkManNew.orgId.equals(orgLinkManSelected.orgId))
                            {
                                orgLinkManNew.isChecked = true;
                                mSelectedRelationOrg.orgLinkMans.add(orgLinkManNew);
                            }
                        }
                    }
                    mLastSelectedRelationOrg.clear();
                    mLastSelectedRelationOrg = null;
                }

                mOrganizations.get(1).orgLinkMans.clear();
                mOrganizations.get(1).orgLinkMans.addAll(orgLinkMans);
                mHandler.sendEmptyMessage(0);
            }

        }

        @Override
        public void onFailed(String str)
        {
            if (null == mHandler)
            {
                return;
            }
            // Only a related-group failure shows the server text; a directly-group failure posts
            // its message without a toast.
            showToast(str);
            mHandler.sendEmptyMessage(0);
        }
    }

    // 第一条消息不刷新，之后的消息才刷新列表
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The once flag is read and written under the class lock. Messages are handled on the
            // Looper of the thread that constructed the fragment, since the Handler is created in
            // a field initializer.
            synchronized (LinkOrgFragment.class)
            {
                // After onDestroy mAdapter is null, so a message still in the queue only clears
                // the flag.
                if (!once && null != mAdapter)
                {
                    mAdapter.notifyDataSetChanged();
                }
                else
                {
                    once = false;
                }
            }
        }
    };

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        if (mOrganizations != null)
        {
            mOrganizations.clear();
        }
        // Nulling mLinkManLogic and mHandler stops the listeners from chaining the second request
        // or posting messages once the fragment is gone. The getters return null after this.
        mOrganizations = null;
        mLinkManLogic = null;
        mEListView = null;
        mAdapter = null;
        mSVProgressHUD = null;
        mSelectedDirectlyOrg = null;
        mSelectedRelationOrg = null;
        if (null != mLastSelectedDirectlyOrg)
        {
            mLastSelectedDirectlyOrg.clear();
        }
        mLastSelectedDirectlyOrg = null;
        if (null != mLastSelectedRelationOrg)
        {
            mLastSelectedRelationOrg.clear();
        }
        mLastSelectedRelationOrg = null;
        userInfo = null;
        mHandler = null;
    }

    /**
     * EventBus calls this on the main thread while the fragment is registered. Each login event
     * reloads both groups; restoring does not repeat for a group whose previous selection was
     * already set to null by an earlier successful load.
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
        return R.layout.fragment_link_org;
    }

}
