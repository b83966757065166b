/*
 * Extension helpers that resolve resources, turn strings into Editables, inflate views, shorten
 * large counts into 万 and 亿 labels, and convert between dp, sp and pixels. The functions keep no
 * state; resource lookups go through the application context or a passed Context, and every size
 * conversion goes through SizeUtils.
 */
package com.calrinex.common.ktExt

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SizeUtils
import com.telsatix.weixuezhubao.WxApplication

/**
 * 关联字符串获取
 */
fun Int.fromResourcesToString(): String {
    // Reads through the application context, so it works where no Context is at hand; the receiver
    // must be a string resource id.
    return WxApplication.getContext().resources.getString(this)
}

// 安全获取Color
fun Context.fromResourcesToColor(colorIds: Int): Int {
    return ContextCompat.getColor(this, colorIds)
}

fun String.toColor(colorIds: Int): Int {
    return Color.parseColor(this)
}

/**
 * String字符串转Editable
 */
fun String?.toEdit(): Editable = Editable.Factory.getInstance().newEditable(if (this.isNullOrEmpty()) "" else this)

fun ViewGroup.inflateLayout(resource: Int, attachToRoot: Boolean = false): View {
    // Passing this ViewGroup as parent lets the layout root's params be resolved against it; with
    // attachToRoot false by default, the caller must add the returned view itself.
    return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}

fun ViewGroup.getInflateLayout(): LayoutInflater = LayoutInflater.from(this.context)


/**
 * 数字格式化: 小于10000原样返回, 否则显示为n万/n.n万, 更大显示为n亿/n.n亿, 超出上限显示999.9亿+
 */
fun String.toChangeNumberFromString(): String {
    var result = ""
    var num: Long
    try {
        // Non-numeric text, or text outside the Long range, ends here with an empty string.
        num = this.toLong()
    } catch (e: NumberFormatException) {
        return result
    }
    if (num < 10000) {
        result = this
    } else {
        // Shows whole 万 plus one truncated digit, e.g. "12345": 12345/10000 = 1 and
        // 12345%10000/1000 = 2, giving "1.2万"; "50000" gives "5万", and 19999 gives "1.9万" because
        // digits are cut, not rounded.
        if (num < 99900000) {
            num /= 10000
            val l = this.toLong() % 10000 / 1000
            result = if (l == 0L) {
                "${num}万"
            } else {
                "${num}.${l}万"
            }
        } else if (num <= 99900000000L) {
            // Same scheme in 亿: 123456789 gives 1 and 23456789/10000000 = 2, so "1.2亿".
            num /= 100000000
            val l = this.toLong() % 100000000 / 10000000
            result = if (l == 0L) {
                "${num}亿"
            } else {
                "${num}.${l.toString().substring(0, 1)}亿"
            }
        } else if (num > 99900000000L) {
            // Any value above 99900000000 gets this fixed label.
            result = "999.9亿+"
        }
    }
    return result
}

/**
 * Int and Long reuse the string version through their decimal text.
 */
fun Int.toChangeNumberFromString(): String = this.toString().toChangeNumberFromString()

fun Long.toChangeNumberFromString(): String = this.toString().toChangeNumberFromString()

//- dp，sp与px转换 -
fun Int.toPx(): Int {
    // SizeUtils returns whole pixels, so the Float and Double variants below also come back as
    // integer values.
    return SizeUtils.dp2px(this.toFloat())
}

fun Float.toPx(): Float {
    return SizeUtils.dp2px(this).toFloat()
}

fun Double.toPx(): Double {
    return SizeUtils.dp2px(this.toFloat()).toDouble()
}

fun Int.toDp(): Int {
    return SizeUtils.px2dp(this.toFloat())
}

fun Float.toDp(): Float {
    return SizeUtils.px2dp(this).toFloat()
}

fun Double.toDp(): Double {
    return SizeUtils.px2dp(this.toFloat()).toDouble()
}

fun Int.toSp(): Int {
    // Passes the value to sp2px, so the result is in pixels.
    return SizeUtils.sp2px(this.toFloat())
}

fun Float.toSp(): Float {
    return SizeUtils.sp2px(this).toFloat()
}

fun Double.toSp(): Double {
    return SizeUtils.sp2px(this.toFloat()).toDouble()
}
