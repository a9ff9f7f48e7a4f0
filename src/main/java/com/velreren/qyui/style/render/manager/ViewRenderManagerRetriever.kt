package com.velreren.qyui.style.render.manager

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velreren.qyui.style.render.qyui.QyUi
import java.util.Collections
import java.util.WeakHashMap

/**
 * Gives the render manager of a view, screen or context: one per lifecycle owner (inactive after
 * it is destroyed), and one for everything else.
 */
class ViewRenderManagerRetriever(private val qyUi: QyUi) {
    /**
     * Weak keys so a manager does not keep its owner alive; entries are also removed on destroy.
     */
    private val managers: MutableMap<LifecycleOwner, AbsViewRenderManager> = Collections.synchronizedMap(WeakHashMap())
    private val applicationManager: AbsViewRenderManager by lazy { ApplicationRenderManager(qyUi) }

    fun get(view: View): AbsViewRenderManager = get(view.context)

    fun get(fragment: Fragment): AbsViewRenderManager = forOwner(fragment)

    fun get(activity: FragmentActivity): AbsViewRenderManager = forOwner(activity)

    fun get(lifecycleOwner: LifecycleOwner, context: Context): AbsViewRenderManager = forOwner(lifecycleOwner)

    fun get(context: Context?): AbsViewRenderManager {
        var c = context
        // Walks the wrappers' base contexts to the first lifecycle owner; none found gives the
        // app-wide manager.
        while (c != null) {
            if (c is LifecycleOwner) return forOwner(c)
            c = (c as? ContextWrapper)?.baseContext
        }
        return applicationManager
    }

    private fun forOwner(owner: LifecycleOwner): AbsViewRenderManager {
        // Under the lock so concurrent calls for one owner get the same manager.
        synchronized(managers) {
            managers[owner]?.let { return it }
            val manager = LifecycleRenderManager(qyUi, owner.lifecycle)
            // An owner already destroyed gets an inactive manager that is neither kept nor
            // observed, so each call makes a new one.
            if (manager.isActive()) {
                managers[owner] = manager
                owner.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            // The observer removes itself and the owner's entry, so nothing stays
                            // registered for a destroyed owner.
                            source.lifecycle.removeObserver(this)
                            managers.remove(source)
                        }
                    }
                })
            }
            return manager
        }
    }

    private class ApplicationRenderManager(qyUi: QyUi) : AbsViewRenderManager(qyUi, { qyUi.theme })

    private class LifecycleRenderManager(qyUi: QyUi, private val lifecycle: Lifecycle) :
        AbsViewRenderManager(qyUi, { qyUi.theme }) {
        // Inactive only once destroyed; a stopped screen still renders.
        override fun isActive(): Boolean = lifecycle.currentState != Lifecycle.State.DESTROYED
    }
}
