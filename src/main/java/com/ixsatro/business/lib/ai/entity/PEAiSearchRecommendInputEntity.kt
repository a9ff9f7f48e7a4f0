/*
 * Pairs a suggested input text with its optional link URI.
 */
package com.ixsatro.business.lib.ai.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class PEAiSearchRecommendInputEntity(val text : String?,val uri : String?) : IPEEntity
