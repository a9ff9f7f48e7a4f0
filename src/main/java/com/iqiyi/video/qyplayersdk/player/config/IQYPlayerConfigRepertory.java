/*
 * Contract for a store that holds the current player configuration and accepts whole or per-part
 * updates. Observers of the control, ad and statistics parts register through the three inherited
 * observable interfaces.
 */
package com.iqiyi.video.qyplayersdk.player.config;

import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

public interface IQYPlayerConfigRepertory extends IQYPlayerADConfigObservable, IQYPlayerCtrlConfigObservable, IQYPlayerStaticsConfigObservable {

    QYPlayerConfig getQYPlayerConfig();

    void updateQYPlayerConfig(QYPlayerConfig qyPlayerConfig);

    void updateQYPlayerCtrlConfig(QYPlayerControlConfig config);

    void updateQYPlayerAdConfig(QYPlayerADConfig qyPlayerADConfig);

    void updateQYPlayerStatisticsConfig(QYPlayerStatisticsConfig qyPlayerStatisticsConfig);

    void unregisterAll();
}
