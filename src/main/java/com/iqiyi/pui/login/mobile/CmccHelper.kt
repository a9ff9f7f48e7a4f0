/*
 * Fetches phone info and login tokens from the AuthnHelper SDK, using an app ID and key pair
 * loaded from PassportUtil and cached in this object. Both public entry points build a
 * TokenListener that passes the SDK's JSON straight to the caller's onSuccess. When the ID or key
 * is missing or empty, that listener fires at once with null and the SDK is never called.
 */
package com.iqiyi.pui.login.mobile

import android.content.Context

import androidx.core.util.Pair

import com.cmic.sso.sdk.auth.AuthnHelper
import com.cmic.sso.sdk.auth.TokenListener
import com.iqiyi.passportsdk.PassportUtil
import com.iqiyi.passportsdk.utils.PassportLog
import com.iqiyi.psdk.base.utils.PBLog
import com.iqiyi.psdk.base.utils.PBUtils

import kotlin.jvm.JvmStatic

import org.json.JSONObject
import org.velreren.video.module.icommunication.Callback

object CmccHelper {
    private const val TAG: String = "CmccHelper---> "
    /**
     * Cached ID/key pair, shared by both entry points; reloaded whenever it is null or has an
     * empty part.
     */
    private var cmccAppidAndKey: Pair<String, String>? = null

    @JvmStatic
    fun prefetchMobile(context: Context?, callback: Callback<JSONObject>?) {

        val listener = TokenListener { jsonObject ->
            PBLog.d(TAG, "prefetchMobile result: $jsonObject")
            callbackFromPlugin(callback, jsonObject)
        }

        val appIdAndKey = getMobileLoginAppIdAdnKey()

        // A missing pair or an empty part ends the call here, and the caller gets onSuccess(null)
        // rather than onFail, so a null result is how this failure reaches it.
        if (PBUtils.isEmpty(appIdAndKey?.first) || PBUtils.isEmpty(appIdAndKey?.second)) {
            PassportLog.d(TAG, "final cmcc appId or appKey is empty ,so return failed")
            listener.onGetTokenComplete(null)
            return
        }

        AuthnHelper.getInstance(context).getPhoneInfo(appIdAndKey?.first, appIdAndKey?.second, listener)
    }

    @JvmStatic
    fun mobileAuthority(context: Context?, callback: Callback<JSONObject>?) {
        val currentTimeMillis = System.currentTimeMillis()

        val listener = TokenListener { jsonObject ->
            PBLog.d(TAG, "mobileAuthority result: $jsonObject")
            // Logs the milliseconds from the call to the SDK's reply; a start of 1000 and a reply
            // at 1420 log "420@mobileAuthority".
            PBLog.d(TAG, (System.currentTimeMillis() - currentTimeMillis).toString() + "@mobileAuthority")
            callbackFromPlugin(callback, jsonObject)
        }

        val appIdAndKey = getMobileLoginAppIdAdnKey()

        if (PBUtils.isEmpty(appIdAndKey?.first) || PBUtils.isEmpty(appIdAndKey?.second)) {
            listener.onGetTokenComplete(null)
            return
        }

        AuthnHelper.getInstance(context).loginAuth(appIdAndKey?.first, appIdAndKey?.second, listener)
    }

    /**
     * Every listener result, null included, goes to onSuccess; when the callback is null the
     * result is dropped.
     */
    private fun callbackFromPlugin(callback: Callback<JSONObject>?, json: JSONObject?) {
        if (callback != null) {
            callback.onSuccess(json)
        }
    }

    /**
     * Returns the cached pair when both parts are non-empty; otherwise it asks PassportUtil again,
     * so a key that becomes available later is picked up on the next call. The result can still be
     * null or hold an empty part.
     */
    private fun getMobileLoginAppIdAdnKey(): Pair<String, String>? {
        if (cmccAppidAndKey != null) {
            if (PBUtils.isEmpty(cmccAppidAndKey?.first) || PBUtils.isEmpty(cmccAppidAndKey?.second))
                cmccAppidAndKey = PassportUtil.getCmccLoginAppIdAdnKey()
        } else {
            cmccAppidAndKey = PassportUtil.getCmccLoginAppIdAdnKey()
        }
        return cmccAppidAndKey
    }
}
