package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class PayPackageEntity extends SSBaseEntity implements Serializable {
    /**
     * Declares no fields.
     */
    public static class RetDataBean implements Serializable {
    }
}
