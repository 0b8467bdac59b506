/*
 * Splits card payment into three parts: a view that shows titles, messages and errors, an
 * interactor that drives the reader and stores the result, and a presenter between them that the
 * screen starts and releases. The interactor's setup must complete before a sale.
 */
package com.belnevio.navi.main.payment.credit

import io.reactivex.Completable

interface PaymentContract {
    /**
     * When the reader's setup fails, the view receives, in order, hideProgress, setTitle(null), a
     * message, reset and showError, so implementations must accept null titles.
     */
    interface View {
        fun hideProgress()

        fun setTitle(title: String?)

        fun setMessage(message: String?)

        fun reset()

        fun showError(error: String?)
    }

    interface Interactor {
        /**
         * Readies the card reader.
         */
        fun setup(): Completable

        /**
         * The amount of the sale: the current trip's expected total.
         */
        fun getPaymentRequest(): Int

        /**
         * Records the approved card payment as the current trip's actual payment.
         */
        fun payCardResult(amount: Int, pan: String, result: String, transactionId: String, serviceId: String): Completable

        /**
         * In CreditPaymentInteractor this disconnects the reader, which also drops any sale still
         * waiting for a card.
         */
        fun release()
    }

    interface Presenter {
        fun startPayment()

        /**
         * After release, nothing from a sale still in progress reaches the view, and the navigator
         * is cleared so that it opens no further screen.
         */
        fun release()
    }
}
