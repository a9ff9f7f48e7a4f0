/*
 * Holds six public link fields: JumpInfo's set without its two extra Android entries.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class JumpInfoBean implements Serializable {

    public String iqiyiPC;

    public String iqiyiH5;

    public String ixsatroPC;

    public String ixsatroH5;

    public String ixsatroAndroidUri;

    public String ixsatroIOSUri;
}
