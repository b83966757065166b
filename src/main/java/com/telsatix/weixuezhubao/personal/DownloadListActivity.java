/*
 * Lists the finished downloads of one course, whose id arrives as the "cid" extra. Records are
 * loaded once in initView and filtered to those whose isFinished equals "true" and whose course id
 * matches. Tapping an item opens CourseDetailActivity for local playback; a long press asks before
 * deleting through DownloadDirAdapter.
 */
package com.telsatix.weixuezhubao.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.adapter.DownloadDirAdapter;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.course.model.DownloadInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-离线缓存-某课程下课件列表
 */
public class DownloadListActivity extends BaseActivity{

    @ViewInject(R.id.lv_dir)
    private ListView lvDir;
    @ViewInject(R.id.ll_empty)
    private LinearLayout llEmpty;

    private List<DownloadInfo> lists,listFinished;
    DownloadDirAdapter adapter;
    String cid;

    @Override
    public void initView() {
        Intent intent = getIntent();
        String ctitle = intent.getStringExtra("ctitle");
        // cid must be present, because the filter calls cid.equals on it.
        cid = intent.getStringExtra("cid");
        getCustomTitleView().setText(ctitle);
        lists = new ArrayList<>();
        listFinished = new ArrayList<>();
        // Loaded once on creation; unlike DownloadActivity, nothing reloads the list when the page
        // starts again.
        showDownloadList();
    }

    /**
     *把该课程下已完成的下载记录显示到界面上
     */
    private void showDownloadList(){
        lists.addAll(PolyvDownloadSQLiteHelper.getInstance(this).getAll());
        // A record is kept only when it is finished and belongs to this course.
        for (int i = 0 ;i<lists.size();i++){
            if("true".equals(lists.get(i).getIsFinished())){
                //找到已完成课件
                if(cid.equals(lists.get(i).getcId())){
                    listFinished.add(lists.get(i));
                }
            }
        }
        // With no match, no adapter or listener is bound and the empty view keeps its
        // layout-defined visibility.
        if(listFinished.size()>0){
            adapter = new DownloadDirAdapter(listFinished,this, lvDir);
            lvDir.setAdapter(adapter);
            lvDir.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    new AlertDialog.Builder(DownloadListActivity.this)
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
            // 点击课件，进入课程详情页播放本地视频
            lvDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(DownloadListActivity.this,CourseDetailActivity.class);
                    // isLocal true selects local playback; the record's own id is passed as "mid".
                    intent.putExtra("isLocal",true);
                    intent.putExtra("vid",listFinished.get(position).getVid());
                    intent.putExtra("duration",listFinished.get(position).getDuration());
                    intent.putExtra("bitrate",listFinished.get(position).getBitrate());
                    intent.putExtra("cid",listFinished.get(position).getcId());
                    intent.putExtra("mid",listFinished.get(position).getId());
                    startActivity(intent);
                }
            });
            adapter.setOnShowEmptyLayout(new DownloadDirAdapter.onShowEmptyLayout() {
                @Override
                public void showEmptyLayout() {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            });

        }

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_download_list;
    }
}
