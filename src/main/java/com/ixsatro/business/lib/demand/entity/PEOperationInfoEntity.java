/*
 * Groups three operation blocks (gags, recommend and series) and a list of tab infos into one
 * entity, which PEDemandCommItemBean carries in its operationInfo field. Each part is set and read
 * on its own through plain accessors, with no checks, so any of them may be null.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

/**
 * 模版化 + tab 运营位数据
 */
public class PEOperationInfoEntity implements IPEEntity {

    private PEOperationInfoGagsInfoEntity gagsInfo;
    private PEOperationInfoRecommendInfoEntity recommendInfo;
    private PEOperationInfoSeriesInfoEntity seriesInfo;
    /**
     * The setter stores the given list reference itself, so later changes made through the
     * caller's list show up here.
     */
    private List<PETabInfoEntity> tabInfos;

    public PEOperationInfoGagsInfoEntity getGagsInfo() {
        return gagsInfo;
    }

    public void setGagsInfo(PEOperationInfoGagsInfoEntity gagsInfo) {
        this.gagsInfo = gagsInfo;
    }

    public PEOperationInfoRecommendInfoEntity getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(PEOperationInfoRecommendInfoEntity recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public PEOperationInfoSeriesInfoEntity getSeriesInfo() {
        return seriesInfo;
    }

    public void setSeriesInfo(PEOperationInfoSeriesInfoEntity seriesInfo) {
        this.seriesInfo = seriesInfo;
    }

    public List<PETabInfoEntity> getTabInfos() {
        return tabInfos;
    }

    public void setTabInfos(List<PETabInfoEntity> tabInfos) {
        this.tabInfos = tabInfos;
    }
}
