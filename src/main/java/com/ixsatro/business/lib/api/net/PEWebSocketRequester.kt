/*
 * Opens a WebSocket to url and reports its events to callback; the returned handle may be null.
 */
package com.ixsatro.business.lib.api.net

interface PEWebSocketRequester {
    fun openWebSocket(url: String, callback: PEWebSocketCallback): IPEWebSocket?
}
