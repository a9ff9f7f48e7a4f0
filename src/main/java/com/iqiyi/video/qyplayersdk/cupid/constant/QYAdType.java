/*
 * Holds ad-type codes with an IntDef for tooling checks, a mutable per-instance type field, and a
 * name lookup used in log output.
 */
package com.iqiyi.video.qyplayersdk.cupid.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QYAdType {
    public static final int AD_PRE = 0;
    public static final int AD_ALL = -99;
    private int adType;

    @IntDef({AD_PRE, AD_ALL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADType {
    }


    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Only AD_PRE has a name; AD_ALL (-99), the -1 builder default and every other code print as
     * AD_UNKNOWN.
     */
    public static String adTypeToString(int type) {
        switch (type) {
            case AD_PRE:
                return "AD_PRE";
            default:
                return "AD_UNKNOWN";
        }
    }


}
