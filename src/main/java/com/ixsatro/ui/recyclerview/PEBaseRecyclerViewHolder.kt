/*
 * Base holder that stores the bound position and item and turns a tap on the item view into a call
 * on one listener. It also offers setters that accept null text and skip unchanged visibility. The
 * adapter sets the listener and calls bind for each row.
 */
package com.ixsatro.ui.recyclerview

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class PEBaseRecyclerViewHolder<D>(view: View) : RecyclerView.ViewHolder(view),
    View.OnClickListener, View.OnAttachStateChangeListener {
    var data: D? = null
    private var mViewHolderClickListener: OnViewHolderClickListener<D>? = null
    var pos = RecyclerView.NO_POSITION

    init {
        itemView.setOnClickListener(this)
        // PEViewHolderOwnerHelper reads this tag from each visible child to reach its holder, so
        // replacing the tag elsewhere stops its scroll-idle calls.
        itemView.tag = this
    }

    open fun bind(position: Int, item: D?) {
        pos = position
        data = item
    }

    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
    }

    override fun onClick(v: View) {
        onViewHolderClick(this)
    }

    open fun onViewHolderClick(vh: PEBaseRecyclerViewHolder<D>?) {
        if (mViewHolderClickListener != null) {
            mViewHolderClickListener!!.onViewHolderClick(vh)
        }
    }

    open fun setOnViewHolderClickListener(listener: OnViewHolderClickListener<D>?) {
        mViewHolderClickListener = listener
    }

    fun setText(tv: TextView, text: String?) {
        // A null text clears the view instead of leaving text from the holder's previous item.
        if (text == null) {
            tv.text = ""
        } else {
            tv.text = text
        }
    }

    fun setVisibility(v: View, show: Boolean) {
        setVisibility(v, if (show) View.VISIBLE else View.GONE)
    }

    fun setVisibility(v: View, visibility: Int) {
        // Writes only when the value differs, so repeated binds leave an unchanged view alone.
        if (v.visibility != visibility) {
            v.visibility = visibility
        }
    }

    interface OnViewHolderClickListener<D> {
        fun onViewHolderClick(vh: PEBaseRecyclerViewHolder<D>?)
    }
}
