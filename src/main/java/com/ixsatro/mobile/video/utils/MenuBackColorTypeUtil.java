package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.entity.MenuHeaderEntity;

/**
 * The look of a home menu's page: its backColour "1" means a light page (dark status bar icons),
 * any other given value a dark one.
 */
public class MenuBackColorTypeUtil {

    public static boolean isMenuBackColorDarkMode(String menuId) {
        if (TextUtils.isEmpty(menuId)) {
            return false;
        }
        // The first menu with that id decides; an unknown id means not dark.
        for (MenuHeaderEntity menu : FirstMenuConfig.shared().nameArr) {
            if (menu != null && menuId.equals(menu.menu_id)) {
                // A missing or empty backColour counts as light.
                return !TextUtils.isEmpty(menu.backColour) && !"1".equals(menu.backColour);
            }
        }
        return false;
    }
}
