/*
 * Opens the flow's asset and parses it into a mutable map of screen transitions, so callers may
 * add or replace entries. use closes the reader even when parsing fails, and an absent asset makes
 * open throw. For example, "default_flow" reads default_flow.json.
 */
package com.belnevio.navi.base.router.screens

import android.content.Context
import com.belnevio.navi.App
import com.belnevio.navi.base.parser.screens.ScreenTransitions
import com.belnevio.navi.base.parser.screens.ScreensDeserializer
import com.google.gson.JsonParser

/**
 * Reads a screen flow: the asset "<flow>.json" that ships with the app.
 */
object ScreenLoader {
    fun load(context: Context, flow: String): MutableMap<String, ScreenTransitions> =
            context.assets.open("$flow.json").reader().use {
                ScreensDeserializer().deserialize(JsonParser.parseReader(it), null, null).toMutableMap()
            }

    /**
     * The same read, done through App's application context.
     */
    fun load(flow: String) = load(App.companion.appContext, flow)
}
