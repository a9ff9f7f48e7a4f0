/*
 * Holds the IDrawerPage interface for panels that LiveFloatComponent dismisses when it clears its
 * children.
 */
package com.ixsatro.businessui.lib.components.player.panel.drawer;

import android.widget.PopupWindow;

public class LivePlayerDrawerComponent {

    public interface IDrawerPage {
        void dismiss();
        void setOnDismissListener(PopupWindow.OnDismissListener dismissListener);
    }

}
