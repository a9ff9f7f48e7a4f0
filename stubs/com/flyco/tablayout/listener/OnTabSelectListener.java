/*
 * Stand-in for the FlycoTabLayout library (com.flyco.tablayout), an outside UI library whose fork no
 * registry serves: told which tab the user selected, or tapped again while it was selected.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
