/*
 * Implements the topic calls by building a JSONObject body and passing it, together with the
 * entity class to parse into, to PEBusinessLib.getHttpApi().postNew. Nothing is returned, and
 * results reach only the callback. The list and detail requests send channel "2" when isAiqiyi()
 * is true and "1" otherwise, while the vote request always sends "1". The detail and vote requests
 * add the current user id. The list and vote requests set a JSON Content-Type and device-type "1"
 * headers.
 */
package com.ixsatro.business.lib.comment.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.passport.PEPassportApi
import com.ixsatro.business.lib.comment.entity.PEVoteDetailEntity
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.demand.entity.PEQueryTopicVoteListEntity
import org.json.JSONObject

class IPETopicModelImpl : IPETopicModel {

    override fun queryArticleTopicVoteListV1(articleId: String?, qpid: String?, cb: PEHttpCallback<PEQueryTopicVoteListEntity>?) {
        val url = PEUrlConstants.URL_QUERY_ARTICLE_TOPIC_VOTE_LIST

        PELogUtils.d("PENewsInfo", "queryArticleTopicVoteListV1: url $url")

        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json"
        headers["device-type"] = "1"
        val json = JSONObject()
        // JSONObject.put can throw. The catch only prints the stack trace, and the request is
        // still posted with whatever keys were set before the failure.
        try {
            var channel = "1"
            if (PEBusinessLib.isAiqiyi()) {
                channel = "2"
            }
            json.put("articleId", articleId)
            json.put("qipuid", qpid)
            json.put("channel", channel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // cb may be null and is handed to postNew unchanged.
        PEBusinessLib.getHttpApi().postNew(url, headers, json, PEQueryTopicVoteListEntity::class.java, cb)
    }

    override fun queryVoteDetailRequest(articleId: String?, qpid: String?, callback: PEHttpCallback<PEVoteDetailEntity>?) {
        val url = PEUrlConstants.URL_QUERY_VOTE_DETAIL
        PELogUtils.d("PENewsInfo", "queryArticleTopicVoteListV1: url $url")

        val json = JSONObject()
        try {
            var channel = "1"
            if (PEBusinessLib.isAiqiyi()) {
                channel = "2"
            }
            // The user id comes from the passport API instance here, whereas voteRequest reads
            // PEPassportApi.getUid() directly.
            val userId = PEBusinessLib.getPassportApi().getUid()
            json.put("articleId", articleId)
            json.put("qipuid", qpid)
            json.put("userId", userId)
            json.put("channel", channel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Headers are null here, unlike the other two calls, which set a JSON content type and
        // device-type.
        PEBusinessLib.getHttpApi().postNew(url, null, json, PEVoteDetailEntity::class.java, callback)
    }

    override fun voteRequest(articleId: String?, voteItemId: String?, callback: PEHttpCallback<PEVoteDetailEntity>?) {
        val url = PEUrlConstants.URL_QUERY_FOCUS_VOTE
        PELogUtils.d("PENewsInfo", "queryArticleTopicVoteListV1: url $url")

        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json"
        headers["device-type"] = "1"
        val json = JSONObject()
        try {
            val channel = "1"
            PEBusinessLib.isAiqiyi()

            json.put("articleId", articleId)
            json.put("voteItemId", voteItemId)
            json.put("channel", channel)
            // The id is read when the body is built, so the vote is tied to whichever user is
            // signed in at call time.
            json.put("userId", PEPassportApi.getUid())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PEBusinessLib.getHttpApi().postNew(url, headers, json, PEVoteDetailEntity::class.java, callback)
    }
}
