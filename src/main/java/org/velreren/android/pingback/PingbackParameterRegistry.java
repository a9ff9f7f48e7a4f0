package org.velreren.android.pingback;

import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * Where a pingback without its own url or appender finds the defaults: the host's "/act" path and
 * the product common parameters.
 */
final class PingbackParameterRegistry {
    private static final PingbackParameterRegistry INSTANCE = new PingbackParameterRegistry();

    private PingbackParameterRegistry() {
    }

    static PingbackParameterRegistry getInstance() {
        return INSTANCE;
    }

    String getDefaultPingbackUrl() {
        // The host is read on every call, not cached here.
        return PingbackManager.getPingbackHost() + "/act";
    }

    PingbackParameterAppender getCommonParameter(String url) {
        // The url is ignored: every url gets the same product common parameters.
        return ProductCommonParameters.get();
    }

    /**
     * No network security parameters are registered.
     */
    PingbackParameterAppender getNetworkSecurityParameterAppender() {
        // Always null, so callers must handle a missing appender.
        return null;
    }
}
