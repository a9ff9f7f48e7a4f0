/*
 * Empty class with no fields or methods.
 */
package com.ixsatro.mobile.video.videocenter.manger;

public class MultiPlayerManager {
}
