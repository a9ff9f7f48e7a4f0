/*
 * Drives a RecyclerView of withdrawal amount choices. It copies the given MoneyData into its own
 * list, inflates item_withdraw_money_layout for each row and binds the row through
 * WithdrawMoneyHolder, passing on the shared click listener. Selection is not tracked here: each
 * row shows the isSelected flag carried by its MoneyData, so callers change that flag and call
 * setData to redraw.
 */
package com.ixsatro.mobile.video.aimoney.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.common.entity.MoneyData
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.aimoney.listener.OnWithdrawMoneyItemClickListener

class WithdrawMoneyAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    private var mContext: Context? = null
    private val mMoneyDataList: MutableList<MoneyData> = ArrayList()
    private var mOnWithdrawMoneyItemClickListener: OnWithdrawMoneyItemClickListener? = null

    constructor(context: Context, moneyDataList: List<MoneyData>?) : this() {
        mContext = context
        mMoneyDataList.clear()
        moneyDataList?.let { mMoneyDataList.addAll(it) }
    }

    constructor(context: Context?) : this() {
        mContext = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_withdraw_money_layout, parent, false)
        return WithdrawMoneyHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mMoneyDataList[position]
        if (holder is WithdrawMoneyHolder) {
            holder.bindData(data, position, itemCount)
            // Set on each bind so the holder always has the adapter's current listener.
            holder.setOnWithdrawMoneyItemClickListener(mOnWithdrawMoneyItemClickListener)
        }
    }

    override fun getItemCount(): Int {
        return mMoneyDataList.size
    }

    /**
     * Clears before copying, so a null list empties the adapter; notifyDataSetChanged then rebinds
     * every visible row.
     */
    fun setData(moneyDataList: List<MoneyData>?) {
        mMoneyDataList.clear()
        moneyDataList?.let { mMoneyDataList.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnWithdrawMoneyItemClickListener(onEntranceItemClickListener: OnWithdrawMoneyItemClickListener?) {
        mOnWithdrawMoneyItemClickListener = onEntranceItemClickListener
    }
}
