/*
 * Pairs a module name with a list of video entities, each of which can be turned into a
 * PEDemandCommItemBean through that class's constructor. The class does not override equals, so
 * two instances are equal only when they are the same object.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

public class PEOperationInfoRecommendInfoEntity implements IPEEntity {

    private String moduleName;
    private List<PESeriesGagsVideoInfoEntity> list;

    public PEOperationInfoRecommendInfoEntity() {
    }

    /**
     * Stores both arguments as given. A null list stays null.
     */
    public PEOperationInfoRecommendInfoEntity(String moduleName, List<PESeriesGagsVideoInfoEntity> list) {
        this.moduleName = moduleName;
        this.list = list;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public List<PESeriesGagsVideoInfoEntity> getList() {
        return list;
    }

    public void setList(List<PESeriesGagsVideoInfoEntity> list) {
        this.list = list;
    }
}
