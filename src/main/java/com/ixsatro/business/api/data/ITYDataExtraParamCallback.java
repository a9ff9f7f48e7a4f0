package com.ixsatro.business.api.data;

/**
 * 获取额外的参数实现
 */
public interface ITYDataExtraParamCallback {
    /**
     * 获取额外的参数(这个参数, 不同版本，要特殊处理)
     */
    String getExtraReportParams();
}
