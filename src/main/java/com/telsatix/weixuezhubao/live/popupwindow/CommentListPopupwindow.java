/*
 * Shows a pop-up list of base remarks fetched from LiveLogic when the window is built, lets the
 * user tap entries to mark them, and on the complete button sends the marked entries' ids for the
 * course as one comma-joined string. Taps are recorded in a map from position to Boolean that is
 * shared with LiveBaseRemarkAdapter, and the adapter can replace that map through the cancel
 * callback. The remark list fills asynchronously through mResponseListener, so taps made before it
 * arrives do nothing. Marked positions index into liveRemarkList, so the map and the list must
 * stay in step.
 */
package com.telsatix.weixuezhubao.live.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.adapter.LiveBaseRemarkAdapter;
import com.telsatix.weixuezhubao.live.bean.LiveBaseRemark;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListPopupwindow extends PopupWindow implements LiveBaseRemarkAdapter.OnCancelCommentClickListener {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private LiveBaseRemarkAdapter mAdapter;
    Context mContext;
    private List<LiveBaseRemark> liveRemarkList;
    /**
     * Maps a list position to whether that remark is marked; the same instance is handed to the
     * adapter, so both read one selection state until OnCancelCommentClick swaps in another map.
     */
    private Map<Integer, Boolean> isCkicks;
    /**
     * Receives the ids collected by onSortClick, each followed by a comma.
     */
    private StringBuffer stringBuffer;
    private int courseId;
    //是否是第一次点击点评
    private boolean isFirst;
    private LiveLogic mLiveLogic;

    public CommentListPopupwindow(Context context, int mCourseId) {
        super(context);
        mContext = context;
        this.courseId = mCourseId;
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_window_comment_list, null);
        ViewUtils.inject(this, view);
        setContentView(view);
        isFirst = true;
        mLiveLogic = new LiveLogic(mContext);
        liveRemarkList = new ArrayList<>();
        isCkicks = new HashMap<>();
        stringBuffer = new StringBuffer();
        LinearLayoutManager mManager = new LinearLayoutManager(mContext);
        mManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mManager);
        // The adapter is given the map itself, so puts made in the click listener are already
        // visible to it before updateClicks is called.
        mAdapter = new LiveBaseRemarkAdapter(mContext,isCkicks);
        mAdapter.setOnCancelCommentClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // 设置弹窗外观
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerViewItemClick(View v, Object item, int position) {
                // On the first tap every loaded position is seeded with false, so the map holds
                // one entry per remark, and the tapped position is then set to true; earlier marks
                // are not cleared, so taps on positions 1 and then 3 leave both true.
                if (liveRemarkList != null && liveRemarkList.size() > 0) {
                    if (isFirst) {
                        for (int i = 0; i < liveRemarkList.size(); i++) {
                            isCkicks.put(i, false);
                        }
                        isFirst = false;
                    }
                    // Only the tapped position is set, so this loop acts as a single put whenever
                    // position is inside the list.
                    for (int i = 0; i < liveRemarkList.size(); i++) {
                        if (i == position) {
                            isCkicks.put(i, true);
                        }
                    }
                    mAdapter.updateClicks(isCkicks);
                }

            }
        });
        // The fetch starts last, after the adapter and the click handling are ready to receive
        // data.
        mLiveLogic.getbaseremark(mResponseListener);
    }

    private ResponseListener<List<LiveBaseRemark>> mResponseListener = new ResponseListener<List<LiveBaseRemark>>() {
        @Override
        public void onSuccess(int totalSize, List<LiveBaseRemark> data) {
            // The contents are replaced rather than the list object, so the adapter and the index
            // lookups in onSortClick keep working on the same instance.
            liveRemarkList.clear();
            liveRemarkList.addAll(data);
            mAdapter.setItems(liveRemarkList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMessage) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }
    };

    @OnClick(R.id.complete)
    public void onSortClick(View v) {
        switch (v.getId()) {
            case R.id.complete:
                // An empty map means nothing has been tapped since the data loaded, so the window
                // simply closes.
                if (isCkicks != null && isCkicks.size() > 0) {
                    for (Integer index : isCkicks.keySet()) {
                        // Keys are visited in HashMap order, so ids are appended in that order and
                        // not necessarily by position; each marked position is looked up in
                        // liveRemarkList, so it must be a valid index there.
                        if (isCkicks.get(index)) {
                            LiveBaseRemark baseRemark = liveRemarkList.get(index);
                            stringBuffer.append(baseRemark.getId());
                            stringBuffer.append(",");
                        }
                    }
                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                        String temp = stringBuffer.toString().trim();
                        // Drops the trailing comma: marked ids 5 and 9 give "5,9," and then "5,9";
                        // the isEmpty check guarantees at least one character, so length()-1 is
                        // never negative.
                        String tempString = temp.substring(0,temp.length()-1);
                        Log.e("课程直播",tempString+"");
                        mLiveLogic.insertbaseremark(1, courseId, tempString, responseListener);
                        // Closes right away; the result of the request is reported later as a
                        // toast by responseListener.
                        dismiss();
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
        }
    }

    private ResponseListener<Object> responseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object data) {
            Log.e("课程直播","点评发送成功");
            Toast.makeText(mContext, "点评成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(String errorMessage) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setBackgroundAlpha(float alpha){
    }

    @Override
    public void OnCancelCommentClick(Map<Integer, Boolean> map) {
        this.isCkicks = map;
    }
}
