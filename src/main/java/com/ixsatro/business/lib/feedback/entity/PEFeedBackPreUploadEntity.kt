/*
 * Response entity whose retData holds upload target fields and limits; every field is nullable, so
 * keys missing from the reply stay null.
 */
package com.ixsatro.business.lib.feedback.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.net.IPEEntity

class PEFeedBackPreUploadEntity : IPEBaseEntity() {

    var retData: RetData? = null

    data class RetData(
        var endPoint: String? = null,
        var bucketName: String? = null,
        var objectKeyPreFix: String? = null,
        var canUpload: Boolean? = null,
        var sizeLimit: Int? = null,
        var countLimit: Int? = null
    ) : IPEEntity

}
