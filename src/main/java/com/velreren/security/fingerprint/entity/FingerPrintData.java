/*
 * Holds one fingerprint result as four strings: the fingerprint, its expiry time, a ttl and an
 * smid, each set through the constructor or a setter.
 */
package com.velreren.security.fingerprint.entity;

public class FingerPrintData extends DFPAbstractEntity{
    private String fingerPrint;
    private String expireTime;
    private String ttl;
    private String smid;

    public String getSmid() {
        return smid;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }

    public String getTtl() {
        return ttl;
    }
    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public FingerPrintData() {
    }

    /**
     * Assigns the arguments in this order (fingerPrint, expireTime, ttl, smid); since all four are
     * strings, a swapped pair still compiles.
     */
    public FingerPrintData(String fingerPrint, String expireTime,String ttl,String smid) {
        this.fingerPrint = fingerPrint;
        this.expireTime = expireTime;
        this.ttl = ttl;
        this.smid = smid;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }
}
