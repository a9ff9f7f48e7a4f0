/*
 * Holds one row of a member-rights list, marked as a title or item row by type, with index fields
 * and name and icon strings.
 */
package com.ixsatro.mobile.video.membermodule.tabmember.data;

public class MemberRightEntity {

    public static int TYPE_TITLE = 0;

    public static int TYPE_ITEM = 1;

    public int pIndex = 0;

    public int sIndex = 0;

    public int realIndex = 0;

    public String rights_name;

    public String package_cn_name;

    public String icon_h5;

    public String icon_h5_rights_detail;

    public int type;
}
