package com.iqiyi.video.qyplayersdk.core.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out the render view: its size, and margins equal on both sides (negative ones crop the
 * picture at the edges).
 */
final class QYSurfaceTools {

    private QYSurfaceTools() {
    }

    static void setSurfaceLayoutParams(View view, ViewGroup.LayoutParams lp, int width, int height,
                                       int horizontalMargin, int verticalMargin) {
        lp.width = width;
        lp.height = height;
        // Margins are set only when the parent uses margin params. Otherwise only the size changes
        // and the margin arguments are dropped.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
            marginLp.leftMargin = horizontalMargin;
            marginLp.rightMargin = horizontalMargin;
            marginLp.topMargin = verticalMargin;
            marginLp.bottomMargin = verticalMargin;
        }
        // Setting the params again makes the view request a new layout. Changing the fields of lp
        // alone would not.
        view.setLayoutParams(lp);
    }
}
