/*
 * Singleton callback that starts passport login, with no success callback, only when nobody is
 * logged in.
 */
package com.ixsatro.businessui.lib.pages.news.view

import com.ixsatro.business.lib.api.PEBusinessLib

object ScreenChangeAndCheckLoginAction: () -> Unit {

    override fun invoke() {
        if (!PEBusinessLib.getPassportApi().isLogin()) {
            PEBusinessLib.getPassportApi().loginWithSuccessCallback(null)
        }
    }

}
