/*
 * Posts an article id and qipuid as JSON to fetch topic votes, copies the reply into one reused
 * PEQueryTopicVoteListBean and passes it to the constructor callback. requestTopicVoteList must
 * run first, because onTopicVoteLoaded is what sets mPlayerTopicCache to topList, and get()
 * filters that list by popTime. A failed request and reset() clear the same fields. Pop counts
 * live in a companion map that every instance shares, keyed by qipuid followed by focusId.
 */
package com.ixsatro.business.lib.demand.repository

import android.text.TextUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.demand.entity.PEQueryTopicVoteListBean
import com.ixsatro.business.lib.demand.entity.PEQueryTopicVoteListEntity
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry
import org.json.JSONObject

class PETopicVoteRepository(private val mCb: PEHttpCallback<PEQueryTopicVoteListEntity>?) {

    companion object {
        /**
         * Shared by every repository instance and never cleared by reset(), so stored counts
         * outlive a change of article.
         */
        private val sGlobleTimesCache = HashMap<String, Int>()
    }

    // 请求到的数据缓存
    private val mTopicVoteInfo = PEQueryTopicVoteListBean()//投票结果
    /**
     * Refers to the same list as mTopicVoteInfo.topList, and stays null until a load with non-null
     * data.
     */
    private var mPlayerTopicCache: List<PETopicVoteEntry?>? = null//投票时间节点
    /**
     * One list reused by every get() call, which clears it first, so a list returned earlier
     * changes on the next call.
     */
    private val mHitTopicCache: MutableList<PETopicVoteEntry?> = ArrayList()

    fun requestTopicVoteList(articleId: String?, qipuid: String?) {
        val url = PEUrlConstants.URL_QUERY_ARTICLE_TOPIC_VOTE_LIST
        PELogUtils.d("PENewsInfo", "requestTopicVoteList: url=$url, articleId=$articleId, qipuid=$qipuid")

        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        val params = JSONObject()
        try {
            // Sends "2" when isAiqiyi() is true, otherwise "1".
            params.put("channel", if (PEBusinessLib.isAiqiyi()) "2" else "1")
            params.put("qipuid", qipuid)
            params.put("articleId", articleId)
        } catch (e: Exception) {
            PELogUtils.e("PENewsInfo", "requestTopicVoteList params error = $e")
        }

        // On success resData, which may be null, goes to onTopicVoteLoaded; on error the cached
        // fields are cleared and the error is forwarded.
        PEBusinessLib.getHttpApi().post(url, headers, params, PEQueryTopicVoteListEntity::class.java, object : PEHttpCallback<PEQueryTopicVoteListEntity> {
            override fun onSuccess(entity: PEQueryTopicVoteListEntity) {
                val topicVoteInfoBean = entity.resData
                onTopicVoteLoaded(topicVoteInfoBean)
            }

            override fun onError(error: PEHttpError?) {
                PELogUtils.e("PENewsInfo", "requestTopicVoteList onError: $error")
                mTopicVoteInfo.topList = null
                mTopicVoteInfo.bottomList = null
                mTopicVoteInfo.articleCmtCnt = null
                mTopicVoteInfo.topicVoteCmtCnt = null
                mTopicVoteInfo.dmCnt = null
                mPlayerTopicCache = null
                PEQueryTopicVoteListEntity().resData = null
                mCb?.onError(error)
            }
        })
    }

    fun getTopicVoteInfo(): PEQueryTopicVoteListBean {
        return mTopicVoteInfo
    }

    /**
     * Returns every cached entry whose popTime equals time exactly, so two entries with popTime
     * "30" are both returned for "30". The result is an empty list, not null, when nothing is
     * cached, the cache is empty or time is empty.
     */
    fun get(time: String?): List<PETopicVoteEntry?>? {
        mHitTopicCache.clear()
        //同一个视频的投票时间节点可能有多个
        if (mPlayerTopicCache != null) {
            if (!mPlayerTopicCache!!.isEmpty() && !PEStringUtils.isEmpty(time)) {
                for (data in mPlayerTopicCache!!) {
                    if (data != null && TextUtils.equals(data.popTime, time)) {
                        mHitTopicCache.add(data)
                    }
                }
            }
        }
        return mHitTopicCache
    }

    /**
     * Null data clears every field, yet mCb still gets onSuccess with the emptied bean, so callers
     * must check topList themselves. The same bean instance is delivered on every call.
     */
    private fun onTopicVoteLoaded(subTopicVoteData: PEQueryTopicVoteListBean?) {
        if (subTopicVoteData != null) {
            mTopicVoteInfo.topList = subTopicVoteData.topList
            mTopicVoteInfo.bottomList = subTopicVoteData.bottomList
            mTopicVoteInfo.articleCmtCnt = subTopicVoteData.articleCmtCnt
            mTopicVoteInfo.topicVoteCmtCnt = subTopicVoteData.topicVoteCmtCnt
            mTopicVoteInfo.dmCnt = subTopicVoteData.dmCnt
            mPlayerTopicCache = mTopicVoteInfo.topList
        } else {
            mTopicVoteInfo.topList = null
            mTopicVoteInfo.bottomList = null
            mTopicVoteInfo.articleCmtCnt = null
            mTopicVoteInfo.topicVoteCmtCnt = null
            mTopicVoteInfo.dmCnt = null
            mPlayerTopicCache = null
        }

        val entity = PEQueryTopicVoteListEntity()
        entity.resData = mTopicVoteInfo
        mCb?.onSuccess(entity)
    }

    /**
     * Returns -1 for a null entry and 0 for a key that was never set.
     */
    fun getEnablePopTimes(data: PETopicVoteEntry?): Int {
        if (data == null) {
            return -1
        }
        // A null part counts as empty and the two parts are joined directly, so qipuid "12" with
        // focusId "3" gives key "123".
        val key = (data.qipuid ?: "") + (data.focusId ?: "")
        return sGlobleTimesCache.get(key) ?: 0
    }

    fun setEnablePopTimes(data: PETopicVoteEntry?, times: Int) {
        if (data == null) {
            return
        }
        val key = (data.qipuid ?: "") + (data.focusId ?: "")
        sGlobleTimesCache[key] = times
    }

    /**
     * Clears only this instance's data; sGlobleTimesCache keeps its counts.
     */
    fun reset() {
        mTopicVoteInfo.topList = null
        mTopicVoteInfo.bottomList = null
        mTopicVoteInfo.articleCmtCnt = null
        mTopicVoteInfo.topicVoteCmtCnt = null
        mTopicVoteInfo.dmCnt = null
        mPlayerTopicCache = null
        mHitTopicCache.clear()
    }
}
