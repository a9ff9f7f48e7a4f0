/*
 * Bridges the business layer's payment API to the host payment module. The JsonObject createOrder
 * unpacks pay way, order type, order params, pay session id and hideResult, then hands them to
 * PayBizUtils.payBy2In1 with this instance as the pay state listener. State changes come back
 * through onPayStateChange, which builds a query-string event from the pageContext and payParams
 * saved by the last createOrder and posts it through RSDataPost. showPayPage opens PayWayDialog,
 * getOrderId and cancel go to AppPayManager, and the remaining overloads and hooks do nothing or
 * return false.
 */
package com.ixsatro.mobile.video.init.peimpl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.velvirel.base.rsenginemodule.datapost.RSDataPost
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.payment.entity.PEOrderInfoEntity
import com.ixsatro.business.lib.utils.json.PEGsonUtils
import com.ixsatro.businessui.lib.components.pay.entity.PEPayParams
import com.ixsatro.businessui.lib.host.PEPayApi
import com.ixsatro.mobile.video.paymodule.PayBizUtils
import com.ixsatro.mobile.video.paymodule.entity.PayParams
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager
import com.ixsatro.mobile.video.paymodule.payway.PayWayDialog

class PEPayImpl : PEPayApi, AppPayManager.AppPayStateInterface {

    /**
     * Kept from the last JsonObject createOrder so onPayStateChange can add its s2 and s3 to the
     * event; when it is null, both are written as empty values.
     */
    private var pageContext: PageContext? = null

    private var payParams: PayParams? = null

    /**
     * Fallbacks that showPayPage and getOrderId use when the caller gives null.
     */
    private var currentOrderId: String ?= null
    private var currentPayTitle: String ?= null
    private var currentPayPrice: String ?= null

    override fun createOrder(context: AppCompatActivity, pageContext: PageContext?, params: JsonObject) {
        val payway = PEGsonUtils.getInstance().getChild2Str(params, "payWay")
        val orderType = PEGsonUtils.getInstance().getChild2Str(params, "orderType")
        val orderParams = PEGsonUtils.getInstance().getChild2Obj(params, "orderParams")
        val paySessionId = PEGsonUtils.getInstance().getChild2Str(params, "paySessionId")
        val hideResult = PEGsonUtils.getInstance().getChild2Int(params, "hideResult")

        // Stored before payBy2In1 runs, so state callbacks fired during that call already see this
        // page's s2 and s3.
        this.pageContext = pageContext

        PELogUtils.d(
            "pe_2n1_pay",
            "PEPayImpl createOrder: payWay ${payway} paySessionId ${paySessionId} hideResult ${hideResult} params ${orderParams}"
        )

        // orderParams is passed as its JSON text, or as an empty string when the key is absent.
        payParams = PayBizUtils.payBy2In1(
            context,
            payway,
            orderType,
            orderParams?.toString() ?: "",
            this,
            paySessionId,
            hideResult
        )
    }

    override fun createOrder(context: AppCompatActivity, uri: Uri) {

    }

    override fun createOrder(
        context: AppCompatActivity,
        pageContext: PageContext?,
        params: PEPayParams
    ) {
    }

    override fun onPaymentFinish(
        requestCode: Int?,
        resultCode: Int?,
        intent: Intent?,
        wxResp: Any?,
        wxReq: Any?
    ): Boolean {
        return false
    }

    override fun showPayPage(
        context: AppCompatActivity,
        orderInfo: PEOrderInfoEntity?,
        orderId: String?,
        payTitle: String?,
        payPrice: String?
    ) {
        // The passed id wins; if both it and currentOrderId are null, no dialog is shown.
        val id = orderId ?: currentOrderId
        if (id != null) {
            val bundle = Bundle()
            bundle.putString("order_id", id)
            bundle.putString("pay_title", payTitle ?: currentPayTitle)
            bundle.putString("pay_price", payPrice ?: currentPayPrice)
            PayWayDialog.create(context, bundle)
        }

    }

    override fun retryOrderStatus(orderId: String?) {}

    override fun cancelOrderStatusRolling() {}

    override fun cancel() {
        AppPayManager.getInstance().clear()
    }

    override fun getOrderId(): String? {
        // Falls back to the id that AppPayManager holds when none is stored here.
        return currentOrderId ?: AppPayManager.getInstance().orderId
    }

    override fun onPayStateChange(
        type: Int,
        state: Int,
        msg: Int,
        pay: Int,
        mid: String?,
        aid: String?,
        oid: String?
    ) {
        try {
            // For example, type 1, state 2, msg 0 and a null oid give
            // &act=5000&s2=…&s3=…&type=1&state=2&err_msg=0&page=400&oid=&trackid=…; null or empty
            // oid, mid and aid become empty values.
            val sb = StringBuilder()
            sb.append("&act=5000")
                .append("&s2=").append(pageContext?.s2 ?: "")
                .append("&s3=").append(pageContext?.s3 ?: "")
                .append("&type=").append(type)
                .append("&state=").append(state)
                .append("&err_msg=").append(msg)
                .append("&page=400")
                .append("&oid=").append(if (oid.isNullOrEmpty()) "" else oid)
                .append("&trackid=").append(payParams?.trickId)
                .append("&pay=").append(pay)
                .append("&matched=").append(if (mid.isNullOrEmpty()) "" else mid)
                .append("&arid=").append(if (aid.isNullOrEmpty()) "" else aid)

            RSDataPost.shared().addEvent(sb.toString())
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }
}
