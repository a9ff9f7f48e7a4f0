/*
 * Adds a fixed horizontal gap to the right of every item except the last one in a RecyclerView,
 * for rows laid out side by side.
 */
package com.iqiyi.pui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.psdk.base.utils.PBUtils;

public class LiteItemDecoration extends RecyclerView.ItemDecoration {

    private int distancePx = 0;

    /** The gap of the lite login pages, 25 dp. */
    public LiteItemDecoration() {
        this(PBUtils.dip2px(25));
    }

    public LiteItemDecoration(int distance) {
        PBUtils.dip2px(25.0F);
        this.distancePx = distance;
    }

    /**
     * The value is stored directly as the pixel gap, with no dp conversion here.
     */
    public void setDistanceDp(int space) {
        this.distancePx = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Example with 3 items: positions 0 and 1 get distancePx on the right, and position 2,
        // equal to count minus one, gets none, so no trailing gap follows the last item.
        int childLayoutPosition = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        --count;
        if (childLayoutPosition == count) {
            return;
        } else {
            outRect.right = distancePx;
        }
    }
}
