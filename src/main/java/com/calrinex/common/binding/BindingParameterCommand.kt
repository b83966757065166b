/*
 * Wraps a one-argument lambda so bindings can run it through execute.
 */
package com.calrinex.common.binding

/**
 * 带参数的绑定命令
 */
class BindingParameterCommand<T>(private val command: (T) -> Unit) {

    /** 触发 */
    fun execute(t: T) {
        command(t)
    }
}
