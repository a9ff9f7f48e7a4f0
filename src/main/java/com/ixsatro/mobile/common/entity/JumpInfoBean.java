package com.ixsatro.mobile.common.entity;

/**
 * Same URL fields as InnerTopItemEntity.JumpInfo, without the pre and lived Android URIs.
 */
public class JumpInfoBean {

    public String iqiyiPC;

    public String iqiyiH5;

    public String ixsatroPC;

    public String ixsatroH5;

    public String ixsatroAndroidUri;

    public String ixsatroIOSUri;
}
