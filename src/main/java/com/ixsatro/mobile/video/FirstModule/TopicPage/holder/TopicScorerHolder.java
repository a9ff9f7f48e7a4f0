/*
 * Fills one row of a topic page's scorer ranking: rank number and badge, player avatar and name,
 * team logo and name, and two info texts. When theme data is ready, the constructor styles the row
 * from the theme's header colour. It draws a rounded card background and tints the text and the
 * avatar border with different strengths of that colour. bindData sets a 6dp left margin and loads
 * three images through Glide, but only when the context passes GlideImageUtils.isContextValid. It
 * then fills the texts and stores the player id for getPlayerId. Clicks pass a debounce check
 * before reaching the listener set through setOnHotTeamItemClickListener.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixsatro.mobile.video.FirstModule.TopicPage.adapter.TyTopicScorerAdapter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicScorerEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;
import com.ixsatro.mobile.video.view.RoundImageView;

public class TopicScorerHolder extends RecyclerView.ViewHolder {
    /**
     * Read when a click happens; while it is null, clicks do nothing.
     */
    private TyTopicScorerAdapter.OnHotTeamItemClickListener mOnHotTeamItemClickListener;

    private final ImageView mIvRankTag, mIvTeamLogo;
    private final RoundImageView mIvPlayerAvatar;

    private final TextView mTvRankNum, mTvPlayerName, mTvTeamName;
    private final TextView mTvInfo1, mTvInfo2;

    /**
     * Position and player id from the latest bindData; they are 0 and null before the first bind.
     */
    private int mPosition=0;
    private String playerId;

    private View mRootView;

    /**
     * Set by setThemeColors: the parsed theme header colour, or the white resource colour when
     * theme data is not ready.
     */
    private int mainHeaderColor;

    public TopicScorerHolder(View itemView) {
        super(itemView);
        mRootView = itemView.findViewById(R.id.rl_root);
        mIvPlayerAvatar = itemView.findViewById(R.id.iv_player_avatar);
        mTvRankNum = itemView.findViewById(R.id.tv_rank_num);

        mTvPlayerName = itemView.findViewById(R.id.tv_player_name);
        mIvTeamLogo = itemView.findViewById(R.id.iv_team_logo);
        mTvTeamName = itemView.findViewById(R.id.tv_team_name);

        mTvInfo1 = itemView.findViewById(R.id.tv_info_1);
        mTvInfo2 = itemView.findViewById(R.id.tv_info2);
        mIvRankTag = itemView.findViewById(R.id.iv_rank_tag);

        // Styling happens once per holder, when it is created, not on each bind.
        setThemeColors();
    }

    public void bindData(final int position, final int allCount, final TYTopicScorerEntity entity) {
        Context mContext = itemView.getContext();

        mPosition = position;

        // 卡片左侧距离更改为6dp
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Only RecyclerView.LayoutParams are changed here; missing params or params of another
        // type leave the margin as it is. Setting them again on each bind makes the new margin
        // take effect.
        if (layoutParams != null && layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) layoutParams;
            layoutParams1.leftMargin = ScreenUtils.dip2px(mContext, 6);
            itemView.setLayoutParams(layoutParams1);
        }

        // The rank comes from the adapter position, not the entity: position 0 shows "1", and
        // position 9 shows "10".
        mTvRankNum.setText(String.valueOf(position + 1));
        // If the context is not valid, all three image loads are skipped, and a recycled row keeps
        // the images of its previous item.
        if (GlideImageUtils.isContextValid(mContext)) {
            String rankTagUrl = entity.getRankBgIcon();
            Glide.with(mContext).load(rankTagUrl).into(mIvRankTag);

            // The default header drawable serves as both placeholder and error image; dontAnimate
            // turns off Glide's transition for the avatar.
            Glide.with(mContext)
                    .load(entity.getPlayerLogo())
                    .placeholder(R.drawable.my_default_header)
                    .error(R.drawable.my_default_header)
                    .dontAnimate()
                    .into(mIvPlayerAvatar);

            // The team logo falls back to the team icon drawable while loading and on failure.
            Glide.with(mContext)
                    .load(entity.getTeamLogoURL())
                    .placeholder(R.drawable.team_icon)
                    .error(R.drawable.team_icon)
                    .into(mIvTeamLogo);
        }

        // Texts are set without checks; if a getter returns null, TextView shows empty text.
        mTvPlayerName.setText(entity.getPlayername());
        mTvTeamName.setText(entity.getTeamname());
        mTvInfo1.setText(entity.getPlayergoals());
        mTvInfo2.setText(entity.getPlayerDistanceUnit());

        // Kept so getPlayerId can report which player this row showed last.
        playerId = entity.getNummemberid();

        // The lambda captures this bind's position, allCount and entity, and replaces any earlier
        // click listener.
        itemView.setOnClickListener(v -> {
            if (ViewClickDebounce.isFastClick(v)) {
                return;
            }

            if (null != mOnHotTeamItemClickListener) {
                mOnHotTeamItemClickListener.onHotTeamItemClickListener(position, allCount, entity);
            }

        });
    }

    /**
     * Builds the card background from the header colour at 0.1 alpha with a 6dp radius, and tints
     * the texts with that colour: full strength for rank, name and info, 0.6 for the team name.
     * The avatar gets a 1dp border at 0.3 alpha.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int whiteColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), whiteColor);
                int bgColor = ColorUtils.getColorWithAlpha(0.1f, mainHeaderColor);

                int color60 = ColorUtils.getColorWithAlpha(0.6f, mainHeaderColor);
                int colorInt30 = ColorUtils.getColorWithAlpha(0.3f, mainHeaderColor);


                int dp = ScreenUtils.dip2px(itemView.getContext(), 6);
                // Eight equal 6dp values give every corner the same rounding.
                GradientDrawable rankBigHeadDrawable = DrawableUtil.getRoundRectDrawable(new float[]{dp, dp, dp, dp, dp, dp, dp, dp},
                        bgColor,
                        3,
                        ScreenUtils.dip2px(itemView.getContext(), 1));
                mRootView.setBackground(rankBigHeadDrawable);

                mTvRankNum.setTextColor(mainHeaderColor);

                mTvPlayerName.setTextColor(mainHeaderColor);
                mTvTeamName.setTextColor(color60);

                mTvInfo1.setTextColor(mainHeaderColor);
                mTvInfo2.setTextColor(mainHeaderColor);

                mIvPlayerAvatar.setBorderWidth(ScreenUtils.dip2px(itemView.getContext(), 1));
                mIvPlayerAvatar.setBorderColor(colorInt30);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without theme data, only the field is set to white; the views keep their layout
            // colours.
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(),R.color.white);
        }
    }

    public void setOnHotTeamItemClickListener(TyTopicScorerAdapter.OnHotTeamItemClickListener onHotTeamItemClickListener) {
        this.mOnHotTeamItemClickListener = onHotTeamItemClickListener;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    /**
     * Maps positions 0, 1 and 2 to three separate icon addresses, and any other position,
     * including negative ones, to a fourth; for example, position 5 gets the fourth.
     */
    private String getTagByPos(int position) {
        if (position == 0) {
            return "https://static.example/resource/image/app/special_num_one_icon.png";
        } else if (position == 1) {
            return "https://static.example/resource/image/app/special_num_two_icon.png";
        } else if (position == 2) {
            return "https://static.example/resource/image/app/special_num_three_icon.png";
        } else {
            return "https://static.example/resource/image/app/special_num_fore_icon.png";
        }
    }
}
