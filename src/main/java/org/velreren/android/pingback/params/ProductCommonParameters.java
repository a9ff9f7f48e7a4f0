package org.velreren.android.pingback.params;

import org.velreren.android.pingback.IPingback;
import org.velreren.android.pingback.IPingbackManager;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.context.ParameterDelegate;

/**
 * The product's common parameters (p1, u, pu, v, de, dfp). The host may register its own
 * appender; otherwise they are read from the pingback's manager's parameter delegate.
 */
public final class ProductCommonParameters {
    private static volatile PingbackParameterAppender sAppender;

    private static final PingbackParameterAppender DEFAULT = new PingbackParameterAppender() {
        @Override
        public void appendParameter(Pingback pingback) {
            ParameterDelegate delegate = pingback.myManager().getParameterDelegate();
            if (delegate == null) {
                return;
            }
            pingback.addParamIfNotContains("p1", delegate.p1())
                    .addParamIfNotContains("u", delegate.u())
                    .addParamIfNotContains("pu", delegate.pu())
                    .addParamIfNotContains("v", delegate.v())
                    .addParamIfNotContains("de", delegate.de())
                    .addParamIfNotContains("dfp", delegate.dfp());
        }
    };

    private ProductCommonParameters() {
    }

    public static void setProductCommonParameters(PingbackParameterAppender appender) {
        sAppender = appender;
    }

    public static PingbackParameterAppender get() {
        PingbackParameterAppender appender = sAppender;
        return appender != null ? appender : DEFAULT;
    }

    /**
     * The appender of the pingback's own manager when it has one.
     */
    public static PingbackParameterAppender get(IPingback pingback) {
        IPingbackManager manager = pingback.myManager();
        PingbackParameterAppender own = manager == null ? null : manager.getP1CommonParameter();
        return own != null ? own : get();
    }
}
