package com.ixsatro.businessui.lib.components.player.panel.line;

/**
 * 线路2切换拦截器
 */
public interface PlayerLine2SwitcherInterceptor {
    
    /**
     * 是否拦截线路2切换
     * @return true表示拦截，false表示不拦截
     */
    boolean isInterceptLine2();
}
