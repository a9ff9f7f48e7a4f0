package com.ixsatro.aibusinesslib.search.viewmodel

/**
 * Reacts to a ready event by calling dealReady, with no arguments or checks.
 */
internal fun PEAiSearchViewModel.onReceiveReady() {
    dealReady()
}
