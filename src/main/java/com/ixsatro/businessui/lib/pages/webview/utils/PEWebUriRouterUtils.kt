/*
 * Routes a uri taken from a web page's JSON params either to the app router or to a jump-action
 * callback. uriProcess reads params["uri"]. A uri containing func_name= is parsed by parseFuncUri
 * and handed to funcCallBack together with the original params. Any other uri, including one with
 * page_key=, is rewritten by PEBizUtils.replaceUri with the page, fromType and isCutLeague values
 * and opened through the router API.
 */
package com.ixsatro.businessui.lib.pages.webview.utils

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.gson.JsonObject
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.base.lib.utils.PETypeConversionUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEFuncUriResult
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic

object PEWebUriRouterUtils {
    
    /**
     * Short form that passes empty strings for page, fromType and isCutLeague.
     */
    @JvmStatic
    fun uriProcess(mContext: Context, params: JsonObject?, jumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack?) {
        uriProcess(mContext, params, jumpActionCallBack, "", "", "")
    }

    @JvmStatic
    fun uriProcess(mContext: Context, params: JsonObject?, jumpActionCallBack: PECommonWebViewListener.IPEJsJumpActionCallBack?, page: String, fromType: String, isCutLeague: String) {
        // Null params, or a missing or empty uri, end the call with no routing and no callback.
        params?: return
        val uri = PETypeConversionUtils.getString(params, "uri")
        if (TextUtils.isEmpty(uri)) {
            return
        }
        // page_key= is tested first, so a uri holding both page_key= and func_name= goes to the
        // router.
        if (uri.contains("page_key=")) {
            PEBusinessLib.isAiqiyi()
            val mUri = PEBizUtils.replaceUri(uri, "", page, fromType, isCutLeague)
            PEBusinessLib.getRouterApi().jumpToWithUri(mContext, mUri)
        } else if (uri.contains("func_name=")) {
            // When parsing yields null, the call returns without invoking the callback and without
            // sending the uri to the router.
            val uriResult = parseFuncUri(uri)?: return
            jumpActionCallBack?.funcCallBack(uriResult, params)
        } else {
            val mUri = PEBizUtils.replaceUri(uri, "", page, fromType, isCutLeague)
            PEBusinessLib.getRouterApi().jumpToWithUri(mContext, mUri)
        }
    }

    /**
     * 解析功能URI
     */
    private fun parseFuncUri(uriString: String?): PEFuncUriResult? {
        if (PEStringUtils.isEmpty(uriString)) {
            return null
        }
        return try {
            val uri = Uri.parse(uriString)

            val scheme = uri.scheme
            if ("xytynew" != scheme && "iqytynew" != scheme) {
                return null
            }
            val authority = uri.authority
            if ("func" != authority) {
                return null
            }
            // LinkedHashMap keeps the query parameters in their order in the uri.
            val params: MutableMap<String, String> = LinkedHashMap()
            val queryParameterNames = uri.queryParameterNames
            if (queryParameterNames != null) {
                for (key in queryParameterNames) {
                    val value = uri.getQueryParameter(key)
                    if (!PEStringUtils.isEmpty(value)) {
                        params[key] = value!!
                    }
                }
            }
            PEFuncUriResult(scheme, authority, params["func_name"], params)
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
            null
        }
    }

    /**
     * 功能URI解析结果
     */
    data class FuncUriResult(
        val scheme: String?,
        val authority: String?,
        val funcName: String?,
        val params: Map<String, String>
    )

}
