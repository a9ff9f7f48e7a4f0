package com.ixsatro.businessui.lib.components.base

import com.ixsatro.businessui.lib.PEBusinessUILib

open class PEUserInfoMonitor {
    private var mOldLoginStatus: Boolean = false
    private var mOldAllVips: String = ""

    /**
     * This snapshots the login flag and VIP type string; isUserInfoChanged compares the live state
     * against this snapshot.
     */
    public fun recordUserInfo() {
        mOldLoginStatus = PEBusinessUILib.hostApi.getPassportApi().isLogin()
        mOldAllVips = PEBusinessUILib.hostApi.getPassportApi().getIQYAllVipTypes()
    }

    public fun isUserInfoChanged(): Boolean {
        // Before any recordUserInfo call, the baseline is logged out with an empty VIP string.
        return PEBusinessUILib.hostApi.getPassportApi().isUserStatusChange(mOldLoginStatus,mOldAllVips)
    }

}
