/*
 * Looks texts up by resource id through a Context that it can drop: after release, getString
 * returns null instead of reading. Releasing lets go of a screen's Context once that screen ends.
 */
package com.belnevio.navi.base.navigator

import android.content.Context

/**
 * The app's texts by resource id, until released.
 */
interface ResourceProvider {
    fun getString(id: Int): String?

    fun release()
}

/**
 * Reads the texts from a screen's Context, and lets go of it on release.
 */
class ContextResourceProvider(private var context: Context?) : ResourceProvider {
    override fun getString(id: Int): String? = context?.getString(id)

    override fun release() {
        context = null
    }
}
