/*
 * Records which voice messages have been read, in an xUtils database named "VoiceRead" that sits
 * in the same per-user directory as the history database. Lookups go by msgUID, or by target id
 * plus content. Each lookup returns false on a database error as well as when no row matches.
 */
package com.telsatix.weixuezhubao.db;

import android.content.Context;
import android.util.Log;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.wike.model.VoiceReaded;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class LiveVoiceReadedDb {
    DbManager.DaoConfig daoConfig;
    protected DbManager db;

    public LiveVoiceReadedDb(Context context,UserInfo userInfo) {

        String database = context.getResources().getString(R.string.production_rongclound_app_key);
        String filepath = x.app().getFilesDir().getAbsolutePath() + "/" + database + "/" + userInfo.getId();
        Log.e("HistoryMessageDB",filepath);
        daoConfig = new DbManager.DaoConfig()
                .setDbName("VoiceRead")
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

    public boolean isReaded(String MsgUID) {
        VoiceReaded voiceReaded = null;
        try {
            // A message counts as read when any row for it exists; this class never deletes rows.
            voiceReaded= db.selector(VoiceReaded.class).where("msgUID","=",MsgUID).findFirst();
            return voiceReaded!=null;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isReadedByContent(String targetId,String Content){
        VoiceReaded voiceReaded = null;
        try {
            // Matches the column named "tragetId" together with the exact content text.
            voiceReaded=db.selector(VoiceReaded.class).where("tragetId","=",targetId).and("content","=",Content).findFirst();
            return voiceReaded!=null;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void save(VoiceReaded voiceReaded){
        try {
            // No existing row is checked first, so saving one message twice may store two rows.
            // The lookups still work, because they use findFirst.
            db.save(voiceReaded);
        }catch (DbException e){
            e.printStackTrace();
        }
    }
}
