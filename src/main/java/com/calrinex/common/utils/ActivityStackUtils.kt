/*
 * Process-wide stack of activities: addActivity pushes one, removeActivity finishes one and drops
 * it, and clearAllActivity pops and finishes all of them, newest first; each method swallows any
 * exception.
 */
package com.calrinex.common.utils

import android.app.Activity
import java.util.Stack

object ActivityStackUtils {
    private val mActivityStack: Stack<Activity> = Stack()

    /**
     *
     * 1.关闭
     * 2.从内存删除
     *
     * @param activity
     */
    @JvmStatic
    fun removeActivity(activity: Activity?) {
        try {
            //关闭界面
            activity?.finish()
            //从集合删除
            activity?.let { mActivityStack.remove(it)}
        } catch (e: Exception) {
        }

    }

    /**
     * 将activity添加到内存
     *
     * @param activity
     */
    @JvmStatic
    fun addActivity(activity: Activity) {
        try {
            mActivityStack.add(activity)
        } catch (e: Exception) {
        }
    }

    /**
     * 关闭内存所有activity
     */
    @JvmStatic
    fun clearAllActivity(){
        try {
            while (mActivityStack.isNotEmpty()) {
                // Popping before finish leaves nothing for BaseActivity's later onDestroy to
                // remove, so that removal does nothing.
                mActivityStack.pop()?.let { activity ->
                    //关闭界面
                    activity.finish()
                }
            }
        }catch (e:Exception){}
    }
}
