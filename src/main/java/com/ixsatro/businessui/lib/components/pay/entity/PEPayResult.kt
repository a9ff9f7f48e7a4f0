/*
 * Holds one payment outcome, where status 1 means success and the tip text falls back through
 * message, ext and fixed strings.
 */
package com.ixsatro.businessui.lib.components.pay.entity

data class PEPayResult(
    val orderId: String? = null,
    val ext: String = "",
    val message: String = "",
    val status: Int = 0,
    val paySessionId: String? = null,
) {
    //是否支付成功
    fun isPaySuccess(): Boolean {
        return status == 1
    }

    fun getFinalTipMessage(): String {
        // With status 0 and a blank message, this tries ext and then the failure text; otherwise
        // it shows message and then the success text.
        return if (status == 0 && message.isBlank()) {
            ext.ifBlank { "支付失败，请稍后重试" }
        } else {
            message.ifBlank { "支付成功" }
        }
    }

    override fun toString(): String {
        return "PEPayResult(orderId=$orderId, ext='$ext', message='$message', status=$status, paySessionId=$paySessionId, isPaySuccess=${isPaySuccess()})"
    }
}
