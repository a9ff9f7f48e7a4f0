/*
 * Callback reporting that a list item moved from one adapter position to another.
 */
package com.ixsatro.businessui.lib.widget.tagselection;

public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
