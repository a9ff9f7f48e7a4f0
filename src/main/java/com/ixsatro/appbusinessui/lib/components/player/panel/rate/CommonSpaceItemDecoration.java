/*
 * Adds fixed spacing around the items of a RecyclerView laid out by a LinearLayoutManager. The
 * spacing is chosen per item from the list orientation and whether the item is last.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CommonSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;

    public CommonSpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast requires the RecyclerView to use a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // For a vertical list, every item gets topBottom below it except the last. Each item also
        // gets leftRight on both sides. With (0, 10) this gives a 10 px gap between rows and none
        // after the final row.
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = topBottom;
            }
            outRect.top = 0;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            // For a horizontal list, every item gets leftRight on its left and topBottom above and
            // below. Only the last item gets a right offset here, which closes the row.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }
}
