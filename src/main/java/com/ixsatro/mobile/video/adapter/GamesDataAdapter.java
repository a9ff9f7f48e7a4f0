/*
 * Supplies a RecyclerView with rows in one of three match-statistics layouts: technical
 * statistics, recent records and rankings. Each layout has its own view holder, which looks up its
 * text and image views once. onCreateViewHolder picks the layout and holder from the view type,
 * and onBindViewHolder recognises the holder by its class. The row count is fixed at ten, and
 * every position reports the technical-statistics type. setDatas, appenDatas and addDatas replace,
 * extend or splice datas and then notify the adapter.
 */
package com.ixsatro.mobile.video.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class GamesDataAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes: onCreateViewHolder compares the incoming viewType with these three values,
     * and any other value throws.
     */
    private int TECHNICAL_STATISTICS = 0;
    private int RECENT_RECORD = 1;
    private int RANKING = 2;


    /**
     * Typed as Object so that the String lists passed to the three setters can be added to it.
     */
    List<Object> datas = new ArrayList<>();

    @Override
    public int getItemCount() {
        // Fixed at ten whatever datas holds, so ten rows appear even when datas is empty.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position maps to the same type, so onCreateViewHolder only ever takes its first
        // branch.
        return this.TECHNICAL_STATISTICS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == this.TECHNICAL_STATISTICS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.games_data_item1_layout, null);
            holder = new TechnicalStatisticViewHolder(v);
        } else if (viewType == this.RECENT_RECORD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.games_data_item2_layout, null);
            holder = new RecordViewHolder(v);
        } else if (viewType == this.RANKING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.games_data_item3_layout, null);
            holder = new RankingViewHolder(v);
        } else {
            // Any code other than 0, 1 or 2 is rejected here, so holder is never returned as null.
            throw new RuntimeException("unKonw viewType");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class, not viewType, decides the branch; each branch only casts the holder
        // and sets no view content.
        if (viewHolder instanceof TechnicalStatisticViewHolder) {
            TechnicalStatisticViewHolder holder = (TechnicalStatisticViewHolder) viewHolder;
        } else if (viewHolder instanceof RecordViewHolder) {
            RecordViewHolder holder = (RecordViewHolder) viewHolder;
        } else if (viewHolder instanceof RankingViewHolder) {
            RankingViewHolder holder = (RankingViewHolder) viewHolder;
        }
    }

    public void setDatas(List<String> matchList) {
        // Clearing first makes this a replacement rather than an append; notifyDataSetChanged then
        // redraws every row.
        datas.clear();
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing entries and redraws all rows.
     */
    public void appenDatas(List<String> matchList) {
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current list size, or List.addAll throws
     * IndexOutOfBoundsException.
     */
    public void addDatas(int position, List<String> matchList) {
        datas.addAll(position, matchList);
        notifyItemRangeInserted(0, matchList.size());
    }

    /**
     * Holds the single TextView found by R.id.text1; onCreateViewHolder never creates this holder.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView itemTv;

        public DateViewHolder(View itemView) {
            super(itemView);
            itemTv = (TextView) itemView.findViewById(R.id.text1);

        }
    }

    /**
     * Caches the four views of the technical-statistics layout, found once when the holder is
     * created so that binding does not look them up again.
     */
    public class TechnicalStatisticViewHolder extends RecyclerView.ViewHolder {
        TextView host_tv;
        TextView info_tv;
        TextView guest_tv;
        ImageView line_img;

        public TechnicalStatisticViewHolder(View itemView) {
            super(itemView);
            line_img = (ImageView) itemView.findViewById(R.id.line);
            host_tv = (TextView) itemView.findViewById(R.id.home_data_tv);
            guest_tv = (TextView) itemView.findViewById(R.id.guest_data_tv);
            info_tv = (TextView) itemView.findViewById(R.id.data_type_tv);

        }
    }

    /**
     * Caches the six text views of the recent-record layout; the two record fields are looked up
     * by ids ending in _img but cast to TextView, so those ids must name TextViews in the layout
     * or the cast throws ClassCastException.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView host_time_tv;
        TextView guest_time_tv;
        TextView host_record_name_tv;
        TextView guest_record_name_tv;
        TextView host_record;
        TextView guest_record;

        public RecordViewHolder(View itemView) {
            super(itemView);
            host_record = (TextView) itemView.findViewById(R.id.host_record_img);
            guest_record = (TextView) itemView.findViewById(R.id.guest_record_img);
            host_record_name_tv = (TextView) itemView.findViewById(R.id.host_record_tv);
            guest_record_name_tv = (TextView) itemView.findViewById(R.id.guest_record_tv);
            host_time_tv = (TextView) itemView.findViewById(R.id.host_time_tv);
            guest_time_tv = (TextView) itemView.findViewById(R.id.guest_time_tv);

        }
    }

    /**
     * Caches the six text views of the ranking layout.
     */
    public class RankingViewHolder extends RecyclerView.ViewHolder {
        TextView ranking_tv;
        TextView team_name_tv;
        TextView field_tv;
        TextView scroe_tv;
        TextView victory_failure_tv;
        TextView goals_tv;

        public RankingViewHolder(View itemView) {
            super(itemView);
            ranking_tv = (TextView) itemView.findViewById(R.id.ranking_tv);
            team_name_tv = (TextView) itemView.findViewById(R.id.team_name_tv);
            field_tv = (TextView) itemView.findViewById(R.id.field_tv);
            scroe_tv = (TextView) itemView.findViewById(R.id.scroe_tv);
            victory_failure_tv = (TextView) itemView.findViewById(R.id.victory_failure_tv);
            goals_tv = (TextView) itemView.findViewById(R.id.guest_time_tv);

        }
    }
}
