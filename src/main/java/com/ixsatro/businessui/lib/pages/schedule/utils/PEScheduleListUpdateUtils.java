package com.ixsatro.businessui.lib.pages.schedule.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.business.lib.subscrib.entity.PESubscribeEvenInfoEntity;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEItemScheduleMatchBallView;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEItemScheduleMatchView;
import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchListAdapter;

/** Refreshes only the match rows on screen, so live updates do not rebind the whole list. */
public class PEScheduleListUpdateUtils {

    private PEScheduleListUpdateUtils() {
    }

    private interface RowAction {
        void run(PEItemScheduleMatchView row);
    }

    /**
     * Walks the positions from the first to the last visible one. Positions without a bound
     * holder, and item views that are not match rows, are skipped.
     */
    private static void forVisibleRows(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                       PEMatchListAdapter adapter, RowAction action) {
        if (recyclerView == null || layoutManager == null || adapter == null) return;
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // NO_POSITION when the list is empty or not laid out yet; then there is nothing to update.
        if (first == RecyclerView.NO_POSITION) return;
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView instanceof PEItemScheduleMatchView) {
                action.run((PEItemScheduleMatchView) holder.itemView);
            }
        }
    }

    /** Merges the latest IM match data into the visible rows. */
    public static void updateVisibleItemsMatchInfos(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                                    PEMatchListAdapter adapter) {
        // Every visible match row gets the IM merge. Shield and subscribe updates reach only ball
        // rows.
        forVisibleRows(recyclerView, layoutManager, adapter, PEItemScheduleMatchView::updateMatchInfoByIm);
    }

    /** Applies the score-shield setting to the visible rows. */
    public static void updateVisibleItemsShieledStates(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                                       PEMatchListAdapter adapter) {
        forVisibleRows(recyclerView, layoutManager, adapter, row -> {
            if (row instanceof PEItemScheduleMatchBallView) {
                ((PEItemScheduleMatchBallView) row).updateShieldStateByGlobalConfig();
            }
        });
    }

    /** Shows a subscription change on the visible row of that match. */
    public static void updateSubscribeStates(RecyclerView recyclerView, LinearLayoutManager layoutManager,
                                             PEMatchListAdapter adapter, PESubscribeEvenInfoEntity event) {
        // The event is passed to every visible ball row, not only the row of the match it names.
        forVisibleRows(recyclerView, layoutManager, adapter, row -> {
            if (row instanceof PEItemScheduleMatchBallView) {
                ((PEItemScheduleMatchBallView) row).updateSubscribeStates(event);
            }
        });
    }
}
