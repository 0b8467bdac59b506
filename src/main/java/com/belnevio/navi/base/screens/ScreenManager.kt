/*
 * The router is created when ScreenManager is first touched. init loads the named flow into that
 * router with the given Context.
 */
package com.belnevio.navi.base.screens

import android.content.Context
import com.belnevio.navi.base.router.ScreenRouter

/**
 * Holds the app's one screen router.
 */
object ScreenManager {
    val router = ScreenRouter()

    fun init(context: Context, config: String) = router.loadFlow(context, config)
}
