/*
 * Callback for a chosen withdraw amount, giving its row position, amount and optional price id.
 */
package com.ixsatro.mobile.video.aimoney.listener

import java.math.BigDecimal

interface OnWithdrawMoneyItemClickListener {
    fun onWithdrawMoneyItemClickListener(position: Int, moneyNum: BigDecimal?, withdrawPriceId: String?)
}
