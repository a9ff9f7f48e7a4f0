/*
 * Shows a tip view, inflated from a ViewStub on the first setVisibility call with a value other
 * than GONE, whose right and bottom margins can be set before or after inflation. refreshMargin
 * always stores the values. It applies them at once if the view exists; otherwise checkVS applies
 * them when it inflates. Integer.MIN_VALUE means "not set": the layout's own margin is kept.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.tip;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixsatro.appbusinessui.lib.R;

public class ChangeNetworkLineTipComponent {
    private View rootView;
    private final ViewStub vsContent;

    /**
     * Integer.MIN_VALUE until refreshMargin is called.
     */
    private int marginBottom = Integer.MIN_VALUE;
    private int marginRight = Integer.MIN_VALUE;

    public ChangeNetworkLineTipComponent(ViewStub vsContent) {
        this.vsContent = vsContent;
        this.vsContent.setLayoutResource(R.layout.pe_layout_player_tip_change_network_line_tip);
    }

    private void checkVS() {
        if (rootView != null) {
            return;
        }

        rootView = vsContent.inflate();
        // Margins are written into the params object in place, right after inflation.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        if (marginBottom != Integer.MIN_VALUE) {
            layoutParams.bottomMargin = marginBottom;
        }

        if (marginRight != Integer.MIN_VALUE) {
            layoutParams.rightMargin = marginRight;
        }

    }

    public int getVisibility() {
        return rootView == null ? View.GONE : rootView.getVisibility();
    }

    public void setVisibility(int visibility) {
        if (visibility == View.GONE && rootView == null) {
            return;
        }

        checkVS();

        rootView.setVisibility(visibility);

    }

    /**
     * Arguments come in right-then-bottom order, and the fields are stored before the rootView
     * check, so values given before inflation are not lost.
     */
    public void refreshMargin(int marginRight, int marginBottom) {
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
        if (rootView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            layoutParams.bottomMargin = this.marginBottom;
            layoutParams.rightMargin = this.marginRight;
            rootView.setLayoutParams(layoutParams);
        }
    }
}
