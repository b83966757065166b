/*
 * Response wrapper holding a non-null payload of type T in results.
 */
package com.calrinex.common.http.bean

class ResponseBean<T:Any>(
    val errormsg:String? = null,
    val otherResult:String? = null,
    var results:T,
    val success:Int = 0,
    val totalSize:Int = 0)
