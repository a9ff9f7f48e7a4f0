/*
 * Carries the schedule payload, a description and the list of day entries; both are null until set
 * and returned exactly as stored, so a missing list comes back null, not empty.
 */
package com.ixsatro.business.lib.match.entity;

import java.io.Serializable;
import java.util.List;

public class PEMatchCommonRootEntity implements Serializable {
    private String description;
    private List<PEMatchCommonItemEntity> match;
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PEMatchCommonItemEntity> getMatch() {
        return match;
    }

    public void setMatch(List<PEMatchCommonItemEntity> match) {
        this.match = match;
    }


}
