/*
 * The logger is made once, when the companion is first loaded, and every reader shares it.
 */
package com.belnevio.navi.base.logging

/**
 * Hands every class the same Logger.
 */
class LoggerProvider {
    companion object {
        val logger = Logger()
    }
}
