/*
 * Implements the persistence contract on an xUtils DbManager opened with a fixed database name and
 * schema version. Every method forwards to the manager, then catches any exception and prints its
 * stack trace, so callers never get an error. The two lookups return null on failure.
 */
package com.telsatix.weixuezhubao.base.db;

import android.util.Log;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DaoImpl<T> implements Dao<T> {

    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("wx_jewelry1.db")
            .setDbVersion(6)
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    // The statement runs only when the stored schema is older than the configured
                    // version.
                    if(newVersion>oldVersion){
                        Log.e("DaoImpl","数据库更新");
                        try {
                            db.execNonQuery(" alter table UserInfoDb alter column credits double");
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    /**
     * Opened as each DaoImpl is constructed. Field initializers run in order, so daoConfig above
     * already exists here.
     */
    protected DbManager db = x.getDb(daoConfig);

    @Override
    public void save(T clazz) {
        try {
            db.save(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(T clazz) {
        try {
            db.delete(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public T findById(Class<T> clazz, int id) {
        try {
            // A null result can mean either no matching row or a caught failure; callers cannot
            // tell these apart.
            return db.findById(clazz, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void update(T clazz) {
        try {
            db.update(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<T> findAll(Class<T> clazz) {
        try {
            return db.findAll(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
