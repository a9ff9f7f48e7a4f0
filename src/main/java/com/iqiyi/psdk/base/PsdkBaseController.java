package com.iqiyi.psdk.base;

import com.iqiyi.passportsdk.config.PsdkContantsBean;

/**
 * Holds the host's constants (keys of outside login services) once the SDK started.
 */
public class PsdkBaseController {
    private static final PsdkBaseController INSTANCE = new PsdkBaseController();
    /**
     * Volatile so a bean set on one thread is seen on others. It starts empty, and the setter
     * keeps it from ever being null.
     */
    private volatile PsdkContantsBean contantsBean = new PsdkContantsBean();

    public static PsdkBaseController getInstance() {
        return INSTANCE;
    }

    public PsdkContantsBean getContantsBean() {
        return contantsBean;
    }

    /** A null bean keeps an empty one, so readers need no null check. */
    public void setContantsBean(PsdkContantsBean bean) {
        contantsBean = bean == null ? new PsdkContantsBean() : bean;
    }
}
