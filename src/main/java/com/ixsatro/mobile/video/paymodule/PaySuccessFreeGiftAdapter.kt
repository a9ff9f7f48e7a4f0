/*
 * Lists PayGiftData entries as simple rows, each inflated from item_pay_free_gift_item_layout and
 * filled by PaySuccessFreeItemHolder; setData replaces the whole list and redraws it.
 */
package com.ixsatro.mobile.video.paymodule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.video.R

class PaySuccessFreeGiftAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned copy of the rows; setData is the only method that changes it.
     */
    private val mPayGiftDataList: MutableList<PayGiftData> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_pay_free_gift_item_layout,
                        parent,
                        false
                )
        return PaySuccessFreeItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mPayGiftDataList[position]
        // Every holder created here is a PaySuccessFreeItemHolder, so this check always passes.
        if (holder is PaySuccessFreeItemHolder) {
            holder.bindData(data, position)
        }
    }

    /**
     * item长度
     */
    override fun getItemCount(): Int {
        return mPayGiftDataList.size
    }

    /**
     * A null list clears the rows, leaving an empty adapter.
     */
    fun setData(payGiftDataList: List<PayGiftData>?) {
        mPayGiftDataList.clear()
        payGiftDataList?.let {
            mPayGiftDataList.addAll(it)
        }
        notifyDataSetChanged()
    }


}
