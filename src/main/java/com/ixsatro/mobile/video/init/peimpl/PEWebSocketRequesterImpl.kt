/*
 * Fulfils PEWebSocketRequester by passing each openWebSocket call to the shared WebSocketUtils
 * instance. That instance takes the url and callback and supplies the IPEWebSocket returned to the
 * caller.
 */
package com.ixsatro.mobile.video.init.peimpl

import com.ixsatro.business.lib.api.net.IPEWebSocket
import com.ixsatro.business.lib.api.net.PEWebSocketCallback
import com.ixsatro.business.lib.api.net.PEWebSocketRequester
import com.ixsatro.mobile.video.net.WebSocketUtils

/**
 * @title PEWebSocketRequesterImpl
 * @description 宿主侧对 [PEWebSocketRequester] 的实现，内部转发给 [WebSocketUtils]
 *
 */
class PEWebSocketRequesterImpl : PEWebSocketRequester {

    override fun openWebSocket(url: String, callback: PEWebSocketCallback): IPEWebSocket {
        return WebSocketUtils.instance.openWebSocket(url, callback)
    }
}
