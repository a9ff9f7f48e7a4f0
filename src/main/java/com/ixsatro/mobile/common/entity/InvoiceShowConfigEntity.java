package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class InvoiceShowConfigEntity extends SSBaseEntity implements Serializable {
    /** Whether the order page offers invoices, and which kinds. */
    private InvoiceShowConfigData data;

    public InvoiceShowConfigData getData() {
        return data;
    }

    public void setData(InvoiceShowConfigData data) {
        this.data = data;
    }

    public static class InvoiceShowConfigData implements Serializable {
        private String invoiceShowStatus;
        private List<InvoiceConfigItem> configList;

        public String getInvoiceShowStatus() {
            return invoiceShowStatus;
        }

        public void setInvoiceShowStatus(String invoiceShowStatus) {
            this.invoiceShowStatus = invoiceShowStatus;
        }

        public List<InvoiceConfigItem> getConfigList() {
            return configList;
        }

        public void setConfigList(List<InvoiceConfigItem> configList) {
            this.configList = configList;
        }

    }

    public static class InvoiceConfigItem implements Serializable {
        /** the invoice option's name */
        private String title;
        /** the page that explains or issues it */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
