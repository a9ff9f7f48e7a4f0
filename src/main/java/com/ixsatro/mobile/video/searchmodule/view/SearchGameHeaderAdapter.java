/*
 * Supplies sticky date headers for a list of matches that it reads from the SearchGameAdapter
 * passed in. getHeaderId turns a row's time stamp into a day-of-year number, so neighbouring rows
 * from the same day share one header. onBindViewHolder formats that row's time stamp into the
 * header text. Both methods treat the time stamp as a decimal string of seconds. The single
 * Calendar field is overwritten on every getHeaderId call.
 */
package com.ixsatro.mobile.video.searchmodule.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersAdapter;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.searchmodule.adapter.SearchGameAdapter;

import java.util.Calendar;
import java.util.List;

public class SearchGameHeaderAdapter implements StickyHeadersAdapter<SearchGameHeaderAdapter.ViewHolder> {

    private List<MatchEntity.Match> items;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Zero keeps the layout's own header height. A nonzero value is only read when a ViewHolder is
     * built, so setmDecorateHeight must be called before headers are created for it to take
     * effect.
     */
    private int mDecorateHeight = 0;
    SearchGameAdapter adapter;

    public SearchGameHeaderAdapter(SearchGameAdapter adapter) {
        this.adapter = adapter;
    }

    public void setmDecorateHeight(int mDecorateHeight) {
        this.mDecorateHeight = mDecorateHeight;
    }


    @Override
    public SearchGameHeaderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.games_list_date_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchGameHeaderAdapter.ViewHolder headerViewHolder, int position) {
        // The string is parsed as seconds and scaled to milliseconds, for example "60" becomes
        // 60000. Long.valueOf throws NumberFormatException on text that is not a number.
        String date = TimeUtils.formatMatch(Long.valueOf(adapter.getData().get(position).getTime_stamp()) * 1000);
        headerViewHolder.letter.setText(date);
    }

    @Override
    public long getHeaderId(int position) {
        // Reads the row through getDatas(), while the bind step uses getData(). The id is only the
        // day within the year, from 1 to 366.
        calendar.setTimeInMillis(Long.valueOf(adapter.getDatas().get(position).getTime_stamp()) * 1000);
        //位置转Id
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView letter;

        public ViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.text1);

            // Overrides only the height of the text view, and leaves its width and the rest of the
            // row's layout untouched.
            if (mDecorateHeight != 0) {
                ViewGroup.LayoutParams layoutParams = letter.getLayoutParams();
                layoutParams.height = mDecorateHeight;
                letter.setLayoutParams(layoutParams);


            }
        }
    }
}
