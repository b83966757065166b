/*
 * Generic immutable holder for three values, with data-class equality, copy and destructuring into
 * first, second and third.
 */
package com.calrinex.common.ktExt

data class OutValue3<A, B, C>(
        val first: A,
        val second: B,
        val third: C
)
