/*
 * Binds a gift-type PayGiftResult by placing its data list in a vertical nested list run by a new
 * PaySuccessFreeGiftAdapter.
 */
package com.ixsatro.mobile.video.paymodule

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.video.R

class PaySuccessFreeHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    private val mRecyclerView: RecyclerView? = itemView.findViewById(R.id.rv_pay_free_gift_recycler)

    fun bindData(payGiftResult: PayGiftResult?, position: Int) {
        val mContext = itemView.context

        payGiftResult?.let {
            it.data?.let {
                // A null or empty data list changes nothing, so the nested list keeps any adapter
                // that an earlier bind gave this recycled holder.
                if (it.size > 0) {
                    val layoutManager = LinearLayoutManager(mContext);
                    layoutManager.orientation = LinearLayoutManager.VERTICAL
                    mRecyclerView?.layoutManager = layoutManager

                    // A fresh adapter and layout manager are made on every bind.
                    val mAdapter = PaySuccessFreeGiftAdapter()
                    mAdapter.setData(it)
                    mRecyclerView?.adapter = mAdapter
                }
            }
        }
    }

}
