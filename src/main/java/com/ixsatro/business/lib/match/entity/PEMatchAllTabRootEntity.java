/*
 * Serializable holder for a single list of PEDemandCommItemBean items, exposed through one getter
 * and one setter.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class PEMatchAllTabRootEntity implements Serializable{
    /**
     * Has no initialiser, so getMatch returns null until setMatch runs. Both accessors pass the
     * list reference itself, so a change made through either side is seen by the other.
     */
    private List<PEDemandCommItemBean> match;

    public List<PEDemandCommItemBean> getMatch() {
        return match;
    }

    public void setMatch(List<PEDemandCommItemBean> match) {
        this.match = match;
    }
}
