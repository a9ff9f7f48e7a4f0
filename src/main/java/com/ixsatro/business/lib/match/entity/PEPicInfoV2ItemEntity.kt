/*
 * Holds four nullable string markers, each null by default; as a plain class, it compares by
 * reference.
 */
package com.ixsatro.business.lib.match.entity

import com.ixsatro.business.lib.api.net.IPEEntity

class PEPicInfoV2ItemEntity(
        var contentTypeMarker: String? = null,
        var payTypeMarker: String? = null,
        var customTypeMarker: String? = null,
        var payTypeMarker2: String? = null) : IPEEntity
