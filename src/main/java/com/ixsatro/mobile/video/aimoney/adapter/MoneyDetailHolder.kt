/*
 * Fills one withdrawal order row from a WithdrawOrderData. Title and time are shown as given,
 * channel and status text are hidden when empty, and the score is formatted to two decimals, with
 * its sign and color picked by status. The icon is loaded with a fallback drawable. The click
 * handler is created during binding and reads the listener field only when tapped, so
 * setOnMoneyDetailItemClickListener may be called after bindData, as the adapter does.
 */
package com.ixsatro.mobile.video.aimoney.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.common.entity.WithdrawOrderData
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.aimoney.listener.OnMoneyDetailItemClickListener
import com.ixsatro.mobile.video.utils.GlideUtils
import com.ixsatro.mobile.video.utils.ViewClickDebounce
import java.text.DecimalFormat

class MoneyDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mMoneyIconView: ImageView = itemView.findViewById(R.id.iv_item_money_detail_icon)
    private val mMoneyTitleView: TextView = itemView.findViewById(R.id.tv_item_money_detail_title)
    private val mMoneyTimeView: TextView = itemView.findViewById(R.id.tv_item_money_detail_time)
    private val mMoneyChannelView: TextView = itemView.findViewById(R.id.tv_item_money_detail_channel)
    private val mMoneyNumView: TextView = itemView.findViewById(R.id.tv_item_money_detail_num)
    private val mMoneyStatusView: TextView = itemView.findViewById(R.id.tv_item_money_detail_status)
    private var mOnMoneyDetailItemClickListener: OnMoneyDetailItemClickListener? = null
    /**
     * A null item leaves the views showing whatever an earlier bind put there, and a click then
     * reports a null jump URI.
     */
    fun bindData(withdrawOrderData: WithdrawOrderData?, position: Int, itemCount: Int) {
        val context = itemView.context
        var mJumpUri: String? = null
        if (withdrawOrderData != null) {
            mMoneyTitleView.text = withdrawOrderData.title
            mMoneyTimeView.text = withdrawOrderData.createTime

            if (TextUtils.isEmpty(withdrawOrderData.channel)) {
                mMoneyChannelView.visibility = View.GONE
            } else {
                mMoneyChannelView.text = withdrawOrderData.channel
                mMoneyChannelView.visibility = View.VISIBLE
            }

            mMoneyStatusView.text = withdrawOrderData.statusDesc
            if (withdrawOrderData.statusDesc.isNullOrEmpty()) {
                mMoneyStatusView.visibility = View.GONE
            } else {
                mMoneyStatusView.visibility = View.VISIBLE
            }

            // Status 0 shows the amount as it is, status 1 prefixes a plus sign; for example 12.5
            // shows as "+12.50". Any other status shows the amount as it is, in the default color.
            when (withdrawOrderData.status) {
                0 -> {
                    // The "0.00" pattern keeps exactly two decimals and at least one integer
                    // digit, so 0.5 shows as "0.50" and 3 as "3.00".
                    mMoneyNumView.text = DecimalFormat("0.00").format(withdrawOrderData.score)
                    mMoneyNumView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    mMoneyStatusView.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                }

                1 -> {
                    mMoneyNumView.text = "+" + DecimalFormat("0.00").format(withdrawOrderData.score)
                    mMoneyNumView.setTextColor(ContextCompat.getColor(context, R.color.color_F46F2C))
                    mMoneyStatusView.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                }

                else -> {
                    // This branch leaves the status color alone, but the orderStatus check below
                    // sets that color in every case anyway.
                    mMoneyNumView.text = DecimalFormat("0.00").format(withdrawOrderData.score)
                    mMoneyNumView.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                }
            }

            // This check runs after the when, so orderStatus alone decides the status text color:
            // 3 gives color_F46F2C, the same color as a status-1 amount, and any other value gives
            // color_999999.
            if (withdrawOrderData.orderStatus == 3) {
                mMoneyStatusView.setTextColor(ContextCompat.getColor(context, R.color.color_F46F2C))
            }else{
                mMoneyStatusView.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }

            GlideUtils.loadImage(context, withdrawOrderData.pic, mMoneyIconView, R.drawable.ic_money_detail_source_icon, R.drawable.ic_money_detail_source_icon, false, false, true, null)
            mJumpUri = withdrawOrderData.jumpUri
        }


        // Each bind replaces the previous listener, which captures this bind's position and jump
        // URI, so a recycled view reports the item it now shows.
        itemView.setOnClickListener { view ->
            if (ViewClickDebounce.isFastClick(view)) {
                return@setOnClickListener
            }
            mOnMoneyDetailItemClickListener?.onMoneyDetailItemClickListener(position, mJumpUri)
        }
    }

    fun setOnMoneyDetailItemClickListener(onMoneyDetailItemClickListener: OnMoneyDetailItemClickListener?) {
        mOnMoneyDetailItemClickListener = onMoneyDetailItemClickListener
    }
}
