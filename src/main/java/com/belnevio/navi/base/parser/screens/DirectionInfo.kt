package com.belnevio.navi.base.parser.screens

/**
 * Where a direction leads: an "activity" or a fragment, by class name, with its arguments.
 */
data class DirectionInfo(val type: String = "",
                         val name: String = "",
                         val arguments: HashMap<String, String> = HashMap())
