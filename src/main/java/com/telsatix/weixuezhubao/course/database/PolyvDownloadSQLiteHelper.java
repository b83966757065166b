/*
 * Keeps video download records in one SQLite table, with each download identified by its vid and
 * bitrate. A single process-wide instance is built on the application context. Every public method
 * is synchronized on it, so calls from several threads run one at a time. insert adds a new row
 * that is marked as downloading. update writes progress and the string flags, delete removes rows,
 * and isAdd checks whether a row exists. getAll rebuilds DownloadInfo objects in insertion order,
 * and getCids lists each course id once.
 */
package com.telsatix.weixuezhubao.course.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telsatix.weixuezhubao.course.model.DownloadInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The course video downloads kept on this device, one row per video and bitrate, in the order they
 * were added.
 */
public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "downloadlist.db";
    /**
     * Raising this makes SQLite call onUpgrade, which is empty, so existing tables keep their
     * current columns.
     */
    private static final int VERSION = 1;
    private static final String TABLE = "downloadlist";
    /**
     * The same vid at two bitrates is two separate rows, and every update, delete and existence
     * check matches both columns.
     */
    private static final String WHERE_VIDEO = "vid = ? AND bitrate = ?";

    private static PolyvDownloadSQLiteHelper sInstance;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (sInstance == null) {
            // Holding the application context rather than the caller's Activity keeps the
            // singleton from retaining a screen.
            sInstance = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS avoids an error if the table is already there. The flags are TEXT holding
        // "true"/"false", and percent and total default to 0, so a fresh row starts at 0 of 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "vid TEXT, duration TEXT, filesize INTEGER, bitrate INTEGER, title TEXT, id TEXT, "
                + "cId TEXT, cTitle TEXT, imageUrl TEXT, accoutId TEXT, isFinished TEXT, isDownloading TEXT, "
                + "percent INTEGER DEFAULT 0, total INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insert(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("bitrate", info.getBitrate());
        values.put("title", info.getTitle());
        values.put("id", info.getId());
        values.put("cId", info.getcId());
        values.put("cTitle", info.getcTitle());
        values.put("imageUrl", info.getImageUrl());
        values.put("accoutId", info.getAccoutId());
        // A null isFinished is stored as "false", so rows written here never hold NULL in that
        // column.
        values.put("isFinished", info.getIsFinished() == null ? "false" : info.getIsFinished());
        // A new row starts out downloading; DownloadInfo has no getter for the flag.
        values.put("isDownloading", "true");
        // Nothing here stops a second row with the same vid and bitrate; isAdd is the method that
        // checks for one.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** Stores the progress (bytes done of total) and the "true"/"false" state flags of info's video. */
    public synchronized void update(DownloadInfo info, long percent, long total, String isDownloading, String isFinished) {
        ContentValues values = new ContentValues();
        values.put("percent", percent);
        values.put("total", total);
        values.put("isDownloading", isDownloading);
        values.put("isFinished", isFinished);
        // Updates every row matching vid and bitrate. If none matches, nothing changes and no
        // error is raised.
        getWritableDatabase().update(TABLE, values, WHERE_VIDEO, videoArgs(info));
    }

    public synchronized void delete(DownloadInfo info) {
        // Removes every row that matches the vid and bitrate.
        getWritableDatabase().delete(TABLE, WHERE_VIDEO, videoArgs(info));
    }

    /** True when info's video at its bitrate is already recorded. */
    public synchronized boolean isAdd(DownloadInfo info) {
        // The cursor is closed by try-with-resources. The method returns true when at least one
        // row matches.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id"}, WHERE_VIDEO, videoArgs(info),
                null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public synchronized LinkedList<DownloadInfo> getAll() {
        LinkedList<DownloadInfo> infos = new LinkedList<>();
        // Ordering by the autoincrement _id returns rows in the order they were inserted.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                DownloadInfo info = new DownloadInfo(string(c, "vid"), string(c, "duration"),
                        c.getLong(c.getColumnIndexOrThrow("filesize")), c.getInt(c.getColumnIndexOrThrow("bitrate")),
                        string(c, "title"), string(c, "id"));
                info.setcId(string(c, "cId"));
                info.setcTitle(string(c, "cTitle"));
                info.setImageUrl(string(c, "imageUrl"));
                info.setAccoutId(string(c, "accoutId"));
                // The flags come back as the stored strings, not as booleans.
                info.setIsFinished(string(c, "isFinished"));
                info.setIsDownloading(string(c, "isDownloading"));
                info.setPercent(c.getLong(c.getColumnIndexOrThrow("percent")));
                info.setTotal(c.getLong(c.getColumnIndexOrThrow("total")));
                infos.add(info);
            }
        }
        return infos;
    }

    /** The course ids with downloads, each once, in the order first added. */
    public synchronized List<String> getCids() {
        List<String> cids = new ArrayList<>();
        // Grouping by cId with MIN(_id) ordering places each course where its earliest row sits.
        // Rows (1,A), (2,B), (3,A) give [A, B]. Rows with a NULL cId are excluded.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"cId"}, "cId IS NOT NULL", null,
                "cId", null, "MIN(_id)")) {
            while (c.moveToNext()) {
                cids.add(c.getString(0));
            }
        }
        return cids;
    }

    private static String[] videoArgs(DownloadInfo info) {
        // A null vid is sent as "", which matches only rows whose vid is the empty string. The
        // bitrate is sent as decimal text, which the INTEGER column's affinity compares as a
        // number.
        return new String[]{info.getVid() == null ? "" : info.getVid(), String.valueOf(info.getBitrate())};
    }

    private static String string(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
