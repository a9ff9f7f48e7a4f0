/*
 * Plain holder for the accessCode, fakeMobile and expiry read from a decrypted token by
 * AesDecoder.parseAccessInfo.
 */
package com.mob.secverify.pure.model;

public class AccessInfo {

    public String accessCode;
    public String fakeMobile;

    public long expiry;

    public AccessInfo(String code, String fakeMobile, long expiry) {
        this.accessCode = code;
        this.fakeMobile = fakeMobile;
        this.expiry = expiry;
    }

}
