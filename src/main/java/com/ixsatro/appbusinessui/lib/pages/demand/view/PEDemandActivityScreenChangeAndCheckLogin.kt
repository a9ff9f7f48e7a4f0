/*
 * Starts login with no success callback when the user is not logged in, and does nothing when they
 * already are.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

import com.ixsatro.business.lib.api.PEBusinessLib

/**
 * 屏幕变化回调事件中校验是否登录
 *
 */
 internal object PEDemandActivityScreenChangeAndCheckLogin:()-> Unit{

    override fun invoke() {
        if (!PEBusinessLib.getPassportApi().isLogin()) {
            PEBusinessLib.getPassportApi().loginWithSuccessCallback(null)
        }
    }
}
