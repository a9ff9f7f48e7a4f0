/*
 * Declares an empty class with no fields or methods.
 */
package com.ixsatro.mobile.video.usermodule.authentication.data;

public class PDataTest {
}
