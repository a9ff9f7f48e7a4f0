/*
 * Describes a navigation target: page name, URI and an optional delay.
 */
package com.ixsatro.business.lib.ai.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class PEAiSearchJumpEntity(val page_name : String?,val uri : String?,val delay : Int?) : IPEEntity
