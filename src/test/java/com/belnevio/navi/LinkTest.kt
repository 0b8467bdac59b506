/*
 * Checks the link from the taximeter's side. Every command gets one JSON reply with a success flag
 * and the command's timeStamp echoed back, plus a message when it fails. Except for the trip test,
 * no activity is built, because the link already listens once the application starts.
 */
package com.belnevio.navi

import com.belnevio.navi.base.Messages
import com.belnevio.navi.base.TripMessages
import com.belnevio.navi.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkTest {
    @Test
    fun appStartPublishesTheStatusServiceAndAnswersThePeer() {
        // The application publishes the status service itself, with no activity built.
        assertNotNull(App.getStatusService())
        TaximeterPeer().use { peer ->
            val reply = peer.send(command("PIM_STATUS", "10:00:00.000"))
            assertTrue(reply.getBoolean("success"))
            assertTrue(reply.getBoolean("isReady"))
            assertEquals("10:00:00.000", reply.getString("timeStamp"))
        }
    }

    @Test
    fun tripMessagesTripGetsItsRepliesOutOverTheLink() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first reply shows that the app has accepted this peer, so the replies that follow
        // are not written while no peer is connected.
        TaximeterPeer().use { peer ->
            peer.send(command("PIM_STATUS"))
            // Each TripMessages call makes the app act on one command and send its reply over the
            // link, and the replies are read here in the same order.
            val trip = listOf(TripMessages::sendPimStatus, TripMessages::startTrip, TripMessages::updateTrip,
                    TripMessages::requestPayment, TripMessages::sendPaymentStatus, TripMessages::finishTrip)
            val replies = trip.map { send -> send(); peer.reply() }
            // On failure the assertion message shows every reply.
            assertTrue(replies.toString(), replies.all { it.getBoolean("success") && it.getString("timeStamp").isNotEmpty() })
            assertTrue(replies[0].getBoolean("isReady"))
            // Index 4 is PAYMENT_STATUS. No card payment was made, so its list is empty.
            assertEquals(0, replies[4].getJSONArray("payments").length())
        }
    }

    @Test
    fun incompleteUnknownAndMalformedCommandsGetErrorReplies() {
        TaximeterPeer().use { peer ->
            assertError(peer.send("""{"timeStamp":"t1"}"""), "Missing key: cmd", "t1")
            // A missing timeStamp comes back as an empty string, not null.
            assertError(peer.send("""{"cmd":"PIM_STATUS"}"""), "Missing key: timeStamp", "")
            assertError(peer.send(command("HELLO")), "Unknown command: HELLO", "12:00:00.000")
            // Not valid JSON, so no timeStamp can be read and the reply's timeStamp is JSON null.
            val malformed = peer.send("""{"cmd":"PIM_STATUS","timeStamp":}""")
            assertFalse(malformed.getBoolean("success"))
            assertTrue(malformed.isNull("timeStamp"))
        }
    }

    @Test
    fun aFailedValidationReportsTheFirstFailingField() {
        TaximeterPeer().use { peer ->
            assertError(peer.send(startTrip(tripId = " ", fare = -5)), Messages.messageFor("tripId"), "12:00:00.000")
            assertError(peer.send(startTrip(fare = -5)), Messages.messageFor("fare"), "12:00:00.000")
            // Zero fails as well as negative values, so a fare must be positive.
            assertError(peer.send(startTrip(fare = 0)), Messages.messageFor("fare"), "12:00:00.000")
            assertError(peer.send(startTrip(ref = "")), Messages.messageFor("driverInfo.ref"), "12:00:00.000")
            // isFlatRateTrip " " is reported ahead of fare -1.
            assertError(peer.send(requestPayment(fare = -1, isFlatRateTrip = " ")), Messages.messageFor("isFlatRateTrip"),
                    "12:00:00.000")
        }
    }

    private fun assertError(reply: JSONObject, message: String, timeStamp: String?) {
        assertFalse(reply.getBoolean("success"))
        assertEquals(message, reply.getString("message"))
        // JSON null becomes Kotlin null, so a missing timeStamp is expected as null and an empty
        // one as "".
        assertEquals(timeStamp, if (reply.isNull("timeStamp")) null else reply.getString("timeStamp"))
    }
}
