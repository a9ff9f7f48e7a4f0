/*
 * Where a captured video picture is used: the pause ad or sharing.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public enum CapturePictureSource {
    PAUSE_AD,
    SHARE,
}
