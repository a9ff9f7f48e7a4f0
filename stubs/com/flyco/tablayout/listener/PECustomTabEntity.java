/*
 * Stand-in for the forked FlycoTabLayout library (com.flyco.tablayout), an outside UI library whose fork
 * no registry serves: the tab entity the fork's tab layouts read their titles and icons from.
 */
package com.flyco.tablayout.listener;

public interface PECustomTabEntity {
    String getTabTitle();

    String getTabImage();

    String getTabRightTopImage();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
