package org.velreren.android.pingback.context;

/**
 * Context whose values are all empty, for managers built without one.
 */
@Deprecated
public final class PingbackContextEmptyImpl extends AbstractPingbackContext {
    /**
     * One shared instance; getP1 and getPlatformId come from AbstractPingbackContext, which starts
     * them as "".
     */
    private static final PingbackContextEmptyImpl INSTANCE = new PingbackContextEmptyImpl();

    private PingbackContextEmptyImpl() {
    }

    public static PingbackContextEmptyImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public String getQiyiId() {
        return "";
    }

    @Override
    public String getUid() {
        return "";
    }

    @Override
    public String getClientVersion() {
        return "";
    }

    @Override
    public String getDfp() {
        return "";
    }

    @Override
    public String getDe() {
        return "";
    }
}
