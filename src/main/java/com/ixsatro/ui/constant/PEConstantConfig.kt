/*
 * Holds one configuration key string for the screen orientation setting.
 */
package com.ixsatro.ui.constant

/**
 * 配置常量
 */
object PEConstantConfig {
    const val TAG_ORI = "PE_ORIENTATION"               //屏幕方向设置
}
