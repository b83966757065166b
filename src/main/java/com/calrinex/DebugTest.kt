/*
 * Holds a compile-time debug flag set to false and a click hook for MainActivity.
 */
package com.calrinex

import com.telsatix.weixuezhubao.home.MainActivity

/**
 * 此类为调试入口
 */
object DebugTest {
    // 是否启用调试
    const val isOpen: Boolean = false

    fun debugOnClick(context: MainActivity) {
    }
}
