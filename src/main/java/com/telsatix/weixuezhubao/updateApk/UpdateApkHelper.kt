/*
 * Configures the XUpdate library for the app and runs version checks, so init must run before
 * checkVersion. checkVersion asks UpdateApkLogic for the server's latest version and compares its
 * code with the installed app. Only when the server's code is newer does it build an XUpdate
 * prompt filled from the response. The shorter overloads pass null for the view and the callback.
 */
package com.telsatix.weixuezhubao.updateApk

import android.app.Application
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.updateApk.logic.UpdateApkLogic
import com.telsatix.weixuezhubao.updateApk.model.CheckVersionModel
import com.telsatix.weixuezhubao.updateApk.utils.OKHttpUpdateHttpService
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateEntity

/**
 * 描述：版本更新辅助类
 */
object  UpdateApkHelper {

    /**
     * This fixed size goes into every UpdateEntity, whatever the server returns.
     */
    private const val APP_SIZE: Long = 85913

    @JvmStatic
    fun init(application: Application):Application{
        XUpdate.get()
            .debug(false)
            .isWifiOnly(false) //不限制只在wifi下检查版本更新
            .isGet(true)       //默认设置使用get请求检查版本
            .isAutoMode(false) //默认设置非自动模式，可根据具体使用配置
            .setOnUpdateFailureListener { e ->
                // 2004：没有新版本，不提示
                if (e.code != 2004) {
                    ToastUtils.showShort(e.toString())
                }
            }
            .supportSilentInstall(false) //设置是否支持静默安装
            .setIUpdateHttpService(OKHttpUpdateHttpService()) //实现网络请求功能
            .init(application)
        // Returns the same Application so that calls can be chained.
        return application
    }

    @JvmStatic
    fun checkVersion(activity: FragmentActivity) {
        checkVersion(activity,null)
    }

    @JvmStatic
    fun checkVersion(activity: FragmentActivity,view: View?) {
        checkVersion(activity,view,null)
    }

    @JvmStatic
    fun checkVersion(activity: FragmentActivity,
                     view: View?,
                     successCallback: ((checkSuccess: Boolean) -> Unit)?) {

        UpdateApkLogic(activity).checkVersion1{
            result: CheckVersionModel ->
            var checkSuccess: Boolean = result.versionCode != 0 && result.versionCode > AppUtils.getAppVersionCode()
            if(checkSuccess){
                val updateApk = XUpdate.newBuild(activity)
                    .promptThemeColor(ColorUtils.getColor(R.color.color_title_bar))
                    .promptTopResId(R.mipmap.xupdate_bg_app_top)
                    .build()
                // The update is forced only when isMandatory is exactly 1, and null strings become
                // empty text.
                updateApk.update(UpdateEntity()
                    .setHasUpdate(checkSuccess)
                    .setForce(result.isMandatory==1)
                    .setVersionCode(result.versionCode)
                    .setVersionName(result.version.orEmpty())
                    .setUpdateContent(result.description.orEmpty())
                    .setDownloadUrl(result.url.orEmpty())
                    .setSize(APP_SIZE))
            }
            // The callback gets false both when no newer version exists and when the code is 0,
            // and it runs only once UpdateApkLogic calls back.
            successCallback?.invoke(checkSuccess)
        }
    }
}
