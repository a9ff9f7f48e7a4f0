/*
 * Binding-based holder that runs onItemScrollIdleShow each time its item becomes visible while the
 * list is idle. Attach, detach and scroll-idle events all feed checkVisibleState, which keeps one
 * flag. An attach during a scroll is deferred until the owner's onScrollIdle call. A detach resets
 * the flag, so the item's next showing fires the hook again. Logging happens only when
 * PEUILib.isDebug() was true as TAG was set.
 */
package com.ixsatro.ui.recyclerview

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixsatro.ui.lib.PEUILib

abstract class PERecyclerViewOwnerableBindingViewHolder<OWNER : IPEViewHolderOwner, V : ViewBinding, D>(
    view: V
) : PEBaseRecyclerBindingViewHolder<V, D>(view), IPEViewHolderOwnerable<OWNER>,
    View.OnAttachStateChangeListener {
    var holderOwner: OWNER? = null
        private set
    private var isShowForReport = false


    init {
        itemView.tag = this
        // The base holder implements this listener but never registers it, so without this line no
        // attach or detach callbacks arrive.
        itemView.addOnAttachStateChangeListener(this)
    }

    override fun setViewHolderOwner(owner: OWNER) {
        holderOwner = owner

        if (TAG != null) {
            log("setViewHolderOwner=$owner")
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        if (TAG != null) {
            log("onViewAttachedToWindow (v=$v")
        }

        checkVisibleState(true)
    }

    override fun onViewDetachedFromWindow(v: View) {
        if (TAG != null) {
            log("onViewDetachedFromWindow (v=$v")
        }

        checkVisibleState(false)
    }

    override fun onScrollIdle(recyclerView: RecyclerView) {
        if (TAG != null) {
            log("onScrollIdle=$recyclerView")
        }

        checkVisibleState(itemView.isAttachedToWindow)
    }

    private fun checkVisibleState(attach: Boolean) {
        // Without an owner, an attach counts as shown at once. A detach never consults the owner.
        if (attach && holderOwner != null) {
            if (!holderOwner!!.isScrollIdle()) {
                if (TAG != null) {
                    log("checkVisibleState ignore while scrolling")
                }
                return
            }
        }

        // Example: an attach mid-scroll returns above and leaves the flag false. When idle
        // arrives, the flag becomes true and the hook runs once. A later idle while still attached
        // stops here.
        if (isShowForReport == attach) {
            if (TAG != null) {
                log("checkVisibleState unChange (idleShow=$attach")
            }
            return
        }
        isShowForReport = attach
        if (TAG != null) {
            log("checkVisibleState changed (idleShow=$attach")
        }

        if (isShowForReport) {
            onItemScrollIdleShow()
        }
    }

    private fun log(msg: String) {
        Log.i(TAG, msg)
    }

    protected open fun onItemScrollIdleShow() {
    }

    companion object {
        val TAG: String? = if (PEUILib.isDebug()) "ssRvOwnerVH" else null
    }
}
