/*
 * Stores and reads the key under one private name. A Bundle without the key gives "" rather than
 * null.
 */
package com.belnevio.navi.base.screens

import android.os.Bundle

/**
 * The screen key, carried in a Bundle, that picks the entry of a flow's directions.
 */
object ScreenExtras {
    private const val KEY_SCREEN = "screen_key"

    fun fromCustomKey(key: String) = Bundle().apply { putString(KEY_SCREEN, key) }

    fun keyOf(bundle: Bundle) = bundle.getString(KEY_SCREEN) ?: ""
}
