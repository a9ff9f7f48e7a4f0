package org.velreren.android.pingback;

import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.interceptor.PingbackMainThreadMonitor;
import org.velreren.android.pingback.internal.db.PingbackDataSource;
import org.velreren.android.pingback.params.GlobalExtraParameters;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.params.StringParamGetter;

/**
 * The pingback manager of one biz key.
 */
public interface IPingbackManager {

    void start();

    void stop();

    /**
     * See PingbackAssembler: the assembler is recycled once it has been handed on, so keep no use
     * of it after this call.
     */
    void send(PingbackAssembler<Pingback> assembler);

    void send(Pingback pingback);

    void addInterceptor(PingbackInterceptor interceptor);

    void addMainThreadMonitor(PingbackMainThreadMonitor pingbackMainThreadMonitor);

    void setP1CommonParameter(PingbackParameterAppender pingbackParameterAppender);

    PingbackParameterAppender getP1CommonParameter();

    /**
     * Deprecated together with PingbackContext; ParameterWithPingbackContext and
     * PingbackContextWithDelegate adapt between it and ParameterDelegate.
     */
    @Deprecated
    PingbackContext getPingbackContext();

    ParameterDelegate getParameterDelegate();

    void updateCloudConfigurations();

    void updateCloudConfigurations(JSONObject cloudConfigurations);

    void addGlobalParameter(String key, String value);

    void addGlobalParameter(String key, StringParamGetter getter);

    void addGlobalParameter(Map<String, String> extraParameters);

    void removeGlobalParameter(String key);

    GlobalExtraParameters.ExtraParameters globalExtraParams();

    String getBizKey();

    void setPingbackDataSource(PingbackDataSource pingbackDataSource);

    PingbackDataSource getPingbackDataSource();
}
