/*
 * Handle to an open WebSocket that sends text messages and closes the connection.
 */
package com.ixsatro.business.lib.api.net

interface IPEWebSocket {
    fun send(message: String)
    fun close()
}
