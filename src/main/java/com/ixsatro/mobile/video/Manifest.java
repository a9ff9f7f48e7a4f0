/*
 * Declares three permission name strings as constants inside a nested permission class.
 */
package com.ixsatro.mobile.video;

public final class Manifest {
  public static final class permission {
    public static final String MESSAGE = "com.ixsatro.mobile.video.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.ixsatro.mobile.video.permission.MIPUSH_RECEIVE";
    public static final String C2D_MESSAGE = "com.ixsatro.mobile.video.permission.C2D_MESSAGE";
  }
}
