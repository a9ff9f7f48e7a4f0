/*
 * Payment operations supplied by the host. Orders can be created from a JsonObject, from
 * PEPayParams or from a Uri. A pay page can be shown, an order's status retried or its rolling
 * cancelled, and payment results delivered through onPaymentFinish.
 */
package com.ixsatro.businessui.lib.host

import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.business.lib.payment.entity.PEOrderInfoEntity
import com.ixsatro.businessui.lib.components.pay.entity.PEPayParams

interface PEPayApi {
    fun createOrder(
        context: AppCompatActivity,
        pageContext: PageContext?,
        params: JsonObject
    )

    fun createOrder(
        context: AppCompatActivity,
        pageContext: PageContext?,
        params: PEPayParams
    )

    fun createOrder(context: AppCompatActivity, uri: Uri)

    /**
     * All order fields default to null, so callers may pass an orderInfo entity, or orderId,
     * payTitle and payPrice, or only the activity.
     */
    fun showPayPage(
        context: AppCompatActivity,
        orderInfo: PEOrderInfoEntity? = null,
        orderId: String? = null,
        payTitle: String? = null,
        payPrice: String? = null
    )

    fun retryOrderStatus(orderId: String?)

    fun cancelOrderStatusRolling()

    fun cancel()

    /**
     * Every argument defaults to null, so callers pass only the activity-result values or only
     * wxResp and wxReq.
     */
    fun onPaymentFinish(
        requestCode: Int? = null,
        resultCode: Int?= null,
        intent: Intent? = null,
        wxResp: Any?= null,
        wxReq: Any?= null
    ): Boolean

    fun getOrderId(): String?
}
