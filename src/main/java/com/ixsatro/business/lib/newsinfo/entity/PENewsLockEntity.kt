package com.ixsatro.business.lib.newsinfo.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * How a locked (paid) article page is opened: the course and content ids, the page url, and
 * whether its rights must be checked or requested first.
 */
class PENewsLockEntity : IPEEntity {
    var courseId: String = ""
    var wapUrl: String? = null
    var needChecked = false
    var aiqiyiScene: String? = null
    var type: String? = null
    var code = 0
    var qpid: String? = null
    /**
     * isNeedRequest starts true and needChecked false when the response omits them.
     */
    var isNeedRequest = true
}
