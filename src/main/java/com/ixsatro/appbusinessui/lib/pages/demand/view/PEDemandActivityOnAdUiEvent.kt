/*
 * Handles an ad click. It opens the ad's jump URL when there is one; otherwise it sends logged-in
 * users to the shop page and starts login for everyone else.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.components.player.ad.PECupidAdParamsParser

/**
 * 点击广告
 *
 * @param adParams
 * @param activity
 */
 internal class PEDemandActivityOnAdUiEvent(val adParams: PECupidAdParamsParser.PECupidAdParams,val activity: PEDemandActivity):()-> Unit{
    override fun invoke() {
        if (!PEStringUtils.isEmpty(adParams.jumpUrl)) {
            // The activity's page id is put into the URL, with an empty string when the activity
            // has no page context.
            val url = PEBizUtils.replaceUri(adParams.jumpUrl!!, activity.getPageContext()?.pageId ?: "")
            PEBusinessLib.getRouterApi().jumpToWithUri(activity.baseContext, url)
        } else {
            if (PEBusinessLib.getPassportApi().isLogin()) {
                // The activity's pause flag is set before leaving for the shop page.
                activity.setNeedPause(true)
                //跳转购买页
                activity?.mBinding?.cvDemandVideoView?.jumpToShopPage()
            } else {
                // Login gets no success callback, so the shop page is not opened after the user
                // logs in.
                PEBusinessLib.getPassportApi().loginWithSuccessCallback(null)
            }
        }
    }
}
