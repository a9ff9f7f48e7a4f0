package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * A picture attached to a comment.
 */
class Picture(var url: String?) : IPEEntity
