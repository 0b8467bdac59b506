/*
 * Each command's Single first writes through TripRepository and only then subscribes to the
 * router's reply. A screen therefore opens only after its data is stored, and a failed write fails
 * the reply without opening a screen. Commands that open no screen reply with a success that
 * carries the request's own time stamp. Payment status reads the stored payments and the shared
 * payment state anew on every request.
 */
package com.belnevio.navi.base.payment;

import android.os.Bundle;

import com.belnevio.navi.base.logging.Logger;
import com.belnevio.navi.base.logging.LoggerProvider;
import com.belnevio.navi.base.parser.requests.FinishTripRequest;
import com.belnevio.navi.base.parser.requests.PaymentRequest;
import com.belnevio.navi.base.parser.requests.PaymentStatusRequest;
import com.belnevio.navi.base.parser.requests.PimStatusRequest;
import com.belnevio.navi.base.parser.requests.StartTripRequest;
import com.belnevio.navi.base.parser.requests.UpdateTripRequest;
import com.belnevio.navi.base.parser.responses.BaseResponse;
import com.belnevio.navi.base.parser.responses.PaymentStatusPayment;
import com.belnevio.navi.base.parser.responses.PaymentStatusPaymentFabric;
import com.belnevio.navi.base.parser.responses.PaymentStatusResponse;
import com.belnevio.navi.base.parser.responses.PimStatusResponse;
import com.belnevio.navi.base.payment2.PaymentStateHolder;
import com.belnevio.navi.base.payment2.PaymentStateRegistry;
import com.belnevio.navi.base.router.ScreenRouter;
import com.belnevio.navi.base.service.status.StatusService;

import io.reactivex.Single;
import io.reactivex.exceptions.Exceptions;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each command: the trip and its payments go through the repository, the status through
 * the status service, and the screens that a command opens through the router.
 */
public final class PaymentRouterImpl implements RequestExecutor.RequestExecutorClient {
    /**
     * Opens the screens for start, payment and finish. Its Singles are subscribed only after the
     * matching repository write completes.
     */
    private final ScreenRouter router;
    private final StatusService statusService;
    private final TripRepository repository;
    /**
     * Read at each payment status request; the name of its status enum goes into the reply.
     */
    private final PaymentStateHolder paymentState;
    /**
     * Turns each stored payment into a reply entry in paymentsOf.
     */
    private final PaymentStatusPaymentFabric.Companion paymentFabric;
    private final Logger logger;

    public PaymentRouterImpl(ScreenRouter router, StatusService statusService, TripRepository repository,
                             PaymentStateHolder paymentState, PaymentStatusPaymentFabric.Companion paymentFabric,
                             Logger logger) {
        this.router = router;
        this.statusService = statusService;
        this.repository = repository;
        this.paymentState = paymentState;
        this.paymentFabric = paymentFabric;
        this.logger = logger;
    }

    // Default-argument constructor: bits 3, 4 and 5 of the mask select the shared payment state,
    // the payment fabric and the default logger.
    public PaymentRouterImpl(ScreenRouter router, StatusService statusService, TripRepository repository,
                             PaymentStateHolder paymentState, PaymentStatusPaymentFabric.Companion paymentFabric,
                             Logger logger, int mask, DefaultConstructorMarker marker) {
        this(router, statusService, repository,
                (mask & 8) != 0 ? PaymentStateRegistry.INSTANCE.getStateHolder() : paymentState,
                (mask & 16) != 0 ? PaymentStatusPaymentFabric.Companion : paymentFabric,
                (mask & 32) != 0 ? LoggerProvider.Companion.getLogger() : logger);
    }

    @Override
    public Single<PimStatusResponse> getPimStatus(PimStatusRequest request) {
        // No repository work here: the status service's Single is the whole reply.
        return statusService.getPimStatus(request);
    }

    /**
     * A new trip is stored and opens the flow's screen; the current trip again changes neither.
     */
    @Override
    public Single<BaseResponse> getStartTripStatus(final StartTripRequest request) {
        // The branch is chosen only once isNewTrip's Single emits, so nothing is written before
        // that answer.
        return repository.isNewTrip(request).flatMap(isNew -> {
            if (isNew) {
                // handleStartTrip is called as soon as the trip is known to be new, but its Single
                // is subscribed only after writeStartTrip completes. If the write fails, the
                // router's Single is never subscribed and the failure becomes the reply.
                return repository.writeStartTrip(request).andThen(router.handleStartTrip(request));
            }
            logger.log(RequestExecutor.constants.getName(), "Not a new trip : " + request.getTripId());
            // A repeated start still refreshes the stored current trip. It then replies success
            // with the request's time stamp and opens no screen.
            return repository.updateCurrentTrip(request)
                    .andThen(Single.just(BaseResponse.Companion.success(request.getTimeStamp())));
        });
    }

    @Override
    public Single<BaseResponse> getUpdateTripStatus(UpdateTripRequest request) {
        // An update only stores. The success reply echoes the request's time stamp, and a failed
        // write fails the reply instead.
        return repository.writeUpdateTrip(request)
                .andThen(Single.just(BaseResponse.Companion.success(request.getTimeStamp())));
    }

    @Override
    public Single<BaseResponse> requestPayment(PaymentRequest request) {
        // handlePayment runs when requestPayment is called, before the write is even subscribed;
        // only the Single that it returns waits for writePayment. It always gets a fresh, empty
        // Bundle.
        return repository.writePayment(request).andThen(router.handlePayment(request, new Bundle()));
    }

    /**
     * The reply is built inside map, so the payment state is read when the stored info arrives,
     * not when the request comes in. A throw from paymentsOf fails the whole reply.
     */
    @Override
    public Single<PaymentStatusResponse> getPaymentStatus(PaymentStatusRequest request) {
        // Mask 4 sets the message to "", as BaseResponse.success does.
        return repository.getPaymentsInfo().map(info -> new PaymentStatusResponse(request.getTimeStamp(), true, null,
                paymentState.getStatus().name(), info.getTips(), paymentsOf(info), 4, null));
    }

    @Override
    public Single<BaseResponse> finishTrip(FinishTripRequest request) {
        // Completed trips are saved first. handleFinishTrip is called when the chain is built, and
        // only its Single waits for the save.
        return repository.saveCompletedTrips().andThen(router.handleFinishTrip(request));
    }

    /**
     * Builds a fresh list in the order cash, credit, gift and skips each null payment. For
     * example, no cash, a credit payment of 1500 and no gift give a single credit entry; no
     * payments at all give an empty list.
     */
    private List<PaymentStatusPayment> paymentsOf(PaymentsInfo info) {
        List<PaymentStatusPayment> payments = new ArrayList<>();
        if (info.getCashPayment() != null) {
            payments.add(paymentFabric.fromCashPayment(info.getCashPayment()));
        }
        if (info.getCreditPayment() != null) {
            payments.add(paymentFabric.fromCreditPayment(info.getCreditPayment()));
        }
        if (info.getGiftPayment() != null) {
            try {
                payments.add(paymentFabric.fromGiftPayment(info.getGiftPayment()));
            } catch (Throwable error) {
                // Exceptions.propagate rethrows a RuntimeException or an Error unchanged and wraps
                // anything else in a RuntimeException. The error can then leave the map lambda and
                // fail the status Single.
                throw Exceptions.propagate(error);
            }
        }
        return payments;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onValueReceived(Long value) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onTripStarted() {
    }

    @Override
    public void onTripUpdated() {
    }

    @Override
    public void onTripFinished() {
    }
}
