/*
 * Started service that uploads study and live playback records that were saved locally. A Timer
 * runs every 5 seconds; when the network is up and a user is stored, it posts message 0 (study
 * records) or 1 (live records) to a Handler. The Handler loads the stored list and uploads its
 * last element. Each success removes that element, saves the shorter list and uploads the next, so
 * records are sent from the end backwards one request at a time. A failure clears the batch flag,
 * leaving the rest stored for a later tick.
 */
package com.telsatix.weixuezhubao.course.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.StudyHistoryRecord;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.live.bean.LiveHistoryRecord;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.NetworkStatusUtils;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 后台服务
 * 定时上传直播以及课程学习记录
 */
public class CheckNetService extends Service {

	/**
	 * Reloaded from the database on every timer tick, on the Timer thread, and read later by the
	 * Handler.
	 */
	private UserInfo mUserInfo;
	private LiveLogic mLiveLogic;
	private CourseLogic courseLogic;
	/**
	 * Size of the list when the current upload started; the success listener removes index size-1,
	 * so the record in flight is always the last element.
	 */
	private int liveHistoryRecordListSize;
	private int studyHistoryRecordListSize;
	/**
	 * Set when a batch starts and cleared when the list empties or an upload fails; this keeps
	 * 5-second ticks from starting a second chain over the same list.
	 */
	private boolean studyUploading;
	private boolean liveUploading;
	/**
	 * Captured at batch start so the shortened list is saved back under the same key it was read
	 * from.
	 */
	private String studyAccount;
	private List<StudyHistoryRecord> studyHistoryRecordListRecord = new ArrayList<> ();
	private List<LiveHistoryRecord> liveHistoryRecordListFail = new ArrayList<> ();

	/**
	 * Created without an explicit Looper, so it runs on the thread that creates the service; list
	 * and flag changes for both chains happen there.
	 */
	private Handler mHandler = new Handler () {
		@Override
		public void handleMessage( Message msg ) {
			switch (msg.what) {
				case 0:
					if (mUserInfo != null && !studyUploading) {
						studyAccount = mUserInfo.getAccount ();
						// Study records are stored per account; getList may return null or an
						// empty list, and neither starts a batch.
						studyHistoryRecordListRecord = SharedPreferencesUtil.newInstance (CheckNetService.this).getList (studyAccount, StudyHistoryRecord.class);
						if (studyHistoryRecordListRecord != null && studyHistoryRecordListRecord.size () > 0) {
							studyHistoryRecordListSize = studyHistoryRecordListRecord.size ();
							studyUploading = true;
							// With three stored records this sends index 2, then 1 after it
							// succeeds, then 0.
							uploadUploadFailed (studyHistoryRecordListSize - 1);
						}
					}
					break;
				case 1:
					if (liveUploading) {
						break;
					}
					// Live records share one fixed key rather than a per-account key.
					liveHistoryRecordListFail = SharedPreferencesUtil.newInstance (CheckNetService.this).getList ("LiveHistory", LiveHistoryRecord.class);
					if (liveHistoryRecordListFail != null && liveHistoryRecordListFail.size () > 0) {
						liveHistoryRecordListSize = liveHistoryRecordListFail.size ();
						liveUploading = true;
						uploadLiveFailed (liveHistoryRecordListSize - 1);
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public IBinder onBind( Intent intent ) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate ();
		mLiveLogic = new LiveLogic (this);
		courseLogic = new CourseLogic (this);
		Timer timer = new Timer ();
		// First run immediately, then every 5000 ms on the Timer's background thread.
		timer.schedule (new TimerTask () {
			@Override
			public void run() {
				uploadLocalUnuploadCourse ();
			}
		}, 0, 5000);
	}

	/**
	 * 上传本地记录
	 */
	private void uploadLocalUnuploadCourse() {
		mUserInfo = DBFactory.getInstance ().getUserInfoDb ().findUserInfo ();
		if ( NetworkStatusUtils.isNetworkConnected (getApplicationContext ())) {
			// Only checks that a stored list exists; an empty list still posts the message, and
			// the Handler then does nothing.
			if (mUserInfo != null && SharedPreferencesUtil.newInstance (CheckNetService.this).getList (mUserInfo.getAccount (), StudyHistoryRecord.class) != null) {
				mHandler.sendEmptyMessage (0);
			}
			// Live records are keyed independently of the user, yet a logged-in user is still
			// required before they are sent.
			if (mUserInfo != null && SharedPreferencesUtil.newInstance (CheckNetService.this).getList ("LiveHistory", LiveHistoryRecord.class) != null) {
				mHandler.sendEmptyMessage (1);
			}
		}
	}

	/**
	 * 上传课程完成记录
	 */
	private void uploadUploadFailed( int i ) {
		// duration and studyTime are stored as strings and parsed here; studyTime is read as epoch
		// milliseconds, and non-numeric text throws NumberFormatException.
		StudyHistoryRecord studyHistoryRecord = studyHistoryRecordListRecord.get (i);
		courseLogic.uploadStudyHistory (String.valueOf (studyHistoryRecord.cId), String.valueOf (studyHistoryRecord.mId),
				Integer.parseInt (studyHistoryRecord.duration), new Date (Long.parseLong (studyHistoryRecord.studyTime)), studyHistoryRecord.sessionId, new UpLoadProgressOnResponseListener ());
	}

	/**
	 * 上传直播课完成记录
	 */
	private void uploadLiveFailed( int i ) {
		LiveHistoryRecord liveHistoryRecord = liveHistoryRecordListFail.get (i);
		if ( liveHistoryRecord.cId!= null ) {
			// The result arrives in UpLoadOnResponseListener, which continues or ends the chain.
			mLiveLogic.liveuploadstudyhistory (liveHistoryRecord.cId, liveHistoryRecord.duration, liveHistoryRecord.sessionId, new UpLoadOnResponseListener ());
		} else {
			// A record without a cId is dropped from memory and storage, and the next one is uploaded.
			liveHistoryRecordListFail.remove (i);
			SharedPreferencesUtil.newInstance (CheckNetService.this).putList ("LiveHistory", liveHistoryRecordListFail);
			if (liveHistoryRecordListFail.size () > 0) {
				liveHistoryRecordListSize = liveHistoryRecordListFail.size ();
				uploadLiveFailed (liveHistoryRecordListSize - 1);
			} else {
				liveUploading = false;
			}
		}
	}

	/**
	 * Handles the result of the one study record currently being uploaded.
	 */
	private class UpLoadProgressOnResponseListener extends ResponseListener<String> {

		public UpLoadProgressOnResponseListener() {
		}

		@Override
		public void onSuccess( int totalSize, String result ) {
			super.onSuccess (totalSize, result);
			// Drops the record just sent; with a size of 3 it removes index 2 and then saves the
			// remaining two.
			studyHistoryRecordListRecord.remove (studyHistoryRecordListSize - 1);
			SharedPreferencesUtil.newInstance (CheckNetService.this).putList (studyAccount, studyHistoryRecordListRecord);
			if (studyHistoryRecordListRecord != null && studyHistoryRecordListRecord.size () > 0) {
				studyHistoryRecordListSize = studyHistoryRecordListRecord.size ();
				uploadUploadFailed (studyHistoryRecordListSize - 1);
			} else {
				studyUploading = false;
			}
		}

		@Override
		public void onFailed( String error ) {
			// The record stays stored and is retried from the same position on a later tick.
			studyUploading = false;
		}
	}

	private class UpLoadOnResponseListener extends ResponseListener<String> {

		@Override
		public void onSuccess( int totalSize, String result ) {
			super.onSuccess (totalSize, result);
			liveHistoryRecordListFail.remove (liveHistoryRecordListSize - 1);
			SharedPreferencesUtil.newInstance (CheckNetService.this).putList ("LiveHistory", liveHistoryRecordListFail);
			if (liveHistoryRecordListFail != null && liveHistoryRecordListFail.size () > 0) {
				liveHistoryRecordListSize = liveHistoryRecordListFail.size ();
				uploadLiveFailed (liveHistoryRecordListSize - 1);
			} else {
				liveUploading = false;
			}
		}

		@Override
		public void onFailed( String error ) {
			// The unsent live records remain under "LiveHistory" for the next tick.
			liveUploading = false;
		}
	}

}
