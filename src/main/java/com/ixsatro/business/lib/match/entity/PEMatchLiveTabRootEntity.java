/*
 * Serializable holder for the live match list of PEDemandCommItemBean; the getter returns the
 * stored list itself, so changes made through it reach this object.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;

import java.io.Serializable;
import java.util.List;

public class PEMatchLiveTabRootEntity implements Serializable {

    private List<PEDemandCommItemBean> livingMatchList;

    public List<PEDemandCommItemBean> getLivingMatchList() {
        return livingMatchList;
    }

    public void setLivingMatchList(List<PEDemandCommItemBean> livingMatchList) {
        this.livingMatchList = livingMatchList;
    }
}
