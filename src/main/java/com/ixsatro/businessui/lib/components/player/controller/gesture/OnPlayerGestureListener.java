/*
 * Callback for a confirmed single tap on the player, returning a boolean.
 */
package com.ixsatro.businessui.lib.components.player.controller.gesture;

public interface OnPlayerGestureListener {
    boolean onSingleTapConfirmed();
}
