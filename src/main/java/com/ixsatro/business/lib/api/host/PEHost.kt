/*
 * Defines what the business library needs from the host app: the application context and config,
 * debug and device flags, channel and version, device and session identifiers, and user, operator
 * and network details. It also hands out the IM, HTTP, WebSocket, router, data, passport,
 * free-data, web view and comment services, so library code reaches all of them through one
 * object. getCommentApi is the only service getter that may return null, so callers must check its
 * result.
 */
package com.ixsatro.business.lib.api.host

import android.app.Activity
import android.app.Application

import com.ixsatro.business.lib.api.comment.IPEComment
import com.ixsatro.business.lib.api.data.IPEDataApi
import com.ixsatro.business.lib.api.data.IPEMobileNetFreeFlowApi
import com.ixsatro.business.lib.api.net.PEHttpRequester
import com.ixsatro.business.lib.api.net.PEWebSocketRequester
import com.ixsatro.business.lib.api.passport.PEPassport
import com.ixsatro.business.lib.api.router.IPERouter
import com.ixsatro.business.lib.api.webview.IPEWebView
import com.ixsatro.business.lib.globalConfig.entity.appConfig.IPEAppConfigEntity
import com.ixsatro.business.lib.im.PEImContract

interface PEHost {
    fun getAppContext(): Application

    fun getAppConfigEntity(): IPEAppConfigEntity

    fun isDebug(): Boolean

    fun isIqyPadDevice(): Boolean

    //各个App的渠道号自己做一份参数映射值
    fun getChannelName(): String

    fun appVersion(): String

    fun getPEImApi(): PEImContract

    fun getHttpApi(): PEHttpRequester

    fun getWebSocketApi(): PEWebSocketRequester

    fun getRouterApi(): IPERouter

    fun getDataAPI(): IPEDataApi

    fun getPassportApi(): PEPassport

    fun getDeviceId(): String

    fun getMobileNetFreeFlowApi(): IPEMobileNetFreeFlowApi

    //1普通用户，2vip
    fun getUserVipStatus(): String

    //接口拼接用的p1
    fun getP1Value(): String?

    //10-1/10-2..
    fun getOperator(): String

    fun getSessionId(): String?

    //获取网络类型：4G，5G，WIFI..
    fun getNetworkStatus(): String?

    fun getWebViewApi(): IPEWebView

    fun getCommentApi(): IPEComment?

    /**
     * 0:全屏，1：横屏，2：竖屏
     */
    fun getScreenOrientation(): Int


    /***
     * isExtendStatus 是否要显示状态栏
     */
    fun changeScreen(context: Activity?, isToLandscape: Boolean, reverse: Boolean, isExtendStatus: Boolean);


    fun isAiqiyi():Boolean;
}
