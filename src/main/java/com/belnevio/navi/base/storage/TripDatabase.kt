/*
 * Implements every store on one SQLite file, trips.db, with one table for each entity, keyed by
 * trip id. Writes and reads are lazy Rx wrappers: the SQL runs each time the Completable or Single
 * is subscribed, on the subscriber's thread. The per-trip reads and the expected payment update
 * find their rows through the trip id stored in current_trip, so saveCurrentTrip must run before
 * them.
 */
package com.belnevio.navi.base.storage

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.belnevio.navi.App
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The app's one SQLite database, in the running app's files, so that the trip and its payments
 * outlive a restart. It is every store of Storages.kt.
 */
object TripDatabase : BaseStorage.Api, TripStorage.Api, DriverStorage.Api, ExpectedPaymentStorage.Api,
        ActualPaymentStorage.Api, GiftCardStorage.Api {

    /**
     * A scalar subquery for the current trip id. With no current_trip row it yields NULL, which
     * equals nothing, so reads fail and updates change no row.
     */
    private const val CURRENT = "(SELECT trip_id FROM current_trip)"

    /**
     * Version 1; onCreate builds all the tables the first time the file is opened.
     */
    private class Helper(val context: Context) : SQLiteOpenHelper(context, "trips.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // id is the row key, which lets INSERT OR REPLACE keep a single current trip.
            db.execSQL("CREATE TABLE current_trip (id INTEGER PRIMARY KEY, trip_id TEXT NOT NULL)")
            // trip_id as the primary key allows one row per trip in each table, so saving again
            // for a trip replaces its row.
            db.execSQL("CREATE TABLE trip (trip_id TEXT PRIMARY KEY, status TEXT NOT NULL)")
            db.execSQL("CREATE TABLE driver (trip_id TEXT PRIMARY KEY, ref TEXT NOT NULL, first_name TEXT," +
                    " last_name TEXT, since TEXT, image TEXT)")
            db.execSQL("CREATE TABLE expected_payment (trip_id TEXT PRIMARY KEY, fare INTEGER NOT NULL," +
                    " extras INTEGER NOT NULL, total INTEGER NOT NULL, tips INTEGER NOT NULL, tip_option TEXT NOT NULL," +
                    " custom_tip INTEGER NOT NULL, payment_method TEXT NOT NULL)")
            db.execSQL("CREATE TABLE actual_payment (trip_id TEXT PRIMARY KEY, amount INTEGER NOT NULL," +
                    " method TEXT NOT NULL, scheme TEXT NOT NULL, last_four TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private var helper: Helper? = null

    // Opened for the running app's context, once for each app that runs in this process.
    @Synchronized
    private fun database(): SQLiteDatabase {
        val context = App.companion.appContext
        // A helper built for a different Context is replaced rather than reused. The same context
        // reuses its helper and its open database.
        val open = helper?.takeIf { it.context === context } ?: Helper(context).also { helper = it }
        return open.writableDatabase
    }

    /**
     * fromAction defers the statement until subscription, and each subscribe runs it again.
     */
    private fun write(sql: String, vararg args: Any?) = Completable.fromAction { database().execSQL(sql, args) }

    private fun <T> read(sql: String, row: (Cursor) -> T): Single<T> = Single.fromCallable {
        // Only the first row is mapped. An empty result throws NoSuchElementException with the SQL
        // as its message, which fails the Single. use closes the cursor either way.
        database().rawQuery(sql, null).use { if (it.moveToFirst()) row(it) else throw NoSuchElementException(sql) }
    }

    /**
     * For example, saving trip "B" with id 1 over trip "A" with id 1 replaces the row, and CURRENT
     * then yields "B".
     */
    override fun saveCurrentTrip(trip: CurrentTrip) =
            write("INSERT OR REPLACE INTO current_trip (id, trip_id) VALUES (?, ?)", trip.id, trip.tripId)

    /**
     * There is no WHERE clause: the first row of current_trip is returned.
     */
    override fun getCurrentTrip() = read("SELECT trip_id, id FROM current_trip") { CurrentTrip(it.getString(0), it.getInt(1)) }

    override fun saveTrip(trip: TripEntity) =
            write("INSERT OR REPLACE INTO trip (trip_id, status) VALUES (?, ?)", trip.tripId, trip.status.name)

    override fun saveDriver(driver: DriverEntity) =
            write("INSERT OR REPLACE INTO driver (trip_id, ref, first_name, last_name, since, image) VALUES (?, ?, ?, ?, ?, ?)",
                    driver.tripId, driver.ref, driver.firstName, driver.lastName, driver.since, driver.image)

    override fun saveExpectedPayment(payment: ExpectedPaymentEntity) =
            write("INSERT OR REPLACE INTO expected_payment (trip_id, fare, extras, total, tips, tip_option, custom_tip," +
                    " payment_method) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", payment.tripId, payment.fare, payment.extras,
                    payment.total, payment.tips, payment.tipOption.name, payment.customTip, payment.paymentMethod.name)

    /**
     * Tips, tip option, custom tip and method are left untouched. When no row matches, the
     * Completable still completes.
     */
    override fun updateExpectedPayment(fare: Int, extras: Int, total: Int) =
            write("UPDATE expected_payment SET fare = ?, extras = ?, total = ? WHERE trip_id = $CURRENT", fare, extras, total)

    override fun getExpectedPayment() = read("SELECT trip_id, fare, extras, total, tips, tip_option, custom_tip," +
            " payment_method FROM expected_payment WHERE trip_id = $CURRENT") {
        // valueOf throws on a stored name that no constant has, which fails the Single.
        ExpectedPaymentEntity(it.getString(0), it.getInt(1), it.getInt(2), it.getInt(3), it.getInt(4),
                TipOption.valueOf(it.getString(5)), it.getInt(6), PaymentMethod.valueOf(it.getString(7)))
    }

    override fun saveActualPayment(payment: ActualPaymentEntity) =
            write("INSERT OR REPLACE INTO actual_payment (trip_id, amount, method, scheme, last_four) VALUES (?, ?, ?, ?, ?)",
                    payment.tripId, payment.amount, payment.method.name, payment.scheme, payment.lastFour)

    override fun getActualPayment() = read("SELECT trip_id, amount, method, scheme, last_four FROM actual_payment" +
            " WHERE trip_id = $CURRENT") {
        ActualPaymentEntity(it.getString(0), it.getInt(1), PaymentMethod.valueOf(it.getString(2)), it.getString(3),
                it.getString(4))
    }

    /**
     * COUNT always returns one row, so this read never fails for lack of data. A stored amount of
     * 0 counts as no payment.
     */
    override fun hasActualPayment() =
            read("SELECT COUNT(*) FROM actual_payment WHERE amount > 0 AND trip_id = $CURRENT") { it.getInt(0) > 0 }

    // No screen of this app authorizes a gift card.
    override fun isAuthorized(): Single<Boolean> = Single.just(false)
}
