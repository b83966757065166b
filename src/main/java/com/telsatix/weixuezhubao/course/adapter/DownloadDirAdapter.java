/*
 * Lists individual downloaded videos (DownloadInfo records) with a cover image, title and
 * formatted file size. deleteTask removes one video from the list, clears its Polyv downloader,
 * deletes the video and its database record, and refreshes the list. Once the list is empty it
 * calls the onShowEmptyLayout callback. That callback must be registered through
 * setOnShowEmptyLayout before any delete can empty the list.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.course.model.DownloadInfo;

import java.util.List;

public class DownloadDirAdapter extends BaseAdapter {

    private List<DownloadInfo> lists;
    private Context context;
    private LayoutInflater inflater;
    private ViewHolder viewHolder;
    /**
     * Both static fields are shared by all instances and overwritten by every constructor, the
     * first with the application context.
     */
    private static Context appContext;
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private ListView lvDownload;
    private onShowEmptyLayout mOnShowEmptyLayout;

    public DownloadDirAdapter(List<DownloadInfo> lists, Context context, ListView lvDownload) {
        this.lists = lists;
        this.context = context;
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(this.context);
        this.lvDownload = lvDownload;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this.context);
    }

    public void deleteTask(int position) {
        // On an empty list the deletion is skipped, yet the empty check below still runs and calls
        // the callback again.
        if (lists != null && lists.size() > 0) {
            // The record is taken out of the list first and then drives the downloader and
            // database cleanup; a position outside the list throws IndexOutOfBoundsException
            // before anything is deleted.
            DownloadInfo downloadInfo = lists.remove(position);
            //返回的结果是一个PolyvDownloader
            PolyvDownloader polyvDownload = PolyvDownloaderManager.clearPolyvDownload(downloadInfo.getVid(),
                    downloadInfo.getBitrate());
            //删除这个下载任务即可
            polyvDownload.deleteVideo();
            //删除下载记录
            downloadSQLiteHelper.delete(downloadInfo);
            // The refresh happens only when a record was actually removed.
            notifyDataSetChanged();
        }
        // The callback runs after every deleteTask that leaves no videos, so it must be set before
        // the first delete.
        if (lists.size() == 0) {
            mOnShowEmptyLayout.showEmptyLayout();
        }
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_download_item2, null);
            viewHolder = new ViewHolder();
            viewHolder.rl_start = (RelativeLayout) convertView.findViewById(R.id.rl_start);
            viewHolder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            viewHolder.iv_start = (ImageView) convertView.findViewById(R.id.iv_start);
            viewHolder.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DownloadInfo downloadInfo = lists.get(position);
        String title = downloadInfo.getTitle();
        // The size shown is the filesize value held in the record.
        long videoSize = downloadInfo.getFilesize();

        viewHolder.tv_title.setText(title);
        // Formatter.formatFileSize turns the byte count into a localized string with a unit, such
        // as KB or MB, that suits its size.
        viewHolder.tv_size.setText(Formatter.formatFileSize(context, videoSize));

        // Glide replaces any load still pending on this recycled ImageView with the cover for the
        // current record.
        Glide.with(context).load(downloadInfo.getImageUrl()).into(viewHolder.iv_bg);

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout rl_start;
        ImageView iv_bg;
        ImageView iv_start;
        TextView tv_title;
        TextView tv_size;
    }

    public void setOnShowEmptyLayout(onShowEmptyLayout onShowEmptyLayout) {
        this.mOnShowEmptyLayout = onShowEmptyLayout;
    }

    /**
     * 接口回调,显示空布局
     */
    public interface onShowEmptyLayout {
        void showEmptyLayout();
    }

}
