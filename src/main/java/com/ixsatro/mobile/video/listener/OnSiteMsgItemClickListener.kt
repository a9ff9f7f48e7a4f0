/*
 * Declares the callback for clicks on site-message list items.
 */
package com.ixsatro.mobile.video.listener

import com.ixsatro.mobile.common.entity.SiteMessageData

interface OnSiteMsgItemClickListener {

    fun onSiteMsgItemClickListener(position:Int,messageID: String?, siteMessageData: SiteMessageData)
}
