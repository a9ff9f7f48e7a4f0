/*
 * Extends the comment entry type with news-specific sections (body, tags, related matches, links
 * and videos, banner and lock info) plus an isFirstImp flag that starts false, and implements
 * java.io.Serializable.
 */
package com.ixsatro.business.lib.newsinfo.entity

import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.comment.entity.PECommentInfoEntry
import com.ixsatro.business.lib.match.entity.PERelateMatchEntity

class PENewsInfoEntryEntity : PECommentInfoEntry(), java.io.Serializable {

    var contentInfo: PEContentEntity? = null
    var tagInfoList: ArrayList<PETagInfoEntity>? = null
    var relatedMatchList: List<PERelateMatchEntity>? = null
    var relateLinkList: List<PERelatedRecMatchEntity>? = null
    var relatedVideoList: List<PERelatedRecMatchEntity>? = null
    var isFirstImp: Boolean = false
    var bannerBean: PEAdTemplateBean?=null
    var newsLockEntity: PENewsLockEntity? = null
}
