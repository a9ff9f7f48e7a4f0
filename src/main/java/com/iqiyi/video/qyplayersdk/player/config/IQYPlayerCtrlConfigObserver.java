package com.iqiyi.video.qyplayersdk.player.config;

import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;

/**
 * Receives the control config whenever it differs from the stored one.
 */
public interface IQYPlayerCtrlConfigObserver {
    /**
     * Not called for an equal config, so do not rely on it for the first value.
     */
    void notifyConfigChanged(QYPlayerControlConfig qyPlayerControlConfig);
}
