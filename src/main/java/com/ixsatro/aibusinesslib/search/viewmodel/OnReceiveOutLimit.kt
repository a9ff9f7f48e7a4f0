/*
 * Relays the out-limit message unchanged to dealOutLimit, regardless of answer status.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

internal fun PEAiSearchViewModel.onReceiveOutLimit(msg: String) {
    dealOutLimit(msg)
}
