/*
 * Drives a card payment screen. startPayment prepares the interactor, fetches the payment request
 * and streams results from the Ingenico reader, mapping each result code onto a shared payment
 * state and onto view text. On success the transaction details are reported through the
 * interactor, and the navigator is told to open its default screen only after that report
 * completes. All subscriptions live in one CompositeDisposable, so release must be called to stop
 * them and drop the view, navigator and resource provider.
 */
package com.belnevio.navi.main.payment.credit

import io.reactivex.disposables.CompositeDisposable
import com.belnevio.navi.R
import com.belnevio.navi.base.navigator.Navigator
import com.belnevio.navi.base.navigator.ResourceProvider
import com.belnevio.navi.base.logging.Logger
import com.belnevio.navi.base.logging.LoggerProvider
import com.belnevio.navi.base.payment2.PaymentState
import com.belnevio.navi.base.payment2.PaymentStateHolder
import com.belnevio.navi.base.payment2.PaymentStateRegistry
import com.belnevio.navi.base.pos.ingenico.CercaPayIngenico
import com.belnevio.navi.base.pos.model.PaymentResultCode
import com.belnevio.navi.base.rx.applySchedulers
import com.ingenico.mpos.sdk.response.TransactionResponse
import java.util.concurrent.Callable

/**
 * The view, resource provider and navigator are nullable vars so release can drop them; every
 * later use goes through safe calls, so a late callback becomes a no-op.
 */
class CreditPaymentPresenter(private var view: PaymentContract.View?,
                             private val interactor: PaymentContract.Interactor,
                             private var resourceProvider: ResourceProvider?,
                             private var cercaPayIngenico: CercaPayIngenico,
                             private var paymentListener: Navigator?,
                             private val paymentStatusProvider : PaymentStateHolder = PaymentStateRegistry.INSTANCE.stateHolder,
                             private val logger: Logger = LoggerProvider.logger)
    : PaymentContract.Presenter {

    /**
     * Holds the payment flow and each card-result report; clear disposes them while leaving the
     * container usable.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * paymentListener is notified only after payCardResult succeeds. A failure is only logged, so
     * openDefault is not called.
     */
    private fun handleTransactionResponse(transactionResponse: TransactionResponse) {
        val amount = transactionResponse.submittedAmount.total
        val pan = transactionResponse.redactedCardNumber
        val result = transactionResponse.f().name
        val transactionId = transactionResponse.transactionId
        // The auth code is sent in the service id position of payCardResult.
        val serviceId = transactionResponse.authCode
        disposables.add(interactor.payCardResult(amount, pan, result, transactionId, serviceId).applySchedulers().subscribe({
                    paymentListener?.openDefault()
                }, {
                    logger.error(TAG, it)
                }))
    }

    override fun startPayment() {
        view?.hideProgress()
        view?.setTitle(null)
        view?.setMessage(resourceProvider?.getString(R.string.ts_ping_server))
        // getPaymentRequest runs only after setup completes, and the request then starts the
        // reader flow, so a setup error goes straight to the error handler.
        val paymentFlow = interactor.setup()
                .toSingle(Callable {
                    interactor.getPaymentRequest()
                })
                .flatMapObservable { paymentRequest -> cercaPayIngenico.payCreditCard(paymentRequest) }
        disposables.add(paymentFlow.applySchedulers().subscribe({ paymentResult ->
            val resultCode = paymentResult.code
            // A result with no code, or with a code not listed in the when, is only logged.
            if (resultCode != null) {
                when (resultCode) {
                    // For example, PLEASE_INSERT_CARD followed by SWIPE_DETECTED moves the shared
                    // state from WAITING_CARD to PROCESSING_CARD and clears the title.
                    PaymentResultCode.PLEASE_INSERT_CARD -> {
                        paymentStatusProvider.setStatus(PaymentState.WAITING_CARD)
                        view?.reset()
                        view?.setTitle(resourceProvider?.getString(R.string.ts_insert_card))
                        view?.setMessage(resourceProvider?.getString(R.string.waiting_payment_data))
                    }
                    PaymentResultCode.SWIPE_DETECTED -> {
                        paymentStatusProvider.setStatus(PaymentState.PROCESSING_CARD)
                        view?.setTitle(null)
                        view?.setMessage(resourceProvider?.getString(R.string.ts_detected_data))
                    }
                    PaymentResultCode.PAYMENT_SUCCESS -> {
                        paymentStatusProvider.setStatus(PaymentState.PAYMENT_DONE)
                        // This expects a success result to carry a TransactionResponse; any other
                        // data type throws inside the onNext handler.
                        handleTransactionResponse(paymentResult.data as TransactionResponse)
                    }
                    PaymentResultCode.INVALID_CARD -> {
                        paymentStatusProvider.setStatus(PaymentState.CARD_DECLINED)
                        view?.setTitle(resourceProvider?.getString(R.string.ts_insert_card))
                        view?.showError(resourceProvider?.getString(R.string.ts_invalid_card))
                    }
                    // do nothing
                    else -> {
                    }
                }
            }
            logger.info(TAG, "${resultCode?.name} \nDATA->  ${paymentResult.data}")
        }, {
            // A failure in setup, in fetching the request or in the reader stream lands here; the
            // view is reset and shows a retry message, but the payment state is left unchanged.
            view?.reset()
            view?.showError(resourceProvider?.getString(R.string.ts_try_again))
            logger.error(TAG, it)
        }, {
            logger.info(TAG, "Payment completed")
        }))
    }

    override fun release() {
        // Disposing first stops further callbacks before the collaborators are released and
        // nulled.
        disposables.clear()
        view = null
        interactor.release()
        paymentListener?.clear()
        resourceProvider?.release()
        paymentListener = null
        resourceProvider = null
    }
}

private const val TAG = "CreditPayment"
