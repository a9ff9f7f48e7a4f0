/*
 * Runs a callback on the main thread once per second, starting one second after start(), until
 * stop() clears the running flag and removes the pending post; a second start() while running does
 * nothing.
 */
package com.ixsatro.base.lib.utils.thread

import android.os.Handler
import android.os.Looper

class PESecTask {
    private lateinit var runnable : Runnable
    var isRunningTask = false
    var handler : Handler? = null
    fun start(callBack:() -> Unit = {}) {
        if (isRunningTask) return
        isRunningTask = true
        handler = Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            override fun run() {
                try {
                    callBack()
                } catch (e:Exception) {
                    e.printStackTrace()
                }
                // Re-posts itself only while still running, so a stop() called inside the callback
                // ends the loop.
                if (isRunningTask) {
                    handler?.postDelayed(this, 1000)
                }
            }
        }
        handler?.postDelayed(runnable, 1000)
    }

    fun stop() {
        isRunningTask = false
        handler?.removeCallbacks(runnable)
        handler = null
    }
}
