/*
 * Extends the item-move callback with a drag-start notification that receives the dragged view
 * holder.
 */
package com.ixsatro.businessui.lib.widget.tagselection;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemDragListener extends OnItemMoveListener {
    /**
     * 开始拖动
     */
    void onStarDrag(RecyclerView.ViewHolder holder);
}
