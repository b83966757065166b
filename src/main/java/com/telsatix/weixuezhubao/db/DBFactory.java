/*
 * A lazily created singleton that builds a new database helper on each call. The history and
 * voice-read helpers are bound to whatever user findUserInfo returns at that moment.
 */
package com.telsatix.weixuezhubao.db;

import android.content.Context;

public class DBFactory {



    /**
     * The holder class is loaded, and the instance created, only when getInstance first runs.
     */
    private static class DBFactoryHolder {
        static final DBFactory dbFactory = new DBFactory();
    }

    private DBFactory() {
    }

    public static DBFactory getInstance() {
        return DBFactoryHolder.dbFactory;
    }


    public UserInfoDb getUserInfoDb() {

        return new UserInfoDb();
    }


    public ProviceDB getProviceDb(Context context) {

        return new ProviceDB(context);
    }


    public HistoryMessageDB getHistoryMessageDb(Context context) {
        return new HistoryMessageDB(context,getUserInfoDb().findUserInfo());
    }

    public LiveVoiceReadedDb getLiveVoiceReadedDb(Context context){
        return new LiveVoiceReadedDb(context,getUserInfoDb().findUserInfo());
    }
}
