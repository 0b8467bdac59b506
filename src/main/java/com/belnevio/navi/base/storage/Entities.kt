/*
 * Plain rows and values of the trip database and of the payment reply. TripDatabase stores the
 * enum fields by name and reads them back with valueOf, so renaming a constant makes older rows
 * unreadable.
 */
package com.belnevio.navi.base.storage

data class TripEntity(val tripId: String, val status: TripStatus)

/**
 * IN_PROGRESS is the only status a trip can hold.
 */
enum class TripStatus { IN_PROGRESS }

data class DriverEntity(val tripId: String,
                        val ref: String,
                        val firstName: String?,
                        val lastName: String?,
                        val since: String?,
                        val image: String?)

/**
 * What the trip is expected to cost: the taximeter's fare, extras and total, and the tips.
 */
data class ExpectedPaymentEntity(val tripId: String,
                                 val fare: Int,
                                 val extras: Int,
                                 val total: Int,
                                 val tips: Int,
                                 val tipOption: TipOption,
                                 val customTip: Int,
                                 val paymentMethod: PaymentMethod)

enum class TipOption { NO_TIP }

/**
 * UNDEFINED is the default method of an actual payment; only CREDIT makes PaymentsInfo build a
 * credit payment.
 */
enum class PaymentMethod { UNDEFINED, CREDIT }

/**
 * What was paid for the trip, and how: a card payment keeps its scheme and last four digits.
 */
data class ActualPaymentEntity @JvmOverloads constructor(val tripId: String,
                                                         val amount: Int,
                                                         val method: PaymentMethod = PaymentMethod.UNDEFINED,
                                                         val scheme: String = "",
                                                         val lastFour: String = "")

data class CashPayment(val amount: Int)

/**
 * Built from a CREDIT actual payment by PaymentsInfo.withActualPayment.
 */
data class CreditPayment(val amount: Int, val scheme: String, val lastFour: String)

data class GiftPayment(val amount: Int, val number: String)
