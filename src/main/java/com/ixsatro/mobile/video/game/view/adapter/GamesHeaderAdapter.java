/*
 * Supplies date headers for a sticky-header list whose rows come from the GamesSubFragmentAdapter
 * passed in. getHeaderId turns a row's start timestamp, in seconds, into the day of the year, so
 * consecutive rows from the same day share one header. onBindViewHolder fills that header from the
 * row at the given position. It shows the row's date title, or else the formatted start time, plus
 * an optional tag taken from the special info of the row's match.
 */
package com.ixsatro.mobile.video.game.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersAdapter;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;

import java.util.Calendar;
import java.util.List;

public class GamesHeaderAdapter implements StickyHeadersAdapter<GamesHeaderAdapter.ViewHolder> {
    private List<NewSubGameEntity.RetDataBean.ListBean> items;
    /**
     * Shared by getHeaderId, which overwrites its time on each call. It uses the device's default
     * time zone, so day boundaries follow local time.
     */
    private Calendar calendar = Calendar.getInstance();
    private int mDecorateHeight = 0;
    /**
     * Source of the row data read by both getHeaderId and onBindViewHolder.
     */
    GamesSubFragmentAdapter adapter;

    public GamesHeaderAdapter(GamesSubFragmentAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.games_list_date_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder headerViewHolder, int position) {
        Logcat.e("----------当前位置", position + "时间" + adapter.getDatas().size());
        // The header is filled only for an in-range row that has matchBaseInfo. Otherwise the
        // header keeps the text from its previous binding.
        if (position < adapter.getDatas().size() && adapter.getDatas().get(position).getMatchBaseInfo() != null) {
            if (position < adapter.getDatas().size()) {
                String time = adapter.getDatas().get(position).getMatchBaseInfo().getMatchRoomStartTimeStamp();
                String display_model = adapter.getDatas().get(position).getDisplay_model();
                NewSubGameEntity.RetDataBean.ListBean extent_type_obj = adapter.getDatas().get(position).getListBean();
                if (!TextUtils.isEmpty(time)) {
                    // The timestamp must be numeric seconds and is scaled to milliseconds, for
                    // example "60" becomes 60000.
                    String headerText = TimeUtils.formatFullMatch(Long.parseLong(time) * 1000L);
                    Logcat.e("----------当前时间", time + "时间" + headerText);
                    // A non-empty date title takes precedence over the formatted time. Either one
                    // is written only when the timestamp is non-empty.
                    if (!TextUtils.isEmpty(adapter.getDatas().get(position).getDate_title())) {
                        headerViewHolder.letter.setText(adapter.getDatas().get(position).getDate_title());
                    } else {
                        headerViewHolder.letter.setText(headerText);
                    }

                }
                // The tag's visibility is changed only when the match has special info. Without
                // it, the tag keeps its state from the previous binding.
                if (extent_type_obj != null && extent_type_obj.getSpecialBaseInfo() != null) {
                    String desFlag = extent_type_obj.getSpecialBaseInfo().getTitle();
                    if (!TextUtils.isEmpty(desFlag)) {
                        headerViewHolder.txt_tag.setVisibility(View.VISIBLE);
                        headerViewHolder.txt_tag.setText(desFlag);
                        // Stores the row position on the tag view so it can be read back from the
                        // view later.
                        headerViewHolder.txt_tag.setTag(position);
                    } else {
                        headerViewHolder.txt_tag.setVisibility(View.GONE);
                    }

                }
            }

        }

    }

    @Override
    public long getHeaderId(int position) {
        try {
            // Any exception, such as a missing matchBaseInfo or a non-numeric timestamp, falls
            // through to 0. Out-of-range and empty cases do the same, so all such positions share
            // header id 0.
            if(position < adapter.getDatas().size() && !TextUtils.isEmpty(adapter.getDatas().get(position).getMatchBaseInfo().getMatchRoomStartTimeStamp())){
                calendar.setTimeInMillis(Long.valueOf(adapter.getDatas().get(position).getMatchBaseInfo().getMatchRoomStartTimeStamp()) * 1000);
                // Only the day of the year is used, so the same day number in different years, for
                // example day 5 of two years, gives the same header id.
                return calendar.get(Calendar.DAY_OF_YEAR);
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * An inner, non-static class so the constructor can read the adapter's mDecorateHeight.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter, txt_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.text1);
            txt_tag = (TextView) itemView.findViewById(R.id.txt_tag);
            if (mDecorateHeight != 0) {
                ViewGroup.LayoutParams lp = letter.getLayoutParams();
                lp.height = mDecorateHeight;
                letter.setLayoutParams(lp);
            }
        }
    }
}
