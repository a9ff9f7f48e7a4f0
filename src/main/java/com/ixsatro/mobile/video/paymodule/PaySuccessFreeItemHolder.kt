/*
 * Shows one PayGiftData as a name line and a remark line, each hidden when its text is null or
 * blank.
 */
package com.ixsatro.mobile.video.paymodule

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.video.R

class PaySuccessFreeItemHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    private val mFreeGiftName: TextView? = itemView.findViewById(R.id.tv_pay_free_gift_name)
    private val mFreeGiftContent: TextView? = itemView.findViewById(R.id.tv_pay_free_gift_content)

    fun bindData(payGiftData: PayGiftData?, position: Int) {

        // A null payGiftData leaves both views as the previous bind left them.
        payGiftData?.let {
            if (!it.typeName.isNullOrBlank()) {
                mFreeGiftName?.text = it.typeName
                mFreeGiftName?.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the hidden line takes no space.
                mFreeGiftName?.visibility = View.GONE
            }

            if (!it.remark.isNullOrBlank()) {
                mFreeGiftContent?.text = it.remark
                mFreeGiftContent?.visibility = View.VISIBLE
            } else {
                mFreeGiftContent?.visibility = View.GONE
            }
        }

    }

}
