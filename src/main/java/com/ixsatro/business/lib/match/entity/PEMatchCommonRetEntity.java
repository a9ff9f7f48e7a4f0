/*
 * Wraps the schedule payload in retData on top of what IPEBaseEntity provides; retData stays null
 * until set.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

public class PEMatchCommonRetEntity extends IPEBaseEntity {
    private PEMatchCommonRootEntity retData;
    public PEMatchCommonRootEntity getRetData() {
        return retData;
    }

    public void setRetData(PEMatchCommonRootEntity retData) {
        this.retData = retData;
    }


}
