/*
 * Wraps an okhttp3 WebSocket behind IPEWebSocket, passing send straight through.
 */
package com.ixsatro.mobile.video.init.peimpl

import com.ixsatro.business.lib.api.net.IPEWebSocket
import okhttp3.WebSocket

/**
 * @title PEWebSocketImpl
 * @description 宿主侧 okhttp3.WebSocket 到公共接口 [IPEWebSocket] 的简单封装
 */
class PEWebSocketImpl(private val webSocket: WebSocket) : IPEWebSocket {

    override fun send(message: String) {
        webSocket.send(message)
    }

    override fun close() {
        // Code 1000 is the WebSocket normal-closure status, sent here with an empty reason.
        webSocket.close(1000, "")
    }
}
