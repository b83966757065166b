/*
 * Wraps a one-argument lambda and hands its result back to the caller of execute.
 */
package com.calrinex.common.binding

/**
 * 带参数的绑定命令
 */
class BindingParameterReturnCommand<T, R>(private val command: (T) -> R) {

    /** 触发 */
    fun execute(t: T): R {
        return command(t)
    }
}
