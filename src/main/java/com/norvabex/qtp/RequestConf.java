/*
 * Holds the options for one native request and forwards each one to the native layer as soon as it
 * is set. Every fluent setter except readtimeOutMs stores its argument in a field, calls
 * QTP.set_opt with the stored handle, a fixed integer option code and the value, then returns this
 * so calls can be chained. setRequestHandle must therefore run before any fluent setter, because
 * until then the handle field is 0 and that is what each forwarded call carries. The getters only
 * read the Java-side copies, so they report what was last passed in here, never a value read back
 * from the native side.
 */
package com.norvabex.qtp;

/**
 * Declared final, so a subclass cannot change which option code each setter sends. The class has
 * only the implicit no-argument constructor, so every field starts at 0 or null until its setter
 * runs.
 */
public final class RequestConf {
    /**
     * The native handle that every set_opt call targets; it is 0 until setRequestHandle is called.
     * Replacing it later does not resend the values already cached in the other fields, so a new
     * handle receives only the options that are set after the change.
     */
    private long requestHandle;
    /**
     * Each field from here on mirrors the last value passed to its setter. A long field stays 0
     * and a String field stays null if its setter was never called, and the getters return those
     * defaults unchanged.
     */
    private long qtpSwitch;
    private long http2Switch;
    private long http2Mode;
    private long autoStaticCache;
    private long taskId;
    private long moduleID;
    private long connectTimeOutMs;
    private long timeOutMs;
    /**
     * The explicit 0 is the same as the default. This value is never sent to the native side.
     * timeOutMs also writes it, so it holds whichever came later: the last read timeout given or
     * the last overall timeout.
     */
    private long readtimeOutMs = 0;
    private long timeOutSwitch;
    private long autoRedirect;
    private String optRange;
    private long maxRecvSpeed;
    private long maxSendSpeed;
    private long postAutoZipSwitch;
    private long lowSpeedLimit;
    private long lowSpeedTime;
    private long sslVerify;
    private String sslCaPath;
    private String sslClientCert;
    private String sslClientCertType;
    private String sslClientCertKey;
    private String sslClientCertKeyType;
    private String sslClientCertKeyPasswd;
    private long httpSockSupport;
    private long httpUproxySupport;
    private long lowSpeedLimitForSwitchUproxy;
    private long lowSpeedTimeForSwitchUproxy;
    private long adjustMaxRecvSpeed;
    private long ipResolve;
    /**
     * Written only by bindDns, together with domainIp, and forwarded in a single two-string
     * set_opt call.
     */
    private String bindDns;
    private String domainIp;
    private String connectTo;
    private long maxAutoRedirectTimes;
    private long httpDnsSwitch;
    private long urpDnsSwitch;
    private String replaceUseragent;
    private long curlVerbose;
    private String proxy;
    private String noProxy;
    private long distantAgentSwitch;
    private long http3Switch;
    private long retryDeliverySwitch;
    private long retryInterval;
    private long httpsToHttpRetrySwitch;
    private long httpToHttpsRetrySwitch;
    private long retryWheRequestDataHeadSent;
    private long onlyAntiHijackWay;
    private String cookiefile;
    private String cookiejar;
    private String cookie;
    private String cookielist;
    /**
     * Written by quicSconnectOnlywitch rather than by a setter named after the field, and read
     * back through getConnectOnly.
     */
    private long connectOnly;
    private long nobody;
    private String customrequest;
    private long quicSwitch;
    private long fastdnsCacheSwitch;
    private long innerInitSwitch;
    private long connectionReusePrior;
    private long altsvcSwitch;
    private long altsvcRetrySwitch;
    private long httpBodyAutoGunzip;
    private long http3FallbackSwitch;
    private long directDistantAgentUproxySwitch;

    /**
     * Returns void, so it cannot start a chain. Call it on its own first, as in
     * conf.setRequestHandle(h); conf.qtpSwitch(1).http2Switch(1), because each chained setter
     * forwards to whatever handle is stored at the moment it runs.
     */
    public void setRequestHandle(long requestHandle) {
        this.requestHandle = requestHandle;
    }

    /**
     * All the setters below follow this pattern. The field is assigned before the native call, so
     * if QTP.set_opt throws, the getter already reports the new value even though the forwarding
     * call did not complete.
     */
    public RequestConf qtpSwitch(long qtpSwitch) {
        this.qtpSwitch = qtpSwitch;
        QTP.set_opt(this.requestHandle, 11, qtpSwitch);
        return this;
    }

    public RequestConf http2Switch(long http2Switch) {
        this.http2Switch = http2Switch;
        QTP.set_opt(this.requestHandle, 12, http2Switch);
        return this;
    }

    public RequestConf http2Mode(long http2Mode) {
        this.http2Mode = http2Mode;
        QTP.set_opt(this.requestHandle, 13, http2Mode);
        return this;
    }

    public RequestConf autoStaticCache(long autoStaticCache) {
        this.autoStaticCache = autoStaticCache;
        QTP.set_opt(this.requestHandle, 14, autoStaticCache);
        return this;
    }

    public RequestConf taskId(long taskId) {
        this.taskId = taskId;
        QTP.set_opt(this.requestHandle, 15, taskId);
        return this;
    }

    public RequestConf moduleID(long moduleID) {
        this.moduleID = moduleID;
        QTP.set_opt(this.requestHandle, 16, moduleID);
        return this;
    }

    public RequestConf connectTimeOutMs(long connectTimeOutMs) {
        this.connectTimeOutMs = connectTimeOutMs;
        QTP.set_opt(this.requestHandle, 18, connectTimeOutMs);
        return this;
    }

    /**
     * No set_opt call carries this value, so it reaches the request only through code that reads
     * this getter.
     */
    public long getReadtimeOutMs() {
        return readtimeOutMs;
    }

    /**
     * Updates only the local field and returns this, with no native call. The order of calls
     * matters. readtimeOutMs(5000).timeOutMs(30000) leaves the read timeout at 30000.
     * timeOutMs(30000).readtimeOutMs(5000) leaves it at 5000 while the overall timeout stays
     * 30000.
     */
    public RequestConf readtimeOutMs(long readtimeOutMs) {
        this.readtimeOutMs = readtimeOutMs;
        return this;
    }

    /**
     * Sets both the overall timeout and the read-timeout copy, but forwards only the overall
     * value, so any read timeout set earlier is overwritten here.
     */
    public RequestConf timeOutMs(long timeOutMs) {
        this.timeOutMs = timeOutMs;
        this.readtimeOutMs = timeOutMs;
        QTP.set_opt(this.requestHandle, 19, timeOutMs);
        return this;
    }

    public RequestConf timeOutSwitch(long timeOutSwitch) {
        this.timeOutSwitch = timeOutSwitch;
        QTP.set_opt(this.requestHandle, 61, timeOutSwitch);
        return this;
    }

    public RequestConf autoRedirect(long autoRedirect) {
        this.autoRedirect = autoRedirect;
        QTP.set_opt(this.requestHandle, 20, autoRedirect);
        return this;
    }

    /**
     * String options go through the String overload of set_opt. Passing null stores null locally
     * and forwards null unchanged.
     */
    public RequestConf optRange(String optRange) {
        this.optRange = optRange;
        QTP.set_opt(this.requestHandle, 10021, optRange);
        return this;
    }

    public RequestConf maxRecvSpeed(long maxRecvSpeed) {
        this.maxRecvSpeed = maxRecvSpeed;
        QTP.set_opt(this.requestHandle, 23, maxRecvSpeed);
        return this;
    }

    public RequestConf maxSendSpeed(long maxSendSpeed) {
        this.maxSendSpeed = maxSendSpeed;
        QTP.set_opt(this.requestHandle, 24, maxSendSpeed);
        return this;
    }

    public RequestConf lowSpeedLimit(long lowSpeedLimit) {
        this.lowSpeedLimit = lowSpeedLimit;
        QTP.set_opt(this.requestHandle, 25, lowSpeedLimit);
        return this;
    }

    public RequestConf lowSpeedTime(long lowSpeedTime) {
        this.lowSpeedTime = lowSpeedTime;
        QTP.set_opt(this.requestHandle, 26, lowSpeedTime);
        return this;
    }

    public RequestConf postAutoZipSwitch(long postAutoZipSwitch) {
        this.postAutoZipSwitch = postAutoZipSwitch;
        QTP.set_opt(this.requestHandle, 52, postAutoZipSwitch);
        return this;
    }

    /**
     * A long flag forwarded as given. Nothing here checks the range, so any long, including
     * negative values, is stored and sent.
     */
    public RequestConf sslVerify(long sslVerify) {
        this.sslVerify = sslVerify;
        QTP.set_opt(this.requestHandle, 29, sslVerify);
        return this;
    }

    public RequestConf sslCaPath(String sslCaPath) {
        this.sslCaPath = sslCaPath;
        QTP.set_opt(this.requestHandle, 10036, sslCaPath);
        return this;
    }

    public RequestConf sslClientCert(String sslClientCert) {
        this.sslClientCert = sslClientCert;
        QTP.set_opt(this.requestHandle, 10037, sslClientCert);
        return this;
    }

    public RequestConf sslClientCertType(String sslClientCertType) {
        this.sslClientCertType = sslClientCertType;
        QTP.set_opt(this.requestHandle, 10038, sslClientCertType);
        return this;
    }

    public RequestConf sslClientCertKey(String sslClientCertKey) {
        this.sslClientCertKey = sslClientCertKey;
        QTP.set_opt(this.requestHandle, 10039, sslClientCertKey);
        return this;
    }

    public RequestConf sslClientCertKeyType(String sslClientCertKeyType) {
        this.sslClientCertKeyType = sslClientCertKeyType;
        QTP.set_opt(this.requestHandle, 10040, sslClientCertKeyType);
        return this;
    }

    /**
     * After forwarding, the value stays in a field and can be read back through
     * getSslClientCertKeyPasswd for as long as this object lives.
     */
    public RequestConf sslClientCertKeyPasswd(String sslClientCertKeyPasswd) {
        this.sslClientCertKeyPasswd = sslClientCertKeyPasswd;
        QTP.set_opt(this.requestHandle, 10041, sslClientCertKeyPasswd);
        return this;
    }

    public RequestConf httpSockSupport(long httpSockSupport) {
        this.httpSockSupport = httpSockSupport;
        QTP.set_opt(this.requestHandle, 30, httpSockSupport);
        return this;
    }

    public RequestConf httpUproxySupport(long httpUproxySupport) {
        this.httpUproxySupport = httpUproxySupport;
        QTP.set_opt(this.requestHandle, 31, httpUproxySupport);
        return this;
    }

    public RequestConf lowSpeedLimitForSwitchUproxy(long lowSpeedLimitForSwitchUproxy) {
        this.lowSpeedLimitForSwitchUproxy = lowSpeedLimitForSwitchUproxy;
        QTP.set_opt(this.requestHandle, 33, lowSpeedLimitForSwitchUproxy);
        return this;
    }

    public RequestConf lowSpeedTimeForSwitchUproxy(long lowSpeedTimeForSwitchUproxy) {
        this.lowSpeedTimeForSwitchUproxy = lowSpeedTimeForSwitchUproxy;
        QTP.set_opt(this.requestHandle, 34, lowSpeedTimeForSwitchUproxy);
        return this;
    }

    public RequestConf adjustMaxRecvSpeed(long adjustMaxRecvSpeed) {
        this.adjustMaxRecvSpeed = adjustMaxRecvSpeed;
        QTP.set_opt(this.requestHandle, 35, adjustMaxRecvSpeed);
        return this;
    }

    public RequestConf ipResolve(long ipResolve) {
        this.ipResolve = ipResolve;
        QTP.set_opt(this.requestHandle, 50, ipResolve);
        return this;
    }

    /**
     * Both values travel in one set_opt call under a single option code. The two fields are
     * overwritten together, so one cannot be changed without resending the other.
     */
    public RequestConf bindDns(String bindDns, String domainIp) {
        this.bindDns = bindDns;
        this.domainIp = domainIp;
        QTP.set_opt(this.requestHandle, 10051, bindDns, domainIp);
        return this;
    }

    public RequestConf connectTo(String connectTo) {
        this.connectTo = connectTo;
        QTP.set_opt(this.requestHandle, 10064, connectTo);
        return this;
    }

    public RequestConf maxAutoRedirectTimes(long maxAutoRedirectTimes) {
        this.maxAutoRedirectTimes = maxAutoRedirectTimes;
        QTP.set_opt(this.requestHandle, 65, maxAutoRedirectTimes);
        return this;
    }

    public RequestConf httpDnsSwitch(long httpDnsSwitch) {
        this.httpDnsSwitch = httpDnsSwitch;
        QTP.set_opt(this.requestHandle, 66, httpDnsSwitch);
        return this;
    }

    public RequestConf urpDnsSwitch(long urpDnsSwitch) {
        this.urpDnsSwitch = urpDnsSwitch;
        QTP.set_opt(this.requestHandle, 67, urpDnsSwitch);
        return this;
    }

    public RequestConf replaceUseragent(String replaceUseragent) {
        this.replaceUseragent = replaceUseragent;
        QTP.set_opt(this.requestHandle, 10068, replaceUseragent);
        return this;
    }

    public RequestConf curlVerbose(long curlVerbose) {
        this.curlVerbose = curlVerbose;
        QTP.set_opt(this.requestHandle, 71, curlVerbose);
        return this;
    }

    public RequestConf proxy(String proxy) {
        this.proxy = proxy;
        QTP.set_opt(this.requestHandle, 10073, proxy);
        return this;
    }

    public RequestConf noProxy(String noProxy) {
        this.noProxy = noProxy;
        QTP.set_opt(this.requestHandle, 10074, noProxy);
        return this;
    }

    public RequestConf distantAgentSwitch(long distantAgentSwitch) {
        this.distantAgentSwitch = distantAgentSwitch;
        QTP.set_opt(this.requestHandle, 75, distantAgentSwitch);
        return this;
    }

    public RequestConf http3Switch(long http3Switch) {
        this.http3Switch = http3Switch;
        QTP.set_opt(this.requestHandle, 76, http3Switch);
        return this;
    }

    public RequestConf retryDeliverySwitch(long retryDeliverySwitch) {
        this.retryDeliverySwitch = retryDeliverySwitch;
        QTP.set_opt(this.requestHandle, 79, retryDeliverySwitch);
        return this;
    }

    public RequestConf retryInterval(long retryInterval) {
        this.retryInterval = retryInterval;
        QTP.set_opt(this.requestHandle, 80, retryInterval);
        return this;
    }

    /**
     * Each code is bound to its setter rather than to the order of fields or methods. This setter
     * sends 82 and httpsToHttpRetrySwitch below sends 81, so moving these methods around does not
     * change which option each one sets.
     */
    public RequestConf httpToHttpsRetrySwitch(long httpToHttpsRetrySwitch) {
        this.httpToHttpsRetrySwitch = httpToHttpsRetrySwitch;
        QTP.set_opt(this.requestHandle, 82, httpToHttpsRetrySwitch);
        return this;
    }

    public RequestConf httpsToHttpRetrySwitch(long httpsToHttpRetrySwitch) {
        this.httpsToHttpRetrySwitch = httpsToHttpRetrySwitch;
        QTP.set_opt(this.requestHandle, 81, httpsToHttpRetrySwitch);
        return this;
    }

    public RequestConf retryWheRequestDataHeadSent(long retryWheRequestDataHeadSent) {
        this.retryWheRequestDataHeadSent = retryWheRequestDataHeadSent;
        QTP.set_opt(this.requestHandle, 83, retryWheRequestDataHeadSent);
        return this;
    }

    public RequestConf onlyAntiHijackWay(long onlyAntiHijackWay) {
        this.onlyAntiHijackWay = onlyAntiHijackWay;
        QTP.set_opt(this.requestHandle, 84, onlyAntiHijackWay);
        return this;
    }

    /**
     * The four cookie setters each forward their own code, and nothing here combines them. Setting
     * cookie, for example, leaves the cached cookiefile, cookiejar and cookielist values as they
     * were.
     */
    public RequestConf cookiefile(String cookiefile) {
        this.cookiefile = cookiefile;
        QTP.set_opt(this.requestHandle, 10085, cookiefile);
        return this;
    }

    public RequestConf cookiejar(String cookiejar) {
        this.cookiejar = cookiejar;
        QTP.set_opt(this.requestHandle, 10086, cookiejar);
        return this;
    }

    public RequestConf cookie(String cookie) {
        this.cookie = cookie;
        QTP.set_opt(this.requestHandle, 10087, cookie);
        return this;
    }

    public RequestConf cookielist(String cookielist) {
        this.cookielist = cookielist;
        QTP.set_opt(this.requestHandle, 10088, cookielist);
        return this;
    }

    /**
     * Stores into connectOnly and forwards code 89. The quicSwitch field has its own setter,
     * quicSwitch, further down, and this method does not touch it.
     */
    public RequestConf quicSconnectOnlywitch(long connectOnly) {
        this.connectOnly = connectOnly;
        QTP.set_opt(this.requestHandle, 89, connectOnly);
        return this;
    }

    public RequestConf nobody(long nobody) {
        this.nobody = nobody;
        QTP.set_opt(this.requestHandle, 90, nobody);
        return this;
    }

    public RequestConf customrequest(String customrequest) {
        this.customrequest = customrequest;
        QTP.set_opt(this.requestHandle, 10091, customrequest);
        return this;
    }

    /**
     * Writes only quicSwitch with code 49. It is independent of quicSconnectOnlywitch, and its
     * value is read through getQuicSwitch.
     */
    public RequestConf quicSwitch(long quicSwitch) {
        this.quicSwitch = quicSwitch;
        QTP.set_opt(this.requestHandle, 49, quicSwitch);
        return this;
    }

    public RequestConf fastdnsCacheSwitch(long fastdnsCacheSwitch) {
        this.fastdnsCacheSwitch = fastdnsCacheSwitch;
        QTP.set_opt(this.requestHandle, 92, fastdnsCacheSwitch);
        return this;
    }

    public RequestConf innerInitSwitch(long innerInitSwitch) {
        this.innerInitSwitch = innerInitSwitch;
        QTP.set_opt(this.requestHandle, 93, innerInitSwitch);
        return this;
    }

    /**
     * From here on each setter is followed directly by its getter. They behave like the setters
     * above: store, forward, return this.
     */
    public RequestConf connectionReusePrior(long connectionReusePrior) {
        this.connectionReusePrior = connectionReusePrior;
        QTP.set_opt(this.requestHandle, 97, connectionReusePrior);
        return this;
    }

    public long getConnectionReusePrior() {
        return connectionReusePrior;
    }

    public RequestConf altsvcSwitch(long altsvcSwitch) {
        this.altsvcSwitch = altsvcSwitch;
        QTP.set_opt(this.requestHandle, 103, altsvcSwitch);
        return this;
    }

    public long getAltsvcSwitch() {
        return altsvcSwitch;
    }

    public RequestConf altsvcRetrySwitch(long altsvcRetrySwitch) {
        this.altsvcRetrySwitch = altsvcRetrySwitch;
        QTP.set_opt(this.requestHandle, 104, altsvcRetrySwitch);
        return this;
    }

    public long getAltsvcRetrySwitch() {
        return altsvcRetrySwitch;
    }

    public RequestConf httpBodyAutoGunzip(long httpBodyAutoGunzip) {
        this.httpBodyAutoGunzip = httpBodyAutoGunzip;
        QTP.set_opt(this.requestHandle, 53, httpBodyAutoGunzip);
        return this;
    }

    public long getHttpBodyAutoGunzip() {
        return httpBodyAutoGunzip;
    }

    public RequestConf http3FallbackSwitch(long http3FallbackSwitch) {
        this.http3FallbackSwitch = http3FallbackSwitch;
        QTP.set_opt(this.requestHandle, 106, http3FallbackSwitch);
        return this;
    }

    public long getHttp3FallbackSwitch() {
        return http3FallbackSwitch;
    }

    public RequestConf directDistantAgentUproxySwitch(long directDistantAgentUproxySwitch) {
        this.directDistantAgentUproxySwitch = directDistantAgentUproxySwitch;
        QTP.set_opt(this.requestHandle, 107, directDistantAgentUproxySwitch);
        return this;
    }

    public long getDirectDistantAgentUproxySwitch() {
        return directDistantAgentUproxySwitch;
    }

    /**
     * Returns the handle stored by setRequestHandle, or 0 if that was never called.
     */
    public long getRequestHandle() {
        return requestHandle;
    }

    /**
     * The getters from here down return the cached copies written by the matching setters. A
     * result of 0 or null cannot tell "never set" apart from "set to that value".
     */
    public long getQtpSwitch() {
        return qtpSwitch;
    }


    public long getHttp2Switch() {
        return http2Switch;
    }


    public long getHttp2Mode() {
        return http2Mode;
    }


    public long getAutoStaticCache() {
        return autoStaticCache;
    }

    public long getTaskId() {
        return taskId;
    }

    public long getModuleID() {
        return moduleID;
    }


    public long getConnectTimeOutMs() {
        return connectTimeOutMs;
    }

    /**
     * Can differ from getReadtimeOutMs when readtimeOutMs was called after the last timeOutMs.
     */
    public long getTimeOutMs() {
        return timeOutMs;
    }

    public long getTimeOutSwitch() {
        return timeOutSwitch;
    }


    public long getAutoRedirect() {
        return autoRedirect;
    }

    public String getOptRange() {
        return optRange;
    }

    public long getMaxRecvSpeed() {
        return maxRecvSpeed;
    }

    public long getMaxSendSpeed() {
        return maxSendSpeed;
    }

    public long getPostAutoZipSwitch() {
        return postAutoZipSwitch;
    }

    public long getLowSpeedLimit() {
        return lowSpeedLimit;
    }

    public long getLowSpeedTime() {
        return lowSpeedTime;
    }

    public long getSslVerify() {
        return sslVerify;
    }

    public String getSslCaPath() {
        return sslCaPath;
    }

    public String getSslClientCert() {
        return sslClientCert;
    }

    public String getSslClientCertType() {
        return sslClientCertType;
    }

    public String getSslClientCertKey() {
        return sslClientCertKey;
    }

    public String getSslClientCertKeyType() {
        return sslClientCertKeyType;
    }

    public String getSslClientCertKeyPasswd() {
        return sslClientCertKeyPasswd;
    }

    public long getHttpSockSupport() {
        return httpSockSupport;
    }

    public long getHttpUproxySupport() {
        return httpUproxySupport;
    }

    public long getLowSpeedLimitForSwitchUproxy() {
        return lowSpeedLimitForSwitchUproxy;
    }

    public long getLowSpeedTimeForSwitchUproxy() {
        return lowSpeedTimeForSwitchUproxy;
    }

    public long getAdjustMaxRecvSpeed() {
        return adjustMaxRecvSpeed;
    }

    public long getQuicSwitch() {
        return quicSwitch;
    }

    public long getIpResolve() {
        return ipResolve;
    }

    /**
     * getBindDns and getDomainIp always return the pair from the same, most recent bindDns call,
     * because no other method writes either field.
     */
    public String getBindDns() {
        return bindDns;
    }

    public String getDomainIp() {
        return domainIp;
    }

    public String getConnectTo() {
        return connectTo;
    }

    public long getMaxAutoRedirectTimes() {
        return maxAutoRedirectTimes;
    }

    public long getHttpDnsSwitch() {
        return httpDnsSwitch;
    }

    public long getUrpDnsSwitch() {
        return urpDnsSwitch;
    }

    public String getReplaceUseragent() {
        return replaceUseragent;
    }

    public long getCurlVerbose() {
        return curlVerbose;
    }

    public String getProxy() {
        return proxy;
    }

    public String getNoProxy() {
        return noProxy;
    }

    public long getDistantAgentSwitch() {
        return distantAgentSwitch;
    }

    public long getHttp3Switch() {
        return http3Switch;
    }

    public long getRetryDeliverySwitch() {
        return retryDeliverySwitch;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public long getHttpToHttpsRetrySwitch() {
        return httpToHttpsRetrySwitch;
    }

    public long getHttpsToHttpRetrySwitch() {
        return httpsToHttpRetrySwitch;
    }

    public long getRetryWheRequestDataHeadSent() {
        return retryWheRequestDataHeadSent;
    }

    public long getOnlyAntiHijackWay() {
        return onlyAntiHijackWay;
    }

    public String getCookiefile() {
        return cookiefile;
    }

    public String getCookiejar() {
        return cookiejar;
    }

    public String getCookie() {
        return cookie;
    }

    public String getCookielist() {
        return cookielist;
    }

    /**
     * Reports the value last passed to quicSconnectOnlywitch, the only method that writes
     * connectOnly.
     */
    public long getConnectOnly() {
        return connectOnly;
    }

    public long getNobody() {
        return nobody;
    }

    public String getCustomrequest() {
        return customrequest;
    }

    public long getFastdnsCacheSwitch() {
        return fastdnsCacheSwitch;
    }

    /**
     * Returns 0 unless innerInitSwitch was called. As with every getter here, it reflects the last
     * value passed to the setter, whatever the native side did with it.
     */
    public long getInnerInitSwitch() {
        return innerInitSwitch;
    }
}
