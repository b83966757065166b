/*
 * Error value carrying a code, a mutable message and an optional cause; toString yields the
 * message alone.
 */
package com.calrinex.common.http.bean

class ErrorBean(
    val code: Int,
    var message: String,
    val throwable: Throwable? = null
) {
    override fun toString(): String = message

    /**
     * True only for code 1, the account-occupied constant.
     */
    val isAccountError:Boolean get() = code == CODE_ERROR_ACCOUNT_OCCUPIED


    companion object{

        const val ERROR_CODE_CUSTOM_HTTP: Int = 9993
        const val ERROR_CODE_CUSTOM_NETWORK: Int = 9992
        const val ERROR_CODE_CUSTOM_TIME_OUT: Int = 9991

        const val CODE_SUCCESS = 0
        const val CODE_ERROR_ACCOUNT_OCCUPIED = 1
        const val CODE_ERROR_MODIFY_PW = 100

    }
}
