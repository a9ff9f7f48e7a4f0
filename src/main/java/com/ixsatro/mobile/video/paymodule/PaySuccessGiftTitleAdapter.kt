/*
 * Backs a RecyclerView list of pay-gift titles. setData copies the given PayGiftData entries into
 * the adapter's own list. Every row is inflated from the same title layout into a
 * PaySuccessGiftTitleHolder, and onBindViewHolder passes the entry at each position to that
 * holder's bindData.
 */
package com.ixsatro.mobile.video.paymodule

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.video.R

class PaySuccessGiftTitleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mPayGiftDataList: MutableList<PayGiftData> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pay_success_gift_item_title_layout, parent, false)
        return PaySuccessGiftTitleHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mPayGiftDataList[position]
        if (holder is PaySuccessGiftTitleHolder) {
            holder.bindData(data, position)
        }
    }

    override fun getItemCount(): Int = mPayGiftDataList.size

    /**
     * Replaces the whole list and redraws every row; a null argument just empties the list, so
     * getItemCount drops to 0.
     */
    fun setData(payGiftDataList: List<PayGiftData>?) {
        mPayGiftDataList.clear()
        if (payGiftDataList != null) {
            mPayGiftDataList.addAll(payGiftDataList)
        }
        notifyDataSetChanged()
    }
}
