/*
 * Owns one PEOrientationWatchDog, created lazily on the first start() and reused after that, and
 * hands an orientation listener to it through OrientationListenerWeakReference, so the watchdog
 * holds that listener only weakly. The listener given to setListener is kept in mListener, so a
 * listener set before start() is attached when the watchdog is built. setAutoChange copies the
 * flag into the watchdog and then starts or stops watching, so it also works as the on/off switch.
 */
package com.ixsatro.ui.base.orientation

import android.content.Context
import java.lang.ref.WeakReference

/**
 * 独立方向监听器，防止 WatchDog 被 Context 引用导致内存泄漏；
 */
class PEOrientationSensor(private var isAutoChange: Boolean?, context: Context) {
    /**
     * Only the application context is passed on, so the watchdog and its sensor listener never
     * receive the activity context.
     */
    private val mContext: Context = context.applicationContext
    private var mOrientationSensor: PEOrientationWatchDog? = null
    private var mListener: PEOrientationWatchDog.OnOrientationListener? = null

    /**
     * 弱引用方向回调
     */
    class OrientationListenerWeakReference(listener: PEOrientationWatchDog.OnOrientationListener) :
        PEOrientationWatchDog.OnOrientationListener {
        private val mWrf = WeakReference(listener)
        override fun changedToLandForwardScape(fromPort: Boolean) {
            val listener = mWrf.get()
            if (listener != null) {
                listener.changedToLandForwardScape(fromPort)
            }
        }

        override fun changedToLandReverseScape(fromPort: Boolean) {
            val listener = mWrf.get()
            if (listener != null) {
                listener.changedToLandReverseScape(fromPort)
            }
        }

        override fun changedToPortrait(fromLand: Boolean) {
            val listener = mWrf.get()
            if (listener != null) {
                listener.changedToPortrait(fromLand)
            }
        }

        /**
         * When the wrapped listener has been collected this returns false, and the watchdog then
         * drops every orientation reading instead of reporting it.
         */
        override fun canAutoChangeOrientation(): Boolean {
            val listener = mWrf.get()
            return listener?.canAutoChangeOrientation() ?: false
        }
    }

    /**
     * 注册方向监听
     */
    fun setListener(listener: PEOrientationWatchDog.OnOrientationListener?): PEOrientationSensor {
        mListener = listener
        if (null != listener && null != mOrientationSensor) {
            mOrientationSensor!!.setOnOrientationListener(OrientationListenerWeakReference(listener))
        }
        return this
    }

    /**
     * 设置自动切换
     */
    fun setAutoChange(autoChange: Boolean?) {
        isAutoChange = autoChange
        mOrientationSensor?.let {
            it.isAutoChange = autoChange
        }
        // Only true starts watching; both false and null stop it.
        if (isAutoChange == true) {
            start()
        } else {
            stop()
        }
    }

    /**
     * 开启监听
     */
    fun start() {
        if (null == mOrientationSensor) {
            mOrientationSensor = let {
                PEOrientationWatchDog(isAutoChange, mContext).also { watchDog ->
                    mListener?.let { listener ->
                        watchDog.setOnOrientationListener(OrientationListenerWeakReference(listener))
                    }
                }
            }
        }
        // A watchdog created earlier keeps its listener; only the flag is refreshed before
        // watching resumes.
        mOrientationSensor?.isAutoChange = isAutoChange
        mOrientationSensor?.startWatch()
    }

    /**
     * 结束监听
     */
    fun stop() {
        mOrientationSensor?.stopWatch()
    }
}
