/*
 * Binds one knockout-round match to a list row: news strip, round title, start time, team names
 * and crests, score with optional shootout score, and either a subscribe button or a status label.
 * The constructor looks up every child view and applies theme colours once; bindData then reads a
 * MatchTeamData, keeps the match status, purchase flag and jump URLs in fields, and lays the row
 * out for one of four status values. Click handlers registered in bindData call getJumpUrl at
 * click time, so it always reads the last bound match. updateYuyueStatus later redraws only the
 * subscribe button from the local alarm table.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchStatusClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnPointDetailClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ViewClickDebounce;
import com.ixsatro.mobile.video.view.DinProTextView;

/**
 * 小组赛球队VH
 */
public class GroupTeamKnockoutHolder extends RecyclerView.ViewHolder {

    private final View mRootView;
    private final View mMatchRootView;

    /**
     * Copied from the bound data in bindData and read by getJumpUrl when a click fires;
     * mIsOtherHasTitle decides whether the news strip can appear at all.
     */
    private boolean isCanBuy,mIsOtherHasTitle;
    /**
     * Status code of the bound match; bindData and getJumpUrl handle only 0, 1, 2 and 3.
     */
    private int matchStatus;
    private MatchTeamData matchTeamData;
    /**
     * The three jump URLs getJumpUrl chooses from; any of them may be null or empty, and
     * getJumpUrl checks matchJumpUrl for emptiness only when the status is 0.
     */
    private String jumpPreUrl, jumpLivedUrl, matchJumpUrl;
    /**
     * individutabgcolor is set from outside through setIndividutabgcolor and passed as a colour
     * string to AppUtils.setTopicTransBtnBackground, so it should be set before bindData runs;
     * matchID is passed to every click listener.
     */
    private String individutabgcolor, matchID;

    private final LinearLayout mMatchNewsLayoutView;
    private final ImageView mMatchNewsLabelView;
    private final TextView mMatchNewsDetailView;

    private final TextView mScheduleRoundView;

    private final TextView mScheduleTimeView;

    private final ImageView mScheduleHomeIconView;
    private final ImageView mScheduleGuestIconView;
    private final TextView mScheduleHomeNameView;
    private final TextView mScheduleGuestNameView;

    private final LinearLayout mScoreLayoutView;
    private final TextView mHomePsScoreView;
    private final DinProTextView mHomeScoreView;
    private final DinProTextView mScoreVSView;
    private final TextView mGuestPsScoreView;
    private final DinProTextView mGuestScoreView;

    private final LinearLayout mScheduleSubscribeLayoutView;
    private final ImageView mScheduleSubscribeIconView;
    private final TextView mScheduleSubscribeDescView;

    private final LinearLayout mScheduleStatusLayoutView;
    private final ImageView mScheduleStatusIconView;
    private final TextView mScheduleStatusDescView;

    /**
     * Filled by setThemeColors: mainHeaderColor is the full theme colour for primary text, and
     * scoreDark is a dimmed version for the losing score and for shootout scores.
     */
    private int scoreDark, mainHeaderColor;
    private OnPointDetailClickListener mOnPointDetailClickListener;
    private OnMatchSubscribeClickListener mOnMatchSubscribeClickListener;
    private OnMatchItemClickListener mOnMatchItemClickListener;
    private OnMatchStatusClickListener mOnMatchStatusClickListener;

    private String homeTeamName, guestTeamName, leagueType;//预约提醒文字拼接
    private long startTimeStamp;

    /**
     * Opened as the instance is created, before the constructor body runs, so the AlarmUtil built
     * there already has a DAO to query.
     */
    private AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);// 数据库操作类
    /**
     * Used by updateYuyueStatus to check whether a reminder is already stored for the bound match.
     */
    private AlarmUtil alarmUtil;

    /**
     * Looks up every child view once so that bindData only sets values; setThemeColors must come
     * after the lookups because it writes to those views.
     */
    public GroupTeamKnockoutHolder(View itemView) {
        super(itemView);
        alarmUtil = new AlarmUtil(itemView.getContext(), alarmDao);

        mRootView = itemView.findViewById(R.id.ll_root_view);
        mMatchRootView = itemView.findViewById(R.id.ll_match_container);

        mMatchNewsLayoutView = (LinearLayout) itemView.findViewById(R.id.ll_knockout_schedule_news_layout);
        mMatchNewsLabelView = (ImageView) itemView.findViewById(R.id.iv_knockout_schedule_news_label);
        mMatchNewsDetailView = (TextView) itemView.findViewById(R.id.tv_knockout_schedule_news_desc);

        mScheduleRoundView = (TextView) itemView.findViewById(R.id.tv_knockout_schedule_round_name);

        mScheduleTimeView = (TextView) itemView.findViewById(R.id.tv_knockout_schedule_match_time);

        mScheduleHomeIconView = (ImageView) itemView.findViewById(R.id.iv_knockout_schedule_home_team_icon);
        mScheduleHomeNameView = (TextView) itemView.findViewById(R.id.iv_knockout_schedule_home_team_name);

        mScheduleGuestIconView = (ImageView) itemView.findViewById(R.id.iv_knockout_schedule_guest_team_icon);
        mScheduleGuestNameView = (TextView) itemView.findViewById(R.id.iv_knockout_schedule_guest_team_name);

        mScoreLayoutView = (LinearLayout) itemView.findViewById(R.id.ll_knockout_schedule_match_score_layout);
        mHomePsScoreView = (TextView) itemView.findViewById(R.id.tv_knockout_schedule_match_home_ps_score);
        mHomeScoreView = (DinProTextView) itemView.findViewById(R.id.tv_knockout_schedule_match_home_score);
        mScoreVSView = (DinProTextView) itemView.findViewById(R.id.tv_knockout_schedule_match_vs);
        mGuestPsScoreView = (TextView) itemView.findViewById(R.id.tv_knockout_schedule_match_guest_ps_score);
        mGuestScoreView = (DinProTextView) itemView.findViewById(R.id.tv_knockout_schedule_match_guest_score);

        mScheduleSubscribeLayoutView = (LinearLayout) itemView.findViewById(R.id.ll_knockout_schedule_match_subscribe_layout);
        mScheduleSubscribeIconView = (ImageView) itemView.findViewById(R.id.iv_knockout_schedule_match_subscribe_icon);
        mScheduleSubscribeDescView = (TextView) itemView.findViewById(R.id.tv_knockout_schedule_match_subscribe_desc);

        mScheduleStatusLayoutView = (LinearLayout) itemView.findViewById(R.id.ll_knockout_schedule_match_status_layout);
        mScheduleStatusIconView = (ImageView) itemView.findViewById(R.id.iv_knockout_schedule_match_status_icon);
        mScheduleStatusDescView = (TextView) itemView.findViewById(R.id.tv_knockout_schedule_match_status_desc);

        //设置主题颜色
        setThemeColors();
    }

    /**
     * Runs only from the constructor, so the theme is read once per holder and a theme loaded
     * later does not reach holders that already exist.
     */
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                // A colour string that cannot be parsed falls back to white, which is also the
                // colour used when no theme data is loaded.
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                // Three alphas of the one theme colour: 0.1 for the card fill, 0.5 for the round
                // title and 0.6 for scoreDark.
                int keepAlphCount = ColorUtils.getColorWithAlpha(0.1f, mainHeaderColor);
                int teamVScolor = ColorUtils.getColorWithAlpha(0.5f, mainHeaderColor);
                int radius = ScreenUtils.dip2px(itemView.getContext(), 6);
                // Eight corner values, each 6dp, giving the match card the same radius on all
                // corners.
                float[] fRoundRects = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
                scoreDark = ColorUtils.getColorWithAlpha(0.6f, mainHeaderColor);
                // The resulting drawable replaces the layout's own background on the match
                // container.
                GradientDrawable groundRectDraw = DrawableUtil.getRoundRectDrawable(fRoundRects, keepAlphCount, 3, ScreenUtils.dip2px(itemView.getContext(), 1));
                mMatchRootView.setBackground(groundRectDraw);

                mScheduleHomeNameView.setTextColor(mainHeaderColor);
                mScheduleTimeView.setTextColor(mainHeaderColor);
                mScheduleGuestNameView.setTextColor(mainHeaderColor);
                mScheduleSubscribeDescView.setTextColor(mainHeaderColor);
                mScheduleRoundView.setTextColor(teamVScolor);
                mScoreVSView.setTextColor(mainHeaderColor);
                mScheduleStatusDescView.setTextColor(mainHeaderColor);
                mScheduleSubscribeIconView.setColorFilter(mainHeaderColor);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Without theme data only the two score colours are set; the views keep the text
            // colours and background from the layout.
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
            scoreDark = ContextCompat.getColor(itemView.getContext(), R.color.color_99ffffff);
        }
    }

    /**
     * Called on every rebind of a recycled holder, so each branch sets visibility explicitly.
     * position is captured by the click handlers created here, while matchStatus and the URLs are
     * read from fields when the click happens.
     */
    public void bindData(final int position, final int itemCount, final MatchTeamData data,boolean isOthers) {
        Logcat.e("刷新刷新了","bindData2 11111");
        // Kept so updateYuyueStatus can later look up the alarm for this match without being
        // passed the data again.
        this.matchTeamData = data;
        this.mIsOtherHasTitle = isOthers;

        final Context context = itemView.getContext();
        final Resources resources = context.getResources();

        data.getChannelId();
        final String pointInfoTitle = data.getPointInfoTitle();
        final String pointInfoJumpUrl = data.getPointInfoJumpUrl();
        //专题主题色
        final String mainHeadColor = TYTopicThemeUtils.getInstance().getMainHeadColor();

        // When isOthers is false the news strip is removed entirely; when it is true but the title
        // is empty the strip becomes INVISIBLE, so it keeps its space, whereas GONE collapses it.
        if(!this.mIsOtherHasTitle) {
            //无公告区
            mMatchNewsLayoutView.setVisibility(View.GONE);
        }else{
            if (!TextUtils.isEmpty(pointInfoTitle)) {
                try {
                    mMatchNewsLayoutView.setVisibility(View.VISIBLE);
                    final int white = ContextCompat.getColor(context, R.color.color_ffffff);
                    // The title text takes the main head colour and the icon and "详情>" suffix take
                    // the CD background colour; both fall back to white.
                    final int newsColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), white);
                    final int newsIconColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getCdBgColor(), white);

                    final String pointInfoIcon = data.getPointInfoIcon();
                    if (TextUtils.isEmpty(pointInfoTitle)) {
                        mMatchNewsLabelView.setVisibility(View.GONE);
                    } else {
                        // The label icon is shown only when an icon URL exists, and it is tinted
                        // with the CD background colour.
                        if (TextUtils.isEmpty(pointInfoIcon)) {
                            mMatchNewsLabelView.setVisibility(View.GONE);
                        } else {
                            mMatchNewsLabelView.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(context, pointInfoIcon, mMatchNewsLabelView);
                            mMatchNewsLabelView.setColorFilter(newsIconColor);
                        }
                    }
                    mMatchNewsDetailView.setVisibility(View.VISIBLE);
                    // With a jump URL the title gets a tappable-looking suffix; without one the
                    // plain title is shown in a single colour.
                    if (!TextUtils.isEmpty(pointInfoJumpUrl)) {
                        String assistDetailText = pointInfoTitle + " 详情>";
                        final int textLen = assistDetailText.length();
                        SpannableStringBuilder builder = new SpannableStringBuilder(assistDetailText);
                        final ForegroundColorSpan pointTitleSpan = new ForegroundColorSpan(newsColor);
                        int flags = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
                        // The suffix " 详情>" is four characters, so textLen - 4 splits title from
                        // suffix. For a title of two characters the text is six long: the title
                        // span covers 0 to 2 and the suffix spans cover 2 to 6.
                        builder.setSpan(pointTitleSpan, 0, textLen - 3 - 1, flags);
                        final ForegroundColorSpan pointDetailSpan = new ForegroundColorSpan(newsIconColor);
                        builder.setSpan(pointDetailSpan, textLen - 3 - 1, textLen, flags);
                        // Only the four suffix characters are resized to 12sp; the title keeps the
                        // text size of the view.
                        final AbsoluteSizeSpan pointDetailSize = new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 12));
                        builder.setSpan(pointDetailSize, textLen - 3 - 1, textLen, flags);
                        mMatchNewsDetailView.setText(builder);
                    } else {
                        mMatchNewsDetailView.setText(pointInfoTitle);
                        mMatchNewsDetailView.setTextColor(newsColor);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                //无公告区
                mMatchNewsLayoutView.setVisibility(View.INVISIBLE);
            }
        }


        // Captured for the item click handler only; it is not otherwise used for layout.
        final int groupMatchStatus = data.getGroupMatchStatus();

        matchStatus = data.getMatchStatus();
        isCanBuy = data.isCanBuy();
        jumpPreUrl = data.getJumpPreUrl();
        jumpLivedUrl = data.getJumpLivedUrl();
        matchJumpUrl = data.getJumpUrl();
        matchID =data.getMatchID();

        final String matchLeagueTitle = data.getMatchLeagueTitle();
        final String matchStartTime = data.getMatchStartTime();

        mScheduleRoundView.setText(matchLeagueTitle);
        mScheduleTimeView.setText(matchStartTime);
        // The local copy is what the subscribe click handler captures; the field copy is kept
        // alongside leagueType and startTimeStamp.
        final String homeTeamName = data.getHomeTeamName();
        this.homeTeamName = homeTeamName;
        mScheduleHomeNameView.setText(homeTeamName);
        final String guestTeamName = data.getGuestTeamName();
        this.guestTeamName = guestTeamName;
        mScheduleGuestNameView.setText(guestTeamName);

        this.leagueType = data.getLeagueType();
        this.startTimeStamp = data.getStartTimeStamp();

        // Regular-time and penalty scores, used to show the shootout score and to pick which side
        // is highlighted.
        final int teamScoreHome = data.getHomeTeamScore();
        final int teamScoreHomePS = data.getHomeTeamPenaltyScore();
        final int teamScoreGuest = data.getGuestTeamScore();
        final int teamScoreGuestPS = data.getGuestTeamPenaltyScore();

        // Default colours for all four score views; statuses 1 and 2 override some of them with
        // scoreDark below.
        mHomeScoreView.setTextColor(mainHeaderColor);
        mHomePsScoreView.setTextColor(mainHeaderColor);
        mGuestScoreView.setTextColor(mainHeaderColor);
        mGuestPsScoreView.setTextColor(mainHeaderColor);

        final String homeTeamIcon = data.getHomeTeamIcon();
        // Both crests fall back to R.drawable.def_team when the URL is missing or loading fails.
        GlideUtils.loadImage(context, homeTeamIcon, mScheduleHomeIconView, 0, R.drawable.def_team, false, false);
        final String guestTeamIcon = data.getGuestTeamIcon();
        GlideUtils.loadImage(context, guestTeamIcon, mScheduleGuestIconView, 0, R.drawable.def_team, false, false);


        // 双方点球比分都为0时视为无点球大战
        boolean isRegTimeScore = teamScoreHomePS == 0 && teamScoreGuestPS ==0;
        // Exactly one branch runs for status 0, 1, 2 or 3. Any other value changes none of the
        // views set below, so a recycled row keeps what its previous match showed.
        if (matchStatus == 0) {
            //背景和颜色
            AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleStatusLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
            // Status 0 shows the start time and subscribe button and hides the score and status
            // label.
            mScheduleSubscribeLayoutView.setVisibility(View.VISIBLE);
            mScheduleStatusLayoutView.setVisibility(View.GONE);
            mScoreLayoutView.setVisibility(View.GONE);
            mScheduleTimeView.setVisibility(View.VISIBLE);
            mScheduleStatusIconView.setVisibility(View.GONE);
            mScheduleStatusDescView.setText(data.getStatusDesc());//未开始

            // The subscribe button reflects isSubscribe from the data; updateYuyueStatus can later
            // overwrite it from the alarm table.
            if (data.isSubscribe()) {
                mScheduleSubscribeDescView.setText("已预约");
                mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_already);
                AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleSubscribeLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
            } else {
                mScheduleSubscribeDescView.setText("预约直播");
                mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_normal);
                AppUtils.setTopicTransBtnBackground(mScheduleSubscribeLayoutView, individutabgcolor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
            }
        } else if (matchStatus == 1) {
            // Status 1 is the only branch that shows the animated GIF icon; the label uses the
            // individutabgcolor background.
            AppUtils.setTopicTransBtnBackground(mScheduleStatusLayoutView, individutabgcolor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);

            mScheduleSubscribeLayoutView.setVisibility(View.GONE);
            mScheduleStatusLayoutView.setVisibility(View.VISIBLE);
            mScoreLayoutView.setVisibility(View.VISIBLE);
            mScheduleTimeView.setVisibility(View.GONE);
            mScheduleStatusIconView.setVisibility(View.VISIBLE);
            mScheduleStatusDescView.setText(data.getStatusDesc());
            // The GIF is loaded only while the context is still usable, so a destroyed activity
            // does not start a Glide request.
            if (GlideImageUtils.isContextValid(context)) {
                Glide.with(context).asGif().load(R.mipmap.ic_living_white_icon).into(mScheduleStatusIconView);
            }

            mHomeScoreView.setText(String.valueOf(teamScoreHome));
            mGuestScoreView.setText(String.valueOf(teamScoreGuest));

            // A shootout score is shown only when it is not negative and at least one side has a
            // non-zero shootout score. For shootout scores 4 and 0 both sides are shown; for 0 and
            // 0 both are hidden.
            if(teamScoreHomePS >= 0 && !isRegTimeScore) {
                mHomePsScoreView.setText(String.format(resources.getString(R.string.match_brackets_score),String.valueOf(teamScoreHomePS)));
                mHomePsScoreView.setVisibility(View.VISIBLE);
            }else{
                mHomePsScoreView.setVisibility(View.GONE);
            }
            if(teamScoreGuestPS >= 0 && !isRegTimeScore) {
                mGuestPsScoreView.setText(String.format(resources.getString(R.string.match_brackets_score),String.valueOf(teamScoreGuestPS)));
                mGuestPsScoreView.setVisibility(View.VISIBLE);
            }else{
                mGuestPsScoreView.setVisibility(View.GONE);
            }

            // While live, both main scores use the full colour and only the shootout scores are
            // dimmed.
            mHomeScoreView.setTextColor(mainHeaderColor);
            mHomePsScoreView.setTextColor(scoreDark);
            mGuestScoreView.setTextColor(mainHeaderColor);
            mGuestPsScoreView.setTextColor(scoreDark);
        } else if (matchStatus == 2) {
            // Status 2 shows the final score; the label text depends on which replay URLs exist.
            mScheduleSubscribeLayoutView.setVisibility(View.GONE);
            mScheduleStatusLayoutView.setVisibility(View.VISIBLE);
            mScoreLayoutView.setVisibility(View.VISIBLE);
            mScheduleTimeView.setVisibility(View.GONE);
            mScheduleStatusIconView.setVisibility(View.GONE);

            String jumpEndLivedUrl = data.getJumpEndLivedUrl();
            String jumpEndHighlightUrl = data.getJumpEndHighlightUrl();
            boolean isEmptyEndLivedUrl = TextUtils.isEmpty(jumpEndLivedUrl);
            boolean isEmptyEndHighlightUrl = TextUtils.isEmpty(jumpEndHighlightUrl);

            //按钮背景
            if (isEmptyEndLivedUrl && isEmptyEndHighlightUrl) {
                //背景和颜色
                AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleStatusLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
                mScheduleStatusDescView.setText(data.getStatusDesc());
            } else {
                //背景和颜色
                AppUtils.setTopicTransBtnBackground(mScheduleStatusLayoutView, individutabgcolor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);

                // Both URLs give "集锦/回放"; only one gives "回放" or "集锦". These texts are shown only
                // because at least one URL is present in this branch.
                if (!isEmptyEndLivedUrl && !isEmptyEndHighlightUrl) {
                    mScheduleStatusDescView.setText("集锦/回放");
                } else {
                    if (!isEmptyEndLivedUrl) {
                        mScheduleStatusDescView.setText("回放");
                    }
                    if (!isEmptyEndHighlightUrl) {
                        mScheduleStatusDescView.setText("集锦");
                    }
                }
            }

            // The score and shootout visibility rules match the live branch above.
            mHomeScoreView.setText(String.valueOf(teamScoreHome));
            mGuestScoreView.setText(String.valueOf(teamScoreGuest));

            if(teamScoreHomePS >= 0 && !isRegTimeScore) {
                mHomePsScoreView.setText(String.format(resources.getString(R.string.match_brackets_score),String.valueOf(teamScoreHomePS)));
                mHomePsScoreView.setVisibility(View.VISIBLE);
            }else{
                mHomePsScoreView.setVisibility(View.GONE);
            }
            if(teamScoreGuestPS >= 0 && !isRegTimeScore) {
                mGuestPsScoreView.setText(String.format(resources.getString(R.string.match_brackets_score),String.valueOf(teamScoreGuestPS)));
                mGuestPsScoreView.setVisibility(View.VISIBLE);
            }else{
                mGuestPsScoreView.setVisibility(View.GONE);
            }

            // With a shootout the winner is found from regular score plus shootout score. Example:
            // 1-1 with penalties 4-3 gives 5 against 4, so the home score stays full colour and
            // the guest score is dimmed; a tie keeps both in the full colour.
            if(!isRegTimeScore){
                int homeScore = teamScoreHome + teamScoreHomePS;
                int gusestScore = teamScoreGuest + teamScoreGuestPS;

                if (homeScore > gusestScore) {
                    mHomeScoreView.setTextColor(mainHeaderColor);
                    mGuestScoreView.setTextColor(scoreDark);
                } else if (homeScore < gusestScore) {
                    mHomeScoreView.setTextColor(scoreDark);
                    mGuestScoreView.setTextColor(mainHeaderColor);
                } else {
                    mHomeScoreView.setTextColor(mainHeaderColor);
                    mGuestScoreView.setTextColor(mainHeaderColor);
                }
            }else {
                // Without a shootout only the regular scores are compared, with the same colouring
                // rule.
                if (teamScoreHome > teamScoreGuest) {
                    mHomeScoreView.setTextColor(mainHeaderColor);
                    mGuestScoreView.setTextColor(scoreDark);
                } else if (teamScoreHome < teamScoreGuest) {
                    mHomeScoreView.setTextColor(scoreDark);
                    mGuestScoreView.setTextColor(mainHeaderColor);
                } else {
                    mHomeScoreView.setTextColor(mainHeaderColor);
                    mGuestScoreView.setTextColor(mainHeaderColor);
                }
            }

            // Shootout scores are always dimmed once the match has finished.
            mHomePsScoreView.setTextColor(scoreDark);
            mGuestPsScoreView.setTextColor(scoreDark);
        } else if (matchStatus == 3) {
            // Status 3 shows the status label and start time and hides the score. The subscribe
            // layout is hidden, but its text, icon and background are still set from isSubscribe.
            mScheduleSubscribeLayoutView.setVisibility(View.GONE);
            mScheduleStatusLayoutView.setVisibility(View.VISIBLE);

            AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleStatusLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);

            mScoreLayoutView.setVisibility(View.GONE);
            mScheduleTimeView.setVisibility(View.VISIBLE);
            mScheduleStatusIconView.setVisibility(View.GONE);
            mScheduleStatusDescView.setText(data.getStatusDesc());
            if (data.isSubscribe()) {
                mScheduleSubscribeDescView.setText("已预约");
                mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_already);
                AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleSubscribeLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
            } else {
                mScheduleSubscribeDescView.setText("预约直播");
                mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_normal);
                AppUtils.setTopicTransBtnBackground(mScheduleSubscribeLayoutView, individutabgcolor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
            }
        }

        // A new listener is set on each bind and replaces the previous one. Fast repeat taps are
        // dropped, and nothing happens while no status listener has been set.
        mScheduleStatusLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewClickDebounce.isFastClick(view)) return;
                if (mOnMatchStatusClickListener != null) {
                    mOnMatchStatusClickListener.onMatchStatusClickListener(view, position, matchStatus, getJumpUrl(), matchID);
                }
            }
        });
        // The whole row reports the same status and URL as the status label, plus the group match
        // status captured from this bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewClickDebounce.isFastClick(view)) return;
                if (mOnMatchItemClickListener != null) {
                    mOnMatchItemClickListener.onMatchItemClickListener(view, position, matchStatus, getJumpUrl(),matchID, groupMatchStatus);
                }
            }
        });
        // Passes the bound data object together with the names, league type and start time that
        // the subscribe listener needs.
        mScheduleSubscribeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewClickDebounce.isFastClick(view)) return;
                if (mOnMatchSubscribeClickListener != null) {
                    mOnMatchSubscribeClickListener.onMatchSubscribeClickListener(view, position, matchJumpUrl, data, matchID,homeTeamName,guestTeamName,leagueType,startTimeStamp);
                }
            }
        });

        // The news strip reports the point-info URL from this bind, which may be empty when no URL
        // was given.
        mMatchNewsLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ViewClickDebounce.isFastClick(view)) return;
                if(mOnPointDetailClickListener != null){
                    mOnPointDetailClickListener.onPointDetailClickListener(view,position,pointInfoJumpUrl);
                }
            }
        });

    }

    /**
     * 预约通知成功状态刷新到本地的
     */
    public void updateYuyueStatus(){
        // Errors from the alarm lookup or the view updates are caught, so a failed refresh leaves
        // the button as it was.
        try {
            Logcat.e("刷新刷新了","updateYuyueStatus2 11111");
            // Does nothing before the first bindData, when no match is bound yet.
            if (matchTeamData != null && alarmUtil != null) {
                String mainHeadColor = TYTopicThemeUtils.getInstance().getMainHeadColor();
                // Reads the alarm table for the bound match ID and sets only the button's text,
                // icon and background; its visibility stays as bindData left it.
                if (alarmUtil.isExitAlarm(matchTeamData.getMatchID())) {
                    mScheduleSubscribeDescView.setText("已预约");
                    mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_already);
                    AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleSubscribeLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
                } else {
                    mScheduleSubscribeDescView.setText("预约直播");
                    mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_normal);
                    AppUtils.setTopicTransBtnBackground(mScheduleSubscribeLayoutView, individutabgcolor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Computed at click time from fields set in bindData, and adds the same two report parameters
     * to whichever URL it picks. A status other than 0 to 3 returns null.
     */
    public String getJumpUrl(){
        String scheduleJumpUrl = null;
        if (matchStatus == 0) {
            // Before kick-off the pre-sale URL is used when the match can be bought; otherwise the
            // match URL is used. Either gives an empty string when that URL is empty.
            if (isCanBuy) {
                scheduleJumpUrl = TextUtils.isEmpty(jumpPreUrl) ? "" : IxsaTroReportParamUtils.addJumpUriParams(jumpPreUrl, "home", "ztmb017");
            } else {
                scheduleJumpUrl = TextUtils.isEmpty(matchJumpUrl) ? "" : IxsaTroReportParamUtils.addJumpUriParams(matchJumpUrl, "home", "ztmb017");
            }
        } else if (matchStatus == 1) {
            // While live the match URL is always chosen, even when it is empty.
            scheduleJumpUrl = IxsaTroReportParamUtils.addJumpUriParams(matchJumpUrl, "home", "ztmb017");
        } else if (matchStatus == 2) {
            // After the match the replay URL is preferred and the match URL is the fallback.
            scheduleJumpUrl = TextUtils.isEmpty(jumpLivedUrl) ? IxsaTroReportParamUtils.addJumpUriParams(matchJumpUrl, "home", "ztmb017") : IxsaTroReportParamUtils.addJumpUriParams(jumpLivedUrl, "home", "ztmb017");
        } else if (matchStatus == 3) {
            // Status 3 links only to the pre-sale URL, and only when the match can be bought;
            // otherwise it returns an empty string.
            scheduleJumpUrl = isCanBuy && !TextUtils.isEmpty(jumpPreUrl) ? IxsaTroReportParamUtils.addJumpUriParams(jumpPreUrl, "home", "ztmb017") : "";
        }
        return scheduleJumpUrl;
    }

    /**
     * Listener setters may be called before or after bindData, because the click handlers read
     * these fields only when a click fires.
     */
    public void setOnPointDetailClickListener(OnPointDetailClickListener onPointDetailClickListener) {
        this.mOnPointDetailClickListener = onPointDetailClickListener;
    }

    public void setOnMatchSubscribeClickListener(OnMatchSubscribeClickListener onMatchSubscribeClickListener) {
        this.mOnMatchSubscribeClickListener = onMatchSubscribeClickListener;
    }

    public void setOnMatchItemClickListener(OnMatchItemClickListener onMatchItemClickListener) {
        this.mOnMatchItemClickListener = onMatchItemClickListener;
    }

    public void setOnMatchStatusClickListener(OnMatchStatusClickListener onMatchStatusClickListener) {
        this.mOnMatchStatusClickListener = onMatchStatusClickListener;
    }

    /**
     * Read only during bindData and updateYuyueStatus, so a new value appears after the next bind
     * or refresh.
     */
    public void setIndividutabgcolor(String individutabgcolor) {
        this.individutabgcolor = individutabgcolor;
    }
}
