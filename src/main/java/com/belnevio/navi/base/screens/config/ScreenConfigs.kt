/*
 * A flow name; ScreenLoader reads it as the asset default_flow.json.
 */
package com.belnevio.navi.base.screens.config

object ScreenConfigs {
    /**
     * The flow that the app starts with.
     */
    val default = "default_flow"
}
