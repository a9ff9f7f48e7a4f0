/*
 * Opens OkHttp web sockets through one shared client and relays each socket event to an optional
 * PEWebSocketCallback. Callers take the single instance from the companion and call openWebSocket
 * with a URL. They get back a PEWebSocketImpl that wraps the live socket, and events then reach
 * the callback as OkHttp reports them.
 */
package com.ixsatro.mobile.video.net

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.net.IPEWebSocket
import com.ixsatro.business.lib.api.net.PEWebSocketCallback
import com.ixsatro.mobile.video.init.peimpl.PEWebSocketImpl
import com.velvirel.base.rsenginemodule.net.RSNetUtils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

/**
 *    Desc : WebSocket 工具类
 */
class WebSocketUtils private constructor() {

    /**
     * Shared by every socket opened through instance; its interceptor runs on each handshake
     * request.
     */
    private val client: OkHttpClient


    init {
        // OkHttp sends a ping frame every 50 seconds on each open socket.
        client = OkHttpClient.Builder()
                .pingInterval(50, TimeUnit.SECONDS)
                .addInterceptor { RSNetUtils.toAppServer(it) }
                .build()
    }

    fun openWebSocket(url: String, callback: PEWebSocketCallback?): IPEWebSocket {
        val request = Request.Builder().url(url).build()

        // newWebSocket starts connecting asynchronously and returns at once; the listener methods
        // run later on OkHttp's threads, not the main thread.
        val webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {

                callback?.onOpen(response.message())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                callback?.onMessage(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                callback?.onClosing(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                callback?.onClosed(code, reason)

            }
            // Binary frames reach the same text callback as the value of ByteString.toString().
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                callback?.onMessage(bytes.toString())
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                PELogUtils.d("dev PEAiSearchActivity", "WebSocketUtils onMessage onFailure t.message=${t.message} ===== t.cause=${t.cause?.toString()}" +
                        "  =====response=${response}")
                // A null throwable message becomes an empty string.
                callback?.onFailure(t.message?:"")
            }
        })
        return PEWebSocketImpl(webSocket)
    }

    companion object {
        val instance: WebSocketUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WebSocketUtils()
        }
    }

}
