/*
 * Wraps two feedback HTTP calls on the shared PEBusinessLib HTTP API: a GET that fetches
 * pre-upload info and a POST that sends a JSON feedback body. Each call parses the response into
 * its entity class and passes the result or error to the caller's callback.
 */
package com.ixsatro.business.lib.feedback.model

import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.feedback.entity.PEFeedBackPreUploadEntity
import com.ixsatro.business.lib.feedback.entity.PEFeedBackUploadEntity
import org.json.JSONObject

class PEFeedbackModel {
    private val TAG = "yzj PEAiSearchActivity"

    //获取预上传信息
    fun getPreUploadInfo(preUrl: String, cb: PEHttpCallback<PEFeedBackPreUploadEntity>) {
        PEBusinessLib.getHttpApi().get(preUrl, null, LinkedHashMap<String, String>(), PEFeedBackPreUploadEntity::class.java, cb)
    }

    //上传反馈信息
    fun sendFeedback(url: String, jsonObject: JSONObject, cb: PEHttpCallback<PEFeedBackUploadEntity>) {
        PEBusinessLib.getHttpApi().postNew(url, null, jsonObject, PEFeedBackUploadEntity::class.java, cb)
    }
}
