/*
 * Connects the outgoing and incoming sides of a message channel. `dispatch` sends a JSON object to
 * the client as UTF-8 bytes, and received bytes are handed to the parser. Both are nullable and
 * assigned through setters, so calls made before they are set do nothing.
 */
package com.belnevio.navi.base.dispatch

import com.c.a.a_2
import com.c.a.b.c
import com.belnevio.navi.base.logging.Logger
import com.belnevio.navi.base.logging.LoggerProvider
import com.belnevio.navi.base.parser.MessageHandler
import org.json.JSONObject

class MessageDispatcher(private val logger:Logger = LoggerProvider.logger):c, Dispatcher {
    private var client:a_2? = null
    private var parser: MessageHandler?=null


    fun setClient(client:a_2?){
        this.client = client
    }

    fun setParser(parser:MessageHandler?){
        this.parser = parser
    }

    override fun a(state: Int) {/*NOP*/}

    override fun a(error: Throwable?) {/*NOP*/}

    override fun dispatch(message: JSONObject) {
        // The message is logged before the null check, so it is logged even when no client is set
        // and nothing is sent.
        logger.log("DispatchImpl", "Sending to client :$message")
        client?.a(message.toString().toByteArray())
    }

    override fun a(receivedBytes: ByteArray) { parser?.handle(receivedBytes) }
}
