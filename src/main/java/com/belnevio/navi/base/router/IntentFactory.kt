/*
 * Builds an explicit Intent for a class. A null args map adds no extras, and a map with one pair
 * adds one string extra under that pair's name.
 */
package com.belnevio.navi.base.router

import android.content.Context
import android.content.Intent

object IntentFactory {
    /**
     * The Intent that starts cls, with each argument as a string extra.
     */
    fun create(context: Context, cls: Class<*>, args: HashMap<String, String>?): Intent =
            Intent(context, cls).apply { args?.forEach { (name, value) -> putExtra(name, value) } }
}
