/*
 * Callbacks for WebSocket events: open, each text message, failure, closing and closed, the last
 * two with a code and a reason.
 */
package com.ixsatro.business.lib.api.net

abstract class PEWebSocketCallback {
    abstract fun onMessage(message: String)
    abstract fun onFailure(message: String)
    abstract fun onClosing(code: Int, reason: String)
    abstract fun onClosed(code: Int, reason: String)
    abstract fun onOpen(message: String)
}
