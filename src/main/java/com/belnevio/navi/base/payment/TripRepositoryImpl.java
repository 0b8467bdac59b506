/*
 * Implements TripRepository on top of six storage APIs and a logger. The write methods log their
 * request as JSON under the repository tag when called, then return a storage Completable.
 * writeStartTrip chains five saves, so each one is created only after the previous one completes.
 * Queries pass through to storage, with two exceptions. isNewTrip compares the stored current trip
 * with the request. getPaymentsInfo merges the actual and expected payments into one PaymentsInfo.
 * saveCompletedTrips, clearCurrentTripTable and updateCurrentTrip only log and return an
 * already-completed Completable.
 */
package com.belnevio.navi.base.payment;

import com.belnevio.navi.base.logging.Logger;
import com.belnevio.navi.base.logging.LoggerProvider;
import com.belnevio.navi.base.parser.requests.PaymentRequest;
import com.belnevio.navi.base.parser.requests.StartTripRequest;
import com.belnevio.navi.base.parser.requests.UpdateTripRequest;
import com.belnevio.navi.base.storage.ActualPaymentEntity;
import com.belnevio.navi.base.storage.ActualPaymentStorage;
import com.belnevio.navi.base.storage.BaseStorage;
import com.belnevio.navi.base.storage.CurrentTrip;
import com.belnevio.navi.base.storage.DriverEntity;
import com.belnevio.navi.base.storage.DriverStorage;
import com.belnevio.navi.base.storage.ExpectedPaymentEntity;
import com.belnevio.navi.base.storage.ExpectedPaymentStorage;
import com.belnevio.navi.base.storage.GiftCardStorage;
import com.belnevio.navi.base.storage.PaymentMethod;
import com.belnevio.navi.base.storage.TipOption;
import com.belnevio.navi.base.storage.TripEntity;
import com.belnevio.navi.base.storage.TripStatus;
import com.belnevio.navi.base.storage.TripStorage;
import com.belnevio.navi.base.util.JsonExtensions;
import com.belnevio.navi.base.util.RxExtensions;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.Callable;

public final class TripRepositoryImpl implements TripRepository {
    /**
     * Holds the current-trip record that isNewTrip reads and that writeStartTrip writes first.
     */
    private final BaseStorage.Api baseStorage;
    private final TripStorage.Api tripStorage;
    private final DriverStorage.Api driverStorage;
    private final ExpectedPaymentStorage.Api expectedPaymentStorage;
    private final ActualPaymentStorage.Api actualPaymentStorage;
    private final GiftCardStorage.Api giftCardStorage;
    /**
     * Shared by every method; each log line is tagged with TripRepository.constants.getName().
     */
    private final Logger logger;

    @Override
    public Completable writePayment(final PaymentRequest request) {
        // Logging runs when this method is called, not when the returned Completable is
        // subscribed, and the same holds for the other logging methods here.
        Logger logger = this.logger;
        String tag = TripRepository.constants.getName();
        StringBuilder builder = (new StringBuilder()).append("writePaymentRequest : ");
        String json = JsonExtensions.toJson(request, null, 1, null);
        logger.log(tag, builder.append(json).toString());

        // Only fare, extras and total are passed, with no trip id.
        return this.expectedPaymentStorage.updateExpectedPayment(
            request.getPaymentInfo().getFare(),
            request.getPaymentInfo().getExtras(),
            request.getPaymentInfo().getTotal()
        );
    }

    @Override
    public Completable writeStartTrip(final StartTripRequest request) {
        Logger logger = this.logger;
        String tag = TripRepository.constants.getName();
        StringBuilder builder = (new StringBuilder()).append("writeStartTripRequest : ");
        String json = JsonExtensions.toJson(request, null, 1, null);
        logger.log(tag, builder.append(json).toString());

        // A started trip is stored as IN_PROGRESS right away.
        final TripEntity currentTrip = new TripEntity(request.getTripId(), TripStatus.IN_PROGRESS);
        // The driver and expected payment rows are keyed by the same trip id as the trip.
        final DriverEntity driver = new DriverEntity(request.getTripId(), request.getDriverInfo().getRef(), request.getDriverInfo().getFirstName(), request.getDriverInfo().getLastName(), request.getDriverInfo().getSince(), request.getDriverInfo().getImage());
        // The fields the start request doesn't carry start as two zeros, NO_TIP and
        // PaymentMethod.UNDEFINED.
        final ExpectedPaymentEntity payment = new ExpectedPaymentEntity(request.getTripId(), request.getPaymentInfo().getFare(), request.getPaymentInfo().getExtras(), request.getPaymentInfo().getTotal(), 0, TipOption.NO_TIP, 0, PaymentMethod.UNDEFINED);
        // Mask 2 leaves CurrentTrip's second parameter at its default, so only the trip id is set.
        final CurrentTrip tripQuery = new CurrentTrip(request.getTripId(), null, 2, null);

        // Each later write is deferred until the previous one has completed.
        Completable call = RxExtensions.andThenDefer(
            RxExtensions.andThenDefer(
                RxExtensions.andThenDefer(
                    RxExtensions.andThenDefer(
                        baseStorage.saveCurrentTrip(tripQuery),
                        new Callable<Completable>() { @Override public Completable call() {return actualPaymentStorage.saveActualPayment(new ActualPaymentEntity(tripQuery.getTripId(), 0));}
                    }),
                     new Callable<Completable>() { @Override public Completable call() { return tripStorage.saveTrip(currentTrip); }}
                ),
                    new Callable<Completable>() { @Override public Completable call() {return expectedPaymentStorage.saveExpectedPayment(payment);}}
            ),
            new Callable<Completable>() { @Override public Completable call() { return driverStorage.saveDriver(driver); }});

        // On subscription the saves run innermost first: current trip, actual payment of zero,
        // trip, expected payment, then driver.
        return call;
    }

    /**
     * Makes the same storage call as writePayment, fed from the update request's payment info;
     * only the log prefix and the request type differ.
     */
    @Override
    public Completable writeUpdateTrip(UpdateTripRequest ur) {
        Logger logger = this.logger;
        String tag = TripRepository.constants.getName();
        StringBuilder builder = (new StringBuilder()).append("writeUpdateTripRequest : ");
        String json = JsonExtensions.toJson(ur, null, 1, null);
        logger.log(tag, builder.append(json).toString());

        return this.expectedPaymentStorage.updateExpectedPayment(
                ur.getPaymentInfo().getFare(),
                ur.getPaymentInfo().getExtras(),
                ur.getPaymentInfo().getTotal()
        );
    }

    @Override
    public Single<Boolean> isGiftCardAuthorized() {
        // Logs a fixed label with no request data, then passes the gift card storage result
        // through.
        this.logger.log(TripRepository.constants.getName(), "isGiftCardAuthorized");
        return this.giftCardStorage.isAuthorized();
    }

    @Override
    public Completable saveCompletedTrips() {
        // Nothing is written; the returned Completable completes at once.
        this.logger.log(TripRepository.constants.getName(), "saveCompletedTrips");
        return Completable.complete();
    }

    /**
     * Example: a stored trip id of 42 and a request id of 42 give false, while a request id of 43
     * gives true.
     */
    @Override
    public Single<Boolean> isNewTrip(final StartTripRequest request) {
        Logger logger = this.logger;
        String tag = TripRepository.constants.getName();
        StringBuilder builder = (new StringBuilder()).append("isNewTrip : ");
        String json = JsonExtensions.toJson(request, null, 1, null);
        logger.log(tag, builder.append(json).toString());

        // A missing or unreadable current trip counts as a new trip.
        return baseStorage
                        .getCurrentTrip()
                        .map(new NewTripFilter(request))
                        .onErrorReturnItem(true);
    }

    @Override
    public Completable clearCurrentTripTable() {
        // Logs only; no table is cleared, and the Completable completes at once.
        this.logger.log(TripRepository.constants.getName(), "clearCurrentTripTable");
        return Completable.complete();
    }

    @Override
    public Completable updateCurrentTrip(StartTripRequest request) {
        Logger logger = this.logger;
        String tag = TripRepository.constants.getName();
        StringBuilder builder = (new StringBuilder()).append("updateCurrentTrip : ");
        String json = JsonExtensions.toJson(request, null, 1, null);
        logger.log(tag, builder.append(json).toString());

        // The request is logged but written nowhere.
        return Completable.complete();
    }

    @Override
    public Single<PaymentsInfo> getPaymentsInfo() {
        // Mask 15 sets bits 0 to 3, so the first four parameters take their defaults and the 0 and
        // three nulls passed here are not used.
        PaymentsInfo paymentsInfo = new PaymentsInfo(0, null, null, null, 15, null);

        // Fills the empty info first from the actual payment, then from the expected payment.
        return Single
                .just(paymentsInfo)
                .flatMap(
                    new Function() {
                        // Runs first: the stored actual payment is mapped into the info through
                        // withActualPayment.
                        public final Single apply(PaymentsInfo paymentsInfo) {
                            return actualPaymentStorage.getActualPayment().map(paymentsInfo::withActualPayment);
                        }

                        @Override
                        public Object apply(Object o) {
                            return apply((PaymentsInfo) o);
                        }
                    }
                )
                .flatMap(
                    new Function() {
                        // Runs only after the actual-payment step emits; an error from either
                        // lookup fails the whole Single, because flatMap passes errors on.
                        public final Single apply(PaymentsInfo paymentsInfo) {
                            return expectedPaymentStorage.getExpectedPayment().map(paymentsInfo::withExpectedPayment);
                        }

                        @Override
                        public Object apply(Object o) {
                            return apply((PaymentsInfo) o);
                        }
                    }
                );
    }

    @Override
    public Single<Boolean> hasActualPayment() {
        // Passes straight through with no log line, unlike the other methods.
        return this.actualPaymentStorage.hasActualPayment();
    }

    /**
     * Stores all seven dependencies as given, with no defaults applied.
     */
    public TripRepositoryImpl(BaseStorage.Api baseStorage, TripStorage.Api tripStorage, DriverStorage.Api driverStorage, ExpectedPaymentStorage.Api expectedPaymentStorage, ActualPaymentStorage.Api actualPaymentStorage, GiftCardStorage.Api giftCardStorage, Logger logger) {
        super();
        this.baseStorage = baseStorage;
        this.tripStorage = tripStorage;
        this.driverStorage = driverStorage;
        this.expectedPaymentStorage = expectedPaymentStorage;
        this.actualPaymentStorage = actualPaymentStorage;
        this.giftCardStorage = giftCardStorage;
        this.logger = logger;
    }

    // Default-argument constructor: bit 6 of the mask selects the default logger.
    public TripRepositoryImpl(BaseStorage.Api baseStorage, TripStorage.Api tripStorage, DriverStorage.Api driverStorage,
                              ExpectedPaymentStorage.Api expectedPaymentStorage, ActualPaymentStorage.Api actualPaymentStorage,
                              GiftCardStorage.Api giftCardStorage, Logger logger, int mask, DefaultConstructorMarker marker) {
        // Example: ExecutorFactory passes null with mask 64, so 64 & 64 is nonzero and
        // LoggerProvider's logger is used; with mask 0, whatever logger was passed is kept.
        this(baseStorage, tripStorage, driverStorage, expectedPaymentStorage, actualPaymentStorage, giftCardStorage,
                (mask & 64) != 0 ? LoggerProvider.Companion.getLogger() : logger);
    }
}
