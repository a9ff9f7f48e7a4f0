/*
 * Events a child danmu view reports: it has fully exited, or it has fully entered the page.
 */
package com.ixsatro.ui.widget.customizeMove;

public interface PEDanmuStateListener {
    // 【动画结束】
    void onDanmuCompleteExited(PECustomizeDanMuEntity entity);
    // 【完全进入页面】
    void onDanmuEdgeCompleteEntered(PECustomizeDanMuEntity entity);
}
