/*
 * Supplies sticky date headers for a match list, using the wrapped PEMatchListAdapter's list as
 * the data behind every header position. getHeaderId returns the item's header timestamp for a
 * position. onBindViewHolder formats that same timestamp into a month-day text, runs it through
 * the date utility for a descriptive label, and appends the weekday. Both callbacks treat
 * positions beyond the list, or any exception, as empty: the header is hidden, or its ID is 0.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.base.lib.utils.PEDateUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersAdapter;
import com.ixsatro.ui.util.PEScreenWatcher;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

import java.text.SimpleDateFormat;

public class PEMatchCommonItemHeaderAdapter implements StickyHeadersAdapter<PEMatchCommonItemHeaderAdapter.ViewHolder> {

    /**
     * Positions given to both header callbacks are used as indices into this adapter's match list.
     */
    private PEMatchListAdapter adapter;
    private int mDecorateHeight = 0;

    public PEMatchCommonItemHeaderAdapter(PEMatchListAdapter adapter) {
        this.adapter = adapter;
    }

    public void updateItemLayoutParams() {
    }


    @Override
    public PEMatchCommonItemHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pe_item_match_time_group, parent, false);
        PEScreenSizeLinearLayout ll_header_root = view.findViewById(R.id.ll_header_root);
        // On any screen-size or orientation change, the header root is reset to full width and
        // wrap-content height, replacing whatever layout params it had.
        ll_header_root.setOnScreenSizeChangedListener(new PEScreenWatcher.OnScreenSizeChangedListener() {
            @Override
            public void onScreenSizeChanged(boolean isPortrait, int w, int h, int oldW, int oldH) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_header_root.setLayoutParams(lp);
            }

            @Override
            public void onLanscapeChanged(boolean isLanscape, int w, int h, int oldW, int oldH, Configuration newConfig) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_header_root.setLayoutParams(lp);
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PEMatchCommonItemHeaderAdapter.ViewHolder viewholder, int position) {
        // Positions past the end of the list get a hidden header instead of being bound.
        if (position < adapter.getMatchList().size()) {
            try {
                long timeStamp = adapter.getMatchList().get(position).getHeaderTimestamp();
                // With this pattern, a timestamp on March 15 formats as "03月15日", which is passed
                // to the utility as the fallback text.
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                String matchDate = sdf.format(timeStamp);
                // The timestamp is in milliseconds and is divided by 1000 only for this call. For
                // example, 1710460800000 becomes 1710460800. format and timestampToWeek receive
                // the millisecond value unchanged.
                String dateDisplay = PEDateUtils.INSTANCE.getMathTimeDesc(timeStamp / 1000, matchDate);
                String weekDate = PEDateUtils.INSTANCE.timestampToWeek(timeStamp);
                String date = dateDisplay + " " + weekDate;
                // If both parts come back empty, date is a single space, which trims to empty, so
                // the header is hidden.
                if (TextUtils.isEmpty(date.trim())) {
                    viewholder.itemView.setVisibility(View.GONE);
                } else {
                    viewholder.itemView.setVisibility(View.VISIBLE);
                }
                viewholder.letter.setText(date);
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
        } else {
            viewholder.itemView.setVisibility(View.GONE);
        }

    }

    @Override
    public long getHeaderId(int position) {
        try {
            if (position < adapter.getMatchList().size()) {
                long timeStamp = adapter.getMatchList().get(position).getHeaderTimestamp();
                return timeStamp;
            }
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        return 0;
    }

    /**
     * Holds the group title view, letter, that onBindViewHolder fills with the date and weekday
     * text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView letter;
        private PEScreenSizeLinearLayout ll_header_root;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_header_root = itemView.findViewById(R.id.ll_header_root);
            letter = itemView.findViewById(R.id.tv_title_group);
        }
    }
}
