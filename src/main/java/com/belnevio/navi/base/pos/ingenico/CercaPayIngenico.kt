/*
 * Wraps one card reader sale in an Observable: each reader callback becomes a PaymentResult, and
 * approval ends the stream. Observable.create is cold, so every subscription starts its own sale.
 */
package com.belnevio.navi.base.pos.ingenico

import com.belnevio.navi.base.pos.model.PaymentResult
import com.belnevio.navi.base.pos.model.PaymentResultCode
import com.ingenico.mpos.sdk.CardReader
import com.ingenico.mpos.sdk.response.TransactionResponse
import io.reactivex.Observable

/**
 * Drives the card reader through one credit sale, reporting each of its steps.
 */
class CercaPayIngenico {
    /**
     * Completes after the approved sale; an invalid card is reported and the sale goes on.
     */
    fun payCreditCard(amount: Int): Observable<PaymentResult> = Observable.create { emitter ->
        CardReader.sale(amount, object : CardReader.SaleListener {
            override fun onInsertCard() = emitter.onNext(PaymentResult(PaymentResultCode.PLEASE_INSERT_CARD))

            override fun onCardDetected() = emitter.onNext(PaymentResult(PaymentResultCode.SWIPE_DETECTED))

            override fun onInvalidCard() = emitter.onNext(PaymentResult(PaymentResultCode.INVALID_CARD))

            // Success is emitted before completion, so it is the last item a subscriber sees. The
            // reader's response travels with it as data.
            override fun onApproved(response: TransactionResponse) {
                emitter.onNext(PaymentResult(PaymentResultCode.PAYMENT_SUCCESS, response))
                emitter.onComplete()
            }
        })
    }
}
