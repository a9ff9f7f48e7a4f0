/*
 * Caches on-demand danmaku for one article by minute of playback, and fetches each minute at most
 * once until the cache is cleared. load looks up the minute and second of a play position, starts
 * a request for an unloaded minute, reports what it found through OnBarrageLoadedCallback, and
 * also preloads fifteen seconds ahead. A minute moves from UNLOADED to LOADING when requested,
 * then to LOADED from the reply or to EMPTY on error. setArticle and setIsSeries must be called
 * first: with no article id, or with isSeries other than 2, nothing is requested. sendBarrage
 * posts a new item and does not touch the cache.
 */
package com.ixsatro.businessui.lib.components.danmaku.entity

import android.text.TextUtils
import android.util.ArrayMap

import androidx.annotation.IntDef

import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.danmaku.lib.PEDanmakuItem

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * The callback gets lookup results from load and update notices after a non-preload reply; when it
 * is null, results are only cached.
 */
class PEDemandBarrageModel(
        private val mBerrageCb: OnBarrageLoadedCallback?
) {
    companion object {
        private const val TAG = "PEDemandBarrageModel"

        private val DEBUG: Boolean = true

        /**
         * These are millisecond units, and integer division by them turns positions into keys:
         * 125500 ms gives minute key "2" and second key "125".
         */
        const val MINUTE_MS = 60 * 1000
        const val PRELOAD_MS = 15 * 1000
        const val SECONDS_MS = 1000

        /**
         * This shared list is handed out for a second with no items inside a loaded minute, so
         * callers can tell it apart from null, which means the minute is not ready.
         */
        private val EMPTY_LIST: List<PEDanmakuItem> = ArrayList<PEDanmakuItem>(0)
    }

    /**
     * This is a source-retention IntDef: it only lets lint check assignments to stateType and adds
     * nothing at runtime.
     */
    @IntDef(value = [
            StateType.UNLOADED,
            StateType.LOADING,
            StateType.LOADED,
            StateType.EMPTY
    ])
    @Retention(AnnotationRetention.SOURCE)
    annotation class StateType {
        companion object {
            /**
             * 未加载
             */
            const val UNLOADED: Int = 0

            /**
             * 正在加载哦
             */
            const val LOADING: Int = 1

            /**
             * 加载完成
             */
            const val LOADED: Int = 2

            /**
             * 0 弹幕/空弹幕
             */
            const val EMPTY: Int = 3
        }
    }

    /**
     * This is the cache entry for one minute. A new entry starts at 0, which is UNLOADED, and has
     * no map. secondsBarrageMap is keyed by the absolute second of the position, not by the second
     * within the minute.
     */
    class BarrageState {
        @StateType
        var stateType = 0
        var secondsBarrageMap: ArrayMap<String, List<PEDanmakuItem>>? = null
    }

    interface OnBarrageLoadedCallback {
        /** 回调指定秒的弹幕 */
        fun onBarrageLoaded(timeStamp: Long, barrageList: List<PEDanmakuItem>?)

        /** 更新指定时间戳的弹幕 */
        fun onBarrageUpdate(timeStamp: Long)
    }


    /**
     * Maps each minute key to its state. Keys written by onSuccess come from the reply, so they
     * must be the same decimal minute strings that getMinuteBarrageState builds for lookups to
     * hit.
     */
    private val mBerrageCache: ArrayMap<String, BarrageState> = ArrayMap()

    private var mArticleid: String? = null
    private var isSeries = 0

    /**
     * Holds only the callback of the latest request; each loadBerrage call replaces it.
     */
    private var mInnerCb: PEHttpCallback<PEDanmuEntity>? = null


    /**
     * Switching to a different id drops every cached minute, but isSeries keeps its value and must
     * be set separately.
     */
    fun setArticle(article: String) {
        if (mArticleid == article) {
            //相同文章id，将不会清除弹幕缓存
            return
        }
        mBerrageCache.clear()
        mArticleid = article
    }

    fun setIsSeries(isSeries: Int) {
        this.isSeries = isSeries
    }

    fun getArticleId(): String? {
        return mArticleid
    }

    /**
     * 加载指定时间戳的弹幕
     */
    fun load(timestap: Long) {
        // The second call targets 15 s ahead: 50000 becomes 65000, which lies in minute 1, so the
        // next minute is requested early. If that minute is already cached, the call returns with
        // no callback; otherwise the listener also gets a null list for the later time.
        load(timestap, false)
        load(timestap + PRELOAD_MS, true)
    }

    fun load(timestap: Long, isPreload: Boolean) {
        if (TextUtils.isEmpty(mArticleid) || timestap < 0) {
            if (DEBUG) {
                log("load cancle aritcleID=${this.mArticleid}, time=$timestap, preload = $isPreload")
            }
            return
        }
        var barrageList: List<PEDanmakuItem>? = null
        val barrageState = getMinuteBarrageState(timestap)
        // An unloaded minute only starts a request, and the listener then gets null for this time.
        // A LOADING or EMPTY minute, or a LOADED one without a map, also yields null.
        if (barrageState == null || barrageState.stateType == StateType.UNLOADED) {
            //未加载，唤醒异步加载弹幕，但是不返回弹幕列表
            loadBerrage(timestap, isPreload)
        } else {
            if (isPreload) {
                //预加载的时候不返回弹幕
                return
            }
            val secondsBarrageMap = barrageState.secondsBarrageMap
            if (secondsBarrageMap != null) {
                // Within a loaded map, a missing second gives EMPTY_LIST rather than null.
                val secondsTag = (timestap / SECONDS_MS).toString()
                barrageList = secondsBarrageMap[secondsTag] ?: EMPTY_LIST
            }
        }
        if (DEBUG) {
            val minuteTag = timestap / MINUTE_MS
            val s = (timestap / SECONDS_MS).toString()
            PELogUtils.d(TAG, "find-key:$minuteTag-$s, barrageState=${barrageState?.stateType ?: "null"}, list=${barrageList?.size ?: 0}")
        }
        mBerrageCb?.onBarrageLoaded(timestap, barrageList)
    }

    /**
     * 获取分钟级别的弹幕缓存
     * @return 分钟级别的数据结构, 可能为空
     */
    private fun getMinuteBarrageState(timePositionMs: Long): BarrageState? {
        if (timePositionMs < 0) {
            if (DEBUG) {
                log("getMinuteBarrage failure ${this.mArticleid}, time=$timePositionMs")
            }
            return null
        }
        val minuteTag = (timePositionMs / MINUTE_MS).toString()
        return mBerrageCache[minuteTag]
    }

    /**
     * Unlike load, this never starts a request, and it returns null both when the minute is not
     * cached and when the second has no entry.
     */
    fun getBarrage(timeMS: Long): List<PEDanmakuItem>? {
        if (timeMS < 0) {
            if (DEBUG) {
                log("getBarrage failure ${this.mArticleid}, time=$timeMS")
            }
            return null
        }
        val s = (timeMS / SECONDS_MS).toString()
        val barrageState = getMinuteBarrageState(timeMS)
        val list = barrageState?.secondsBarrageMap?.get(s)
        if (DEBUG) {
            val minuteTag = timeMS / MINUTE_MS
            PELogUtils.d(TAG, "find-key:$minuteTag-$s, barrageState=${barrageState?.stateType ?: "null"}, list=${list?.size ?: 0}")
        }
        return list
    }

    fun setPlayPosition(position: Long) {
    }

    private fun log(message: String) {
        PELogUtils.d(TAG, message)
    }

    /**
     * After reset, load returns early until setArticle is called again, and loadBerrage skips
     * until setIsSeries(2) is called.
     */
    fun reset() {
        mBerrageCache.clear()
        this.mArticleid = null
        isSeries = 0
    }

    private fun loadBerrage(timestap: Long, isPreload: Boolean) {
        if (timestap < 0) {
            return
        }
        // Only an isSeries of 2 continues. Otherwise no entry is created, so every later load for
        // this minute comes back here.
        if (isSeries != 2) {
            // 不是电视剧，直接返回
            if (DEBUG) {
                PELogUtils.d(TAG, "loadBerrage skip: not series, isSeries=$isSeries")
            }
            return
        }
        val minuteTag = (timestap / MINUTE_MS).toString()
        var barrageState = mBerrageCache[minuteTag]
        if (barrageState == null) {
            barrageState = BarrageState()
            mBerrageCache[minuteTag] = barrageState
            if (DEBUG) {
                PELogUtils.d(TAG, "loadBerrage new-minute= $minuteTag")
            }
        } else if (barrageState.stateType == StateType.LOADING || barrageState.stateType == StateType.LOADED || barrageState.stateType == StateType.EMPTY) {
            if (DEBUG) {
                PELogUtils.d(TAG, "loadBerrage ignore with state=${barrageState!!.stateType}")
            }
            return
        }
        if (DEBUG) {
            PELogUtils.d(TAG, "loadBerrage minute=$minuteTag")
        }
        // Marking the minute LOADING before the request goes out is what the check above relies
        // on.
        barrageState.stateType = StateType.LOADING
        // The format string takes the article id and then the minute key, in that order.
        val url = String.format(PEUrlConstants.URL_BARRAGE, mArticleid, minuteTag)
        mInnerCb = object : PEHttpCallback<PEDanmuEntity> {
            // The id is captured at request time, so both handlers drop replies for an article
            // that has since been switched away from.
            var articleId: String? = mArticleid
            override fun onSuccess(peDanmuEntity: PEDanmuEntity) {
                val sameArticle = articleId == mArticleid
                if (DEBUG) {
                    PELogUtils.d(TAG, "loadBerrage-onSuccess minute=$minuteTag, aritcleId=$mArticleid, sameArticle=$sameArticle")
                }
                if (!sameArticle) {
                    return
                }
                val retData = peDanmuEntity.retData
                if (peDanmuEntity.isOK() && retData != null) {
                    // Every minute in the reply is marked LOADED, which can include minutes other
                    // than the one requested; only minutes present in the reply change state.
                    for (entry in retData.entries) {
                        if (entry == null) {
                            continue
                        }
                        var barrageState = mBerrageCache[entry.key]
                        if (barrageState == null) {
                            barrageState = BarrageState()
                            mBerrageCache[entry.key] = barrageState
                        }
                        barrageState!!.stateType = StateType.LOADED
                        // A null value still counts as LOADED, so load returns null for that
                        // minute and never fetches it again.
                        barrageState!!.secondsBarrageMap = entry.value
                        if (DEBUG) {
                            if (barrageState!!.secondsBarrageMap == null) {
                                PELogUtils.d(TAG, "loadBerrage-onSuccess key=$minuteTag empty")
                                continue
                            }
                            for (entry1 in barrageState!!.secondsBarrageMap!!.entries) {
                                if (entry1 == null) {
                                    continue
                                }
                                PELogUtils.d(TAG, "loadedBerrage key=" + entry.key + "-" + entry1.key + ", size=" + (if (entry1.value == null) "null" else entry1.value!!.size))
                            }
                        }
                    }
                }
                // The update is sent with the original position even when the reply was not OK or
                // carried no data.
                if (!isPreload) {
                    // 更新进度
                    mBerrageCb?.onBarrageUpdate(timestap)
                }
            }

            override fun onError(error: PEHttpError?) {
                val sameArticle = articleId == mArticleid
                if (DEBUG) {
                    PELogUtils.d(TAG, "loadBerrage-onError minute=$minuteTag, aritcleId=$mArticleid, sameArticle=$sameArticle")
                }
                if (!sameArticle) {
                    return
                }
                // The entry is recreated when the cache was emptied after the request went out,
                // for example by reset followed by setArticle with the same id. Marking it EMPTY
                // stops further requests for this minute.
                var barrageState = mBerrageCache[minuteTag]
                if (barrageState == null) {
                    barrageState = BarrageState()
                    mBerrageCache[minuteTag] = barrageState
                }
                barrageState!!.stateType = StateType.EMPTY
            }
        }
        PEBusinessLib.getHttpApi().get(url, null, null, PEDanmuEntity::class.java, mInnerCb)
    }

    fun sendBarrage(@PEDanmakuItem.DanmuPosTypeImpl type: String?,
                    articleId: String?,
                    content: String?,
                    avatarUrl: String?,
                    timeLine: String?,
                    cb: PEHttpCallback<PEDanmuSendResultEntity>?) {
        // "articleId", "station", "userId", "content", "timeLine", "avatarUrl"
        val station = if (PEBusinessLib.isAiqiyi()) "2" else "1"
        val sendUrl = PEUrlConstants.URL_BARRAGE_SEND
        val header: MutableMap<String, String> = HashMap()
        header["Content-Type"] = "application/json"
        val jsonObject = JSONObject()
        // If a put throws, the error is only printed, and the request still goes out with the
        // fields added so far.
        try {
            jsonObject.put("articleId", articleId)
            jsonObject.put("station", station)
            jsonObject.put("userId", PEBusinessLib.getPassportApi().getUid())
            jsonObject.put("content", content)
            jsonObject.put("timeLine", timeLine)
            jsonObject.put("avatarUrl", avatarUrl)
            // type is left out of the body when it is null or empty.
            if (!TextUtils.isEmpty(type)) {
                jsonObject.put("type", type)
            }
        } catch (e: JSONException) {
            PEExceptionUtils.printStackTrace(e)
        }
        // The reply goes straight to cb without touching the cache; a null cb discards it.
        PEBusinessLib.getHttpApi().postNew(sendUrl, header, jsonObject, PEDanmuSendResultEntity::class.java, object : PEHttpCallback<PEDanmuSendResultEntity> {
            override fun onSuccess(peDanmuEntity: PEDanmuSendResultEntity) {
                cb?.onSuccess(peDanmuEntity)
            }

            override fun onError(error: PEHttpError?) {
                cb?.onError(error)
            }
        })
    }
}
