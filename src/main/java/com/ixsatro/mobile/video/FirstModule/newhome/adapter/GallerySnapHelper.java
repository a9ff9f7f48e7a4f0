package com.ixsatro.mobile.video.FirstModule.newhome.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal card row so that a card's start lines up with the row's start, one card per
 * fling (the gallery rows of the home page).
 */
public class GallerySnapHelper extends LinearSnapHelper {

    private OrientationHelper mHelper;

    private OrientationHelper helper(RecyclerView.LayoutManager lm) {
        // A helper is bound to one layout manager, so it is rebuilt when the RecyclerView gets a
        // different one.
        if (mHelper == null || mHelper.getLayoutManager() != lm) {
            mHelper = OrientationHelper.createHorizontalHelper(lm);
        }
        return mHelper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper h = helper(layoutManager);
            // Only x is set; y stays 0. This is the distance from the card's decorated start to
            // the padded start of the row: a card at 40 with 16 padding scrolls 24.
            out[0] = h.getDecoratedStart(targetView) - h.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical or empty rows fall back to LinearSnapHelper, which snaps to the centre.
        if (!layoutManager.canScrollHorizontally() || layoutManager.getChildCount() == 0) {
            return super.findSnapView(layoutManager);
        }
        OrientationHelper h = helper(layoutManager);
        View closest = null;
        int best = Integer.MAX_VALUE;
        int start = h.getStartAfterPadding();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // The distance is taken on either side of the start. Only a strictly smaller value
            // replaces the best, so on a tie the earlier child in layout order wins.
            int d = Math.abs(h.getDecoratedStart(child) - start);
            if (d < best) {
                best = d;
                closest = child;
            }
        }
        return closest;
    }
}
