/*
 * Response wrapper extending IPEBaseEntity that pairs a load URL string with a
 * PEMatchAllTabRootEntity payload.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

@SuppressWarnings("serial")
public class PEMatchAllTabRetEntity extends IPEBaseEntity {
    /**
     * Starts as an empty string rather than null, so getLoadUrl returns a non-null value until
     * setLoadUrl(null) is called. retData has no initialiser and stays null until set.
     */
    private String loadUrl = "";
    private PEMatchAllTabRootEntity retData;

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public PEMatchAllTabRootEntity getRetData() {
        return retData;
    }

    public void setRetData(PEMatchAllTabRootEntity retData) {
        this.retData = retData;
    }
}
