/*
 * Stores chat history messages in an xUtils database named "history" in a per-user directory, and
 * queries them. Saving skips any msgUID that is already stored. Queries filter by the receiving
 * user and, optionally, by senders. A voice message can be marked read. Database errors are
 * printed and become null results or no-ops.
 */
package com.telsatix.weixuezhubao.db;

import android.content.Context;
import android.util.Log;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.wike.model.HistoryMessage;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HistoryMessageDB {
    protected DbManager db;
    DbManager.DaoConfig daoConfig;

    public HistoryMessageDB(Context context, UserInfo userInfo) {
        String database = context.getResources().getString(R.string.production_rongclound_app_key);
        // The path is the files directory, then the string resource's value, then the user id, so
        // each user gets a separate database. userInfo must be non-null.
        String filepath = x.app().getFilesDir().getAbsolutePath() + "/" + database + "/" + userInfo.getId();
        Log.e("HistoryMessageDB",filepath);
        daoConfig = new DbManager.DaoConfig()
                .setDbName("history")
                // 不设置dbDir时, 默认存储在app的私有目录.
                .setDbDir(new File(filepath))
                .setDbVersion(3)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        if(newVersion > oldVersion) {
                            Log.e("DaoImpl", "数据库更新" );
                        }
                    }
                });
        db = x.getDb(daoConfig);
    }

    public void saveHistoryMessage(List<HistoryMessage> messages) {
        try {

            if (messages == null || messages.size() == 0) {
                return;
            }

            // The index is 1-based, hence get(i - 1). Each message costs one msgUID lookup, so a
            // msgUID that repeats within the list is saved once. A DbException ends the loop, and
            // the remaining messages are not saved.
            for (int i = 1; i <= messages.size(); i++) {
                HistoryMessage historyMessage = messages.get(i - 1);

                if (findHistoryMessageByID(historyMessage.msgUID)==null)
                    db.save(historyMessage);

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private HistoryMessage findLastHistoryMessage() {
        HistoryMessage historyMessage = null;
        try {
            // In xUtils, orderBy with true sorts descending, so this picks the row with the
            // highest id.
            historyMessage = db.selector(HistoryMessage.class).orderBy("id", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return historyMessage;
    }

    private HistoryMessage findHistoryMessageByID(String MsgUID) {
        HistoryMessage historyMessage = null;
        try {
           // A failed lookup is swallowed and returns null. saveHistoryMessage reads that as "not
           // stored", so it goes on to attempt a save.
           historyMessage= db.selector(HistoryMessage.class).where("msgUID","=",MsgUID).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyMessage;
    }

    /**
     * With no fromUserIds the filter is only the receiving user; otherwise the sender must be one
     * of fromUserIds. Returns null when the query fails, and count caps the rows returned.
     */
    public List<HistoryMessage> getLatestMessages(String[] fromUserIds,String userId,int count) {
        List<HistoryMessage> historyMessages = null;
        try {
            if (fromUserIds == null || fromUserIds.length == 0) {
                // Rows come newest id first, so limit(count) keeps the count newest rows.
                historyMessages = db.selector(HistoryMessage.class).where("toUserId","=",userId)
                        .orderBy("id", true)
                        .limit(count)
                        .findAll();
            } else {
                historyMessages = db.selector(HistoryMessage.class).where("toUserId","=",userId)
                        .and("fromUserId","in",fromUserIds)
                        .orderBy("id", true)
                        .limit(count)
                        .findAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyMessages;
    }

    /**
     * Pages back in time: messages at or before timestamp, newest first, at most count of them, or
     * null on failure. Passing the oldest timestamp of one page fetches the next page, and rows
     * that share that timestamp come back again.
     */
    public List<HistoryMessage> getLatestHistoryMessages(String[] fromUserIds,String userId,long timestamp,int count){
        List<HistoryMessage> historyMessages = null;

        try {
            if (fromUserIds == null || fromUserIds.length == 0) {
                historyMessages = db.selector(HistoryMessage.class).where("toUserId","=",userId)
                        .and("timestamp","<=",timestamp)
                        .orderBy("timestamp", true)
                        .limit(count)
                        .findAll();
            } else {
                historyMessages = db.selector(HistoryMessage.class).where("toUserId","=",userId)
                        .and("timestamp","<=",timestamp)
                        .and("fromUserId","in",fromUserIds)
                        .orderBy("timestamp", true)
                        .limit(count)
                        .findAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyMessages;
    }

    public void clearVoiceMessageUnreadStatus(String userId,int id){
        HistoryMessage historyMessage = null;
        try {
            historyMessage = db.selector(HistoryMessage.class).where("toUserId","=",userId).and("id","=",id).findFirst();
            if(historyMessage!=null){
                // Only the readStatus column is written. The toUserId filter means an id owned by
                // another user changes nothing.
                historyMessage.readStatus = 2;
                db.update(historyMessage,"readStatus");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
