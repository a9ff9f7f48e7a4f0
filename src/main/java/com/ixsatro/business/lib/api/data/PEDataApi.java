/*
 * Process-wide singleton that forwards every IPEDataApi call to a proxy installed through
 * setProxy. Until a proxy is set, the report calls do nothing and the config and ping-back getters
 * return null, so callers must handle null results. The two ad reporting methods also log the URL
 * list as JSON when the business library is in debug mode, whether or not a proxy is set.
 */
package com.ixsatro.business.lib.api.data;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.utils.json.PEGsonUtils;

import java.io.Serializable;
import java.util.List;

public class PEDataApi implements IPEDataApi {

    /**
     * Delegate for all calls; it is null until setProxy runs, and each later call replaces it.
     */
    private IPEDataApi mIPEDataApi;


    /**
     * Holder class whose INSTANCE is built during class initialisation on the first getInstance
     * call; the JVM runs that once, so every caller gets the same object.
     */
    private static class SINGLEHOLDER {
        public static final PEDataApi INSTANCE = new PEDataApi();
    }

    public static PEDataApi getInstance() {
        return SINGLEHOLDER.INSTANCE;
    }

    /**
     * Passing null returns the facade to its no-op behaviour, where getters yield null.
     */
    public void setProxy(IPEDataApi mIPEDataApi) {
        this.mIPEDataApi = mIPEDataApi;
    }


    @Override
    public void reportEvent(String obj) {
        if (mIPEDataApi != null) {
            mIPEDataApi.reportEvent(obj);
        }
    }

    @Override
    public void reportEventList(List<String> events) {
        if (mIPEDataApi != null) {
            mIPEDataApi.reportEventList(events);
        }
    }

    @Override
    public void reportAdImp(List<String> urls) {
        if (mIPEDataApi != null) {
            mIPEDataApi.reportAdImp(urls);
        }
        // Logging runs after forwarding and independently of it, so the list is still logged when
        // no proxy is set.
        if (PEBusinessLib.INSTANCE.isDebug()) {
            PELogUtils.INSTANCE.d("player_statistic", "reportAdImp " + PEGsonUtils.getInstance().toJson(urls));
        }
    }

    @Override
    public void reportAdClk(List<String> urls) {
        if (mIPEDataApi != null) {
            mIPEDataApi.reportAdClk(urls);
        }
        if (PEBusinessLib.INSTANCE.isDebug()) {
            PELogUtils.INSTANCE.d("player_statistic", "reportAdClk " + PEGsonUtils.getInstance().toJson(urls));
        }
    }

    @Override
    public ProtocolConfig getMemberProtocolConfig() {
        if (mIPEDataApi != null) {
            return mIPEDataApi.getMemberProtocolConfig();
        }
        return null;
    }

    @Override
    public ProtocolConfig getAutoRenewProtocolConfig() {
        if (mIPEDataApi != null) {
            return mIPEDataApi.getAutoRenewProtocolConfig();
        }
        return null;
    }

    @Override
    public ProtocolConfig getMemberPrivacyConfig() {
        if (mIPEDataApi != null) {
            return mIPEDataApi.getMemberPrivacyConfig();
        }
        return null;
    }

    @Override
    public PEPingBackable getPingBackable() {
        if (mIPEDataApi != null) {
            return mIPEDataApi.getPingBackable();
        }
        return null;
    }


    /**
     * Serializable title and h5 pair, returned by the three config getters when a proxy supplies
     * one.
     */
    public static class ProtocolConfig implements Serializable{

        private String title;
        private String h5;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getH5() {
            return h5;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }
    }
}
