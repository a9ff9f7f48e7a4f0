/*
 * Serializable plain data holder with four string fields and one int field, without logic.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class FooterMenuEntity implements Serializable {
    public String type;
    public String icon;
    public String focus_icon;
    public String name;
    public int reviewShow;
}
