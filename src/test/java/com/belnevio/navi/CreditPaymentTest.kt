/*
 * Checks card payment from two sides. End to end, a taximeter trip opens the card screen and a
 * presented card is read by CardReader. In isolation, a CreditPaymentPresenter is driven with a
 * recording view, a recording navigator and a fixed interactor. The end-to-end tests wait on
 * screen texts and the shared payment state, and the isolated ones wait on the view's recorded
 * calls. Every wait runs the main looper, where the app's callbacks arrive.
 */
package com.belnevio.navi

import android.os.Looper
import android.widget.TextView
import com.belnevio.navi.TaximeterPeer.Companion.waitUntil
import com.belnevio.navi.base.navigator.ContextResourceProvider
import com.belnevio.navi.base.navigator.Navigator
import com.belnevio.navi.base.payment2.PaymentState
import com.belnevio.navi.base.payment2.PaymentStateRegistry
import com.belnevio.navi.base.pos.ingenico.CercaPayIngenico
import com.belnevio.navi.base.storage.ActualPaymentEntity
import com.belnevio.navi.base.storage.ActualPaymentStorageProvider
import com.belnevio.navi.base.storage.PaymentMethod
import com.belnevio.navi.main.MainActivity
import com.belnevio.navi.main.payment.credit.CreditPaymentActivity
import com.belnevio.navi.main.payment.credit.CreditPaymentPresenter
import com.belnevio.navi.main.payment.credit.PaymentContract
import com.ingenico.mpos.sdk.CardReader
import io.reactivex.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class CreditPaymentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read gives the payment state at that moment rather than when the test was
     * constructed.
     */
    private val state get() = PaymentStateRegistry.INSTANCE.stateHolder.status

    /**
     * Throws a NullPointerException if the screen has no such view.
     */
    private fun text(activity: CreditPaymentActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    // The taximeter starts a trip and asks for its payment; the card screen that opens asks for a card.
    private fun openCardScreen(fare: Int): ActivityController<CreditPaymentActivity> {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The peer is closed once both replies arrive, and by then the screens the commands opened
        // are already recorded as started.
        TaximeterPeer().use { it.send(startTrip("trip-card", fare)); it.send(requestPayment(fare)) }
        val started = shadowOf(app).nextStartedActivity
        // Clears every other start, so the tests' later waits see only activities started from the
        // card screen. Otherwise a start left by START_TRIP would satisfy them at once.
        shadowOf(app).clearNextStartedActivities()
        assertEquals(CreditPaymentActivity::class.java.name, started.component!!.className)
        // Built with the started intent itself, so the screen gets its extras.
        val screen = Robolectric.buildActivity(CreditPaymentActivity::class.java, started).setup()
        // The screen shows the insert-card title once the reader asks for a card. After that a
        // sale is in progress, so the next card presented is read at once.
        waitUntil { text(screen.get(), R.id.payment_title) == app.getString(R.string.ts_insert_card) }
        return screen
    }

    @Test
    fun aTripPaidByCardIsStoredAndTheNextScreenOpens() {
        // 2500 becomes the trip's expected total and so the sale amount.
        val screen = openCardScreen(2500)
        // Sixteen digits, so the card is approved and the number is reported as ************4242,
        // of which the interactor keeps 4242.
        CardReader.presentCard("4242 4242 4242 4242")
        // The next screen starts only after the approval is handled, so the state and the stored
        // payment can be checked right after.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(PaymentState.PAYMENT_DONE, state)
        assertEquals(ActualPaymentEntity("trip-card", 2500, PaymentMethod.CREDIT, "", "4242"),
                ActualPaymentStorageProvider.get().getActualPayment().blockingGet())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun anInvalidCardIsDeclinedWithItsError() {
        val screen = openCardScreen(1800)
        // With the spaces removed this is notacard, which is not 12 to 19 digits. CardReader
        // reports it invalid and keeps the sale waiting.
        CardReader.presentCard("not a card")
        waitUntil { text(screen.get(), R.id.payment_error) == app.getString(R.string.ts_invalid_card) }
        assertEquals(PaymentState.CARD_DECLINED, state)
        // The title still asks for a card, because the sale is still waiting for the next one.
        assertEquals(app.getString(R.string.ts_insert_card), text(screen.get(), R.id.payment_title))
    }

    @Test
    fun aReaderFailureResetsTheViewAndAsksToTryAgain() {
        val view = RecordingView()
        // Setup fails at once with an IOException, so no sale starts.
        CreditPaymentPresenter(view, ReaderOnly(Completable.error(IOException("no reader"))), ContextResourceProvider(app),
                CercaPayIngenico(), null).startPayment()
        // Waits, running the main looper, until five calls are recorded, and then checks their
        // exact order.
        waitUntil { view.calls.size == 5 }
        assertEquals(listOf("hideProgress", "title null", "message " + app.getString(R.string.ts_ping_server), "reset",
                "error " + app.getString(R.string.ts_try_again)), view.calls)
    }

    @Test
    fun afterReleaseNothingReachesTheView() {
        val view = RecordingView()
        val navigator = RecordingNavigator()
        // A real connect, so the sale reaches CardReader and the view is asked for a card.
        val presenter = CreditPaymentPresenter(view, ReaderOnly(Completable.fromAction { CardReader.connect() }),
                ContextResourceProvider(app), CercaPayIngenico(), navigator)
        presenter.startPayment()
        waitUntil { view.calls.contains("title " + app.getString(R.string.ts_insert_card)) }
        presenter.release()
        // A copy, because calls keeps growing and the comparison below needs the list as it was at
        // release.
        val seen = view.calls.toList()
        // A valid card presented after release. ReaderOnly's release leaves the reader connected,
        // so only the presenter itself can keep any reported result off the view.
        CardReader.presentCard("4242 4242 4242 4242")
        // Runs whatever was posted to the main looper, so a late callback would be recorded before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(seen, view.calls)
        // Release clears the navigator once and opens no screen.
        assertEquals(listOf("clear"), navigator.calls)
    }

    /**
     * Records each call as a string with its argument, so a null title shows as "title null".
     */
    private class RecordingView : PaymentContract.View {
        val calls = mutableListOf<String>()
        override fun hideProgress() { calls += "hideProgress" }
        override fun setTitle(title: String?) { calls += "title $title" }
        override fun setMessage(message: String?) { calls += "message $message" }
        override fun reset() { calls += "reset" }
        override fun showError(error: String?) { calls += "error $error" }
    }

    private class RecordingNavigator : Navigator {
        val calls = mutableListOf<String>()
        override fun openDefault() { calls += "openDefault" }
        override fun openAlternate() { calls += "openAlternate" }
        override fun clear() { calls += "clear" }
    }

    // A sale of 100 on the reader, after the given setup; nothing is stored.
    private class ReaderOnly(private val setup: Completable) : PaymentContract.Interactor {
        /**
         * Returns the given Completable, so each test chooses whether setup fails or connects.
         */
        override fun setup() = setup
        override fun getPaymentRequest() = 100
        override fun payCardResult(amount: Int, pan: String, result: String, transactionId: String, serviceId: String) =
                Completable.complete()
        override fun release() {}
    }
}
