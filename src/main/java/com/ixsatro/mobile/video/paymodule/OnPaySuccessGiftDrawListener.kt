/*
 * Callback for a tap on a pay-success gift row, carrying its jump target and show type.
 */
package com.ixsatro.mobile.video.paymodule

interface OnPaySuccessGiftDrawListener {
    fun onPaySuccessGiftDrawListener(position: Int, jumpUrl : String?, giftType:String?)
}
