/*
 * Lists unfinished video downloads and drives their downloaders. The constructor starts every
 * task, and download attaches a progress listener per item. That listener writes progress into the
 * DownloadInfo and the SQLite helper, redraws only the matching visible row, and on success
 * removes the item, showing the empty layout once the list is empty. deleteTask removes a task
 * from the download manager, from disk, from the database and from the list. lists is shared with
 * the caller and changed in place.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.course.model.DownloadInfo;

import java.util.List;

/**
 * 个人中心-离线缓存-正在缓存：每行一个未完成的视频，显示下载进度；可全部暂停、全部开始、删除单个任务。
 */
public class PolyvDownloadListViewAdapter extends BaseAdapter {

    /**
     * The caller's list, not a copy; items are removed from it when deleted and when finished, so
     * the caller sees those removals too.
     */
    private List<DownloadInfo> lists;
    private Context context;
    /**
     * Needed only by updateRow, to find the on-screen view of a row.
     */
    private ListView listView;
    private LayoutInflater inflater;
    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Optional; without it an empty list just shows no rows.
     */
    private onShowEmptyLayout mOnShowEmptyLayout;

    public PolyvDownloadListViewAdapter(List<DownloadInfo> lists, Context context, ListView listView) {
        this.lists = lists;
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(this.context);
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this.context);
        // 进入页面时为“全部缓存”状态
        download();
    }

    /**
     * A downloader is looked up by the video id and bitrate pair, so each list item maps to one
     * downloader.
     */
    private PolyvDownloader getDownloader(DownloadInfo info) {
        return PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
    }

    /**
     * 全部开始
     */
    public void download() {
        for (DownloadInfo info : lists) {
            PolyvDownloader downloader = getDownloader(info);
            // The listener is attached even to downloaders that are already running, so their
            // progress also reaches this adapter.
            downloader.setPolyvDownloadProressListener(new MyDownloadListener(info));
            // Only idle downloaders are started, so calling this while tasks run leaves them
            // unaffected.
            if (!downloader.isDownloading()) {
                downloader.start();
            }
        }
    }

    /**
     * 全部暂停
     */
    public void pause() {
        for (DownloadInfo info : lists) {
            // Every downloader in the list is stopped, whatever its state.
            getDownloader(info).stop();
        }
    }

    /**
     * 删除一个任务：移出下载管理、删除视频文件和下载记录
     */
    public void deleteTask(int position) {
        DownloadInfo info = lists.get(position);
        // The task is taken out of the manager first, and the downloader returned from that call
        // is used to delete the video file.
        PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(info.getVid(), info.getBitrate());
        downloader.deleteVideo();
        downloadSQLiteHelper.delete(info);
        // This removes by index. An invalid position has already thrown at lists.get above, before
        // anything was deleted.
        lists.remove(position);
        notifyDataSetChanged();
        // The empty-layout callback fires only if one was set beforehand.
        if (lists.size() == 0 && mOnShowEmptyLayout != null) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_downloading_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_downloading_title);
            viewHolder.pb_progress = (ProgressBar) convertView.findViewById(R.id.pb_downloading);
            viewHolder.tv_progress = (TextView) convertView.findViewById(R.id.tv_downloading_progress);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DownloadInfo info = lists.get(position);
        viewHolder.tv_title.setText(info.getTitle());
        // getPercent holds the current byte count, as written in onDownload, so the percentage is
        // computed from bytes. For example, 30 of 120 bytes gives 25. A total of 0 shows 0 instead
        // of dividing by zero.
        int percent = info.getTotal() > 0 ? (int) (info.getPercent() * 100 / info.getTotal()) : 0;
        viewHolder.pb_progress.setProgress(percent);
        // The downloaded size is estimated from the file size times the integer percentage, so it
        // moves in 1% steps; for example, 25% of a 40 MB file shows 10 MB/40 MB.
        viewHolder.tv_progress.setText(Formatter.formatFileSize(context, info.getFilesize() * percent / 100)
                + "/" + Formatter.formatFileSize(context, info.getFilesize()));
        return convertView;
    }

    /**
     * 只刷新可见的那一行的进度
     */
    private void updateRow(DownloadInfo info, int percent) {
        // indexOf uses equals. For a removed item it returns -1, which lies below any first
        // visible position, so the method returns early.
        int position = lists.indexOf(info);
        int first = listView.getFirstVisiblePosition();
        if (position < first || position > listView.getLastVisiblePosition()) {
            return;
        }
        // getChildAt takes the offset among the visible children, not the adapter position; for
        // example, position 7 with first 5 is child 2.
        View row = listView.getChildAt(position - first);
        // Guards against a header, footer or other view without this adapter's ViewHolder tag.
        if (row == null || !(row.getTag() instanceof ViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) row.getTag();
        viewHolder.pb_progress.setProgress(percent);
        viewHolder.tv_progress.setText(Formatter.formatFileSize(context, info.getFilesize() * percent / 100)
                + "/" + Formatter.formatFileSize(context, info.getFilesize()));
    }

    private class MyDownloadListener implements IPolyvDownloaderProgressListener {
        private DownloadInfo downloadInfo;
        /**
         * The last total seen in onDownload, reused on success as both current and total. It stays
         * 0 if success arrives without any progress call.
         */
        private long totalSize;

        MyDownloadListener(DownloadInfo info) {
            downloadInfo = info;
        }

        @Override
        public void onDownload(long current, long total) {
            totalSize = total;
            downloadInfo.setPercent(current);
            downloadInfo.setTotal(total);
            downloadInfo.setIsDownloading("true");
            downloadInfo.setIsFinished("false");
            // Progress is stored on every callback, so the database always holds the latest byte
            // count.
            downloadSQLiteHelper.update(downloadInfo, current, total, "true", "false");
            // The row update needs total > 0 to avoid dividing by zero; for example, 50 of 200
            // bytes redraws the row at 25%.
            if (total > 0) {
                updateRow(downloadInfo, (int) (current * 100 / total));
            }
        }

        @Override
        public void onDownloadSuccess() {
            downloadInfo.setPercent(totalSize);
            downloadInfo.setTotal(totalSize);
            downloadInfo.setIsDownloading("false");
            downloadInfo.setIsFinished("true");
            downloadSQLiteHelper.update(downloadInfo, totalSize, totalSize, "false", "true");
            // 下载完成的任务移出“正在缓存”列表
            if (lists.remove(downloadInfo)) {
                notifyDataSetChanged();
                if (lists.size() == 0 && mOnShowEmptyLayout != null) {
                    mOnShowEmptyLayout.showEmptyLayout();
                }
            }
        }

        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason polyvDownloaderErrorReason) {
            downloadInfo.setIsDownloading("false");
            // The progress is kept as last recorded and the task stays marked unfinished, so it
            // remains in the unfinished state for a later start.
            downloadSQLiteHelper.update(downloadInfo, downloadInfo.getPercent(), downloadInfo.getTotal(), "false", "false");
        }
    }

    private class ViewHolder {
        TextView tv_title;
        ProgressBar pb_progress;
        TextView tv_progress;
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
