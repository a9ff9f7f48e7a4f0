package com.iqiyi.passportsdk.config;

/**
 * Holds the colours the account pages use now (set by each page from the theme).
 */
public class PsdkUIController {
    private static final PsdkUIController INSTANCE = new PsdkUIController();
    /**
     * Volatile, so a bean set on one thread is seen by readers on others. Never null, because
     * setUIBean swaps null for a new light bean.
     */
    private volatile PsdkUIBean uiBean = new PsdkUIBean();

    public static PsdkUIController getInstance() {
        return INSTANCE;
    }

    public PsdkUIBean getUIBean() {
        return uiBean;
    }

    /** A null bean puts back the light theme. */
    public void setUIBean(PsdkUIBean bean) {
        this.uiBean = bean == null ? new PsdkUIBean() : bean;
    }
}
