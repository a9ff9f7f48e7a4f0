package com.ixsatro.base.lib.report.config

/**
 * View配置类
 * 描述View上报所需的配置信息
 */
data class ViewConfig(
    val block: String,                      // 所属区块
    val defaultRseat: String = "",          // 默认rseat
    val defaultCont: String = "",           // 默认内容
    val defaultExt: Map<String, String> = emptyMap()  // 默认扩展参数
)
