/*
 * Reacts to an open event by calling dealOpen, with no arguments or checks.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

internal fun PEAiSearchViewModel.onReceiveOpen() {
    dealOpen()
}
