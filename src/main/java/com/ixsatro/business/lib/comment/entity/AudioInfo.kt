/*
 * Holds an audio url and its duration, stored as a string.
 */
package com.ixsatro.business.lib.comment.entity

import com.ixsatro.business.lib.api.net.IPEEntity

class AudioInfo(var url: String?,
                var duration: String?) : IPEEntity
