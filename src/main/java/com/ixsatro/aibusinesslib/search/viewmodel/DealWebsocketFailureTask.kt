/*
 * Suspend task that, when invoked, forwards a websocket failure message to the view model's
 * dealWebsocketFailure.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 *  处理websocket连接异常
 */
internal class DealWebsocketFailureTask(private val model: PEAiSearchViewModel, private val msg: String) {

    suspend operator fun invoke(scope: CoroutineScope) {
        model.dealWebsocketFailure(msg)
    }
}
