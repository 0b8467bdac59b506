/*
 * Connects the card reader when a card payment starts and gives the sale amount from the stored
 * expected payment. It stores an approved sale as the current trip's actual payment and
 * disconnects the reader at the end. Setup has to complete before a sale, because CardReader
 * throws on a sale while it is disconnected.
 */
package com.belnevio.navi.main.payment.credit

import com.belnevio.navi.base.storage.ActualPaymentEntity
import com.belnevio.navi.base.storage.ActualPaymentStorageProvider
import com.belnevio.navi.base.storage.BaseStorageProvider
import com.belnevio.navi.base.storage.ExpectedPaymentStorageProvider
import com.belnevio.navi.base.storage.PaymentMethod
import com.ingenico.mpos.sdk.CardReader
import io.reactivex.Completable

/**
 * The card payment's reader and storage: the sale is the trip's expected total, and the approved
 * payment becomes its actual payment.
 */
class CreditPaymentInteractor : PaymentContract.Interactor {
    /**
     * Connecting only sets CardReader's connected flag, and it runs when the Completable is
     * subscribed, not when setup is called.
     */
    override fun setup(): Completable = Completable.fromAction { CardReader.connect() }

    /**
     * Blocks the calling thread until the stored expected payment is read. After a REQUEST_PAYMENT
     * with fare 2500 and no extras, the total, and so the sale, is 2500.
     */
    override fun getPaymentRequest(): Int = ExpectedPaymentStorageProvider.get().getExpectedPayment().blockingGet().total

    /**
     * Looks up the current trip first and saves under its id, so nothing is saved unless that
     * lookup succeeds. For example, pan ************4242 approved for 2500 on trip-card is stored
     * as trip-card, 2500, CREDIT, last four 4242.
     */
    override fun payCardResult(amount: Int, pan: String, result: String, transactionId: String, serviceId: String) =
            BaseStorageProvider.get().getCurrentTrip().flatMapCompletable {
                ActualPaymentStorageProvider.get().saveActualPayment(
                        ActualPaymentEntity(it.tripId, amount, PaymentMethod.CREDIT, "", pan.takeLast(4)))
            }

    /**
     * Any sale still waiting for a card is dropped with it, because CardReader clears its sale on
     * disconnect. A card presented later is held until the next sale.
     */
    override fun release() = CardReader.disconnect()
}
