/*
 * Estimates download speed by sampling the received-byte counter from TrafficStats on a
 * java.util.Timer thread and dividing each byte delta by the elapsed milliseconds. startMonitoring
 * sets the baseline and schedules the sampler. Each tick updates the shared last-counter and
 * last-timestamp fields and pushes the rate to both optional listeners. stopMonitoring cancels the
 * timer. Listeners are called on the timer thread, not the main thread.
 */
package com.ixsatro.base.lib.utils

import android.content.Context
import android.net.TrafficStats
import android.os.Build
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class PENetWorkSpeedMonitor(private val context: Context) {
    private var timer: Timer? = null
    private var lastTotalRxBytes: Long = 0
    private var lastTimeStamp: Long = 0

    /**
     * Calling this again without stopMonitoring replaces the timer reference while the earlier
     * Timer keeps running. The first tick fires right after the baseline is taken, so it usually
     * sees a near-zero time gap.
     */
    fun startMonitoring(interval: Long = 1000) {
        lastTotalRxBytes = getTotalRxBytes()
        lastTimeStamp = System.currentTimeMillis()

        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                val currentRxBytes = getTotalRxBytes()
                val currentTimeStamp = System.currentTimeMillis()
                val timeDiff = currentTimeStamp - lastTimeStamp

                // A zero or backwards clock step would divide by zero or give a negative rate, so
                // the sample only resets the baseline.
                if (timeDiff <= 0) {
                    lastTotalRxBytes = currentRxBytes
                    lastTimeStamp = currentTimeStamp
                    return
                }

                val bytesDiff = currentRxBytes - lastTotalRxBytes
                // Example: 2,048,000 bytes over 1000 ms gives 2,048,000 B/s. A counter that went
                // down, as after a reset, is clamped to 0.
                val bytesPerSecond = if (bytesDiff < 0 && Math.abs(bytesDiff) > Long.MAX_VALUE / 2) {
                    // 处理极大负值
                    0
                } else {
                    (bytesDiff * 1000 / timeDiff).toInt().coerceAtLeast(0)
                }

                lastTotalRxBytes = currentRxBytes
                lastTimeStamp = currentTimeStamp

                rawSpeedListener?.onNetworkRawSpeedChanged(bytesPerSecond)
                listener?.onNetworkSpeedChanged(formatSpeed(bytesPerSecond))
            }
        }, 0, interval)
    }

    fun stopMonitoring() {
        timer?.cancel()
        timer = null
    }

    private fun getTotalRxBytes(): Long {
        // From API 23 the device-wide counter is used. Below that, only this app's uid is counted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TrafficStats.getTotalRxBytes()
        } else {
            TrafficStats.getUidRxBytes(context.applicationInfo.uid)
        }
    }

    /**
     * Cut-offs are 1024 and 1048576. Example: 1536 gives "1.50 KB/s" and 2,048,000 gives "1.95
     * MB/s".
     */
    private fun formatSpeed(bytesPerSecond: Int): String {
        return when {
            bytesPerSecond < 1024 -> "${bytesPerSecond} B/s"
            bytesPerSecond < 1048576 -> {
                val kb = String.format("%.2f", bytesPerSecond / 1024.0, Locale.ROOT)
                "$kb KB/s"
            }
            else -> {
                val mb = String.format("%.2f", bytesPerSecond / (1024.0 * 1024), Locale.ROOT)
                "$mb MB/s"
            }
        }
    }

    interface OnNetworkSpeedListener {
        fun onNetworkSpeedChanged(speed: String)
    }

    interface OnNetworkRawSpeedListener {
        fun onNetworkRawSpeedChanged(speed: Int)
    }

    private var listener: OnNetworkSpeedListener? = null
    private var rawSpeedListener: OnNetworkRawSpeedListener? = null

    fun setOnNetworkSpeedListener(listener: OnNetworkSpeedListener) {
        this.listener = listener
    }

    fun setOnNetworkRawSpeedListener(listener: OnNetworkRawSpeedListener) {
        this.rawSpeedListener = listener
    }
}
