/*
 * Routes requests and navigation keys to screens, using a map of screen transitions that
 * `ScreenLoader` fills. A request whose cmd has no entry gets an immediate failure response. A
 * known request returns a `Single` that launches the screen through `ScreenTask` only when
 * subscribed. A launch first picks the next-step or error-step `DirectionMap`, then a direction
 * chosen by the bundle's key or the default. It then either starts an activity and finishes the
 * caller, or swaps a fragment into `R.id.containerId`.
 */
package com.belnevio.navi.base.router

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.util.Log
import com.belnevio.navi.App
import com.belnevio.navi.R
import com.belnevio.navi.base.ResponseErrors
import com.belnevio.navi.base.parser.requests.BaseRequest
import com.belnevio.navi.base.parser.requests.FinishTripRequest
import com.belnevio.navi.base.parser.requests.PaymentRequest
import com.belnevio.navi.base.parser.requests.StartTripRequest
import com.belnevio.navi.base.parser.responses.BaseResponse
import com.belnevio.navi.base.parser.screens.DirectionMap
import com.belnevio.navi.base.parser.screens.NamedDirection
import com.belnevio.navi.base.router.screens.ScreenLoader
import com.belnevio.navi.base.screens.ScreenExtras
import com.belnevio.navi.base.parser.screens.ScreenTransitions
import com.belnevio.navi.base.parser.screens.ScreensDeserializer
import io.reactivex.Single

class ScreenRouter:RouterContract.Router{

    /**
     * Keys are request cmd values and navigation keys. Until a flow is loaded the map is empty, so
     * every request gets the undefined-screen response.
     */
    private var screens:MutableMap<String, ScreenTransitions> = mutableMapOf()
    private val tag = "router_deb"

    /**
     * If `getAppDelegate` returns null, nothing is launched, yet `ScreenTask` still reports
     * success.
     */
    override fun handleFinishTrip(finishTripRequest: FinishTripRequest): Single<BaseResponse> = this.routeRequest(finishTripRequest){ screen ->
        App.getAppDelegate()?.let { launchScreen(it, resolveFlow(screen)) }
    }

    /**
     * Only this handler passes a caller bundle, so its key can select a non-default direction. The
     * other handlers use an empty `Bundle` and get the default entry.
     */
    override fun handlePayment(paymentRequest: PaymentRequest, bundle: Bundle): Single<BaseResponse> = routeRequest(paymentRequest){ screen ->
        App.getAppDelegate()?.let { launchScreen(it, resolveFlow(screen), bundle) }
    }

    /**
     * This only checks that a screen exists for the cmd; nothing is launched.
     */
    override fun handleRequest(baseRequest: BaseRequest): Single<BaseResponse> {
        // Mask 4: the message keeps its default "", as in BaseResponse.success.
        return Single.just(if(screens[baseRequest.cmd] != null) BaseResponse(baseRequest.timeStamp, true, null, 4, null)
            else undefinedScreenResponse(baseRequest))
    }

    override fun handleStartTrip(startTripRequest: StartTripRequest): Single<BaseResponse> = routeRequest(startTripRequest){ screen ->
        App.getAppDelegate()?.let { launchScreen(it, resolveFlow(screen)) }
    }

    override fun loadFlow(context: Context, flow: String) {
        screens.clear()
        this.screens = ScreenLoader.load(context, flow)
    }

    override fun loadFlowByName(flow: String) {
        screens.clear()
        this.screens = ScreenLoader.load(flow)
    }

    override fun navigate(context: FragmentActivity, key:String, bundle: Bundle) {
        // Unlike `routeRequest`, an unknown key is not rejected. It falls through to empty
        // `ScreenTransitions`, an empty `DirectionMap` and an empty `NamedDirection`.
        val screen = screens[key] ?: ScreenTransitions()
        val transition = resolveFlow(screen)
        launchScreen(context, transition, bundle)
    }

    override fun navigateBack(context: FragmentActivity, key: String, bundle: Bundle) {
        val screen = screens[key] ?: ScreenTransitions()
        // Back navigation follows the error transitions rather than the next ones.
        val transition = resolveBackFlow(screen)
        launchScreen(context, transition, bundle)
    }

    private fun routeRequest(request: BaseRequest, onScreen: (ScreenTransitions) -> Unit): Single<BaseResponse> {
        val screen = screens[request.cmd]
        // `Single.just` builds the failure response right away, while `fromCallable` defers the
        // launch until subscription.
        return if(screen == null) Single.just(undefinedScreenResponse(request))
        else Single.fromCallable(ScreenTask(onScreen, screen, request))
    }

    private fun resolveFlow(screen: ScreenTransitions) =
        screen.transitions[ScreensDeserializer.KEY_NEXT] ?: DirectionMap()

    private fun resolveBackFlow(screen: ScreenTransitions) =
        screen.transitions[ScreensDeserializer.KEY_ERROR] ?: DirectionMap()

    private fun resolveEntry(directionMap:DirectionMap, key:String):NamedDirection{
        // An empty or whitespace-only key, for example from an empty `Bundle`, selects the
        // `KEY_DEFAULT` entry.
        val dir = if(key.isBlank()) ScreensDeserializer.KEY_DEFAULT else key
        return directionMap.directions[dir] ?: NamedDirection()
    }

    private fun launchActivity(context:Context, cls:Class<*> , args:HashMap<String, String>?){
        context.startActivity(IntentFactory.create(context, cls, args))
    }

    private fun launchScreen(activity:FragmentActivity, directionMap: DirectionMap, bundle: Bundle = Bundle()){
        val namedDirection = resolveEntry(directionMap, ScreenExtras.keyOf(bundle))
        val destination = namedDirection.destination
        // The type must equal "activity" exactly; any other value, including a different case,
        // takes the fragment path.
        if(isActivity(destination.type)){
            // `Class.forName` throws `ClassNotFoundException` for an unknown name. Inside
            // `ScreenTask` this surfaces as the `Single`'s error; in `navigate` it reaches the
            // caller.
            val activityClass = loadClassOrThrow(destination.name)
            Log.d(tag, "Launching ACTIVITY : ${destination.name}")
            launchActivity(activity, activityClass, destination.arguments)
            // The calling activity is finished after an activity launch; a fragment stays in it.
            activity.finish()
        }else{
            val fragment = createFragment(destination.name)
            Log.d(tag, "Launching FRAGMENT : ${destination.name}")
            // The destination name also serves as the fragment's tag in the manager.
            replaceFragment(activity.supportFragmentManager, R.id.containerId, fragment, destination.name)
        }
    }

    private fun replaceFragment(manager:FragmentManager, containerId:Int, fragment: Fragment, tag:String){
        // `commit()` schedules the transaction to run later rather than executing it immediately.
        manager.beginTransaction().replace(containerId, fragment, tag).commit()
    }

    private fun undefinedScreenResponse(request: BaseRequest) =
            BaseResponse(request.timeStamp, false, ResponseErrors.undefinedScreen(request.cmd))

    private fun isActivity(type:String) = type == "activity"

    @Throws(ClassNotFoundException::class)
    private fun loadClass(className:String): Class<*> =
            Class.forName(className)

    private fun loadClassOrThrow(activityName:String): Class<*> =
            Class.forName(activityName)

    /**
     * The class needs a public no-argument constructor, and the cast throws `ClassCastException`
     * if it is not a `Fragment`.
     */
    private fun createFragment(className:String) = loadClass(className).getConstructor().newInstance() as Fragment
}
