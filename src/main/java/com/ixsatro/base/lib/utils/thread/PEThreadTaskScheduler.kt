/*
 * Runs submitted tasks on a lazily created executor: one worker thread in SERIAL mode, or a fixed
 * pool of threadSize threads in PARALLEL mode. submit creates the executor when it is missing or
 * shut down, so submitting after stop starts a fresh one.
 */
package com.ixsatro.base.lib.utils.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PEThreadTaskScheduler(private val schedulerType: SchedulerType = SchedulerType.SERIAL,
                            private val threadSize : Int = 2) {
    private var executorService : ExecutorService? = null

    enum class SchedulerType(){
        SERIAL,
        PARALLEL,
    }

    @Synchronized
    fun submit(task : PEThreadTask) {
        ensureExecutorService()
        executorService?.submit(task)
    }

    fun stop() {
        // shutdownNow interrupts running tasks and drops queued ones.
        executorService?.shutdownNow()
        executorService = null
    }

    private fun ensureExecutorService() {
        if (executorService == null || executorService!!.isShutdown) {
            executorService = when (schedulerType) {
                SchedulerType.SERIAL -> Executors.newSingleThreadScheduledExecutor()
                SchedulerType.PARALLEL -> Executors.newFixedThreadPool(threadSize)
            }
        }

    }
}
