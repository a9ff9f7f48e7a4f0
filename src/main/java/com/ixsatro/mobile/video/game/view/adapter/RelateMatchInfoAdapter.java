/*
 * Shows a list of related matches as rows in a RecyclerView. setData replaces the adapter's own
 * list and refreshes it. Each bound row goes to the holder's setData, which writes a time, type
 * and round line and picks the timeline image, row background and status badge from the status
 * code. It then fills in team names and scores, and isHomeToLead decides which side gets the lead
 * flag and dark text. For a non-null item, every status branch sets every styled view, so a
 * recycled holder keeps nothing from the row it showed before.
 */
package com.ixsatro.mobile.video.game.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.SubMatchBaseInfo;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RelateMatchInfoAdapter extends RecyclerView.Adapter<RelateMatchInfoAdapter.RelateMatchInfoViewHolder> {
    /**
     * Owned by the adapter: setData copies the caller's items into it, so later changes to the
     * caller's list don't show until setData is called again.
     */
    private List<SubMatchBaseInfo> mMatchBaseInfoList = new ArrayList<>();

    /**
     * Null or empty input leaves the list empty, and the full refresh redraws all rows either way.
     */
    public void setData(List<SubMatchBaseInfo> matchBaseInfos) {
        mMatchBaseInfoList.clear();
        if (!CommonUtils.isListEmpty(matchBaseInfos)) {
            mMatchBaseInfoList.addAll(matchBaseInfos);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RelateMatchInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RelateMatchInfoViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_relate_match_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RelateMatchInfoViewHolder holder, int position) {
        // The position is passed so that the first row can use the starting timeline image.
        holder.setData(mMatchBaseInfoList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mMatchBaseInfoList.size();
    }


    protected static final class RelateMatchInfoViewHolder extends RecyclerView.ViewHolder {

        private View mVRoot;
        private TextView mTvMatchInfo;
        private ImageView mIvRelateMatchBgLine;
        private TextView mTvMatchStatus;
        private TextView mTvPlayer1;
        private TextView mTvPlayer2;
        private TextView mTvPlayer1Score;
        private TextView mTvPlayer2score;

        /**
         * Lead markers beside each score. At most one is shown, and only for a match that has
         * scores and is not live.
         */
        private View mTvPlayer1ScoreFlag;
        private View mTvPlayer2ScoreFlag;

        public RelateMatchInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            mVRoot = itemView.findViewById(R.id.ll_parent);
            mTvMatchInfo = itemView.findViewById(R.id.tv_match_info);
            mIvRelateMatchBgLine = itemView.findViewById(R.id.iv_relate_match_bg_line);
            mTvMatchStatus = itemView.findViewById(R.id.tv_match_status);
            mTvPlayer1 = itemView.findViewById(R.id.tv_player1);
            mTvPlayer2 = itemView.findViewById(R.id.tv_player2);
            mTvPlayer1Score = itemView.findViewById(R.id.tv_player1_score);
            mTvPlayer2score = itemView.findViewById(R.id.tv_player2_score);
            mTvPlayer1ScoreFlag = itemView.findViewById(R.id.tv_player1_score_flag);
            mTvPlayer2ScoreFlag = itemView.findViewById(R.id.tv_player2_score_flag);

        }

        /**
         * Builds the info line from the formatted start time, type name and round name. A space is
         * added only after a non-empty time and before a non-empty round; e.g. time "T", type
         * "Cup" and round "Final" give "T Cup Final", while no time and no round give just "Cup".
         * A null item leaves the row as it was.
         */
        public void setData(SubMatchBaseInfo matchBaseInfo, int position) {
            if (matchBaseInfo != null) {
                String time = TimeUtils.getTimeFormat(matchBaseInfo.getStartTimeStamp());
                String typeInfo = time;
                if (!StringUtils.isEmpty(time)) { // 时间
                    typeInfo = time + " ";
                }
                typeInfo = typeInfo + matchBaseInfo.getTypeName();
                if (!StringUtils.isEmpty(matchBaseInfo.getRoundName())) {
                    typeInfo = typeInfo + " " + matchBaseInfo.getRoundName();
                }
                mTvMatchInfo.setText(typeInfo);
                // Status "0" shows dashes instead of scores. As in every non-live case, row 0 gets
                // the starting timeline image and every later row gets the normal one.
                if ("0".equals(matchBaseInfo.getStatus())) { // 未开始
                    setMatchStateInfo(position == 0 ? R.drawable.ic_game_relate_match_line_start : R.drawable.ic_game_relate_match_line_normal, R.drawable.shape_white, R.drawable.shape_cor1_00b90f, matchBaseInfo.getStatusDesc(), null);
                    setMatchSore(matchBaseInfo, false);
                } else if ("1".equals(matchBaseInfo.getStatus())) { // 直播
                    // Status "1" uses the pink line at every position and a pink row background.
                    // Its badge shows the current-set text instead of the status description, and
                    // the badge also gets an arrow drawable.
                    setMatchStateInfo(R.drawable.ic_game_relate_match_line_pink, R.drawable.bg_game_relate_match_pink, R.drawable.ic_game_relate_match_status, matchBaseInfo.getNowSet(), ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_game_relate_match_arrow));
                    setMatchSore(matchBaseInfo, true);
                } else if ("2".equals(matchBaseInfo.getStatus())) { // 结束
                    // Status "2" differs from "0" only in its grey badge and in showing the
                    // scores.
                    setMatchStateInfo(position == 0 ? R.drawable.ic_game_relate_match_line_start : R.drawable.ic_game_relate_match_line_normal, R.drawable.shape_white, R.drawable.shape_cor1_c8c8c8, matchBaseInfo.getStatusDesc(), null);
                    setMatchSore(matchBaseInfo, true);
                } else if ("3".equals(matchBaseInfo.getStatus())) {
                    setMatchStateInfo(position == 0 ? R.drawable.ic_game_relate_match_line_start : R.drawable.ic_game_relate_match_line_normal, R.drawable.shape_white, R.drawable.shape_cor1_00b90f, matchBaseInfo.getStatusDesc(), null);
                    setMatchSore(matchBaseInfo, false);
                } else {
                    setMatchStateInfo(position == 0 ? R.drawable.ic_game_relate_match_line_start : R.drawable.ic_game_relate_match_line_normal, R.drawable.shape_white, R.drawable.shape_cor1_00b90f, matchBaseInfo.getStatusDesc(), null);
                    setMatchSore(matchBaseInfo, true);
                }
                mTvPlayer1.setText(matchBaseInfo.getHomeTeamName());
                mTvPlayer2.setText(matchBaseInfo.getGuestTeamName());
            }
        }

        /**
         * With started false, both scores read "-". When started, the adapted score strings are
         * shown, but the styling checks the raw scores. If both are empty, the neutral style
         * applies; a live match (status "1") gets no flags. Otherwise the leader gets the flag and
         * dark text, and the other side turns grey.
         */
        private void setMatchSore(SubMatchBaseInfo matchBaseInfo, boolean started) {
            if (started) { // 开始了
                mTvPlayer1Score.setText(matchBaseInfo.getHomeTeamScoreAdapt());
                mTvPlayer2score.setText(matchBaseInfo.getGuestTeamScoreAdapt());
                if (StringUtils.isEmpty(matchBaseInfo.getHomeTeamScore()) &&
                        StringUtils.isEmpty(matchBaseInfo.getGuestTeamScore())) { // 未开始(都没有比分)
                    setMatchNotStartedScoreStyle();
                } else if ("1".equals(matchBaseInfo.getStatus())) { // 直播(无领先背景)
                    mTvPlayer1ScoreFlag.setVisibility(View.GONE);
                    mTvPlayer2ScoreFlag.setVisibility(View.GONE);
                    mTvPlayer1Score.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_333));
                    mTvPlayer2score.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_333));
                } else {
                    // Ties count as a home lead: "2" vs "2" flags home, while "1" vs "3" flags the
                    // guest and greys the home score.
                    boolean isLead = isHomeToLead(matchBaseInfo.getHomeTeamScore(), matchBaseInfo.getGuestTeamScore());
                    mTvPlayer1ScoreFlag.setVisibility(isLead ? View.VISIBLE : View.GONE);
                    mTvPlayer2ScoreFlag.setVisibility(isLead ? View.GONE : View.VISIBLE);
                    mTvPlayer1Score.setTextColor(ContextCompat.getColor(itemView.getContext(), isLead ? R.color.black_333 : R.color.color_999));
                    mTvPlayer2score.setTextColor(ContextCompat.getColor(itemView.getContext(), isLead ? R.color.color_999 : R.color.black_333));
                }
            } else {
                mTvPlayer1Score.setText("-");
                mTvPlayer2score.setText("-");
                setMatchNotStartedScoreStyle();
            }
        }

        // 未开始
        private void setMatchNotStartedScoreStyle() {
            mTvPlayer1ScoreFlag.setVisibility(View.GONE);
            mTvPlayer2ScoreFlag.setVisibility(View.GONE);
            mTvPlayer1Score.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_333));
            mTvPlayer2score.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_333));
        }

        private void setMatchStateInfo(int imageRes, int rootBgRes, int statusBgRes, String statusText, Drawable rightDrawable) {
            mIvRelateMatchBgLine.setImageResource(imageRes);
            mVRoot.setBackgroundResource(rootBgRes);
            mTvMatchStatus.setBackgroundResource(statusBgRes);
            mTvMatchStatus.setText(statusText);
            // setCompoundDrawables draws a drawable within its own bounds and does not set them,
            // so the intrinsic size is applied first.
            if (rightDrawable != null) {
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            }
            // A null drawable is still passed here, which clears any arrow left on a recycled
            // badge.
            mTvMatchStatus.setCompoundDrawables(rightDrawable, null, null, null);
        }
    }

    /**
     * Returns true when both scores are empty or the home score is at least the guest score. It
     * returns false when only one score is empty, or when parsing fails, because isLead keeps its
     * false starting value when parseInt throws; e.g. "abc" vs "1" gives false, and "3" vs "3"
     * gives true.
     */
    public static boolean isHomeToLead(String homeScore, String guestSore) {
        boolean isLead = false;
        try {
            if (StringUtils.isEmpty(homeScore) && StringUtils.isEmpty(guestSore)) { // 都没有比分
                isLead = true;
            } else if (StringUtils.isEmpty(homeScore)) { // 主队没有比分
                return false;
            } else if (StringUtils.isEmpty(guestSore)) { // 客队没有比分
                return false;
            } else {
                isLead = Integer.parseInt(homeScore) >= Integer.parseInt(guestSore);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLead;
    }
}
