/*
 * A frame layout that acts as its own LifecycleOwner and ViewModelStoreOwner, driven by window
 * attachment and visibility. Attaching moves the lifecycle to CREATED. Being visible both as a
 * view and in its window sends ON_START and ON_RESUME, and any other combination sends ON_PAUSE
 * and ON_STOP. Detaching moves it to DESTROYED. The ViewModelStore is borrowed from the host
 * context when that context owns one; otherwise it is created privately and cleared on detach.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.ixsatro.base.lib.utils.PELogUtils

open class PELifecycleSizeFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : PEScreenSizeFrameLayout(context, attrs, defStyleAttr, defStyleRes), LifecycleOwner, ViewModelStoreOwner {

    private var mRegistry: LifecycleRegistry? = null
    private var mViewModelStore: ViewModelStore? = null
    /**
     * Starts at 0, which equals VISIBLE, so until the first window callback only the view's own
     * visibility decides start and resume.
     */
    private var mWindowVisibility = 0

    private val TAG = "LifecycleFrameLayout"
    private var DEBUG = false
    init {
        init()
    }

    private fun init() {
        mRegistry = LifecycleRegistry(this)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A registry that reached DESTROYED cannot be moved back up, so reattaching after a detach
        // needs a fresh one. Observers added to the old registry are not carried over.
        if (mRegistry!!.getCurrentState() === Lifecycle.State.DESTROYED) {
            log("Lifecycle is DESTROYED, recreating LifecycleRegistry")
            mRegistry = LifecycleRegistry(this)
        }
        mRegistry!!.currentState = Lifecycle.State.CREATED
        if (DEBUG) {
            log("view 创建")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the store only when it is this view's private one; the host context's store is
        // left to its owner.
        mRegistry!!.currentState = Lifecycle.State.DESTROYED
        if (mViewModelStore != null && context !is ViewModelStoreOwner) {
            mViewModelStore!!.clear()
        }
        if (DEBUG) {
            log("view 销毁")
        }
    }

    /**
     * Window visibility and view visibility feed the same check, so either one hiding the view
     * stops the lifecycle.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        mWindowVisibility = visibility
        onVisibilityChanged()
    }

    /**
     * Every visibility set re-runs the check, even when the value is unchanged.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        onVisibilityChanged()
    }

    private fun onVisibilityChanged() {
        if (mWindowVisibility == VISIBLE && visibility == VISIBLE) {
            mRegistry!!.handleLifecycleEvent(Lifecycle.Event.ON_START)
            mRegistry!!.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            if (DEBUG) {
                log("view 显示")
            }
        } else {
            mRegistry!!.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            mRegistry!!.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            if (DEBUG) {
                log("view 隐藏")
            }
        }
    }

    override fun getLifecycle(): Lifecycle = mRegistry!!

    override fun getViewModelStore(): ViewModelStore {
        if (mViewModelStore != null) {
            return mViewModelStore as ViewModelStore
        }
        // The chosen store is cached. The same instance is returned for the view's whole life,
        // even after detach has cleared a private one.
        mViewModelStore = if (context is ViewModelStoreOwner) {
            (context as ViewModelStoreOwner).getViewModelStore()
        } else {
            ViewModelStore()
        }
        return mViewModelStore as ViewModelStore
    }

    private fun log(msg: String) {
        PELogUtils.i(TAG, msg)
    }

    open fun refreshSystemWindowInsets(left: Int, top: Int, right: Int, bottom: Int) {

    }

}
