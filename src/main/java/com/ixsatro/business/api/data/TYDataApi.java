/*
 * Null-tolerant data-reporting proxy. One instance is created lazily by the holder class. Calls go
 * to the implementation set through setProxy, which TYBusinessApi.init supplies. Until then, the
 * report methods do nothing and the protocol getters return null.
 */
package com.ixsatro.business.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 数据上报统一实现
 */
public class TYDataApi implements ITYDataApi {

    private static class SINGLEHOLDER {
        public final static TYDataApi INSTANCE = new TYDataApi();
    }

    public static TYDataApi getInstance() {
        return TYDataApi.SINGLEHOLDER.INSTANCE;
    }

    /**
     * Not volatile, so a setProxy call made on one thread carries no Java memory-model guarantee
     * of being visible to reads on another.
     */
    private ITYDataApi mITYDataApi;

    public void setProxy(ITYDataApi impl) {
        mITYDataApi = impl;
    }


    @Override
    public void reportAdImp(List<String> urls) {
        if (mITYDataApi != null) {
            mITYDataApi.reportAdImp(urls);
        }
    }

    @Override
    public void reportAdClk(List<String> urls) {
        if (mITYDataApi != null) {
            mITYDataApi.reportAdClk(urls);
        }
    }

    @Override
    public void reportBiz(String json) {
        if (mITYDataApi != null) {
            mITYDataApi.reportBiz(json);
        }
    }



    @Override
    public ProtocolConfig getMemberProtocolConfig() {
        if(mITYDataApi != null){
            return mITYDataApi.getMemberProtocolConfig();
        }
        // Callers must handle null, returned whenever no implementation has been set.
        return null;
    }

    @Override
    public ProtocolConfig getAutoRenewProtocolConfig() {
        if(mITYDataApi != null){
            return mITYDataApi.getAutoRenewProtocolConfig();
        }
        return null;
    }

    @Override
    public ProtocolConfig getMemberPrivacyConfig() {
        if(mITYDataApi != null){
            return mITYDataApi.getMemberPrivacyConfig();
        }
        return null;
    }

    /**
     * Serializable, so instances can travel in an Android Bundle or Intent; both fields default to
     * null until set.
     */
    public static  class ProtocolConfig implements Serializable {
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
