/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): the description of one ad
 * request to an ad network, built with Builder.
 */
package com.norvabex.unionsdk;

public class QiSlot {

    private int adType;
    private String codeId;
    private int count;
    private int orientation;
    private int timeOut;
    private String token;

    public int getAdType() {
        return adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getCount() {
        return count;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private final QiSlot slot = new QiSlot();

        public Builder adType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder count(int count) {
            slot.count = count;
            return this;
        }

        public QiSlot build() {
            return slot;
        }
    }
}
