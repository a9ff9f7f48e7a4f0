/*
 * Activity base that builds its content from a subclass-made view binding and delegates
 * orientation and fullscreen handling to `PEScreenOrientationManager`. It shows or hides the
 * system bars when that manager reports changes. When a subclass opts in, a window-insets listener
 * records the combined system-bar and cutout insets. The manager must be created in
 * `beforeSetContentView` before any lifecycle call uses it: it is started and stopped with onStart
 * and onStop and released in onDestroy. EventBus events reach `onEvent` only after `registerEvent`
 * has been called.
 */
package com.ixsatro.ui.base

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.ui.base.orientation.IPEChangeScreenCallback
import com.ixsatro.ui.base.orientation.IPEScreenOrientationManager
import com.ixsatro.ui.base.orientation.PEScreenOrientationManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.max

/**
 * Activity 基类
 *
 */
abstract class PEBaseActivity<VB : ViewBinding> : AppCompatActivity(), IPEChangeScreenCallback, IPEScreenOrientationManager.PEOnScreenOrientationChangedListener {

    /**
     * Assigned in `beforeSetContentView`. Overriding that without calling super leaves it unset,
     * and onStart would then throw.
     */
    protected lateinit var mScreenOrientationManager: PEScreenOrientationManager

    private var isFoldExpand = false
    private var mIsResume = false
    private var mStopped = false
    private var mIsPauseLoginChange = false
    /**
     * Only subclasses can replace the binding, and it is nulled in onDestroy unless
     * `isSetBindingNull` returns false.
     */
    open var mBinding: VB? = null
        protected set

    //页面埋点code
    open var reportPageCode: String? = ""

    /**
     * Filled in place by the insets listener, and returned to callers as this same mutable
     * instance.
     */
    protected val mSystemWindowInsets = Rect()
    /**
     * An all-zero rect returned when the insets listener is not enabled.
     */
    protected val NONE_SYSTEM_WINDOW_INSETS = Rect()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created first, then the manager and content view are set, and
        // `initialize` runs last, once the content view is attached.
        mBinding = getViewBinding()
        beforeSetContentView()
        setContentView(mBinding?.root)
        initialize()
    }

    abstract fun getViewBinding(): VB?

    open fun initialize(){
        // A subclass that overrides `initialize` must call super, or the insets listener is never
        // installed.
        checkSystemWindowInsets()
    }

    open fun beforeSetContentView() {
        // The activity registers itself as the screen-change listener. The interceptor allows auto
        // rotation only while `isAutoRotateBlocked` returns false.
        mScreenOrientationManager = PEScreenOrientationManager(false,this, this)
        mScreenOrientationManager.let{
            it.setOnScreenChangedListener(this)
            it.setCanAutoRotateInterceptor { !isAutoRotateBlocked() }
        }

    }
    override fun onStart() {
        super.onStart()
        mStopped = false
        // Orientation tracking runs only between onStart and onStop.
        mScreenOrientationManager.start()

    }

    override fun onResume() {
        super.onResume()
        mIsResume = true

    }

    override fun onPause() {
        super.onPause()
        mIsResume = false
    }

    override fun onStop() {
        super.onStop()
        mStopped = true
        mScreenOrientationManager.stop()
    }

    /**
     * Also returns true before the first onResume, because the flag starts as false.
     */
    fun isActivityPaused(): Boolean {
        return !mIsResume
    }

    protected fun isActivityStopped(): Boolean {
        return mStopped
    }

    protected fun setPausedLoginChanged() {
        mIsPauseLoginChange = true
    }

    open fun needSystemWindowInsetsChangeListener(): Boolean {
        return false
    }

    private fun checkSystemWindowInsets() {
        // Off by default. A subclass opts in by overriding `needSystemWindowInsetsChangeListener`
        // to return true.
        if (needSystemWindowInsetsChangeListener()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and up, short-edges mode lets the window draw into the cutout area, so
                // the cutout insets below can be non-zero there.
                window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }

            ViewCompat.setOnApplyWindowInsetsListener(
                window.decorView
            ) { v: View, insets: WindowInsetsCompat ->
                val windowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
                // Each side takes the larger of the bar and cutout insets. For example, a 24px
                // status bar beside a 32px cutout gives top 32.
                val left = max(windowInsets.left, cutoutInsets.left)
                val top = max(windowInsets.top, cutoutInsets.top)
                val right = max(windowInsets.right, cutoutInsets.right)
                val bottom = max(windowInsets.bottom, cutoutInsets.bottom)
                mSystemWindowInsets.left = left
                mSystemWindowInsets.top = top
                mSystemWindowInsets.right = right
                mSystemWindowInsets.bottom = bottom
                // Subclasses get each new set of values after the stored rect has been updated.
                onSystemWindowInsetsChange(left, top, right, bottom)
                // The listener returns the insets unchanged.
                insets
            }
        }
    }

    protected open fun onSystemWindowInsetsChange(left: Int, top: Int, right: Int, bottom: Int) {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mScreenOrientationManager.onConfigurationChanged(newConfig)
    }

    /**
     * Stays an all-zero rect unless the subclass opted in. Before the first insets pass, the live
     * rect is also all zero.
     */
    fun getSystemWindowInsets(): Rect {
        return if (!needSystemWindowInsetsChangeListener()) {
            NONE_SYSTEM_WINDOW_INSETS
        } else mSystemWindowInsets
    }

    /**
     * 全屏模式配置
     * @param enable     是否全屏
     */
    open fun setFullScreenEnable(enable: Boolean) {
        mScreenOrientationManager.setFullScreenEnable(enable)
    }

    /**
     * 横屏后自动全屏
     * @param enable      是否自动全屏
     */
    open fun setAutoFullScreenEnable(enable: Boolean) {
        mScreenOrientationManager.setAutoFullScreenEnable(enable)
    }

    /**
     * 是否允许根据传感器自动切换竖屏/横屏
     * @param enable     是否支持自动旋转
     */
    open fun setAutoOrientationEnable(enable: Boolean) {
        mScreenOrientationManager.setAutoOrientationEnable(enable)
    }

    /**
     * Despite its name, this only reads whether the manager allows sensor-based rotation.
     */
    fun setAutoOrientationEnable(): Boolean {
        return mScreenOrientationManager.isAutoOrientationEnable()
    }


    /**
     * 返回是否禁止Activity根据手机方向变化自动旋转
     */
    protected open fun isAutoRotateBlocked(): Boolean {
        return false
    }

    open fun isSetBindingNull(): Boolean {
        return true
    }


    /**
     * 切换为竖屏
     */
    fun changeToPortrait() {
        mScreenOrientationManager.changeToPortrait()
    }

    /**
     *
     * 切换为横屏
     */
    fun changeToLandscape(isReverse: Boolean) {
        mScreenOrientationManager.changeToLandscape(isReverse)
    }

    /**
     * activity 当前方向是不是竖屏
     * 不过如果开启了全屏模式 当前页面的全屏方向可能与activity方向不对应
     */
    fun isActPortrait(): Boolean {
        return mScreenOrientationManager.isActPortrait()

    }

    open fun isCurPagePortrait(): Boolean {
        return mScreenOrientationManager.isCurPagePortrait()

    }
    /**
     * activity 当前方向是不是横屏
     */
    fun isActLandscape(): Boolean {
        return mScreenOrientationManager.isActLandscape()
    }

    fun isFoldExpand(): Boolean {
        return isFoldExpand
    }

    fun setIsFoldExpand(isFoldExpand: Boolean) {
        // A plain flag set by callers. The class never computes it itself.
        this.isFoldExpand = isFoldExpand
    }

    fun getActivity(): PEBaseActivity<VB> {
        return this
    }

    /**
     * 切换横竖屏
     */
    open fun changeScreen(island: Boolean) {
        // true asks the manager for fullscreen and false leaves it.
        if (island) {
            mScreenOrientationManager.changeFullscreen(true)
        } else {
            mScreenOrientationManager.changeFullscreen(false)
        }
    }



    /**
     *true 横屏
     */
    override fun changeScreenWithExtendStatus(mActivity: Activity?, isFullscreen: Boolean, isReverse: Boolean, extendStatus: Boolean) {
        // Only `isFullscreen` decides the outcome: true switches to landscape, honouring
        // `isReverse`, and false switches to portrait. The activity and `extendStatus` arguments
        // are ignored.
        if (isFullscreen) {
            PEScreenUtils.switchToLandscape(this, isReverse)
        } else {
            PEScreenUtils.switchToPortrait(this)
        }
    }


    /**
     * 锁定屏幕方向
     */
    open fun lockScreenOrientation(island: Boolean) {
        // false locks to portrait and true locks to landscape that is not reversed.
        if (!island) {
            changeToPortrait()
        } else {
            changeToLandscape(false)
        }
    }



    override fun onFullscreenChanged(msg: IPEScreenOrientationManager) {
        // The system bars follow the manager's fullscreen state: hidden when fullscreen, shown
        // otherwise.
        if (msg?.isFullscreen() == true) {
            hideStatusAndNavigationBar()
        } else {
            showStatusAndNavigationBar()
        }
    }

    override fun resetStatusBar(mActivity: Activity?, fullscreen: Boolean) {
        if (fullscreen) {
            hideStatusAndNavigationBar()
        } else {
            showStatusAndNavigationBar()
        }
    }

    fun hideStatusAndNavigationBar(){
        PEStatusBarUtils.hideStatusAndNavigationBar(this)
    }

    fun showStatusAndNavigationBar(){
        PEStatusBarUtils.showStatusAndNavigationBar(this)
    }

    open fun isFullScreen(): Boolean {
        // Fullscreen is read as the current page not being portrait, which is the manager's page
        // orientation rather than the activity's.
        return !isCurPagePortrait()
    }

    override fun onDestroy() {
        // The manager is released before super.onDestroy. The binding is dropped only while
        // `isSetBindingNull` returns true, which is the default.
        mScreenOrientationManager.release()
        super.onDestroy()
        if (isSetBindingNull()) {
            mBinding = null
        }
    }

    open fun registerEvent() {
        // Not called automatically. A subclass must call it for `onBaseEvent` to be delivered, and
        // pair it with `unRegisterEvent`.
        EventBus.getDefault().register(this)
    }

    open fun unRegisterEvent() {
        EventBus.getDefault().unregister(this)
    }

    open fun onEvent(event: PEMessageEvent?){

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onBaseEvent(event: PEMessageEvent) {
        onEvent(event)
    }

    protected open  fun requestApplyInsets(rootView:View?){

        rootView?.let {
            // Does nothing for a null view. Otherwise it asks for a fresh insets pass, which
            // reaches the decor-view listener when that listener is enabled.
            ViewCompat.requestApplyInsets(it)
        }
    }

    fun getNavigationBarHeight():Int{
        return 0
    }


}
