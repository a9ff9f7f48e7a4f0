/*
 * Extends the business activity base with floating-window support for player pages, handing most
 * of the work to a lazily created PEFloatingPresenterImpl. initParams reads the "from" extra,
 * keeps the screen on and passes the intent to the presenter. initData then registers a control
 * built around bizVideoView and listens for the home key. It also restores or removes an existing
 * floating window, and returns to landscape when the page is restored from a full-screen float.
 * onResume, onPause and onUserLeaveHint forward back-from-floating and home-key events to the
 * presenter, while FloatAwareLifecycleOwner gives observers a lifecycle that ignores pauses during
 * floating.
 */
package com.ixsatro.businessui.lib.components.base

import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewbinding.ViewBinding
import com.ixsatro.appbusinessui.lib.components.player.floating.IPEFloatingControl
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.businessui.lib.components.base.floating.IPEFloatingViewCallback
import com.ixsatro.businessui.lib.components.base.floating.PEFloatingControlImpl
import com.ixsatro.businessui.lib.components.base.floating.PEFloatingPresenterImpl
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingWindowAction
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData
import com.ixsatro.ui.base.BaseViewModel
import com.ixsatro.ui.util.PEToastUtil

abstract class PEBasePlayerVmActivity<VB : ViewBinding, VM : BaseViewModel> : PEBaseBizVmActivity<VB, VM>(),
    IPEFloatingViewCallback {
    private var floatingControlImpl: PEFloatingControlImpl? = null
    private var floatingPresenterImpl: PEFloatingPresenterImpl? = null
    /**
     * The "from" extra of the launch intent, or null if absent. isFrom compares against it.
     */
    private var mFromTypeName: String? = null
    var isCanAutoChangeScreenFromOut: Boolean = true
    /**
     * Set in initData. Until then, floatLifecycleOwnerOrActivity returns the activity itself.
     */
    protected var floatLifecycleOwner: FloatAwareLifecycleOwner? = null

    override fun initView() {
        super.initView()
    }

    override fun initParams() {
        super.initParams()

        mFromTypeName = intent.extras?.getString("from")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        floatingPresenter.initParams(this.intent)
    }

    override fun initData() {
        super.initData()
        // The wrapper starts observing this activity's lifecycle as soon as it is constructed.
        floatLifecycleOwner = FloatAwareLifecycleOwner(this as LifecycleOwner)
        floatingPresenter.checkIsCloseFloating(this.intent)
        // The control captures bizVideoView at this point, so a subclass must have its player view
        // ready by initData.
        this.floatingPresenter.registerFloating(getFloatingControlImpl())
        this.floatingPresenter.registerHomeKeyDownEventReceiver()
        this.floatingPresenter.createFromFloating()
        //检查是否存在悬浮窗需要恢复或移除
        this.floatingPresenter.checkFloatingView()
        if (floatingPresenter.isFromFullScreen()) {
            changeToLandscape(false)
            PELogUtils.d("PEFloatService", "从悬浮窗恢复 横屏状态恢复")
        }
        if (PELogUtils.isDebug()){
            PEToastUtil.showShortToast(this,"当前页面：${this::class.java.simpleName}")
        }
    }

    fun getFloatingView(): View? {
        return floatingPresenter.getFloatingView()
    }

    override fun setListener() {
        super.setListener()
    }

    open override fun onResume() {
        super.onResume()
        // On each resume, lets the presenter handle a return from floating mode and clears the
        // home-key flag.
        this.floatingPresenter.backFromFloating()
        this.floatingPresenter.resetHomeEventFlag()
    }

    open override fun onPause() {
        super.onPause()
        // The presenter may act on a pending home-key event here, and it drops its scheduled
        // floating check.
        this.floatingPresenter.checkExeHomeEventOnActivityPause()
        this.floatingPresenter.removeCheckFloatingRunnable()
    }

    open override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Android calls this when the user leaves by choice, such as pressing Home. This gives the
        // presenter another point at which to detect the home event.
        this.floatingPresenter.checkExeHomeEventOnUserLeaveHint()
    }

    abstract val bizVideoView:BaseBusinessPlayerView?

    override fun canEnterFloating(): Boolean {
        return true
    }

    override fun checkFloatingEnable():Boolean {
        return true
    }

    override fun startPlayerFinishedActivity(mTag: PELiveFloatingData?) {

    }

    override fun startPlayerNoFinishedActivity() {

    }

    override fun getFloatingVideoPageAction(): PEFloatingWindowAction? {
        return null;
    }

    fun isFrom(from: String): Boolean {
        return from == this.mFromTypeName
    }

    abstract fun getQpId(): String?

    fun reportPlayerFirstFrame() {

    }

    fun reportStartPlayer() {

    }


    open override fun isSetBindingNull():Boolean {
        return false
    }

    open override fun needSystemWindowInsetsChangeListener():Boolean {
        return true
    }


    fun enterFloatingWindowMode() {
        PELogUtils.d("PEFloatService", "enterFloatingWindowMode")
        this.floatingPresenter.enterFloatingWindowMode(this)
    }

    /**
     * Created on first access, so it works even from initParams. This activity is passed for both
     * constructor arguments.
     */
    private val floatingPresenter: PEFloatingPresenterImpl
        get() {
            if (floatingPresenterImpl == null) {
                floatingPresenterImpl = PEFloatingPresenterImpl(this, this)
            }
            return floatingPresenterImpl!!
        }

    /**
     * Built once, from baseContext rather than the activity itself, the current bizVideoView and
     * the shared presenter.
     */
    private fun getFloatingControlImpl():IPEFloatingControl? {
        if (this.floatingControlImpl == null) {
            this.floatingControlImpl = PEFloatingControlImpl(baseContext, bizVideoView, this.floatingPresenter, this)
        }
        return this.floatingControlImpl as IPEFloatingControl
    }

    fun isFloating():Boolean {
        return floatingPresenter.isFloating()
    }

    override fun isNight():Boolean {
        return true
    }

    fun floatLifecycleOwnerOrActivity(): LifecycleOwner {
        return floatLifecycleOwner ?: this
    }

    protected fun dismissFloatingAndActivity() {
        floatingPresenter.dismissFloatingAndActivity()
    }

    override fun onActivityDestroy(releasePlayer: Boolean) {
        this.floatingPresenter.removeCheckFloatingRunnable()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun isActFinishing():Boolean {
        return this.isFinishing
    }

    /**
     * Hides the root view, finishes, and sets both transition animations to 0 (pageExitAnim is 0),
     * so the page closes without animation.
     */
    override fun forceFinish() {
        (this.mBinding as ViewBinding?)?.root?.run {
            visibility = View.GONE
        }
        super.finish()
        overridePendingTransition(0, this.pageExitAnim)
    }

    override fun finish() {
        super.finish()
    }


    override fun onDestroy() {
        super.onDestroy()
        (this.mBinding as ViewBinding?)?.root?.removeCallbacks(null)
    }

    private val pageExitAnim: Int
        get() = 0

    /**
     * 中断播放
     */
    protected fun interceptPlay():Boolean {
        if (isActivityStopped() && !isFloating()) {
            this.setPausedLoginChanged()
            return true
        }
        return false
    }

    /**
     * Relays every event of the wrapped owner into its own registry, except pause, stop and
     * destroy while isFloatingMode is true.
     */
    class FloatAwareLifecycleOwner(private val realOwner: LifecycleOwner) : LifecycleOwner,
        LifecycleEventObserver {
        var isFloatingMode: Boolean = false
        private val lifecycleRegistry: LifecycleRegistry

        override fun getLifecycle(): Lifecycle {
            return lifecycleRegistry
        }

        init {
            lifecycleRegistry = LifecycleRegistry(this)
            realOwner.lifecycle.addObserver(this)
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            PELogUtils.d(
                "PEFloatService",
                "BasePlayerVmActivity onStateChanged isFloatingMode " + isFloatingMode + " event " + event
            )
            // Withheld events are not replayed later. The registry stays at its last state until a
            // forwarded event moves it.
            if (isFloatingMode && (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP || event == Lifecycle.Event.ON_DESTROY)) {
                //悬浮窗模式下不分发暂停、停止和销毁事件
                return
            }
            // Once destroy is forwarded, the wrapper stops observing the wrapped owner.
            if (event == Lifecycle.Event.ON_DESTROY) {
                realOwner.lifecycle.removeObserver(this)
            }
            lifecycleRegistry.handleLifecycleEvent(event)
        }
    }
}
