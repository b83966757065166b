/*
 * Holds the signed-in user's UserInfo in memory and persists it as JSON under a single key in a
 * SharedPreferences file named after this object, so get() can rebuild it after the process
 * restarts.
 */
package com.telsatix.weixuezhubao.cache

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.telsatix.weixuezhubao.login.modle.UserInfo

/**
 * 当前用户信息缓存
 */
object WxApplicationCache {

    private const val KEY = "json"

    private val sSPUtils: SPUtils by lazy {
        SPUtils.getInstance(WxApplicationCache::class.java.simpleName)
    }

    private var sBean: UserInfo? = null

    fun getToken(): String = get()?.token ?: ""

    fun save(bean: UserInfo?) {
        sBean = bean
        if (bean == null) {
            clear()
        } else {
            sSPUtils.put(KEY, GsonUtils.toJson(bean))
        }
    }

    /**
     * Touches storage only while the memory copy is null; with nothing stored it stays null.
     */
    fun get(): UserInfo? {
        if (sBean == null) {
            getToJson().also { json ->
                if (json.isNotEmpty()) {
                    sBean = GsonUtils.fromJson(json, UserInfo::class.java)
                }
            }
        }
        return sBean
    }

    private fun getToJson(): String = sSPUtils.getString(KEY)
    fun clear() {
        sBean = null
        sSPUtils.remove(KEY)
    }

}
