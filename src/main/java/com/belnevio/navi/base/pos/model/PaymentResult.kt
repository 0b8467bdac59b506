package com.belnevio.navi.base.pos.model

/**
 * One report of the card reader; data holds the reader's TransactionResponse on PAYMENT_SUCCESS.
 */
data class PaymentResult(val code: PaymentResultCode?, val data: Any? = null)
