/*
 * Shows the pay-success results as a list whose rows differ by showType. getItemViewType maps each
 * showType to a code, and onCreateViewHolder turns that code into a holder. onBindViewHolder then
 * passes the PayGiftResult at that position to the holder. It also hands PaySuccessGiftHolder rows
 * the click listener stored here.
 */
package com.ixsatro.mobile.video.paymodule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.view.EmptyViewHolder

class PaySuccessGiftAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mPayGiftResultDataList: MutableList<PayGiftResult> = mutableListOf()

    private var mOnPaySuccessGiftDrawListener: OnPaySuccessGiftDrawListener? = null

    /**
     * 按 showType 区分 item 类型
     */
    override fun getItemViewType(position: Int): Int {
        // For example "gift" gives 4, which builds a PaySuccessFreeHolder; a null or unknown
        // showType gives 0.
        val data = mPayGiftResultDataList[position]
        when (data.showType) {
            "direct" -> {
                return 1
            }
            "receive" -> {
                return 2
            }
            "premiumBuy" -> {
                return 3
            }
            "gift" -> {
                return 4
            }
            else -> {
                return 0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            // direct, receive and premiumBuy share one layout and holder.
            1, 2, 3 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pay_success_gift_layout, parent, false)
                PaySuccessGiftHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_pay_free_gift_layout, parent, false)
                PaySuccessFreeHolder(view)
            }
            else -> {
                // Code 0 gets a bare View in an EmptyViewHolder, which onBindViewHolder leaves
                // unbound.
                val view = View(parent.context)
                EmptyViewHolder(view)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mPayGiftResultDataList[position]
        if (holder is PaySuccessGiftHolder) {
            holder.bindData(data, position)
            // Set after bindData, which works because the click lambda reads the listener field
            // only when tapped.
            holder.setOnPaySuccessGiftDrawListener(mOnPaySuccessGiftDrawListener)
        } else if (holder is PaySuccessFreeHolder) {
            holder.bindData(data, position)
        }
    }

    /**
     * item长度
     */
    override fun getItemCount(): Int {
        return mPayGiftResultDataList.size
    }

    /**
     * Replaces all rows, and a null list empties the adapter; the stored listener is kept.
     */
    fun setData(payGiftResultDataList: List<PayGiftResult>?) {
        mPayGiftResultDataList.clear()
        payGiftResultDataList?.let {
            mPayGiftResultDataList.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Takes effect for rows bound afterwards; rows already on screen keep the listener they were
     * given.
     */
    fun setOnPaySuccessGiftDrawListener(onPaySuccessGiftDrawListener: OnPaySuccessGiftDrawListener?) {
        mOnPaySuccessGiftDrawListener = onPaySuccessGiftDrawListener
    }


}
