/*
 * A share dialog listener whose dismiss and share-item-click handlers are both empty, for callers
 * that need no reaction.
 */
package com.ixsatro.appbusinessui.lib.pages.demand.view

import com.ixsatro.businessui.lib.components.share.PECommonShareDialog

/**
 * 分享Dialog的空监听
 *
 */
 class PEDemandActivityShowShareDialogListener:PECommonShareDialog.CommonShareDialogListener{
    override fun onDismiss() {
    }

    override fun onShareItemClick(type: String?) {
    }
}
