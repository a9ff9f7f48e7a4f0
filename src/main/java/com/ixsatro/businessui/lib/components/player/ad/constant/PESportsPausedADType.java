/*
 * Template codes for paused-state ads in the sports player, and their mapping to a player action
 * type.
 */
package com.ixsatro.businessui.lib.components.player.ad.constant;

import java.util.Objects;

public interface PESportsPausedADType {
    String NORMAL_AD = "0";
    String MAX_NORMAL_AD = "1";
    String MAX_BTN_JUMP_AD = "2";

    static int templateToActionType(String template) {
        // Both max templates map to 6, and any other value, null included, maps to 3.
        if (Objects.equals(template, MAX_NORMAL_AD) || Objects.equals(template, MAX_BTN_JUMP_AD))
            return 6;//新定义的一个type系统中没有定义
        return 3;//系统中定义的点击暂停广告状态的action
    }
}
