package com.ixsatro.business.lib.globalConfig

/**
 * Fired by PEGlobalConfigManager when a request finishes; a request skipped because its config is
 * already loaded fires nothing.
 */
interface IPEGlobalConfigChangedListener {
    /**
     * @param type 0 :爱奇艺peConfig  1:爱奇艺IM房间号配置
     * @param state 0 :请求失败  1:请求成功
     */
    fun onGlobalConfigChanged(type: Int, state: Int)
}
