/*
 * Holds the page name, the log tag and the integer view types for the demand video info list. The
 * eleven types are the distinct values 0 through 10. getItemName turns a type back into its
 * constant's name for logging.
 */
package com.ixsatro.businessui.lib.pages.demand.viewmodel

object PEDemandVideoInfoConstant {
    const val PAGE = "PEDemandVideoInfo"
    const val TAG = "PEDemandVideoInfo"

    //Item对应type
    const val ITEM_HEADER = 0//头部
    const val ITEM_HEADER_SERIES = 1//头部（系列）

    const val ITEM_TAG = 2//榜单标签

    const val ITEM_ALBUM_VIDEO_LIST = 3//列表
    const val ITEM_SERIES_VIDEO_LIST = 4//列表（系列）
    const val ITEM_MEMBER = 5//vip赛事列表
    const val ITEM_BANNER = 6//会员提示
    const val ITEM_RECOMMEND_VIDEO_TITLE = 7//您可能还喜欢
    const val ITEM_RECOMMEND_VIDEO_LIST = 8//您可能还喜欢列表
    const val ITEM_RECOMMEND_VIDEO_LIST_SERIES = 9//您可能还喜欢列表(系列)
    const val ITEM_FOOTER = 10//广告、安全提示

    /**
     * Each defined type maps to its own name; any other value, such as -1 or 11, falls through to
     * "未知".
     */
    fun getItemName(itemType: Int): String {
        return when (itemType) {
            ITEM_HEADER -> "ITEM_HEADER"
            ITEM_TAG -> "ITEM_TAG"
            ITEM_ALBUM_VIDEO_LIST -> "ITEM_ALBUM_VIDEO_LIST"
            ITEM_SERIES_VIDEO_LIST -> "ITEM_SERIES_VIDEO_LIST"
            ITEM_RECOMMEND_VIDEO_TITLE -> "ITEM_RECOMMEND_VIDEO_TITLE"
            ITEM_RECOMMEND_VIDEO_LIST -> "ITEM_RECOMMEND_VIDEO_LIST"
            ITEM_RECOMMEND_VIDEO_LIST_SERIES -> "ITEM_RECOMMEND_VIDEO_LIST_SERIES"
            ITEM_FOOTER -> "ITEM_FOOTER"
            ITEM_HEADER_SERIES -> "ITEM_HEADER_SERIES"
            ITEM_BANNER -> "ITEM_BANNER"
            ITEM_MEMBER -> "ITEM_MEMBER"
            else -> "未知"
        }
    }
}
