/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk;

import android.view.View;

public class QiSlot {
    public String getCodeId() {
        return null;
    }

    public int getAdType() {
        return 0;
    }

    public int getOrientation() {
        return 0;
    }

    public String getToken() {
        return null;
    }

    public Object getTimeOut() {
        return null;
    }

    public static class Builder {
        public String QyUi;
        public String UIUtils;
        public String MarkdownStyles;
        public String CollectionUtils;
        public String PsdkUIController;

        public void adType(int p0) {
            
        }

        public static class IParamProvider {

        }

        public static class NetworkFetcher {

        }

        public static class MarkdownStyles {

        }

        public static class PrinterMarkDownTextView {

        }

        public static class AbstractMarkwonPlugin {

        }

        public static class RecordInfo {

        }

        public static class PECupidPlayData {

        }

        public static class PEWebInItConfig {

        }

        public static class PEWebPageType {

        }

        public static class NewListBean {

        }

        public static class PsdkUIBean {

        }

        public static class LocationCallback {

        }

        public static class TagAdapter {

        }
    }
}
