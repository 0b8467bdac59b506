/*
 * Runs as a Robolectric test so that the app's main looper, activity starts and link behave as in
 * a device run, and it prints what happens instead of asserting. Control alternates between
 * sending a trip command, reading its reply over the link, and hosting whatever screen the command
 * started. After REQUEST_PAYMENT a card is presented and the screen that follows is hosted as
 * well. The only state is the current screen's controller, which is replaced each time a new
 * activity is set up.
 */
package com.belnevio.navi

import android.app.Activity
import android.content.Intent
import com.belnevio.navi.base.TripMessages
import com.belnevio.navi.base.payment2.PaymentState
import com.belnevio.navi.base.payment2.PaymentStateRegistry
import com.belnevio.navi.main.MainActivity
import com.ingenico.mpos.sdk.CardReader
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The README's start. Robolectric hosts the app as Android would: App from the manifest, then the
 * launcher activity, with the taximeter link listening. The taximeter connects and plays one trip
 * through TripMessages; each reply that comes back over the link is printed, and each screen that
 * the app opens is set up and printed. A passenger presents a card when the card screen asks.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Begins as an unbuilt launcher controller. start() sets it up, and hostNextScreen replaces it
     * with each newly started screen so that a finished one can be torn down.
     */
    private var screen: ActivityController<out Activity> = Robolectric.buildActivity(MainActivity::class.java)

    @Test
    fun start() {
        show(screen.setup())
        // The first send waits for a reply, which proves the app has accepted this peer. The link
        // drops replies written while no peer is connected, so without this check the trip's
        // replies could be lost.
        TaximeterPeer().use { taximeter ->
            println("taximeter connected; link check: " + taximeter.send("""{"cmd":"PIM_STATUS","timeStamp":"00:00:00.000"}"""))
            // Each pair holds a command name, used only for printing and to spot REQUEST_PAYMENT,
            // and the call that makes the app act on that command.
            val trip = listOf<Pair<String, () -> Unit>>(
                    "PIM_STATUS" to { TripMessages.sendPimStatus() },
                    "START_TRIP" to { TripMessages.startTrip() },
                    "UPDATE_TRIP" to { TripMessages.updateTrip() },
                    "REQUEST_PAYMENT" to { TripMessages.requestPayment() },
                    "PAYMENT_STATUS" to { TripMessages.sendPaymentStatus() },
                    "FINISH_TRIP" to { TripMessages.finishTrip() })
            for ((command, send) in trip) {
                send()
                // Blocks, running the main looper, until one whole reply has arrived over the
                // link.
                println("$command -> ${taximeter.reply()}")
                // A command such as START_TRIP starts a screen, and hosting it now lets that
                // screen run before the next command.
                hostNextScreen()
                // The card screen that REQUEST_PAYMENT opened has just been set up, and payByCard
                // waits for it to ask for a card.
                if (command == "REQUEST_PAYMENT") payByCard()
            }
        }
    }

    private fun payByCard() {
        // Waits, for at most ten seconds, until the shared payment state shows that a card is
        // awaited.
        TaximeterPeer.waitUntil { PaymentStateRegistry.INSTANCE.stateHolder.status == PaymentState.WAITING_CARD }
        println("passenger presents card 4111 1111 1111 1111")
        // These are sixteen digits once the spaces are removed, so CardReader approves the sale
        // and reports the number as ************1111.
        CardReader.presentCard("4111 1111 1111 1111")
        // Peeks rather than takes, so the start that the approval caused is still there for
        // hostNextScreen below.
        TaximeterPeer.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        println("payment state: " + PaymentStateRegistry.INSTANCE.stateHolder.status)
        hostNextScreen()
    }

    // What Android does when the app starts an activity: the one that finished goes, the new one shows.
    private fun hostNextScreen() {
        // Takes the started intent and so removes it. When the command started no screen there is
        // none, and the current screen stays.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return
        // Only a screen that finished is torn down. One that did not finish is left running and
        // just stops being the current one.
        if (screen.get().isFinishing) screen.pause().stop().destroy()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // Built with the started intent itself, so the new screen gets its extras.
        show(Robolectric.buildActivity(type, intent).setup())
    }

    private fun show(controller: ActivityController<out Activity>) {
        screen = controller
        println("screen: " + controller.get().javaClass.simpleName)
    }
}
