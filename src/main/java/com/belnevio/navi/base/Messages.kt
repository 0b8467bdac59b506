/*
 * Builds a failed field's validation text: "fare" gives "Invalid or missing value: fare".
 */
package com.belnevio.navi.base

/**
 * The text of a failed validation, by the name of the field that failed.
 */
object Messages {
    fun messageFor(field: String) = "Invalid or missing value: $field"
}
