/*
 * Passes the received g value unchanged to dealG, with no status check.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

internal fun PEAiSearchViewModel.onReceiveG(g: String) {
    dealG(g)
}
