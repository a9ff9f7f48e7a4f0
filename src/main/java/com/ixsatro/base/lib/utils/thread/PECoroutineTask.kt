/*
 * Plain holder of a task name, dispatcher and suspending block; it launches nothing itself.
 */
package com.ixsatro.base.lib.utils.thread

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PECoroutineTask(
    val taskName: String = "",
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val block: suspend (String) -> Unit
)
