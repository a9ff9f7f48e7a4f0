package com.iqiyi.passportsdk.model;

import java.io.Serializable;

/**
 * A third-party login to open on the web login page: its login type, its name in the server's
 * config, the bind type, and whether it is the QR-scan variant.
 */
public class SNSType implements Serializable {
    /**
     * Fixed id, so serialized instances still read back after fields are added.
     */
    private static final long serialVersionUID = 1L;

    /** The third-party sites a web login can bind. */
    public enum SNSBIND_TYPE {
        SINA,
        QZONE,
        WEIXIN,
        BAIDU
    }

    public int login_type;
    public String config_name = "";
    public int bind_type;
    /**
     * False unless set; only this marks the QR-scan variant.
     */
    public boolean isQrScanType;
}
