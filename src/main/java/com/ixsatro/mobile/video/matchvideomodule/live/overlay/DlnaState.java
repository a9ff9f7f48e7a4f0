/*
 * Distinct int codes, 1 through 6, for the steps of the screen-casting flow, from having no Wi-Fi
 * through device search and selection.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.overlay;

public interface DlnaState {

    /**
     * 没有链接WIFI
     */
    int NO_CONNECT_WIFI = 1;

    /**
     * 搜索投射设备
     */
    int SEARCH_DLAN = 2;
    /**
     * 没有搜索到投屏设备
     */
    int NO_SEARCH_DLAN = 3;
    /**
     * 选择投屏设备
     */
    int SELECT_DLAN = 4;
    /**
     * 手机投屏
     */
    int PHONE_HOT = 5;
    /**
     * WIFI 引导页
     */
    int PHONE_WIFI = 6;
}
