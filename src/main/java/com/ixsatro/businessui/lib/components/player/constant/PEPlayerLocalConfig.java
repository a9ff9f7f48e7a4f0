package com.ixsatro.businessui.lib.components.player.constant;

/**
 * 播放器相关的一些本地配置。
 */
public interface PEPlayerLocalConfig {
    /**
     * 标识画中画功能是否开启
     */
    boolean pipEnabled = true;
}
