/*
 * Reports success with an empty string to the given passport callback. If the callback is null,
 * invoking it does nothing.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

import com.ixsatro.business.lib.api.passport.Callback

/**
 *登录回调
 *
 * @param callback
 */
 internal class PEDemandActivityLoginCallback(val callback: Callback<String>?):()-> Unit{
    override fun invoke() {
        callback?.onSuccess("")
    }
}
