/*
 * Shows a row of selectable match dates, each cell showing a weekday label and a month-day text.
 * Only one cell is selected at a time: mSelectedPosition tracks the entity whose select flag is
 * set. A click moves that flag, redraws the old and new cells, and reports the position and that
 * date's match-list URL to the listener. setData refills the list and resets the index, which
 * onBindViewHolder then re-learns from any entity already flagged as selected.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.utils.PEDateUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.business.lib.match.entity.PEMatchCommonItemEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleHDateListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PEMatchDateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_CONTACT = 1;
    private Context mContext;
    /**
     * -1 means nothing is selected. The value is updated by clicks and also during binding
     * whenever a bound entity reports itself selected.
     */
    private int mSelectedPosition = -1;
    private IPEScheduleHDateListener hDateListener;

    public void setListener(IPEScheduleHDateListener listener) {
        this.hDateListener = listener;
    }

    public List<PEMatchCommonItemEntity> getMatchGroups() {
        return matchDates;
    }

    public void setData(List<PEMatchCommonItemEntity> matchGroups) {
        // Copied first so that passing this adapter's own list, obtained from getMatchGroups,
        // survives the clear below instead of being emptied.
        List<PEMatchCommonItemEntity> newDates = new ArrayList<>(matchGroups);
        // Only the index is reset; entities keep their select flags, so a flagged entry is picked
        // up again in onBindViewHolder.
        mSelectedPosition = -1;
        if (matchDates == null) {
            matchDates = new ArrayList<>();
        } else {
            matchDates.clear();
        }
        matchDates.addAll(newDates);
        notifyDataSetChanged();
    }

    public class MatchItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_date_root;
        TextView tv_week_day;
        TextView tv_date;

        public MatchItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_date_root = itemView.findViewById(R.id.ll_date_root);
            tv_week_day = itemView.findViewById(R.id.tv_week_day);
            tv_date = itemView.findViewById(R.id.tv_date);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // -1 is RecyclerView's no-position value, so clicks on unbound holders are
                // ignored. Clicking the already selected cell does nothing and does not notify the
                // listener.
                if (position == -1) return;
                if (mSelectedPosition == position) return;
                int prePosition = mSelectedPosition;
                mSelectedPosition = position;
                // Example: with 2 selected, clicking 5 sets entity 5 true and entity 2 false,
                // redraws both cells, then passes 5 and entity 5's URL to the listener.
                matchDates.get(mSelectedPosition).setSelect(true);
                if (prePosition != -1) {
                    matchDates.get(prePosition).setSelect(false);
                    notifyItemChanged(prePosition);
                }
                notifyItemChanged(mSelectedPosition);
                if (hDateListener != null) {
                    hDateListener.clickItem(mSelectedPosition, matchDates.get(mSelectedPosition).getMatchListUrl());
                }
            });
        }

        /**
         * 改变时间显示格式
         */
        public void bind(Context context, PEMatchCommonItemEntity matchDate) {
            try {
                if (matchDate.isSelect()) {
                    ll_date_root.setBackground(context.getDrawable(R.drawable.pe_match_date_item_bg));
                    tv_week_day.setTextColor(context.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000200));
                    tv_date.setTextColor(context.getResources().getColor(com.ixsatro.ui.lib.R.color.pec000200));
                } else {
                    ll_date_root.setBackground(null);
                    tv_week_day.setTextColor(context.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010100));
                    tv_date.setTextColor(context.getResources().getColor(com.ixsatro.ui.lib.R.color.pec010300));
                }
                // "E" gives the short weekday name in the default locale. It is passed as the
                // fallback text together with the timestamp converted to seconds.
                SimpleDateFormat sdf = new SimpleDateFormat("E");
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
                String weekday = sdf.format(matchDate.getTimestamp());
                String weekDesc = PEDateUtils.INSTANCE.getMathTimeDesc3(matchDate.getTimestamp() / 1000, weekday);
                String date = PEDateUtils.INSTANCE.getMillisDateFormat(matchDate.getTimestamp(), sdf2);
                tv_week_day.setText(weekDesc);
                tv_date.setText(date);
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                // On failure, the weekday text shows the parse-error message and the date text
                // keeps its previous content.
                tv_week_day.setText("解析错误");
            }
        }
    }

    /**
     * Held by reference from the constructor. setData clears and refills this same list object, so
     * the list the caller first passed in is modified.
     */
    private List<PEMatchCommonItemEntity> matchDates;

    public PEMatchDateListAdapter(Context context, List<PEMatchCommonItemEntity> matchGroups) {
        mContext = context;
        // matchGroups must be non-null, because getItemCount calls size() on it before any
        // setData.
        matchDates = matchGroups;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pe_item_match_date, parent, false);
        return new MatchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PEMatchCommonItemEntity matchTag = matchDates.get(position);
        // Binding re-syncs the selected index. If several entities are flagged, the one bound last
        // wins.
        if (matchTag.isSelect()) mSelectedPosition = position;
        ((MatchItemViewHolder) holder).bind(mContext, matchTag);
    }

    @Override
    public int getItemCount() {
        return matchDates.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so every holder is a MatchItemViewHolder and the cast in
        // onBindViewHolder always holds.
        return VIEW_TYPE_CONTACT;
    }
}
