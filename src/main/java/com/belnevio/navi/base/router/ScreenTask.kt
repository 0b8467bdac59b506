/*
 * Wraps a screen handler, its screen and its request in a `Callable`, so that
 * `Single.fromCallable` runs the handler only on subscription. It then answers success with the
 * request's timestamp, and any exception from the handler propagates out of `call`.
 */
package com.belnevio.navi.base.router

import com.belnevio.navi.base.parser.requests.BaseRequest
import com.belnevio.navi.base.parser.responses.BaseResponse
import com.belnevio.navi.base.parser.screens.ScreenTransitions
import java.util.concurrent.Callable

class ScreenTask(private val onScreen:(ScreenTransitions)->Unit,
                 private val screen:ScreenTransitions,
                 private val request:BaseRequest):Callable<BaseResponse>{
    override fun call(): BaseResponse = invokeHandler()

    fun invokeHandler():BaseResponse{
        onScreen(screen)
        // Mask 4: the message keeps its default "", as in BaseResponse.success.
        return BaseResponse(request.timeStamp, true, null, 4, null)
    }

}
