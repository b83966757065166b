/*
 * Lists downloaded courses, each a DownloadBean grouping several DownloadInfo videos, with a cover
 * image, title and a summary of video count and total size. deleteTask removes one course: for
 * each of its videos it clears the Polyv downloader, deletes the downloaded video and drops the
 * database record. It then removes the course from the list and refreshes it. When that leaves the
 * list empty it calls the onShowEmptyLayout callback, which must already be registered through
 * setOnShowEmptyLayout.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.course.model.DownloadBean;
import com.telsatix.weixuezhubao.course.model.DownloadInfo;

import java.util.List;

public class DownloadCourseAdapter extends BaseAdapter {

    private List<DownloadBean> lists;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds whichever holder getView handled last; it is only meaningful inside a single getView
     * call.
     */
    private ViewHolder viewHolder;
    /**
     * Static, so all instances share one helper; each constructor reassigns it from
     * PolyvDownloadSQLiteHelper.getInstance.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private onShowEmptyLayout mOnShowEmptyLayout;

    public DownloadCourseAdapter(List<DownloadBean> lists, Context context) {
        this.lists = lists;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(this.context);
    }

    public void deleteTask(int position) {
        List<DownloadInfo> dirs = lists.get(position).getDirs();
        // For each video the order is: take its downloader out of the manager by vid and bitrate,
        // delete the video, then delete the stored record.
        for (int i = 0; i < dirs.size(); i++) {
            DownloadInfo downloadInfo = dirs.get(i);
            //返回的结果是一个PolyvDownloader
            PolyvDownloader polyvDownload = PolyvDownloaderManager.clearPolyvDownload(downloadInfo.getVid(),
                    downloadInfo.getBitrate());
            //删除这个下载任务即可
            polyvDownload.deleteVideo();
            //删除下载记录
            downloadSQLiteHelper.delete(downloadInfo);
        }
        dirs.clear();
        lists.remove(position);
        notifyDataSetChanged();
        // The callback fires only when this deletion removed the last course, so
        // mOnShowEmptyLayout must be set by then.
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
            convertView = inflater.inflate(R.layout.listview_download_item3, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
            viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        DownloadBean downloadBean = lists.get(position);
        // Total size is the sum of every video's filesize, e.g. videos of 10 MB and 25 MB give 35
        // MB; a course with no videos yields 0.
        long videoSize = 0;
        for (int i = 0; i < downloadBean.getDirs().size(); i++) {
            videoSize += downloadBean.getDirs().get(i).getFilesize();
        }

        //给控件赋值
        viewHolder.tv_title.setText(downloadBean.getcTitle());
        // Shows the video count followed by the byte total, which Formatter.formatFileSize renders
        // with a unit suited to its size and the locale.
        viewHolder.tv_info.setText(downloadBean.getDirs().size() + "个视频 / " + Formatter.formatFileSize(context, videoSize));

        // Glide loads the cover asynchronously into the reused ImageView and replaces any earlier
        // request made on that view.
        Glide.with(context).load(downloadBean.getImageUrl()).into(viewHolder.iv_bg);

        return convertView;
    }

    private class ViewHolder {
        ImageView iv_bg;
        TextView tv_title;
        TextView tv_info;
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
