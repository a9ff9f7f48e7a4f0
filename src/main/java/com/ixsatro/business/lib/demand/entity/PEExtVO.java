/*
 * Immutable pair of a series id and a video type, both fixed in the constructor.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

public class PEExtVO implements IPEEntity {

    public final String seriesId;
    public final int videoType;

    public PEExtVO(String seriesId, int videoType) {
        this.seriesId = seriesId;
        this.videoType = videoType;
    }

}
