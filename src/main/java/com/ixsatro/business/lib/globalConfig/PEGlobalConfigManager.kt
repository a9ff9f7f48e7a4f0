/*
 * Serves as the single entry point for global configuration, choosing iqyConfigModel when
 * PEBusinessLib.isAiqiyi() is true and appConfigModel otherwise. checkNeedReqConfig requests the
 * two iqy configs when they are not yet present and reports each outcome to listeners through
 * notifyConfigChanged, using the type and state codes of IPEGlobalConfigChangedListener. Listeners
 * are held as weak references, so registering one does not keep it alive. Most getters delegate
 * through getGlobalConfig, while getTeamUri and getPlayerUri build landing-page URLs only when the
 * league appears in the comma-separated league list they are given.
 */
package com.ixsatro.business.lib.globalConfig

import android.text.TextUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.globalConfig.entity.iqyConfig.PEIQYConfigEntity
import com.ixsatro.business.lib.globalConfig.entity.iqyConfig.PEIQYImConfigEntity
import com.ixsatro.business.lib.globalConfig.model.IPEGlobalConfig
import com.ixsatro.business.lib.globalConfig.model.PEAppConfigModel
import com.ixsatro.business.lib.globalConfig.model.PEIQYConfigModel
import java.lang.ref.WeakReference

object PEGlobalConfigManager {
    private val iqyConfigModel = PEIQYConfigModel()
    private val appConfigModel = PEAppConfigModel()
    /**
     * Weak references let a registered listener be garbage-collected without being unregistered;
     * cleared entries stay in the list and are skipped during notification.
     */
    private val listenerList: ArrayList<WeakReference<IPEGlobalConfigChangedListener>> = ArrayList<WeakReference<IPEGlobalConfigChangedListener>>()

    /**
     * Does nothing unless isAiqiyi(); each of the two requests is sent only while its property on
     * iqyConfigModel is null, and the two run independently, so one failing does not stop the
     * other.
     */
    fun checkNeedReqConfig() {//爱奇艺集团返回 单独爱奇艺业务
        if (PEBusinessLib.isAiqiyi()) {
            with(iqyConfigModel) {
                if (iqyConfig == null) {
                    PELogUtils.d("globalConfig", "reqIQiYiConfig start ")
                    reqIQiYiConfig(object : PEHttpCallback<PEIQYConfigEntity> {
                        override fun onSuccess(t: PEIQYConfigEntity) {
                            // Type 0 is the general config and state 1 means success, matching the
                            // listener contract; the error path below sends state 0.
                            notifyConfigChanged(0, 1)
                            PELogUtils.d("globalConfig", "reqIQiYiConfig onSuccess")
                        }

                        override fun onError(error: PEHttpError?) {
                            notifyConfigChanged(0, 0)
                            PELogUtils.d("globalConfig", "reqIQiYiConfig onError ${error?.errMsg}")
                        }
                    })
                } else {
                    PELogUtils.d("globalConfig", "reqIQiYiConfig exits ")
                }

                if (iqyIMConfig == null) {
                    PELogUtils.d("globalConfig", "reqIQiYiImConfig start")
                    reqIQiYiImConfig(object : PEHttpCallback<PEIQYImConfigEntity> {
                        override fun onSuccess(t: PEIQYImConfigEntity) {
                            notifyConfigChanged(1, 1)
                            PELogUtils.d("globalConfig", "reqIQiYiImConfig onSuccess")
                        }

                        override fun onError(error: PEHttpError?) {
                            notifyConfigChanged(1, 0)
                            PELogUtils.d("globalConfig", "reqIQiYiImConfig onError")
                        }
                    })
                } else {
                    PELogUtils.d("globalConfig", "reqIQiYiImConfig exits ")
                }
            }
        }
    }

    //注册配置监听器
    fun registerConfigListener(listener: IPEGlobalConfigChangedListener) {
        // Duplicates are not checked, so a listener registered twice is notified twice and must be
        // unregistered twice.
        listenerList.add(WeakReference(listener))
    }

    //注销配置监听器
    fun unRegisterConfigListener(listener: IPEGlobalConfigChangedListener) {
        // Removes only the first matching entry; the break is required because the index range is
        // fixed when the loop starts, so continuing after removeAt could index past the shortened
        // list.
        for (listenerIndex in listenerList.indices) {
            if (listener == listenerList[listenerIndex].get()) {
                listenerList.removeAt(listenerIndex)
                break
            }
        }
    }

    //通知config配置改变、请求
    private fun notifyConfigChanged(type: Int, state: Int) {
        // Listeners must not register or unregister from inside onGlobalConfigChanged, because
        // changing the ArrayList during this for-each makes its iterator throw
        // ConcurrentModificationException.
        for (ref in listenerList) {
            if (ref.get() != null) {
                val listener = ref.get()
                listener?.onGlobalConfigChanged(type, state)
            }
        }
    }

    //爱奇艺集团
    fun reqIQiYiConfig(cb: PEHttpCallback<PEIQYConfigEntity>?) {
        iqyConfigModel.reqIQiYiConfig(cb)
    }

    //获取app上报视频时间
    fun getAppReportTime(): Int {
        return getGlobalConfig().getAppReportTime()
    }

    //写评论 iqy H5
    fun getIQYCommentWrite(): String? {
        return getGlobalConfig().getIQYCommentWrite()
    }

    //写弹幕 iqy H5
    fun getIQYVideoBarrageWrite(): String? {
        // Only the iqy model is cast to for getIQYVideoBarrageWrite, so outside that mode the
        // result is null rather than a delegated value.
        return if (getGlobalConfig() is PEIQYConfigModel) (getGlobalConfig() as PEIQYConfigModel).getIQYVideoBarrageWrite() else null
    }

    //会员协议
    fun getMemberProtocol(): PEIQYConfigEntity.MemberProtocol? {
        return getGlobalConfig().getMemberProtocol()
    }

    //会员自动续约协议
    fun getAutoRenewProtocol(): PEIQYConfigEntity.AutoRenewProtocol? {
        return getGlobalConfig().getAutoRenewProtocol()
    }

    //会员隐私协议
    fun getMemberPrivacy(): PEIQYConfigEntity.MemberPrivacy? {
        return getGlobalConfig().getMemberPrivacy()
    }

    private fun getGlobalConfig(): IPEGlobalConfig {
        // Chosen on every call rather than cached, so all delegating getters follow the current
        // isAiqiyi() result.
        return if (PEBusinessLib.isAiqiyi()) iqyConfigModel else appConfigModel
    }

    ///获取全局im连接房间号
    fun getGlobalImRoomId(): String? {
        // Returns null when the iqy IM config has not loaded or has no imConfig.
        return if (PEBusinessLib.isAiqiyi()) {
            iqyConfigModel.iqyIMConfig?.imConfig?.overallRoomId
        } else {
            appConfigModel.getOverAllRoomId()
        }
    }

    //获取球队页地址
    fun getTeamUri(uri: String, leagueId: String?, teamMemberLeagueIds: String?, teamId: String?): String? {
        // Returns "" when uri is empty or the league is not listed. Outside iqy mode the
        // URL-encoded {teamId} placeholder is replaced, for example ".../team/%7BteamId%7D" with
        // teamId "42" gives ".../team/42"; a null teamId becomes "".
        var newUrl: String? = ""
        if (PEStringUtils.isEmpty(uri)) return ""
        if (!isHasTeamPlayerLandingPage(leagueId, teamMemberLeagueIds)) return ""

        if (!PEBusinessLib.isAiqiyi()) {
            if (!PEStringUtils.isEmpty(uri)) {
                newUrl = uri.replace("%7BteamId%7D", teamId ?: "")
            }
        } else {
            // In iqy mode the uri argument is ignored and the configured team URL is used instead.
            newUrl = iqyConfigModel.iqyConfig?.playerTeamUrlConfig?.iqiyi_teamUrl
            if (newUrl != null && newUrl.contains("teamId")) {
                // The text after the last slash is replaced everywhere it occurs, for example
                // ".../teamId/123" with teamId "7" becomes ".../teamId/7"; without "teamId" in the
                // URL the id is simply appended.
                var oldTeamId = newUrl.substring(newUrl.lastIndexOf("/") + 1)
                newUrl = newUrl.replace(oldTeamId, teamId ?: "")
            } else {
                newUrl = if (newUrl == null) "" else newUrl + (teamId ?: "")
            }
        }
        return newUrl;
    }

    //获取球员页地址
    fun getPlayerUri(leagueId: String?, teamMemberLeagueIds: String?, playerId: String?): String? {
        var newUrl: String? = ""
        if (!isHasTeamPlayerLandingPage(leagueId, teamMemberLeagueIds)) return ""

        if (!PEBusinessLib.isAiqiyi()) {
            if (!PEStringUtils.isEmpty(appConfigModel.getPlayerDetailUrl())) {
                // Stays "" when no player detail URL is configured.
                newUrl = appConfigModel.getPlayerDetailUrl()?.replace("%7BplayerId%7D", playerId ?: "")
            }
        } else {
            newUrl = iqyConfigModel.iqyConfig?.playerTeamUrlConfig?.iqiyi_playerUrl
            if (newUrl != null && newUrl.contains("playerId")) {
                // Same last-segment replacement as in getTeamUri; a null playerId becomes "".
                var oldPlayerId = newUrl.substring(newUrl.lastIndexOf("/") + 1)
                newUrl = newUrl.replace(oldPlayerId, playerId ?: "")
            } else {
                newUrl = if (newUrl == null) "" else newUrl + (playerId ?: "")
            }
        }
        return newUrl;
    }

    /**
     * True only when leagueId exactly equals one comma-separated entry, for example leagueId "5"
     * with "3,5," splits to [3, 5, ""], drops the trailing empty to [3, 5] and returns true, while
     * "15" would not match "5".
     */
    private fun isHasTeamPlayerLandingPage(leagueId: String?, teamMemberLeagueIds: String?): Boolean {
        if (PEStringUtils.isEmpty(leagueId)) return false
        if (TextUtils.isEmpty(teamMemberLeagueIds)) return false
        if (TextUtils.isEmpty(leagueId)) return false

        try {
            //目前球队页配置的这个字段 叫teamMemberLeagueIds
            teamMemberLeagueIds?.split(",".toRegex())?.dropLastWhile {
                it.isEmpty()
            }?.let {
                // Input made only of commas, such as ",,", leaves nothing after trailing empties
                // are dropped and gives false.
                if (it.isEmpty())
                    return false
                var position = 0
                while (position < it.size) {
                    if (leagueId == it[position]) {
                        return true
                    } else {
                        // Reaching the last entry without a match returns false, the same result
                        // as leaving the loop.
                        if (position == it.size - 1 && leagueId != it[position]) {
                            return false;
                        }
                    }
                    position++
                }
            }
        } catch (exception: Exception) {
            // Any exception while splitting is printed and the method falls through to false.
            exception.printStackTrace()
        }
        return false
    }
}
