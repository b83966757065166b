/*
 * Opens the app's agreement and disclosure pages. Each public method builds an intent for
 * WebViewActivityPrivateAndUser with "url" and "title" extras and starts it from the given
 * context. The result is Unit when started and null when the context is null. openBrowser instead
 * sends a URL to an external viewer through a chooser.
 */
package com.telsatix.weixuezhubao.firtAppInfo.helper

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.telsatix.weixuezhubao.WebViewActivityPrivateAndUser

object FirtAppInfoHelper {
    /**
     * 用户协议
     * */
    fun openUserUrl(context: Context?): Unit? {
        // A null context starts nothing and yields null, so callers can pass a possibly detached
        // fragment's context without a check.
        return if (context != null) {
            context.startActivity(Intent(context, WebViewActivityPrivateAndUser::class.java)
                    .putExtra("url", "https://www.learnhub.example/user-terms.html")
                    .putExtra("title", "用户协议"))
        } else null
    }
    /**
     * 隐私政策
     * */
    fun openPrivateUrl(context: Context?): Unit? {
        return if (context != null) {
            context.startActivity(Intent(context, WebViewActivityPrivateAndUser::class.java)
                    .putExtra("url", "https://www.learnhub.example/zhubaoPrivacy.html")
                    .putExtra("title", "隐私政策"))
        } else null
    }
    /**
     * 第三方信息共享清单
     * */
    fun openThirdPartyProvidersUrl(context: Context?): Unit? {
        return if (context != null) {
            context.startActivity(Intent(context, WebViewActivityPrivateAndUser::class.java)
                    .putExtra("url", "https://www.learnhub.example/third-party-providers.html")
                    .putExtra("title", "第三方信息共享清单"))
        } else null
    }
    /**
     * 第三方SDK类服务商
     * */
    fun openThirdPartySdkUrl(context: Context?): Unit? {
        return if (context != null) {
            context.startActivity(Intent(context, WebViewActivityPrivateAndUser::class.java)
                    .putExtra("url", "https://www.learnhub.example/third-party-sdk.html")
                    .putExtra("title", "第三方SDK类服务商"))
        } else null
    }
    /**
     * 个人信息明示清单
     * */
    fun openPersonalInfoUrl(context: Context?): Unit? {
        return if (context != null) {
            context.startActivity(Intent(context, WebViewActivityPrivateAndUser::class.java)
                    .putExtra("url", "https://www.learnhub.example/personal_info.html")
                    .putExtra("title", "个人信息明示清单"))
        } else null
    }

    /**
     * Builds an ACTION_VIEW intent for the URL and shows a chooser only when some activity can
     * handle it.
     */
    private fun openBrowser(context: Context?, url: String) {
        // Any exception, including the one thrown by context!! on a null context, is caught and
        // ignored, so a failure shows nothing to the user.
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val content_url = Uri.parse(url)
            intent.data = content_url
            if (intent.resolveActivity(context!!.packageManager) != null) {
                intent.resolveActivity(context.packageManager)
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
            }
        } catch (e: java.lang.Exception) {
        }
    }
}
