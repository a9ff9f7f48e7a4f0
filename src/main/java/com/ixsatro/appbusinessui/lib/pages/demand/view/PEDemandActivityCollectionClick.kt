/*
 * When invoked, asks the activity's view model to request collecting the current article.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

/**
 *收藏回调
 *
 * @param activity
 */
 internal class PEDemandActivityCollectionClick(val activity: PEDemandActivity):()-> Unit{
    override fun invoke() {
        activity.mViewModel.reqCollectArticle()
    }
}
