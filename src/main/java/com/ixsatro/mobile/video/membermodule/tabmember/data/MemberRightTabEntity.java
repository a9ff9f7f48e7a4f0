/*
 * Holds one rights tab: title, id, first row index and child count.
 */
package com.ixsatro.mobile.video.membermodule.tabmember.data;

public class MemberRightTabEntity {


    public String title;

    public String id;

    public int firstIndex;

    public int childCount;
}
