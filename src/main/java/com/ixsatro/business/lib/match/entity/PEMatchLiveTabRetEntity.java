/*
 * Wraps a PEMatchLiveTabRootEntity as retData of an IPEBaseEntity subclass, through a private
 * field with a plain getter and setter.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

public class PEMatchLiveTabRetEntity extends IPEBaseEntity {
    private PEMatchLiveTabRootEntity retData;

    public PEMatchLiveTabRootEntity getRetData() {
        return retData;
    }

    public void setRetData(PEMatchLiveTabRootEntity retData) {
        this.retData = retData;
    }
}
