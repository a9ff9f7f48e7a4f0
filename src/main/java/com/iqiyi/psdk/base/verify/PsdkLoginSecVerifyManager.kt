package com.iqiyi.psdk.base.verify

import org.json.JSONObject

/**
 * The second verification a login is waiting for. The server answers a login with
 * [CODE_SECOND_VERIFY] (or [CODE_SECOND_VERIFY_INTERCEPT]) and the data of the verification;
 * the pages read it from here.
 */
object PsdkLoginSecVerifyManager {
    const val CODE_SECOND_VERIFY = "P00950"
    const val CODE_SECOND_VERIFY_INTERCEPT = "P00951"

    private var verifyBean: PsdkLoginSecondVerifyBean? = null
    /**
     * Set only through setVerifyTempData; parseData never touches it.
     */
    private var verifyTempBean: PsdkLoginSecondVerifyBean? = null

    fun isLoginVerifyCode(code: String?): Boolean =
        code == CODE_SECOND_VERIFY || code == CODE_SECOND_VERIFY_INTERCEPT

    /** Keeps the verification of a login answer that asks for one; other answers change nothing. */
    fun parseData(code: String?, data: JSONObject?) {
        // A verify code without data changes nothing either.
        if (!isLoginVerifyCode(code) || data == null) {
            return
        }
        val types = ArrayList<VerifyType>()
        val array = data.optJSONArray("verify_types")
        // No verify_types gives an empty list; entries that are no object are skipped.
        if (array != null) {
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                // A missing type reads as 0 and a missing label as an empty string.
                types.add(VerifyType(item.optInt("type"), item.optString("label")))
            }
        }
        // Replaces any earlier bean; missing texts read as empty strings.
        verifyBean = PsdkLoginSecondVerifyBean(
            data.optString("uid_enc"), data.optString("phone"), data.optInt("reason_type"), types
        ).withTexts(data.optString("uid"), data.optString("title"), data.optString("tips"), data.optString("third_login_tips"))
    }

    fun getVerifyBean(): PsdkLoginSecondVerifyBean? = verifyBean

    fun setVerifyData(bean: PsdkLoginSecondVerifyBean?) {
        verifyBean = bean
    }

    fun getVerifyTempBean(): PsdkLoginSecondVerifyBean? = verifyTempBean

    fun setVerifyTempData(bean: PsdkLoginSecondVerifyBean?) {
        verifyTempBean = bean
    }
}
