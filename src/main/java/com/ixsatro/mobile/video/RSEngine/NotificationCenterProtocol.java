/*
 * Callback that a NotificationCenter observer implements to receive posts for a key.
 */
package com.ixsatro.mobile.video.RSEngine;

public interface NotificationCenterProtocol {
    void onGetNotification(String key, Object arg);
}
