/*
 * Passes an answer status to the view model, immediately for the first status received, otherwise
 * after a 10 ms pause.
 */
package com.ixsatro.aibusinesslib.search.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 处理返回状态
 */
internal class DealAnswerStatusTask(private val model: PEAiSearchViewModel, private val status: String){

    //已经收到过状态时，延迟10毫秒再处理
    suspend operator fun invoke(scope: CoroutineScope){
        if (!model.isCurReceiveStatus){
            model.dealAnswerStatus(status)
            // Set only after handling, and this task never clears it.
            model.isCurReceiveStatus = true
        } else {
            delay(10L)
            model.dealAnswerStatus(status)
        }
    }
}
