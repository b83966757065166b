/*
 * Keeps the path of the last used skin package in shared preferences behind one lazily built
 * shared instance, so every screen saves and reads the same "skin" key.
 */
package com.telsatix.weixuezhubao.skin;

import android.content.Context;

import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;

/**
 * Function : 皮肤资源包配置类
 */

public class SkinConfig {

    private static SkinConfig mSkinConfig;

    private SharedPreferencesUtil mSharedPreferencesUtil;

    private SkinConfig(Context context){
        mSharedPreferencesUtil = SharedPreferencesUtil.newInstance(context);
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances; only the first
     * caller's context is kept, and later contexts are ignored.
     */
    public static synchronized SkinConfig getInstance(Context context){
        if(mSkinConfig ==null){
            mSkinConfig = new SkinConfig(context);
        }
        return mSkinConfig;
    }

    /**
     * save last use skin path
     */
    public void saveSkinResourcePath(String skinResourcePath) {
        mSharedPreferencesUtil.putString("skin", skinResourcePath);
    }

    /**
     * gain last use skin path
     */
    public String getSkinResourcePath(){
        return mSharedPreferencesUtil.getString("skin");
    }

}
