package com.ixsatro.businessui.lib.pages.schedule.listener;

/**
 * 赛程顶部菜单切换房间回调接口
 *
 */
public interface IPEMatchMenuFucListener {
    void switchCopyRight(boolean isCopyRight);//切换房间

    /**
     * The flag says whether the tiled style is the one to show.
     */
    void switchStyleButton(boolean isTile);//是否切换样式
}
