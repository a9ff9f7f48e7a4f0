/*
 * Declares an empty utility class with no fields or methods.
 */
package com.ixsatro.mobile.video.RSEngine;

public class SysUtils
{
}
