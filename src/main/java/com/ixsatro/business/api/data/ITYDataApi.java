/*
 * Host-side hooks for exposure, click and business event reporting, plus lookup of protocol title
 * and H5 pairs.
 */
package com.ixsatro.business.api.data;

import java.util.List;

/**
 * 业务层数据上报接口
 */
public interface ITYDataApi {
    /**
     * Interface fields are implicitly public static final, so every implementer shares these
     * codes.
     */
    String IMP_BLOCK = "2011";//数据埋点
    String CLk = "3030";//交互事件埋点


    //曝光上报
    void reportAdImp(List<String> urls);

    //点击上报
    void reportAdClk(List<String> urls);

    //各模块业务事件上报
    void reportBiz(String blockName);


    //获取会员页面需要的各个协议H5及名称
    TYDataApi.ProtocolConfig getMemberProtocolConfig();

    /**
     * 到期自动续费协议
     */
    TYDataApi.ProtocolConfig getAutoRenewProtocolConfig();


    /**
     * 会员隐私协议
     */
    TYDataApi.ProtocolConfig getMemberPrivacyConfig();


}
