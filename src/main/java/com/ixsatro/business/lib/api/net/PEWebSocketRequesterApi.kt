/*
 * Singleton front that passes openWebSocket to the implementation set by setProxy and returns null
 * while none is set.
 */
package com.ixsatro.business.lib.api.net

object PEWebSocketRequesterApi : PEWebSocketRequester {
    private var mWebSocketImpl: PEWebSocketRequester? = null

    fun setProxy(proxyImpl: PEWebSocketRequester?) {
        mWebSocketImpl = proxyImpl
    }

    override fun openWebSocket(url: String, callback: PEWebSocketCallback): IPEWebSocket? {
        return mWebSocketImpl?.openWebSocket(url, callback)
    }
}
