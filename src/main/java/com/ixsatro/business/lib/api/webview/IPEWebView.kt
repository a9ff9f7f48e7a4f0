/*
 * Declares what the web view layer asks of its host: token checks, auth requests, booking and
 * unbooking matches, subscription, payment by URL, and a whitelist for page jumps.
 */
package com.ixsatro.business.lib.api.webview

import android.content.Context
import com.google.gson.JsonObject

interface IPEWebView {

    fun token_expired(context: Context):Boolean
    fun request_auth(context: Context)
    fun unBookMatch(params: JsonObject, callback: IPEWebViewListener)
    fun bookMatch(params: JsonObject, callback: IPEWebViewListener)
    fun purePay(url : String,context : Context)

    fun getWebJupWhiteList() : MutableList<String>

    fun subscribe(params: JsonObject, callback: IPEWebViewListener)

    /**
     * Reports the asynchronous result of the book, unbook and subscribe calls.
     */
    interface IPEWebViewListener{
        fun error(msg : String)
        fun success(b: Boolean)
    }
}
