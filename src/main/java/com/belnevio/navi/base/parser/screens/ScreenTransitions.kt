package com.belnevio.navi.base.parser.screens

/**
 * A screen's direction maps, under "next" and "error".
 */
data class ScreenTransitions(val transitions: Map<String, DirectionMap> = emptyMap())
