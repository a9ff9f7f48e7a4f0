/*
 * Runs suspending steps in sequence as a singly linked chain. Link the tasks with setNextTask,
 * then call start on the head. Each block receives its task, the task name and the previous step's
 * result, and the value it returns is passed to the next task.
 */
package com.ixsatro.base.lib.utils.thread

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PEChainTask(
    private val taskName: String = "",
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val block: suspend (PEChainTask, String, Any?) -> Any?
) {

    /**
     * Null ends the chain. The link is read only after the block finishes, so a change made while
     * the block is running still takes effect.
     */
    private var nextTask: PEChainTask? = null

    fun setNextTask(task: PEChainTask?) {
        nextTask = task
    }

    // Runs this task's block, then hands its result to the next task in the chain.
    fun start(input: Any? = null) {
        coroutineScope.launch(coroutineDispatcher) {
            val result = block.invoke(this@PEChainTask, taskName, input)
            nextTask?.start(result)
        }
    }

}
