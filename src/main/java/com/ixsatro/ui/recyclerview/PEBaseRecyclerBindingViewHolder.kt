/*
 * View holder built from a ViewBinding: the binding's root becomes the item view and the binding
 * stays reachable as view. A click first notifies the listener and then calls a deprecated hook
 * that does nothing.
 */
package com.ixsatro.ui.recyclerview

import android.view.View
import androidx.viewbinding.ViewBinding

open class PEBaseRecyclerBindingViewHolder<Vbinding : ViewBinding, D>(view: Vbinding) :
    PEBaseRecyclerViewHolder<D>(view.root) {
    var view: Vbinding = view

    override fun onClick(v: View) {
        super.onClick(v)
        onItemClick(v, this)
    }

    @Deprecated("")
    protected fun onItemClick(
        v: View,
        vh: PEBaseRecyclerBindingViewHolder<Vbinding, D>?
    ) {
    }
}
