package com.belnevio.navi.base.parser.screens

/**
 * The directions of one transition, by screen key ("default" when none is given).
 */
data class DirectionMap(val directions: Map<String, NamedDirection> = emptyMap())
