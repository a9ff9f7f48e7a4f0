/*
 * Adapter over a mutable list of nullable items that binds each holder with its position and item.
 * It hands an optional owner to holders that accept one and passes holder taps to a single item
 * click listener. It also tracks a current index and rebinds the old and new rows when that index
 * moves. The addDataOnly methods change the list without notifying, so the caller must notify
 * afterwards.
 */
package com.ixsatro.ui.recyclerview

import androidx.recyclerview.widget.RecyclerView

abstract class PEBaseRecyclerViewListAdapter<D, VH : PEBaseRecyclerViewHolder<D>>(owner: IPEViewHolderOwner? = null) : RecyclerView.Adapter<VH>(),
    PEBaseRecyclerViewHolder.OnViewHolderClickListener<D> {
    var mList: MutableList<D?> = ArrayList<D?>()
    val viewHolderOwner: IPEViewHolderOwner?
    private var mCurrentIndex = 0
    protected var mItemClickListener: OnItemClickListener<VH?>? = null

    init {
        this.viewHolderOwner = owner
    }

    /**
     * A null list clears the data.
     */
    fun setData(list: List<D?>?) {
        mList.clear()
        if (list != null) {
            mList.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setData(list: List<D?>?, index: Int) {
        // The index is set before setData notifies, so the rebind already sees the new current
        // index.
        mCurrentIndex = index
        setData(list)
    }

    fun addDataOnly(data: D?) {
        // Null items are dropped here and in addData, so mList only gains nulls through setData.
        if (data != null) {
            mList.add(data)
        }
    }

    fun addDataOnly(index: Int, data: D?) {
        // Only an index below the size inserts. With 3 items, indexes 0 to 2 insert, while 3 or
        // more are ignored, so this overload cannot append.
        if (data != null && index < mList.size) {
            mList.add(index, data)
        }
    }

    fun addData(data: D?) {
        if (data != null) {
            val size = mList.size
            mList.add(data)
            try {
                // Reports only the appended row: with 3 items before, this is 1 row inserted at
                // position 3.
                notifyItemRangeInserted(size, mList.size - size)
            } catch (e: Exception) {
                // fall back to a full refresh if the range insert fails
                notifyDataSetChanged()
            }
        }
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (this.viewHolderOwner != null && vh is IPEViewHolderOwnerable<*>) {
            (vh as IPEViewHolderOwnerable<IPEViewHolderOwner?>).setViewHolderOwner(this.viewHolderOwner)
        }

        // The listener is set again on every bind, so a recycled holder reports to this adapter.
        vh.setOnViewHolderClickListener(this)
        vh.bind(position, getItem(position))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    open fun getItem(position: Int): D? {
        return mList.get(position)
    }

    fun setOnItemClickListener(l: OnItemClickListener<VH?>?) {
        mItemClickListener = l
    }

    override fun onViewHolderClick(vh: PEBaseRecyclerViewHolder<D>?) {
        if (mItemClickListener != null) {
            mItemClickListener!!.onItemClick(vh as VH)
        }
    }

    fun getCurrent(): Int {
        return mCurrentIndex
    }

    fun setCurrent(index: Int) {
        if (mCurrentIndex != index) {
            val lastIndex = mCurrentIndex
            mCurrentIndex = index
            // Both rows are rebound. For example, moving from 2 to 5 rebinds rows 2 and 5 so each
            // can redraw against getCurrent().
            notifyItemChanged(lastIndex)
            notifyItemChanged(index)
        }
    }

    open fun onItemClick(vh: VH) {
    }

    interface OnItemClickListener<VH> {
        fun onItemClick(vh: VH?)
    }
}
