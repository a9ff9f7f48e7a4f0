/*
 * Lets view holders ask their owner whether the list is idle.
 */
package com.ixsatro.ui.recyclerview

interface IPEViewHolderOwner {
    fun isScrollIdle(): Boolean
}
