/*
 * Attaches one click listener to every tab's custom view in a TabLayout. It reads each tab's
 * declared customView field by reflection and tags the view with its tab index, so the listener
 * can tell tabs apart.
 */
package com.ixsatro.mobile.video.utils;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/*
 * TabLayout的拦截事件工具类
 * */
public class TabLayoutUtil {
    public static void interceptClick(TabLayout tabLayout, View.OnClickListener listener) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // A null tab or missing custom view stops the loop, so later tabs get no listener.
            if (tab == null) {
                return;
            }
            Class tabClass = tab.getClass();
            try {
                Field viewField = tabClass.getDeclaredField("customView");
                viewField.setAccessible(true);
                View view = (View) viewField.get(tab);
                if (view == null) {
                    return;
                }
                view.setTag(i);
                view.setOnClickListener(listener);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
}
