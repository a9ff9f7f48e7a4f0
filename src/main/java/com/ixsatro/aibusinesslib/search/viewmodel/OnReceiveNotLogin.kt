/*
 * Relays the msg of a not-login event unchanged to dealNotLogin.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

internal fun PEAiSearchViewModel.onReceiveNotLogin(msg: String) {
    dealNotLogin(msg)
}
