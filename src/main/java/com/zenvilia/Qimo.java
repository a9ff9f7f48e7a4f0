/*
 * Request item holding a qipu id, bid and canSeeFormat. equals and hashCode use only the id and
 * canSeeFormat, so items that differ only in bid compare equal; CastM3u8Request relies on this
 * when deciding whether to reset its retry count. getDashPs always returns "0".
 */
package com.zenvilia;

import java.util.Objects;

public class Qimo {
    private String qiPuId;
    private int mBid;
    public int canSeeFormat;

    public void setQiPuId(String qiPuId) {
        this.qiPuId = qiPuId;
    }


    public String getQiPuId() {
        return qiPuId;
    }

    public int getBid() {
        return mBid;
    }

    public void setBid(int bid) {
        mBid = bid;
    }

    public String getDashPs() {
        return "0";
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Qimo)) return false;
        Qimo qimo = (Qimo) o;
        return canSeeFormat == qimo.canSeeFormat &&
                Objects.equals(qiPuId, qimo.qiPuId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(qiPuId, canSeeFormat);
    }
}
