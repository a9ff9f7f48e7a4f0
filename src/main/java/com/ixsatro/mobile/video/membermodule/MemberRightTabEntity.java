/*
 * Tab for one rights package, with the package's first index and its item count.
 */
package com.ixsatro.mobile.video.membermodule;

public class MemberRightTabEntity {
    public String title;
    public String id;//包ID
    public int firstIndex;
    public int childCount;//包下的条目数
}
