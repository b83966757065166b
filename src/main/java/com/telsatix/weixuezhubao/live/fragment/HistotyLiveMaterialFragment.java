/*
 * Shows a class's material files in a four-column grid and lets the user pick one for display. The
 * course id comes from the host HistoryLiveActivity2, and onAttach keeps the host as the
 * ForScreenListener when it implements that interface. loadData requests the files through
 * WikeLogic, and the callback appends them and toggles the empty tip. Tapping an item makes it the
 * only selected one and passes its document URL to the host.
 */
package com.telsatix.weixuezhubao.live.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.HistoryLiveActivity2;
import com.telsatix.weixuezhubao.live.adapter.HistoryLiveMaterialAdapter;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.LiveFilesBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class HistotyLiveMaterialFragment extends BaseFragment implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<LiveFilesBean> {

    private HistoryLiveMaterialAdapter mAdapter;
    private List<LiveFilesBean> mLiveFilesBeanList;
    private WikeLogic mWikeLogic;
    private String cId;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_empty)
    private TextView tvEmpty;

    ForScreenListener mForScreenListener;

    public interface ForScreenListener {
        void forScreen(String docUrl);
    }

    @Override
    public void onAttach(Context context) {
        // When the host does not implement ForScreenListener, the listener stays null and taps
        // only change the selection.
        super.onAttach(context);
        if (context instanceof ForScreenListener) {
            mForScreenListener = (ForScreenListener) context;
        }
    }

    @Override
    public void initFragmentView(View root) {
        // The cast requires the host activity to be HistoryLiveActivity2, or it fails at runtime.
        cId = ((HistoryLiveActivity2) getActivity()).cId;
        mWikeLogic = new WikeLogic(getContext());
        mLiveFilesBeanList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mAdapter = new HistoryLiveMaterialAdapter();
        mAdapter.setItems(mLiveFilesBeanList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    public void loadData() {
        mWikeLogic.getLiveFiles(cId, 0, 0, 10, mListResponseListener);
    }

    private ResponseListener<List<LiveFilesBean>> mListResponseListener = new ResponseListener<List<LiveFilesBean>>() {

        @Override
        public void onSuccess(int total, List<LiveFilesBean> param) {
            // Results are added to the existing list, and this fragment never clears it.
            if (param != null) {
                mLiveFilesBeanList.addAll(param);
            }
            // The tip depends on the whole list, not only on this response, so it stays hidden
            // once any file has loaded.
            if (mLiveFilesBeanList.size() > 0) {
                tvEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            super.onFailed(message);
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_histoty_live_material;
    }

    @Override
    public void onRecyclerViewItemClick(View view, LiveFilesBean mLiveFilesBean, int position) {
        // Clearing every other edit flag first keeps at most one item marked as selected.
        for (int i = 0; i < mLiveFilesBeanList.size(); i++) {
            if (mLiveFilesBeanList.get(i).isEdit()) {
                mLiveFilesBeanList.get(i).setEdit(false);
            }
        }
        mLiveFilesBean.setEdit(true);
        if (mForScreenListener != null) {
            mForScreenListener.forScreen(mLiveFilesBean.getDocUrl());
        }
        mAdapter.notifyDataSetChanged();
    }
}
