/*
 * Display styles a proxy player can take, from the default style to audio mode.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public enum ProxyPlayerStyle {
    DEFAULT,
    SIMPLE,
    SEGMENT_VIDEO,
    AUDIO_MODE
}
