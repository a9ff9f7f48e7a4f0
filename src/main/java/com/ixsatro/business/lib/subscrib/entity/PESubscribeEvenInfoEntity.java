/*
 * Holds one subscription event: two string ids and a subscribed flag. Each is set once in the
 * constructor and only read afterwards, since the class has no setters.
 */
package com.ixsatro.business.lib.subscrib.entity;

public class PESubscribeEvenInfoEntity {

    private String mathId;
    private String qipuId;
    private boolean isSubscribed;

    public PESubscribeEvenInfoEntity(String mathId, String qipuId, boolean isSubscribed) {
        this.mathId = mathId;
        this.qipuId = qipuId;
        this.isSubscribed = isSubscribed;
    }

    public String getMathId() {
        return mathId;
    }

    public String getQipuId() {
        return qipuId;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }
}
