/*
 * Checks what the trip commands store. Each test builds the launcher and connects a peer, sends
 * commands, and reads the trip, the expected payment and the actual payment from the storage
 * providers. Card payments are made by calling CreditPaymentInteractor directly with a number that
 * is already redacted, so no reader or screen takes part.
 */
package com.belnevio.navi

import com.belnevio.navi.base.storage.ActualPaymentStorageProvider
import com.belnevio.navi.base.storage.BaseStorageProvider
import com.belnevio.navi.base.storage.ExpectedPaymentStorageProvider
import com.belnevio.navi.main.MainActivity
import com.belnevio.navi.main.payment.credit.CreditPaymentInteractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripCommandsTest {
    private lateinit var peer: TaximeterPeer

    @Before
    fun startApp() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Connected after the app's link is listening.
        peer = TaximeterPeer()
    }

    @After
    fun stopPeer() = peer.close()

    private fun expected() = ExpectedPaymentStorageProvider.get().getExpectedPayment().blockingGet()

    /**
     * The interactor keeps the redacted number's last four, 4242, as the stored payment's last
     * four.
     */
    private fun payByCard(amount: Int) =
            CreditPaymentInteractor().payCardResult(amount, "************4242", "APPROVED", "tx", "auth").blockingAwait()

    @Test
    fun startTripStoresANewTripAndTheSameTripIdIsNoNewTrip() {
        assertTrue(peer.send(startTrip("trip-1", fare = 1500)).getBoolean("success"))
        assertEquals("trip-1", BaseStorageProvider.get().getCurrentTrip().blockingGet().tripId)
        assertEquals(1500, expected().total)
        assertFalse(ActualPaymentStorageProvider.get().hasActualPayment().blockingGet())
        payByCard(1500)

        // The same tripId with a fare of 9000 still succeeds but starts no new trip: the expected
        // total stays 1500 and the stored card payment is kept.
        assertTrue(peer.send(startTrip("trip-1", fare = 9000)).getBoolean("success"))
        assertEquals(1500, expected().total)
        assertEquals(1500, ActualPaymentStorageProvider.get().getActualPayment().blockingGet().amount)
    }

    @Test
    fun updateTripChangesTheExpectedPayment() {
        peer.send(startTrip(fare = 1000))
        // UPDATE_TRIP with fare 1200 and extras 50, so the total defaults to 1250.
        assertTrue(peer.send(command("UPDATE_TRIP", fields = paymentInfo(1200, 50))).getBoolean("success"))
        assertEquals(listOf(1200, 50, 1250), expected().let { listOf(it.fare, it.extras, it.total) })
    }

    @Test
    fun requestPaymentWritesThePayment() {
        peer.send(startTrip(fare = 1000))
        // REQUEST_PAYMENT replaces the expected total of 1000 with 1300.
        assertTrue(peer.send(requestPayment(fare = 1300)).getBoolean("success"))
        assertEquals(1300, expected().total)
    }

    @Test
    fun paymentStatusListsTheCardPaymentMade() {
        peer.send(startTrip(fare = 2000))
        payByCard(2000)
        // The reply lists the stored card payment as type Credit, amount 2000 and last four 4242,
        // with the command's time echoed.
        val reply = peer.send(command("PAYMENT_STATUS", "12:05:00.000"))
        assertEquals("12:05:00.000", reply.getString("timeStamp"))
        val payment = reply.getJSONArray("payments").getJSONObject(0)
        assertEquals(listOf("Credit", 2000, "4242"), listOf(payment.getString("type"), payment.getInt("amount"),
                payment.getString("lastFour")))
    }

    @Test
    fun paymentStatusWithNoTripGetsTheErrorReply() {
        // No START_TRIP was sent in this test, so the reply is the generic error, with the time
        // still echoed.
        val reply = peer.send(command("PAYMENT_STATUS", "12:06:00.000"))
        assertFalse(reply.getBoolean("success"))
        assertEquals("Unknown error", reply.getString("message"))
        assertEquals("12:06:00.000", reply.getString("timeStamp"))
    }

    @Test
    fun finishTripRepliesSuccess() {
        peer.send(startTrip())
        assertTrue(peer.send(command("FINISH_TRIP")).getBoolean("success"))
    }
}
