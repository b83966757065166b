/*
 * Keeps a single stored user row and keeps the profile cache and the in-memory user cache in step
 * with it. saveProfile updates both copies of the user, then posts RefreshUserInfoEvent. deleteAll
 * clears both caches and the table.
 */
package com.telsatix.weixuezhubao.db;

import com.telsatix.weixuezhubao.base.db.DaoImpl;
import com.telsatix.weixuezhubao.cache.WxApplicationCache;
import com.telsatix.weixuezhubao.home.model.RefreshUserInfoEvent;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.model.Profile;
import com.calrinex.common.cache.ProfileCache;

import de.greenrobot.event.EventBus;

public class UserInfoDb extends DaoImpl<UserInfo> {


    public void saveProfile(Profile profile) {
        try {
            // The profile is cached before the null check, so a null profile still reaches
            // ProfileCache.save, and the refresh event is posted in either case.
            ProfileCache.save(profile);
            if(profile!=null){
                UserInfo userInfo=findUserInfo();
                if(userInfo!=null){
                    userInfo.setCredits(profile.getCredits());
                    userInfo.setOrgFlag(profile.getOrgFlag());
                    // Only credits and orgFlag are copied over before the stored user is written
                    // back; the user held in memory gets the same two.
                    saveUserInfo(userInfo);
                }
                UserInfo current = WxApplicationCache.INSTANCE.get();
                if (current != null) {
                    current.setCredits(profile.getCredits());
                    current.setOrgFlag(profile.getOrgFlag());
                    WxApplicationCache.INSTANCE.save(current);
                }
            }
            EventBus.getDefault().post(new RefreshUserInfoEvent());
        } catch (Exception e) {

        }
    }

    public void saveUserInfo(UserInfo userInfo) {
        try {
            // Deleting every UserInfo row first keeps the table at one row at most, which
            // findUserInfo's findFirst relies on. If the save then fails, the table is left empty.
            db.delete(UserInfo.class);
            db.save(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserInfo findUserInfo() {
        UserInfo roleUser = null;
        try {
            // Gives null when no user is stored or when the query fails.
            roleUser = db.findFirst(UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roleUser;
    }

    public void deleteAll() {
        try {
            WxApplicationCache.INSTANCE.clear();
            ProfileCache.clear();
            db.delete(UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
