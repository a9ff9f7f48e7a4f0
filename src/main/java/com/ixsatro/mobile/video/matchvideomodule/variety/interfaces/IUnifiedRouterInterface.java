/*
 * Routing contract with one method that takes the URL to jump to.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.interfaces;

public interface IUnifiedRouterInterface {
    void jumpToUnified(String url);
}
