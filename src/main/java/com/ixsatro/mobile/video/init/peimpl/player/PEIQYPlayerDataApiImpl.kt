/*
 * Supplies the player SDK with the device fingerprint and the signed-in user's identity. getDfp
 * reads the cached value from the fingerprint module, looked up through ModuleManager.
 * getSportsPlayerUserInfo builds a new MctoPlayerUserInfo on each call from the stored uid and
 * auth cookie, plus two member-state values from TYGiraffePlayer2.
 */
package com.ixsatro.mobile.video.init.peimpl.player

import com.iqiyi.video.qyplayersdk.facade.IQYPlayerDataApi
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo
import com.ixsatro.mobile.common.config.SSPreference
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2
import org.velreren.video.module.api.IFingerPrintApi
import org.velreren.video.module.v2.ModuleManager

/**
 * iq帐号信息实现
 */
class PEIQYPlayerDataApiImpl:IQYPlayerDataApi {
    override fun getDfp(): String {
        return ModuleManager.getModule("fingerprint", IFingerPrintApi::class.java).cachedDfp
    }
    override fun getSportsPlayerUserInfo(): MctoPlayerUserInfo {
        val userInfo = MctoPlayerUserInfo()
        userInfo.passport_id = SSPreference.getInstance().iqiUid
        userInfo.passport_cookie = SSPreference.getInstance().authCookie
        userInfo.user_type = TYGiraffePlayer2.getMemberState(true)
        userInfo.extend_info = TYGiraffePlayer2.getMemberState(false)
        return userInfo
    }
}
