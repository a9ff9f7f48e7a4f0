/*
 * Contract the host app implements to supply context, build info and the four service
 * implementations that TYBusinessApi.init hands to the SDK proxies.
 */
package com.ixsatro.business.api;

import android.content.Context;

import com.ixsatro.business.api.data.ITYDataApi;
import com.ixsatro.business.api.net.ITYHttpRequester;
import com.ixsatro.business.api.passport.ITYPassport;
import com.ixsatro.business.api.ui.ITYUI;

/**
 * SDK依赖外部统一接口
 */
public interface ITYHostApi {


    /**
     * 获取application context
     */
    Context getAppContext();

    boolean isDebug();

    String appVersion();

    String getDeviceId();
    /**
     * 产品自己的UI库
     */
    ITYUI getUIAPI();

    ITYHttpRequester getHttpApi();

    ITYPassport getPassportApi();

    ITYDataApi getDataAPI();

}
