/*
 * Mutable record with two width/height pairs plus value, platform and type strings.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

data class EUrlBean(
    var eWidth: Int?,
    var eHeight: Int?,
    var sWidth: Int?,
    var sHeight: Int?,
    var value: String?,
    var platform: String?,
    var type: String?) : IPEEntity
