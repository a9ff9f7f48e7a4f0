package org.velreren.android.pingback.parameters;

import android.content.Context;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.context.PingbackContextHolder;
import org.velreren.android.pingback.internal.utils.PingbackNetworkUtils;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;

/**
 * Device parameters of /qos pingbacks: model, OS version and network type.
 */
public final class QosCommonParameter implements PingbackParameterAppender {
    private static final QosCommonParameter INSTANCE = new QosCommonParameter();

    private QosCommonParameter() {
    }

    public static QosCommonParameter getInstance() {
        return INSTANCE;
    }

    @Override
    public void appendParameter(Pingback pingback) {
        Context context = PingbackContextHolder.getContext();
        pingback.addParamIfNotContains("model", BuiltinParametersInternal.model())
                .addParamIfNotContains("osv", BuiltinParametersInternal.osv())
                .addParamIfNotContains("ntwk", PingbackNetworkUtils.getNetworkType(context));
    }
}
