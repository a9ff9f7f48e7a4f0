/*
 * Callback for a tapped money-detail row, giving its position and an optional jump URI.
 */
package com.ixsatro.mobile.video.aimoney.listener

interface OnMoneyDetailItemClickListener {
    fun onMoneyDetailItemClickListener(position: Int,jumpUri:String?)
}
