/*
 * Holds fare, extras and total as integers, each defaulting to zero.
 */
package com.belnevio.navi.base.parser.requests

data class PaymentInfo(
        val fare: Int = 0,
        val extras: Int = 0,
        val total: Int = 0
)
