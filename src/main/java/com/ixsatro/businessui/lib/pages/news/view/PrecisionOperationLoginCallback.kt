/*
 * Adapts a passport Callback so a queued Runnable resumes after the login flow returns.
 */
package com.ixsatro.businessui.lib.pages.news.view

import android.app.Activity

import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback

/*
 * Runs the pending task once login succeeds, unless the activity is finishing.
 */
class PrecisionOperationLoginCallback(private val activity: PENewsInfoActivity, private val mTask: Runnable): Callback<String>() {
    override fun onSuccess(t: String) {
        if (PECommonUtils.isActFinishing(activity)) {
            return
        }
        // The String result is ignored; the task runs only if isLogin also reports a logged-in
        // user.
        if (PEBusinessLib.getPassportApi().isLogin()) {
            mTask.run()
        }
    }

}
