/*
 * Holders implement this to receive an owner and scroll-idle notifications.
 */
package com.ixsatro.ui.recyclerview

import androidx.recyclerview.widget.RecyclerView

interface IPEViewHolderOwnerable<OWNER : IPEViewHolderOwner?> {
    fun setViewHolderOwner(owner: OWNER)
    fun onScrollIdle(recyclerView: RecyclerView)
}
