/*
 * Business SDK entry point. The host app passes one ITYHostApi to init, which stores it and gives
 * its HTTP, passport, data and UI implementations to the matching singleton proxies. The other
 * getters read straight from the stored host, so init must run before them.
 */
package com.ixsatro.business;

import com.ixsatro.business.api.ITYHostApi;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.api.net.ITYHttpRequester;
import com.ixsatro.business.api.net.TYHttpRequesterApi;
import com.ixsatro.business.api.passport.ITYPassport;
import com.ixsatro.business.api.passport.TYPassportApi;
import com.ixsatro.business.api.ui.TYUIAPI;

/**
 * BUSINESS SDK 统一接口
 */
public class TYBusinessApi {

    private static class SINGLEHOLDER{
        public final static TYBusinessApi INSTANCE = new TYBusinessApi();
    }

    public static TYBusinessApi getInstance(){
        return TYBusinessApi.SINGLEHOLDER.INSTANCE;
    }

    /**
     * Starts true and is mutable; init overwrites it with the host's isDebug value, so readers
     * before init see true.
     */
    public static boolean DEBUG = true;

    //子模块入口, 会初始化各个业务API
    private ITYHostApi mHostApi;

    public ITYHostApi getHostApi() {
        return mHostApi;
    }

    /**
     * A null api throws NullPointerException at isDebug; each proxy stores whatever the host
     * returns, including null.
     */
    public void init(ITYHostApi api) {
        mHostApi = api;
        TYBusinessApi.DEBUG = api.isDebug();
        //网络api初始化
        TYHttpRequesterApi.getInstance().setProxy(api.getHttpApi());
        //用户信息初始化
        TYPassportApi.getInstance().setProxy(api.getPassportApi());
        //统计组件设置
        TYDataApi.getInstance().setProxy(api.getDataAPI());
        //UI初始化
        TYUIAPI.getInstance().setProxy(api.getUIAPI());
    }

    /**
     * ====================================网络层Api==============================================
     */
    public ITYHttpRequester getHttpApi() {
        // Returns the host's requester itself, not the null-checking TYHttpRequesterApi proxy.
        return mHostApi.getHttpApi();
    }

    /**
     * ====================================用户信息统一接口层API==============================================
     */
    public ITYPassport getPassportApi() {
        return mHostApi.getPassportApi();
    }

    /**
     * ====================================应用层Api==============================================
     */

    public boolean isDebug() {
        return mHostApi.isDebug();
    }

    public String appVersion() {
        return mHostApi.appVersion();
    }

    // 决定数据请求走哪个平台的接口
    public static boolean isAiqiyi(){
        return false;
    }

}
