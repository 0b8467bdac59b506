/*
 * Implementations get each reply already built as a JSONObject, the form that
 * ResponseMapper.toJson produces.
 */
package com.belnevio.navi.base.dispatch

import org.json.JSONObject

/**
 * Sends one reply back to the taximeter over the link.
 */
interface Dispatcher {
    fun dispatch(message: JSONObject)
}
