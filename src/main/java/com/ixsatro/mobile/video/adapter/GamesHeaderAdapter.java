/*
 * Supplies date headers for a sticky-headers RecyclerView whose rows come from the
 * GamesSubFragmentListAdapter passed to the constructor. For each position it reads that row's
 * time stamp, in seconds, and multiplies it by 1000 to get milliseconds. That value builds the
 * header text through TimeUtils.formatMatch and also derives the header id.
 */
package com.ixsatro.mobile.video.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;

import java.util.Calendar;
import java.util.List;

public class GamesHeaderAdapter implements StickyHeadersAdapter<GamesHeaderAdapter.ViewHolder> {
    private List<MatchEntity.Match> items;
    /**
     * Shared by every getHeaderId call and overwritten each time, so it carries nothing from one
     * position to the next.
     */
    private Calendar calendar = Calendar.getInstance();
    GamesSubFragmentListAdapter adapter;

    public GamesHeaderAdapter(GamesSubFragmentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public GamesHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View item_view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.games_list_date_item_layout, viewGroup, false);
        return new GamesHeaderAdapter.ViewHolder(item_view);
    }

    @Override
    public void onBindViewHolder(GamesHeaderAdapter.ViewHolder headerViewHolder, int position) {
        // time_stamp must be a decimal string or Long.valueOf throws NumberFormatException; for
        // example, "1700000000" becomes 1700000000000 ms.
        String date = TimeUtils.formatMatch(Long.valueOf(adapter.getItem(position).getTime_stamp()) * 1000);
        headerViewHolder.letter.setText(date);
    }

    @Override
    public long getHeaderId(int position) {
        // time stamps are in seconds; matches on the same day share one header
        calendar.setTimeInMillis(Long.valueOf(adapter.getItem(position).getTime_stamp()) * 1000);

        // Uses only the day of the year, 1 to 366, so the same calendar day in different years
        // gives the same id.
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter;

        public ViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.text1);
        }
    }

}
