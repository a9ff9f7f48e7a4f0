/*
 * Binds one tab cell of a RecyclerView that shows a group name and then either a joined list of
 * team names or a ViewFlipper of inflated match rows. bindData rebuilds the flipper rows, picks
 * colors and backgrounds from the selected flag and the topic theme, and for a selected cell with
 * matches posts a runnable that, 2000 ms later, swaps the team names for the match rows, starts
 * flipping when there are several, and posts a roll event. Taps on the whole cell and on a single
 * row both reach the one OnTabMatchItemClickListener; the mode argument is 0 for the cell and 1
 * for a row. Fields written by bindData (position, count, data, selected) are read later by the
 * row listener and getMarqueeClickedData. When the root layout detaches, pending runnables are
 * removed and flipping stops.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTabMatchItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnTabMatchRollItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.GroupMatchData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

/**
 * Implements the root layout's detach callback so that delayed work and flipping stop once the
 * cell leaves the window.
 */
public class GroupingTeamHolder extends RecyclerView.ViewHolder implements DetachLinearLayout.IOnDetachedFromWindowListener {

    //主显示layout
    private DetachLinearLayout mRootView;
    //是否选中
    private boolean selected;
    //分组tab名称
    private final TextView mGroupNameView;
    //分组名称
    private String groupName;
    //比赛滚动切换的ViewFlipper
    private ViewFlipper mAdapterViewFlipper;
    //所有队伍的名称组合
    private String allTeamName;
    //全部组合tv
    private final TextView mGroupTeamNameView;
    /**
     * Resolved once in the constructor by setThemeColors and used as the text color of every match
     * row inflated later, so a later theme change does not reach rows of an existing holder.
     */
    private int mainHeaderColor;
    /**
     * Read only on the selected branch of bindData, so setIndividutabgcolor has to be called
     * before bindData for it to apply; it is null until then.
     */
    private String individutabgcolor;

    //点击事件
    private OnTabMatchItemClickListener mOnTabMatchItemClickListener;
    //当前位置
    private int mPosition = 0;
    //比赛列表大小
    private int mMatchListSize = 0;
    /**
     * Last bound group, read by getMarqueeClickedData and by the row click listener.
     */
    private GroupMatchData mGroupMatchData;
    /**
     * Put into the chid parameter of every roll event this holder posts.
     */
    private String channelId;
    //总数量
    private int itemCount = 0;
    /**
     * Set only when a selected cell has matches and the first match is non-null; the delayed
     * runnables report it as the first match shown.
     */
    private String tempMatchID;

    private final int MIN_DELAY_TIME = 1000;
    private long lastClickTime;

    //单场比赛：延迟后切换为比赛信息并上报
    private Runnable oneRunnable = new Runnable() {
        // Posted on mGroupTeamNameView 2000 ms after a bind for a selected cell with exactly one
        // match; it hides the team names, shows the single row and reports it once.
        public void run() {
            // With no rows in the flipper nothing is swapped and no event is posted.
            if (mAdapterViewFlipper.getChildCount() <= 0) {
                return;
            }

            if (mGroupTeamNameView != null) {
                mGroupTeamNameView.setVisibility(View.INVISIBLE);
            }

            if (mAdapterViewFlipper != null) {
                mAdapterViewFlipper.setVisibility(View.VISIBLE);
                RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=2011&block=ztmb001&rseat=roll&cont=" + tempMatchID);
            }
        }
    };

    //多场比赛：延迟后切换为比赛信息、开始滚动并上报
    private Runnable twoRunnable = new Runnable() {
        // Same as the single-match runnable, except that flipping starts here; every later row is
        // reported by the in-animation listener set in bindData.
        public void run() {
            if (mAdapterViewFlipper.getChildCount() <= 0) {
                return;
            }

            if (mGroupTeamNameView != null) {
                mGroupTeamNameView.setVisibility(View.INVISIBLE);
            }

            if (mAdapterViewFlipper != null) {
                mAdapterViewFlipper.setVisibility(View.VISIBLE);
                mAdapterViewFlipper.startFlipping();
                RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=2011&block=ztmb001&rseat=roll&cont=" + tempMatchID);
            }


        }
    };

    /**
     * groupMatchStatus only picks the minimum width here; any later change to it has to come
     * through bindData.
     */
    public GroupingTeamHolder(View itemView, int groupMatchStatus) {
        super(itemView);
        mRootView = itemView.findViewById(R.id.ll_group_match_tab_name_layout);
        mGroupNameView = itemView.findViewById(R.id.tv_group_match_team_group_name);
        mAdapterViewFlipper = itemView.findViewById(R.id.vf_group_match_team_flipper);
        mGroupTeamNameView = itemView.findViewById(R.id.tv_tab_item_group_team_name);

        // Status 3 gives a narrower cell, 162dp against 193dp for every other status.
        if (groupMatchStatus == 3) {
            mRootView.setMinimumWidth(ScreenUtils.dip2px(itemView.getContext(), 162));
        } else {
            mRootView.setMinimumWidth(ScreenUtils.dip2px(itemView.getContext(), 193));
        }

        // Without this registration onParentDetachedFromWindow never runs, and posted runnables
        // could fire after the cell has been detached.
        mRootView.setIOnDetachedFromWindowListener(this);

        setThemeColors();
    }


    /**
     * Falls back to white when the theme data is not ready, and also when parsing throws, so
     * mainHeaderColor always ends up with a usable color.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
            } catch (Exception e) {
                e.printStackTrace();
                mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
            }
        } else {
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
        }
    }

    /**
     * Call again for each bound position, since it first cancels the work left from the previous
     * bind before building rows, text, colors and click handling for the new data.
     */
    public void bindData(final int position, final int totalCount, GroupMatchData groupMatchData, final int labelIconNum, boolean needUpdateViewHeight) {
        final Context context = itemView.getContext();

        itemCount = totalCount;

        mGroupMatchData = groupMatchData;
        // Stores the adapter position as the view tag so that code holding only the view can find
        // its position.
        itemView.setTag(position);

        mPosition = position;
        channelId = groupMatchData.getChannelId();

        final int groupMatchStatus = groupMatchData.getGroupMatchStatus();

        selected = groupMatchData.isSelected();
        groupName = groupMatchData.getGroupName();
        if (TextUtils.isEmpty(groupName)) {
            mGroupNameView.setVisibility(View.GONE);
        } else {
            mGroupNameView.setText(groupName);
            mGroupNameView.setVisibility(View.VISIBLE);
        }

        // Both runnables are posted on mGroupTeamNameView, so they must be removed from that same
        // view; otherwise a recycled holder could still swap views or report the previous group's
        // match.
        if (oneRunnable != null) {
            mGroupTeamNameView.removeCallbacks(oneRunnable);
        }

        if (twoRunnable != null) {
            mGroupTeamNameView.removeCallbacks(twoRunnable);
        }

        int size = 0;

        List<MatchTeamData> matchTeamDataList = groupMatchData.getTabMatchTeamDataList();
        // Clears the old rows before inflating new ones, so the flipper holds exactly the current
        // list.
        if (mAdapterViewFlipper != null) {
            mAdapterViewFlipper.stopFlipping();
            mAdapterViewFlipper.removeAllViews();
        }
        if (matchTeamDataList != null) {
            size = matchTeamDataList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // Inflated without a parent; addView on the flipper attaches it below.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_group_match_tab_team_status_layout, null);
                    TextView mVSGroupNameView = (TextView) view.findViewById(R.id.tv_tab_item_vs_group_name);
                    ImageView mStatusIconView = (ImageView) view.findViewById(R.id.iv_tab_item_team_status_icon);
                    TextView mStatusDescView = (TextView) view.findViewById(R.id.tv_tab_item_team_status_desc);
                    mVSGroupNameView.setTextColor(mainHeaderColor);
                    mStatusDescView.setTextColor(mainHeaderColor);
                    MatchTeamData matchTeamData = matchTeamDataList.get(i);
                    // Fills the row's texts and icon and gives it its click listener.
                    setContentData(context, i, position, matchTeamData, mVSGroupNameView, mStatusIconView, mStatusDescView, view, groupMatchStatus);

                    if (mAdapterViewFlipper != null) {
                        // The row tag lets getMarqueeClickedData read the data of whichever row
                        // the flipper currently shows.
                        view.setTag(matchTeamData);
                        mAdapterViewFlipper.addView(view);
                    }

                }
            } else {
                if (mAdapterViewFlipper != null) {
                    mAdapterViewFlipper.stopFlipping();
                    mAdapterViewFlipper.removeAllViews();
                }
            }

        } else {
            if (mAdapterViewFlipper != null) {
                mAdapterViewFlipper.stopFlipping();
                mAdapterViewFlipper.removeAllViews();
            }
        }

        // Zero when the list is null or empty.
        mMatchListSize = size;


        List<String> teamNameList = groupMatchData.getTeamNameList();
        boolean emptyTeamName = true;
        if (teamNameList != null) {
            int listSize = teamNameList.size();
            if (listSize > 0) {
                // Names are joined two per line: an even index is followed by the three_spacing
                // string and an odd index by a newline. For [A, B, C] this gives A, spacing, B,
                // newline, C, spacing.
                String mThreeSpacing = context.getResources().getString(R.string.three_spacing);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < listSize; i++) {
                    sb.append(teamNameList.get(i));
                    if (i % 2 == 0) {
                        sb.append(mThreeSpacing);
                    } else {
                        sb.append("\n");
                    }
                }
                allTeamName = sb.toString();
                // emptyTeamName stays true for a null or empty list; in that case the old text is
                // not cleared, only hidden by the visibility rules below.
                if (!TextUtils.isEmpty(allTeamName)) {
                    emptyTeamName = false;
                    mGroupTeamNameView.setText(allTeamName);
                }
            }

        }

        itemView.setSelected(selected);
        // A selected cell uses the individual tab color background with a 6dp radius and
        // full-strength theme text; an unselected cell uses 75% alpha text.
        if (selected) {
            AppUtils.setTopicTransBtnBackground(itemView, individutabgcolor,R.color.color_1AFFFFFF,
                    R.drawable.shape_team_tab_normal_bg, ScreenUtils.dip2px(itemView.getContext(), 6));

            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                int textColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                mGroupNameView.setTextColor(textColor);
                mGroupTeamNameView.setTextColor(textColor);
            } else {
                mGroupNameView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
                mGroupTeamNameView.setTextColor(ContextCompat.getColor(context, R.color.color_ffffff));
            }

            // Team names, when present, are shown first and the flipper stays invisible until the
            // delayed runnable swaps them over.
            if (size > 0) {
                if (emptyTeamName) {
                    mGroupTeamNameView.setVisibility(View.INVISIBLE);
                    mAdapterViewFlipper.setVisibility(View.VISIBLE);
                } else {
                    mGroupTeamNameView.setVisibility(View.VISIBLE);
                    mAdapterViewFlipper.setVisibility(View.INVISIBLE);
                }

                MatchTeamData matchFirstData = matchTeamDataList.get(0);
                if (matchFirstData != null) {
                    tempMatchID = matchFirstData.getMatchID();
                }

                // One match needs no flipping, so only the single-match runnable is posted.
                if (size == 1) {
                    mAdapterViewFlipper.stopFlipping();
                    mGroupTeamNameView.postDelayed(oneRunnable, 2000);

                } else {
                    // Animations are set only here, so a flipper that has never bound several
                    // matches has no in-animation and gets no listener below.
                    mAdapterViewFlipper.setInAnimation(context, R.anim.anim_in_group_tab_match);
                    mAdapterViewFlipper.setOutAnimation(context, R.anim.anim_out_group_tab_match);

                    mGroupTeamNameView.postDelayed(twoRunnable, 2000);
                }

            } else {
                // A selected cell without matches shows the team names if there are any, otherwise
                // an empty flipper.
                mAdapterViewFlipper.stopFlipping();
                if (emptyTeamName) {
                    mGroupTeamNameView.setVisibility(View.INVISIBLE);
                    mAdapterViewFlipper.setVisibility(View.VISIBLE);
                } else {
                    mGroupTeamNameView.setVisibility(View.VISIBLE);
                    mAdapterViewFlipper.setVisibility(View.INVISIBLE);
                }
            }

        } else {
            // Unselected cells never flip and never post a runnable, so they post no roll events.
            if (TYTopicThemeUtils.getInstance().isDataInited()) {
                AppUtils.setTopicTransBtnBackground(itemView, TYTopicThemeUtils.getInstance().getMainHeadColor(),R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg,
                        ScreenUtils.dip2px(itemView.getContext(), 4), 0.1f , 0.06f);

                int textColor = ColorUtils.getColorWithAlpha(0.75f, ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white)));
                mGroupNameView.setTextColor(textColor);
                mGroupTeamNameView.setTextColor(textColor);
            } else {
                itemView.setBackgroundResource(R.drawable.shape_top_team_content_cell_normal_bg);
                mGroupNameView.setTextColor(ContextCompat.getColor(context, R.color.color_BFFFFFFF));
                mGroupTeamNameView.setTextColor(ContextCompat.getColor(context, R.color.color_BFFFFFFF));
            }

            mAdapterViewFlipper.stopFlipping();
            if (emptyTeamName) {
                mGroupTeamNameView.setVisibility(View.INVISIBLE);
                mAdapterViewFlipper.setVisibility(View.VISIBLE);
            } else {
                mGroupTeamNameView.setVisibility(View.VISIBLE);
                mAdapterViewFlipper.setVisibility(View.INVISIBLE);
            }

        }


        if (mAdapterViewFlipper != null) {


            // The in-animation stays on the flipper from earlier binds; each bind replaces its
            // listener so channelId comes from the current bind.
            Animation inAnimation = mAdapterViewFlipper.getInAnimation();
            if (inAnimation != null) {
                inAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //在结束之后上报当前显示的比赛
                        View view = mAdapterViewFlipper.getCurrentView();
                        if (view != null) {
                            TextView mVSGroupNameView = (TextView) view.findViewById(R.id.tv_tab_item_vs_group_name);
                            if (mVSGroupNameView != null) {
                                Object tag = mVSGroupNameView.getTag();
                                if (tag != null && tag instanceof String) {
                                    String cont = (String) tag;
                                    RSDataPost.shared().addEvent("&chid=" + channelId + "&page=home&act=2011&block=ztmb001&rseat=roll&cont=" + cont);
                                }
                            }

                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }


        // Cell tap passes mode 0, matchStatus -1 and null URL, match ID and data; position and
        // totalCount are captured from this bind.
        itemView.setOnClickListener(view -> {
            if (mOnTabMatchItemClickListener != null) {
                mOnTabMatchItemClickListener.onTabMatchItemClickListener(view, position, totalCount, selected, mAdapterViewFlipper, groupMatchData, 0, view, position, -1, groupMatchStatus, null, null,null);
            }
        });

    }

    /**
     * Row taps are forwarded with mode 1 together with the row's data; cell-level values come from
     * fields, so they reflect the latest bind.
     */
    OnTabMatchRollItemClickListener mOnTabMatchRollItemClickListener = new OnTabMatchRollItemClickListener() {
        @Override
        public void onTabMatchItemClickListener(View v, int position, int matchStatus, int groupMatchStatus, String jumpUrl, String matchID, MatchTeamData matchTeamData) {
            if (mOnTabMatchItemClickListener != null) {
                mOnTabMatchItemClickListener.onTabMatchItemClickListener(itemView, mPosition, itemCount, selected, mAdapterViewFlipper, mGroupMatchData, 1, v, position, matchStatus, groupMatchStatus, jumpUrl, matchID, matchTeamData);
            }
        }
    };

    /**
     * Text chosen depends on both matchStatus and mGroupMatchStatus; a combination not listed
     * below keeps the title and the status description set first.
     */
    private void setContentData(final Context context, final int body_item_position, final int groupPosition, final MatchTeamData matchTeamData, TextView mVSGroupNameView, ImageView mStatusIconView, TextView mStatusDescView, View rowView, final int mGroupMatchStatus) {
        if (matchTeamData != null) {

            final boolean isCanBuy = matchTeamData.isCanBuy();
            final String pre = matchTeamData.getJumpPreUrl();
            final String live = matchTeamData.getJumpLivedUrl();
            final String matchUrl = matchTeamData.getJumpUrl();

            //赛后回放/集锦地址
            final String matchEndLived = matchTeamData.getJumpEndLivedUrl();
            final String matchEndHighlight = matchTeamData.getJumpEndHighlightUrl();
            boolean isEmptyEndLiveUri = TextUtils.isEmpty(matchEndLived);
            boolean isEmptyEndHighlightUri = TextUtils.isEmpty(matchEndHighlight);
            final String matchID = matchTeamData.getMatchID();
            final int matchStatus = matchTeamData.getMatchStatus();

            final String mHomeTeamName = matchTeamData.getHomeTeamName();
            final String mAwayTeamName = matchTeamData.getGuestTeamName();
            // Penalty goals are added to the shown score: home 1 plus 4 penalties against guest 1
            // plus 3 gives "A   5-4  B".
            final int mHomeTeamScore = matchTeamData.getHomeTeamScore() + matchTeamData.getHomeTeamPenaltyScore();
            final int mGuestTeamScore = matchTeamData.getGuestTeamScore() + matchTeamData.getGuestTeamPenaltyScore();

            mVSGroupNameView.setText(matchTeamData.getMatchTitle());
            // This tag is what the in-animation listener reads to report the row.
            mVSGroupNameView.setTag(matchID);
            mStatusDescView.setText(matchTeamData.getStatusDesc());
            // Resource 0 clears any icon left on the view before the branches decide whether to
            // show one.
            mStatusIconView.setImageResource(0x00);

            // Status 0 shows the start time for group statuses 1 to 3, with no icon.
            if (matchStatus == 0) {
                mStatusIconView.setVisibility(View.GONE);
                if (mGroupMatchStatus == 1) {
                    mStatusDescView.setText(matchTeamData.getMatchStartTime());
                } else if (mGroupMatchStatus == 2) {
                    mStatusDescView.setText(matchTeamData.getMatchStartTime());

                } else if (mGroupMatchStatus == 3) {
                    mStatusDescView.setText(matchTeamData.getMatchStartTime());

                }

            } else if (matchStatus == 1) {

                // Status 1 shows the score line for group statuses 1 and 2, the start time for 3,
                // and an animated live icon loaded as a GIF only while the context is valid.
                if (mGroupMatchStatus == 1) {
                    mStatusDescView.setText(matchTeamData.getStatusDesc());
                    mVSGroupNameView.setText(mHomeTeamName + "   " + mHomeTeamScore + "-" + mGuestTeamScore + "  " + mAwayTeamName);
                } else if (mGroupMatchStatus == 2) {
                    mStatusDescView.setText(matchTeamData.getStatusDesc());
                    mVSGroupNameView.setText(mHomeTeamName + "   " + mHomeTeamScore + "-" + mGuestTeamScore + "  " + mAwayTeamName);
                } else if (mGroupMatchStatus == 3) {
                    mStatusDescView.setText(matchTeamData.getMatchStartTime());

                }

                mStatusIconView.setVisibility(View.VISIBLE);
                if (GlideImageUtils.isContextValid(context)) {
                    Glide.with(context)
                            .asGif()
                            .load(R.mipmap.ic_living_white_icon)
                            .into(mStatusIconView);
                }

            } else if (matchStatus == 2) {
                // For group status 2 the label depends on the end URLs: both empty gives the
                // status description, both set gives "集锦/回放", only the replay one gives "回放", only
                // the highlight one gives "集锦".
                if (mGroupMatchStatus == 2) {

                    if (isEmptyEndLiveUri && isEmptyEndHighlightUri) {
                        mStatusDescView.setText(matchTeamData.getStatusDesc());
                    } else if (!isEmptyEndLiveUri && !isEmptyEndHighlightUri) {
                        mStatusDescView.setText("集锦/回放");
                    } else if (!isEmptyEndLiveUri || !isEmptyEndHighlightUri) {
                        if (!isEmptyEndLiveUri) {
                            mStatusDescView.setText("回放");
                        }
                        if (!isEmptyEndHighlightUri) {
                            mStatusDescView.setText("集锦");
                        }
                    }

                    mVSGroupNameView.setText(mHomeTeamName + "   " + mHomeTeamScore + "-" + mGuestTeamScore + "  " + mAwayTeamName);

                } else if (mGroupMatchStatus == 3) {
                    mStatusDescView.setText(matchTeamData.getMatchStartTime());
                }
                mStatusIconView.setVisibility(View.GONE);

            } else if (matchStatus == 3) {
                // Status 3 shows the status description for group status 2 and the start time for
                // 3.
                if (mGroupMatchStatus == 2) {
                    mStatusDescView.setText(matchTeamData.getStatusDesc());

                } else if (mGroupMatchStatus == 3) {
                    mStatusDescView.setText(matchTeamData.getMatchStartTime());
                }
                mStatusIconView.setVisibility(View.GONE);
            }


            // The URL is built from the row the flipper shows now, while isCanBuy, matchStatus,
            // matchID and matchTeamData passed on are those captured for this row.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTabMatchRollItemClickListener != null) {
                        MatchTeamData marqueeClickedData = getMarqueeClickedData();
                        if (marqueeClickedData == null)
                            return;

                        String jumpUrl = getJumpUrl(isCanBuy, marqueeClickedData.getJumpPreUrl(), marqueeClickedData.getJumpLivedUrl(), marqueeClickedData.getMatchID(), marqueeClickedData.getMatchStatus(), marqueeClickedData.getJumpUrl());

                        mOnTabMatchRollItemClickListener.onTabMatchItemClickListener(v, body_item_position, matchStatus, mGroupMatchStatus, jumpUrl, matchID, matchTeamData);
                    }
                }
            });

        }

    }

    /**
     * Returns null when no group is bound or its list is empty; otherwise returns the tag of the
     * flipper's current row when that tag is a MatchTeamData.
     */
    public MatchTeamData getMarqueeClickedData() {
        if (mGroupMatchData == null || CommonUtils.isListEmpty(mGroupMatchData.getTabMatchTeamDataList()))
            return null;


        if (mAdapterViewFlipper != null) {
            View view = mAdapterViewFlipper.getCurrentView();

            if (view.getTag() instanceof MatchTeamData) {
                return (MatchTeamData) view.getTag();
            }

        }

        return null;
    }

    /**
     * Status 0 uses the pre URL when buying is possible, else the default URL; 1 always uses the
     * default; 2 uses the live URL, or the default when it is empty; 3 uses the pre URL only when
     * buying is possible. Any other status returns null, and a chosen URL that is empty leaves "".
     * Each URL used gets the home page and ztmb001 block parameters added.
     */
    public String getJumpUrl(boolean isCanBuy, String preUri, String liveUri, String matchID, int matchStatus, String defaultUrl) {
        String jumpUrl = "";
        if (matchStatus == 0) {

            if (isCanBuy) {
                if (!TextUtils.isEmpty(preUri)) {
                    jumpUrl = IxsaTroReportParamUtils.addJumpUriParams(preUri, "home", "ztmb001");
                }
            } else {
                if (!TextUtils.isEmpty(defaultUrl)) {
                    jumpUrl = IxsaTroReportParamUtils.addJumpUriParams(defaultUrl, "home", "ztmb001");
                }
            }

        } else if (matchStatus == 1) {
            jumpUrl = IxsaTroReportParamUtils.addJumpUriParams(defaultUrl, "home", "ztmb001");
        } else if (matchStatus == 2) {

            if (TextUtils.isEmpty(liveUri)) {
                jumpUrl = IxsaTroReportParamUtils.addJumpUriParams(defaultUrl, "home", "ztmb001");
            } else {
                jumpUrl = IxsaTroReportParamUtils.addJumpUriParams(liveUri, "home", "ztmb001");
            }
        } else if (matchStatus == 3) {
            if (isCanBuy) {
                if (!TextUtils.isEmpty(preUri)) {
                    jumpUrl = IxsaTroReportParamUtils.addJumpUriParams(preUri, "home", "ztmb001");
                }
            }

        } else {
            jumpUrl = null;
        }

        return jumpUrl;
    }


    /**
     * Read at click time, so it may be set before or after bindData.
     */
    public void setOnTabMatchItemClickListener(OnTabMatchItemClickListener onTabMatchItemClickListener) {
        mOnTabMatchItemClickListener = onTabMatchItemClickListener;
    }

    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }

    /**
     * Position from the latest bindData, 0 before the first bind.
     */
    public int getCurrentPosition() {
        return mPosition;
    }

    /**
     * Number of rows built by the latest bind.
     */
    public int getMatchListSize() {
        return mMatchListSize;
    }


    @Override
    public void onParentAttachedFromWindow() {

    }

    /**
     * Undoes what a selected bind started: both delayed swaps and the flipping.
     */
    @Override
    public void onParentDetachedFromWindow() {
        if (mGroupTeamNameView != null) {
            mGroupTeamNameView.removeCallbacks(oneRunnable);
            mGroupTeamNameView.removeCallbacks(twoRunnable);
        }

        if (mAdapterViewFlipper != null) {
            mAdapterViewFlipper.stopFlipping();
        }

    }
}
