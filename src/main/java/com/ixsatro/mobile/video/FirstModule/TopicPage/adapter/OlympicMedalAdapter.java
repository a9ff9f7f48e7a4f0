/*
 * Shows an Olympic medal table in which adapter row 0 is always a title row and every later row is
 * a content row for one MedalInfo. Row p maps to list index p - 1, so the row count is the list
 * size plus one, and the title appears even with no data. Content holders learn whether they are
 * the bottom row. The same click listener is passed to both holder kinds on every bind.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.MedalInfo;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.OlympicMedalContentHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.OlympicMedalTitleHolder;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.view.EmptyViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OlympicMedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Final and never null; setDataList and addDataList only clear it or copy into it.
     */
    private final List<MedalInfo> mDataList;


    private IOnItemClickListener mIOnItemClickListener;

    public OlympicMedalAdapter() {
        mDataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the title and type 2 is content; for example, position 0 gives 1 and position
        // 4 gives 2.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new OlympicMedalTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_olympic_medal_title, parent, false));
        } else if (viewType == 2) {
            return new OlympicMedalContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_olympic_medal_content, parent, false));
        } else {
            return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OlympicMedalTitleHolder) {

            ((OlympicMedalTitleHolder) holder).bindData(position, getItemCount());

            ((OlympicMedalTitleHolder) holder).setIOnItemClickListener(mIOnItemClickListener);

        } else if (holder instanceof OlympicMedalContentHolder) {

            // Shifts by one to skip the title row: adapter position 3 reads list index 2.
            MedalInfo medalInfo = mDataList.get(position - 1);
            // The last content row sits at position size; with 5 medals, position 5 gets
            // isBottomLine true and positions 1 to 4 get false.
            boolean isBottomLine = position == mDataList.size();
            ((OlympicMedalContentHolder) holder).bindData(position, getItemCount(), medalInfo, isBottomLine);

            ((OlympicMedalContentHolder) holder).setIOnItemClickListener(mIOnItemClickListener);

        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the title row; an empty list still yields one row.
        return mDataList.size() + 1;
    }

    /**
     * A null list is ignored; an empty list clears the content and leaves only the title row.
     */
    public void setDataList(List<MedalInfo> matchTeamDataList) {
        if (matchTeamDataList != null) {
            mDataList.clear();
            addDataList(matchTeamDataList);
        }
    }

    /**
     * Indexes the data list directly, not adapter rows: adapter row p corresponds to getItemData(p
     * - 1). Out-of-range indexes return null.
     */
    public MedalInfo getItemData(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Appends after existing medals and redraws every row, title included.
     */
    public void addDataList(List<MedalInfo> matchTeamDataList) {
        if (matchTeamDataList != null) {
            mDataList.addAll(matchTeamDataList);
            notifyDataSetChanged();
        }
    }

    public void setIOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.mIOnItemClickListener = onItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
