package com.ixsatro.businessui.lib.widget.tagselection;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for tag lists: drags start from the adapter (long press hands the holder to
 * OnItemDragListener.onStarDrag), moves are passed to the listener, and swipes are off.
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {
    private final OnItemMoveListener mListener;

    public ItemDragHelperCallBack(OnItemMoveListener listener) {
        mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids allow dragging in four directions; linear lists allow only up and down.
        int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swipe flags are 0, so onSwiped is never called.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Only rows of the same kind trade places (a tag never lands on a section title).
        if (source.getItemViewType() != target.getItemViewType()) {
            // Returning false leaves the dragged item where it is.
            return false;
        }
        if (mListener != null) {
            // Returning true tells ItemTouchHelper that the item now sits at the target position,
            // so the listener has to have moved it in the adapter by then.
            mListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start a drag here; drags start from the adapter's own call.
        return false;
    }
}
