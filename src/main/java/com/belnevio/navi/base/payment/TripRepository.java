/*
 * Declares the storage operations the payment flow needs. These cover writing trip start, trip
 * update and payment data, and checking whether a trip is new, whether a gift card is authorised
 * and whether an actual payment exists. They also cover reading the combined payment info. Every
 * operation returns a Completable or a Single.
 */
package com.belnevio.navi.base.payment;

import com.belnevio.navi.base.parser.requests.PaymentRequest;
import com.belnevio.navi.base.parser.requests.StartTripRequest;
import com.belnevio.navi.base.parser.requests.UpdateTripRequest;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface TripRepository {

    /**
     * constants.getName() is the tag TripRepositoryImpl puts on every log line.
     */
    ExecutorStorageHelper constants = ExecutorStorageHelper.INSTANCE;

    Completable writePayment(PaymentRequest pr);

    Completable writeStartTrip(StartTripRequest str);

    Completable writeUpdateTrip(UpdateTripRequest ur);

    Single<Boolean> isGiftCardAuthorized();

    Completable saveCompletedTrips();

    Single<Boolean> isNewTrip(StartTripRequest request);

    Completable clearCurrentTripTable();

    Completable updateCurrentTrip(StartTripRequest request);

    Single<PaymentsInfo> getPaymentsInfo();

    Single<Boolean> hasActualPayment();

    final class ExecutorStorageHelper {

        private static final String name = "ExecutorStorageHelper";
        static final ExecutorStorageHelper INSTANCE;

        public final String getName() {
            return name;
        }

        private ExecutorStorageHelper() {
        }

        static {
            INSTANCE = new ExecutorStorageHelper();
        }
    }

}
