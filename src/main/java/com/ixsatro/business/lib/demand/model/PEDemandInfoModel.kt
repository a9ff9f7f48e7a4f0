/*
 * Gathers the network requests for a demand detail screen. Article and list details are passed on
 * to a PEAlbumModel. Vote lists, related recommendations, tag video lists, and subscription state
 * and changes are built here. Each method builds its parameters from its arguments and, for
 * several requests, from PEBusinessLib.isAiqiyi and the passport API, then sends one GET or POST
 * through the shared HTTP API. Results reach the caller only through the supplied callback. The
 * class keeps no state beyond its album model, so the methods may be called in any order.
 */
package com.ixsatro.business.lib.demand.model

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.demand.entity.PEDemandInfoDetailEntity
import com.ixsatro.business.lib.demand.entity.PEDemandListDetailEntity
import com.ixsatro.business.lib.demand.entity.PEQueryTopicVoteListEntity
import com.ixsatro.business.lib.demand.entity.PESubscribeStateEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsRelatedRecEntity
import org.json.JSONObject
import java.util.HashMap

class PEDemandInfoModel {

    /**
     * Handles the two detail requests. It is created along with this model and has no fields of
     * its own.
     */
    private val albumModel = PEAlbumModel()

    fun reqArticleDetails(qpId: String?, cb: PEHttpCallback<PEDemandInfoDetailEntity>?) {
        albumModel.reqArticleDetails(qpId, cb)
    }

    fun reqListDetails(
        isSeries: Int,
        id: String?,
        cb: PEHttpCallback<PEDemandListDetailEntity>?
    ) {
        albumModel.reqNewsInfoDetails(isSeries, id, cb)
    }

    /**
     * 查询文章的投票列表信息
     */
    fun queryArticleTopicVoteListV1(
        id: String?,
        cb: PEHttpCallback<PEQueryTopicVoteListEntity>?
    ) {
        val url: String = PEUrlConstants.URL_QUERY_ARTICLE_TOPIC_VOTE_LIST
        PELogUtils.d("PENewsInfo", "queryArticleTopicVoteListV1: url $url")

        // The body goes out as a JSON object with the content type declared here. The tag video
        // request below posts JSON without this header.
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"

        val `object` = JSONObject()
        // A failure while filling the object is only printed. The request is still posted with
        // whatever fields were added before it.
        try {
            // The flag picks both the channel and the id key. True sends qipuid with channel "2";
            // false sends articleId with channel "1". With org.json, a null id leaves its key out
            // of the body.
            val channel = if (PEBusinessLib.isAiqiyi) "2" else "1"
            if (PEBusinessLib.isAiqiyi) {
                `object`.put("qipuid", id)
            } else {
                `object`.put("articleId", id)
            }
            `object`.put("channel", channel)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        PEBusinessLib.getHttpApi().post(
            url,
            headers, `object`,
            PEQueryTopicVoteListEntity::class.java, cb
        )
    }

    /**
     * 获取资讯相关推荐
     */
    fun requestRelatedRecommendations(
        qpId: String?,
        cb: PEHttpCallback<PENewsRelatedRecEntity>?
    ) {
        val params = mutableMapOf<String, String>()
        // A null qpId is sent as an empty vid rather than leaving the parameter out.
        params["vid"] = qpId ?: "" // 视频ID

        val url: String = PEUrlConstants.URL_QUERY_DETAIL_VIDEO_REC_LIST
        // The callback is wrapped so that cb may be null. Results are passed on with safe calls
        // and dropped when no callback was given.
        PEBusinessLib.getHttpApi().get(
            url,
            null,
            params.toMap(),
            PENewsRelatedRecEntity::class.java,
            object : PEHttpCallback<PENewsRelatedRecEntity> {
                override fun onSuccess(t: PENewsRelatedRecEntity) {
                    cb?.onSuccess(t)
                }

                override fun onError(error: PEHttpError?) {
                    cb?.onError(error)
                }

            }
        )
    }

    /**
     * 更多视频列表
     */
    fun requestTagVideoListByID(
        tagId: String?,
        tagName: String?,
        cb: PEHttpCallback<PENewsRelatedRecEntity>?
    ) {
        val url: String = PEUrlConstants.URL_QUERY_TAG_VIDEO_LIST_ID
        PELogUtils.d(
            "PENewsInfo",
            "queryTagVideoList: url=" + url + "  <tagId " + tagId + "  tagName " + tagName + ">"
        )

        val `object` = JSONObject()
        try {
            // Same channel rule as the vote list query: "2" when isAiqiyi is true, otherwise "1".
            // A null tagId or tagName leaves that key out of the JSON body.
            val channel = if (PEBusinessLib.isAiqiyi) "2" else "1"
            `object`.put("tagId", tagId)
            `object`.put("channel", channel)
            `object`.put("tagName", tagName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Headers are passed as null here, unlike the vote list post.
        PEBusinessLib.getHttpApi().post(
            url,
            null,
            `object`,
            PENewsRelatedRecEntity::class.java, cb
        )
    }

    /*
     * 请求当前订阅状态
     * */
    fun requestSubscribeState(cb: PEHttpCallback<PESubscribeStateEntity>?) {
        val params = mutableMapOf<String, String>()
        val url: String = PEUrlConstants.URL_QUERY_SUBSCRIBE_STATE
        // User and device ids are sent only when isAiqiyi is true; otherwise the query map stays
        // empty. A missing uid or device id is sent as an empty string.
        if (PEBusinessLib.isAiqiyi) {
            params["userId"] = PEBusinessLib.getPassportApi().getUid() ?: ""
            params["deviceId"] = PEBusinessLib.getPassportApi().getDeviceId() ?: ""
        }
        PEBusinessLib.getHttpApi().get(
            url,
            null,
            params.toMap(),
            PESubscribeStateEntity::class.java,
            object : PEHttpCallback<PESubscribeStateEntity> {
                override fun onSuccess(t: PESubscribeStateEntity) {
                    cb?.onSuccess(t)
                }

                override fun onError(error: PEHttpError?) {
                    cb?.onError(error)
                }

            }
        )
    }

    /*
    * 订阅接口
    * */
    fun requestSubscribe(
        seriesId: String,
        isSubscribe: Boolean,
        cb: PEHttpCallback<PESubscribeStateEntity>?
    ) {
        val params = mutableMapOf<String, String>()
        val url: String = PEUrlConstants.URL_QUERY_SUBSCRIBE
        params["seriesId"] = seriesId
        // True maps to subStatus "1" and false to "2", so the same call both subscribes and
        // unsubscribes.
        params["subStatus"] = if (isSubscribe) {
            "1"
        } else {
            "2"
        }
        // Identity parameters follow the same rule as requestSubscribeState.
        if (PEBusinessLib.isAiqiyi) {
            params["userId"] = PEBusinessLib.getPassportApi().getUid() ?: ""
            params["deviceId"] = PEBusinessLib.getPassportApi().getDeviceId() ?: ""
        }
        // The change is sent as a GET with query parameters. Its response is parsed as the same
        // state entity that requestSubscribeState uses.
        PEBusinessLib.getHttpApi().get(
            url,
            null,
            params.toMap(),
            PESubscribeStateEntity::class.java,
            object : PEHttpCallback<PESubscribeStateEntity> {
                override fun onSuccess(t: PESubscribeStateEntity) {
                    cb?.onSuccess(t)
                }

                override fun onError(error: PEHttpError?) {
                    cb?.onError(error)
                }

            }
        )
    }
}
