/*
 * Holds one stored chat exchange: the query and answer, ids, start and end times, and an integer
 * evaluate value.
 */
package com.ixsatro.business.lib.ai.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class PEAiSearchHistoryEntity(
    val answer: String?,
    val evaluate: Int,
    val endTime: String?,
    val id: String?,
    val query: String?,
    val sessionId: String?,
    val startTime: String?,
    val uid: String?,
) : IPEEntity
