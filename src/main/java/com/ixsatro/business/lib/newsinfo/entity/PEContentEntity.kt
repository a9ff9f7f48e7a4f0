package com.ixsatro.business.lib.newsinfo.entity

/**
 * 资讯详情正文
 */
data class PEContentEntity(
    var content: String? = null
)
