/*
 * Shows a pull-to-refresh list of the user's materials, either the library (status 0) or the
 * favourites (status 1), as chosen by the "material_stauts" argument. A pull down resets to page 1
 * and replaces the list, a pull up moves to the next page and appends, and both go through
 * loadingData to MaterialLogic with the shared onResponseListener. page, isPullDown, mTotalSize
 * and mMetrials are shared state between the refresh callbacks, the response listeners, search and
 * the EventBus handlers. MaterialEvent handlers patch visible rows or insert and remove items, and
 * a LoginEvent reloads page 1. initFragmentView must run first, since it creates the list, adapter
 * and logic that everything else uses.
 */
package com.telsatix.weixuezhubao.material.fragment.mymaterial;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.material.PreviewMaterialActivity;
import com.telsatix.weixuezhubao.material.adapter.NewMyMaterialAdapter;
import com.telsatix.weixuezhubao.material.logic.MaterialLogic;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialEvent;
import com.telsatix.weixuezhubao.widget.SearchView3;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微素材列表界面
 * 
 */

public class MaterialFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener, SearchView3.OnSearchListener {

    /**
     * Injected by ViewUtils.inject in initFragmentView and set to null in onDestroy, which is why
     * the delayed runnables check it again.
     */
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView; // 刷新视图

    private ListView mListView; // 列表视图

    private NewMyMaterialAdapter mAdapter;// 微素材适配器

    @ViewInject(R.id.tv_tip)
    private TextView tvEmptyTip;// 列表为空时的提示

    /**
     * page is 1-based. A pull up stops once mTotalSize <= psize * page.
     */
    private int page = 1, psize = 10; // 页码数和页记录数

    /**
     * Sent to both endpoints and to search. It changes only through setFormat.
     */
    private int format = 0; // 素材格式

    /**
     * The same list instance is given to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<Material> mMetrials;

    /**
     * The total reported by the last successful response. It ends paging and sizes the search
     * request.
     */
    private int mTotalSize = 0; // 数据总量

    /**
     * To decide whether pull down or up
     */
    private boolean isPullDown = true;

    private boolean isInit = true;

    private MaterialLogic myMetrialLogic;

    @ViewInject(R.id.search_view_2)
    private SearchView3 search_view_2;

    private int mMaterialStatus; // 微素材状态 ：0 素材库， 1 收藏的素材

    /**
     * Set by onSearch before its request, and read by onSearchResponseListener to filter titles.
     */
    private String mKeywords; // 搜索关键字

    @Override
    public void getFragmentArguments(Bundle bundle) {
        // The key spelling must match the one MyMaterialFragment2 uses with putInt. A missing key
        // gives 0, the library.
        mMaterialStatus = bundle.getInt("material_stauts", 0);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_metrial;
    }

    @Override
    public void initFragmentView(View view) {
        // This must come first, because every @ViewInject field is null until it runs.
        ViewUtils.inject(this, view);

        // BOTH enables both gestures, which this class receives as onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        // The list is created once and handed to the adapter. Later loads fill it in place.
        mMetrials = new ArrayList<Material>();
        mAdapter = new NewMyMaterialAdapter(getActivity(), mMetrials);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        myMetrialLogic = new MaterialLogic(getActivity());

        tvEmptyTip.setText(R.string.tip_material);

        // The guard avoids registering twice if the view is built again. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        search_view_2.setOnSearchListener(this);
    }

    @Override
    public void loadData() {

        // The first refresh starts 300 ms later. The null check covers onDestroy clearing the view
        // before the delay ends.
        mPullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.firstReFreshing(true);
                }
            }
        }, 300);

    }

    /**
     * While offline it requests nothing, but it marks the refresh complete and takes back the page
     * step of a pull up. Modes other than 0 and 1 also request nothing.
     */
    private void loadingData() {

        // 判断当前网络状态
        if (mNetworkConnected) {
            if (myMetrialLogic == null) {
                myMetrialLogic = new MaterialLogic(getActivity());
            }

            // Only the library tab shows the search view, which matches onSearch always querying
            // the library endpoint.
            if (mMaterialStatus == 0) { // 素材库
                myMetrialLogic.getMyBuyMetrialByType(format, page, psize, onResponseListener);
                search_view_2.setVisibility(View.VISIBLE);
                
            } else if (mMaterialStatus == 1) { // 收藏的素材
                myMetrialLogic
                        .getMyFavoriteMaterial(format, page, psize, onResponseListener);
                search_view_2.setVisibility(View.GONE);
            }
        } else {
            // This takes back the page++ from onPullUpToRefresh, so a retry asks for the same
            // page. For example, a pull up from page 2 sets page 3, and going offline returns it
            // to 2.
            if (!isPullDown && page > 1) {
                page--;
            }
            onRefreshComplete();
        }
    }

    /**
     * Serves both list endpoints. Its callbacks do nothing unless the fragment is resumed.
     */
    private ResponseListener<List<Material>> onResponseListener = new ResponseListener<List<Material>>() {

        @Override
        public void onFinished() {
            super.onFinished();
            if (isResumed()) {
                isInit = false;
                // After any finished request isPullDown is false, so a later load that doesn't set
                // it again appends rather than replaces.
                isPullDown = false;
                onRefreshComplete();
            }
        }

        @Override
        public void onSuccess(int total, List<Material> object) {
            if (isResumed()) {
                mTotalSize = total;
                // A pull down replaces the old rows. A pull up keeps them and appends the new
                // page.
                if (isPullDown) {
                    // 下拉刷新时先清空列表，再添加数据
                    mMetrials.clear();
                }

                if (object != null && object.size() > 0) {
                    mMetrials.addAll(object);
                    tvEmptyTip.setVisibility(View.GONE);
                } else {
                    tvEmptyTip.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(String error) {
            if (isResumed()) {
                tvEmptyTip.setVisibility(View.VISIBLE);
                // A failure keeps the list visible so that it can still be pulled to refresh.
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                showToast(error);
            }
        }

    };

    // 对外接口，更新数据格式
    public void setFormat(int newFormat) {
        // Called from MyMaterialFragment2 for the current tab. The next load starts again at page
        // 1 and replaces the list.
        this.format = newFormat;
        // 切换格式时，初始化page和下拉刷新标志
        page = 1;
        isPullDown = true;
        loadingData();
    }

    /**
     * Listener when click the item in the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Material item = (Material) parent.getItemAtPosition(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), PreviewMaterialActivity.class);
            // This opens the preview for the tapped item by id, passing type 0.
            intent.putExtra("material_id", item.getmId());
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isPullDown = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.isPullDown = false;

        // Example: with a total of 25, page 1 gives 25 > 10 and loads page 2, page 2 gives 25 > 20
        // and loads page 3, and page 3 gives 25 <= 30, so it shows "no more data".
        if (mTotalSize <= this.psize * this.page) {
            // 已加载完毕
            onRefreshComplete();
            showToast(R.string.no_more_data);
        } else {
            this.page++;
            loadingData();
        }
    }

    /**
     * 更新刷新完成状态
     */
    private void onRefreshComplete() {

        // The refresh state is closed 300 ms later on the view's queue. The inner check covers
        // onDestroy running during that delay.
        if (isResumed() && mPullToRefreshListView != null) {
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
     * Receives material changes on the main thread. By the branches below, flag 0 is select, 1 is
     * favourite, 2 is unfavourite and 3 is thumb up.
     */
    public void onEventMainThread(MaterialEvent event) {
        if (event == null || mAdapter == null) {
            return;
        }

        if (mMetrials == null) {
            mMetrials = new ArrayList<Material>();
        }
        Material clickMaterial = event.getMaterial();

        int position = getMaterialPosition(clickMaterial);
        // First and last visible positions become adapter indices by removing header rows.
        // Example: with first visible 5 and 1 header, matterPosition is 4, so adapter item 6 is
        // child 6 - 4 = 2.
        int matterPosition = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
        int lastVisablePosition = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();
        int flag = event.getFlag();

        // 只判断和刷新可见界面内的素材
        if (position != -1 && position >= matterPosition && position <= lastVisablePosition) {
            // Only rows on screen are patched here. The row's model is changed in place before its
            // view is rebound.
            Material material = mAdapter.getItem(position);

            /*
             * 素材库：收藏、取消收藏、点赞
             */
            if (mMaterialStatus == 0) {
                if (flag == 1) {// 收藏素材的操作
                    material.setFollowed(1);

                } else if (flag == 2) {// 取消收藏素材的操作
                    material.setFollowed(0);

                } else if (flag == 3) {
                    material.setIsThumbUp(1);

                }

                // 获取对应的视图并刷新
                View viewitem = mListView.getChildAt((position - matterPosition)); // 可见区域中对应的item视图
                if (viewitem != null) { // 有时候获取不到Item视图
                    // The visible row is passed as convertView and the returned view is not used,
                    // so only this row is rebound rather than the whole list.
                    mAdapter.getView(position, viewitem, mListView); // 调用getView更新该项数据
                }

                /*
                 * 我的收藏： 选择素材 取消收藏素材 收藏素材的点赞
                 */
            } else if (mMaterialStatus == 1) {

                if (flag == 0) {// 选择素材的操作
                    material.setSelected(1);
                    material.setSelectNumber(material.getSelectNumber() + 1);// 选中素材数量加1

                    View viewitem = mListView.getChildAt(position - matterPosition); // 可见区域中对应的item视图
                    if (viewitem != null) {
                        mAdapter.getView(position, viewitem, mListView); // 更新对应的视图
                    }

                } else if (flag == 2) {// 取消收藏素材的操作，将该素材删除
                    if (material != null) {
                        // In the favourites tab an unfavourited item leaves the list, and the
                        // empty tip then follows the new size.
                        mMetrials.remove(material);
                        if (mMetrials.size() == 0) {
                            tvEmptyTip.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyTip.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } else if (flag == 3) {// 收藏素材的点赞操作
                    material.setIsThumbUp(1);

                    View viewitem = mListView.getChildAt((position - matterPosition)); // 修改点赞的数量
                    if (viewitem != null) {
                        mAdapter.getView(position, viewitem, mListView);
                    }
                }
            }
        } else if (position == -1 && mMaterialStatus == 0) {
            // 素材库中不存在该素材时，在列表头部添加
            if (flag == 0) {
                // This is reached only when the item is not in the adapter at all. An item that is
                // present but scrolled out of view matches no branch and stays unchanged.
                clickMaterial.setSelected(1);
                clickMaterial.setSelectNumber(clickMaterial.getSelectNumber() + 1);

                mMetrials.add(0, clickMaterial);
                if (mMetrials.size() == 0) {
                    tvEmptyTip.setVisibility(View.VISIBLE);
                } else {
                    tvEmptyTip.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        } else if (position == -1 && mMaterialStatus == 1) { // 更新我收藏的列表
            // 新收藏了该素材，向收藏的列表添加数据
            if (flag == 1) {
                // A newly favourited item goes to the top of the favourites list, with its follow
                // count raised by one.
                clickMaterial.setFollowed(1);
                clickMaterial.setFollowNumber(clickMaterial.getFollowNumber() + 1);

                mMetrials.add(0, clickMaterial);
                if (mMetrials.size() == 0) {
                    tvEmptyTip.setVisibility(View.VISIBLE);
                } else {
                    tvEmptyTip.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 获取素材在列表中的位置，不存在时返回-1
     */
    private int getMaterialPosition(Material material) {
        // A linear scan over the adapter items that returns the first index whose id matches.
        if (material != null && mAdapter != null) {
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                Material temp_tip = mAdapter.getItem(i);
                if (material.getmId() == temp_tip.getmId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    // 如果出现登录信息不一致，那么用户登录之后，更新列表数据。
    public void onEventMainThread(LoginEvent event) {
        // After a login, page 1 is reloaded and replaces the current rows.
        isPullDown = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // References are released here. The delayed runnables and load paths check the view fields
        // for null.
        myMetrialLogic = null;
        if (mMetrials != null) {
            mMetrials.clear();
        }
        mMetrials = null;
        mAdapter = null;
        mListView = null;
        mPullToRefreshListView = null;

        onResponseListener = null;

        super.onDestroy();
    }

    // 开始搜索
    @Override
    public void onSearch(View view, String keywords) {
        Log.e("devlog", "keywords : " + keywords);
        // Empty keywords are ignored and the list stays as it is.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        
        // The page size is max(mTotalSize, psize). For example, a total of 0 before any load still
        // asks for 10 records.
        mKeywords = keywords;
        
        // A search asks the library endpoint for all mTotalSize records in one page, whatever page
        // the list has reached. The titles are then filtered on the client side.
        myMetrialLogic.getMyBuyMetrialByType(format, 1, Math.max(mTotalSize, psize), onSearchResponseListener);
    }

    @Override
    public void onTextChange(String s) {
    }

    /**
     * Replaces the whole list with the matching items. Unlike onResponseListener, its onSuccess is
     * not gated on isResumed.
     */
    private ResponseListener<List<Material>> onSearchResponseListener = new ResponseListener<List<Material>>() {

        @Override
        public void onFinished() {
            super.onFinished();
            if (isResumed()) {
                isInit = false;
                isPullDown = false;

                onRefreshComplete();
            }
        }

        @Override
        public void onSuccess(int total, List<Material> object) {
            // This keeps the server's unfiltered total, so later pull-up checks compare against
            // that number rather than the count of matches.
            mTotalSize = total;
            mMetrials.clear();
            if (object != null && object.size() > 0) {
                // 只保留标题包含关键字的素材
                List<Material> temp = new ArrayList<Material>();
                for (int i = 0; i < object.size(); i++) {
                    // A case-sensitive substring match of the title against mKeywords.
                    if (object.get(i).getmTitle().contains(mKeywords)) {
                        temp.add(object.get(i));
                    }
                }

                mMetrials.addAll(temp);
                tvEmptyTip.setVisibility(View.GONE);
            } else {
                tvEmptyTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            if (isResumed()) {
                tvEmptyTip.setVisibility(View.VISIBLE);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                showToast(error);
            }
        }

    };
}
