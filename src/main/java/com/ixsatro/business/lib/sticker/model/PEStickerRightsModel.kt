/*
 * Holds the state a sticker panel needs: the package list, match id, watching flag, orientation,
 * target package id, statistics string and message source. These are filled from a Bundle by
 * initArguments or through setters. requestStickerRights builds its query with empty strings for
 * missing values and sends a GET to PEUrlConstants.EMOTION_HINT, parsing PEStickerPkgRightsEntity.
 * getStickerGridListGroupOnPkg turns each package's nested sticker lists into one flat list per
 * package.
 */
package com.ixsatro.business.lib.sticker.model

import android.os.Bundle
import android.text.TextUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpRequesterApi
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.business.lib.sticker.entity.PEStickerInfoEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgRightsEntity
import com.ixsatro.business.lib.sticker.entity.PEStickerPkgWrapper
import com.ixsatro.business.lib.sticker.interfaces.IPEStickerContract

/**
 * 表情包业务权限数据
 */
class PEStickerRightsModel : IPEStickerContract.IStickerRightsModel {
    /**
     * 表情包列表数据
     */
    private var mStickerPackageList: List<PEStickerPkgWrapper?>? = ArrayList()

    /**
     * 赛事ID
     */
    private var mMatchId: String? = null

    /**
     * 是否看球
     */
    private var mIsWatch: String? = null

    /**
     * 是否竖屏
     */
    private var mIsPortrait = true

    /**
     * 已选中的目标表情包 id（有可能为Null）
     */
    private var mTargetStickerPackageId: String? = null

    /**
     * 表情入口 相关的埋点上报参数
     */
    private var mStatisticParams: String? = null

    /**
     * 消息来源
     */
    private var mFromSource = 0

    /**
     * 请求表情包权益数据
     *
     * @param matchId        赛事id
     * @param deviceId       设备id
     * @param isVip          是否头豹
     * @param isWatch        是否看球
     * @param emoticonType   表情类型
     * @param callBack       结果回调
     */
    override fun requestStickerRights(
        matchId: String?,
        deviceId: String?,
        isVip: String?,
        isWatch: String?,
        emoticonType: String?,
        callBack: PEHttpCallback<PEStickerPkgRightsEntity>?
    ) {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["matchId"] = if (PEStringUtils.isNotEmpty(matchId)) matchId!! else ""
        val uid = PEBusinessLib.getPassportApi().getUid()
        // userId comes from the passport API, not from the caller, and an empty uid is sent as "".
        params["userId"] = if (PEStringUtils.isNotEmpty(uid)) uid!! else ""
        params["deviceId"] = if (PEStringUtils.isNotEmpty(deviceId)) deviceId!! else ""
        params["isVip"] = if (PEStringUtils.isNotEmpty(isVip)) isVip!! else ""
        params["isWatch"] = if (PEStringUtils.isNotEmpty(isWatch)) isWatch!! else ""
        params["emoticonType"] =
            if (PEStringUtils.isNotEmpty(emoticonType)) emoticonType!! else ""
        PELogUtils.i("Sticker_BIZ", params.toString())
        // An empty header map is passed here, while the send request in the operation model passes
        // null.
        PEHttpRequesterApi.get(
            PEUrlConstants.EMOTION_HINT,
            LinkedHashMap(),
            params.toMap(),
            PEStickerPkgRightsEntity::class.java,
            callBack
        )
    }

    /**
     * 初始化参数信息表情数据
     */
    fun initArguments(arguments: Bundle?) {
        if (null == arguments) {
            // A null bundle leaves every field as it was.
            return
        }
        // The serializable is checked to be a List. filterIsInstance then drops nulls and elements
        // of other types. If the value is not a List, the previous package list is kept.
        val emoticonPackageListObj = arguments.getSerializable("emoticon_packages")
        try {
            if (emoticonPackageListObj is List<*>) {
                mStickerPackageList = emoticonPackageListObj.filterIsInstance<PEStickerPkgWrapper>()
            }
            mMatchId = arguments.getString("match_id")
            mIsWatch = arguments.getString("is_watch")
            // Defaults to portrait when the key is absent.
            mIsPortrait = arguments.getBoolean("is_portrait", true)
            // The bundle's target id is taken only when none is set yet, so an id set through
            // setTargetStickerPackageId before this call is kept.
            if (TextUtils.isEmpty(mTargetStickerPackageId)) {
                mTargetStickerPackageId = arguments.getString("target_emoticon_package_id")
            }
            // getInt gives 0 when the key is absent.
            mFromSource = arguments.getInt("from_source")
            mStatisticParams = arguments.getString("statistic_params")
        } catch (e: Exception) {
            // An exception partway through leaves the fields set before it updated and the later
            // ones unchanged.
            e.printStackTrace()
        }
    }

    fun getStickerPackageWrapperList(): List<PEStickerPkgWrapper?>? {
        return mStickerPackageList
    }

    fun getStickerGridListGroupOnPkg(): List<List<PEStickerInfoEntity.StickerInfo>> {
        // A null or empty package list gives a new empty list.
        if (mStickerPackageList != null && !mStickerPackageList!!.isEmpty()) {
            val stickerInfoListGp = ArrayList<List<PEStickerInfoEntity.StickerInfo>>()
            for (stickerPkgWrapper in mStickerPackageList!!) {
                // Packages with a null emoticonEntityList are skipped, so the result can have
                // fewer entries than the package list. For example, [A with [[s1,s2],[s3]], B with
                // null] gives [[s1,s2,s3]].
                if (null == stickerPkgWrapper!!.emoticonEntityList) {
                    continue
                }
                val singleStickerPkgList = ArrayList<PEStickerInfoEntity.StickerInfo>()
                for (stickerInfoList in stickerPkgWrapper.emoticonEntityList!!) {
                    // Null inner lists are skipped, and the rest are joined in order into the
                    // package's single list.
                    stickerInfoList?.let { singleStickerPkgList.addAll(it) }
                }
                stickerInfoListGp.add(singleStickerPkgList)
            }
            return stickerInfoListGp
        }
        return ArrayList()
    }

    fun setEmoticonPackageList(emoticonPackageList: List<PEStickerPkgWrapper?>?) {
        // Stores the given list itself, so changes the caller makes later to a mutable list show
        // up here.
        mStickerPackageList = emoticonPackageList
    }

    fun getMatchId(): String? {
        return mMatchId
    }

    fun setMatchId(matchId: String?) {
        mMatchId = matchId
    }

    fun getIsWatch(): String? {
        return mIsWatch
    }

    fun setIsWatch(isWatch: String?) {
        mIsWatch = isWatch
    }

    fun isPortrait(): Boolean {
        return mIsPortrait
    }

    fun getTargetStickerPackageId(): String? {
        return mTargetStickerPackageId
    }

    fun setTargetStickerPackageId(targetEmoticonPackageId: String?) {
        mTargetStickerPackageId = targetEmoticonPackageId
    }

    fun getStatisticParams(): String? {
        return mStatisticParams
    }

    fun setStatisticParams(statisticParams: String?) {
        mStatisticParams = statisticParams
    }

    fun getFromSource(): Int {
        return mFromSource
    }

    fun setFromSource(fromSource: Int) {
        mFromSource = fromSource
    }
}
