/*
 * Persists one user profile as JSON in its own preferences store and answers questions about it.
 * save serializes the profile into a single key and get parses it back. Every other accessor calls
 * get, so each read re-parses storage and reflects the latest save or clear.
 */
package com.calrinex.common.cache

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.telsatix.weixuezhubao.login.modle.UserInfo
import com.telsatix.weixuezhubao.personal.model.Profile
import kotlin.jvm.JvmStatic

object ProfileCache {

    private val sSPUtils by lazy {
        SPUtils.getInstance("ProfileCache")
    }

    @JvmStatic
    fun save(profile: Profile?) {
        profile ?: return
        sSPUtils.put("json", GsonUtils.toJson(profile))
    }

    @JvmStatic
    fun get(): Profile? {
        val json = sSPUtils.getString("json")
        return GsonUtils.fromJson(json, Profile::class.java)
    }

    @JvmStatic
    fun clear() {
        sSPUtils.remove("json")
    }

    @JvmStatic
    fun convertUserInfo(): UserInfo? {
        val profile = get() ?: return null
        // Copies the profile by serializing it and parsing the JSON as UserInfo, so fields whose
        // JSON names match carry over; face is then set from faceUrl explicitly.
        val userInfo = GsonUtils.fromJson(GsonUtils.toJson(profile), UserInfo::class.java)
        userInfo.face = profile.faceUrl
        return userInfo
    }

    @JvmStatic
    fun getToken(): String? {
        return get()?.token
    }

    @JvmStatic
    fun isBoss(): Boolean {
        return get()?.isBoss == 1
    }

    @JvmStatic
    fun isCustom(): Boolean {
        return get()?.isCustom == 1
    }

    @JvmStatic
    fun isExpand(): Boolean {
        return (get()?.isExpand == 1)
    }

    @JvmStatic
    fun isOrgExpand(): Boolean {
        return (get()?.isOrgExpand == 1)
    }

    @JvmStatic
    fun getUserId(): Int {
        return (get()?.id?:0)
    }
}
