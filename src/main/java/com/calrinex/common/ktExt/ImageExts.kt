/*
 * Glide-based ImageView loaders. Each one starts a request into the receiver and returns the same
 * view for chaining. Most overloads route into the three-argument imageLoaderThumbnail, where -1
 * for placeholder or error selects icon_default. Avatar loads use the not-logged-in avatar for
 * both states, and imageLoaderResId sets a local resource directly.
 */
package com.calrinex.common.ktExt

import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telsatix.weixuezhubao.R
import com.calrinex.common.glide.GlideApp

fun ImageView.imageLoaderThumbnail(url: Any?,
                                   placeholder: Int = -1,
                                   error: Int = -1): ImageView {
    // The url is converted with toString, so a null url is requested as the text "null".
    // thumbnail(0.5f) shows a half-size version while the full image loads.
    GlideApp.with(context)
        .load(url.toString())
        .error((if (error == -1) R.mipmap.icon_default else error)!!)
        .placeholder((if (placeholder == -1) R.mipmap.icon_default else placeholder)!!)
        .diskCacheStrategy(DiskCacheStrategy.ALL) // 本地支持全尺寸的缓存，包括原始图像和转换过的图像
        .thumbnail(0.5f)
        .into(this)
    return this
}

/**
 * @ 方法功能描述 : 加载中设为错误
 */
fun ImageView.imageLoaderThumbnailFromDefault(url: Any?, default: Int): ImageView = imageLoaderThumbnail(url, default, default)

/**
 * @ 方法功能描述 : 分别指定加载中与错误图
 */
fun ImageView.imageLoaderThumbnailFromDefaultError(url: Any?, default: Int, error: Int): ImageView = imageLoaderThumbnail(url, placeholder = default, error = error)

/**
 * @ 方法功能描述 : 用户头像
 */
fun ImageView.imageLoaderUserAvatar(url: Any?): ImageView {
    // Unlike imageLoaderThumbnail, this passes url unchanged, so Glide receives the original
    // object, such as a Uri or File, rather than its text.
    GlideApp.with(context)
        .load(url)
        .error(R.mipmap.icon_not_login_avatar)
        .placeholder(R.mipmap.icon_not_login_avatar)
        .diskCacheStrategy(DiskCacheStrategy.ALL) // 本地支持全尺寸的缓存，包括原始图像和转换过的图像
        .thumbnail(0.5f)
        .into(this)
    return this
}

/**
 * @ 方法功能描述 : 常见加载
 */
fun ImageView.imageLoader(url: Any?): ImageView {
    GlideApp.with(context)
            .load(url)
            .error(R.mipmap.icon_default)
            .placeholder(R.mipmap.icon_default)
            .diskCacheStrategy(DiskCacheStrategy.ALL) // 本地支持全尺寸的缓存，包括原始图像和转换过的图像
            .into(this)
    return this
}


/**
 * @ 功能描述 : 加载图片资源 id，为 -1 时不处理
 */
fun ImageView.imageLoaderResId(resId: Int): ImageView {
    if (resId == -1) return this
    setImageResource(resId)
    return this
}

/**
 * @ 方法功能描述 : 常见加载
 */
fun ImageView.imageLoaderThumbnail(url: Any?): ImageView = imageLoaderThumbnail(url, -1, -1)

/**
 * @ 方法功能描述 : 指定加载中占位图
 */
fun ImageView.imageLoaderThumbnail(url: Any?, placeholder: Int): ImageView = imageLoaderThumbnail(url, placeholder, -1)
