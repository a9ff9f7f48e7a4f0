/*
 * Tracks screen size and landscape state for one context and notifies a single listener when they
 * change. The constructor takes a first reading. Callers then pass each new Configuration to
 * updateScreenSize with fromChange set, which compares against the stored values and picks at most
 * one callback. Width and height come from the context's display metrics, not from the
 * Configuration.
 */
package com.ixsatro.ui.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.Log
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.lib.PEUILib

class PEScreenWatcher(context: Context) {
    /**
     * The JvmName renames stop the generated getters from clashing on the JVM with the explicit
     * isLanscapeScreen, getScreenWidth and getScreenHeight functions below.
     */
    @get:JvmName("isLanscapeScreenValue")
    var isLanscapeScreen = false
        private set
    /**
     * Stored from each Configuration but read only by the debug log.
     */
    private var orientation = 0
    private val mScreenSize = Point()
    @get:JvmName("screenWidthValue")
    val screenWidth: Int
        get() = mScreenSize.x
    @get:JvmName("screenHeightValue")
    val screenHeight: Int
        get() = mScreenSize.y

    fun isLanscapeScreen(): Boolean = isLanscapeScreen

    fun getScreenWidth(): Int = screenWidth

    fun getScreenHeight(): Int = screenHeight

    fun updateScreenSize(
        context: Context,
        fromChange: Boolean,
        newConfig: Configuration
    ) {
        val oldLanscape = isLanscapeScreen
        val oldX = mScreenSize.x
        val oldY = mScreenSize.y
        val dMetrics = context.resources.displayMetrics
        orientation = newConfig.orientation
        isLanscapeScreen = PEScreenUtils.isScreenLanscape(context)
        mScreenSize.x = dMetrics.widthPixels
        mScreenSize.y = dMetrics.heightPixels

        // 判断回调
        if (!fromChange) {
            if (PEUILib.isDebug()) {
                screen("from init $oldLanscape->$isLanscapeScreen")
            }
            if (screenChangedListener != null) {
                screenChangedListener!!.onScreenSizeChanged(
                    isLanscapeScreen,
                    oldX,
                    oldY,
                    mScreenSize.x,
                    mScreenSize.y
                )
            }
        } else if (isLanscapeScreen != oldLanscape) {
            // 从竖屏到横屏或者从横屏到竖屏
            if (PEUILib.isDebug()) {
                screen("OnLanscapeChanged $oldLanscape->$isLanscapeScreen")
            }
            if (screenChangedListener != null) {
                // A flip in the landscape flag takes priority over a size change. For example, a
                // rotation from 1080x2340 to 2340x1080 reports onLanscapeChanged(true, 1080, 2340,
                // 2340, 1080, newConfig) and not onScreenSizeChanged.
                screenChangedListener!!.onLanscapeChanged(
                    isLanscapeScreen,
                    oldX,
                    oldY,
                    mScreenSize.x,
                    mScreenSize.y,
                    newConfig
                )
            }
        } else if (mScreenSize.x != oldX || mScreenSize.y != oldY) {
            // 屏幕尺寸发生改变
            if (PEUILib.isDebug()) {
                screen("OnScreenSizeChanged $oldX->$isLanscapeScreen")
            }
            if (screenChangedListener != null) {
                // Reached only with fromChange true and an unchanged landscape flag, for example a
                // resize from 1080x2340 to 1080x1200. If neither dimension differs, no callback
                // fires.
                screenChangedListener!!.onScreenSizeChanged(
                    isLanscapeScreen,
                    oldX,
                    oldY,
                    mScreenSize.x,
                    mScreenSize.y
                )
            }
        }
        if (PEUILib.isDebug()) {
            screen(
                "fromChange=" + fromChange + ", screen=" + mScreenSize + " orientation=" + orientation + ", lanscape=" + isLanscapeScreen
            )
        }
    }

    fun setOnScreenSizeChangedListener(screenChangedListener: OnScreenSizeChangedListener?) {
        this.screenChangedListener = screenChangedListener
    }

    interface OnScreenSizeChangedListener {
        fun onScreenSizeChanged(
            currentLanscape: Boolean,
            oldScreenX: Int,
            oldScreenY: Int,
            newScreenX: Int,
            newScreenY: Int
        )

        fun onLanscapeChanged(
            currentLanscape: Boolean,
            oldScreenX: Int,
            oldScreenY: Int,
            newScreenX: Int,
            newScreenY: Int,
            newConfig: Configuration
        )
    }

    /**
     * Initializers run in textual order, so this is still null when the init block below runs, and
     * the constructor's first reading notifies no listener.
     */
    private var screenChangedListener: OnScreenSizeChangedListener? = null

    init {
        // Marks the call as not from a change; the old values seen here are a 0x0 size and
        // landscape false.
        updateScreenSize(
            context,
            false,
            context.resources.configuration
        )
    }

    companion object {
        fun screen(msg: String) {
            Log.i("ss_screen", msg)
        }
    }
}
