/*
 * Wraps a nullable list of related match items as a base entity.
 */
package com.ixsatro.business.lib.newsinfo.entity

import com.ixsatro.business.lib.api.net.IPEBaseEntity

class PERelativeVideosEntity:IPEBaseEntity() {
    var list:List<PERelatedRecMatchEntity>?=null
}
