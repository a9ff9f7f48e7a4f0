/*
 * Callback interface with one method, invoked on an automatic module switch.
 */
package com.ixsatro.mobile.video.FirstModule;

public interface IFirstRootViewEventListener {
    /**
     * 自动切换至其他模块
     */
    void onPageChange();
}
