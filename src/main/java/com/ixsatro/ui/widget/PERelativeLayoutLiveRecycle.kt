/*
 * Gives a RelativeLayout its own lifecycle and ViewModel store, so lifecycle-aware observers and
 * ViewModels can be scoped to this view. Attaching to a window moves the lifecycle to CREATED.
 * Window visibility raises it to RESUMED or lowers it back through PAUSE and STOP. Detaching moves
 * it to DESTROYED. The ViewModel store is created on first request and is taken from the context
 * when the context is itself a store owner.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.ixsatro.ui.lib.PEUILib

class PERelativeLayoutLiveRecycle : RelativeLayout, LifecycleOwner, ViewModelStoreOwner {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor path reaches init, so mRegistry is non-null before any callback
     * dereferences it with !!.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }


    private var mRegistry: LifecycleRegistry? = null

    private fun init(context: Context) {
        mRegistry = LifecycleRegistry(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers added to the old registry are not carried over. After a detach and reattach
        // they stay on the destroyed instance, so code must observe again through getLifecycle.
        if (mRegistry!!.getCurrentState() === Lifecycle.State.DESTROYED) {
            // DESTROYED is a terminal state, so the registry has to be recreated
            log("Lifecycle is DESTROYED, recreating LifecycleRegistry")
            mRegistry = LifecycleRegistry(this)
        }
        mRegistry!!.setCurrentState(Lifecycle.State.CREATED)
        if (DEBUG) log("view 创建")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mRegistry!!.setCurrentState(Lifecycle.State.DESTROYED)
        if (mViewModelStore != null && context !is ViewModelStoreOwner) {
            // A store that came from the context belongs to the host, so only a private store
            // is cleared here.
            mViewModelStore!!.clear()
        }
        if (DEBUG) log("view 销毁")
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            VISIBLE -> {
                // Showing the window raises the state to RESUMED and hiding it lowers the state
                // back to CREATED, so started-only observers track the view's visibility.
                mRegistry!!.handleLifecycleEvent(Lifecycle.Event.ON_START)
                mRegistry!!.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                if (DEBUG) log("view 显示")
            }
            GONE, INVISIBLE -> {
                mRegistry!!.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                mRegistry!!.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                if (DEBUG) log("view 隐藏")
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        return mRegistry!!
    }

    override fun getViewModelStore(): ViewModelStore {
        // The store is cached after the first call. onDetachedFromWindow clears a private store
        // but keeps this reference, so later calls return that same emptied store.
        if (mViewModelStore != null) {
            return mViewModelStore!!
        }
        val context = context
        if (context is ViewModelStoreOwner) {
            mViewModelStore = context.viewModelStore
        } else {
            mViewModelStore = ViewModelStore()
        }
        return mViewModelStore!!
    }

    private var mViewModelStore: ViewModelStore? = null

    companion object {
        private const val TAG = "rvlr"
        /**
         * This is read once when the class loads; log only writes while it is true.
         */
        private val DEBUG = PEUILib.isDebug()
    }

    protected fun log(msg: String) {
        if (DEBUG) {
            Log.i(TAG, msg)
        }
    }
}
