/*
 * Binds a list of DataEntity.ScoreEntry rows into a RecyclerView of group standings. setData
 * replaces the backing list and refreshes the list. getItemViewType reports each entry's own entry
 * type, and onCreateViewHolder turns type 2000 into a footer layout and every other type into a
 * standings row. onBindViewHolder fills only the standings rows, from the entry's
 * MatchDataEntity.Rank, and routes the per-row colors through static helpers of
 * BasketBallScoreBoardAdapter.
 */
package com.ixsatro.mobile.video.data.grouprank;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.data.adapter.BasketBallScoreBoardAdapter;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Group3RankAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context mContext;
    /**
     * The adapter's own copy of the rows. setData copies elements into it rather than keeping the
     * caller's list, so later changes to that list only show up after setData is called again.
     */
    private List<DataEntity.ScoreEntry> mData = new ArrayList<>();

    public Group3RankAdapter(Context context) {
        mContext = context;
    }
    /**
     * A null or empty list is ignored, so the rows already shown stay on screen instead of being
     * cleared.
     */
    public void setData(List<DataEntity.ScoreEntry> data) {

        if (data != null && data.size() > 0) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2000: footer entry type
        if (viewType == 2000) {
            return ViewHolder.createViewHolder(mContext, parent, R.layout.item_group_3_footer);
        }
        // Any type other than 2000 gets the standings row layout, including the 0 that
        // getItemViewType returns for out-of-range positions.
        return ViewHolder.createViewHolder(mContext, parent, R.layout.data_score_item2_layout);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Positions outside mData are skipped here because mData.get would throw for them.
        if (position < 0 || position >= mData.size()) {
            return;
        }

        DataEntity.ScoreEntry entry = mData.get(position);
        int viewType = entry.getEntry_type();

        // Nothing is bound for footer rows; their layout is used as inflated.
        if (viewType == 2000) {
            return;
        }


        MatchDataEntity.Rank rank = entry.getRank();
        // Without a rank the method binds nothing, so a recycled holder keeps whatever an earlier
        // row left in its views.
        if(rank==null) return;

        TextView tvTip = (TextView) holder.getView(R.id.tv_tip);
        LinearLayout llScoreRL = (LinearLayout) holder.getView(R.id.score_rl);

        // The tip label shows only when there is a promotion name. Every path that cannot apply
        // TAG_COLOR_XA resets the background to null, so a recycled view does not keep an earlier
        // row's tag color.
        if (TextUtils.isEmpty(rank.PROMOTION_NAME)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(rank.PROMOTION_NAME);
            GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(tvTip.getContext(), R.drawable.shape_cor4_lb_space);
            try {
                // The drawable fetched above only serves as a presence check. The background
                // itself is applied by the helper from the same drawable resource and the tag
                // color string, and any exception thrown there falls back to no background.
                if (gradientDrawable != null && !StringUtils.isEmpty(rank.TAG_COLOR_XA)) {
                    BasketBallScoreBoardAdapter.setViewBackgroundDrawable(rank.TAG_COLOR_XA, R.drawable.shape_cor4_lb_space, holder, R.id.tv_tip);
                } else {
                    tvTip.setBackground(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                tvTip.setBackground(null);
            }
        }


        // Row colors come from the rank: PROMOTION_COLOR_XA_RF for the ranking badge,
        // PROMOTION_COLOR_XA for the row background, PROMOTION_COLOR_XA_F for every text column so
        // they stay uniform, and PROMOTION_COLOR_XA_CF for the middle line. Each call also passes
        // a local color or drawable resource.
        BasketBallScoreBoardAdapter.setViewBackgroundDrawable(rank.PROMOTION_COLOR_XA_RF, R.drawable.shape_cor4_f46f2c,holder,R.id.ranking_tv);
        BasketBallScoreBoardAdapter.setViewBackgroundColor(rank.PROMOTION_COLOR_XA,holder,R.id.score_rl,R.color.color_28333A);
        BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F,holder,R.id.team_name_tv,R.color.white);
        BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F,holder,R.id.field_tv,R.color.white);
        BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F,holder,R.id.victory_win_tv,R.color.white);
        BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F,holder,R.id.victory_draw_tv,R.color.white);
        BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F,holder,R.id.victory_failure_tv,R.color.white);
        BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F,holder,R.id.goals_tv,R.color.white);
        BasketBallScoreBoardAdapter.setViewTxtBackgroundColor(rank.PROMOTION_COLOR_XA_F,holder,R.id.scroe_tv,R.color.white);
        BasketBallScoreBoardAdapter.setViewBackgroundColor(rank.PROMOTION_COLOR_XA_CF,holder,R.id.middle_line_ll,R.color.color_222C32);

        TextView itemRankingTv = (TextView) holder.getView(R.id.ranking_tv);
        itemRankingTv.setTextColor(mContext.getResources().getColor(R.color.white));
        // The rank number shown comes from the entry's order number, not from the Rank object.
        itemRankingTv.setText(String.valueOf(entry.getOrderNum()));

        ImageView teamImgIv = (ImageView) holder.getView(R.id.team_img);
        // Glide.with throws for a destroyed activity, so the logo load is skipped when the context
        // is no longer valid.
        if (CommonUtils.isActivityValid(mContext)) {
            Glide.with(mContext).load(rank.VC2TEAMLOGOURL)
                    .placeholder(R.drawable.default_icon_qi)
                    .placeholder(R.drawable.default_icon_qi)
                    .dontAnimate()
                    .into(teamImgIv);
        }

        holder.setText(R.id.team_name_tv, rank.VC2TEAMCHNAME);
        holder.setText(R.id.field_tv, rank.NUMMATCHFINISH);
        holder.setText(R.id.scroe_tv, rank.NUMSCORE);
        holder.setText(R.id.victory_win_tv, rank.NUMWIN);
        holder.setText(R.id.victory_draw_tv, rank.NUMDRAW);
        holder.setText(R.id.victory_failure_tv, rank.NUMFAIL);
        // The goals column joins scored and conceded into one text; for example, 12 and 7 become
        // "12/7".
        holder.setText(R.id.goals_tv, rank.NUMGOAL + "/" + rank.NUMLOST);
        // Both branches set the middle line, so a recycled holder never carries the previous row's
        // split-line state.
        if (entry.isShowSpliteLineFlag()) {
            holder.setINVisible(R.id.middle_line_ll, true);
        }else{
            holder.setINVisible(R.id.middle_line_ll, false);
        }

        Log.d("yzjranktest", "FootBallScoreBoardAdapter convert: " + rank.VC2TEAMCHNAME);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the entry's own type so footer and rank rows get different holders, and 0 for any
     * position outside the list.
     */
    @Override
    public int getItemViewType(int position) {
        if (mData != null && mData.size() > 0) {
            if (position < mData.size() && position >= 0) {
                DataEntity.ScoreEntry dataEntity = mData.get(position);
                return dataEntity.getEntry_type();

            }
        }
        return 0;
    }
}
