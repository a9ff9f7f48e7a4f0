/*
 * Chainable builder in which every setter stores its value in a field and forwards it at once to
 * the native layer through QTP.conf_init with a fixed integer key. Settings therefore reach QTP
 * call by call rather than in one batch. The fields only mirror what this object sent and nothing
 * is read back from QTP, so getters return Java defaults (null, false, 0) for anything never set
 * here. reset, usedefault and apply call QTP without touching any field, and each method returns
 * this so calls can be chained.
 */
package com.norvabex.qtp;

public class QtpClientConf {

    private String qtpConfigDir;
    private String cacheDir;
    private String configUrl;
    private String curlPath;
    private String curlexPath;
    private String logConfigPath;

    //统计上报
    private String svcPlatform;
    private String svcVersion;
    private String svcUserID;
    private String statHost;
    private String statPath;
    private String errorStatPath;
    private String httpDnsSvrList;
    private String urpDnsSvrList;

    /**
     * Changed only by enableCA and disableCA; both send key 14, so whichever runs last decides the
     * value QTP receives.
     */
    private boolean isCAEnable;
    private String caUrl;
    private String caCacheDir;

    //静态缓存
    private boolean isQTPStaticCacheEnable;
    private String staticCacheDir;
    /**
     * Like the other long fields, it holds whatever the caller passed, with no range applied on
     * the Java side.
     */
    private long staticCacheMaxSize;
    private String staticCacheFileExtList;
    private long defaultStaticCacheValue;

    private String tvDomain;
    private String globalReqHeadOptions;
    private long localDnsSwitch;
    private String globalReqParams;
    private long logSwitch;

    private String quicAddQuichint;
    private String quicAddPublicKeypin;
    private String quicSetStoragePath;
    private long quicSetStorageSize;
    private String quicSetAcceptLanguage;
    private String quicSetUserAgent;

    private long resovledMode;
    private long onlyConfiguredDns;
    private String jsonContent;
    /**
     * Stored as the caller gave it and never derived from jsonContent.
     */
    private long jsonContentSize;

    private long fastdnsEnable;
    private long appPurpose;

    /**
     * Construction sends nothing to QTP; native state changes only when one of the methods below
     * is called.
     */
    public QtpClientConf() {}

    public QtpClientConf reset() {
        // Only the native side is reset; every field keeps its last value, so getters can still
        // report settings that the reset discarded.
        QTP.conf_reset();
        return this;
    }

    public QtpClientConf usedefault() {
        // Sends key 0 with no value and leaves every field unchanged.
        QTP.conf_init(0);
        return this;
    }

    public QtpClientConf apply() {
        // Sends key 23 with no value, a key no setter in this class uses for data;
        // QtpClient.applyConf reaches QTP through this method.
        QTP.conf_init(23);
        return this;
    }

    // qtp配置
    public QtpClientConf configDir(String configDir) {
        // The value is stored before the native call, so if conf_init throws, the getter already
        // returns the new value; every setter here follows the same order.
        qtpConfigDir = configDir;
        // No null check is made here or in the other string setters; the argument goes to QTP as
        // given.
        QTP.conf_init(1, configDir);
        return this;
    }

    public QtpClientConf cacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
        QTP.conf_init(2, cacheDir);
        return this;
    }

    public QtpClientConf configUrl(String configUrl) {
        this.configUrl = configUrl;
        QTP.conf_init(3, configUrl);
        return this;
    }

    public QtpClientConf curlPath(String curlPath) {
        this.curlPath = curlPath;
        QTP.conf_init(4, curlPath);
        return this;
    }

    public String getCurlPath() {
        return curlPath;
    }

    public QtpClientConf curlexPath(String curlexPath) {
        this.curlexPath = curlexPath;
        // Key 50 lies outside the run of keys from 0 to 42 that the other methods use.
        QTP.conf_init(50, curlexPath);
        return this;
    }

    public String getCurlexPath() {
        return curlexPath;
    }

    public QtpClientConf logConfigPath(String logConfigPath) {
        this.logConfigPath = logConfigPath;
        QTP.conf_init(5, logConfigPath);
        return this;
    }

    // 统计配置
    public QtpClientConf svcPlatform(String svcPlatform) {
        this.svcPlatform = svcPlatform;
        QTP.conf_init(6, svcPlatform);
        return this;
    }

    public QtpClientConf svcVersion(String svcVersion) {
        this.svcVersion = svcVersion;
        QTP.conf_init(7, svcVersion);
        return this;
    }

    public QtpClientConf svcUserID(String svcUserID) {
        this.svcUserID = svcUserID;
        QTP.conf_init(8, svcUserID);
        return this;
    }

    public QtpClientConf statHost(String statHost) {
        this.statHost = statHost;
        QTP.conf_init(9, statHost);
        return this;
    }

    public QtpClientConf statPath(String statPath) {
        this.statPath = statPath;
        QTP.conf_init(10, statPath);
        return this;
    }

    public QtpClientConf errorStatPath(String errorStatPath) {
        this.errorStatPath = errorStatPath;
        QTP.conf_init(11, errorStatPath);
        return this;
    }

    public QtpClientConf httpDnsSvrList(String httpDnsSvrList) {
        this.httpDnsSvrList = httpDnsSvrList;
        QTP.conf_init(12, httpDnsSvrList);
        return this;
    }

    public QtpClientConf urpDnsSvrList(String urpDnsSvrList) {
        this.urpDnsSvrList = urpDnsSvrList;
        QTP.conf_init(13, urpDnsSvrList);
        return this;
    }

    public QtpClientConf enableCA() {
        this.isCAEnable = true;
        // The flag travels as the long 1L or 0L rather than as a boolean.
        QTP.conf_init(14, 1L);
        return this;
    }

    public QtpClientConf disableCA() {
        this.isCAEnable = false;
        QTP.conf_init(14, 0L);
        return this;
    }

    public QtpClientConf caUrl(String caUrl) {
        this.caUrl = caUrl;
        QTP.conf_init(15, caUrl);
        return this;
    }

    public QtpClientConf caCacheDir(String caCacheDir) {
        this.caCacheDir = caCacheDir;
        QTP.conf_init(16, caCacheDir);
        return this;
    }

    public QtpClientConf enableStaticCache() {
        this.isQTPStaticCacheEnable = true;
        // The same 1L/0L encoding on key 17; enable and disable share the key, so the last call
        // wins.
        QTP.conf_init(17, 1L);
        return this;
    }

    public QtpClientConf disableStaticCache() {
        this.isQTPStaticCacheEnable = false;
        QTP.conf_init(17, 0L);
        return this;
    }

    public QtpClientConf staticCacheDir(String staticCacheDir) {
        this.staticCacheDir = staticCacheDir;
        QTP.conf_init(18, staticCacheDir);
        return this;
    }

    public QtpClientConf staticCacheMaxSize(long staticCacheMaxSize) {
        this.staticCacheMaxSize = staticCacheMaxSize;
        // The size is forwarded unchanged; zero or negative values are not rejected here.
        QTP.conf_init(19, staticCacheMaxSize);
        return this;
    }

    public QtpClientConf staticCacheFileExtList(String staticCacheFileExtList) {
        this.staticCacheFileExtList = staticCacheFileExtList;
        QTP.conf_init(20, staticCacheFileExtList);
        return this;
    }

    public QtpClientConf defaultStaticCacheValue(long defaultStaticCacheValue) {
        this.defaultStaticCacheValue = defaultStaticCacheValue;
        // Forwarded as is, with no check on the range of the value.
        QTP.conf_init(21, defaultStaticCacheValue);
        return this;
    }

    public QtpClientConf tvDomain(String tvDomain) {
        this.tvDomain = tvDomain;
        // tvDomain uses key 22 and globalReqHeadOptions key 24; key 23 between them is the one
        // apply sends.
        QTP.conf_init(22, tvDomain);
        return this;
    }

    public QtpClientConf globalReqHeadOptions(String globalReqHeadOptions) {
        this.globalReqHeadOptions = globalReqHeadOptions;
        QTP.conf_init(24, globalReqHeadOptions);
        return this;
    }

    public QtpClientConf localDnsSwitch(long localDnsSwitch) {
        this.localDnsSwitch = localDnsSwitch;
        // This switch, like logSwitch, resovledMode, onlyConfiguredDns, fastdnsEnable and
        // appPurpose, takes a long rather than a boolean, so any value, not just 0 or 1, reaches
        // QTP.
        QTP.conf_init(25, localDnsSwitch);
        return this;
    }

    public QtpClientConf globalReqParams(String globalReqParams) {
        this.globalReqParams = globalReqParams;
        QTP.conf_init(26, globalReqParams);
        return this;
    }

    public QtpClientConf logSwitch(long logSwitch) {
        this.logSwitch = logSwitch;
        QTP.conf_init(27, logSwitch);
        return this;
    }

    public QtpClientConf quicAddQuichint(String quicAddQuichint) {
        // Calling it again overwrites the field, so getQuicAddQuichint returns only the most
        // recent value sent; the same holds for quicAddPublicKeypin.
        this.quicAddQuichint = quicAddQuichint;
        QTP.conf_init(28, quicAddQuichint);
        return this;
    }

    public QtpClientConf quicAddPublicKeypin(String quicAddPublicKeypin) {
        this.quicAddPublicKeypin = quicAddPublicKeypin;
        QTP.conf_init(29, quicAddPublicKeypin);
        return this;
    }

    public QtpClientConf quicSetStoragePath(String quicSetStoragePath) {
        this.quicSetStoragePath = quicSetStoragePath;
        QTP.conf_init(30, quicSetStoragePath);
        return this;
    }

    public QtpClientConf quicSetStorageSize(long quicSetStorageSize) {
        this.quicSetStorageSize = quicSetStorageSize;
        QTP.conf_init(31, quicSetStorageSize);
        return this;
    }

    public QtpClientConf quicSetAcceptLanguage(String quicSetAcceptLanguage) {
        this.quicSetAcceptLanguage = quicSetAcceptLanguage;
        QTP.conf_init(32, quicSetAcceptLanguage);
        return this;
    }

    public QtpClientConf quicSetUserAgent(String quicSetUserAgent) {
        this.quicSetUserAgent = quicSetUserAgent;
        QTP.conf_init(33, quicSetUserAgent);
        return this;
    }

    public QtpClientConf resovledMode(long resovledMode) {
        this.resovledMode = resovledMode;
        // Keys jump from 33 to 35 here and then to 37; keys 34, 36, 39 and 40 are not sent by any
        // method in this class.
        QTP.conf_init(35, resovledMode);
        return this;
    }

    public QtpClientConf onlyConfiguredDns(long onlyConfiguredDns) {
        this.onlyConfiguredDns = onlyConfiguredDns;
        QTP.conf_init(37, onlyConfiguredDns);
        return this;
    }

    public QtpClientConf dnsListJson(String jsonContent, long jsonSize) {
        this.jsonContent = jsonContent;
        this.jsonContentSize = jsonSize;
        // The only setter that sends two values: the string and a separately supplied size go to
        // QTP together, and nothing checks that jsonSize matches jsonContent.length().
        QTP.conf_init(38, jsonContent, jsonSize);
        return this;
    }

    public QtpClientConf fastdnsEnable(long fastdnsEnable) {
        this.fastdnsEnable = fastdnsEnable;
        QTP.conf_init(41, fastdnsEnable);
        return this;
    }

    public QtpClientConf appPurpose(long appPurpose) {
        this.appPurpose = appPurpose;
        QTP.conf_init(42, appPurpose);
        return this;
    }

    public String getQtpConfigDir() {
        // Getters return only the last value set through this object, not what QTP holds after
        // reset or usedefault.
        return qtpConfigDir;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getLogConfigPath() {
        return logConfigPath;
    }

    public String getSvcPlatform() {
        return svcPlatform;
    }

    public String getSvcVersion() {
        return svcVersion;
    }

    public String getSvcUserID() {
        return svcUserID;
    }

    public String getStatHost() {
        return statHost;
    }

    public String getStatPath() {
        return statPath;
    }

    public String getErrorStatPath() {
        return errorStatPath;
    }

    public String getHttpDnsSvrList() {
        return httpDnsSvrList;
    }

    public String getUrpDnsSvrList() {
        return urpDnsSvrList;
    }

    public boolean isCAEnable() {
        return isCAEnable;
    }

    public String getCaUrl() {
        return caUrl;
    }

    public String getCaCacheDir() {
        return caCacheDir;
    }

    public boolean isQTPStaticCacheEnable() {
        return isQTPStaticCacheEnable;
    }

    public String getStaticCacheDir() {
        return staticCacheDir;
    }

    public long getStaticCacheMaxSize() {
        return staticCacheMaxSize;
    }

    public String getStaticCacheFileExtList() {
        return staticCacheFileExtList;
    }

    public long getDefaultStaticCacheValue() {
        return defaultStaticCacheValue;
    }

    public String getTvDomain() {
        return tvDomain;
    }

    public String getGlobalReqHeadOptions() {
        return globalReqHeadOptions;
    }

    public long getLocalDnsSwitch() {
        return localDnsSwitch;
    }

    public String getGlobalReqParams() {
        return globalReqParams;
    }

    public long getLogSwitch() {
        return logSwitch;
    }

    public String getQuicAddQuichint() {
        return quicAddQuichint;
    }

    public String getQuicAddPublicKeypin() {
        return quicAddPublicKeypin;
    }

    public String getQuicSetStoragePath() {
        return quicSetStoragePath;
    }

    public long getQuicSetStorageSize() {
        return quicSetStorageSize;
    }

    public String getQuicSetAcceptLanguage() {
        return quicSetAcceptLanguage;
    }

    public String getQuicSetUserAgent() {
        return quicSetUserAgent;
    }

    public long getResovledMode() {
        return resovledMode;
    }

    public long getOnlyConfiguredDns() {
        return onlyConfiguredDns;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public long getJsonContentSize() {
        // Returns the size as supplied, which can differ from getJsonContent().length().
        return jsonContentSize;
    }

    public long getFastdnsEnable() {
        return fastdnsEnable;
    }

    public long getAppPurpose() {
        return appPurpose;
    }

}
