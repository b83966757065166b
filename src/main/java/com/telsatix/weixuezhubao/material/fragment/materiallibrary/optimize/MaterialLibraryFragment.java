/*
 * Fills a vertical list of material rows (promote, an optional organization row, topics and hot)
 * by chaining network requests, each started only after the previous row's result has been
 * handled. Each callback caches its result in shared preferences and falls back to that cache on
 * failure, then posts the data as a Message to one of three handlers. mHandler writes the data
 * into the row at mIndex, advances mIndex and starts the next request. OrgHandler merges the
 * organization overview with its topics, and TopicHandler gathers the promote, hot and normal
 * topic pages into one list. loadData resets mIndex and the handlers' gathered state before
 * starting over, and login events and a successful 5000 activity result call it again.
 */
package com.telsatix.weixuezhubao.material.fragment.materiallibrary.optimize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.enums.CourseType;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.PreviewMaterialActivity;
import com.telsatix.weixuezhubao.material.TopicMaterialListActivity;
import com.telsatix.weixuezhubao.material.adapter.optimize.MaterialLibraryAdapter;
import com.telsatix.weixuezhubao.material.logic.MaterialLogic;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialLibrary;
import com.telsatix.weixuezhubao.material.model.MaterialLibraryItem;
import com.telsatix.weixuezhubao.material.model.MaterialOverall;
import com.telsatix.weixuezhubao.material.model.MaterialOverallItem;
import com.telsatix.weixuezhubao.material.model.OrgMaterialItem;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.material.model.TopicMaterialItem;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材库-推广/机构/专题/热门
 */

public class MaterialLibraryFragment extends BaseFragment {
    /**
     * These constants serve both as the shared-preferences cache key and as the item type that
     * OrgHandler branches on.
     */
    private final static String TYPE_MATERIAL_ORG_TOPICS = "material_org_topics";//机构素材列表
    private final static String TYPE_MATERIAL_OVERALL = "material_overall";//机构素材专栏
    @ViewInject(R.id.recycler_view_optimize)
    private RecyclerView mRecyclerView;
    private MaterialLibraryAdapter mMaterialLibraryAdapter;
    private MaterialLogic mMaterialLogic;
    /**
     * Rows in display order; mIndex points at the row that the next in-order result belongs to.
     */
    private List<MaterialLibrary> mItems;
    private OrgHandler orgHandler = new OrgHandler();
    private TopicHandler topicHandler = new TopicHandler();
    /**
     * Position of the row waiting for data; loadData resets it to 0 and mHandler moves it forward
     * one row per handled result.
     */
    private int mIndex = 0;
    /**
     * Caches a topic list under its type and routes it: organization topics go to OrgHandler, and
     * every other type goes to TopicHandler's promote, hot and normal chain.
     */
    class TopicsCallBack extends ResponseListener<List<TopicMaterial>> {
        private String mType;
        private int what;
        private boolean isLogin;

        public TopicsCallBack(String type, int what, boolean isLogin) {
            this.mType = type;
            this.what = what;
            this.isLogin = isLogin;
        }

        @Override
        public void onSuccess(int code,List<TopicMaterial> topicMaterials) {
            SharedPreferencesUtil.newInstance(getActivity()).putList(mType, topicMaterials);
            setTarget(topicMaterials);
        }

        @Override
        public void onFailed(String error) {
            // Only the last page of the topic chain shows the error, and only while connected, so
            // one topic chain gives at most one toast.
            if (mType.equals("normal") && MaterialLibraryFragment.this.mNetworkConnected) {
                showToast(error);
            }
            List<TopicMaterial> topicMaterials = SharedPreferencesUtil.newInstance(getActivity().getApplicationContext()).getList(mType, TopicMaterial.class);
            // An empty list is used when there is no cached copy, which keeps the chain moving so
            // the next page is still requested.
            if (topicMaterials == null) {
                topicMaterials = new ArrayList<>();
            }
            setTarget(topicMaterials);
        }

        private void setTarget(List<TopicMaterial> topicMaterials) {
            // Handlers are nulled in onDestroy, so a response that arrives after that is dropped
            // here.
            if(orgHandler == null || topicHandler == null){
                return;
            }
            if(mType.equals(TYPE_MATERIAL_ORG_TOPICS)){
                MaterialOverallItem<List<TopicMaterial>> item = new MaterialOverallItem<>(mType, isLogin, topicMaterials);
                // The login flag becomes message.what, and OrgHandler uses it to send the result
                // to fixed row 1 instead of mIndex.
                Message message = orgHandler.obtainMessage(isLogin ? 1 : 0, item);
                message.sendToTarget();
            }else{
                TopicMaterialItem items = new TopicMaterialItem(mType, isLogin, topicMaterials);
                Message message = topicHandler.obtainMessage(0, items);
                message.sendToTarget();
            }
        }
    }

    /**
     * Handles a flat material list for one row type and posts it to mHandler, tagged with the
     * mIndex current at send time.
     */
    class ProtomeCallBackImpl extends ResponseListener<List<Material>> {
        private String mType;

        public ProtomeCallBackImpl(String type) {
            this.mType = type;
        }

        @Override
        public void onSuccess(int code,List<Material> materials) {
            SharedPreferencesUtil.newInstance(getActivity()).putList(mType, materials);
            // The empty list is cached first; only the posted value is turned into null.
            if(mType.equals("material_org") && materials.size() == 0){
                materials = null;
            }
            sendTarget(materials);
        }

        @Override
        public void onFailed(String error) {
            if (MaterialLibraryFragment.this.mNetworkConnected) {
                showToast(error);
            }
            List<Material> mProductLists = SharedPreferencesUtil.newInstance(getActivity().getApplicationContext()).getList(mType, Material.class);
            if (mProductLists == null) {
                // Without a cache, material_org stays null while other types get an empty list, so
                // those rows still count as loaded.
                if(!mType.equals("material_org")) {
                    mProductLists = new ArrayList<>();
                }
            }
            sendTarget(mProductLists);
        }

        private void sendTarget(List<Material> materials) {
            if(mHandler == null){
                return;
            }
            MaterialLibraryItem item = new MaterialLibraryItem(mType, "", false, materials);
            // With at most four rows, mIndex stays below 5, which keeps it apart from the fixed
            // value 5 used for the organization refresh.
            Message message = mHandler.obtainMessage(mIndex, item);
            message.sendToTarget();
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Values below 5 are in-order results: the row at mIndex is filled only if its type
            // matches, and the next request in the chain starts whether or not the row matched.
            if (msg.what < 5) {
                MaterialLibraryItem items = (MaterialLibraryItem) msg.obj;
                if(mItems != null && items.mData != null && mItems.size() > mIndex) {
                    MaterialLibrary mItem = mItems.get(mIndex);
                    if (mItem != null && mItem.type.equals(items.type)) {
                        // Example with an org row: the rows are promote 0, org 1, topics 2 and hot
                        // 3, and after promote mIndex is 1. An empty org result removes row 1, and
                        // mIndex drops to 0 and then rises to 1, which is now the topics row.
                        if(items.type.equals("material_org") && (items.mData == null || items.mData.size() == 0)){
                            mItems.remove(mIndex);
                            mMaterialLibraryAdapter.notifyItemRemoved(mIndex);
                            mIndex--;
                        }else {
                            mItem.mData = items.mData;
                            mItem.isLoaded = true;
                            mItem.title = items.title;
                            mMaterialLibraryAdapter.notifyItemChanged(mIndex);
                        }
                        mIndex++;
                    }
                }
                // The chain runs promote, org, topics, hot; the hot result matches no branch here,
                // so it ends the chain.
                if (items.type.equals("material_promote")) {
                    loadOrgData(items.isLogin);
                } else if (items.type.equals("material_org")) {
                    loadTopicData(items.isLogin);
                } else if (items.type.equals("material_topics")) {
                    loadHotMaterialData();
                }
            } else if (msg.what == 5) {
                MaterialLibraryItem items = (MaterialLibraryItem) msg.obj;
                if(items != null && items.mData != null && items.mData.size() > 0) {
                    MaterialLibrary mItem = mItems.get(1);
                    if (mItem != null && mItem.type.equals(items.type)) {
                        mItem.mData = items.mData;
                        mItem.isLoaded = true;
                        mItem.title = items.title;
                        mMaterialLibraryAdapter.notifyItemChanged(1);
                    }

                }
            }
        }

        private void loadOrgData(boolean isLogin) {
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            // Users without an organization id, or with "0", have no org row, so the chain skips
            // straight to topics, matching the rows built in initFragmentView.
            if (userInfo == null || "0".equals(userInfo.getOrgId()) || TextUtils.isEmpty(userInfo.getOrgId())) {
                loadTopicData(isLogin);
            } else {
                mMaterialLogic.overallorgmats(new MaterialOverallCallBack(TYPE_MATERIAL_OVERALL, isLogin));
            }
        }

        private void loadTopicData(boolean isLogin) {
            // When isLogin is true no topic request is sent, so neither the topics row nor the hot
            // request that follows it is loaded on this path.
            if (!isLogin) {
                int pageCount = Integer.parseInt(getString(R.string.material_topics_promote_number));
                //加载推广素材数据
                mMaterialLogic.publicmattopics("promote", "", 1, pageCount,0,0, new TopicsCallBack("promote",0,isLogin));
            }
        }

        private void loadHotMaterialData() {
            mMaterialLogic.getMaterialByType(CourseType.HOT, "", 1, new ProtomeCallBackImpl("material_hot"));
        }
    };


    @Override
    public void getFragmentArguments(Bundle args) {
        super.getFragmentArguments(args);
        // msgType in the arguments opens a screen directly: 5 opens the topic list with sourceType
        // 2, and 7 opens the preview. Both use request code 5000, which onActivityResult turns
        // into a reload.
        if (args != null && args.containsKey("msgType") && args.getInt("msgType") != -1) {
            int type = args.getInt("msgType");
            if (type == 5) {
                if (args.containsKey("busId") && !TextUtils.isEmpty("busId")) {
                    startActivityForResult(new Intent(getActivity(), TopicMaterialListActivity.class).putExtra("sourceType",2), 5000);
                }
            } else if (type == 7) {
                startActivityForResult(new Intent(getActivity(), PreviewMaterialActivity.class), 5000);
            }
        }
    }

    @Override
    public void initFragmentView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mMaterialLibraryAdapter = new MaterialLibraryAdapter();
        mRecyclerView.setAdapter(mMaterialLibraryAdapter);

        mMaterialLogic = new MaterialLogic(getActivity());
        // Registers once for LoginEvent delivery; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mItems = new ArrayList<>();
        // Row order must follow the load order in mHandler: promote, org (only with a non-empty
        // org id other than "0"), topics, hot.
        MaterialLibrary library_promote = new MaterialLibrary("", "material_promote", false, null);
        mItems.add(library_promote);
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo != null && !"0".equals(userInfo.getOrgId()) && !TextUtils.isEmpty(userInfo.getOrgId())) {
            MaterialLibrary library_org = new MaterialLibrary("机构专区", "material_org", false, null);
            mItems.add(library_org);
        }
        MaterialLibrary library_topics = new MaterialLibrary("", "material_topics", false, null);
        mItems.add(library_topics);
        MaterialLibrary library_hot = new MaterialLibrary("", "material_hot", false, null);
        mItems.add(library_hot);
        mMaterialLibraryAdapter.setItems(mItems);
        mMaterialLibraryAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData() {
        if (mHandler == null || mMaterialLogic == null || orgHandler == null || topicHandler == null) {
            return;
        }
        // Resetting mIndex and both handlers' gathered data before the first request keeps a
        // reload from appending to the previous run's lists.
        mIndex = 0;
        orgHandler.clear();
        topicHandler.clear();
        mMaterialLogic.getMaterialByType(CourseType.PROMOTE, "", 1, new ProtomeCallBackImpl("material_promote"));
    }

    /**
     * Any LoginEvent restarts the whole load chain from the promote row.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mItems != null) {
            mItems.clear();
            mItems = null;
        }
        // Callbacks that check for a null handler drop results that arrive after this point.
        mHandler = null;
        if (orgHandler != null) {
            orgHandler.clear();
        }
        orgHandler = null;
        if(topicHandler != null){
            topicHandler.clear();
        }
        topicHandler = null;
        mMaterialLogic = null;
        mMaterialLibraryAdapter = null;
        mRecyclerView = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_material_library_optimize;
    }

    /**
     * Builds the organization row in two steps: the overview result starts the org topics request,
     * and the topics result sends the combined list to mHandler.
     */
    class OrgHandler extends Handler {
        OrgMaterialItem items = new OrgMaterialItem();

        @Override
        public void handleMessage(Message msg) {
            // clear() nulls items during a reload, so a fresh holder is made on the next message.
            if(items == null){
                items = new OrgMaterialItem();
            }
            MaterialOverallItem item = (MaterialOverallItem) msg.obj;
            if (item.mType.equals(TYPE_MATERIAL_OVERALL)) {
                MaterialOverall materialOverall = (MaterialOverall) item.data;
                if(materialOverall != null) {
                    // Prefers shortName, then orgName, and otherwise uses an empty title.
                    items.orgName = !TextUtils.isEmpty(materialOverall.shortName) ? materialOverall.shortName : !TextUtils.isEmpty(materialOverall.orgName) ? materialOverall.orgName : "";
                    // The overview is added as an entry only when matNumber is nonzero.
                    if(materialOverall.matNumber != 0){
                        items.data.add(item);
                    }
                }
                // The topics request is sent even when the overview is null, so the row still
                // completes.
                mMaterialLogic.getorgmattopics(1, 10, new TopicsCallBack(TYPE_MATERIAL_ORG_TOPICS, 0, item.isLogin));
            } else if (item.mType.equals(TYPE_MATERIAL_ORG_TOPICS)) {
                List<TopicMaterial> topicMaterials = (List<TopicMaterial>) item.data;
                if (topicMaterials != null && topicMaterials.size() > 0) {
                    items.data.add(item);
                }
                // items.data holds zero, one or two entries (the overview and the topics); with
                // zero entries, mHandler removes the org row.
                MaterialLibraryItem materialLibraryItems = new MaterialLibraryItem("material_org", items.orgName, item.isLogin, items.data);
                int index = mIndex;
                // A login-flagged result targets the fixed value 5, which mHandler handles as a
                // direct refresh of row 1.
                if (msg.what == 1) {
                    index = 5;
                }
                Message message = mHandler.obtainMessage(index, materialLibraryItems);
                message.sendToTarget();
            }
        }

        public void clear() {
            if (items != null) {
                items.data.clear();
                items = null;
            }
        }
    }

    /**
     * Collects three topic pages into one list, in the order promote, hot, normal, requesting each
     * page only after the previous one arrives, then hands the list to mHandler for the topics
     * row.
     */
    class TopicHandler extends Handler {
        private List<TopicMaterial> topicMaterials;
        @Override
        public void handleMessage(Message msg) {
            // While the fragment is not resumed, the message is dropped, and with it the rest of
            // the chain.
            if(!isResumed()){
                return;
            }
            if (topicMaterials == null) {
                topicMaterials = new ArrayList<>();
            }
            TopicMaterialItem item = (TopicMaterialItem) msg.obj;
            if (item.data != null && item.data.size() > 0) {
                // Tags each topic with the one flag that matches its page, or with no flag for
                // normal.
                for(TopicMaterial topic : item.data){
                    if ("promote".equals(item.type)) {
                        topic.isPromote = 1;
                        topic.isHot = 0;
                        topic.isNew = 0;
                    } else if ("hot".equals(item.type)) {
                        topic.isPromote = 0;
                        topic.isHot = 1;
                        topic.isNew = 0;
                    } else if ("new".equals(item.type)) {
                        topic.isPromote = 0;
                        topic.isHot = 0;
                        topic.isNew = 1;
                    } else {
                        topic.isPromote = 0;
                        topic.isHot = 0;
                        topic.isNew = 0;
                    }
                }
                // Pages are appended in arrival order, so the final list holds promote topics,
                // then hot, then normal.
                topicMaterials.addAll(item.data);
            }
            if ("promote".equals(item.type)) {
                int pageCount = Integer.parseInt(getString(R.string.material_topics_promote_number));
                mMaterialLogic.publicmattopics("hot", "", 1, pageCount, 0,0, new TopicsCallBack("hot", 0, item.isLogin));
            }else if ("hot".equals(item.type)) {
                int pageCount = Integer.parseInt(getString(R.string.material_topics_promote_number));
                mMaterialLogic.publicmattopics("normal", "", 1, pageCount, 0,0, new TopicsCallBack("normal", 0, item.isLogin));
            }else if("normal".equals(item.type)){
                MaterialLibraryItem materialLibraryItem = new MaterialLibraryItem("material_topics", "", item.isLogin, topicMaterials);
                mHandler.obtainMessage(mIndex, materialLibraryItem).sendToTarget();
            }
        }
        /**
         * Empties the gathered list but keeps the instance.
         */
        public void clear(){
            if(topicMaterials != null){
                topicMaterials.clear();
            }
        }
    }

    /**
     * Fetches the organization overview; on failure it uses the cached copy, which may be null,
     * and in both cases it forwards to OrgHandler with what 0.
     */
    class MaterialOverallCallBack extends ResponseListener<MaterialOverall> {
        String mType;
        boolean isLogin;

        public MaterialOverallCallBack(String type, boolean isLogin) {
            mType = type;
            this.isLogin = isLogin;
        }

        @Override
        public void onFailed(String error) {
            if (mType.equals("normal") && MaterialLibraryFragment.this.mNetworkConnected) {
                showToast(error);
            }
            setTarget(SharedPreferencesUtil.newInstance(getActivity().getApplicationContext()).getObject(mType, MaterialOverall.class));
        }

        @Override
        public void onSuccess(int code,MaterialOverall materialOverall) {
            // Cached under the overview type so that a later failure can show the last good data.
            SharedPreferencesUtil.newInstance(getActivity()).putObject(mType, materialOverall);
            setTarget(materialOverall);
        }

        private void setTarget(MaterialOverall materialOverall) {
            if(orgHandler == null){
                return;
            }
            MaterialOverallItem<MaterialOverall> item = new MaterialOverallItem<>(mType, isLogin, materialOverall);
            Message message = orgHandler.obtainMessage(0, item);
            message.sendToTarget();
        }
    }
}
