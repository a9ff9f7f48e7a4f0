/*
 * Data API for the business library. Generic event reporting does nothing, and ad impression and
 * click lists go straight to SportAdUtils.report. Protocol configs are built fresh on each call
 * from the protocol beans held statically on SSApplication.
 */
package com.ixsatro.mobile.video.init.peimpl;

import com.ixsatro.business.lib.api.data.IPEDataApi;
import com.ixsatro.business.lib.api.data.PEDataApi;
import com.ixsatro.business.lib.api.data.PEPingBackable;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.List;

public class PEDataApiImpl implements IPEDataApi {
    /**
     * Both event-reporting methods discard their input.
     */
    @Override
    public void reportEvent(String eventType) {
    }

    @Override
    public void reportEventList(List<String> eventList) {
    }

    /**
     * Impressions and clicks use the same SportAdUtils.report call, so the kind of event is not
     * passed along, only the list itself.
     */
    @Override
    public void reportAdImp(List<String> list) {
        SportAdUtils.report(list);
    }

    @Override
    public void reportAdClk(List<String> list) {
        SportAdUtils.report(list);
    }

    @Override
    public PEDataApi.ProtocolConfig getMemberProtocolConfig() {
        // A new ProtocolConfig is built on each call, copying only the H5 link and title. The
        // method returns null while the matching SSApplication bean is unset, so callers must
        // check for null.
        if (SSApplication.memberProtocolBean != null) {
            PEDataApi.ProtocolConfig protocolConfig = new PEDataApi.ProtocolConfig();
            protocolConfig.setH5(SSApplication.memberProtocolBean.getH5());
            protocolConfig.setTitle(SSApplication.memberProtocolBean.getTitle());
            return protocolConfig;
        }
        return null;
    }

    @Override
    public PEDataApi.ProtocolConfig getAutoRenewProtocolConfig() {
        // Same pattern, applied to the auto-renew protocol bean.
        if (SSApplication.autoRenewProtocol != null) {
            PEDataApi.ProtocolConfig protocolConfig = new PEDataApi.ProtocolConfig();
            protocolConfig.setH5(SSApplication.autoRenewProtocol.getH5());
            protocolConfig.setTitle(SSApplication.autoRenewProtocol.getTitle());
            return protocolConfig;
        }
        return null;
    }

    @Override
    public PEDataApi.ProtocolConfig getMemberPrivacyConfig() {
        // Same pattern, applied to the member privacy bean.
        if (SSApplication.memberPrivacyBean != null) {
            PEDataApi.ProtocolConfig protocolConfig = new PEDataApi.ProtocolConfig();
            protocolConfig.setH5(SSApplication.memberPrivacyBean.getH5());
            protocolConfig.setTitle(SSApplication.memberPrivacyBean.getTitle());
            return protocolConfig;
        }
        return null;
    }

    @Override
    public PEPingBackable getPingBackable() {
        // No pingback implementation is supplied, so callers always receive null.
        return null;
    }
}
