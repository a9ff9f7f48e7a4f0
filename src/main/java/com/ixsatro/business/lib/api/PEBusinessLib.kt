/*
 * Acts as the library's entry point: init stores the host implementation, copies its debug flag
 * and hands its HTTP, WebSocket, passport, data and comment implementations to their matching
 * singletons through setProxy. Afterwards the accessors return those singletons or read the host
 * live. init must run first, because hostApi and every accessor that goes through it throw on an
 * unset lateinit.
 */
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
    /**
     * JvmName renames this getter because its default JVM name, getHostApi, would clash with the
     * function below; the other annotated properties are renamed for the same reason.
     */
    @get:JvmName("hostApiValue")
    val hostApi: PEHost get() = mHostApi

    fun getHostApi(): PEHost = mHostApi

    fun init(hostAPI: PEHost) {
        mHostApi = hostAPI

        // DEBUG is a snapshot taken here, while isDebug asks the host on every read, so the two
        // can differ if the host's answer later changes.
        DEBUG = hostAPI.isDebug()
        PELogUtils.DEBUG = DEBUG

        PEHttpRequesterApi.setProxy(hostAPI.getHttpApi())
        PEWebSocketRequesterApi.setProxy(hostAPI.getWebSocketApi())
        PEPassportApi.setProxy(hostAPI.getPassportApi())
        PEDataApi.getInstance().setProxy(hostAPI.getDataAPI())
        PECommentApi.setProxy(hostAPI.getCommentApi())
    }

    /**
     * 网络请求Api
     */
    @get:JvmName("httpApiValue")
    val httpApi: PEHttpRequester get() = PEHttpRequesterApi

    fun getHttpApi(): PEHttpRequester = httpApi

    /**
     * WebSocket Api
     */
    @get:JvmName("webSocketApiValue")
    val webSocketApi: PEWebSocketRequester get() = PEWebSocketRequesterApi

    fun getWebSocketApi(): PEWebSocketRequester = webSocketApi

    @get:JvmName("passportApiValue")
    val passportApi: PEPassport get() = PEPassportApi

    fun getPassportApi(): PEPassport = passportApi

    /**
     * 路由Api
     */
    @get:JvmName("routerApiValue")
    val routerApi: IPERouter get() = hostApi.getRouterApi()

    fun getRouterApi(): IPERouter = routerApi

    /**
     * 判断是否user debug版本
     */
    @get:JvmName("isDebugValue")
    val isDebug: Boolean get() = hostApi.isDebug()

    fun isDebug(): Boolean = isDebug

    /**
     * 判断是否爱奇艺版本
     */
    @get:JvmName("isAiqiyiValue")
    val isAiqiyi: Boolean get() = hostApi.isAiqiyi()

    fun isAiqiyi(): Boolean = isAiqiyi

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
        return true
    }

    var isWebViewDebug = 0
}
