/*
 * Runs the given task only if the user is logged in at the moment of invoking. Otherwise it does
 * nothing and does not start login.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

import com.ixsatro.business.lib.api.PEBusinessLib

/**
 *
 * 精准运营登录回调，已登录时执行任务
 *
 * @param task
 */
 internal class PEDemandActivityPrecisionLogin(val task: Runnable):()-> Unit{
    override fun invoke() {
        if (PEBusinessLib.getPassportApi().isLogin()) {
            task.run()
        }
    }
}
