/*
 * Shows a course's uploaded materials in a horizontal list inside a popup and lets the user pick
 * one to send to the screen. Tapping an item makes it the only one flagged edit, stores its
 * docUrl, id and position, and shows btnForScreen; tapping that button passes the stored values to
 * ForScreenListener and dismisses. The arrow images move a separate position cursor one step, or
 * to either end on long press, and scroll the list there. Items come from the caller's list, or
 * from getFiles when the caller passes null.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.livetea.adapter.SelectMaterialAdapter;
import com.telsatix.weixuezhubao.livetea.bean.UpLoadMaterialBean;
import com.telsatix.weixuezhubao.livetea.logic.LiveTeaLogic;
import com.telsatix.weixuezhubao.utils.DensityUtil;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.widget.ScrollSpeedLinearLayoutManger;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择资料
 *
 */
public class SelectMaterialPopupwindow extends BasePopupWindow implements RecyclerViewAdapter.OnRecyclerViewItemClickListener<UpLoadMaterialBean> {
    RecyclerView mRecyclerView;
    ScrollSpeedLinearLayoutManger linearLayoutManager;
    ImageView ivBefore;
    ImageView ivNext;
    TextView btnForScreen;
    TextView tvEmpty;
    SelectMaterialAdapter mAdapter;
    LiveTeaLogic mLiveLogic;
    List<UpLoadMaterialBean> mUpLoadMaterialBeanList;
    /**
     * Arrow cursor; it starts at 0 and is independent of mPosition, the tapped item.
     */
    int position;
    int psize = 10;
    int page;
    //课程ID
    String cId;
    //资料的url
    String docUrl = "";
    //文件id
    int fileId;
    //点击的position
    int mPosition;
    //上传资料类型
    int type = 0;

    /**
     * Appends results without clearing, then shows tvEmpty only while the list is empty; e.g. a
     * null result on an empty list leaves it visible.
     */
    private ResponseListener<List<UpLoadMaterialBean>> mResponseListener = new ResponseListener<List<UpLoadMaterialBean>>() {
        @Override
        public void onSuccess(int currentPage, List<UpLoadMaterialBean> upLoadMaterialBeenList) {
            if (upLoadMaterialBeenList!=null){
                mUpLoadMaterialBeanList.addAll(upLoadMaterialBeenList);
            }
            if (mUpLoadMaterialBeanList.size()<1){
                tvEmpty.setVisibility(View.VISIBLE);
            }else{
                tvEmpty.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }
    };
    ForScreenListener mForScreenListener;

    /**
     * Receives the chosen material's docUrl, file id and list position when the for-screen button
     * is tapped.
     */
    public interface ForScreenListener{
        void forScreen(String uri,int fileId,int position);
    }

    public SelectMaterialPopupwindow(Context context,String cId,List<UpLoadMaterialBean> mUpLoadMaterialBeanList) {
        super(context);
        mContext = context;
        this.cId = cId;
        // The caller's list object is kept, so the adapter shows, and the response appends into,
        // that same list; null gets a fresh list instead.
        this.mUpLoadMaterialBeanList  = mUpLoadMaterialBeanList;
        if (this.mUpLoadMaterialBeanList==null) this.mUpLoadMaterialBeanList = new ArrayList<>();
        mLiveLogic = new LiveTeaLogic(mContext);
        // Width is the screen width less DensityUtil.dip2px(120); height wraps the content.
        setWidth(DisplayInfoUtils.getWidth(mContext) - DensityUtil.dip2px(120));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        linearLayoutManager = new ScrollSpeedLinearLayoutManger(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerViewListener());
        mAdapter = new SelectMaterialAdapter();
        mAdapter.setItems(this.mUpLoadMaterialBeanList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);
        // Long press jumps the cursor to the first item; returning true consumes the press, so no
        // click follows.
        ivBefore.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                position = 0;
                movePosition(position);
                return true;
            }
        });
        ivNext.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // On an empty list this yields -1, which movePosition rejects without scrolling,
                // leaving position at -1.
                position = mAdapter.getItemCount()-1;
                movePosition(position);
                return true;
            }
        });
        // This tests the parameter, which shadows the field, so data is fetched only when the
        // caller supplied no list.
        if (mUpLoadMaterialBeanList==null){
            loadData();
        }
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_transparency)));
    }

    public void setForScreenListener(ForScreenListener forScreenListener){
        this.mForScreenListener = forScreenListener;
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        mLiveLogic.getFiles(cId,type,page,psize,mResponseListener);
    }

    public void beforeClick(View view) {
        // Steps back only above 0; at position 0 it shows a toast and leaves position unchanged.
        if (position > 0) {
            position = position-1;
            movePosition(position);
        } else {
            Toast.makeText(mContext, "前面没有了", Toast.LENGTH_SHORT).show();
        }
    }

    public void nextClick(View view) {
        // With 4 items the cursor stops at 3, and a further tap only shows the toast.
        if (position < mAdapter.getItemCount() - 1) {
            position = position+1;
            movePosition(position);
        } else {
            Toast.makeText(mContext, "后面没有了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * recyclerview移动到当前位置，
     *
     * @param n 要跳转的位置
     */
    private void movePosition(int n) {
        // Out-of-range targets are ignored, so an empty list or a shrunken item count cannot start
        // a scroll.
        if (n < 0 || n >= mAdapter.getItemCount()) {
            return;
        }
        // Stopping the current fling first keeps an in-flight scroll from overriding the new
        // target.
        mRecyclerView.stopScroll();
        smoothMoveToPosition(n);
    }

    /**
     * 使点击条目上下都能够显示
     *
     * @param n 要跳转的位置
     */
    private void smoothMoveToPosition(int n) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        // Targets at or before the first visible item, and past the last, use
        // smoothScrollToPosition; a visible target is scrolled by its child's top offset.
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt counts from the first visible child, hence n - firstItem; e.g. first
            // visible 3 and n 5 reads child 2.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(n);
        }
    }

    /**
     * When scrolling stops, scrolls again by the top of the child whose index equals the first
     * visible position.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // The bound check keeps getChildAt from being given an index with no child.
                    if (firstItemPosition >= 0 && firstItemPosition < mRecyclerView.getChildCount()) {
                        int top = mRecyclerView.getChildAt(firstItemPosition).getTop();
                        mRecyclerView.smoothScrollBy(0, top);
                    }
                    break;
            }
        }
    }

    @Override
    public void onRecyclerViewItemClick(View v, UpLoadMaterialBean upLoadMaterialBean, int pos) {
        // Clearing every edit flag before setting the tapped one keeps at most one item selected.
        for (int i=0;i<mUpLoadMaterialBeanList.size();i++){
            if (mUpLoadMaterialBeanList.get(i).isEdit()){
                mUpLoadMaterialBeanList.get(i).setEdit(false);
            }
        }
        btnForScreen.setVisibility(View.VISIBLE);
        docUrl = upLoadMaterialBean.getDocUrl();
        fileId = upLoadMaterialBean.getId();

        // pos is what forScreen reports; the arrow cursor is left unchanged.
        mPosition = pos;
        upLoadMaterialBean.setEdit(true);
        mAdapter.notifyDataSetChanged();
    }

    public void forScreen(View view){
        // Without a listener the tap does nothing and the popup stays open; the values sent are
        // those from the last item tap, or the field defaults if none was tapped.
        if (mForScreenListener!=null){
            mForScreenListener.forScreen(docUrl,fileId,mPosition);
            dismiss();
        }
    }

    @Override
    protected int getContentViews() {
        return R.layout.popup_window_select_material;
    }

}
