/*
 * Binds one withdrawal amount option: an optional label from desc, the amount formatted to two
 * decimals inside a localized string with the number part enlarged, and the row's selected state.
 * The amount and price id from the last bind are kept in fields, so a click can report them
 * together with the row position.
 */
package com.ixsatro.mobile.video.aimoney.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.mobile.common.entity.MoneyData
import com.ixsatro.mobile.video.R
import com.ixsatro.mobile.video.aimoney.listener.OnWithdrawMoneyItemClickListener
import com.ixsatro.mobile.video.utils.ViewClickDebounce
import com.ixsatro.mobile.video.view.DinProTextView
import java.math.BigDecimal
import java.text.DecimalFormat

class WithdrawMoneyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mMoneyLabelView: TextView = itemView.findViewById(R.id.tv_withdraw_money_first_experience)
    private val mMoneyNumView: DinProTextView = itemView.findViewById(R.id.tv_withdraw_money_num)
    private var mOnWithdrawMoneyItemClickListener: OnWithdrawMoneyItemClickListener? = null

    private var moneyNum: BigDecimal? = null
    private var withdrawPriceId: String? = null
    fun bindData(moneyData: MoneyData?, position: Int, itemCount: Int) {
        val context = itemView.context
        if (moneyData != null) {
            // The text is set in both branches, and the label is hidden when desc is null or
            // empty.
            if(moneyData.desc.isNullOrEmpty()){
                mMoneyLabelView.text = moneyData.desc
                mMoneyLabelView.visibility = View.GONE
            }else{
                mMoneyLabelView.text = moneyData.desc
                mMoneyLabelView.visibility = View.VISIBLE
            }

            moneyNum = moneyData.amt
            val mMoneyNum = DecimalFormat("0.00").format(moneyNum)
            withdrawPriceId = moneyData.withdrawPriceId

            // The span covers the first length characters of the formatted string, so it enlarges
            // the number to 24 dp only if pocket_money_yuan puts the amount at the start; for
            // example, 5 formats to "5.00", giving a length of 4.
            val length = mMoneyNum.length
            val str = String.format(context.resources.getString(R.string.pocket_money_yuan), mMoneyNum.toString())
            val mSpannableString = SpannableStringBuilder(str)
            mSpannableString.setSpan(AbsoluteSizeSpan(24, true), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            mMoneyNumView.text = mSpannableString

            itemView.isSelected = moneyData.isSelected
        }

        // moneyNum and withdrawPriceId are read when the row is tapped, so after a bind with null
        // data they still hold the values from the earlier bind.
        itemView.setOnClickListener { view ->
            if (ViewClickDebounce.isFastClick(view)) {
                return@setOnClickListener
            }
            mOnWithdrawMoneyItemClickListener?.onWithdrawMoneyItemClickListener(position, moneyNum, withdrawPriceId)
        }
    }

    fun setOnWithdrawMoneyItemClickListener(onWithdrawMoneyItemClickListener: OnWithdrawMoneyItemClickListener?) {
        mOnWithdrawMoneyItemClickListener = onWithdrawMoneyItemClickListener
    }
}
