package fingerprint.blacklist;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;

/**
 * Where the fingerprint requests go: the server (host), protocol and optional domain prefix,
 * the cloud-config addresses, and the build's options (international, risk-SDK id).
 */
public final class ServerConfig {
    public static volatile DfpServerUrlEnum config = DfpServerUrlEnum.DEFAULT;
    public static volatile boolean useHttp = false;
    public static volatile String protocol = "https://";
    public static volatile String protocolPrefix = "https://";
    public static volatile String urlScheme = "https://";
    public static volatile String urlPrefix = "";
    public static volatile String domainPrefix = "";
    /**
     * Built once at class load from DEFAULT. setI18n changes config but not this text.
     */
    public static volatile String baseUrl = "https://" + DfpServerUrlEnum.DEFAULT.getServerUrl();
    public static volatile String urlDomestic = "https://config.videoapp.example/fusion/3.0/switch/ext?content=dfp_config&platform_id=10";
    public static volatile String urlI18n = "https://config-intl.videoapp.example/fusion/3.0/switch/ext?content=dfp_config&platform_id=10";
    private static volatile boolean sI18n = false;
    private static volatile boolean sSmidEnabled = false;
    private static volatile boolean sEnabled = true;

    private ServerConfig() {
    }

    public static boolean isI18n() {
        return sI18n;
    }

    public static void setI18n(boolean i18n) {
        sI18n = i18n;
        // Keeps config in step with the flag.
        config = i18n ? DfpServerUrlEnum.I18N : DfpServerUrlEnum.DEFAULT;
    }

    public static boolean isSmidEnabled() {
        return sSmidEnabled;
    }

    public static void setSmidEnabled(boolean enabled) {
        sSmidEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /** The address as requests use it: plain http when chosen, and the domain prefix. */
    public static String resolveUrl(String url) {
        if (url == null) {
            return null;
        }
        String u = url;
        if (useHttp && u.startsWith("https://")) {
            u = "http://" + u.substring("https://".length());
        }
        if (domainPrefix != null && !domainPrefix.isEmpty()) {
            int i = u.indexOf("://");
            if (i > 0 && !u.startsWith(domainPrefix, i + 3)) {
                u = u.substring(0, i + 3) + domainPrefix + u.substring(i + 3);
            }
        }
        return u;
    }

    /** The signing address on server [host]. */
    public static String toDfpUrl(String host) {
        return resolveUrl(urlScheme + urlPrefix + host + "/security/dfp/sign");
    }

    /** The signing address on server IP [ip] (when the name failed). */
    public static String toUrl(String ip) {
        // Unlike toDfpUrl, no urlPrefix goes before the IP.
        return resolveUrl(urlScheme + ip + "/security/dfp/sign");
    }
}
