/*
 * Implements the business data API. Ad impression and click reports go to SportAdUtils, business
 * events go to RSDataPost, and protocol configs are built from static beans held on SSApplication.
 */
package com.ixsatro.mobile.video.init;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataApi;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.List;

/**
 * 插装实现
 */
public class TYDataApiImpl implements ITYDataApi {

    /**
     * Impressions and clicks are both sent through the same report call, with the given URL list.
     */
    @Override
    public void reportAdImp(List<String> reportUrlList) {
        SportAdUtils.report(reportUrlList);
    }

    @Override
    public void reportAdClk(List<String> reportUrlList) {
        SportAdUtils.report(reportUrlList);
    }

    @Override
    public void reportBiz(String eventType) {
        // Queues the event type as a single event on the shared RSDataPost.
        RSDataPost.shared().addEvent(eventType);
    }

    @Override
    public TYDataApi.ProtocolConfig getMemberProtocolConfig() {
        // Returns null while the bean is unset. Otherwise a new config is built on each call,
        // copying only the h5 link and title.
        if (SSApplication.memberProtocolBean != null) {
            TYDataApi.ProtocolConfig config = new TYDataApi.ProtocolConfig();
            config.setH5(SSApplication.memberProtocolBean.getH5());
            config.setTitle(SSApplication.memberProtocolBean.getTitle());
            return config;
        }
        return null;
    }

    @Override
    public TYDataApi.ProtocolConfig getAutoRenewProtocolConfig() {
        // Same pattern as the member protocol, read from the auto-renew bean.
        if (SSApplication.autoRenewProtocol != null) {
            TYDataApi.ProtocolConfig config = new TYDataApi.ProtocolConfig();
            config.setH5(SSApplication.autoRenewProtocol.getH5());
            config.setTitle(SSApplication.autoRenewProtocol.getTitle());
            return config;
        }
        return null;
    }

    @Override
    public TYDataApi.ProtocolConfig getMemberPrivacyConfig() {
        // Same pattern again, read from the member privacy bean.
        if (SSApplication.memberPrivacyBean != null) {
            TYDataApi.ProtocolConfig config = new TYDataApi.ProtocolConfig();
            config.setH5(SSApplication.memberPrivacyBean.getH5());
            config.setTitle(SSApplication.memberPrivacyBean.getTitle());
            return config;
        }
        return null;
    }
}
