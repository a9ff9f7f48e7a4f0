/*
 * Runs the player SDK's start-up for QYAppFacade. init binds the application context and the
 * config into SDKContext's static state, hands the config to IQYPlayerManager, sets up
 * PumaPlayerSynchronizedPool and returns itself. The two setters only forward their providers into
 * SDKContext. Everything they store is therefore static: it stays visible through SDKContext's
 * getters for the rest of the process, whichever instance stored it.
 */
package com.iqiyi.video.qyplayersdk.facade;

import android.app.Application;
import android.content.Context;

import com.iqiyi.video.qyplayersdk.core.PumaPlayerSynchronizedPool;
import com.iqiyi.video.qyplayersdk.cupid.model.IQYPlayerAdDataProvider;
import com.iqiyi.video.qyplayersdk.ext.IQYPlayerManager;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;

class CommonPlayerInit implements IQYApp {
    protected final IQPlayerInitConfig mIQPlayerInitConfig;
    protected Context mContext;
    private static boolean hasInited;

    protected CommonPlayerInit(IQPlayerInitConfig config) {
        mIQPlayerInitConfig = config;
    }

    @Override
    public IQYApp init(Application context, Context appContext, IQPlayerInitConfig config) {
        PlayerSdkLog.i("PLAY_SDK", " initAppForQiyi", "forWho = ");

        // Binding comes first so that later steps reading SDKContext find a context; a null
        // Application makes bindContext fall back to a reflective lookup of the process's
        // Application.
        SDKContext.bindContext(context);
        // Must run before any SDKContext.getPlatFormCode call, which reads this config directly.
        SDKContext.initConfig(config);

        IQYPlayerManager.initial(appContext, config);
        PumaPlayerSynchronizedPool.initPool(2,1);

        if (!hasInited) {
            hasInited = true;
        }
        return this;
    }


    protected void setPlayerStrategy(boolean hasInited) {

    }

    @Override
    public Context getContext() {
        // Reads the context stored in SDKContext, which may still be null if nothing has bound one
        // yet.
        return SDKContext.sAppContext;
    }


    @Override
    public void setIsDebug(boolean debug, Context context) {
    }

    @Override
    public CommonPlayerInit setIAdDataModel(IQYPlayerAdDataProvider dataProvider) {
        SDKContext.setIADDataModel(dataProvider);
        return this;
    }

    @Override
    public CommonPlayerInit setIQYPlayerDataApi(IQYPlayerDataApi iqyPlayerDataApi) {
        SDKContext.setIQYPlayerDataApi(iqyPlayerDataApi);
        return this;
    }

    @Override
    public boolean abilityToPlayLive() {
        return false;
    }

    @Override
    public void setP2pValue(int value) {
    }
}
