/*
 * Runs a list of PECoroutineTask blocks in the background, either one after another or all at
 * once, then calls a finish callback on a chosen dispatcher. start guards against overlapping runs
 * with an atomic flag. The flag is cleared when the batch ends, throws or is stopped. stop cancels
 * the one shared scope that every batch runs in.
 */
package com.ixsatro.base.lib.utils.thread

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PECoroutineTaskScheduler(private val schedulerType: SchedulerType = SchedulerType.SERIAL) {

    /**
     * Every batch is launched in this single Dispatchers.IO scope, and once stop cancels it the
     * scope stays cancelled.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private val isRunning = AtomicBoolean(false)

    fun start(
        taskList: List<PECoroutineTask>,
        finishDispatcher: CoroutineDispatcher = Dispatchers.Default,
        finishCallBack: () -> Unit = {}
    ) {
        Log.d("Main2Activity", "execTask method start " + Thread.currentThread().name)
        // Only one caller can move the flag from false to true, so a start made while a batch is
        // running returns here without doing anything.
        if (!isRunning.compareAndSet(false, true)) return

        // With an empty list nothing is launched and the flag is cleared at once.
        if (taskList.isNotEmpty()) {
            // launch returns at once, so start does not wait for the tasks, and the closing log of
            // start may print before any task runs.
            coroutineScope.launch {
                try {
                    // The inner coroutineScope waits for every child async. A failure in any child
                    // cancels the others and is rethrown here, so the catch below sees it.
                    kotlinx.coroutines.coroutineScope {
                when (schedulerType) {
                    SchedulerType.SERIAL -> {
                        // Each task runs to completion before the next one starts
                        taskList.forEach { task ->
                            Log.d("Main2Activity", "execTask ${task.taskName} " + Thread.currentThread().name)

                            // withContext suspends until the block finishes on the task's own
                            // dispatcher, which keeps the one-at-a-time order.
                            withContext(task.coroutineDispatcher) {
                                Log.d("Main2Activity", "execTask withContext ${task.taskName} " + Thread.currentThread().name)
                                task.block(task.taskName)
                            }
                        }
                    }
                    SchedulerType.PARALLEL -> {
                        val deferredList = arrayListOf<Deferred<Unit>>()

                        taskList.forEach { task ->
                            Log.d("Main2Activity", "execAdd start ${task.taskName} " + Thread.currentThread().name)

                            // All tasks are started before any is awaited. For example, tasks
                            // taking 1s, 2s and 3s finish in about 3s, not 6s.
                            deferredList.add(async(task.coroutineDispatcher) {
                                task.block(task.taskName)
                            })

                            Log.d("Main2Activity", "execAdd end ${task.taskName} " + Thread.currentThread().name)
                        }

                        deferredList.forEach {
                            Log.d("Main2Activity", "execAwait start  " + Thread.currentThread().name)
                            it.await()
                            Log.d("Main2Activity", "execAwait end  " + Thread.currentThread().name)
                        }
                    }
                }
                    }
                } catch (e: Exception) {
                    // Any exception ends here, including the CancellationException raised when
                    // stop cancels the scope. In that case the flag is cleared and finishCallBack
                    // is skipped.
                    Log.e("Main2Activity", "execTask failed", e)
                    isRunning.set(false)
                    return@launch
                }
                // The flag is cleared before the callback, so the callback itself may start a new
                // batch.
                isRunning.set(false)

                withContext(finishDispatcher) {
                    finishCallBack()
                }
            }

        } else {
            isRunning.set(false)
        }
        Log.d("Main2Activity", "execTask method finish " + Thread.currentThread().name)
    }

    fun stop() {
        coroutineScope.cancel()
        isRunning.set(false)
    }

    enum class SchedulerType {
        SERIAL,        //串行
        PARALLEL       //并行
    }

}
