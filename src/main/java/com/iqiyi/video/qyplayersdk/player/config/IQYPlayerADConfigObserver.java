/*
 * Callback that is handed an ad configuration whenever a config store publishes one.
 */
package com.iqiyi.video.qyplayersdk.player.config;

import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;

public interface IQYPlayerADConfigObserver {
    void notifyConfigChanged(QYPlayerADConfig qyPlayerADConfig);
}
