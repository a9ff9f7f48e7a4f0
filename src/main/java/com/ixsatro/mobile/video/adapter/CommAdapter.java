/*
 * Generic RecyclerView adapter that shows one of two card lists, chosen once at construction:
 * match cards (TYPE_MONTH) or member-owned activity cards (TYPE_MEMBER_OWNED). The mode decides
 * which layout and holder onCreateViewHolder builds, and onBindViewHolder then branches on the
 * holder class and casts each list element to the entity that mode expects. Each bound item view
 * is tagged with its position as a string, and a click passes that tag to the
 * MemberInstanceCallBack while analytics go to UploadUtil and the Sensors helper.
 */
package com.ixsatro.mobile.video.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.DinProTextView;

import java.util.ArrayList;

public class CommAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values compared against mType; onCreateViewHolder tests the literals 0 and 1, so these
     * constants must keep those values.
     */
    public static final int TYPE_MONTH = 0;
    public static final int TYPE_MEMBER_OWNED = 1;

    /**
     * The list passed to the constructor is kept as is, not copied, and update edits that same
     * instance in place.
     */
    private ArrayList<T> datasource;
    private Context mContext;
    private int mType;
    private MemberInstanceCallBack memberInstanceCallBack;

    public CommAdapter(ArrayList<T> list, int type, Context mContext, MemberInstanceCallBack memberInstanceCallBack) {
        this.datasource = list;
        this.mType = type;
        this.mContext = mContext;
        this.memberInstanceCallBack = memberInstanceCallBack;
    }

    public void update(ArrayList<T> datas) {
        this.datasource.clear();
        this.datasource.addAll(datas);
        // Every row is redrawn, because no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted; every row gets the layout picked by mType.
        RecyclerView.ViewHolder holder = null;
        if (mType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.member_specia_match_item, null);
            holder = new MatchViewHolder(view);
        } else if (mType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.member_campagin_item_layout, null);
            holder = new MemberOwnedActivesViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchViewHolder) {
            MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Each match card takes half the screen width, so two fit side by side.
            linearLayoutParams.width = ScreenUtils.getScreenWidth(mContext) / 2;
            MatchEntity.Match item = (MatchEntity.Match) datasource.get(position);
            View view = matchViewHolder.itemView;
            // This position tag is what the click listener later passes to openMatchDetaiPage.
            view.setTag("" + position);
            // A round id of "0" hides the round label; any other id is shown inside the "第 … 轮"
            // template.
            if (item.getRoundId().equals("0")) {
                matchViewHolder.match_round_tv.setText("");
                matchViewHolder.match_round_tv.setVisibility(View.GONE);
            } else {
                matchViewHolder.match_round_tv.setVisibility(View.VISIBLE);
                matchViewHolder.match_round_tv.setText("第 " + item.getRoundId() + " 轮");
            }

            matchViewHolder.img_team11.setImageURI(item.getHomePicUrl());
            matchViewHolder.tv_team_name11.setText(item.getHomeTeamName());

            // playTime is split on spaces into a date and a time, and the date keeps only what
            // follows its first hyphen, so a value shaped year-month-day hour:minute is shown as
            // month-day hour:minute.
            if (!TextUtils.isEmpty(item.getPlayTime())) {
                String[] times = item.getPlayTime().split(" ");
                String realTime = times[0].substring(times[0].indexOf("-") + 1);
                matchViewHolder.match_time_tv.setText(realTime + " " + times[1]);
            } else {
                matchViewHolder.match_time_tv.setText("");
            }

            matchViewHolder.img_team12.setImageURI(item.getGuestPicUrl());
            matchViewHolder.tv_team_name12.setText(item.getGuestTeamName());

            view.setLayoutParams(linearLayoutParams);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The match click is reported to UploadUtil only when a callback is present.
                    if (memberInstanceCallBack != null) {
                        UploadUtil.getInstance().MatchClick(item.getId());
                        memberInstanceCallBack.openMatchDetaiPage(v.getTag().toString());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else if (holder instanceof MemberOwnedActivesViewHolder) {
            MemberOwnedActivesViewHolder ownedActivesViewHolder = (MemberOwnedActivesViewHolder) holder;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.rightMargin = ScreenUtils.dip2px(mContext, 10);
            // Width is half of the screen minus 20dp, and height keeps a 35:19 ratio rounded to
            // the nearest pixel; on a 1080 px screen where 20dp is 60 px, width = (1080 - 60) / 2
            // = 510 and height = 510 * 19 / 35 + 0.5 = 277.36, truncated to 277.
            params.width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 20)) / 2;
            params.height = (int) (((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 20)) / 2) * 19f / 35f + 0.5f);
            // Only the first card gets a 10dp left margin, so the row starts inset, and every card
            // keeps a 10dp right margin as the gap; setMargins replaces the rightMargin set above
            // with the same value.
            if (position == 0) {
                params.setMargins(ScreenUtils.dip2px(mContext, 10), 0, ScreenUtils.dip2px(mContext, 10), 0);
            } else {
                params.setMargins(0, 0, ScreenUtils.dip2px(mContext, 10), 0);
            }
            holder.itemView.setLayoutParams(params);
            MemberTabRights.RetDataBean.MemberActivityBean memberActives = (MemberTabRights.RetDataBean.MemberActivityBean) datasource.get(position);
            // Status is compared as text, so only a value that prints as "1" reads as in progress;
            // any other value is shown as ended on a translucent grey background.
            if (String.valueOf(memberActives.getStatus()).equals("1")) {
                ownedActivesViewHolder.status_tv.setText("进行中");
            } else {
                ownedActivesViewHolder.status_tv.setBackgroundColor(Color.parseColor("#4c666666"));
                ownedActivesViewHolder.status_tv.setText("已结束");
            }

            FrescoUtils.loadImageURI(ownedActivesViewHolder.img_type, memberActives.getUrl(), params.width, params.height);

            ownedActivesViewHolder.itemView.setTag("" + position);
            ownedActivesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (memberInstanceCallBack != null) {
                        memberInstanceCallBack.openActiveDetailPage(1, v.getTag().toString());
                    }
                    // Unlike the match branch, these analytics calls run even when no callback is
                    // set.
                    UploadUtil.getInstance().createTrackId("404", "557");
                    UploadUtil.getInstance().ownActivityClick(memberActives.getId() + "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // An impression is reported on every bind, so a card that scrolls back into view is
            // reported again.
            UploadUtil.getInstance().ownActivityShow("404", memberActives.getId() + "");
        }
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }


    static class MemberOwnedActivesViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img_type;
        TextView status_tv;

        public MemberOwnedActivesViewHolder(View itemView) {
            super(itemView);
            img_type = (SimpleDraweeView) itemView.findViewById(R.id.member_campagin_bg);
            status_tv = (TextView) itemView.findViewById(R.id.member_campagin_status_tv);
        }
    }


    /**
     * Views of one match card; onBindViewHolder fills the 11 views with the home team and the 12
     * views with the guest team.
     */
    static class MatchViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img_team11;
        TextView tv_team_name11;
        SimpleDraweeView img_team12;
        TextView tv_team_name12;
        TextView match_round_tv;
        DinProTextView match_time_tv;

        public MatchViewHolder(View itemView) {
            super(itemView);
            img_team11 = (SimpleDraweeView) itemView.findViewById(R.id.img_team11);
            tv_team_name11 = (TextView) itemView.findViewById(R.id.tv_team_name11);
            match_time_tv = (DinProTextView) itemView.findViewById(R.id.match_time_tv);
            img_team12 = (SimpleDraweeView) itemView.findViewById(R.id.img_team12);
            tv_team_name12 = (TextView) itemView.findViewById(R.id.tv_team_name12);
            match_round_tv = (TextView) itemView.findViewById(R.id.match_round_tv);
        }
    }

    /**
     * Implemented by the host to open detail pages; both methods get the position string read from
     * the clicked view's tag, and this adapter always passes 1 as the first argument of
     * openActiveDetailPage.
     */
    public interface MemberInstanceCallBack {
        void openMatchDetaiPage(String position);

        void openActiveDetailPage(int position, String positionIndex);
    }
}
