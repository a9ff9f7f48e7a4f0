/*
 * Declares an empty public class with no state or behavior.
 */
package com.ixsatro.mobile.video.usermodule.userinfo.data;

public class UserTest {
}
