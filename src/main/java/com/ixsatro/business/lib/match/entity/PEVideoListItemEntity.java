/*
 * Adds one field, videoType, to PEDemandCommItemBean, kept as free text with a getter and setter.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;

public class PEVideoListItemEntity extends PEDemandCommItemBean {
    private String videoType;

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

}
