/*
 * Moves the first room whose category is 1 to its insert position once, redraws countdowns on
 * visible rows, and scrolls a given position into view. The move edits the caller's list and
 * notifies the adapter of the same shift, then sets a flag so later calls return -1. The move and
 * getNearestDelayRoomIndex pick the same room: the first with category 1, or else the last one.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.delayMatch;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.appbusinessui.lib.components.player.panel.commentary.MultiInterAdapter;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.businessui.lib.components.player.entity.MatchRoomInfoBean;

import java.util.List;

/**
 * 多语言解说中加时赛房间的移动、倒计时刷新与滚动 Helper
 */
public class MultiInterpretationDelayMatchHelper {
    /**
     * Once true, every later move call returns -1 at once; nothing in this class sets it back to
     * false.
     */
    private boolean mIsDelayMatchRoomMoved = false;//记录是否完成加时赛的移动，只移动一次

    public boolean isDelayMatchRoomMoved() {
        return mIsDelayMatchRoomMoved;
    }

    //移动加时赛房间顺序
    public int moveNearestDelayMatchRoomPosition(List<MatchRoomInfoBean> roomInfoList, RecyclerView recyclerView, boolean withAnim) {
        if (PECommonUtils.INSTANCE.isListEmpty(roomInfoList) || mIsDelayMatchRoomMoved) {
            return -1;
        }

        if (recyclerView == null || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= 0) {
            return -1;
        }

        // 未找到加时赛房间时停在最后一个房间
        int currentPosition = -1;
        // The index stops on the first category 1 room; with none, the loop leaves it on the last
        // index, e.g. 3 for four rooms.
        for (MatchRoomInfoBean matchRoomInfo : roomInfoList) {
            currentPosition++;
            if (matchRoomInfo.getCategory() == 1) {
                break;
            }
        }

        if (currentPosition < 0) {
            return -1;
        }

        int toPosition = roomInfoList.get(currentPosition).getInsertPos();
        // An insert position outside the adapter's item count moves nothing and leaves the flag
        // false, so a later call may retry.
        if (toPosition < 0 || toPosition >= recyclerView.getAdapter().getItemCount()) {
            return -1;
        }

        // The animator is set before the move, so the moved row is animated or placed at once.
        if (withAnim) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            recyclerView.setItemAnimator(null);
        }

        //list移动
        moveItem(roomInfoList, currentPosition, toPosition, recyclerView.getAdapter());

        mIsDelayMatchRoomMoved = true;
        return toPosition;
    }

    private void moveItem(List<MatchRoomInfoBean> roomInfoList, int fromPosition, int toPosition, RecyclerView.Adapter adapter) {
        MatchRoomInfoBean item = roomInfoList.get(fromPosition);
        // Removal comes first, so toPosition is read against the shortened list: moving 3 to 1 in
        // A,B,C,D gives A,D,B,C.
        roomInfoList.remove(fromPosition);
        roomInfoList.add(toPosition, item);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    public void onDelayMatchRoomCountDown(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        if (layoutManager == null || recyclerView == null
                || recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() <= 0) {
            return;
        }

        // 获取屏幕内第一个和最后一个可见的item的index
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // 遍历可见的item
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            // Only on-screen holders of the language type are updated; null results and other
            // holder types are skipped.
            if (holder instanceof MultiInterAdapter.LanguageViewHolder) {
                ((MultiInterAdapter.LanguageViewHolder) holder).updateDelayMatchCountDown();
            }
        }
    }

    /**
     * Returns -1 only for an empty list.
     */
    public int getNearestDelayRoomIndex(List<MatchRoomInfoBean> roomInfoList) {
        if (PECommonUtils.INSTANCE.isListEmpty(roomInfoList)) {
            return -1;
        }
        int index = -1;
        for (MatchRoomInfoBean matchRoomInfo : roomInfoList) {
            index++;
            if (matchRoomInfo.getCategory() == 1) {
                return index;
            }
        }
        return index;
    }

    public void checkToScrollNearestDelayMatchRoomToVisible(int position, LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null
                || recyclerView.getAdapter().getItemCount() <= 0 || layoutManager == null) {
            return;
        }

        // 获取屏幕内第一个和最后一个可见的item的index
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // With rows 2 to 6 visible and 10 items, position 8 scrolls, while 4 or 10 does nothing.
        if ((position >= 0 && position < first)
                || (position < recyclerView.getAdapter().getItemCount() && position > last)) {
            recyclerView.scrollToPosition(position);
        }
    }

}
