/*
 * Supplies the global fields attached to report events by reading each one live from
 * PEBusinessLib's passport and host accessors on every property access, so values follow the
 * host's current state rather than a snapshot. Every String property turns a null result into an
 * empty string, while sscr passes the host's Int through unchanged.
 */
package com.ixsatro.mobile.video.init.peimpl

import com.ixsatro.base.lib.report.param.IReportGlobalParams
import com.ixsatro.business.lib.api.PEBusinessLib

/**
 * Bridges global report params to host-owned accessors.
 */
class PEBusinessGlobalParamsProvider : IReportGlobalParams {

    override val uid: String get() = PEBusinessLib.passportApi.getUid() ?: ""

    override val uuid: String get() = PEBusinessLib.hostApi.getDeviceId() ?: ""

    override val channelName: String get() = PEBusinessLib.hostApi.getChannelName() ?: ""

    override val sess: String get() = PEBusinessLib.hostApi.getSessionId() ?: ""

    override val sscr: Int get() = PEBusinessLib.hostApi.getScreenOrientation()

    override val network: String get() = PEBusinessLib.hostApi.getNetworkStatus() ?: ""

    override val operator: String get() = PEBusinessLib.hostApi.getOperator() ?: ""

    override val userVipStatus: String get() = PEBusinessLib.hostApi.getUserVipStatus() ?: ""

    override val p1: String get() = PEBusinessLib.hostApi.getP1Value() ?: ""

    override val ver: String get() = PEBusinessLib.appVersion() ?: ""
}
