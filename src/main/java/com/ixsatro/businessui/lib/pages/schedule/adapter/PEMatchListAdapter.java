/*
 * Shows a list of match entries in a RecyclerView, with one extra footer row after the last entry
 * whenever the list is not empty. The owner fills rows through setData and can set a click
 * listener and a menu id. On each bind, the current listener and menu id are passed to the row's
 * match view along with the entry and its position. Row type, row id and item count all treat the
 * position equal to the list size as the footer.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PEMatchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor is kept as is, so setData later empties and refills that
     * same list object in place.
     */
    private List<PEDemandCommItemBean> mMatchGroups;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private IPEOnItemClickListener mOnItemClickListener;
    private String mMenuId;

    public PEMatchListAdapter(List<PEDemandCommItemBean> list) {
        mMatchGroups = list;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged by the value that
        // getItemId returns.
        setHasStableIds(true);
    }

    public List<PEDemandCommItemBean> getMatchList() {
        return mMatchGroups;
    }

    /**
     * Null input or an empty list leaves no entries, so getItemCount drops to 0 and the footer
     * disappears as well.
     */
    public void setData(List<PEDemandCommItemBean> list) {
        if (mMatchGroups == null) {
            mMatchGroups = new ArrayList<>();
        } else {
            mMatchGroups.clear();
        }
        if (!PECommonUtils.INSTANCE.isListEmpty(list)) {
            mMatchGroups.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        // the footer row after the last item gets a fixed id
        return position == mMatchGroups.size() ? -10000 : mMatchGroups.get(position).hashCode();
    }

    public void setOnItemClickListener(IPEOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type, which is only TYPE_FOOTER, gets the empty footer layout.
        if (viewType == TYPE_ITEM) {
            PEItemScheduleMatchBallView itemView = new PEItemScheduleMatchBallView(parent.getContext());
            return new MatchItemViewHolder(itemView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pe_item_empty, parent, false);
            return new FooterViewHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty payload list routes the plain bind through the full-bind branch below.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // Footer holders are skipped in both branches because they have nothing to bind.
        if (payloads.isEmpty()) {
            if (holder instanceof MatchItemViewHolder) {
                PEDemandCommItemBean item = mMatchGroups.get(position);
                MatchItemViewHolder matchHolder = (MatchItemViewHolder) holder;
                matchHolder.setOnItemClickListener(mOnItemClickListener);
                matchHolder.bind(item, position, mMenuId);
            }
            return;
        }
        // Payload contents are not inspected, so a partial update rebinds the whole row the same
        // way as a full bind.
        if (holder instanceof MatchItemViewHolder) {
            PEDemandCommItemBean item = mMatchGroups.get(position);
            MatchItemViewHolder matchHolder = (MatchItemViewHolder) holder;
            // The listener is set again on every bind so that a recycled view always gets the
            // current listener.
            matchHolder.setOnItemClickListener(mOnItemClickListener);
            matchHolder.bind(item, position, mMenuId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 entries, positions 0 to 2 are items and position 3 is the footer.
        return position == mMatchGroups.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // For example, 5 entries give 6 rows, while 0 entries give 0 rows and no footer.
        return mMatchGroups.isEmpty() ? 0 : mMatchGroups.size() + 1;
    }

    /**
     * The position must be below the list size, so the footer position is not valid here.
     */
    public PEDemandCommItemBean getItem(int position) {
        return mMatchGroups.get(position);
    }



    public static class MatchItemViewHolder extends RecyclerView.ViewHolder {
        PEItemScheduleMatchView itemView;
        public MatchItemViewHolder(PEItemScheduleMatchView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void bind(PEDemandCommItemBean item, int position, String mMenuId) {
            itemView.setData(item, position, mMenuId);
        }

        public void setOnItemClickListener(IPEOnItemClickListener listener) {
            itemView.setOnItemClickListener(listener);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Does not notify the adapter, so only rows bound after this call see the new menu id.
     */
    public void setMenuId(String menuId) {
        this.mMenuId = menuId;
    }
}
