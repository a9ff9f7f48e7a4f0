/*
 * Like-state payload holding an exists flag and the like count as text.
 */
package com.ixsatro.business.lib.sns.like.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class RetData(
    var exists : Boolean?,
    val likeNum : String) : IPEEntity
