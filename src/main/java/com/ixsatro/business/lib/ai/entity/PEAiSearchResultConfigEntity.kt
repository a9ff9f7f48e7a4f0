/*
 * Holds the settings for an AI search chat page as one immutable value: image references, texts,
 * color range endpoints, per-user and total daily chat caps, and a purchase button with its
 * target. It has no behavior of its own beyond what a Kotlin data class generates.
 */
package com.ixsatro.business.lib.ai.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * Every String field and the question list may be null, so readers need fallbacks, while the Int
 * limits and interval cannot be null.
 */
data class PEAiSearchResultConfigEntity(
    val aiSearchBannerPic: String?,
    val aiSearchChatBgPic: String?,
    val aiSearchGuideText: String?,
    val aiSearchLogo: String?,
    val aiSearchLogoColorRangeEnd: String?,
    val aiSearchLogoColorRangeStart: String?,
    val aiSearchPageTitle: String?,
    val dailyChatTotalTimesLimit: Int,
    val guessChatQuestionList: List<GuessChatQuestion>?,
    val nonVipOutLimitPromptText: String?,
    val nonVipSingleDailyChatTimesLimit: Int,
    val remainTimesNeedPrompt: Int,
    val totalTimesOutLimitPromptText: String?,
    val vipOutLimitPromptText: String?,
    val vipSingleDailyChatTimesLimit: Int,
    val disclaimerText: String?,
    val aiSearchVirtualAvatarPic: String?,
    val aiSearchVirtualAvatarName: String?,
    val pageTitlePic: String?,
    val relatedMatchPic: String?,
    val relatedArticlePic: String?,
    val relatedVideoPic: String?,
    val highlightsReplayPic: String?,
    val activeSendIntervalTime: Int,
    val chatBoxBgColorRangeStart: String?,
    val chatBoxBgColorRangeEnd: String?,
    val purchaseButtonName: String?,
    val purchaseJumpUri: String?
    ) : IPEEntity{
}
