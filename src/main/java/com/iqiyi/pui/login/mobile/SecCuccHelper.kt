/*
 * Runs one-tap phone verification through the SecPure SDK and turns its results into the JSON
 * shape that callers of the login flow expect. Each public entry point first submits the policy
 * grant once, gated by consent, and then runs its work on the main thread. preVerify fetches a
 * masked number, and getLoginToken also fetches the tokens. preVerify falls through to
 * getLoginToken when the PBSpUtil switch is set. The success callback carries both SDK success and
 * SDK-reported errors, told apart by resultCode. onFail carries only null SDK results and thrown
 * exceptions. Each attempt can emit QoS events with result 20 at start, 0 on success and 1 on
 * failure.
 */
package com.iqiyi.pui.login.mobile

import android.os.Looper

import com.iqiyi.psdk.base.biztrace.PBLoginStatistics
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.utils.PBSpUtil
import com.iqiyi.psdk.base.utils.PBUtils
import com.iqiyi.psdk.base.utils.PackageUtils
import com.mob.secverify.SecPure
import com.mob.secverify.common.callback.OperationCallback

import kotlin.jvm.JvmStatic

import org.json.JSONObject
import org.velreren.context.QyContext
import org.velreren.video.module.icommunication.Callback

import com.iqiyi.passportsdk.utils.PsdkJsonUtils
import com.mob.secverify.common.exception.VerifyException
import com.mob.secverify.pure.entity.PreVerifyResult
import com.mob.secverify.pure.entity.VerifyResult

object SecCuccHelper {
    private const val TAG : String = "SecCuccHelper3.3.9"
    /**
     * Process-wide flag that keeps the grant submission in initDelay to a single time; it is never
     * reset.
     */
    private var hasInit : Boolean = false

    /**
     * Returns true for any package that PackageUtils does not match; for a matching package, the
     * result depends on whether the protocol has been agreed.
     */
    private fun isGranted(): Boolean {
        var isGranted = true
        if (PackageUtils.isIqiyiPackage(QyContext.getAppContext())) {
            isGranted = PBUtils.isProtocolAgreed()
        }
        return isGranted
    }

    private fun initDelay() {
        // Without consent nothing is submitted and hasInit stays false, so a later call retries
        // after the user agrees.
        if (isGranted() && !hasInit) {
            try {
                SecPure.submitPolicyGrantResult(true)
            } catch (e: Exception) {
                PBLog.d(TAG, "initDelay:%s", e.message)
            }
            // The flag is set even when the submission throws, so a failed submission is not
            // attempted again.
            hasInit = true
        }
    }

    @JvmStatic
    fun preVerify(callback: Callback<JSONObject>, source: String, simState: String, needQos: Boolean) {
        // With this switch on, the pre-verify step is skipped and the caller receives a full
        // verify result, tokens included, through the same callback.
        if (PBSpUtil.closeSecCuccPreVerify()) {
            getLoginToken(callback, source, simState, needQos)
            return
        }
        initDelay()
        // Runs directly when already on the main looper; otherwise the work is posted to the UI
        // thread and this call returns before the SDK is invoked.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            preVerifyInner(callback, source, simState, needQos)
        } else {
            PBUtils.runOnUiThread { preVerifyInner(callback, source, simState, needQos) }
        }
    }

    private fun preVerifyInner(callback: Callback<JSONObject>?, source: String, simState: String, needQos: Boolean) {
        val startTime = System.currentTimeMillis()
        try {
            // Start event: result 20 with an empty code, and the elapsed time measured from
            // startTime just above.
            sendPrefetchQos(20, "", source, simState, startTime, needQos)
            SecPure.preVerify(object : OperationCallback<PreVerifyResult?>() {
                override fun onComplete(data: PreVerifyResult?) {
                    // A null result is reported through onFail(null), and no QoS event follows, so
                    // this attempt logs only its start event.
                    if (data == null) {
                        PBLog.d(TAG, "preVerifyResult is empty")
                        callbackFail(callback, null)
                        return
                    }
                    PBLog.d(TAG, data.toJson())
                    val result = JSONObject()
                    PsdkJsonUtils.putJson(result, "resultCode", "0")
                    PsdkJsonUtils.putJson(result, "resultMsg", "success")
                    PsdkJsonUtils.putJson(result, "provider", 1)

                    val resultData = JSONObject()
                    PsdkJsonUtils.putJson(resultData, "mobile", data.securityPhone)
                    PsdkJsonUtils.putJson(resultData, "privacyUrl", data.uiElement.privacyUrl)
                    PsdkJsonUtils.putJson(resultData, "Operator", data.operator)
                    // The expiry is always the fixed string "3600" and is not read from the SDK
                    // result; "provider" is 1 in every result built in this object.
                    PsdkJsonUtils.putJson(resultData, "expires", "3600")
                    PsdkJsonUtils.putJson(result, "resultData", resultData)
                    callbackSuccess(callback, result)
                    PBLog.d(TAG, result.toString())
                    sendPrefetchQos(0, "0", source, simState, startTime, needQos)
                }

                override fun onFailure(e: VerifyException?) {
                    if (e == null) {
                        PBLog.d(TAG, "prefetchPhoneInner Exception is empty")
                        callbackFail(callback, null)
                        return
                    }
                    val result = JSONObject()
                    // An SDK error is still delivered to onSuccess, with the exception's code and
                    // message as resultCode and resultMsg, so callers must check for resultCode
                    // "0" to detect success.
                    PsdkJsonUtils.putJson(result, "resultCode", e.code)
                    PsdkJsonUtils.putJson(result, "resultMsg", e.message)
                    PsdkJsonUtils.putJson(result, "provider", 1)
                    callbackSuccess(callback, result)
                    PBLog.d(TAG, e.toString())
                    sendPrefetchQos(1, e.code.toString(), source, simState, startTime, needQos)
                }
            })
        } catch (e: Exception) {
            PBLog.d(TAG, "prefetchPhoneInner:%s", e.message)
            callbackFail(callback, null)
            sendPrefetchQos(1, "exception", source, simState, startTime, needQos)
        }
    }

    @JvmStatic
    fun getLoginToken(callback: Callback<JSONObject>, source: String, simState: String, needQos: Boolean) {
        initDelay()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getLoginTokenInner(callback, source, simState, needQos)
        } else {
            PBUtils.runOnUiThread { getLoginTokenInner(callback, source, simState, needQos) }
        }
    }

    /**
     * Same flow as preVerifyInner, but it calls SecPure.verify, and on success it also adds
     * accessCode (from opToken) and pToken (from token) to resultData.
     */
    private fun getLoginTokenInner(callback: Callback<JSONObject>?, source: String, simState: String, needQos: Boolean) {
        val startTime = System.currentTimeMillis()
        try {
            sendPrefetchQos(20, "", source, simState, startTime, needQos)
            SecPure.verify(object : OperationCallback<VerifyResult?>() {
                override fun onComplete(verifyResult: VerifyResult?) {
                    if (verifyResult == null) {
                        PBLog.d(TAG, "getLoginToken", "verifyResult is empty")
                        callbackFail(callback, null)
                        return
                    }
                    val result = JSONObject()
                    PsdkJsonUtils.putJson(result, "resultCode", "0")
                    PsdkJsonUtils.putJson(result, "resultMsg", "success")
                    PsdkJsonUtils.putJson(result, "provider", 1)
                    val resultData = JSONObject()
                    PsdkJsonUtils.putJson(resultData, "mobile", verifyResult.securityPhone)
                    PsdkJsonUtils.putJson(resultData, "privacyUrl", verifyResult.uiElement.privacyUrl)
                    PsdkJsonUtils.putJson(resultData, "accessCode", verifyResult.opToken)
                    PsdkJsonUtils.putJson(resultData, "pToken", verifyResult.token)
                    PsdkJsonUtils.putJson(resultData, "Operator", verifyResult.operator)
                    PsdkJsonUtils.putJson(resultData, "expires", "3600")
                    PsdkJsonUtils.putJson(result, "resultData", resultData)
                    callbackSuccess(callback, result)
                    PBLog.d(TAG, result.toString())
                    sendPrefetchQos(0, "0", source, simState, startTime, needQos)
                }

                override fun onFailure(exception: VerifyException?) {
                    if (exception == null) {
                        PBLog.d(TAG, "VerifyException is empty")
                        callbackFail(callback, null)
                        return
                    }
                    val result = JSONObject()
                    PsdkJsonUtils.putJson(result, "resultCode", exception.code)
                    PsdkJsonUtils.putJson(result, "resultMsg", exception.message)
                    PsdkJsonUtils.putJson(result, "provider", 1)
                    callbackSuccess(callback, result)
                    PBLog.d(TAG, exception.toString())
                    sendPrefetchQos(1, exception.code.toString(), source, simState, startTime, needQos)
                }
            })
        } catch (e: Exception) {
            PBLog.d(TAG, "getLoginTokenInner:%s", e.message)
            callbackFail(callback, null)
            sendPrefetchQos(1, "exception", source, simState, startTime, needQos)
        }
    }

    /**
     * In this object it is called only with a null value, for a null SDK result or a thrown
     * exception.
     */
    fun callbackFail(callback: Callback<JSONObject>?, value: Any?) {
        if (callback != null) {
            callback.onFail(value)
        }
    }

    fun callbackSuccess(callback: Callback<JSONObject>?, json: JSONObject?) {
        if (callback != null) {
            callback.onSuccess(json)
        }
    }

    /**
     * Does nothing unless needQos is true. Otherwise it sends the elapsed milliseconds as a
     * string; a startTime of 5000 and a current time of 5350 send "350". The values 2 and "1" are
     * passed unchanged on every call.
     */
    fun sendPrefetchQos(bResult: Int, code: String, source: String, simState: String, startTime: Long, needQos: Boolean) {
        if (!needQos) {
            return
        }
        PBLoginStatistics.sendPrefetchMobileQos(2, bResult, code, (System.currentTimeMillis() - startTime).toString(),
                source, simState, "1")
    }

}
