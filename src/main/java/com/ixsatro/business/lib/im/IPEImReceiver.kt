/*
 * Callbacks for connection outcomes and incoming messages.
 */
package com.ixsatro.business.lib.im

import android.content.Context

interface IPEImReceiver {
    fun onConnect(appid: Int, msg: String)
    fun onConnectFailure(appid: Int, msg: String)
    fun onConnectLost(appid: Int, msg: String)
    /**
     * Unlike the connection callbacks, appid arrives here as a String, and context may be null.
     */
    fun onMessage(context: Context?, appid: String, msg: String, msgID: String)
}
