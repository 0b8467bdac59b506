/*
 * Declares the router that PaymentRouterImpl calls. The handle methods answer a command with a
 * Single reply, the load methods read a flow by name, and the navigate methods move on from a
 * screen, given its key and a Bundle of extras.
 */
package com.belnevio.navi.base.router

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.belnevio.navi.base.parser.requests.BaseRequest
import com.belnevio.navi.base.parser.requests.FinishTripRequest
import com.belnevio.navi.base.parser.requests.PaymentRequest
import com.belnevio.navi.base.parser.requests.StartTripRequest
import com.belnevio.navi.base.parser.responses.BaseResponse
import io.reactivex.Single

interface RouterContract {
    /**
     * Opens the screens of the loaded flow: those that commands name, and those that a screen
     * navigates on to.
     */
    interface Router {
        fun handleFinishTrip(finishTripRequest: FinishTripRequest): Single<BaseResponse>

        /**
         * The Bundle travels with the payment command; PaymentRouterImpl passes an empty one.
         */
        fun handlePayment(paymentRequest: PaymentRequest, bundle: Bundle): Single<BaseResponse>

        fun handleRequest(baseRequest: BaseRequest): Single<BaseResponse>

        fun handleStartTrip(startTripRequest: StartTripRequest): Single<BaseResponse>

        fun loadFlow(context: Context, flow: String)

        fun loadFlowByName(flow: String)

        fun navigate(context: FragmentActivity, key: String, bundle: Bundle)

        fun navigateBack(context: FragmentActivity, key: String, bundle: Bundle)
    }
}
