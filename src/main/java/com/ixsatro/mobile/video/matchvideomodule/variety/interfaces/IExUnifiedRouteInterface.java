/*
 * Routing contract that adds a landscape flag to the plain URL jump inherited from
 * IUnifiedRouterInterface.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.interfaces;

/**
 * 扩充路由跳转接口
 */
public interface IExUnifiedRouteInterface extends IUnifiedRouterInterface {
    void jumpToUnified(String url, boolean isLandscape);
}
