package com.iqiyi.video.qyplayersdk.core.data.model;

import com.norvabex.player.mctoplayer.MctoPlayerSettings;

/**
 * The native core's settings with what the SDK adds: the forced codec, the colour-blindness
 * filter and the extra core information.
 */
public class MctoPlayerSettingsExtend extends MctoPlayerSettings {
    /**
     * Defaults to -1, the value PlayerSetting documents as letting the core choose.
     */
    public int forceCodecType = -1;
    public int colorBlindnessType;
    public String extend_info;
}
