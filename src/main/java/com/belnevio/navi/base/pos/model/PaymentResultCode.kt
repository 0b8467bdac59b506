/*
 * Each constant matches one callback of the reader's sale listener in CercaPayIngenico.
 */
package com.belnevio.navi.base.pos.model

/**
 * What the card reader reports during a sale.
 */
enum class PaymentResultCode {
    PLEASE_INSERT_CARD,
    SWIPE_DETECTED,
    PAYMENT_SUCCESS,
    INVALID_CARD
}
