/*
 * Shows the title of one PayGiftData row and hides the title view when that title is null or
 * blank.
 */
package com.ixsatro.mobile.video.paymodule

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.mobile.video.R

class PaySuccessGiftTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mTitle: TextView? = itemView.findViewById(R.id.tv_pay_gift_title)


    /**
     * A null payGiftData changes nothing, and position is not read.
     */
    fun bindData(payGiftData: PayGiftData?, position: Int) {
        if (payGiftData != null) {
            if (!payGiftData.title.isNullOrBlank()) {
                mTitle?.text = payGiftData.title
                mTitle?.visibility = View.VISIBLE
            } else {
                mTitle?.visibility = View.GONE
            }
        }
    }
}
