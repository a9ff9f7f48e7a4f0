/*
 * Receives the navigation bar height in pixels and whether it shows.
 */
package com.ixsatro.mobile.video.liveInteraction.controller;

public interface NavigationBarCallback {
    void onHeight(int height, boolean isNavigationBarShow);
}
