/*
 * Tracks fullscreen and reverse-landscape state for one weakly held activity and turns orientation
 * changes into calls on an IPEChangeScreenCallback plus a fullscreen-changed notification. The
 * constructor installs a default callback when none is given, builds a PEOrientationSensor whose
 * listener maps watchdog events to changeToLandscape and changeToPortrait, and applies a
 * translucent status bar. The sensor only runs while start() has been called and auto orientation
 * is enabled, which onStateChanged reconciles after every switch. Configuration changes update the
 * portrait flag and refresh the status bar on the UI thread; release() drops the activity,
 * callback and interceptor.
 */
package com.ixsatro.ui.base.orientation

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import com.ixsatro.base.lib.utils.PEDeviceUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import java.lang.ref.WeakReference

class PEScreenOrientationManager(
    private val isAutoChange: Boolean?,
    mActivity: Activity,
    private var callback: IPEChangeScreenCallback?
) : IPEScreenOrientationManager {
    private val actWeakReference: WeakReference<Activity> = WeakReference(mActivity)
    /**
     * Set from the activity at construction and then from each configuration change; the changeTo
     * methods do not update it.
     */
    private var isCurPagePortrait: Boolean = true

    //当前是否为横屏
    private var isFullscreen: Boolean = false

    //否反向横屏 或 竖屏情况下是
    private var isReverse: Boolean = false

    // 开始监听
    private var mStarted = false
    // 是否开启自动旋转; starts as the constructor flag, of which only false blocks the watchdog
    private var mIsAutoOrientation = isAutoChange != false
    //自动全屏
    private var mIsAutoFullScreen = true
    //全屏开关
    private var mFullScreenEnable = true

    private var mOrientationSensor: PEOrientationSensor? = null
    private var mOnChangedLs: IPEScreenOrientationManager.PEOnScreenOrientationChangedListener? = null
    private var canAutoRotateInterceptor: (() -> Boolean)? = null

    init {
        if (callback == null) {
            callback = PEChangeScreenDefCallback()
        }
        // The sensor is only created here, not started; start() must be called before rotation
        // events arrive.
        isCurPagePortrait = isActPortrait()
        initOrientationSensor()

        // isFullscreen is still false at this point, so the translucent status bar is always
        // applied once during construction.
        refreshLayoutFullscreen()
    }

    /**
     * 开屏修正全屏效果
     */
    private fun refreshLayoutFullscreen() {
        if (isFullscreen) return
        PEStatusBarUtils.setTranslucentStatus(actWeakReference.get())
    }

    /**
     * 注册屏幕变化回调
     */
    override fun setOnScreenChangedListener(listener: IPEScreenOrientationManager.PEOnScreenOrientationChangedListener?) {
        mOnChangedLs = listener
    }

    /**
     * 屏幕变化触发
     */
    override fun changeToPortrait() {
        isReverse = false
        isFullscreen = false
        // With auto fullscreen on, the change goes through changeFullscreen, which also notifies
        // mOnChangedLs; otherwise only the callback hears it, with every flag false.
        if (mIsAutoFullScreen) {
            changeFullscreen(false)
        } else {
            callback?.changeScreenWithExtendStatus(actWeakReference.get(), false, false, false)
        }
        // When fullscreen is disabled, changeFullscreen(false) still runs, so with auto fullscreen
        // on, the callback and listener are each called twice.
        if (!mFullScreenEnable) {
            changeFullscreen(false)
        }
    }

    override fun changeToLandscape(isReverse: Boolean) {
        this.isReverse = isReverse
        isFullscreen = true
        // For changeToLandscape(true) with both switches on, isReverse and isFullscreen become
        // true, the callback receives (activity, true, true, true) once, and then the listener is
        // notified.
        if (mIsAutoFullScreen) {
            changeFullscreen(true)
        } else {
            callback?.changeScreenWithExtendStatus(actWeakReference.get(), true, isReverse, true)
        }
        if (!mFullScreenEnable) {
            changeFullscreen(true)
        } else if (!isFullscreen) changeFullscreen(false)
    }

    override fun changeFullscreen(isFullscreen: Boolean) {
        this.isFullscreen = isFullscreen
        callback?.changeScreenWithExtendStatus(actWeakReference.get(), isFullscreen, isReverse, isFullscreen)
        mOnChangedLs?.onFullscreenChanged(this)
    }

    override fun isCurPagePortrait(): Boolean {
        return isCurPagePortrait
    }

    override fun isAutoOrientationEnable(): Boolean {
        // Reports the value set through setAutoOrientationEnable.
        return mIsAutoOrientation
    }

    /**
     * 是否竖屏；一般适用于禁止旋转时进行的脚本初始开启模式的判断
     *
     * @return 竖屏 true：
     */
    override fun isActPortrait(): Boolean {
        return !PEScreenUtils.isScreenLanscape(actWeakReference.get())
    }

    /**
     * 是否横屏；一般适用于禁止旋转时进行的脚本初始开启模式的判断
     *
     * @return 横屏 true：
     */
    override fun isActLandscape(): Boolean {
        return PEScreenUtils.isScreenLanscape(actWeakReference.get())
    }

    /**
     * 是否全屏
     * 若 `全屏冲突`,屏蔽获取全屏状态
     *
     * @return 全屏: true.
     */
    override fun isFullscreen(): Boolean {
        // With fullscreen disabled, the tracked flag is ignored and the activity's actual
        // landscape state is reported.
        return if (!mFullScreenEnable) {
            isActLandscape()
        } else {
            isFullscreen
        }
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        // A null configuration counts as not portrait, so the status bar is then reset as
        // fullscreen.
        isCurPagePortrait = configuration?.orientation == Configuration.ORIENTATION_PORTRAIT
        // If the activity is gone, nothing is posted and the status bar is left as it is.
        actWeakReference.get()?.runOnUiThread {
            // 在主线程刷新状态栏
            refreshStatusBar()
        }
    }

    private fun refreshStatusBar() {
        callback?.resetStatusBar(actWeakReference.get(), !isCurPagePortrait)
        refreshLayoutFullscreen()
    }

    override fun start() {
        mStarted = true
        onStateChanged()
    }

    override fun stop() {
        mStarted = false
        onStateChanged()
    }

    private fun onStateChanged() {
        // Both conditions are needed: being started alone, or having auto orientation alone,
        // leaves the sensor stopped.
        if (mStarted && mIsAutoOrientation) {
            mOrientationSensor?.start()
        } else {
            mOrientationSensor?.stop()
        }
    }

    /**
     * 自动旋转开启/关闭
     */
    override fun setAutoOrientationEnable(enable: Boolean) {
        mIsAutoOrientation = enable
        // setAutoChange starts or stops the sensor by itself; the following onStateChanged then
        // enforces mStarted as well.
        mOrientationSensor?.setAutoChange(enable)
        onStateChanged()
    }

    /**
     * 自动全屏开启/关闭
     */
    override fun setAutoFullScreenEnable(enable: Boolean) {
        mIsAutoFullScreen = enable
        // setAutoChange(true) starts the sensor immediately; onStateChanged stops it again while
        // the manager is not started.
        mOrientationSensor?.setAutoChange(mIsAutoOrientation)
        onStateChanged()
    }

    override fun setFullScreenEnable(enable: Boolean) {
        // Only stored; it takes effect on the next changeToPortrait or changeToLandscape call and
        // in isFullscreen().
        mFullScreenEnable = enable
    }

    fun setCanAutoRotateInterceptor(interceptor: (() -> Boolean)?) {
        canAutoRotateInterceptor = interceptor
    }

    private fun isCanAutoRotate(): Boolean {
        // Rotation is allowed by default when no interceptor is set, including after release().
        return canAutoRotateInterceptor?.invoke() ?: true
    }

    /**
     * 横屏互切，切屏
     */
    private fun initOrientationSensor() {
        if (null != actWeakReference.get()) {
            mOrientationSensor = actWeakReference.get()?.let {
                // If the activity has no base context, no sensor is created and every later sensor
                // call is skipped through safe calls.
                val baseContext: Context? = it.baseContext
                baseContext?.let { context -> PEOrientationSensor(isAutoChange, context) }
            }
            mOrientationSensor?.setListener(object : PEOrientationWatchDog.OnOrientationListener {
                override fun changedToLandForwardScape(fromPort: Boolean) {
                    // Only a change from another orientation triggers a switch, because repeated
                    // readings in the same band pass false and are ignored. A switch also needs
                    // the activity to be alive and PEDeviceUtils.isAutoRotationOpened to return
                    // true.
                    if (!fromPort) return
                    val applicationContext: Context? = actWeakReference.get()?.applicationContext
                    if (null == applicationContext) {
                        return
                    }
                    if (!PEDeviceUtils.isAutoRotationOpened(applicationContext)) {
                        return
                    }
                    changeToLandscape(false)
                }

                override fun changedToLandReverseScape(fromPort: Boolean) {
                    if (!fromPort) return
                    val applicationContext: Context? = actWeakReference.get()?.applicationContext
                    if (null == applicationContext) return
                    if (!PEDeviceUtils.isAutoRotationOpened(applicationContext)) {
                        return
                    }
                    changeToLandscape(true)
                }

                override fun changedToPortrait(fromLand: Boolean) {
                    // Portrait readings are ignored unless the activity is currently landscape,
                    // and even then they switch only when the watchdog reports a change from
                    // landscape.
                    if (!isActLandscape()) return
                    val packageContext: Context? = actWeakReference.get()?.applicationContext
                    if (null == packageContext) {
                        return
                    }
                    if (!PEDeviceUtils.isAutoRotationOpened(packageContext)) {
                        return
                    }
                    if (fromLand) {
                        changeToPortrait()
                    }
                }


                override fun canAutoChangeOrientation(): Boolean {
                    return isCanAutoRotate()
                }
            })
        }
    }

    /**
     * 释放引用
     */
    fun release() {
        // After this the sensor listener finds no activity and ignores events, and callback calls
        // are skipped.
        actWeakReference.clear()
        callback = null
        canAutoRotateInterceptor = null
    }
}
