/*
 * Drives a RecyclerView that lists player rankings between a title row and a trailing bottom bar
 * row. Positions map as 0 to the title, 1 through n to the players, and n+1 to the bar, and
 * getItemViewType, getItemCount and onBindViewHolder all depend on that mapping. The type string
 * given to the constructor chooses which PlayerRank fields supply the logo, team name, count and
 * player name of each row, and name becomes the title text. setDatas replaces the list and
 * appenDatas extends it, and both redraw every row.
 */
package com.ixsatro.mobile.video.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.PlayerShooterEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DataPlayerRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private int TITLE = 1;
    private int CONTENT = 2;
    private int MAINBAR = 3;

    List<PlayerShooterEntity.PlayerRank> datas = new ArrayList();

    /**
     * name is shown in the title row. type is compared with "shooter" and "assist" to choose the
     * data fields, and any other value uses a third set of fields.
     */
    String name;
    String type;


    /**
     * 20dp in pixels, used as the resize target for team logos.
     */
    private int dp20;

    public DataPlayerRankingAdapter(Context cxt, String name, String type) {
        this.name = name;
        this.type = type;
        this.dp20 = ScreenUtils.dip2px(cxt, 20);

    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 players, position 0 is the title, positions 1 to 5 are players, and
        // position 6 is the bar.
        return position == 0 ? TITLE : position == datas.size() + 1 ? MAINBAR : CONTENT;
    }


    public List<PlayerShooterEntity.PlayerRank> getData() {
        return datas;
    }

    @Override
    public int getItemCount() {
        // The title and the bar are added only when there is data, so an empty list shows no rows
        // at all, not even the title.
        return datas.size() > 0 ? datas.size() + 2 : 0;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type outside the three ids throws, which surfaces a mismatch with
        // getItemViewType at once.
        if (viewType == TITLE)
            holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_ranking_item1_layout, parent, false));
        else if (viewType == CONTENT)
            holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.data_ranking_item2_layout, parent, false));
        else if (viewType == MAINBAR)
            holder = new MainBarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_global_bottom_layout, null));
        else
            throw new RuntimeException("unKonw viewType");
        return holder;
    }

    @TargetApi(11)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // MainBarViewHolder matches neither branch, so the bar row has nothing to bind.
        if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            holder.type_tv.setText(name);
        } else if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;

            // The first three player positions get the highlight colors. Every branch sets both
            // the background and the text color, so recycled holders reset correctly.
            if (position == 1 || position == 2 || position == 3) {
                holder.ranking_tv.setBackgroundColor(Color.parseColor("#FF7B24"));
                holder.ranking_tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.ranking_tv.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.ranking_tv.setTextColor(Color.parseColor("#666666"));
            }

            // The index is offset by one to skip the title row, so the displayed rank equals the
            // adapter position; for example, position 1 binds datas.get(0) and shows "1".
            PlayerShooterEntity.PlayerRank palyer = datas.get(position - 1);
            holder.ranking_tv.setText((position) + "");
            if (type.equals("shooter")) {
                // The logo is loaded only when its URL is non-empty; otherwise the image view is
                // left untouched.
                if (!TextUtils.isEmpty(palyer.teamLogoURL))
                    FrescoUtils.loadImageURI(holder.team_img, palyer.teamLogoURL, dp20, dp20);
                holder.team_name_tv.setText(palyer.teamname);
                holder.scroe_tv.setText(palyer.playergoals);
                holder.player_tv.setText(palyer.playername);
            } else if (type.equals("assist")) {
                if (!TextUtils.isEmpty(palyer.TEAM_LOGO))
                    FrescoUtils.loadImageURI(holder.team_img, palyer.TEAM_LOGO, dp20, dp20);
                holder.team_name_tv.setText(palyer.VC2TEAMCHNAME);
                holder.scroe_tv.setText(palyer.NUMPERSONASSIST);
                holder.player_tv.setText(palyer.VC2MEMBERCHNAME);
            } else {
                if (!TextUtils.isEmpty(palyer.teamLogoURL))
                    FrescoUtils.loadImageURI(holder.team_img, palyer.teamLogoURL, dp20, dp20);
                holder.team_name_tv.setText(palyer.teamChName);
                holder.scroe_tv.setText(palyer.counts);
                holder.player_tv.setText(palyer.vc2MemberChName);
            }
        }
    }

    public void setDatas(List<PlayerShooterEntity.PlayerRank> matchList) {
        datas.clear();
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing the list, so the bar row moves to the new size + 1 position, and
     * notifyDataSetChanged rebinds every row.
     */
    public void appenDatas(List<PlayerShooterEntity.PlayerRank> matchList) {
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView type_tv;


        public TitleViewHolder(View itemView) {
            super(itemView);

            type_tv = (TextView) itemView.findViewById(R.id.type_tv);
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView ranking_tv;
        SimpleDraweeView team_img;
        TextView team_name_tv;
        TextView player_tv;
        TextView scroe_tv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ranking_tv = (TextView) itemView.findViewById(R.id.ranking_tv);
            team_img = (SimpleDraweeView) itemView.findViewById(R.id.team_img);
            team_name_tv = (TextView) itemView.findViewById(R.id.team_tv);
            player_tv = (TextView) itemView.findViewById(R.id.palyer_name_tv);
            scroe_tv = (TextView) itemView.findViewById(R.id.type_tv);
        }
    }

    public static class MainBarViewHolder extends RecyclerView.ViewHolder {

        public MainBarViewHolder(View itemView) {
            super(itemView);
        }
    }
}
