/*
 * Response body whose retData is a list of lists of PEVideoListItemEntity; everything else comes
 * from IPEBaseEntity.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

import java.util.List;

public class PEVideoListEntity extends IPEBaseEntity {
    private List<List<PEVideoListItemEntity>> retData;

    public List<List<PEVideoListItemEntity>> getRetData() {
        return retData;
    }

    public void setRetData(List<List<PEVideoListItemEntity>> retData) {
        this.retData = retData;
    }
}
