/*
 * When invoked, opens the shop page through the activity's demand video view.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

/**
 * 马上开抢购买
 */
 internal class PEDemandActivityBuyMatchAction(val activity: PEDemandActivity):()-> Unit{

    override fun invoke() {
      activity?.mBinding?.cvDemandVideoView?.jumpToShopPage()
    }
}
