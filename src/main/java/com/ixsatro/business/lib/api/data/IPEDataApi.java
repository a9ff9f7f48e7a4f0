/*
 * Declares the data-reporting contract: membership, auto-renew and privacy protocol configs, ad
 * impression and click URL reporting, and a ping-back accessor, added to the report methods
 * inherited from IPEReportPost.
 */
package com.ixsatro.business.lib.api.data;

import com.ixsatro.ui.report.model.IPEReportPost;

import java.util.List;

public interface IPEDataApi extends IPEReportPost {
    /**
     * 会员协议获取
     */
    PEDataApi.ProtocolConfig getMemberProtocolConfig();
    /**
     * 自动续费协议获取
     */
    PEDataApi.ProtocolConfig getAutoRenewProtocolConfig();

    /**
     * 会员隐私政策
     */
    PEDataApi.ProtocolConfig getMemberPrivacyConfig();



    /**
     * 广告曝光
     */
    void reportAdImp(List<String> urls);

    /**
     * 点击
     */
    void reportAdClk(List<String> urls);

    PEPingBackable getPingBackable();

}
