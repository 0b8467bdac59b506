/*
 * Splits the trip database into narrow store interfaces, each with a provider that returns it.
 * Every provider returns the same TripDatabase object, so all the stores share its tables and its
 * current trip.
 */
package com.belnevio.navi.base.storage

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The stores of the trip database. Writes are Completable and reads Single; a read of what is
 * not stored fails. Every read is of the current trip.
 */
interface BaseStorage {
    interface Api {
        /**
         * The saved current trip picks the rows that later reads and the expected payment update
         * act on.
         */
        fun saveCurrentTrip(trip: CurrentTrip): Completable

        fun getCurrentTrip(): Single<CurrentTrip>
    }
}

interface TripStorage {
    interface Api {
        fun saveTrip(trip: TripEntity): Completable
    }
}

interface DriverStorage {
    interface Api {
        fun saveDriver(driver: DriverEntity): Completable
    }
}

interface ExpectedPaymentStorage {
    interface Api {
        fun saveExpectedPayment(payment: ExpectedPaymentEntity): Completable

        /**
         * Changes the fare, extras and total of the current trip only, and keeps its tips and
         * options.
         */
        fun updateExpectedPayment(fare: Int, extras: Int, total: Int): Completable

        fun getExpectedPayment(): Single<ExpectedPaymentEntity>
    }
}

interface ActualPaymentStorage {
    interface Api {
        fun saveActualPayment(payment: ActualPaymentEntity): Completable

        fun getActualPayment(): Single<ActualPaymentEntity>

        /**
         * Answers with a Boolean instead of failing, unlike the other reads.
         */
        fun hasActualPayment(): Single<Boolean>
    }
}

interface GiftCardStorage {
    interface Api {
        fun isAuthorized(): Single<Boolean>
    }
}

object BaseStorageProvider {
    fun get(): BaseStorage.Api = TripDatabase
}

object TripStorageProvider {
    fun get(): TripStorage.Api = TripDatabase
}

object DriverStorageProvider {
    fun get(): DriverStorage.Api = TripDatabase
}

object ExpectedPaymentStorageProvider {
    fun get(): ExpectedPaymentStorage.Api = TripDatabase
}

object ActualPaymentStorageProvider {
    fun get(): ActualPaymentStorage.Api = TripDatabase
}

object GiftCardStorageProvider {
    fun get(): GiftCardStorage.Api = TripDatabase
}
