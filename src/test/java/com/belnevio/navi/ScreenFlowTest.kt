/*
 * Checks how commands and explicit navigation pick screens from the router's flow. An activity
 * entry starts that activity and finishes the current one. A fragment entry is shown inside the
 * current activity, and a command with no entry gets an error reply. Each test builds the
 * launcher, then navigates from it or sends a command over the link, and then takes the started
 * intent from Robolectric. ScreenManager.router is shared, and some tests load another flow into
 * it.
 */
package com.belnevio.navi

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.belnevio.navi.base.ResponseErrors
import com.belnevio.navi.base.navigator.ActivityNavigator
import com.belnevio.navi.base.screens.ScreenExtras
import com.belnevio.navi.base.screens.ScreenManager
import com.belnevio.navi.main.MainActivity
import com.belnevio.navi.main.payment.credit.CreditPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ScreenFlowTest {
    private lateinit var launcher: MainActivity

    @Before
    fun startApp() {
        launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Takes the started intent off the application's list, so each one is seen only once. It is
     * null when no activity was started.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * When nothing was started this fails with a NullPointerException, not an assertion error.
     */
    private fun assertStarted(activity: Class<*>) = assertEquals(activity.name, nextStarted()!!.component!!.className)

    @Test
    fun startTripOpensTheScreenThatTheFlowNames() {
        // Sent with no earlier trip. START_TRIP's entry is MainActivity, started from the
        // launcher, which then finishes.
        TaximeterPeer().use { it.send(startTrip()) }
        assertStarted(MainActivity::class.java)
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun requestPaymentOpensTheCardPaymentScreen() {
        // REQUEST_PAYMENT opens the card screen without any START_TRIP before it.
        TaximeterPeer().use { it.send(requestPayment(fare = 1000)) }
        assertStarted(CreditPaymentActivity::class.java)
    }

    @Test
    fun aCommandThatTheFlowLacksGetsTheUndefinedScreenError() {
        // After this failed load, the test expects START_TRIP to have no entry, so the reply is
        // the undefined-screen error and nothing is started.
        assertThrows(IOException::class.java) { ScreenManager.router.loadFlowByName("no_such_flow") }
        val reply = TaximeterPeer().use { it.send(startTrip()) }
        assertFalse(reply.getBoolean("success"))
        assertEquals(ResponseErrors.undefinedScreen("START_TRIP"), reply.getString("message"))
        assertNull(nextStarted())
    }

    @Test
    fun activityNavigatorOpensTheNextScreenAndFinishesItsOwnThenAfterClearNothing() {
        // Navigates from the launcher with the card screen's key, whose default entry is
        // MainActivity.
        val navigator = ActivityNavigator(launcher, ScreenManager.router, CreditPaymentActivity.SCREEN_KEY)
        navigator.openDefault()
        assertStarted(MainActivity::class.java)
        assertTrue(launcher.isFinishing)
        // After clear, openDefault starts nothing.
        navigator.clear()
        navigator.openDefault()
        assertNull(nextStarted())
    }

    @Test
    fun aBlankKeyPicksTheDefaultEntryOfAFlowWithoutErrorsAndItsArgumentsBecomeExtras() {
        ScreenManager.router.loadFlowByName("test_flow")
        // An empty Bundle carries no screen key, so START_TRIP's default entry is used, and its
        // arguments arrive as extras such as greeting=welcome.
        ScreenManager.router.navigate(launcher, "START_TRIP", Bundle())
        val intent = nextStarted()!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("welcome", intent.getStringExtra("greeting"))
    }

    @Test
    fun aScreenKeyPicksItsOwnEntry() {
        ScreenManager.router.loadFlowByName("test_flow")
        // The custom key card picks START_TRIP's CreditPaymentActivity entry instead of the
        // default one.
        ScreenManager.router.navigate(launcher, "START_TRIP", ScreenExtras.fromCustomKey("card"))
        assertStarted(CreditPaymentActivity::class.java)
    }

    @Test
    fun aFragmentEntryIsShownInTheContainerOfTheActivityThatStays() {
        ScreenManager.router.loadFlowByName("test_flow")
        ScreenManager.router.navigate(launcher, "START_TRIP", ScreenExtras.fromCustomKey("panel"))
        // The fragment transaction runs on the main looper, so the looper is idled before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(launcher.supportFragmentManager.findFragmentById(R.id.containerId))
        // A fragment entry leaves its host activity running.
        assertFalse(launcher.isFinishing)
    }
}
