package com.ixsatro.business.lib.ad.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

/**
 * Response wrapper that carries one PEAdBean in retData alongside the fields inherited from
 * IPEBaseEntity.
 */
public class PEAdRootBean extends IPEBaseEntity {
    private PEAdBean retData;

    public PEAdBean getRetData() {
        return retData;
    }

    public void setRetData(PEAdBean retData) {
        this.retData = retData;
    }
}
