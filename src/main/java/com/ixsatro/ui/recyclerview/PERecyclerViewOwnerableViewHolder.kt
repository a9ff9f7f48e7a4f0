/*
 * View holder that calls its abstract onItemScrollIdleShow whenever its item comes into view while
 * the list is idle. Attach and detach events, plus the owner helper's onScrollIdle call, each run
 * checkVisibleState. While the owner reports scrolling, an attach waits for the idle call. A
 * detach clears the shown flag so the item can fire again later. Debug logging is on only if
 * PEUILib.isDebug() held when TAG was set.
 */
package com.ixsatro.ui.recyclerview

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.ui.lib.PEUILib

abstract class PERecyclerViewOwnerableViewHolder<D, OWNER : IPEViewHolderOwner?>(view: View) :
    PEBaseRecyclerViewHolder<D>(view), IPEViewHolderOwnerable<OWNER>, View.OnAttachStateChangeListener {
    private var mHolderOwner: IPEViewHolderOwner? = null

    private var isShowForReport = false

    init {
        itemView.tag = this
        // Registration is needed because the base holder only implements the listener. Without it,
        // only onScrollIdle would reach checkVisibleState.
        itemView.addOnAttachStateChangeListener(this)
    }

    override fun setViewHolderOwner(owner: OWNER) {
        mHolderOwner = owner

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
        // With a null owner, the scroll check is skipped and an attach counts immediately.
        if (attach && mHolderOwner != null) {
            if (!mHolderOwner!!.isScrollIdle()) {
                if (TAG != null) {
                    log("checkVisibleState ignore while scrolling")
                }
                return
            }
        }

        // The flag only changes on a real transition. For example, two idle events while attached
        // fire the hook once, and a detach sets the flag false without a callback.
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

    protected abstract fun onItemScrollIdleShow()

    companion object {
        val TAG: String? = if (PEUILib.isDebug()) "ssRvOwnerVH" else null
    }
}
