/*
 * Renders one team row of a grouped score table: rank, icon, name, match count, win/flat/fail and
 * enter/out counts, score, and an optional label. The constructor caches all views and applies the
 * theme colour once, keeping it in mainHeaderColor for later binds. Each bindData call tints the
 * row background by promotion id, styles and toggles the label, fills the texts and loads the
 * icon. It also replaces the click handler, so the listener receives this row's IDs and data.
 * Every property that varies by row is set in each branch, because a recycled holder would
 * otherwise keep the previous row's look.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchScoreItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchScoreData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;
import com.ixsatro.mobile.video.widget.RadiusCardView;

public class GroupingTeamScoreContentHolder extends RecyclerView.ViewHolder  {

    private final TextView mScoreOrderView;
    private final ImageView mScoreTeamIconView;
    private final TextView mScoreTeamNameView;
    private final TextView mScoreMatchView;
    private final TextView mScoreSuccessView;
    private final TextView mScoreOutView;
    private final TextView mScoreScoreView;
    private final TextView mScoreLabelView;
    private final RadiusCardView mScoreLabelBgView;
    private OnMatchScoreItemClickListener mOnMatchScoreItemClickListener;

    public GroupingTeamScoreContentHolder(@NonNull View itemView) {
        super(itemView);
        mScoreOrderView = itemView.findViewById(R.id.tv_match_score_order_name);
        mScoreTeamIconView = itemView.findViewById(R.id.tv_match_score_team_icon);
        mScoreTeamNameView = itemView.findViewById(R.id.tv_match_score_team_name);
        mScoreMatchView = itemView.findViewById(R.id.tv_match_score_march_name);
        mScoreSuccessView = itemView.findViewById(R.id.tv_match_score_success_name);
        mScoreOutView = itemView.findViewById(R.id.tv_match_score_out_name);
        mScoreScoreView = itemView.findViewById(R.id.tv_match_score_score_name);
        mScoreLabelView = itemView.findViewById(R.id.iv_match_score_label_icon);
        mScoreLabelBgView = itemView.findViewById(R.id.cv_match_score_label_icon);
        setThemeColors();
    }

    /**
     * This is the header colour from the theme, or white when theme data is not ready. bindData
     * reuses it for team names that are not highlighted.
     */
    private int mainHeaderColor;

    /**
     * 专题页-设置主题色
     */
    private void setThemeColors() {
        // Text colours are applied only inside this branch. Without theme data the layout's own
        // colours remain.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                mScoreOrderView.setTextColor(mainHeaderColor);
                mScoreMatchView.setTextColor(mainHeaderColor);
                mScoreSuccessView.setTextColor(mainHeaderColor);
                mScoreOutView.setTextColor(mainHeaderColor);
                mScoreScoreView.setTextColor(mainHeaderColor);
                mScoreLabelView.setTextColor(mainHeaderColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
        }
    }

    public void bindData(int position, int itemCount,MatchScoreData data){
        Context mContext = itemView.getContext();

        try {
            //背景色处理
            String individuationTabBgColor = TYTopicThemeUtils.getInstance().getIndividuationTabBgColor();
            // The tab background colour falls back to the color_00000000 resource, and the result
            // is the base for the row tint below.
            int individuationTabBgColorInt = ColorUtils.parseRgba(individuationTabBgColor, ContextCompat.getColor(mContext, R.color.color_00000000));
            // Promotion id "193" gets the base colour with a 0.3f alpha factor, while "190" and
            // "201" share 0.15f. Any other id, including null, falls to the last branch.
            if ("193".equals(data.getPromotionId())) {
                int colorWithAlpha = ColorUtils.getColorWithAlpha(0.3f, individuationTabBgColorInt);
                itemView.setBackgroundColor(colorWithAlpha);
            } else if ("190".equals(data.getPromotionId()) || "201".equals(data.getPromotionId())) {
                int colorWithAlpha = ColorUtils.getColorWithAlpha(0.15f, individuationTabBgColorInt);
                itemView.setBackgroundColor(colorWithAlpha);
            } else {
                // Resource 0 removes the background, clearing any tint left by a previous row
                // bound to this recycled view.
                itemView.setBackgroundResource(0);
            }

            //标签样式
            AppUtils.setTopicTransBtnBackground(mScoreLabelView, individuationTabBgColor, R.color.color_EB002A, R.drawable.shape_match_score_top_label_bg, 0, 0.8f);
        } catch (Exception e) {
            // Failures in background or label styling are caught here, so the text fields below
            // are still filled.
            e.printStackTrace();
        }


        final String teamID=data.getTeamID();
        final String matchID=data.getMatchID();
        final String leagueID=data.getLeagueID();
        // The rank shows the position exactly as passed, so position 3 displays "3". The caller
        // decides how rows are numbered.
        mScoreOrderView.setText(String.valueOf(position));
        String teamName = data.getTeamName();
        // A team named "中国" (compared case-insensitively) gets color_FF0007. Every other name
        // resets to mainHeaderColor, so a recycled row drops the highlight.
        if ("中国".equalsIgnoreCase(teamName)) {
            mScoreTeamNameView.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF0007));
        } else {
            mScoreTeamNameView.setTextColor(mainHeaderColor);
        }
        mScoreTeamNameView.setText(teamName);
        mScoreMatchView.setText(data.getMatchNum());
        // Joins the three counts with slashes, so 3, 1 and 2 give "3/1/2". The next line does the
        // same for the enter and out counts, so 7 and 4 give "7/4".
        mScoreSuccessView.setText(data.getWinNum()+"/"+data.getFlatNum()+"/"+data.getFailNum());
        mScoreOutView.setText(data.getEnterNum()+"/"+data.getOutNum());
        mScoreScoreView.setText(data.getScoreNum());

        String labelName = data.getLabelName();
        // A null or empty label hides both the text and its card background. Otherwise both are
        // shown, so the card never appears without its text.
        if (TextUtils.isEmpty(labelName)){
            mScoreLabelView.setVisibility(View.GONE);
            mScoreLabelBgView.setVisibility(View.GONE);
        }else {
            mScoreLabelView.setText(labelName);
            mScoreLabelView.setVisibility(View.VISIBLE);
            mScoreLabelBgView.setVisibility(View.VISIBLE);
        }
        // R.drawable.def_team is passed as the default image argument for the team icon.
        GlideUtils.loadImage(mContext,data.getTeamIcon(), mScoreTeamIconView, 0, R.drawable.def_team,false,false);
        // The lambda captures this bind's position, IDs and data, and it is replaced on every bind
        // so a reused view reports the row it currently shows. ViewClickDebounce drops rapid
        // repeat taps.
        itemView.setOnClickListener(v -> {
            if (!ViewClickDebounce.isFastClick(v)) {
                if(mOnMatchScoreItemClickListener!=null) mOnMatchScoreItemClickListener.onMatchScoreItemClickListener(v,position,matchID,teamID,leagueID,data);
            }
        });
    }

    public void setOnMatchScoreItemClickListener(OnMatchScoreItemClickListener onMatchScoreItemClickListener){
        mOnMatchScoreItemClickListener=onMatchScoreItemClickListener;
    }
}
