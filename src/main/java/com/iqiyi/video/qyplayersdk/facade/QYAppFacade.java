/*
 * Single process-wide entry point that hands SDK setup to a CommonPlayerInit created on each init
 * call. getInstance returns one lazily created instance through a holder class. init must run
 * before setIAdDataModel or setIQYPlayerDataApi, because both call through to the delegate created
 * there. setIsDebug and abilityToPlayLive are answered here without delegating.
 */
package com.iqiyi.video.qyplayersdk.facade;

import android.app.Application;
import android.content.Context;

import com.iqiyi.video.qyplayersdk.cupid.model.IQYPlayerAdDataProvider;

import org.velreren.android.corejar.debug.DebugLog;

public class QYAppFacade implements IQYApp {
    private static final String TAG = "QYAppFacede";
    private IQYApp mQYAppInit;

    private QYAppFacade() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialization
     * creates the instance lazily and exactly once.
     */
    private static class SingleHolder {
        static IQYApp instance = new QYAppFacade();
    }

    public static IQYApp getInstance() {
        if (SingleHolder.instance == null) {
            SingleHolder.instance = new QYAppFacade();
        }
        return SingleHolder.instance;
    }

    @Override
    public IQYApp init(Application application, Context context, IQPlayerInitConfig config) {
        // Each init replaces any earlier delegate, but the state it writes lives in SDKContext
        // statics and so carries over.
        mQYAppInit = new CommonPlayerInit(config);
        mQYAppInit.init(application, context, config);
        return this;
    }

    @Override
    public Context getContext() {
        if (mQYAppInit != null) {
            return mQYAppInit.getContext();
        }
        return null;
    }

    @Override
    public void setIsDebug(boolean debug, Context context) {
        DebugLog.setIsDebug(debug);
    }

    @Override
    public IQYApp setIAdDataModel(IQYPlayerAdDataProvider iAdDataModel) {
        // Returns the delegate, not this facade, so calls chained after this one go straight to
        // CommonPlayerInit.
        return mQYAppInit.setIAdDataModel(iAdDataModel);
    }

    @Override
    public IQYApp setIQYPlayerDataApi(IQYPlayerDataApi iqyPlayerDataApi) {
        return mQYAppInit.setIQYPlayerDataApi(iqyPlayerDataApi);
    }

    @Override
    public boolean abilityToPlayLive() {
        return true;
    }

    @Override
    public void setP2pValue(int value) {
    }
}
