/*
 * Row for a member-rights list, where type picks a title row (TYPE_TITLE, 0) or an item row
 * (TYPE_ITEM, 1).
 */
package com.ixsatro.mobile.video.membermodule;

public class MemberRightEntity {
    public String rights_name;
    public String package_cn_name;
    public String icon_h5;
    public String icon_h5_rights_detail;

    public static int TYPE_TITLE = 0;
    public static int TYPE_ITEM = 1;

    public int type;
    public int pIndex = 0;
    public int sIndex = 0;
    public int realIndex = 0;
}
