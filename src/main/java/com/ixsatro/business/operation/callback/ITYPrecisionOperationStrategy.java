/*
 * Declares the hooks a precision-operation strategy implements. Four req methods take a plan, and
 * one of them also takes a page name. The on callbacks receive the ad bean, page name and plan
 * when a page-stay, read-finished, patch-play, try-see or exit condition fires. A final callback
 * receives the fetched material data.
 */
package com.ixsatro.business.operation.callback;

import com.ixsatro.business.entity.ad.TYAdTemplateBean;
import com.ixsatro.business.operation.entity.TYPrecisionOperationConfigEntity;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;

public interface ITYPrecisionOperationStrategy {
    /**
     * The req methods take no ad bean, and only this one also receives a page name.
     */
    void reqOnPageStayDuration(String pageName, TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);
    void reqOnPatchStartDuration(TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);
    void reqOnTrySeeStartDuration(TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);
    void reqOnTrySeeEndDuration(TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);

    /**
     * 页面最小退出时间的页面内条件触发完成
     * @param pageName
     * @param planDto
     */
    void onReadFinishedPage(TYAdTemplateBean bean,String pageName, TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);

    /**
     * 页面在前台停留N秒，条件触发
     * @param pageName
     * @param planDto
     */
    void onPageStayDuration(TYAdTemplateBean bean,String pageName,TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);

    /**
     * 广告播放达到N秒，条件触发
     * @param pageName
     * @param planDto
     */
    void onPatchStartDuration(TYAdTemplateBean bean,String pageName, TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);

    /**
     * 试看开始N秒，条件触发
     * @param pageName
     * @param planDto
     */
    void onTrySeeStartDuration(TYAdTemplateBean bean,String pageName, TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);

    /**
     * 试看剩余N秒，条件触发
     * @param pageName
     * @param planDto
     */
    void onTrySeeEndDuration(TYAdTemplateBean bean,String pageName, TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);

    /**
     * Exit counterpart of onReadFinishedPage, taking the same three arguments.
     */
    void onExitPage(TYAdTemplateBean bean,String pageName, TYPrecisionOperationConfigEntity.StrategyDTO.PlanDTO planDto);

    /**
     * 请求物料接口成功回调
     * @param source
     */
    void onReqOperationContentSuccess(TYPrecisionOperationSourceEntity.RetData source);

}
