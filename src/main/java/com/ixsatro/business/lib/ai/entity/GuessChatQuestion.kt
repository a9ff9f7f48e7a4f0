/*
 * Holds one suggested chat question with its display order and link.
 */
package com.ixsatro.business.lib.ai.entity

data class GuessChatQuestion(
    val displayOrder: Int,
    val jumpUrl: String?,
    val question: String?
)
