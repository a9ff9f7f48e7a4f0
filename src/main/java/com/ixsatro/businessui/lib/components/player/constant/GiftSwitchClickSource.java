package com.ixsatro.businessui.lib.components.player.constant;

/**
 * NONE means no gift button triggered the switch.
 */
public enum GiftSwitchClickSource {
    NONE,
    LAND_CONTROLLER,// 横屏 控制区 礼物按钮
    LAND_MORE,// 横屏 更多面板 隐藏礼物按钮
    PORT_INPUT,// 竖屏 输入框 礼物按钮
    PORT_MORE,// 竖屏 更多面板 隐藏礼物按钮
    PORT_TIP    // 竖屏 礼物提醒 隐藏礼物按钮
}
