/*
 * Lists downloads still in progress, meaning records whose isFinished equals "false". Each onStart
 * appends the records to the lists and builds a new PolyvDownloadListViewAdapter, and onStop
 * clears the lists so the next start does not duplicate them. The ll_status row switches every
 * task between paused and downloading through the adapter, with mCurrentStatus tracking which
 * action the next click performs. Long press asks before deleting a task, and the adapter's empty
 * callback hides the status row.
 */
package com.telsatix.weixuezhubao.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.course.model.DownloadInfo;
import com.telsatix.weixuezhubao.personal.adapter.PolyvDownloadListViewAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-离线缓存-正在缓存课件列表页面
 */
public class DownloadingActivity extends BaseActivity {
    /** 全部缓存，标识当前界面的状态-全部缓存  */
    public static final int STATE_DOWNING = 1;
    /** 全部暂停，标识当前界面的状态-全部暂停  */
    public static final int STATE_PAUSE = 2;
    /** 缓存记录列表  */
    @ViewInject(R.id.lv_download)
    private ListView lvDownload;
    /** 显示当前列表状态：全部暂停/全部缓存  */
    @ViewInject(R.id.ll_status)
    private LinearLayout llStatus;
    /** 显示当前状态图标：全部暂停/全部缓存  */
    @ViewInject(R.id.iv_status)
    private ImageView ivStatus;
    /** 显示当前状态字：全部暂停/全部缓存  */
    @ViewInject(R.id.tv_status)
    private TextView tvStatus;
    @ViewInject(R.id.ll_empty)
    private LinearLayout llEmpty;
    private List<DownloadInfo> lists,listDownloading;
    /**
     * Set to STATE_DOWNING only in initView, so it keeps its value across stop and restart.
     */
    int mCurrentStatus;
    private PolyvDownloadListViewAdapter adapter;

    @Override
    public void initView() {
        getCustomTitleView().setText("正在缓存");
        mCurrentStatus = STATE_DOWNING;
        listDownloading = new ArrayList<>();
        lists = new ArrayList<>();
    }

    /**
     *正在缓存
     */
    private void downloadCourse(){
        // Appends, relying on clearData in onStop having emptied the list.
        lists.addAll(PolyvDownloadSQLiteHelper.getInstance(this).getAll());
        for (int i = 0;i<lists.size();i++){
            // Only the exact string "false" counts, so records with null or other values are left
            // out here, although DownloadActivity treats them as unfinished.
            if("false".equals(lists.get(i).getIsFinished())){
                //获取未完成任务列表
                listDownloading.add(lists.get(i));
            }
        }
        // A new adapter is made on every start, over the same listDownloading instance.
        adapter = new PolyvDownloadListViewAdapter(listDownloading, this, lvDownload);
        lvDownload.setAdapter(adapter);
        lvDownload.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(DownloadingActivity.this)
                        .setTitle("提示")
                        .setMessage("是否删除该任务")
                        .setPositiveButton(android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        adapter.deleteTask(position);
                                    }
                                }).setNegativeButton(android.R.string.cancel, null).show();
                return true;
            }
        });
        adapter.setOnShowEmptyLayout(new PolyvDownloadListViewAdapter.onShowEmptyLayout() {
            @Override
            public void showEmptyLayout() {
                //无下载任务布局,隐藏全部开始/全部暂停按钮，显示空布局
                llStatus.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
        // listDownloading is created in initView, so only the size check matters here.
        if(listDownloading != null && listDownloading.size() ==0){
            llStatus.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击切换状态
     * @param v
     */
    public void changeStatus(View v){
        // The icon and text show the state just entered: a click while downloading pauses all and
        // shows "全部暂停", and the next click resumes all and shows "全部缓存".
        switch (mCurrentStatus){
            case STATE_DOWNING:
                adapter.pause();
                ivStatus.setImageResource(R.mipmap.pause);
                tvStatus.setText("全部暂停");
                mCurrentStatus = STATE_PAUSE;
                break;
            case STATE_PAUSE:
                adapter.download();
                ivStatus.setImageResource(R.mipmap.download_selected);
                tvStatus.setText("全部缓存");
                mCurrentStatus = STATE_DOWNING;
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        downloadCourse();
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearData();
    }

    /**
     * The lists are emptied but the adapter stays; onStart builds a new one.
     */
    private void clearData(){
        if(lists != null && lists.size()>0){
            lists.clear();
        }
        if(listDownloading!=null && listDownloading.size()>0){
            listDownloading.clear();
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_downloading;
    }

}
