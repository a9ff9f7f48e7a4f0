/*
 * Declares the callbacks a precision-operation strategy implements. One receives the fetched
 * operation content. Six take an ad creative, a page id and a plan, covering page exit, read
 * finished, try-see start and end, patch start and page stay. Four req methods take only a plan.
 */
package com.ixsatro.appbusinessui.lib.components.operation.callback;

import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationConfigEntity;
import com.ixsatro.appbusinessui.lib.components.operation.entity.PEPrecisionOperationSourceEntity;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;

public interface IPEPrecisionOperationStrategy {
    void onReqOperationContentSuccess(PEPrecisionOperationSourceEntity.RetData retData);

    void onExitPage(PEAdTemplateBean creative, String pageId, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);

    void onReadFinishedPage(PEAdTemplateBean creative, String pageId, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);

    void onTrySeeStartDuration(PEAdTemplateBean creative, String pageId, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);

    void onTrySeeEndDuration(PEAdTemplateBean creative, String pageId, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);

    void onPatchStartDuration(PEAdTemplateBean creative, String pageId, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);

    void onPageStayDuration(PEAdTemplateBean creative, String pageId, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);

    /**
     * Unlike the on methods above, these take no creative or page id, except
     * reqOnPageStayDuration, which also takes a page string.
     */
    void reqOnTrySeeStartDuration(PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);

    void reqOnTrySeeEndDuration(PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);

    void reqOnPatchStartDuration(PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);

    void reqOnPageStayDuration(String page, PEPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDTO);


}
