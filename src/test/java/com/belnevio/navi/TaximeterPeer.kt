/*
 * Connects through the same port property and default as the app's link, so setting pim.link.port
 * moves both ends. send writes a command and waits for its reply. reply rebuilds replies from a
 * byte stream that may split one reply across reads or join several in one read, and keeps
 * whatever follows the first object for the next call. All waiting goes through waitUntil, which
 * runs the main looper, where the link hands its data to the app.
 */
package com.belnevio.navi

import android.os.Looper
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.InetAddress
import java.net.Socket

/**
 * The taximeter's end of the link: a peer on the link's loopback port. While it waits, the app's
 * main looper runs.
 */
class TaximeterPeer : Closeable {
    /**
     * The connection can succeed before the app accepts it. The first reply is what shows that it
     * was accepted.
     */
    private val socket = Socket(InetAddress.getLoopbackAddress(), Integer.getInteger("pim.link.port", 47474))
    /**
     * Bytes already read that are not yet part of a returned reply.
     */
    private val pending = ByteArrayOutputStream()

    fun send(json: String): JSONObject {
        // No delimiter follows the JSON, and the reply is read back as the next whole object.
        socket.getOutputStream().write(json.toByteArray())
        return reply()
    }

    /**
     * The next reply that the app sends over the link.
     */
    fun reply(): JSONObject {
        var reply: JSONObject? = null
        waitUntil {
            val input = socket.getInputStream()
            // Reads only bytes that have already arrived, one at a time, so the loop never blocks
            // and waitUntil keeps running the main looper.
            while (input.available() > 0) pending.write(input.read())
            val text = pending.toString("UTF-8")
            // The index just past the first complete object, or -1 while that object is still
            // incomplete.
            val end = endOfFirstObject(text)
            if (end > 0) {
                reply = JSONObject(text.substring(0, end))
                // Anything after the first object is kept for the next call, so two replies that
                // arrive together are returned one per call.
                pending.reset()
                pending.write(text.substring(end).toByteArray())
            }
            reply != null
        }
        return reply!!
    }

    override fun close() = socket.close()

    /**
     * Counts brace depth outside strings only, and skips the character after a backslash so that
     * an escaped quote does not end a string. For {"a":"}"}{ it returns 9, the index just past the
     * second closing brace.
     */
    private fun endOfFirstObject(text: String): Int {
        var depth = 0
        var inString = false
        var i = 0
        while (i < text.length) {
            val c = text[i]
            if (inString) {
                if (c == '\\') i++ else if (c == '"') inString = false
            } else if (c == '"') {
                inString = true
            } else if (c == '{') {
                depth++
            } else if (c == '}' && --depth == 0) {
                return i + 1
            }
            i++
        }
        return -1
    }

    companion object {
        /**
         * Runs the main looper until the condition holds, for at most ten seconds.
         */
        fun waitUntil(condition: () -> Boolean) {
            // The condition is checked after every idle, so one that already holds returns at
            // once. Once ten seconds pass without it holding, IllegalStateException "timed out" is
            // thrown.
            val deadline = System.currentTimeMillis() + 10_000
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                check(System.currentTimeMillis() < deadline) { "timed out" }
                // Gives the link's thread and other threads time to deliver before the looper runs
                // again.
                Thread.sleep(10)
            }
        }
    }
}
