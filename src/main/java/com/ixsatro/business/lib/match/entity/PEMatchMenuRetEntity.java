/*
 * Wraps a PEMatchMenuEntity as retData of an IPEBaseEntity subclass, with a private field and a
 * plain getter and setter; retData is null until set.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

public class PEMatchMenuRetEntity extends IPEBaseEntity {

    private PEMatchMenuEntity retData;

    public PEMatchMenuEntity getRetData() {
        return retData;
    }

    public void setRetData(PEMatchMenuEntity retData) {
        this.retData = retData;
    }
}
