/*
 * One direction with its key and its destination. Every field has a default, so a NamedDirection
 * can be built with no arguments.
 */
package com.belnevio.navi.base.parser.screens

data class NamedDirection(val key: String = "", val destination: DirectionInfo = DirectionInfo())
