/*
 * Shared constants for news detail: a page key, a log tag and distinct integer item view-type
 * codes.
 */
package com.ixsatro.business.lib.newsinfo.constant

object PENewsInfoConstant {
    const val PAGE = "newsInfo"
    const val HEADER_VIEW_TYPE = 0
    const val ITEM_CONTENT = 2
    const val ITEM_TAG = 3
    const val ITEM_LINK = 4
    const val ITEM_MATCH = 5
    const val ITEM_VIDEO = 6
    const val ITEM_BANNER = 10

    const val TAG = "PENewsInfo"
}
