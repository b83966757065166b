/*
 * Shows the offline-cache overview. Each onStart clears the lists and reloads every download
 * record from PolyvDownloadSQLiteHelper. If the first record's account id matches the stored
 * "account" preference, records are split by their isFinished string, and finished ones are
 * grouped into one DownloadBean per course id for lvFinished. Only the first unfinished record is
 * resumed through PolyvDownloader, and MyDownloadListener writes its progress to the database and
 * to the header views. A successful download clears the state and rebuilds the page, so the
 * finished item moves into its course and the next unfinished record is started.
 */
package com.telsatix.weixuezhubao.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.course.adapter.DownloadCourseAdapter;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.course.model.DownloadBean;
import com.telsatix.weixuezhubao.course.model.DownloadInfo;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-离线缓存页面
 */
public class DownloadActivity extends BaseActivity{


    /**
     * Bound to the first unfinished record; rebuilt by each showDownloadList and nulled by
     * clearData.
     */
    MyDownloadListener downloadListener;
    PolyvDownloader downloader;
    List<DownloadBean> courseList;
    DownloadCourseAdapter adapter;
    /**
     * Count of unfinished records shown in the header; when it is zero and finished courses exist,
     * the header row is hidden.
     */
    int downloadNum;

    /**
     * current is the byte count shown as done, derived from the stored filesize and the
     * percentage; total is the stored filesize of the record being downloaded.
     */
    long current = 0;
    long total = 0;

    @ViewInject(R.id.rl_download)
    private RelativeLayout rlDownload;
    @ViewInject(R.id.tv_name)
    private TextView tvName;
    @ViewInject(R.id.pb_progress)
    private ProgressBar pb;
    @ViewInject(R.id.tv_download_num)
    private TextView tvDownloadNum;
    @ViewInject(R.id.tv_progress)
    private TextView tvProgress;
    @ViewInject(R.id.lv_finished)
    private ListView lvFinished;
    @ViewInject(R.id.ll_empty)
    private LinearLayout llEmpty;

    /**
     * lists holds every database record; listFinished and listUnFinished partition it by whether
     * isFinished equals "true".
     */
    private List<DownloadInfo> lists,listFinished,listUnFinished;
    SharedPreferencesUtil mPreferencesUtil;
    PolyvDownloadSQLiteHelper sqLiteHelper;

    /**
     * The lists are only created here; showDownloadList fills them and clearData empties them.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        getCustomTitleView().setText(title);
        lists = new ArrayList<>();
        courseList = new ArrayList<>();
        listFinished = new ArrayList<>();
        listUnFinished = new ArrayList<>();
        sqLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this);
        mPreferencesUtil = SharedPreferencesUtil.newInstance(this);
    }

    /**
     *把所有下载记录显示到界面上，区分已完成与未完成，展示的时候以课程为维度
     */
    private void showDownloadList(){
        // addAll appends, so clearData must run first or every record would appear twice.
        lists.addAll(sqLiteHelper.getAll());
        // The order of cids decides the order of courses in lvFinished.
        List<String> cids = sqLiteHelper.getCids();
        if(lists.size()>0){
            //当本地有观看记录时要校验账号
            if(lists.get(0).getAccoutId().equals(mPreferencesUtil.getString("account"))){
                for (int i = 0 ;i<lists.size();i++){
                    // isFinished is a string, so any value other than "true" (null included)
                    // counts as unfinished.
                    if("true".equals(lists.get(i).getIsFinished())){
                        //找到已完成任务
                        listFinished.add(lists.get(i));
                    }else{
                        //未完成任务
                        listUnFinished.add(lists.get(i));
                    }
                }
                // For each course id this collects the finished records with that id; the bean's
                // image, title and id come from the last match. A course with only unfinished
                // records gets no bean, e.g. cids [a, b] with finished records only in a gives one
                // bean.
                for(int i=0;i<cids.size();i++){
                    List<DownloadInfo> list = new ArrayList<>();
                    DownloadBean bean = new DownloadBean();
                    for(int j = 0;j<listFinished.size();j++){
                        if(cids.get(i).equals(listFinished.get(j).getcId())){
                            bean.setImageUrl(listFinished.get(j).getImageUrl());
                            bean.setcTitle(listFinished.get(j).getcTitle());
                            bean.setcId(listFinished.get(j).getcId());
                            list.add(listFinished.get(j));
                        }
                    }
                    if(list.size()>0){
                        bean.setDirs(list);
                        courseList.add(bean);
                    }
                }
                //数据准备完成，准备布局
                downloadNum = listUnFinished.size();
                // The header counts all unfinished records, although only the first one is
                // downloaded here.
                tvDownloadNum.setText("正在缓存(" + downloadNum + ")");
                if(listUnFinished.size()>0) {
                    tvName.setText(listUnFinished.get(0).getTitle());
                }
                if(listUnFinished.size() >0){
                    // total comes from the stored filesize, not from the downloader's callback.
                    total = listUnFinished.get(0).getFilesize();
                    // The downloader is looked up by vid and bitrate, and this activity's listener
                    // replaces any set before.
                    downloader = PolyvDownloaderManager.getPolyvDownloader(listUnFinished.get(0).getVid(), listUnFinished.get(0).getBitrate());
                    downloadListener = new MyDownloadListener(listUnFinished.get(0));
                    downloader.setPolyvDownloadProressListener(downloadListener);
                    // A download already running is not restarted.
                    if(!downloader.isDownloading()){
                        downloader.start();
                    }
                }
            }else{
                //数据为其它账号下载数据
                rlDownload.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        }else{
            rlDownload.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
        // The finished list and its click, long-press and empty callbacks are set up only when at
        // least one course has finished records.
        if(courseList.size()>0){
            adapter = new DownloadCourseAdapter(courseList,this);
            lvFinished.setAdapter(adapter);
            lvFinished.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The course title and id travel as "ctitle" and "cid", which
                    // DownloadListActivity uses to filter its records.
                    Intent intent = new Intent(DownloadActivity.this,DownloadListActivity.class);
                    intent.putExtra("ctitle",courseList.get(position).getcTitle());
                    intent.putExtra("cid",courseList.get(position).getcId());
                    startActivity(intent);
                }
            });
            lvFinished.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    new AlertDialog.Builder(DownloadActivity.this)
                            .setTitle("提示")
                            .setMessage("是否删除该课程")
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // Deletion is left to the adapter; its empty callback
                                            // below swaps in the empty layout.
                                            adapter.deleteTask(position);
                                        }
                                    }).setNegativeButton(android.R.string.cancel, null).show();
                    return true;
                }
            });
            adapter.setOnShowEmptyLayout(new DownloadCourseAdapter.onShowEmptyLayout() {
                @Override
                public void showEmptyLayout() {
                    llEmpty.setVisibility(View.VISIBLE);
                    rlDownload.setVisibility(View.GONE);
                }
            });
            // Finished courses exist but nothing is pending, so the downloading header is hidden.
            if(downloadNum == 0){
                rlDownload.setVisibility(View.GONE);
            }

        }

    }

    @OnClick(R.id.rl_download)
    private void gotoDownloadingActivity(View v){
        startActivity(new Intent(this,DownloadingActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing first keeps showDownloadList's appends from duplicating records left from the
        // last start.
        clearData();
        showDownloadList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only references are dropped here; the downloader is not paused or stopped by this call.
        clearData();
    }

    private void clearData(){
        if(lists != null && lists.size()>0){
            lists.clear();
        }
        if(listFinished!=null && listFinished.size()>0){
            listFinished.clear();
        }
        if(listUnFinished!=null && listUnFinished.size()>0){
            listUnFinished.clear();
        }
        if(courseList!=null && courseList.size()>0){
            courseList.clear();
        }
        if(downloader!=null){
            downloader = null;
        }
        if(downloadListener!=null){
            downloadListener = null;
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_download;
    }


    /**
     * Receives progress for one DownloadInfo and mirrors it into the database, the progress bar
     * and the size text.
     */
    private class MyDownloadListener implements IPolyvDownloaderProgressListener {

        private DownloadInfo downloadInfo;
        private long totalSize;
        public MyDownloadListener(DownloadInfo info){
            downloadInfo = info;
        }
        @Override
        public void onDownload(long current, long total) {
            totalSize = total;
            downloadInfo.setPercent(current);
            downloadInfo.setTotal(total);
            downloadInfo.setIsDownloading("true");
            downloadInfo.setIsFinished("false");
            sqLiteHelper.update(downloadInfo, current, total,"true", "false");
            int percant = (int) (current * 100 / total);
            pb.setProgress(percant);
            // The shown size scales the stored filesize by the percentage, e.g. filesize
            // 10,000,000 at 25 gives 2,500,000, so both sides of the text use the filesize scale.
            DownloadActivity.this.current = downloadInfo.getFilesize()*percant/100;
            tvProgress.setText(Formatter.formatFileSize(DownloadActivity.this, DownloadActivity.this.current)
                    + "/" + Formatter.formatFileSize(DownloadActivity.this, DownloadActivity.this.total));

        }

        @Override
        public void onDownloadSuccess() {
            // totalSize holds the last total from onDownload and is written as both percent and
            // total to mark completion.
            downloadInfo.setPercent(totalSize);
            downloadInfo.setTotal(totalSize);
            downloadInfo.setIsDownloading("false");
            downloadInfo.setIsFinished("true");
            sqLiteHelper.update(downloadInfo, totalSize, totalSize,"false", "true");
            pb.setProgress(100);
            tvProgress.setText(Formatter.formatFileSize(DownloadActivity.this, DownloadActivity.this.total)
                    + "/" + Formatter.formatFileSize(DownloadActivity.this, DownloadActivity.this.total));
            // Rebuilding the page moves this record into its course and starts the next unfinished
            // record, if any.
            clearData();
            showDownloadList();
        }

        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason polyvDownloaderErrorReason) {

        }
    }
}
