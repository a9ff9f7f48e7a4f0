package com.ixsatro.appbusinessui.lib.components.player.panel.tip;

/**
 * 底部左侧提示插件接口
 * 用于管理底部左侧提示的注册、显示逻辑和优先级
 */
public interface IBottomLeftTip {
    
    /**
     * 获取提示的唯一标识
     * @return 提示ID
     */
    String getTipId();
    
    /**
     * 获取提示优先级（数值越大优先级越高）
     * 高优先级的提示可以打断低优先级的提示
     * @return 优先级值
     */
    int getPriority();
    
    /**
     * 判断是否应该显示
     * @return 是否应该显示
     */
    boolean shouldShow();
    
    /**
     * 显示提示
     */
    void show();
    
    /**
     * 隐藏提示
     */
    void hide();
    
    /**
     * 是否自动隐藏
     * @return 是否自动隐藏
     */
    boolean isAutoHide();
    
    /**
     * 获取自动隐藏延迟时间（毫秒）
     * 仅在 isAutoHide() 返回 true 时有效
     * @return 延迟时间（毫秒）
     */
    long getAutoHideDelay();
    
    /**
     * 自动隐藏时的处理
     */
    void onAutoHide();
    
    /**
     * 关闭时是否恢复被打断的旧状态
     * @return 是否恢复
     */
    boolean shouldRestoreAfterHide();
}
