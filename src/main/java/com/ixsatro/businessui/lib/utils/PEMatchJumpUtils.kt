package com.ixsatro.businessui.lib.utils

import android.content.Context
import android.text.TextUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.match.entity.PEHotMatchModel
import com.ixsatro.business.lib.utils.PEBizUtils

/**
 * 比赛跳转：按比赛状态（0 未开始，1 直播中，其他已结束）选出跳转地址
 */
object PEMatchJumpUtils {

    class MatchJumpResult(val canJump: Boolean, val uri: String?, val toastMessage: String?)

    /**
     * 直播中（或主播已开播 vendor == "1"）优先直播地址，未开始优先赛前地址，其余用详情地址；
     * 选不出地址时不跳转并给出提示
     */
    @JvmStatic
    fun resolveMatchJumpUri(schemaType: String?, schemaUri: String?, liveUri: String?, preUri: String?,
                            startTime: String?, vendor: String?): MatchJumpResult {
        val uri = when {
            (schemaType == "1" || vendor == "1") && !TextUtils.isEmpty(liveUri) -> liveUri
            // An empty preferred address falls through to schemaUri. For example, schemaType "0"
            // with an empty preUri uses schemaUri.
            schemaType == "0" && !TextUtils.isEmpty(preUri) -> preUri
            else -> schemaUri
        }
        if (TextUtils.isEmpty(uri)) {
            // The message depends only on schemaType, even when the live address was the empty
            // one.
            return MatchJumpResult(false, null, if (schemaType == "0") "比赛尚未开始" else "暂无内容")
        }
        return MatchJumpResult(true, uri, null)
    }

    @JvmStatic
    fun performMatchJump(context: Context?, uri: String?, from: String?) {
        if (context == null || TextUtils.isEmpty(uri)) return
        // The isEmpty check above rules out a null uri. A null from becomes "".
        PEBusinessLib.getRouterApi().jumpToWithUri(context, PEBizUtils.replaceUri(uri!!, from ?: ""))
    }

    /** 热门比赛卡片点击 */
    fun clickMatchItem(context: Context?, model: PEHotMatchModel?) {
        model ?: return
        // matchState is turned into a string so that 0 and 1 compare with "0" and "1". Vendor is
        // null, so only the state decides.
        val result = resolveMatchJumpUri(model.matchState.toString(), model.jumpUri,
            model.ixsatroAndroidLivedUri, model.ixsatroAndroidPreUri, model.startTime, null)
        // Only the jump is made here; the result's message is not shown.
        if (result.canJump) performMatchJump(context, result.uri, "")
    }
}
