/*
 * Shows a RecyclerView list of matches, one row per MatchEntity.Match in datas, each drawn from
 * the same item layout. onBindViewHolder fills in team names, logos, scores and start time. It
 * then uses the match state to choose between a live badge and the start time, and the first price
 * to choose between a VIP icon and a free icon. setDatas, appenDatas and addDatas replace, extend
 * or splice the list and send the matching change notification.
 */
package com.ixsatro.mobile.video.adapter;

import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;
import java.util.List;

public class GamesSameTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<MatchEntity.Match> datas = new ArrayList<>();

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored and every row uses the same layout,
        // inflated against parent without being attached to it.
        SameTimeViewHolder holder = null;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.games_same_time_item_layout, parent, false);
        holder = new SameTimeViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SameTimeViewHolder holder = (SameTimeViewHolder) viewHolder;
        MatchEntity.Match match = datas.get(position);

        // Stays null when the time stamp is empty, so that row's time text is cleared rather than
        // keeping a recycled value.
        String start_time = null;
        if(!TextUtils.isEmpty(match.getTime_stamp())){
         // Long.valueOf throws NumberFormatException for a non-empty time stamp that is not a
         // decimal number.
         start_time =TimeUtils.getETimeStr(Long.valueOf(match.getTime_stamp()));
        }
            holder.home_name_tv.setText(match.getHomeTeamName());
             holder.guest_name_tv.setText(match.getGuestTeamName());
        holder.time_tv.setText(start_time);
        // A missing picture url leaves the image unset.
        holder.home_img.setImageURI(match.getHomePicUrl() == null ? null : Uri.parse(match.getHomePicUrl()));
            holder.guest_img.setImageURI(match.getGuestPicUrl() == null ? null : Uri.parse(match.getGuestPicUrl()));
            holder.home_score_tv.setText(match.getHome_club_score());
            holder.guest_score_tv.setText(match.getGuest_club_score());


        // state "1" means the match is live: show the live badge instead of the start time
        if ("1".equals(match.getState()) || "1".equals(match.getNewState())) {
            holder.live_status.setVisibility(View.VISIBLE);
            holder.live_status_rl.setVisibility(View.VISIBLE);
            holder.time_tv.setVisibility(View.GONE);
        }else{
            holder.live_status.setVisibility(View.GONE);
            holder.live_status_rl.setVisibility(View.GONE);
            holder.time_tv.setVisibility(View.VISIBLE);
        }

        // Any price other than exactly "0.00" shows the VIP icon, including null, "0" or "0.0".
        if (!"0.00".equals(match.getPrice1())) {
            //VIP
            holder.live_price.setImageResource(R.drawable.same_time_vip);
        } else {
            holder.live_price.setImageResource(R.drawable.same_time_free);
        }


    }

    /**
     * Clearing first makes this a replacement; notifyDataSetChanged redraws all rows.
     */
    public void setDatas(List<MatchEntity.Match> matchList) {
        datas.clear();
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    public void appenDatas(List<MatchEntity.Match> matchList) {
        datas.addAll(matchList);
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and the current size, or List.addAll throws
     * IndexOutOfBoundsException; for example, inserting 3 matches at 2 reports rows 2 to 4 as
     * inserted.
     */
    public void addDatas(int position, List<MatchEntity.Match> matchList) {
        datas.addAll(position, matchList);
        notifyItemRangeInserted(position, matchList.size());
    }

    /**
     * Caches the row's views once at creation, so binding only sets content on them.
     */
    public class SameTimeViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView home_img;
        SimpleDraweeView guest_img;
        TextView home_name_tv;
        TextView guest_name_tv;
        TextView home_score_tv;
        TextView guest_score_tv;
        TextView time_tv;
        TextView sacle_tv;
        ImageButton live_status;
        ImageView live_price;
        RelativeLayout live_status_rl;


        public SameTimeViewHolder(View itemView) {
            super(itemView);
            live_status_rl = (RelativeLayout) itemView.findViewById(R.id.live_status_rl);
            home_img = (SimpleDraweeView) itemView.findViewById(R.id.home_img);
            guest_img = (SimpleDraweeView) itemView.findViewById(R.id.guest_img);
            home_name_tv = (TextView) itemView.findViewById(R.id.tv_host_name);
            guest_name_tv = (TextView) itemView.findViewById(R.id.tv_guest_name);
            home_score_tv = (TextView) itemView.findViewById(R.id.host_score_tv);
            guest_score_tv = (TextView) itemView.findViewById(R.id.guest_score_tv);
            sacle_tv = (TextView) itemView.findViewById(R.id.scale_tv);
            time_tv = (TextView) itemView.findViewById(R.id.time_tv);
            live_status = (ImageButton) itemView.findViewById(R.id.live_status_img);
            live_price = (ImageView) itemView.findViewById(R.id.price_sign_img);
        }
    }
}
