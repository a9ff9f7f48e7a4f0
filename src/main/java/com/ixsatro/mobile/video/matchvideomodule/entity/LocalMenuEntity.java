/*
 * Public mutable fields pairing an int icon value with a menu name and type.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

public class LocalMenuEntity {
    public int menuIcon;
    public String menuName;
    public String menuType;

}
