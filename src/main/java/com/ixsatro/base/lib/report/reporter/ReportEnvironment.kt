package com.ixsatro.base.lib.report.reporter

/** 运行环境枚举 */
enum class ReportEnvironment {
    /** Android APP */
    ANDROID_APP,
    
    /** 插件手机端 */
    PLUGIN_PHONE,
    
    /** 插件 Pad 端 */
    PLUGIN_PAD
}
