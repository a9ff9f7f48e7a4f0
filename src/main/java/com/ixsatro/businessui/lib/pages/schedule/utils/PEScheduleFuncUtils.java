package com.ixsatro.businessui.lib.pages.schedule.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixsatro.business.lib.match.entity.PEMenuEntity;

import java.util.List;

/** Menu index lookups and view-to-fragment resolution shared by the schedule pages. */
public class PEScheduleFuncUtils {

    private PEScheduleFuncUtils() {
    }

    /** The first menu flagged isDefault == 1, else 0. */
    public static int getDefaultIndex(List<PEMenuEntity> menuList) {
        if (menuList == null) return 0;
        for (int i = 0; i < menuList.size(); i++) {
            PEMenuEntity menu = menuList.get(i);
            // Null entries are skipped. When several menus are flagged, the first one wins.
            if (menu != null && menu.getIsDefault() == 1) return i;
        }
        return 0;
    }

    /** The index of the menu with the given id, or -1 when the id is empty or absent. */
    public static int getTargetIndex(List<PEMenuEntity> menuList, String menuId) {
        // The -1 lets callers fall back to getDefaultIndex, as MatchThirdFragment does.
        if (menuList == null || TextUtils.isEmpty(menuId)) return -1;
        for (int i = 0; i < menuList.size(); i++) {
            PEMenuEntity menu = menuList.get(i);
            if (menu != null && menuId.equals(menu.getMenuId())) return i;
        }
        return -1;
    }

    /** The id of the menu at index, or "" when the index is outside the list. */
    public static String getMenuIdByIndex(List<PEMenuEntity> menuList, int index) {
        // A null entry or a null id also gives "", so callers never receive null.
        if (menuList == null || index < 0 || index >= menuList.size() || menuList.get(index) == null) return "";
        String id = menuList.get(index).getMenuId();
        return id == null ? "" : id;
    }

    /** The fragment whose view holds this view, or null when it is not inside a fragment. */
    public static Fragment findFragmentFromView(View view) {
        try {
            // findFragment throws IllegalStateException when the view is not inside a fragment.
            // That case is turned into null.
            return FragmentManager.findFragment(view);
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
