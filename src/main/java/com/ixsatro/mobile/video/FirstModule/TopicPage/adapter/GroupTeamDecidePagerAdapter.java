/*
 * RecyclerView adapter that shows a list of MatchTeamData, each row a full-size
 * GroupTeamTeamDecideHolder. setDataList replaces the rows, and a color string and five click
 * listeners are stored for binding. A full bind gives the holder the color first, then its
 * position, the count, the entry and the flag, then every listener. A partial bind with a Bundle
 * payload can trigger a subscribe-state update on a single row. The data list is owned here, and
 * getMatchTeamDataList exposes it live.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.holder.GroupTeamTeamDecideHolder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchStatusClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnPointDetailClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnSupportTeamClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class GroupTeamDecidePagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled only from copies of callers' lists.
     */
    private final List<MatchTeamData> mMatchTeamDataList = new ArrayList<>();


    private OnPointDetailClickListener mOnPointDetailClickListener;

    private OnMatchSubscribeClickListener mOnMatchSubscribeClickListener;

    private OnMatchStatusClickListener mOnMatchStatusClickListener;
    private OnSupportTeamClickListener mOnSupportTeamClickListener;
    private OnMatchItemClickListener mOnMatchItemClickListener;

    private String individutabgcolor;

    /**
     * Set by setDataList, whose parameter is named beforePoint, and handed to each holder's
     * bindData.
     */
    private boolean mIsOtherHasTitle;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Forces each item to fill the parent in both directions, so each row works as a full
        // page.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_match_tem_decide_layout, parent, false);

        itemView.setLayoutParams(params);

        return new GroupTeamTeamDecideHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MatchTeamData matchTeamData = mMatchTeamDataList.get(position);

        if (holder instanceof GroupTeamTeamDecideHolder) {
            ((GroupTeamTeamDecideHolder) holder).setIndividutabgcolor(individutabgcolor);
            ((GroupTeamTeamDecideHolder) holder).bindData(position, getItemCount(), matchTeamData,mIsOtherHasTitle);
            ((GroupTeamTeamDecideHolder) holder).setOnPointDetailClickListener(mOnPointDetailClickListener);
            ((GroupTeamTeamDecideHolder) holder).setOnMatchSubscribeClickListener(mOnMatchSubscribeClickListener);
            ((GroupTeamTeamDecideHolder) holder).setOnMatchStatusClickListener(mOnMatchStatusClickListener);
            ((GroupTeamTeamDecideHolder) holder).setOnMatchItemClickListener(mOnMatchItemClickListener);
            ((GroupTeamTeamDecideHolder) holder).setOnSupportTeamClickListener(mOnSupportTeamClickListener);
        }
    }

    /**
     * Handles partial updates started with notifyItemChanged(position, payload). An empty payload
     * list falls through to the full two-argument bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is looked at. A payload that is not a Bundle, or a missing
            // action, changes nothing.
            Object bundleObject = payloads.get(0);
            if (bundleObject instanceof Bundle) {
                String action = ((Bundle) bundleObject).getString("action");
                if (!TextUtils.isEmpty(action) && holder instanceof GroupTeamTeamDecideHolder) {
                    // The action is compared ignoring case. Example: a Bundle with action
                    // "updateSubscribeState" reaches the holder's updateSubscribeState, and any
                    // other action is ignored.
                    if("updateSubscribeState".equalsIgnoreCase(action)){
                        ((GroupTeamTeamDecideHolder) holder).updateSubscribeState();
                    }
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        return mMatchTeamDataList.size();
    }


    /**
     * The flag is stored even for a null list. A null list keeps the current rows and does not
     * refresh.
     */
    public void setDataList(List<MatchTeamData> groupMatchDataList, boolean beforePoint) {
        mIsOtherHasTitle = beforePoint;
        if (groupMatchDataList != null) {
            mMatchTeamDataList.clear();
            addDataList(groupMatchDataList);

        }
    }

    /**
     * Public, so callers can append rows. Each call redraws the whole list with
     * notifyDataSetChanged.
     */
    public void addDataList(List<MatchTeamData> groupMatchDataList) {
        if (groupMatchDataList != null) {
            mMatchTeamDataList.addAll(groupMatchDataList);
            notifyDataSetChanged();
        }
    }

    public void setOnPointDetailClickListener(OnPointDetailClickListener onPointDetailClickListener) {
        mOnPointDetailClickListener = onPointDetailClickListener;
    }

    public void setOnMatchSubscribeClickListener(OnMatchSubscribeClickListener onMatchSubscribeClickListener) {
        mOnMatchSubscribeClickListener = onMatchSubscribeClickListener;
    }

    public void setOnMatchStatusClickListener(OnMatchStatusClickListener onMatchStatusClickListener) {
        mOnMatchStatusClickListener = onMatchStatusClickListener;
    }
    public void setOnMatchItemClickListener(OnMatchItemClickListener onMatchItemClickListener) {
        mOnMatchItemClickListener = onMatchItemClickListener;
    }

    public void setOnSupportTeamClickListener(OnSupportTeamClickListener onSupportTeamClickListener) {
        mOnSupportTeamClickListener = onSupportTeamClickListener;
    }
    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }


    /**
     * Returns the internal list itself. Editing it needs a notify call to update the screen.
     */
    public List<MatchTeamData> getMatchTeamDataList() {
        return mMatchTeamDataList;
    }

    /**
     * Returns the position as the id. This has effect only if stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
