package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

/**
 * What the host is asked to open in the iQIYI app (IPERouter.openIQY); the host reads it.
 */
class PEOpenEntity : IPEEntity
