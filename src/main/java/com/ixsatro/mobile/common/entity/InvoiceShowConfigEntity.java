package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class InvoiceShowConfigEntity extends SSBaseEntity implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class InvoiceShowConfigData implements Serializable {
        private String invoiceShowStatus;
        private String configList;

        public String getInvoiceShowStatus() {
            return invoiceShowStatus;
        }

        public void setInvoiceShowStatus(String invoiceShowStatus) {
            this.invoiceShowStatus = invoiceShowStatus;
        }

        public String getConfigList() {
            return configList;
        }

        public void setConfigList(String configList) {
            this.configList = configList;
        }

    }

    public static class InvoiceConfigItem implements Serializable {
    }
}
