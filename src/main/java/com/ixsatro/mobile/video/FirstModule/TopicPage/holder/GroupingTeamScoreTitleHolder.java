/*
 * Draws the header row of the grouped score table, whose column captions sit above the team rows.
 * All styling happens once in the constructor, and only when theme data is ready. The root gets a
 * theme background, the item view gets 1dp side padding, and each caption takes the main header
 * colour at a 0.6f alpha factor. Without theme data the layout's own look stays untouched.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class GroupingTeamScoreTitleHolder extends RecyclerView.ViewHolder  {

    private final View mLlRankScoreRoot;
    private final TextView mTeamNameView;
    private final TextView mMatchNameView;
    private final TextView mSuccessNameView;
    private final TextView mOutNameView;
    private final TextView mScoreNameView;

    public GroupingTeamScoreTitleHolder(@NonNull View itemView) {
        super(itemView);
        mLlRankScoreRoot = itemView.findViewById(R.id.ll_rank_score_root);
        mTeamNameView = itemView.findViewById(R.id.tv_match_score_title_team_name);
        mMatchNameView = itemView.findViewById(R.id.tv_match_score_title_march_name);
        mSuccessNameView = itemView.findViewById(R.id.tv_match_score_title_success_name);
        mOutNameView = itemView.findViewById(R.id.tv_match_score_title_out_name);
        mScoreNameView = itemView.findViewById(R.id.tv_match_score_title_score_name);
        setThemeColors();
    }

    /**
     * 专题页-设置主题色
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                // One derived colour is shared by all five captions, which sets them apart from
                // the full header colour used in content rows.
                int colorWithAlpha = ColorUtils.getColorWithAlpha(0.6f,mainHeaderColor);
                // Converts 1dp to pixels for the device density and applies it as left and right
                // padding only.
                int paddingParams = ScreenUtils.dip2px(itemView.getContext(), 1);
                itemView.setPadding(paddingParams,0,paddingParams,0);
                // Styles the root from the theme's title background colour, passing R.color.white,
                // shape_team_tab_normal_bg, a 0dp size and the 0.9f and 0.3f factors to the shared
                // helper.
                AppUtils.setTopicTransBtnBackgroundTopBottom(mLlRankScoreRoot, TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), R.color.white, R.drawable.shape_team_tab_normal_bg, ScreenUtils.dip2px(itemView.getContext(), 0),0.9f,0.3f);
                mTeamNameView.setTextColor(colorWithAlpha);
                mMatchNameView.setTextColor(colorWithAlpha);
                mSuccessNameView.setTextColor(colorWithAlpha);
                mOutNameView.setTextColor(colorWithAlpha);
                mScoreNameView.setTextColor(colorWithAlpha);
            } catch (Exception e) {
                // An exception partway through skips the remaining steps in the block, so some
                // captions can keep their layout colour.
                e.printStackTrace();
            }
        }
    }

    public void bindData(final int position,int itemCount){
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewClickDebounce.isFastClick(v)) {

                }
            }
        });
    }
}
