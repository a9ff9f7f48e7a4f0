package com.ixsatro.business.lib.api

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.comment.PECommentApi
import com.ixsatro.business.lib.api.data.PEDataApi
import com.ixsatro.business.lib.api.host.PEHost
import com.ixsatro.business.lib.api.net.PEHttpRequester
import com.ixsatro.business.lib.api.net.PEHttpRequesterApi
import com.ixsatro.business.lib.api.net.PEWebSocketRequester
import com.ixsatro.business.lib.api.net.PEWebSocketRequesterApi
import com.ixsatro.business.lib.api.passport.PEPassport
import com.ixsatro.business.lib.api.passport.PEPassportApi
import com.ixsatro.business.lib.api.router.IPERouter

object PEBusinessLib {

    private lateinit var mHostApi: PEHost
    val hostApi: PEHost get() = mHostApi

    /**
     * Must run before any other member is read: hostApi, routerApi, isDebug, isAiqiyi and
     * appVersion read the lateinit host and throw until it is set.
     */
    fun init(hostAPI: PEHost) {
        mHostApi = hostAPI

        // DEBUG is copied once here, so a later change to the host's isDebug is not seen by DEBUG
        // or PELogUtils.
        DEBUG = hostAPI.isDebug
        PELogUtils.setDEBUG(DEBUG)

        // Each facade forwards to the implementation the host supplies; calling init again
        // replaces every proxy.
        PEHttpRequesterApi.setProxy(hostAPI.getHttpApi())
        PEWebSocketRequesterApi.setProxy(hostAPI.getWebSocketApi())
        PEPassportApi.setProxy(hostAPI.getPassportApi())
        PEDataApi.getInstance().setProxy(hostAPI.dataAPI)
        PECommentApi.setProxy(hostAPI.getCommentApi())
    }

    /**
     * 网络请求Api
     */
    val httpApi: PEHttpRequester get() = PEHttpRequesterApi

    /**
     * WebSocket Api
     */
    val webSocketApi: PEWebSocketRequester get() = PEWebSocketRequesterApi

    val passportApi: PEPassport get() = PEPassportApi

    /**
     * 路由Api
     */
    val routerApi: IPERouter get() = hostApi.routerApi

    /**
     * 判断是否user debug版本
     */
    val isDebug: Boolean get() = hostApi.isDebug

    /**
     * 判断是否爱奇艺版本
     */
    val isAiqiyi: Boolean get() = hostApi.isAiqiyi

    /**
     *  是否debug
     */
    var DEBUG = false

    /**
     * 项目apk的版本
     */
    fun appVersion() = hostApi.appVersion()

    /**
     *  已废弃，始终返回true
     */
    @Deprecated(message = "废弃")
    fun isAppForeground(): Boolean {
        // Kept for existing callers; the result never depends on app state.
        return true
    }

    var isWebViewDebug = 0
}
