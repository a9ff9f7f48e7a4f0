/*
 * Turns list drag activity and raw upward touch moves into scroll-state events on the default
 * EventBus, keeping at most one pending idle callback on the main-thread handler. notifyDragging
 * posts the dragging event once per drag and cancels any pending idle. scheduleIdleDelayed
 * restarts the idle timer, and when it fires, the next drag can post again. The touch dispatcher
 * feeds both methods from DOWN, MOVE, UP and CANCEL events, and setEventEnabled gates every entry
 * point.
 */
package com.ixsatro.businessui.lib.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * 列表滚动 EventBus 事件（`im_bus_list_scroll_change`）的发送方：拖动时发 1，
 * 停止后经主线程 Handler 延迟发 0。
 */
class PEHandAdListScrollNotifier @JvmOverloads constructor(
    context: Context? = null,
    /** 停止滚动后延迟多久再发 idle=0，期间若又有滚动则取消 */
    private val idleDelayMs: Long = 500L
) : IHandAdListScrollSink {

    /**
     * Without a context, the threshold is a fixed 24 px instead of the device's scaled touch slop.
     */
    private val touchSlopPx: Int =
        if (context != null) ViewConfiguration.get(context).scaledTouchSlop else 24

    /**
     * Bound to the main looper, so the idle event is posted on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True from the dragging post until the idle runnable runs or events are disabled. It keeps
     * repeated notifyDragging calls from reposting 1.
     */
    private var draggingPosted = false
    private var surfaceLastY = 0f
    private var surfaceUpwardAccum = 0f
    private var surfaceUpwardActive = false
    private var eventEnabled = true

    override fun isEventEnabled(): Boolean = eventEnabled

    /**
     * 为 false 时不再向 EventBus 发送 `im_bus_list_scroll_change`；为 true 时恢复。
     * 从禁用恢复为启用时会补一次 [scheduleIdleDelayed]。
     */
    fun setEventEnabled(enabled: Boolean) {
        val wasEnabled = eventEnabled
        eventEnabled = enabled
        // Any pending idle is cancelled on both enable and disable. Disabling also resets
        // draggingPosted, so the first drag after re-enabling posts again.
        handler.removeCallbacks(idleRunnable)
        if (!enabled) {
            draggingPosted = false
            return
        }
        if (!wasEnabled) {
            scheduleIdleDelayed()
        }
    }

    private val idleRunnable = Runnable {
        // Rechecked when the runnable fires, in case events were disabled after it was posted.
        if (!eventEnabled) return@Runnable
        draggingPosted = false
        EventBus.getDefault().post(
            PEMessageEvent("im_bus_list_scroll_change", 0, 0)
        )
    }

    override fun notifyDragging() {
        if (!eventEnabled) return
        handler.removeCallbacks(idleRunnable)
        if (!draggingPosted) {
            draggingPosted = true
            EventBus.getDefault().post(PEMessageEvent("im_bus_list_scroll_change", 0, 1))
        }
    }

    override fun scheduleIdleDelayed() {
        if (!eventEnabled) return
        handler.removeCallbacks(idleRunnable)
        handler.postDelayed(idleRunnable, idleDelayMs)
    }

    /**
     * 根据原始触摸事件检测向上拖动：累计上移达到 touchSlop 时发拖动事件，
     * 抬起或取消后延迟发 idle。
     */
    override fun dispatchSurfaceUpwardPullTouch(ev: MotionEvent) {
        if (!eventEnabled) return
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                surfaceLastY = ev.y
                surfaceUpwardAccum = 0f
                surfaceUpwardActive = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive dy is downward movement and is ignored, so the accumulated distance
                // only grows. For example, with a slop of 24, moves of -10, +5, -10 and -5 reach
                // 25 on the last one and trigger notifyDragging.
                val dy = ev.y - surfaceLastY
                surfaceLastY = ev.y
                if (dy < 0f) {
                    surfaceUpwardAccum += -dy
                    if (!surfaceUpwardActive && surfaceUpwardAccum >= touchSlopPx) {
                        surfaceUpwardActive = true
                        notifyDragging()
                    }
                    // Every further upward move pushes the idle timer back by idleDelayMs.
                    if (surfaceUpwardActive) {
                        scheduleIdleDelayed()
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Lifting a finger after a move that never passed the slop schedules nothing.
                if (surfaceUpwardActive) {
                    scheduleIdleDelayed()
                }
                surfaceUpwardActive = false
                surfaceUpwardAccum = 0f
            }
        }
    }

    companion object {
        /**
         * Same value as the constructor default for idleDelayMs.
         */
        const val DEFAULT_IDLE_DELAY_MS = 500L
    }
}
