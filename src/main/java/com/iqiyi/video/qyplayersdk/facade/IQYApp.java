/*
 * Contract for the SDK's application-level entry point: init with the application and config, then
 * register providers through setters returning IQYApp for chaining.
 */
package com.iqiyi.video.qyplayersdk.facade;

import android.app.Application;
import android.content.Context;

import com.iqiyi.video.qyplayersdk.cupid.model.IQYPlayerAdDataProvider;

public interface IQYApp {

    IQYApp init(Application application, Context context, IQPlayerInitConfig config);

    Context getContext();

    void setIsDebug(boolean debug, Context context);

    IQYApp setIAdDataModel(IQYPlayerAdDataProvider iAdDataModel);

    IQYApp setIQYPlayerDataApi(IQYPlayerDataApi iqyPlayerDataApi);

    boolean abilityToPlayLive();

    void setP2pValue(int value);
}
