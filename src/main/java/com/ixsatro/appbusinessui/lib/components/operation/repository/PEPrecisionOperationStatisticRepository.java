/*
 * Routes statistic reports for precision-operation slots. Ad impression and click URL lists go
 * straight to PEDataApi. Page exposure and click events go through the IPEDataExtraParamCallback
 * given to the constructor. Each public event method fixes one code from JXH_001 to JXH_006, and
 * the exposure and click methods of the same slot share a code.
 */
package com.ixsatro.appbusinessui.lib.components.operation.repository;

import com.ixsatro.business.lib.api.data.IPEDataExtraParamCallback;
import com.ixsatro.business.lib.api.data.PEDataApi;

import java.util.List;

public class PEPrecisionOperationStatisticRepository {

    /**
     * May be null, in which case every exposure and click event below is dropped without error.
     */
    private IPEDataExtraParamCallback mIPEDataExtraParamCallback;

    public PEPrecisionOperationStatisticRepository(IPEDataExtraParamCallback ipeDataExtraParamCallback){
        mIPEDataExtraParamCallback = ipeDataExtraParamCallback;
    }

    /**
     * The list is passed unchanged, and what is sent for it is decided by PEDataApi.
     */
    public void repAdImp(List<String> imp){
        PEDataApi.getInstance().reportAdImp(imp);
    }

    public void repAdClk(List<String> clk){
        PEDataApi.getInstance().reportAdClk(clk);
    }

    /**
     * 上报底部曝光
     */
    public void repImpBottom(String mandatoryParams){
        repImp("JXH_001",mandatoryParams);
    }

    /**
     * 上报底部点击
     */
    public void repClkBottom(String createId, String mandatoryParams){
        repClk("JXH_001", createId, mandatoryParams);
    }

    /**
     * 上报底部曝光 带组件
     */
    public void repImpBottomWithShop(String mandatoryParams){
        repImp("JXH_002",mandatoryParams);
    }

    /**
     * 上报底部点击 带组件
     */
    public void repClkBottomWithShop(String createId, String mandatoryParams){
        repClk("JXH_002", createId, mandatoryParams);
    }

    /**
     * 上报一般曝光
     */
    public void repImpNorma(String mandatoryParams){
        repImp("JXH_003",mandatoryParams);
    }

    /**
     * 上报一般点击
     */
    public void repClkNorma(String createId, String mandatoryParams){
        repClk("JXH_003", createId, mandatoryParams);
    }

    /**
     * 上报一般曝光 带组件
     */
    public void repImpNormaWithShop(String mandatoryParams){
        repImp("JXH_004",mandatoryParams);
    }

    /**
     * 上报一般点击 带组件
     */
    public void repClkNormaWithShop(String createId, String mandatoryParams){
        repClk("JXH_004", createId, mandatoryParams);
    }

    /**
     * 上报顶部曝光
     */
    public void repImpTop(String mandatoryParams){
        repImp("JXH_005",mandatoryParams);
    }

    /**
     * 上报顶部点击
     */
    public void repClkTop(String createId,String mandatoryParams){
        repClk("JXH_005", createId, mandatoryParams);
    }

    /**
     * 上报顶部曝光 带组件
     */
    public void repImpTopWithShop(String mandatoryParams){
        repImp("JXH_006",mandatoryParams);
    }

    /**
     * 上报顶部点击 带组件
     */
    public void repClkTopWithShop(String createId, String mandatoryParams){
        repClk("JXH_006", createId, mandatoryParams);
    }

    /**
     * Exposure events carry no creative id, so the third argument is always null.
     */
    private void repImp(String pageEvent, String mandatoryParams){
        if (mIPEDataExtraParamCallback != null){
            mIPEDataExtraParamCallback.onReportShow(pageEvent, mandatoryParams, null);
        }
    }

    private void repClk(String pageEvent, String createId, String mandatoryParams){
        if (mIPEDataExtraParamCallback != null){
            // Note the argument order: mandatoryParams comes before createId here, the reverse of
            // this method's own parameters.
            mIPEDataExtraParamCallback.onReportClick(pageEvent, mandatoryParams, createId);
        }
    }
}
