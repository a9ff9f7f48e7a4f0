/*
 * Wraps one response or an array of responses, with each field read from JSON as a string; a parse
 * failure leaves the fields empty instead of throwing. Array input fills an internal list that
 * resultArray and firstResult expose, and toString returns the raw JSON text kept when the object
 * is built.
 */
package com.ixsatro.business.lib.chat.api

import com.ixsatro.base.lib.utils.PEExceptionUtils
import org.json.JSONArray
import org.json.JSONObject

class PEHttpResult {
    private var jsonRes = ""
    var code = ""
    var data = ""
    var error = ""
    var msg = ""
    var version = ""
    private val list = ArrayList<PEHttpResult>()
    var subCode: String? = null
    var isArray = false

    constructor(json: String) {
        jsonRes = json
        var jsonObject: JSONObject? = null
        try {
            // A malformed string is only logged, and jsonRes still holds the raw text, so toString
            // returns that text even when every field stays empty.
            jsonObject = JSONObject(json)
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
        if (null != jsonObject) {
            code = jsonObject.optString("code")
            data = jsonObject.optString("data")
            error = jsonObject.optString("error")
            msg = jsonObject.optString("msg")
            version = jsonObject.optString("version")
        }
    }

    constructor(code: String, msg: String) {
        this.code = code
        this.msg = msg
    }

    constructor(code: String, subCode: String?, msg: String) {
        this.code = code
        this.subCode = subCode
        this.msg = msg
    }

    /**
     * Null input returns early, which leaves isArray false and the list empty.
     */
    constructor(jarr: JSONArray?) {
        if (null == jarr) {
            return
        }
        isArray = true
        jsonRes = jarr.toString()
        for (i in 0 until jarr.length()) {
            val jsonObject = jarr.optJSONObject(i)
            val code = jsonObject.optString("code")
            val data = jsonObject.optString("data")
            val error = jsonObject.optString("error")
            val msg = jsonObject.optString("msg")
            // Each element becomes a child result, and its version and subCode are not read.
            val result = PEHttpResult(code, msg)
            result.data = data
            result.error = error
            list.add(result)
        }
    }

    constructor(jobj: JSONObject?) {
        if (null != jobj) {
            jsonRes = jobj.toString()
            code = jobj.optString("code")
            data = jobj.optString("data")
            error = jobj.optString("error")
            msg = jobj.optString("msg")
            version = jobj.optString("version")
        }
    }

    val resultArray: List<PEHttpResult>
        get() = list

    val firstResult: PEHttpResult
        get() = if (list.size > 0) {
            list[0]
        } else PEHttpResult("-1", "")

    fun getDetailPrintInfo(): String {
        return "[code] = " + this.code + " [data] = " + this.data + " [error] = " + this.error
    }

    fun isSuccess(): Boolean {
        // Success needs an exact match on this code; a missing code reads as "" and fails.
        return "A00000" == code
    }

    override fun toString(): String {
        return jsonRes
    }
}
