/*
 * Base adapter that gives its owner to every bound holder implementing IPEViewHolderOwnerable. A
 * subclass that overrides onBindViewHolder must call super, or its holders never receive the
 * owner.
 */
package com.ixsatro.ui.recyclerview

import androidx.recyclerview.widget.RecyclerView

abstract class PERecyclerViewOwnerAdapter<VH : RecyclerView.ViewHolder>(mOwner: IPEViewHolderOwner) :
    RecyclerView.Adapter<VH>() {
    private val mOwner: IPEViewHolderOwner = mOwner

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (vh is IPEViewHolderOwnerable<*>) {
            (vh as IPEViewHolderOwnerable<IPEViewHolderOwner?>).setViewHolderOwner(mOwner)
        }
    }
}
