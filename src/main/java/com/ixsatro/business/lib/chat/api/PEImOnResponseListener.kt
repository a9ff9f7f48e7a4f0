/*
 * Receives the chat API's HTTP result, which may be null.
 */
package com.ixsatro.business.lib.chat.api

interface PEImOnResponseListener {
    fun onResponse(result: PEHttpResult?)
}
