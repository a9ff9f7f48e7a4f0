package com.ixsatro.mobile.video.matchvideomodule.live.entryanimation;

import android.app.Activity;

/**
 * 动画区域位置提供者
 * 抽象获取动画区域屏幕绝对坐标系位置的能力，不直接依赖特定页面类。
 * 通过 {@link #getActivity()} 隔离 Activity 生命周期，使用者可注入不同实现。
 * 动画区域定义：从锚点下沿开始到屏幕底部，用于进场动画播放。
 */
public interface IEntryAnimationPositionProvider {

    /**
     * 获取动画区域顶部 y 坐标（屏幕绝对坐标系）
     * @return 动画区域顶部 y，屏幕顶部 y=0
     */
    int getAnimationAreaTopY();

    /**
     * 获取动画区域高度（从顶部 y 到屏幕底部）
     * @return 动画区域高度
     */
    int getAnimationAreaHeight();

    /**
     * 获取宿主页面 Activity
     * 用于 Dialog 创建和 Window 配置。
     * @return Activity 实例，null 表示当前不可用
     */
    Activity getActivity();
}
