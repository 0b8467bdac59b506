/*
 * No call takes a screen or a key, so each implementation must hold which screen it moves.
 */
package com.belnevio.navi.base.navigator

/**
 * Moves a screen on in the flow: to its next screen, to its error screen, or nowhere once cleared.
 */
interface Navigator {
    fun openDefault()

    fun openAlternate()

    fun clear()
}
