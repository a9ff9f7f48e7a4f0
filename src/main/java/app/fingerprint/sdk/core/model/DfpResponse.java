package app.fingerprint.sdk.core.model;

/**
 * The server's answer to a fingerprint request: the fingerprint, when it expires, how long it
 * may be kept (ttl) and the risk-SDK device id (smid).
 */
public class DfpResponse {
    public final String fingerprint;
    /**
     * Kept as the strings the caller passes; nothing is parsed here.
     */
    public final String expireTime;
    public final String ttl;
    public final String smid;

    public DfpResponse(String fingerprint, String expireTime, String ttl, String smid) {
        this.fingerprint = fingerprint;
        this.expireTime = expireTime;
        this.ttl = ttl;
        this.smid = smid;
    }

    @Override
    public String toString() {
        // smid is left out of this text; the fingerprint is included.
        return "DfpResponse{fingerprint=" + fingerprint + ", expireTime=" + expireTime + ", ttl=" + ttl + "}";
    }
}
