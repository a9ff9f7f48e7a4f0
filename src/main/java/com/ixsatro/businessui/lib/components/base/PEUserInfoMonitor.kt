/*
 * Snapshots login state and VIP types from the passport API, then asks that API whether the user
 * status has changed since. Call recordUserInfo before isUserInfoChanged.
 */
package com.ixsatro.businessui.lib.components.base

import com.ixsatro.businessui.lib.PEBusinessUILib

open class PEUserInfoMonitor {
    private var mOldLoginStatus: Boolean = false
    private var mOldAllVips: String = ""

    public fun recordUserInfo() {
        mOldLoginStatus = PEBusinessUILib.getHostApi().getPassportApi().isLogin()
        mOldAllVips = PEBusinessUILib.getHostApi().getPassportApi().getIQYAllVipTypes()
    }

    public fun isUserInfoChanged(): Boolean {
        return PEBusinessUILib.getHostApi().getPassportApi().isUserStatusChange(mOldLoginStatus,mOldAllVips)
    }

}
