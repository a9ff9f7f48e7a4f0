/*
 * Serializable plain data holder with four public string fields and no behaviour.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class ActualFloatWindowInfo implements Serializable {
    public String postion;
    public String jumpUri;
    public String picUrl;
    public String resId;
}
