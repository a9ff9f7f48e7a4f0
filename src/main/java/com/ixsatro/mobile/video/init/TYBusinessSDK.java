/*
 * Turns off the business component's debug flag through TYBusinessApi.
 */
package com.ixsatro.mobile.video.init;

import com.ixsatro.business.TYBusinessApi;

/**
 * 初始化业务组件
 */
public final class TYBusinessSDK {

    public static void init() {
        TYBusinessApi.DEBUG = false;
    }
}
