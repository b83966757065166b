/*
 * Checks the screen of running video downloads against rows saved in the download database.
 * savedHalfway stores one video with 4 of its 10 MB saved; the screen shows that progress at once,
 * and its status row pauses and restarts every download through PolyvDownloaderManager. A second
 * test makes the downloader's next run fail and checks that the saved row is marked as stopped and
 * unfinished. The database rows are cleared before each test and the downloader after it, since
 * both outlive a single test.
 */
package com.telsatix.weixuezhubao.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.course.model.DownloadInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The running downloads of the offline videos (the download screen's "downloading" row opens them). */
@RunWith(RobolectricTestRunner.class)
public class DownloadingActivityTest {

    /**
     * Sizes are in bytes; 10 * MB is 10485760.
     */
    private static final long MB = 1024 * 1024;

    private final PolyvDownloadSQLiteHelper downloads = PolyvDownloadSQLiteHelper.getInstance(WxApplication.newInstance());

    /** The helper is one per process: rows of an earlier test would still be there. */
    @Before
    public void noDownloads() {
        // Deletes every row of the downloadlist table.
        downloads.getWritableDatabase().delete("downloadlist", null, null);
    }

    @After
    public void stopDownloads() {
        // Clears the downloader for the video and bitrate savedHalfway uses, so its state does not
        // reach the next test.
        PolyvDownloaderManager.clearPolyvDownload("vid-1", 1);
    }

    /** A video that the course screen was downloading, 4 of its 10 MB saved. */
    private DownloadInfo savedHalfway() {
        DownloadInfo info = new DownloadInfo("vid-1", "600", 10 * MB, 1, "1.1 创建第一张透视表", "101011");
        info.setcId("101");
        info.setcTitle("Excel数据透视表实战");
        info.setAccoutId(SharedPreferencesUtil.newInstance(WxApplication.newInstance()).getString("account"));
        downloads.insert(info);
        // Records 4 MB saved of 10 MB, which the screen shows as 40 percent.
        downloads.update(info, 4 * MB, 10 * MB, "true", "false");
        return info;
    }

    /** The saved isDownloading flag of the video. */
    private String savedState() {
        try (android.database.Cursor c = downloads.getReadableDatabase().rawQuery("select isDownloading from downloadlist", null)) {
            // Reads the first row only; returns null when the table is empty.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static View row(DownloadingActivity screen) {
        ListView list = screen.findViewById(R.id.lv_download);
        // Builds row 0 straight from the adapter with no recycled view, so it reflects the data
        // without a layout pass.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void showsTheSavedProgressAndPausesAndStartsAll() throws Exception {
        savedHalfway();
        ActivityController<DownloadingActivity> controller = Robolectric.buildActivity(DownloadingActivity.class,
                new Intent(WxApplication.newInstance(), DownloadingActivity.class)).create().start();
        DownloadingActivity screen = controller.get();
        // before the downloader reports its first step
        assertEquals(40, ((ProgressBar) row(screen).findViewById(R.id.pb_downloading)).getProgress());
        controller.resume().visible();

        // The first click stops the running download, and the label changes to the asserted text.
        screen.findViewById(R.id.ll_status).performClick();
        assertEquals("全部暂停", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        assertFalse(PolyvDownloaderManager.getPolyvDownloader("vid-1", 1).isDownloading());
        // the click listener takes clicks again once the main thread has run
        ShadowLooper.idleMainLooper();
        // The second click starts the download again, and the label switches to the other text.
        screen.findViewById(R.id.ll_status).performClick();
        assertEquals("全部缓存", ((TextView) screen.findViewById(R.id.tv_status)).getText().toString());
        // The restarted download runs to the end, and the saved row is then marked finished.
        ServerRule.await(() -> "true".equals(downloads.getAll().get(0).getIsFinished()));
    }

    @Test
    public void aFailedDownloadIsMarkedAsStopped() throws Exception {
        savedHalfway();
        // Makes the downloader's next run fail, so opening the screen starts a download that
        // fails.
        PolyvDownloaderManager.getPolyvDownloader("vid-1", 1).failNextRun();
        Robolectric.buildActivity(DownloadingActivity.class, new Intent(WxApplication.newInstance(), DownloadingActivity.class)).setup();
        // The failure is saved asynchronously; the wait ends once the isDownloading column reads
        // "false".
        ServerRule.await(() -> "false".equals(savedState()));
        assertEquals("false", downloads.getAll().get(0).getIsFinished());
        assertFalse(PolyvDownloaderManager.getPolyvDownloader("vid-1", 1).isDownloading());
    }
}
