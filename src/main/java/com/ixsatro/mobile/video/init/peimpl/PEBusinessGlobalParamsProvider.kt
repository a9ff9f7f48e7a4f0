package com.ixsatro.mobile.video.init.peimpl

import com.ixsatro.base.lib.report.param.IReportGlobalParams
import com.ixsatro.business.lib.api.PEBusinessLib

/**
 * Bridges global report params to host-owned accessors.
 */
class PEBusinessGlobalParamsProvider : IReportGlobalParams {

    /**
     * Every String getter maps a null host value to an empty string, so report params never carry
     * null; getSscr passes the host int through unchanged.
     */
    override fun getUid(): String = PEBusinessLib.passportApi.uid ?: ""

    override fun getUuid(): String = PEBusinessLib.hostApi.deviceId ?: ""

    override fun getChannelName(): String = PEBusinessLib.hostApi.channelName ?: ""

    override fun getSess(): String = PEBusinessLib.hostApi.sessionId ?: ""

    override fun getSscr(): Int = PEBusinessLib.hostApi.screenOrientation

    override fun getNetwork(): String = PEBusinessLib.hostApi.networkStatus ?: ""

    override fun getOperator(): String = PEBusinessLib.hostApi.`operator` ?: ""

    override fun getUserVipStatus(): String = PEBusinessLib.hostApi.userVipStatus ?: ""

    override fun getP1(): String = PEBusinessLib.hostApi.p1Value ?: ""

    /**
     * Version comes from the library itself rather than hostApi, still with the same empty-string
     * fallback.
     */
    override fun getVer(): String = PEBusinessLib.appVersion() ?: ""
}
