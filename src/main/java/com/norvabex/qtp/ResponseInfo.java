/*
 * Exposes details of a single request/response pair as typed getters, reading each value on demand
 * from the static QTP info functions. setHandle stores a triple of long handles that every getter
 * passes to QTP along with a fixed integer key. The getter picks get_info_long, get_info_str or
 * get_info_double to match its return type. Each getter writes the result into its field and
 * returns it, so the field holds only the last value read. Nothing is cached or checked, so
 * setHandle must run before any getter to point the queries at a real request.
 */
package com.norvabex.qtp;

/**
 * Response info object
 */
public class ResponseInfo {
    /**
     * Error-code fields, like every value field below, are written only by their own getter and
     * never read elsewhere in the class. Until that getter runs they keep the Java defaults of 0,
     * 0.0 or null.
     */
    private long sysErrorCode;
    private long transErrorCode;
    private long curlmErrorCode;
    private long curleErrorCode;
    private long httpVersion;
    /**
     * String fields filled from get_info_str by the URL and address getters.
     */
    private String url;
    private long isRedirected;
    private String originalUrl;
    private String finalRedirectUrl;
    private String primaryIp;
    private long primaryPort;
    private String connectIp;
    private long connectPort;
    private String localIp;
    private long localPort;
    /**
     * Timing and speed fields are doubles because their getters call get_info_double. The value is
     * stored as returned, with no unit conversion in this class.
     */
    private double resolveTime;
    private double connectTime;
    private double appConnectTime;
    private double preTransTime;
    private double startTransTime;
    private double totalTime;
    private double avgDownloadSpeed;
    private long totalDownloadSize;
    private double avgUploadSpeed;
    private long totalUploadSize;
    private String connectHostIp;
    /**
     * Session fields are filled by the ssl getters, all through get_info_long except
     * sslSessIDTicket, which is a string.
     */
    private long sslSessAttempt;
    private long sslSessID;
    private long sslSessIDLen;
    private long sslSessIDHit;
    private long sslSessIDReused;
    private String sslSessIDTicket;
    private long sslSessIDTicketLen;
    private long sslSessIDTicketTTL;
    private long sslSessIDTicketReused;
    /**
     * Fields for the two path-info strings and the enable flag, each filled by its getter further
     * down.
     */
    private String mpTcpWifiInfo;
    private String mpTcpLteInfo;
    private long isMptcpEnableSuccessfuly;
    private long isHitCache;
    private double downloadProgress;
    private double uploadProgress;
    private long isUsingSock;
    private long isUsingUproxy;
    private long sslVerifyResult;
    private String serverIP;
    private long dnsType;
    private long redirectCount;
    private long redirectTime;
    private long isUsingDistantAgent;
    private long isConnectionReused;
    private String classifiedError;
    private long numConnects;
    private String curlVerbose;
    private String qtpflowInfo;

    /**
     * Handle triple passed unchanged as the first three arguments of every QTP call. The handles
     * are 0 until setHandle is called.
     */
    private long requestHandle;
    private long responseHandle;
    private long statusHandle;

    /**
     * Stores the handles without validating them. After a reset, every later getter queries the
     * new triple, but cached fields keep their old values until each getter is called again.
     */
    public void setHandle(long requestHandle, long responseHandle, long statusHandle) {
        this.requestHandle = requestHandle;
        this.responseHandle = responseHandle;
        this.statusHandle = statusHandle;
    }

    /**
     * Pattern shared by every getter: pass the three handles and a fixed key to the QTP function
     * for the return type, store the result, and return it. Every call goes back to QTP, so two
     * calls can return different values if QTP's answer changes between them. Changing a key makes
     * the getter ask QTP for a different item.
     */
    public long sysErrorCode() {
        sysErrorCode = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097155);
        return sysErrorCode;
    }

    public long transErrorCode() {
        transErrorCode = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097156);
        return transErrorCode;
    }

    public long curlmErrorCode() {
        curlmErrorCode = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097157);
        return curlmErrorCode;
    }

    /**
     * Same pattern as the other error-code getters, with its own key.
     */
    public long curleErrorCode() {
        curleErrorCode = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097158);
        return curleErrorCode;
    }

    /**
     * Returns whatever get_info_str yields for this key, and this class adds no empty or null
     * handling.
     */
    public String url() {
        url = QTP.get_info_str(requestHandle, responseHandle, statusHandle, 1048591);
        return url;
    }

    /**
     * Returned as a long from get_info_long rather than as a boolean, so callers compare the
     * number themselves.
     */
    public long isRedirected() {
        isRedirected = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097168);
        return isRedirected;
    }

    public String originalUrl() {
        originalUrl = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048593);
        return originalUrl;
    }

    /**
     * Uses the same handle triple as url() and originalUrl(), differing only in the key, so the
     * three strings come from the same request.
     */
    public String finalRedirectUrl() {
        finalRedirectUrl = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048594);
        return finalRedirectUrl;
    }

    public String primaryIp() {
        primaryIp = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048595);
        return primaryIp;
    }

    /**
     * Port values come back as long through get_info_long, and the class does not enforce any
     * range on them.
     */
    public long primaryPort() {
        primaryPort = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097172);
        return primaryPort;
    }

    public String connectIp() {
        connectIp = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048597);
        return connectIp;
    }

    public String localIp() {
        localIp = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048599);
        return localIp;
    }

    public long connectPort() {
        connectPort = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097174);
        return connectPort;
    }

    public long localPort() {
        localPort = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097176);
        return localPort;
    }

    /**
     * The timing getters from here on each call get_info_double once with their own key and apply
     * no arithmetic. Any intervals between phases must be computed by the caller.
     */
    public double resolveTime() {
        resolveTime = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145753);
        return resolveTime;
    }

    public double connectTime() {
        connectTime = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145754);
        return connectTime;
    }

    public double appConnectTime() {
        appConnectTime = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145755);
        return appConnectTime;
    }

    /**
     * Its key does not follow the sequence of the neighbouring timing getters, so it should not be
     * renumbered to match them.
     */
    public double preTransTime() {
        preTransTime = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145771);
        return preTransTime;
    }

    public double startTransTime() {
        startTransTime = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145756);
        return startTransTime;
    }

    public double totalTime() {
        totalTime = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145757);
        return totalTime;
    }

    public double avgDownloadSpeed() {
        avgDownloadSpeed = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145758);
        return avgDownloadSpeed;
    }

    /**
     * Uses get_info_long like the other counters, so the value is an integral long, unlike the
     * double speed getters around it.
     */
    public long totalDownloadSize() {
        totalDownloadSize = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                5242911);
        return totalDownloadSize;
    }

    public double avgUploadSpeed() {
        avgUploadSpeed = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145760);
        return avgUploadSpeed;
    }

    public long totalUploadSize() {
        totalUploadSize = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                5242913);
        return totalUploadSize;
    }

    public String connectHostIp() {
        connectHostIp = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048619);
        return connectHostIp;
    }

    /**
     * The ssl session getters are read one by one, so a caller reading several of them makes one
     * QTP call per value.
     */
    public long sslSessAttempt() {
        sslSessAttempt = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097186);
        return sslSessAttempt;
    }

    public long sslSessID() {
        sslSessID = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                1048611);
        return sslSessID;
    }

    public long sslSessIDLen() {
        sslSessIDLen = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097188);
        return sslSessIDLen;
    }

    public long sslSessIDHit() {
        sslSessIDHit = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097189);
        return sslSessIDHit;
    }

    public long sslSessIDReused() {
        sslSessIDReused = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097190);
        return sslSessIDReused;
    }

    /**
     * The only string among the ssl getters, read with get_info_str while its length and TTL
     * companions use get_info_long.
     */
    public String sslSessIDTicket() {
        sslSessIDTicket = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048615);
        return sslSessIDTicket;
    }

    public long sslSessIDTicketLen() {
        sslSessIDTicketLen = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097192);
        return sslSessIDTicketLen;
    }

    public long sslSessIDTicketTTL() {
        sslSessIDTicketTTL = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097193);
        return sslSessIDTicketTTL;
    }

    public long sslSessIDTicketReused() {
        sslSessIDTicketReused = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097194);
        return sslSessIDTicketReused;
    }

    public String mpTcpWifiInfo() {
        mpTcpWifiInfo = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048620);
        return mpTcpWifiInfo;
    }

    public String mpTcpLteInfo() {
        mpTcpLteInfo = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048621);
        return mpTcpLteInfo;
    }

    /**
     * Named differently from its neighbours, so callers must use this exact spelling.
     */
    public long isMptcpEnableSuccessfuly() {
        isMptcpEnableSuccessfuly = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097199);
        return isMptcpEnableSuccessfuly;
    }

    /**
     * The getter name isHitCacheinfo differs from the field isHitCache it fills, so callers use
     * the method name as written.
     */
    public long isHitCacheinfo() {
        isHitCache = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097198);
        return isHitCache;
    }

    /**
     * Asks QTP on every call, so polling it returns the progress value QTP reports at that moment.
     */
    public double downloadProgress() {
        downloadProgress = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145776);
        return downloadProgress;
    }

    /**
     * Works the same way as downloadProgress, with its own key.
     */
    public double uploadProgress() {
        uploadProgress = QTP.get_info_double(requestHandle, responseHandle, statusHandle,
                3145777);
        return uploadProgress;
    }

    public long isUsingSock() {
        isUsingSock = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097202);
        return isUsingSock;
    }

    public long isUsingUproxy() {
        isUsingUproxy = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097203);
        return isUsingUproxy;
    }

    /**
     * Returns the raw long from QTP without mapping it to a pass or fail result.
     */
    public long sslVerifyResult() {
        sslVerifyResult = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097204);
        return sslVerifyResult;
    }

    public String serverIP() {
        serverIP = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048629);
        return serverIP;
    }

    public long dnsType() {
        dnsType = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097206);
        return dnsType;
    }

    /**
     * The count and time are separate calls with separate keys, so the two values may come from
     * different moments if polled while QTP is updating.
     */
    public long redirectCount() {
        redirectCount = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097207);
        return redirectCount;
    }

    public long redirectTime() {
        redirectTime = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097208);
        return redirectTime;
    }

    public long isUsingDistantAgent() {
        isUsingDistantAgent = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097210);
        return isUsingDistantAgent;
    }

    public long isConnectionReused() {
        isConnectionReused = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097211);
        return isConnectionReused;
    }

    /**
     * Returns the QTP string as is, with no parsing in this class.
     */
    public String classifiedError() {
        classifiedError = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048636);
        return classifiedError;
    }

    public long numConnects() {
        numConnects = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097213);
        return numConnects;
    }

    /**
     * May return a large string, and each call fetches it from QTP again rather than reusing the
     * stored field.
     */
    public String curlVerbose() {
        curlVerbose = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048639);
        return curlVerbose;
    }

    /**
     * Same string pattern as the other info getters, with its own key.
     */
    public String qtpflowInfo() {
        qtpflowInfo = QTP.get_info_str(requestHandle, responseHandle, statusHandle,
                1048640);
        return qtpflowInfo;
    }

    /**
     * Declared near the top of the field list but read here, with get_info_long like the other
     * numeric flags.
     */
    public long httpVersion() {
        httpVersion = QTP.get_info_long(requestHandle, responseHandle, statusHandle,
                2097217);
        return httpVersion;
    }

}
