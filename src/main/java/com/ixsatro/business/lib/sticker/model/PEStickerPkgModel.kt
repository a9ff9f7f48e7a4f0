/*
 * Looks up, caches and filters sticker-package data for a match, keeping two datasets in memory:
 * the match sticker config (league ID to sticker packages) and a map from sticker ID to sticker
 * info. Each dataset can be fetched over HTTP, which also writes it as JSON under the cache path,
 * or both can be read back together from those JSON files on an IO coroutine. Each dataset tracks
 * its progress in its own PEStickerLoadedState field. isLoadSucceed and isLoadFailed combine the
 * two states. setCachePath must run before any request or cache load, and both datasets must be
 * loaded before matchingStickerPackage or matchingSysStickerPackage can resolve sticker IDs to
 * sticker info.
 */
package com.ixsatro.business.lib.sticker.model

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixsatro.base.lib.utils.PEFileUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.api.net.PEHttpRequesterApi
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.sticker.PEStickerLoadedState
import com.ixsatro.business.lib.sticker.entity.PEMatchStickerEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgWrapper
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PEStickerPkgModel : IPEStickerContract.IStickerPkgModel {

    /**
     * Directory that holds MatchEmoticon.json and AllEmoticon.json; it is read by
     * loadStickerPkgLocalCache, written after each successful request and checked by isCacheValid.
     */
    private var stickerCachePath: String? = null
    set(value) { field = value }

    override fun setCachePath(stickerCachePath: String) {
        this.stickerCachePath = stickerCachePath
    }

    /**
     * State of the match config dataset; while it is LOADING, requestMatchStickerConfigs returns
     * at once, and loadStickerPkgLocalCache also does nothing.
     */
    private var mConfigLoadState = PEStickerLoadedState.LOAD_INIT
    val configLoadState: PEStickerLoadedState
    get() = mConfigLoadState

    private var mStickerLoadState = PEStickerLoadedState.LOAD_INIT
    val emoticonLoadState: PEStickerLoadedState
    get() = mStickerLoadState

    private var mMatchSticker: PEMatchStickerEntity.MatchSticker? = null
    /**
     * Keyed by sticker ID; adapterSticker resolves the ID strings of a package through this map,
     * so packages resolve to nothing until it is loaded.
     */
    private var mStickerPkgMap: Map<String, PEStickerInfoEntity.StickerInfo>? = null

    /**
     * Bound to the main looper, so observers called through notifyOnUIThread run on the UI thread
     * even though the cache load runs on Dispatchers.IO.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    val matchSticker: PEMatchStickerEntity.MatchSticker?
    get() = mMatchSticker

    /**
     * Fetches the match config, keeps its resData in mMatchSticker and caches the whole response
     * entity to MatchEmoticon.json before calling back.
     */
    override fun requestMatchStickerConfigs(callBack: PEHttpCallback<PEMatchStickerEntity.MatchSticker?>?) {
        // A second call made while a request is in flight is dropped without calling its callback.
        if (mConfigLoadState == PEStickerLoadedState.LOADING) return
        mConfigLoadState = PEStickerLoadedState.LOADING
        PEHttpRequesterApi.get(PEUrlConstants.MATCH_EMOTION, null, null, PEMatchStickerEntity::class.java, object : PEHttpCallback<PEMatchStickerEntity> {
            override fun onSuccess(t: PEMatchStickerEntity) {
                if (checkMatchStickerEntityValidate(t)) {
                    mMatchSticker = t.resData
                    // stickerCachePath must already be set through setCachePath; the !! throws if
                    // it is still null.
                    val cacheState = PEFileUtils.writeObjectToFile(t, stickerCachePath!!, "MatchEmoticon.json")
                    // The state follows the cache write, not the network result: if the write
                    // returns false, the state becomes LOAD_FAILED while the callback below still
                    // receives the fetched data.
                    mConfigLoadState = if (cacheState) PEStickerLoadedState.LOAD_SUCCESS else PEStickerLoadedState.LOAD_FAILED
                    callBack?.onSuccess(mMatchSticker)
                    PELogUtils.e("Sticker_BIZ", "requestMatchEmotionConfigs: success cache state ${cacheState}")
                } else {
                    PELogUtils.e("Sticker_BIZ", "requestMatchEmotionConfigs: ${t.resMessage}")
                    mConfigLoadState = PEStickerLoadedState.LOAD_FAILED
                    // An invalid entity is reported as an error with code "-1", so callers handle
                    // it the same way as a network failure.
                    callBack?.onError(PEHttpError("-1", "PEMatchStickerEntity Data is Null", null, null))
                }
            }

            override fun onError(error: PEHttpError?) {
                mConfigLoadState = PEStickerLoadedState.LOAD_FAILED
                PELogUtils.e("Sticker_BIZ", "requestMatchEmotionConfigs: ${error}")
                callBack?.onError(error)
            }
        })
    }

    // 检查PEMatchStickerEntity对象是否不为空且状态正常
    private fun checkMatchStickerEntityValidate(matchEmoticonEntity: PEMatchStickerEntity?): Boolean {
        return matchEmoticonEntity != null && matchEmoticonEntity.isOK()
    }

    /**
     * Same flow as requestMatchStickerConfigs, but for the sticker-ID-to-info map, which it caches
     * to AllEmoticon.json and tracks in mStickerLoadState.
     */
    override fun requestStickerAll(callBack: PEHttpCallback<Map<String, PEStickerInfoEntity.StickerInfo>?>?) {
        if (mStickerLoadState == PEStickerLoadedState.LOADING) return
        mStickerLoadState = PEStickerLoadedState.LOADING
        PEHttpRequesterApi.get(PEUrlConstants.EMOTION_ALL, null, null, PEStickerInfoEntity::class.java, object : PEHttpCallback<PEStickerInfoEntity> {
            override fun onSuccess(t: PEStickerInfoEntity) {
                if (checkStickerInfoEntityValidate(t)) {
                    mStickerPkgMap = t.resData
                    val writeFileState = PEFileUtils.writeObjectToFile(t, stickerCachePath!!, "AllEmoticon.json")
                    mStickerLoadState = if (writeFileState) PEStickerLoadedState.LOAD_SUCCESS else PEStickerLoadedState.LOAD_FAILED
                    callBack?.onSuccess(mStickerPkgMap)
                    PELogUtils.e("Sticker_BIZ", "requestEmotionAll: success cache state ${writeFileState}")
                } else {
                    PELogUtils.e("Sticker_BIZ", "requestEmotionAll: ${t.resMessage}")
                    mStickerLoadState = PEStickerLoadedState.LOAD_FAILED
                    callBack?.onError(PEHttpError("-1", "All data of Emotion is Null", null, null))
                }
            }

            override fun onError(error: PEHttpError?) {
                mStickerLoadState = PEStickerLoadedState.LOAD_FAILED
                PELogUtils.e("Sticker_BIZ", "requestEmotionAll: ${error}")
                callBack?.onError(error)
            }
        })
    }

    // 检查PEStickerInfoEntity对象的[resData]是否有值
    private fun checkStickerInfoEntityValidate(emoticonEntityList: PEStickerInfoEntity?): Boolean {
        // Stricter than the match config check: the response must be OK and must also carry a
        // non-empty resData map.
        return emoticonEntityList != null && !emoticonEntityList.resData.isEmpty() && emoticonEntityList.isOK()
    }

    // 直接从本地加载缓存过的配置数据
    fun loadStickerPkgLocalCache(observer: IPEStickerContract.IPEStickerPkgDataChangedObserver?) {
        // Returns without notifying if either network request is still LOADING, so the cache load
        // never runs alongside a request.
        if (observer == null) return
        if (mConfigLoadState == PEStickerLoadedState.LOADING
            || mStickerLoadState == PEStickerLoadedState.LOADING) return
        // Throws on the caller's thread, before any coroutine starts, when setCachePath was not
        // called or was given an empty path.
        if (PEStringUtils.isEmpty(stickerCachePath)) { throw NullPointerException("cache path is null") }
        // Both states are set to LOADING inside the coroutine, so a request started between this
        // launch and the coroutine's first step is not yet blocked by the guard.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                mConfigLoadState = PEStickerLoadedState.LOADING
                mStickerLoadState = PEStickerLoadedState.LOADING
                val matchJsonStr = PEFileUtils.readFileToStr(stickerCachePath, "MatchEmoticon.json")
                val stickerJsonStr = PEFileUtils.readFileToStr(stickerCachePath, "AllEmoticon.json")
                // Both files are needed: if either is missing or empty, both datasets are marked
                // failed and the observer is still notified, so it can read isLoadFailed.
                if (TextUtils.isEmpty(matchJsonStr) || TextUtils.isEmpty(stickerJsonStr)) {
                    mStickerLoadState = PEStickerLoadedState.LOAD_FAILED
                    mConfigLoadState = PEStickerLoadedState.LOAD_FAILED
                    notifyOnUIThread(observer)
                    return@launch
                }
                val matchStickerEntity = Gson().fromJson<PEMatchStickerEntity>(matchJsonStr, object : TypeToken<PEMatchStickerEntity>() {}.type)
                val stickerPkgEntity = Gson().fromJson<PEStickerInfoEntity>(stickerJsonStr, object : TypeToken<PEStickerInfoEntity>() {}.type)
                // The parsed entities go through the same validation as network responses, so an
                // empty or non-OK cached map counts as a failure for both datasets.
                if (!checkMatchStickerEntityValidate(matchStickerEntity) || !checkStickerInfoEntityValidate(stickerPkgEntity)) {
                    mConfigLoadState = PEStickerLoadedState.LOAD_FAILED
                    mStickerLoadState = PEStickerLoadedState.LOAD_FAILED
                    notifyOnUIThread(observer)
                    return@launch
                }
                mMatchSticker = matchStickerEntity.resData
                mStickerPkgMap = stickerPkgEntity.resData
                mConfigLoadState = PEStickerLoadedState.LOAD_SUCCESS
                mStickerLoadState = PEStickerLoadedState.LOAD_SUCCESS
                notifyOnUIThread(observer)
            } catch (e: Exception) {
                e.printStackTrace()
                mConfigLoadState = PEStickerLoadedState.LOAD_FAILED
                mStickerLoadState = PEStickerLoadedState.LOAD_FAILED
            }
        }
    }

    private fun notifyOnUIThread(observer: IPEStickerContract.IPEStickerPkgDataChangedObserver?) {
        // Observers only learn that the data changed; they must then read the states and matching
        // results themselves.
        mHandler.post {
            observer?.notifyStickerPkgDataChanged()
        }
    }

    // 配置和表情包都加载成功，才能把数据状态视为成功
    fun isLoadSucceed(): Boolean {
        return emoticonLoadState == PEStickerLoadedState.LOAD_SUCCESS && configLoadState == PEStickerLoadedState.LOAD_SUCCESS
    }

    // 其中一个加载失败，且另一个已加载结束（成功或失败），才能把数据状态视为失败
    fun isLoadFailed(): Boolean {
        // For example, emoticon FAILED with config LOADING gives false, because the config request
        // may still finish; emoticon FAILED with config SUCCESS gives true.
        return ((emoticonLoadState == PEStickerLoadedState.LOAD_FAILED) && (configLoadState == PEStickerLoadedState.LOAD_FAILED || configLoadState == PEStickerLoadedState.LOAD_SUCCESS))
                || ((configLoadState == PEStickerLoadedState.LOAD_FAILED) && (emoticonLoadState == PEStickerLoadedState.LOAD_FAILED || emoticonLoadState == PEStickerLoadedState.LOAD_SUCCESS))
    }

    /**
     * Tests the File for stickerCachePath itself (that it exists and its length is above 0), not
     * the two JSON files written under it.
     */
    fun isCacheValid(): Boolean {
        if (PEStringUtils.isEmpty(stickerCachePath)) {
            return false
        }
        if (PEStringUtils.isEmpty(this.stickerCachePath)) {
            return false
        }
        val pkgFile = PEFileUtils.getFile(stickerCachePath!!)
        val pkgFileUrls = PEFileUtils.getFile(stickerCachePath!!)
        return pkgFile.exists() && pkgFile.length() > 0 && pkgFileUrls.exists() && pkgFileUrls.length() > 0
    }

    // 按联赛ID匹配表情包，带球队ID的表情包只保留与主队或客队相关的
    // 将数据存进一个比较小的类，直接传递给外部使用
    fun matchingStickerPackage(leagueId: String?, homeTeamId: String?, guestTeamId: String?): ArrayList<PEStickerPkgWrapper>? {
        // Returns null when nothing can match: no league ID and no config, no emoticons map, or no
        // packages listed for this league.
        if (TextUtils.isEmpty(leagueId) && mMatchSticker == null) return null
        val stickerEmoticonMap = mMatchSticker?.emoticons
        if (stickerEmoticonMap.isNullOrEmpty()) return null
        // Packages are grouped by league ID in the emoticons map of the config.
        val stickerList = stickerEmoticonMap[leagueId]
        if (stickerList.isNullOrEmpty()) { return null }
        val wrapperList = ArrayList<PEStickerPkgWrapper>()
        for (onStickerContentEntity in stickerList) {
            val wrapper = PEStickerPkgWrapper(
                onStickerContentEntity.emoticonId,
                onStickerContentEntity.emoticonType,
                onStickerContentEntity.emoticonCoverPic,
                onStickerContentEntity.emoticonName,
                null,
                onStickerContentEntity.version,
                onStickerContentEntity.sizeType)
            // expressionList is a JSON array string of sticker IDs; an empty string skips the
            // package, while null falls through and yields no resolved stickers.
            val emoticonList = onStickerContentEntity.expressionList
            // 没有表情ID，则证明是异常数据
            if (emoticonList != null && emoticonList.isEmpty()) continue
            val teamId = onStickerContentEntity.teamId
            if (!teamId.isNullOrEmpty()) {
                // contains is a substring test, so a teamId of "12,34" matches homeTeamId "34";
                // when neither team ID is found, adapterSticker is not called for this package.
                if (homeTeamId != null && teamId.contains(homeTeamId)
                    || guestTeamId != null && teamId.contains(guestTeamId)) {
                    var stickerIdList: List<String>? = null
                    try {
                        // 提出表情包ID的字符串数组
                        stickerIdList = if (PEStringUtils.isEmpty(onStickerContentEntity.expressionList)) {
                            null
                        } else {
                            Gson().fromJson(onStickerContentEntity.expressionList, object : TypeToken<List<String>>() {}.type)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        PELogUtils.e("Sticker_BIZ", "解析表情包ID数组出错")
                        // A package whose ID list fails to parse is skipped; the rest of the
                        // league's packages are still processed.
                        continue
                    }
                    // 按关联的配置数据，把表情包字符串ID列表，转换成PEStickerInfoEntity.StickerInfo列表
                    wrapper.emoticonEntityList = adapterSticker(stickerIdList, wrapper.sizeType)
                }
            } else {
                var stickerIdList: List<String>? = null
                try {
                    // 提出表情包ID的字符串数组
                    stickerIdList = if (PEStringUtils.isEmpty(onStickerContentEntity.expressionList)) {
                        null
                    } else {
                        Gson().fromJson(onStickerContentEntity.expressionList, object : TypeToken<List<String>>() {}.type)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    PELogUtils.e("Sticker_BIZ", "解析表情包ID数组出错")
                    continue
                }
                // 按关联的配置数据，把表情包字符串ID列表，转换成PEStickerInfoEntity.StickerInfo列表
                wrapper.emoticonEntityList = adapterSticker(stickerIdList, wrapper.sizeType)
            }
            // 没有匹配到任何表情，则不要添加到表情包集合中去
            if (wrapper.emoticonEntityList?.isNullOrEmpty() == false) {
                wrapperList.add(wrapper)
            }
        }
        return wrapperList
    }

    /**
     * Like matchingStickerPackage, but reads sysEmoticons and does no team filtering, so every
     * package of the league with resolvable stickers is returned.
     */
    fun matchingSysStickerPackage(leagueId: String?): ArrayList<PEStickerPkgWrapper>? {
        if (TextUtils.isEmpty(leagueId) && mMatchSticker == null) return null
        // Unlike matchingStickerPackage, an empty sysEmoticons map gets past this line and yields
        // null at the list lookup below.
        val stickerEmoticonMap = mMatchSticker?.sysEmoticons ?: return null
        val stickerList = stickerEmoticonMap[leagueId]
        if (stickerList.isNullOrEmpty()) return null
        val wrapperList = ArrayList<PEStickerPkgWrapper>()
        for (onStickerContentEntity in stickerList) {
            val wrapper = PEStickerPkgWrapper(
                onStickerContentEntity.emoticonId,
                onStickerContentEntity.emoticonType,
                onStickerContentEntity.emoticonCoverPic,
                onStickerContentEntity.emoticonName,
                null,
                onStickerContentEntity.version,
                onStickerContentEntity.sizeType
            )
            val emoticonList = onStickerContentEntity.expressionList
            // 没有表情ID，则证明是异常数据
            if (emoticonList != null && emoticonList.isEmpty()) continue
            var stickerIdList: List<String>? = null
            try {
                // 提出表情包ID的字符串数组
                stickerIdList = if (PEStringUtils.isEmpty(onStickerContentEntity.expressionList)) {
                    null
                } else {
                    Gson().fromJson(onStickerContentEntity.expressionList, object : TypeToken<List<String>>() {}.type)
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                PELogUtils.e("Sticker_BIZ", "解析表情包ID数组出错")
                continue
            }
            // 按关联的配置数据，把表情包字符串ID列表，转换成PEStickerInfoEntity.StickerInfo列表
            wrapper.emoticonEntityList = adapterSticker(stickerIdList, wrapper.sizeType)
            // 没有匹配到任何表情，则不要添加到表情包集合中去
            if (wrapper.emoticonEntityList?.isEmpty() == true) continue
            // adapterSticker returns an empty list, never null, when nothing resolves, so the
            // check above drops packages that have no known stickers.
            wrapperList.add(wrapper)
        }
        return wrapperList
    }

    /**
     * Resolves sticker IDs through mStickerPkgMap and wraps every hit in a single inner list, so
     * the result has zero or one element. For example, IDs ["a","b","c"] with only a and c in the
     * map give [[a, c]].
     */
    private fun adapterSticker(emotionList: List<String>?, sizeType: Int?): MutableList<List<PEStickerInfoEntity.StickerInfo>> {
        val stickerList = ArrayList<List<PEStickerInfoEntity.StickerInfo>>()
        if (emotionList.isNullOrEmpty() || mStickerPkgMap == null) { return stickerList }
        val stickerContent = ArrayList<PEStickerInfoEntity.StickerInfo>()
        for (onStickerId in emotionList) {
            val stickerInfoEntity = mStickerPkgMap!![onStickerId]
            if (stickerInfoEntity != null) {
                // Sets sizeType on the StickerInfo object stored in mStickerPkgMap, so the value
                // stays on that map entry after this call.
                stickerInfoEntity.sizeType = sizeType
                stickerContent.add(stickerInfoEntity)
            }
        }
        if (stickerContent.isNullOrEmpty()) { return stickerList }

        // Unknown IDs are dropped silently; a package is returned only if at least one of its IDs
        // resolved.
        stickerList.add(stickerContent)
        return stickerList
    }

}
