/*
 * Binds one team row of a RecyclerView list. The constructor looks up the row's views and works
 * out its colors once, from the topic theme if that data is ready or from fixed resources if not.
 * bindData then fills in the name, rank, logo and subscribe button for each position, reusing
 * those stored colors. It also installs debounced click handlers that forward to the two
 * listeners. The listeners are read when a click happens, so they may be set before or after
 * binding.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTeamSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;

public class GroupingTeamDetailHolder extends RecyclerView.ViewHolder {

    private final ImageView mTeamIconView;
    private final TextView mTeamNameView;
    private final TextView mRankNameView;
    private final TextView mSubscribeView;
    private View mRootView;

    /**
     * Text colors for the subscribe button. In the themed path the subscribed color is the
     * unsubscribed color passed through getColorWithAlpha with 0.5f.
     */
    private int mUnSubScribedTxtColor;
    private int mSubScribedTxtColor;
    private OnTeamSubscribeClickListener mOnTeamSubscribeClickListener;
    private OnTeamItemClickListener mOnTeamItemClickListener;
    /**
     * Default name color; bindData swaps in a fixed red when the team is highlighted.
     */
    private int mainHeaderColor;

    public GroupingTeamDetailHolder(View itemView) {
        super(itemView);

        // Row container that receives the themed rounded background.
        mRootView = itemView.findViewById(R.id.rl_root);

        this.mTeamIconView = itemView.findViewById(R.id.tv_team_detail_icon);
        this.mTeamNameView = itemView.findViewById(R.id.tv_team_detail_name);
        this.mRankNameView = itemView.findViewById(R.id.tv_team_detail_rank);
        this.mSubscribeView = itemView.findViewById(R.id.tv_team_detail_subscribe);

        setThemeColors();
    }

    /**
     * Runs once per holder, so a theme change only reaches holders created afterwards. If parsing
     * the theme color fails, ColorUtils.parseRgba is given white to fall back on. Any exception in
     * the themed path is printed and not rethrown.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()){
            try {
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                int bgColor = ColorUtils.getColorWithAlpha(0.1f, mainHeaderColor);

                // The row gets 6dp corners and the button 2dp corners, converted to pixels for
                // this screen.
                int subScribeRadius = ScreenUtils.dip2px(itemView.getContext(), 6);
                int unSubScribeRadius = ScreenUtils.dip2px(itemView.getContext(), 2);

                // GradientDrawable corner radii take eight values, an x/y pair for each of the
                // four corners.
                float subScribeCornerRadii[] = new float[]{subScribeRadius, subScribeRadius, subScribeRadius, subScribeRadius, subScribeRadius, subScribeRadius, subScribeRadius, subScribeRadius};
                float unSubScribeCornerRadii[] = new float[]{unSubScribeRadius, unSubScribeRadius, unSubScribeRadius, unSubScribeRadius, unSubScribeRadius, unSubScribeRadius, unSubScribeRadius, unSubScribeRadius};

                mUnSubScribedTxtColor = mainHeaderColor;
                mSubScribedTxtColor = ColorUtils.getColorWithAlpha(0.5f, mUnSubScribedTxtColor);

                // Both drawables share the fill bgColor, which is the theme color passed through
                // getColorWithAlpha with 0.1f. Only the row drawable is given non-zero values for
                // the last two arguments.
                GradientDrawable bgDrawable = DrawableUtil.getRoundRectDrawable(subScribeCornerRadii, bgColor, 3, ScreenUtils.dip2px(itemView.getContext(), 1));
                mRootView.setBackground(bgDrawable);
                mTeamNameView.setTextColor(mainHeaderColor);
                mRankNameView.setTextColor(ColorUtils.getColorWithAlpha(0.5f, mainHeaderColor));
                GradientDrawable btnDrawable = DrawableUtil.getRoundRectDrawable(unSubScribeCornerRadii, bgColor, 0, 0);
                mSubscribeView.setBackground(btnDrawable);
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            // Fallback path: no backgrounds or text colors are set on the views here, so the
            // layout's own styling stays.
            mUnSubScribedTxtColor = ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff);
            mSubScribedTxtColor = ContextCompat.getColor(itemView.getContext(), R.color.color_80ffffff);
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
        }
    }

    public void bindData(final int position, int total, final MatchTeamData data) {

        Context context = itemView.getContext();
        data.getChannelId();
        final String jumpUrl = data.getJumpUrl();
        final String teamId = data.getTeamId();
        final String leagueId = data.getLeagueId();
        final boolean isSubscribed = data.isSubscribe();

        mTeamNameView.setText(data.getTeamName());
        mRankNameView.setText(data.getRegionRankDesc());
        // Both branches set a color because a recycled holder may still show the previous row's
        // color.
        if (data.isHighlight()) {
            mTeamNameView.setTextColor(context.getResources().getColor(R.color.color_FF0007));
        } else {
            mTeamNameView.setTextColor(mainHeaderColor);
        }
        // The label and its color are set in both branches so a reused holder never keeps the old
        // subscription state.
        if (isSubscribed){
            mSubscribeView.setText("已订阅");
            mSubscribeView.setTextColor(mSubScribedTxtColor);
        } else {
            mSubscribeView.setTextColor(mUnSubScribedTxtColor);
            mSubscribeView.setText("+订阅");
        }
        // def_team is passed as the default image for the logo.
        GlideUtils.loadImage(context, data.getTeamLogoUrl(), mTeamIconView, 0, R.drawable.def_team, false, false);

        // Reassigned on every bind so the lambda captures this row's position and ids.
        // isSubscribed is the state at bind time, so the listener gets the state before the tap,
        // and the button only changes once the row is rebound.
        mSubscribeView.setOnClickListener(v -> {
            // isFastClick drops rapid repeat taps. With no listener set, taps do nothing.
            if (!ViewClickDebounce.isFastClick(v)) {
                if (mOnTeamSubscribeClickListener != null) {
                    mOnTeamSubscribeClickListener.onTeamSubscribeClickListener(v, position, jumpUrl, teamId, isSubscribed);
                }
            }
        });

        // A tap on the whole row passes leagueId instead of the subscription state.
        itemView.setOnClickListener(v -> {
            if (!ViewClickDebounce.isFastClick(v)) {
                if (mOnTeamItemClickListener != null) {
                    mOnTeamItemClickListener.onTeamItemClickListener(v, position, jumpUrl, teamId, leagueId);
                }
            }
        });

    }

    public void setOnTeamSubscribeClickListener(OnTeamSubscribeClickListener onTeamSubscribeClickListener) {
        this.mOnTeamSubscribeClickListener = onTeamSubscribeClickListener;
    }

    public void setOnTeamItemClickListener(OnTeamItemClickListener onTeamItemClickListener) {
        this.mOnTeamItemClickListener = onTeamItemClickListener;
    }

}
