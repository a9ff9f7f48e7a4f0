/*
 * Binds one group-stage match row in a RecyclerView list: team names and icons, kick-off time or
 * score, a status or booking button, a support-rate section and an optional news line above the
 * row. The constructor finds every child view and fixes theme colors once. Each bindData call then
 * copies match fields into holder state, picks visibility, text and colors by matchStatus, and
 * installs click lambdas. Those lambdas read the listener fields and call getJumpUrl only when
 * clicked, so listeners can be set before or after binding. The booking button can be refreshed
 * later without a rebind, either from the model's subscribe flag or from local alarm records.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchItemClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchStatusClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnMatchSubscribeClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnPointDetailClickListener;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnSupportTeamClickListener;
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

import org.apache.commons.lang3.StringUtils;

/**
 * des:小组赛赛程的item
 */
public class GroupTeamTeamDecideHolder extends RecyclerView.ViewHolder {

    /**
     * Opened once for each holder through the Db singleton. The constructor hands it to AlarmUtil,
     * and updateYuyueStatus uses that to look up a local alarm by match ID.
     */
    private AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
    private AlarmUtil alarmUtil;

    private View mContentRootView;
    private LinearLayout mMatchNewsLayoutView;
    private ImageView mMatchNewsLabelView;
    private TextView mMatchNewsDetailView;

    private TextView mScheduleTimeView;
    private ImageView mScheduleHomeIconView;
    private TextView mScheduleHomeNameView;
    private ImageView mScheduleGuestIconView;
    private TextView mScheduleGuestNameView;

    private LinearLayout mScoreLayoutView;
    private TextView mHomePsScoreView;
    private DinProTextView mHomeScoreView;
    private DinProTextView mScoreVSView;
    private TextView mGuestPsScoreView;
    private DinProTextView mGuestScoreView;

    private LinearLayout mScheduleSubscribeLayoutView;
    private ImageView mScheduleSubscribeIconView;
    private TextView mScheduleSubscribeDescView;

    private LinearLayout mScheduleStatusLayoutView;
    private ImageView mScheduleStatusIconView;
    private TextView mScheduleStatusDescView;

    private RelativeLayout mSupportLayoutView;
    private ImageView mSupportHomeBgView;
    private ImageView mSupportHomeIconView;
    private TextView mSupportHomeNameView;
    private TextView mSupportHomeNumView;
    private ImageView mSupportGuestBgView;
    private ImageView mSupportGuestIconView;
    private TextView mSupportGuestNameView;
    private TextView mSupportGuestNumView;
    private ImageView mSupportVSView;

    private RelativeLayout mProgressLayoutView;
    private TextView mProgressHomeNameView;
    private ImageView mProgressHomeBarView;
    private TextView mProgressHomeNumView;
    private TextView mProgressGuestNameView;
    private ImageView mProgressGuestBarView;
    private TextView mProgressGuestNumView;
    private ImageView mProgressVSView;
    private TextView mProgressDescView;
    /**
     * Parsed theme head color, or white when theme data was not ready at construction. It is fixed
     * for the holder's lifetime and is the full-strength color for names, scores and labels.
     */
    private int mainHeaderColor;
    /**
     * Dimmed score color: the head color at 60% alpha, or color_99ffffff as a fallback. It is
     * applied to the losing side's score and to every penalty score.
     */
    private int scoreDark;

    private OnPointDetailClickListener mOnPointDetailClickListener;
    private OnMatchSubscribeClickListener mOnMatchSubscribeClickListener;
    private OnMatchStatusClickListener mOnMatchStatusClickListener;
    private OnMatchItemClickListener mOnMatchItemClickListener;
    private OnSupportTeamClickListener mOnSupportTeamClickListener;
    /**
     * Copied from bindData. When false the news row is GONE. When true but this row has no title,
     * the row is INVISIBLE, so it still takes space.
     */
    private boolean mIsOtherHasTitle;
    /**
     * From here to startTimeStamp, these fields are overwritten on every bindData. getJumpUrl and
     * the click lambdas read them at click time, so they always describe the most recently bound
     * match.
     */
    private String jumpPreUrl;
    private boolean isCanBuy;
    private int matchStatus;
    private String matchJumpUrl;
    private String jumpLivedUrl;
    private String matchID;
    private String homeTeamID;
    private String homeTeamName;
    private String guestTeamID;
    private String guestTeamName;
    private String leagueType;
    private long startTimeStamp;
    /**
     * Background color string for the gradient-style status and booking buttons. It only affects a
     * bind if the setter has been called before that bindData or updateSubscribeState call.
     */
    private String individutabgcolor;
    /**
     * Last bound model. It stays null until the first bindData, and until then both booking-state
     * refresh methods do nothing.
     */
    private MatchTeamData mData;
    /**
     * Raw theme color string, read again on each bindData. It feeds the no-gradient button
     * backgrounds, while mainHeaderColor is the int parsed once in the constructor.
     */
    private String mainHeadColor;

    /**
     * Looks up every child view by ID, then applies theme colors. Each ID must exist in the
     * inflated row layout, or the later calls on these fields will fail.
     */
    public GroupTeamTeamDecideHolder(View itemView) {
        super(itemView);

        // AlarmUtil needs a Context, so it can only be built here from itemView, after the field
        // initializer has opened the DAO.
        alarmUtil = new AlarmUtil(itemView.getContext(), alarmDao);
        mContentRootView = itemView.findViewById(R.id.rl_content_layout);
        mMatchNewsLayoutView = itemView.findViewById(R.id.ll_schedule_news_layout);
        mMatchNewsLabelView = itemView.findViewById(R.id.iv_schedule_news_label);
        mMatchNewsDetailView = itemView.findViewById(R.id.tv_schedule_news_desc);

        mScheduleTimeView = itemView.findViewById(R.id.tv_schedule_match_time);
        mScheduleHomeIconView = itemView.findViewById(R.id.iv_schedule_home_team_icon);
        mScheduleHomeNameView = itemView.findViewById(R.id.iv_schedule_home_team_name);
        mScheduleGuestIconView = itemView.findViewById(R.id.iv_schedule_guest_team_icon);
        mScheduleGuestNameView = itemView.findViewById(R.id.iv_schedule_guest_team_name);

        mScoreLayoutView = itemView.findViewById(R.id.ll_schedule_match_score_layout);
        mHomePsScoreView = itemView.findViewById(R.id.tv_schedule_match_home_ps_score);
        mHomeScoreView = itemView.findViewById(R.id.tv_schedule_match_home_score);
        mScoreVSView = itemView.findViewById(R.id.tv_schedule_match_vs);
        mGuestPsScoreView = itemView.findViewById(R.id.tv_schedule_match_guest_ps_score);
        mGuestScoreView = itemView.findViewById(R.id.tv_schedule_match_guest_score);

        mScheduleSubscribeLayoutView = itemView.findViewById(R.id.ll_schedule_match_subscribe_layout);
        mScheduleSubscribeIconView = itemView.findViewById(R.id.iv_schedule_match_subscribe_icon);
        mScheduleSubscribeDescView = itemView.findViewById(R.id.tv_schedule_match_subscribe_desc);

        mScheduleStatusLayoutView = itemView.findViewById(R.id.ll_schedule_match_status_layout);
        mScheduleStatusIconView = itemView.findViewById(R.id.iv_schedule_match_status_icon);
        mScheduleStatusDescView = itemView.findViewById(R.id.tv_schedule_match_status_desc);

        mSupportLayoutView = itemView.findViewById(R.id.rl_support_home_guest_team_layout);
        mSupportHomeBgView = itemView.findViewById(R.id.iv_support_home_team_bg);
        mSupportHomeIconView = itemView.findViewById(R.id.iv_support_home_team_icon);
        mSupportHomeNameView = itemView.findViewById(R.id.tv_support_home_team_name);
        mSupportHomeNumView = itemView.findViewById(R.id.tv_support_home_team_num);
        mSupportGuestBgView = itemView.findViewById(R.id.iv_support_guest_team_bg);
        mSupportGuestIconView = itemView.findViewById(R.id.iv_support_guest_team_icon);
        mSupportGuestNameView = itemView.findViewById(R.id.tv_support_guest_team_name);
        mSupportGuestNumView = itemView.findViewById(R.id.tv_support_guest_team_num);
        mSupportVSView = itemView.findViewById(R.id.iv_support_team_vs_icon);

        mProgressLayoutView = itemView.findViewById(R.id.rl_support_progress_home_guest_team_layout);
        mProgressHomeNameView = itemView.findViewById(R.id.tv_support_progress_home_team_name);
        mProgressHomeBarView = itemView.findViewById(R.id.iv_support_progress_home_team);
        mProgressHomeNumView = itemView.findViewById(R.id.tv_support_progress_home_team_num);
        mProgressGuestNameView = itemView.findViewById(R.id.tv_support_progress_guest_team_name);
        mProgressGuestBarView = itemView.findViewById(R.id.iv_support_progress_guest_team);
        mProgressGuestNumView = itemView.findViewById(R.id.tv_support_progress_guest_team_num);
        mProgressVSView = itemView.findViewById(R.id.iv_support_team_progress_vs_icon);
        mProgressDescView = itemView.findViewById(R.id.tv_support_progress_team_des);

        // Must run after all the findViewById calls above, because it sets colors and backgrounds
        // directly on those views.
        setThemeColors();
    }

    /**
     * When theme data is loaded, parses the head color with a white fallback and derives three
     * variants from it: 10% alpha for the row background, 60% for scoreDark and 80% for the
     * progress description. It then tints the static text and icons. Otherwise it sets only the
     * two color fields and leaves the layout's own text colors.
     */
    private void setThemeColors() {
        //set theme color
        if (TYTopicThemeUtils.getInstance().isDataInited()) {

            // Starts at 0, which as an ARGB int is fully transparent. If anything in the try block
            // throws before the 80% color is computed, 0 is what the line after the catch applies.
            int progressDesColor = 0;
            try {
                mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(itemView.getContext(), R.color.white));
                int tempColor = ColorUtils.getColorWithAlpha(0.1f, mainHeaderColor);
                progressDesColor = ColorUtils.getColorWithAlpha(0.8f, mainHeaderColor);
                int backgroundRadius = ScreenUtils.dip2px(itemView.getContext(), 6);
                // Eight entries, one x/y radius pair per corner, the layout GradientDrawable
                // corner radii use. All of them are 6dp converted to pixels.
                float[] radiusArray = new float[]{backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius, backgroundRadius};
                scoreDark = ColorUtils.getColorWithAlpha(0.6f, mainHeaderColor);

                // Rounded rectangle filled with the 10%-alpha head color. The radius array and a
                // 1dp pixel value are passed along with it.
                GradientDrawable mainTransRoundRectDrawable = DrawableUtil.getRoundRectDrawable(radiusArray, tempColor, 3, ScreenUtils.dip2px(itemView.getContext(), 1));
                mContentRootView.setBackground(mainTransRoundRectDrawable);

                mScheduleHomeNameView.setTextColor(mainHeaderColor);
                mScheduleTimeView.setTextColor(mainHeaderColor);
                mScheduleGuestNameView.setTextColor(mainHeaderColor);
                mScheduleSubscribeDescView.setTextColor(mainHeaderColor);

                mProgressHomeNumView.setTextColor(mainHeaderColor);
                mProgressGuestNumView.setTextColor(mainHeaderColor);

                mSupportHomeNameView.setTextColor(mainHeaderColor);
                mSupportGuestNameView.setTextColor(mainHeaderColor);

                mSupportHomeNumView.setTextColor(mainHeaderColor);
                mSupportGuestNumView.setTextColor(mainHeaderColor);

                mScoreVSView.setTextColor(mainHeaderColor);
                mScheduleStatusDescView.setTextColor(mainHeaderColor);

                // Color filter tints the booking icon's pixels with the head color, whatever the
                // drawable's own colors are.
                mScheduleSubscribeIconView.setColorFilter(mainHeaderColor);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try block, so the description color is set even when parsing above
            // fails.
            mProgressDescView.setTextColor(progressDesColor);
        } else {

            // Theme not ready. Only the two color fields are set here, and bindData later applies
            // them to scores and progress names.
            mainHeaderColor = ContextCompat.getColor(itemView.getContext(), R.color.white);
            scoreDark = ContextCompat.getColor(itemView.getContext(), R.color.color_99ffffff);
        }
    }

    /**
     * Fills the row for one match in a fixed order: news line, time and names, support percentages
     * and bar widths, then score and status by matchStatus, then click handlers. position and
     * matchTeamData are captured by the lambdas, so handlers are replaced on every bind to match
     * the current row.
     */
    public void bindData(int position, int size,MatchTeamData matchTeamData, boolean isOtherHasTitle) {

        mData = matchTeamData;
        mIsOtherHasTitle = isOtherHasTitle;

        Context context = itemView.getContext();
        Resources resources = context.getResources();

        matchTeamData.getChannelId();
        String pointInfoTitle = matchTeamData.getPointInfoTitle();
        String pointInfoJumpUrl = matchTeamData.getPointInfoJumpUrl();
        // Read again on each bind so button backgrounds follow the current theme string.
        mainHeadColor = TYTopicThemeUtils.getInstance().getMainHeadColor();

        // Three outcomes: GONE when no row has a title, INVISIBLE when this row lacks one,
        // otherwise VISIBLE with text.
        if (!mIsOtherHasTitle) {
            mMatchNewsLayoutView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(pointInfoTitle)) {
                mMatchNewsLayoutView.setVisibility(View.INVISIBLE);
            } else {
                try {
                    mMatchNewsLayoutView.setVisibility(View.VISIBLE);

                    // Both colors fall back to color_ffffff when the theme strings cannot be
                    // parsed. Text uses the head color and the icon uses the cd background color.
                    int themeColor = ContextCompat.getColor(context, R.color.color_ffffff);
                    int textColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), themeColor);
                    int iconColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getCdBgColor(), themeColor);

                    String pointInfoIcon = matchTeamData.getPointInfoIcon();
                    if (TextUtils.isEmpty(pointInfoTitle)) {
                        mMatchNewsLabelView.setVisibility(View.GONE);
                    } else {
                        if (TextUtils.isEmpty(pointInfoIcon)) {
                            mMatchNewsLabelView.setVisibility(View.GONE);
                        } else {
                            mMatchNewsLabelView.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(context, pointInfoIcon, mMatchNewsLabelView);
                            // Tints the loaded icon with the cd background color.
                            mMatchNewsLabelView.setColorFilter(iconColor); //图片着色
                        }
                    }

                    mMatchNewsDetailView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(pointInfoJumpUrl)) {
                        mMatchNewsDetailView.setText(pointInfoTitle);
                        mMatchNewsDetailView.setTextColor(textColor);
                    } else {
                        // Appends four characters: a space, two Chinese characters and '>'.
                        // detailLen - 4 is therefore where that suffix starts. For title "AB", the
                        // string is "AB 详情>" with length 6: span 0..2 gets textColor, and span
                        // 2..6 gets iconColor at 12sp.
                        String pointInfoDetail = pointInfoTitle + " 详情>";
                        int detailLen = pointInfoDetail.length();
                        SpannableStringBuilder builder = new SpannableStringBuilder(pointInfoDetail);
                        ForegroundColorSpan titleSpan = new ForegroundColorSpan(textColor);
                        // INCLUSIVE_EXCLUSIVE covers characters from start up to end-1. The title
                        // span and the suffix span meet without overlapping.
                        builder.setSpan(titleSpan, 0, detailLen - 3 - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        ForegroundColorSpan detailSpan = new ForegroundColorSpan(iconColor);
                        builder.setSpan(detailSpan, detailLen - 3 - 1, detailLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 12));
                        builder.setSpan(sizeSpan, detailLen - 3 - 1, detailLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mMatchNewsDetailView.setText(builder);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Declared final so the item-click lambda can capture this bind's group status.
        final int groupMatchStatus = matchTeamData.getGroupMatchStatus();
        matchID = matchTeamData.getMatchID();
        matchStatus = matchTeamData.getMatchStatus();
        isCanBuy = matchTeamData.isCanBuy();
        jumpPreUrl = matchTeamData.getJumpPreUrl();
        jumpLivedUrl = matchTeamData.getJumpLivedUrl();
        matchJumpUrl = matchTeamData.getJumpUrl();
        homeTeamID = matchTeamData.getHomeTeamID();
        guestTeamID = matchTeamData.getGuestTeamID();

        mScheduleTimeView.setText(matchTeamData.getMatchStartTime());

        leagueType = matchTeamData.getLeagueType();
        startTimeStamp = matchTeamData.getStartTimeStamp();
        homeTeamName = matchTeamData.getHomeTeamName();
        guestTeamName = matchTeamData.getGuestTeamName();

        mScheduleHomeNameView.setText(homeTeamName);
        mScheduleGuestNameView.setText(guestTeamName);

        // Missing percentages default to "0%", which then parses to 0 and is displayed as-is.
        String guestSupport = matchTeamData.getGuestSupport();
        if (TextUtils.isEmpty(guestSupport)) {
            guestSupport = "0%";
        }
        String homeSupport = matchTeamData.getHomeSupport();
        if (TextUtils.isEmpty(homeSupport)) {
            homeSupport = "0%";
        }

        int guestSupportInt = 0, homeSupportInt = 0, guestSupportTotal, homeSupportTotal;
        try {
            // Takes the digits before '%': "45%" gives 45. The length check covers "%" alone,
            // which splits to an empty array and falls back to "0". Any non-integer text, such as
            // "45.5%", throws. The guest value is parsed first, so a guest failure also leaves
            // home at 0.
            guestSupportInt = Integer.parseInt(guestSupport.split("%").length > 0 ? guestSupport.split("%")[0] : "0");
            homeSupportInt = Integer.parseInt(homeSupport.split("%").length > 0 ? homeSupport.split("%")[0] : "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // total
        int progressMaxTotal = ScreenUtils.dip2px(context, 144);
        // Bar widths in pixels: 144dp maximum and 36dp minimum. 25% of 144dp is exactly 36dp, so
        // the minimum takes over just where a proportional bar would get shorter than it.
        int progressTotalMin = ScreenUtils.dip2px(context, 36);

        // isSupport chooses exactly one of the two sections: the progress bars, or the two
        // "support" buttons with their remote images.
        if (matchTeamData.isSupport()) {
            //显示投票进度条布局
            mSupportLayoutView.setVisibility(View.GONE);
            // Neither this branch nor the other calls showOrHideSupportProgressLayout; visibility
            // is set directly here.
            mProgressLayoutView.setVisibility(View.VISIBLE);
        } else {
            //显示支持点赞布局
            mSupportLayoutView.setVisibility(View.VISIBLE);
            mProgressLayoutView.setVisibility(View.GONE);
            // Remote artwork from fixed AppUrl addresses. The same local mipmap is passed as both
            // the placeholder and the fallback, so the button always shows something.
            GlideUtils.loadImage(context, AppUrl.GROUP_MATCH_SUPPORT_HOME_TEAM_ICON, mSupportHomeIconView, R.mipmap.ic_support_home_team_icon, R.mipmap.ic_support_home_team_icon, false, false);
            GlideUtils.loadImage(context, AppUrl.GROUP_MATCH_SUPPORT_HOME_TEAM_BG, mSupportHomeBgView, R.mipmap.ic_support_home_team_bg, R.mipmap.ic_support_home_team_bg, false, false);
            GlideUtils.loadImage(context, AppUrl.GROUP_MATCH_SUPPORT_GUEST_TEAM_ICON, mSupportGuestIconView, R.mipmap.ic_support_guest_team_icon, R.mipmap.ic_support_guest_team_icon, false, false);
            GlideUtils.loadImage(context, AppUrl.GROUP_MATCH_SUPPORT_GUEST_TEAM_BG, mSupportGuestBgView, R.mipmap.ic_support_guest_team_bg, R.mipmap.ic_support_guest_team_bg, false, false);
            GlideUtils.loadImage(context, AppUrl.GROUP_MATCH_SUPPORT_VS_GUEST_HOME_TEAM, mSupportVSView, R.mipmap.ic_support_team_vs_icon, R.mipmap.ic_support_team_vs_icon, false, false);
        }
        // The team the user backed gets the "（已支持）" suffix in a smaller, dimmer style. The other
        // team shows its plain name in the head color.
        if (matchTeamData.isSupportHome()) {
            setSupportedTeamName(mProgressHomeNameView, homeTeamName, "（已支持）");
        } else {
            mProgressHomeNameView.setText(homeTeamName);
            mProgressHomeNameView.setTextColor(mainHeaderColor);
        }
        // Example at density 3: the maximum is 432px. 40% gives 432 * 40 / 100 = 172px (integer
        // division truncates). 10% is under 25, so it gets the 36dp minimum of 108px.
        if (homeSupportInt < 25) {
            //支持率过小时使用最小宽度
            setSupportViewWith(mProgressHomeBarView, progressTotalMin);
        } else {
            homeSupportTotal = progressMaxTotal * homeSupportInt / 100;
            setSupportViewWith(mProgressHomeBarView, homeSupportTotal);
        }

        if (matchTeamData.isSupportGuest()) {
            setSupportedTeamName(mProgressGuestNameView, guestTeamName, "（已支持）");
        } else {
            mProgressGuestNameView.setText(guestTeamName);
            mProgressGuestNameView.setTextColor(mainHeaderColor);
        }
        if (guestSupportInt < 25) {
            setSupportViewWith(mProgressGuestBarView, progressTotalMin);
        } else {
            guestSupportTotal = progressMaxTotal * guestSupportInt / 100;
            setSupportViewWith(mProgressGuestBarView, guestSupportTotal);
        }
        // Texts for both support sections are filled on every bind, whichever of them is currently
        // visible.
        mSupportHomeNameView.setText("支持" + homeTeamName);
        mSupportHomeNumView.setText(homeSupport + "支持");
        mProgressHomeNumView.setText(homeSupport);
        mSupportGuestNameView.setText("支持" + guestTeamName);
        mSupportGuestNumView.setText(guestSupport + "支持");
        mProgressGuestNumView.setText(guestSupport);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        // 比分处理等info
        /////////////////////////////////////////////////////////////////////////////////////////////////
        int homeScore = matchTeamData.getHomeTeamScore();
        // Penalty scores. Negative values hide the bracketed penalty text, and both being zero
        // counts as no shoot-out.
        int homeScorePs = matchTeamData.getHomeTeamPenaltyScore();
        int guestScore = matchTeamData.getGuestTeamScore();
        int guestScorePs = matchTeamData.getGuestTeamPenaltyScore();

        //设置默认颜色
        mHomeScoreView.setTextColor(mainHeaderColor);
        // Resets all score colors before the status branches. Otherwise a recycled holder would
        // keep the dimmed colors from an earlier finished match.
        mHomePsScoreView.setTextColor(mainHeaderColor);
        mGuestScoreView.setTextColor(mainHeaderColor);
        mGuestPsScoreView.setTextColor(mainHeaderColor);

        GlideUtils.loadImage(context, matchTeamData.getHomeTeamIcon(), mScheduleHomeIconView, R.drawable.def_team, R.drawable.def_team, false, false);
        GlideUtils.loadImage(context, matchTeamData.getGuestTeamIcon(), mScheduleGuestIconView, R.drawable.def_team, R.drawable.def_team, false, false);

        // True only when both penalty scores are 0. A 0 on one side is still shown when the other
        // side is non-zero, for example 1(0) against 1(3).
        boolean isEmptyPS = (homeScorePs == 0) && (guestScorePs == 0);

        // Only statuses 0 to 3 are handled. Any other value matches no branch and leaves these
        // views as an earlier bind set them.
        if (matchStatus == 0) { // 0:未开始
            //设置订阅图标，和隐藏状态直播图标
            mScheduleSubscribeLayoutView.setVisibility(View.VISIBLE);
            mScheduleStatusLayoutView.setVisibility(View.GONE);
            // Styles the status button even though it is hidden in this state, so it already has a
            // background if it is shown later.
            AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleStatusLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);

            mScoreLayoutView.setVisibility(View.GONE);
            mScheduleTimeView.setVisibility(View.VISIBLE);
            mScheduleStatusIconView.setVisibility(View.GONE);
            mScheduleStatusDescView.setText(matchTeamData.getStatusDesc());

            // Relies on mData having been set at the top of this method, so the booking label
            // reflects this match's subscribe flag.
            updateSubscribeState();

        } else if (matchStatus == 1) {// 1:进行中
            //显示状态直播图标，隐藏订阅图标
            mScheduleSubscribeLayoutView.setVisibility(View.GONE);
            mScheduleStatusLayoutView.setVisibility(View.VISIBLE);
            AppUtils.setTopicTransBtnBackground(mScheduleStatusLayoutView, individutabgcolor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);

            mScoreLayoutView.setVisibility(View.VISIBLE);
            mScheduleTimeView.setVisibility(View.GONE);
            mScheduleStatusIconView.setVisibility(View.VISIBLE);
            mScheduleStatusDescView.setText(matchTeamData.getStatusDesc());
            // Glide is only started for a valid context; with an invalid context the icon view
            // keeps whatever it showed before.
            if (GlideImageUtils.isContextValid(context)) {
                Glide.with(context).asGif().load(R.mipmap.ic_living_white_icon).into(mScheduleStatusIconView);
            }

            mHomeScoreView.setText(String.valueOf(homeScore));
            mGuestScoreView.setText(String.valueOf(guestScore));

            if (homeScorePs >= 0 && !isEmptyPS) {
                // Formats the penalty score into the bracket string resource, for example a home
                // penalty of 4 shown next to the main score.
                mHomePsScoreView.setText(String.format(resources.getString(R.string.match_brackets_score), String.valueOf(homeScorePs)));
                mHomePsScoreView.setVisibility(View.VISIBLE);
            } else {
                mHomePsScoreView.setVisibility(View.GONE);
            }

            if (guestScorePs >= 0 && !isEmptyPS) {
                mGuestPsScoreView.setText(String.format(resources.getString(R.string.match_brackets_score), String.valueOf(guestScorePs)));
                mGuestPsScoreView.setVisibility(View.VISIBLE);
            } else {
                mGuestPsScoreView.setVisibility(View.GONE);
            }

            mHomeScoreView.setTextColor(mainHeaderColor);
            mHomePsScoreView.setTextColor(scoreDark);
            mGuestScoreView.setTextColor(mainHeaderColor);
            mGuestPsScoreView.setTextColor(scoreDark);

        } else if (matchStatus == 2) {// 2:已结束
            // Finished match: the score is shown, and the status label depends on which of the two
            // end-of-match URLs exist.
            mScheduleSubscribeLayoutView.setVisibility(View.GONE);
            mScheduleStatusLayoutView.setVisibility(View.VISIBLE);
            mScoreLayoutView.setVisibility(View.VISIBLE);
            mScheduleTimeView.setVisibility(View.GONE);
            mScheduleStatusIconView.setVisibility(View.GONE);
            // Local names that shadow the fields. The field jumpLivedUrl, used by getJumpUrl, is
            // not changed here.
            String jumpLivedUrl = matchTeamData.getJumpEndLivedUrl();
            String jumpHighLight = matchTeamData.getJumpEndHighlightUrl();
            // These flags are true when the URL is empty, which is the opposite of what their
            // names suggest.
            boolean isLivedUrl = TextUtils.isEmpty(jumpLivedUrl);
            boolean isHighLightUrl = TextUtils.isEmpty(jumpHighLight);

            // Both empty: plain status text on the no-gradient background. Both present: "集锦/回放".
            // Only one present: that one's label. In the else branch exactly one URL is non-empty,
            // so only one setText runs.
            if (isLivedUrl && isHighLightUrl) {
                AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleStatusLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
                mScheduleStatusDescView.setText(matchTeamData.getStatusDesc());
            } else {
                AppUtils.setTopicTransBtnBackground(mScheduleStatusLayoutView, individutabgcolor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
                if (!isLivedUrl && !isHighLightUrl) {
                    mScheduleStatusDescView.setText("集锦/回放");
                }else {
                    if (!isLivedUrl){
                        mScheduleStatusDescView.setText("回放");
                    }
                    if (!isHighLightUrl){
                        mScheduleStatusDescView.setText("集锦");
                    }
                }
            }

            mHomeScoreView.setText(String.valueOf(homeScore));
            mGuestScoreView.setText(String.valueOf(guestScore));

            if (homeScorePs >= 0 && !isEmptyPS) {
                mHomePsScoreView.setText(String.format(resources.getString(R.string.match_brackets_score), String.valueOf(homeScorePs)));
                mHomePsScoreView.setVisibility(View.VISIBLE);
            } else {
                mHomePsScoreView.setVisibility(View.GONE);
            }

            if (guestScorePs >= 0 && !isEmptyPS) {
                mGuestPsScoreView.setText(String.format(resources.getString(R.string.match_brackets_score), String.valueOf(guestScorePs)));
                mGuestPsScoreView.setVisibility(View.VISIBLE);
            } else {
                mGuestPsScoreView.setVisibility(View.GONE);
            }

            // The winner keeps full color and the loser is dimmed; a draw keeps both full. With
            // penalties, totals are compared: home 1(4) against guest 1(3) gives 5 > 4, so the
            // home score stays bright.
            if (!isEmptyPS) {
                if ((homeScore + homeScorePs) > (guestScore + guestScorePs)) {
                    mHomeScoreView.setTextColor(mainHeaderColor);
                    mGuestScoreView.setTextColor(scoreDark);
                } else if ((homeScore + homeScorePs) < (guestScore + guestScorePs)) {
                    mHomeScoreView.setTextColor(scoreDark);
                    mGuestScoreView.setTextColor(mainHeaderColor);
                } else {
                    mHomeScoreView.setTextColor(mainHeaderColor);
                    mGuestScoreView.setTextColor(mainHeaderColor);
                }
            } else {
                if (homeScore > guestScore) {
                    mHomeScoreView.setTextColor(mainHeaderColor);
                    mGuestScoreView.setTextColor(scoreDark);
                } else if (homeScore < guestScore) {
                    mHomeScoreView.setTextColor(scoreDark);
                    mGuestScoreView.setTextColor(mainHeaderColor);
                } else {
                    mHomeScoreView.setTextColor(mainHeaderColor);
                    mGuestScoreView.setTextColor(mainHeaderColor);
                }
            }
            // Penalty scores are always dimmed once a match is finished, whoever won.
            mHomePsScoreView.setTextColor(scoreDark);
            mGuestPsScoreView.setTextColor(scoreDark);

        } else if (matchStatus == 3) {// 3:赛程待定
            // To be decided: the layout is like an upcoming match, but the booking button is
            // hidden. updateSubscribeState still updates its hidden contents.
            mScheduleSubscribeLayoutView.setVisibility(View.GONE);
            mScheduleStatusLayoutView.setVisibility(View.VISIBLE);
            AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleStatusLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);

            mScoreLayoutView.setVisibility(View.GONE);
            mScheduleTimeView.setVisibility(View.VISIBLE);
            mScheduleStatusIconView.setVisibility(View.GONE);
            mScheduleStatusDescView.setText(matchTeamData.getStatusDesc());
            updateSubscribeState();
        }

        // Listeners are looked up when the click happens, so a null listener turns the click into
        // a no-op. getJumpUrl is also computed then, from the fields of the latest bind.
        mScheduleStatusLayoutView.setOnClickListener((view) -> {
            // isFastClick filters repeated taps on the same view that come too close together.
            if (!ViewClickDebounce.isFastClick(view)) {
                if (mOnMatchStatusClickListener != null){
                    mOnMatchStatusClickListener.onMatchStatusClickListener(view, position, matchStatus, getJumpUrl(), matchID);
                }
            }
        });

        itemView.setOnClickListener((view) -> {
            if (!ViewClickDebounce.isFastClick(view)) {
                if (mOnMatchItemClickListener != null){
                    mOnMatchItemClickListener.onMatchItemClickListener(view, position, matchStatus, getJumpUrl(), matchID, groupMatchStatus);
                }
            }
        });

        mScheduleSubscribeLayoutView.setOnClickListener((view) -> {
            if (!ViewClickDebounce.isFastClick(view)) {
                if (mOnMatchSubscribeClickListener != null){
                    // Passes matchJumpUrl as-is, without the report parameters getJumpUrl adds,
                    // together with the whole model and its scheduling fields.
                    mOnMatchSubscribeClickListener.onMatchSubscribeClickListener(view, position, matchJumpUrl, matchTeamData, matchID, homeTeamName, guestTeamName,leagueType,startTimeStamp);
                }
            }
        });

        mMatchNewsLayoutView.setOnClickListener((view) -> {
            if (!ViewClickDebounce.isFastClick(view)) {
                if (mOnPointDetailClickListener != null){
                    // pointInfoJumpUrl is passed even when it is empty; the row is clickable
                    // whenever it is visible.
                    mOnPointDetailClickListener.onPointDetailClickListener(view, position, pointInfoJumpUrl);
                }
            }
        });

        mSupportHomeBgView.setOnClickListener((view) -> {
            if (!ViewClickDebounce.isFastClick(view)) {
                if (mOnSupportTeamClickListener != null){
                    // The trailing boolean tells the listener which side was tapped: true for home
                    // here, false in the guest handler below.
                    mOnSupportTeamClickListener.onSupportTeamClickListener(view, position, homeTeamID, homeTeamName, matchID, true);
                }
            }
        });

        mSupportGuestBgView.setOnClickListener((view) -> {
            if (!ViewClickDebounce.isFastClick(view)) {
                if (mOnSupportTeamClickListener != null){
                    mOnSupportTeamClickListener.onSupportTeamClickListener(view, position, guestTeamID, guestTeamName, matchID, false);
                }
            }
        });
    }


    /**
     * Shows supportName followed by supportAlStr: the name in the head color, the suffix at 80%
     * alpha and 10sp. An empty name clears the view, and an empty suffix gives the plain name.
     * Example: a 2-character name plus the 5-character suffix gives length 7, so the name span is
     * 0..2 and the suffix spans 2..7.
     */
    private void setSupportedTeamName(TextView progressNameView, String supportName, String supportAlStr) {
        if (progressNameView == null) {
            return;
        }

        if (StringUtils.isEmpty(supportName)) {
            progressNameView.setText("");
        } else if (StringUtils.isEmpty(supportAlStr)) {
            progressNameView.setText(supportName);
            progressNameView.setTextColor(mainHeaderColor);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(supportName + supportAlStr);
            try {
                int nameTotal = supportName.length();
                int alStrTotal = builder.length();

                int darkColor = ColorUtils.getColorWithAlpha(0.8f, mainHeaderColor);
                ForegroundColorSpan superscriptForegroundColorSpan = new ForegroundColorSpan(mainHeaderColor);
                builder.setSpan(superscriptForegroundColorSpan, 0, nameTotal, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan superscriptForegroundColorSpan1 = new ForegroundColorSpan(darkColor);
                builder.setSpan(superscriptForegroundColorSpan1, nameTotal, alStrTotal, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                AbsoluteSizeSpan superscriptSizeSpan = new AbsoluteSizeSpan(ScreenUtils.sp2px(itemView.getContext(), 10));
                builder.setSpan(superscriptSizeSpan, nameTotal, alStrTotal, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                progressNameView.setText(builder);
            } catch (Exception e) {
                e.printStackTrace();
                // If styling fails, the builder is still shown with whatever spans were applied
                // before the exception.
                progressNameView.setText(builder);
            }
        }
    }

    /**
     * Chooses a destination from the fields of the last bind, then appends the report parameters
     * "home" and "ztmb018". Status 0 uses the pre-sale URL when buying is allowed, otherwise the
     * match URL, and "" if the chosen one is empty. Status 1 always uses the match URL. Status 2
     * prefers the replay field. Status 3 only returns the pre-sale URL when buying is allowed and
     * it exists, otherwise "". Any other status returns null.
     */
    public String getJumpUrl() {
        String mJumpUrl = null;
        if (matchStatus == 0) {// 0:未开始
            if (isCanBuy){
                if (!TextUtils.isEmpty(jumpPreUrl)) {
                    mJumpUrl = IxsaTroReportParamUtils.addJumpUriParams(jumpPreUrl, "home", "ztmb018");
                } else {
                    mJumpUrl = "";
                }
            } else {
                if (!TextUtils.isEmpty(matchJumpUrl)) {
                    mJumpUrl = IxsaTroReportParamUtils.addJumpUriParams(matchJumpUrl, "home", "ztmb018");
                } else {
                    mJumpUrl = "";
                }
            }

        } else if (matchStatus == 1) {// 1:进行中
            // No emptiness check for a live match, unlike the other branches; the match URL is
            // passed straight to the parameter helper.
            mJumpUrl = IxsaTroReportParamUtils.addJumpUriParams(matchJumpUrl, "home", "ztmb018");
        } else if (matchStatus == 2) {// 2:已结束
            if (!TextUtils.isEmpty(jumpLivedUrl)) {
                mJumpUrl = IxsaTroReportParamUtils.addJumpUriParams(jumpLivedUrl, "home", "ztmb018");
            } else {
                mJumpUrl = IxsaTroReportParamUtils.addJumpUriParams(matchJumpUrl, "home", "ztmb018");
            }
        } else if (matchStatus == 3) {// 3:赛程待定
            if (isCanBuy && !TextUtils.isEmpty(jumpPreUrl)) {
                mJumpUrl = IxsaTroReportParamUtils.addJumpUriParams(jumpPreUrl, "home", "ztmb018");
            } else {
                mJumpUrl = "";
            }
        }

        return mJumpUrl;
    }


    /**
     * 是否显示支持率进度条，或者支持球队选择图标
     */
    public void showOrHideSupportProgressLayout(boolean isProgress) {
        // Only toggles the progress section. The support-button section's visibility is left
        // unchanged.
        if (mProgressLayoutView != null) {
            mProgressLayoutView.setVisibility(isProgress ? View.VISIBLE : View.GONE);
        }
    }

    //确定进度的长度
    public void setSupportViewWith(View v, int w) {
        // The view must already have layout params from its parent layout. The width is in pixels,
        // and assigning the params back is what triggers a new layout pass.
        ViewGroup.LayoutParams l = v.getLayoutParams();
        l.width = w;
        v.setLayoutParams(l);
    }

    public void setOnPointDetailClickListener(OnPointDetailClickListener listener) {
        mOnPointDetailClickListener = listener;
    }

    public void setOnMatchSubscribeClickListener(OnMatchSubscribeClickListener listener) {
        mOnMatchSubscribeClickListener = listener;
    }

    public void setOnMatchStatusClickListener(OnMatchStatusClickListener listener) {
        mOnMatchStatusClickListener = listener;
    }

    public void setOnMatchItemClickListener(OnMatchItemClickListener listener) {
        mOnMatchItemClickListener = listener;
    }

    public void setOnSupportTeamClickListener(OnSupportTeamClickListener listener) {
        mOnSupportTeamClickListener = listener;
    }

    public void setIndividutabgcolor(String individutabgcolor) {
        // Kept for the gradient button backgrounds. Call it before bindData for the status and
        // booking buttons to pick it up in that bind.
        this.individutabgcolor = individutabgcolor;
    }

    public void updateSubscribeState() {
        // 订阅更新状态
        if (mData != null && mScheduleSubscribeDescView != null && mScheduleSubscribeIconView != null) {
            // Decides from the bound model's subscribe flag. Booked shows "已预约" with the filled
            // icon on the no-gradient head-color background. Otherwise "预约直播" with the normal icon
            // on the individutabgcolor gradient. Can be called after the flag changes to refresh
            // without a full rebind.
            if (mData.isSubscribe()) {
                mScheduleSubscribeDescView.setText("已预约");
                mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_already);
                AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleSubscribeLayoutView, mainHeadColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
            } else {
                mScheduleSubscribeDescView.setText("预约直播");
                mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_normal);
                AppUtils.setTopicTransBtnBackground(mScheduleSubscribeLayoutView, individutabgcolor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
            }
        }
    }


    // 按本地闹钟记录重置item的预约状态
    public void updateYuyueStatus() {
        try {
            Logcat.e("刷新刷新了", "updateYuyueStatus 22222");
            // Same display as updateSubscribeState, but the booked state comes from whether
            // AlarmUtil finds a local alarm for this match ID rather than from the model flag.
            if (mData != null && alarmUtil != null && mScheduleSubscribeDescView != null && mScheduleSubscribeIconView != null) {
                // Reads the theme head color again here instead of using mainHeadColor cached at
                // the last bind.
                String topicIconTextColor = TYTopicThemeUtils.getInstance().getMainHeadColor();
                if (alarmUtil.isExitAlarm(mData.getMatchID())) {
                    mScheduleSubscribeDescView.setText("已预约");
                    mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_already);
                    AppUtils.setTopicTransBtnBackgroundNoGradient(mScheduleSubscribeLayoutView, topicIconTextColor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
                } else {
                    mScheduleSubscribeDescView.setText("预约直播");
                    mScheduleSubscribeIconView.setImageResource(R.mipmap.ic_schedule_subscribe_normal);
                    AppUtils.setTopicTransBtnBackground(mScheduleSubscribeLayoutView, individutabgcolor, R.color.color_1AFFFFFF, R.drawable.shape_top_match_schedule_status_label_bg);
                }
            }
        } catch (Exception e) {
            // Any exception from the alarm lookup or view updates is logged, and the button keeps
            // its previous state.
            e.printStackTrace();
        }
    }

}
