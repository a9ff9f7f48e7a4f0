/*
 * Runs a countdown on the activity's main handler, reporting each tick and then the finish with ts
 * and uri; the counter is a Ref.IntRef held outside the task.
 */
package com.ixsatro.aibusinesslib.search.view

import kotlin.jvm.internal.Ref

class JumpTimerTask(private val currentTick: Ref.IntRef, private val totalTicks: Int, private val activity: PEAiSearchActivity, private val ts: Long, private val intervalMs: Int, private val uri: String) : Runnable {
        // 每隔intervalMs回调一次，计满totalTicks后结束并跳转
        override fun run() {
            // With totalTicks 3, ticks 0, 1 and 2 are reported, and the fourth run finishes.
            if (currentTick.element < totalTicks) {
                activity.onJumpTimerTick(currentTick.element, totalTicks, ts)
                currentTick.element++
                activity.mainHandler.postDelayed(this, intervalMs.toLong())
            } else {
                activity.onJumpTimerFinish(ts, uri)
            }
        }
    }
