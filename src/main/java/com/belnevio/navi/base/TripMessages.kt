/*
 * Builds and sends trip-simulation requests. Each public method serializes a request model with a
 * pretty-printing Gson, stamps it with the current time of day, and converts the JSON to bytes.
 * Those bytes go to `a` on the object returned by `App.getStatusService()`; when that returns
 * null, nothing is sent. The distance and time counters are shared by every call. `startTrip`
 * resets them, `updateTrip` advances them, and the payment requests report their current values.
 */
package com.belnevio.navi.base

import com.belnevio.navi.App
import com.belnevio.navi.base.parser.requests.BaseRequest
import com.belnevio.navi.base.parser.requests.DriverInfo
import com.belnevio.navi.base.parser.requests.PaymentInfo
import com.belnevio.navi.base.parser.requests.PaymentRequest
import com.belnevio.navi.base.parser.requests.StartTripRequest
import com.belnevio.navi.base.parser.requests.UpdateTripRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class TripMessages {
    companion object TripSender {
        /**
         * The starting 160 applies only until `startTrip` runs, so a payment request sent before
         * any trip reports distance 160 and time 0.
         */
        private var tripDistance = 160
        private var tripTime = 0
        private val trueValue = "true"
        private val falseValue = "false"
        private var driverInfo = DriverInfo("990", "Jacque", "Fresco", "1916",
                "http://images.example/driver.jpg")
        private var gson: Gson = GsonBuilder().setPrettyPrinting().create()

        /**
         * Carries only the timestamp and command; `serializeStatusRequest` builds the same
         * payload.
         */
        private fun serializeBaseRequest(cmd: String): String {
            return gson.toJson(BaseRequest(getCurrentTime(), cmd))
        }

        private fun serializeStartTrip(cmd: String): String {
            return gson.toJson(StartTripRequest(getCurrentTime(), cmd, buildPaymentInfo(), generateTripId(),
                    driverInfo))
        }

        private fun serializeUpdateTrip(cmd: String): String {
            return gson.toJson(UpdateTripRequest(getCurrentTime(), cmd, buildPaymentInfo()))
        }

        private fun serializePaymentRequest(cmd: String): String {
            return gson.toJson(PaymentRequest(getCurrentTime(), cmd, trueValue, falseValue,
                    buildPaymentInfo()))
        }

        private fun serializeStatusRequest(cmd: String): String {
            return gson.toJson(BaseRequest(getCurrentTime(), cmd))
        }

        /**
         * A new random id is made for each START_TRIP and is not stored, so later update or
         * payment requests do not carry it.
         */
        private fun generateTripId(): String {
            return UUID.randomUUID().toString()
        }

        /**
         * The total is distance plus time. For example, after `startTrip` and two `updateTrip`
         * calls it is 2080 + 60 = 2140.
         */
        private fun buildPaymentInfo(): PaymentInfo {
            return PaymentInfo(tripDistance, tripTime, tripDistance + tripTime)
        }

        /**
         * Evaluates to the call's result, or to null when no status service is available.
         */
        fun sendPimStatus() = App.getStatusService()?.a(serializeBaseRequest("PIM_STATUS").toByteArray())

        fun startTrip() {
            tripTime = 0
            tripDistance = 2000
            App.getStatusService()?.a(serializeStartTrip("START_TRIP").toByteArray())
        }

        fun updateTrip() {
            // Counters advance before serializing, so the first update after `startTrip` reports
            // time 30, distance 2040 and total 2070.
            tripTime += 30
            tripDistance += 40
            App.getStatusService()?.a(serializeUpdateTrip("UPDATE_TRIP").toByteArray())
        }

        fun requestPayment() {
            App.getStatusService()?.a(serializePaymentRequest("REQUEST_PAYMENT").toByteArray())
        }

        fun sendPaymentStatus() {
            App.getStatusService()?.a(serializeStatusRequest("PAYMENT_STATUS").toByteArray())
        }

        fun finishTrip() {
            App.getStatusService()?.a(serializeBaseRequest("FINISH_TRIP").toByteArray())

        }

        /**
         * A new formatter is created on every call, so no formatter instance is shared between
         * callers. Only the time of day, in the default time zone, is included.
         */
        fun getCurrentTime(): String {
            val dateFormat = SimpleDateFormat("HH:mm:ss.SSS")
            return dateFormat.format(Date())
        }
    }
}
