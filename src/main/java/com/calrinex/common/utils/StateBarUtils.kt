/*
 * Thin wrapper over BarUtils for the status and navigation bars, where each call returns the
 * object itself so calls can be chained. initStateBar applies light mode first and then the color,
 * which defaults to R.color.color_title_bar. The last two overloads give Java callers the one- and
 * two-argument forms that Kotlin default values do not provide.
 */
package com.calrinex.common.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.telsatix.weixuezhubao.R

/**
 * @description:初始化状态栏
 */
object StateBarUtils {

    /**
     * 设置状态栏亮色模式与背景色
     */
    @JvmStatic
    fun initStateBar(activity: Activity, isLightMode: Boolean =false, backgroundColor: Int = ContextCompat.getColor(activity, R.color.color_title_bar)):StateBarUtils {
        initStateBarLightMode(activity,isLightMode)
            //设置状态栏的颜色
        BarUtils.setStatusBarColor(activity, backgroundColor)
        return this
    }

    /**
     * @description:设置状态栏亮色模式
     */
    fun initStateBarLightMode(activity: Activity, isLightMode: Boolean = true):StateBarUtils {
        // The flag defaults to true here but to false through initStateBar, so calling the two
        // without a flag gives opposite modes.
        BarUtils.setStatusBarLightMode(activity, isLightMode)
        return this
    }


    /**
     * @description:设置底部导航栏颜色
     */
    fun initNavBar(activity: Activity, backgroundColor: Int =Color.parseColor("#FFFFFF")):StateBarUtils{
        // On devices without a navigation bar the color is skipped, and the chain still continues.
        if (BarUtils.isSupportNavBar()) {
            //设置底部的颜色
            BarUtils.setNavBarColor(activity, backgroundColor)
        }
        return this
    }

    /**
     * 增加状态栏的高度，用于解决沉浸模式下的布局，不被状态栏挡住的问题
     * @param view 需要增加高度的view
     */
    fun addMarginTopHeight(view: View):StateBarUtils{
        //增加状态栏的高度，用于解决沉浸模式下的布局，不被状态栏挡住的问题
        BarUtils.addMarginTopEqualStatusBarHeight(view)
        return this
    }


    //---------------------------------------兼容JAVA--------------------------

    /**
     * 设置状态栏亮色模式与背景色
     */
    @JvmStatic
    fun initStateBar(activity: Activity):StateBarUtils{
        return initStateBar(activity,false,ContextCompat.getColor(activity, R.color.color_title_bar))
    }

    /**
     * 设置状态栏亮色模式与背景色
     */
    @JvmStatic
    fun initStateBar(activity: Activity, isLightMode: Boolean):StateBarUtils{
        return initStateBar(activity,isLightMode,ContextCompat.getColor(activity, R.color.color_title_bar))
    }


}
