/*
 * Feeds a RecyclerView with withdrawal order rows. It keeps its own copy of the list, inflates one
 * item layout per row and hands each row to a MoneyDetailHolder along with the shared click
 * listener. setData replaces the whole list and redraws every row, so callers pass the full list
 * rather than a page to append.
 */
package com.ixsatro.mobile.video.aimoney.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.common.entity.WithdrawOrderData
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.aimoney.listener.OnMoneyDetailItemClickListener

class MoneyDetailAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    private var mContext: Context? = null
    private val mMoneyDetailDataList: MutableList<WithdrawOrderData> = ArrayList()
    private var mOnMoneyDetailItemClickListener: OnMoneyDetailItemClickListener? = null

    constructor(context: Context, moreMoneyDetailDataList: List<WithdrawOrderData>?) : this() {
        mContext = context
        mMoneyDetailDataList.clear()
        moreMoneyDetailDataList?.let { mMoneyDetailDataList.addAll(it) }
    }

    constructor(context: Context?) : this() {
        mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the Context passed to a constructor, so the adapter must be built with one
        // before any row is created.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_money_detail_layout, parent, false)
        return MoneyDetailHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mMoneyDetailDataList[position]
        if (holder is MoneyDetailHolder) {
            holder.bindData(data, position, itemCount)
            // The listener is set again on every bind, so a listener assigned after rows are shown
            // reaches them once they are rebound.
            holder.setOnMoneyDetailItemClickListener(mOnMoneyDetailItemClickListener)
        }
    }

    override fun getItemCount(): Int {
        return mMoneyDetailDataList.size
    }

    fun setData(moreMoneyDetailDataList: List<WithdrawOrderData>?) {
        mMoneyDetailDataList.clear()
        moreMoneyDetailDataList?.let { mMoneyDetailDataList.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnMoneyDetailItemClickListener(onEntranceItemClickListener: OnMoneyDetailItemClickListener?) {
        mOnMoneyDetailItemClickListener = onEntranceItemClickListener
    }
}
