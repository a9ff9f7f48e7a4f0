/*
 * Response entity with a single nullable success flag; @JvmOverloads also gives Java a no-argument
 * constructor.
 */
package com.ixsatro.business.lib.feedback.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

class PEFeedBackUploadEntity @JvmOverloads constructor(var success: Boolean? = null) : IPEBaseEntity()
