/*
 * Builds the reply text for a command with no screen: "X" gives "No screen defined for X".
 */
package com.belnevio.navi.base

/**
 * The text of the reply to a command that the screen flow has no screen for.
 */
object ResponseErrors {
    fun undefinedScreen(cmd: String) = "No screen defined for $cmd"
}
