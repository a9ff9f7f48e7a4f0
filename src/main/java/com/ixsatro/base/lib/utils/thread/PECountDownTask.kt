/*
 * Counts down on the main thread by reposting one Runnable every countDownInterval milliseconds
 * and reporting the remaining time on each tick. It calls onFinishListener once less than a full
 * interval is left. pause, resume and stop cancel or repost that Runnable.
 */
package com.ixsatro.base.lib.utils.thread

import android.os.Handler
import android.os.Looper

class PECountDownTask(
    private val millisInFuture: Long,  //总时长
    private val countDownInterval: Long = 1000,  //间隔时长
    private val onTickListener: (Long) -> Unit = {},  //倒计时时长回调
    private val onFinishListener: () -> Unit = {},  //倒计时结束回调
) {

    private var handler: Handler? = null
    private var runnable: Runnable? = null

    private var isPause = false
    private var isRunning = false  //任务执行状态（暂停/执行/结束）

    private var remainingTime: Long = 0L

    fun start() {
        isRunning = true
        isPause = false
        remainingTime = millisInFuture
        handler = Handler(Looper.getMainLooper())

        runnable = object : Runnable {
            override fun run() {
                // Example: 3500 ms in 1000 ms steps ticks 2500, 1500 and 500, then finishes on the
                // fourth run. The first tick comes one interval after start.
                if (remainingTime >= countDownInterval) {
                    remainingTime -= countDownInterval
                    onTickListener.invoke(remainingTime)

                    handler?.postDelayed(this, countDownInterval)
                } else {
                    onFinishListener.invoke()
                    stop()
                }
            }
        }
        handler?.postDelayed(runnable!!, countDownInterval)
    }

    fun pause() {
        if (!isRunning || isPause || null == runnable) return

        isPause = true
        handler?.removeCallbacks(runnable!!)
    }

    fun resume() {
        if (!isRunning || !isPause || null == runnable) return

        isPause = false
        // Resume waits a whole interval again, so time already spent in the interrupted interval
        // is not counted.
        handler?.postDelayed(runnable!!, countDownInterval)
    }

    fun stop() {
        handler?.removeCallbacks(runnable!!)
        runnable = null
        handler = null

        remainingTime = 0L
        isRunning = false
        isPause = false
    }

}
