package com.ixsatro.businessui.lib.host

/**
 * ls视频权限弹窗文案回调。
 *
 * 内部模块只声明接口，具体文案由宿主实现。
 */
interface IPELsTipsApi {

    /**
     * 获取ls视频权限弹窗标题。
     * @return String 标题文案。
     */
    fun getLsTipsTitle(): String

    /**
     * 获取ls视频权限弹窗内容。
     * @return String 内容文案。
     */
    fun getLsTipsContent(): String

}
