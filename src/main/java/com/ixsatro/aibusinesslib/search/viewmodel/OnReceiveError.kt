/*
 * Relays the error message unchanged to dealError, whatever the answer status.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

internal fun PEAiSearchViewModel.onReceiveError(msg: String) {
    dealError(msg)
}
