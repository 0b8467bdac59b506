/*
 * Holds a driver's reference, first and last name, since value and image.
 */
package com.belnevio.navi.base.parser.requests

data class DriverInfo(val ref: String, val firstName: String, val lastName: String, val since: String, val image: String)
