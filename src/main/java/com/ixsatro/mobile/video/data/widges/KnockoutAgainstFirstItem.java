/*
 * Renders one knockout-bracket matchup as a card. It inflates a fixed layout into itself, sizes
 * the children in initLayoutParams, and stays invisible until setData runs. Callers use
 * setFootBallData or setBasketData; each calls setData first for the names, logos and connector
 * line, then fills its own score area. Football shows match dates, postponement text or scores
 * seen from the matchup's home team, with a second line when there are several matches; basketball
 * shows the matchup's aggregate score or a vs icon. The last entity passed in is stored so that a
 * tap on the root can hand it to KnockoutAgainstUtils.jumpPage.
 */
package com.ixsatro.mobile.video.data.widges;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.data.utils.DataScoreUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

/**
 * The class is its own click listener, so the single handler can read the stored matchUpEntity
 * field directly.
 */
public class KnockoutAgainstFirstItem extends FrameLayout implements View.OnClickListener {
    /**
     * Connector images; for a non-null entity setData shows exactly one of the two, chosen by the
     * matchup number, and sets its background from the winner.
     */
    private  ImageView iv_against_line_top;
    private  ImageView iv_against_line_bottom;
    /**
     * Basketball placeholder, shown in place of tv_basket_score whenever no score or live text is
     * displayed.
     */
    private ImageView iv_vs;
    private ImageView iv_jia;
    /**
     * Football score lines: tv_first holds the first or only match, tv_second holds later matches,
     * and tv_point holds the extra line for a drawn single match.
     */
    private  TextView tv_first;
    private  TextView tv_second;
    private TextView tv_point;
    private  TextView tv_basket_score;
    private  ImageView iv_home_logo;
    private TextView tv_home_name;
    private  ImageView iv_guest_logo;
    private  TextView tv_guest_name;
    private  LinearLayout ll_root;
    private  LinearLayout ll_home_team;
    private  LinearLayout ll_guest_team;
    private  LinearLayout ll_basket_score;

    private  LinearLayout ll_football_score;

    /**
     * The entity last given to setData, possibly null; onClick forwards it unchanged.
     */
    private ListKnockoutTableEntity.MatchUpEntity matchUpEntity;
    /**
     * Both constructors run the same init, so a card built in code and one inflated from XML end
     * up in the same state.
     */
    public KnockoutAgainstFirstItem(@NonNull Context context) {
        super(context);
        init(context);
    }
    public KnockoutAgainstFirstItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public void init(Context context){
        // With a non-null root, inflate attaches the layout to this view and returns this view
        // itself, so hiding it hides the whole card until setData sets it visible.
        View view = LayoutInflater.from(context).inflate(R.layout.item_knockout_against_chart_f_child, this);
        view.setVisibility(View.INVISIBLE);
        ll_root =  view.findViewById(R.id.ll_root);
         iv_against_line_top =  view.findViewById(R.id.iv_against_line_top);
        iv_against_line_bottom =  view.findViewById(R.id.iv_against_line_bottom);
        ll_basket_score =  view.findViewById(R.id.ll_basket_score);
        tv_basket_score =  view.findViewById(R.id.tv_basket_score);
        iv_vs =  view.findViewById(R.id.iv_vs);
        iv_jia =  view.findViewById(R.id.iv_jia);
        ll_football_score =  view.findViewById(R.id.ll_football_score);
        tv_first =  view.findViewById(R.id.tv_first);
        tv_second =  view.findViewById(R.id.tv_second);
        tv_point =  view.findViewById(R.id.tv_point);
        ll_home_team =  view.findViewById(R.id.ll_home_team);
         iv_home_logo =  view.findViewById(R.id.iv_home_logo);
         tv_home_name =  view.findViewById(R.id.tv_home_name);
        ll_guest_team =  view.findViewById(R.id.ll_guest_team);
        iv_guest_logo =  view.findViewById(R.id.iv_guest_logo);
        tv_guest_name =  view.findViewById(R.id.tv_guest_name);
        // Must stay after the findViewById calls, because both helpers dereference the children
        // looked up above.
        initLayoutParams();
        initListener();
    }
    private void setThemeColors() {
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int theme_color = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                int theme_back_color = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), ContextCompat.getColor(getContext(), R.color.white));
                int alphaColor = ColorUtils.getColorWithAlpha(0.1f, theme_color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Gives each child a fixed size from RSScreenUtils.SCREEN_VALUE: a 176 by 130 root, 98 by 16
     * connector lines, an 18 by 18 icon at top margin 64, 60 by 48 score boxes and 80 by 108 team
     * columns with 36 by 36 logos.
     */
    public void initLayoutParams() {
        // Both branches apply the same values, so a change meant only for fold screens has to be
        // made in this branch alone.
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(176), RSScreenUtils.SCREEN_VALUE(130));
            parentParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(parentParams);

            // One params object is given to both connector lines, not a copy per line.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(98), RSScreenUtils.SCREEN_VALUE(16));
            lineParams.gravity = Gravity.CENTER_HORIZONTAL;

            iv_against_line_top.setLayoutParams(lineParams);

            // This changes the object the top line already holds, so after the next layout pass
            // both lines carry this top margin.
            lineParams.topMargin = RSScreenUtils.SCREEN_VALUE(4);
            iv_against_line_bottom.setLayoutParams(lineParams);

            FrameLayout.LayoutParams jiaLayoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            jiaLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            jiaLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(64);
            iv_jia.setLayoutParams(jiaLayoutParams);

            // The football and basketball boxes share this params object, so they occupy the same
            // centred slot and only their visibility tells them apart.
            FrameLayout.LayoutParams scoreLayoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(48));
            scoreLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            scoreLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(6);
            ll_football_score.setLayoutParams(scoreLayoutParams);
            ll_basket_score.setLayoutParams(scoreLayoutParams);

            FrameLayout.LayoutParams home_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(80), RSScreenUtils.SCREEN_VALUE(108));
            ll_home_team.setLayoutParams(home_layoutParams);

            FrameLayout.LayoutParams guest_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(80), RSScreenUtils.SCREEN_VALUE(108));
            // The home column keeps the default gravity while the guest column uses END, so the
            // two columns sit at opposite horizontal edges of their parent.
            guest_layoutParams.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(guest_layoutParams);

            // One object is shared by both logos, so any change to it resizes both.
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(36), RSScreenUtils.SCREEN_VALUE(36));
            logoParams.gravity = Gravity.CENTER_HORIZONTAL;
            logoParams.topMargin = RSScreenUtils.SCREEN_VALUE(12);
            logoParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);
            iv_home_logo.setLayoutParams(logoParams);
            iv_guest_logo.setLayoutParams(logoParams);
        } else {
            // Repeats the sizes of the fold-screen branch above, including the connector params
            // shared by the top and bottom lines.
            FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(176), RSScreenUtils.SCREEN_VALUE(130));
            parentParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(parentParams);

            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(98), RSScreenUtils.SCREEN_VALUE(16));
            lineParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv_against_line_top.setLayoutParams(lineParams);

            lineParams.topMargin = RSScreenUtils.SCREEN_VALUE(4);
            iv_against_line_bottom.setLayoutParams(lineParams);

            FrameLayout.LayoutParams jiaLayoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            jiaLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            jiaLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(64);
            iv_jia.setLayoutParams(jiaLayoutParams);

            FrameLayout.LayoutParams scoreLayoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(48));
            scoreLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            scoreLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(6);
            ll_football_score.setLayoutParams(scoreLayoutParams);
            ll_basket_score.setLayoutParams(scoreLayoutParams);

            FrameLayout.LayoutParams home_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(80), RSScreenUtils.SCREEN_VALUE(108));
            ll_home_team.setLayoutParams(home_layoutParams);

            FrameLayout.LayoutParams guest_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(80), RSScreenUtils.SCREEN_VALUE(108));
            guest_layoutParams.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(guest_layoutParams);

            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(36), RSScreenUtils.SCREEN_VALUE(36));
            logoParams.gravity = Gravity.CENTER_HORIZONTAL;
            logoParams.topMargin = RSScreenUtils.SCREEN_VALUE(12);
            logoParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);
            iv_home_logo.setLayoutParams(logoParams);
            iv_guest_logo.setLayoutParams(logoParams);
        }

    }
    /**
     * Only ll_root is registered, so onClick only ever receives that view.
     */
    public void initListener() {
        ll_root.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_root) {
            // Forwards whatever setData last stored, which is null if setData was given null.
            KnockoutAgainstUtils.getInstance(getContext()).jumpPage(matchUpEntity);
        }

    }
    /**
     * Stores the entity and fills the parts that football and basketball share. The sport-specific
     * setters call it before reading the score fields.
     */
    public void setData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        this.matchUpEntity = matchUpEntity;
        // Runs before the null check, so a null entity still makes the card visible, showing
        // whatever its views already hold.
        setVisibility(View.VISIBLE);

        if (matchUpEntity == null)
            return;

        // For whole numbers this test and the "< 5" tests below split the same way: number 4 shows
        // and styles the bottom line, and 5 shows and styles the top line.
        if (matchUpEntity.getNumber() > 4) {
            iv_against_line_top.setVisibility(View.VISIBLE);
            iv_against_line_bottom.setVisibility(View.GONE);
        } else {
            iv_against_line_top.setVisibility(View.GONE);
            iv_against_line_bottom.setVisibility(View.VISIBLE);
        }
        tv_home_name.setText(matchUpEntity.getHomeTeamName());
        tv_guest_name.setText(matchUpEntity.getGuestTeamName());

        // Text sizes are set in pixels on every call, using the value from SCREEN_VALUE(18).
        tv_home_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        tv_guest_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));

        // The team default mipmap is passed for both drawable arguments of GlideUtils.loadImage.
        GlideUtils.loadImage(getContext(), matchUpEntity.getHomeTeamLogoUrl(), iv_home_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        GlideUtils.loadImage(getContext(), matchUpEntity.getGuestTeamLogoUrl(), iv_guest_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);

        // The image choice is mirrored between the two lines: a home winner gets f_left on the
        // bottom line but f_right on the top line, and a guest winner gets the reverse.
        if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
            if (matchUpEntity.getNumber() < 5) {
                iv_against_line_bottom.setBackgroundResource(R.mipmap.ic_against_f_left);
            } else {
                iv_against_line_top.setBackgroundResource(R.mipmap.ic_against_f_right);
            }
        } else if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
            if (matchUpEntity.getNumber() < 5) {
                iv_against_line_bottom.setBackgroundResource(R.mipmap.ic_against_f_right);
            } else {
                iv_against_line_top.setBackgroundResource(R.mipmap.ic_against_f_left);
            }
        } else {
            // Reached when the winner id matches neither team, for example when no winner has been
            // set yet; the "all" image is used on whichever line is showing.
            if (matchUpEntity.getNumber() < 5) {
                iv_against_line_bottom.setBackgroundResource(R.mipmap.ic_against_f_all);
            } else {
                iv_against_line_top.setBackgroundResource(R.mipmap.ic_against_f_all);
            }
        }
    }
    /**
     * Football entry point: shared setup, then the score box. A live match takes priority over
     * everything else; otherwise a single match and multiple matches are handled separately.
     */
    public void setFootBallData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(matchUpEntity);
        ll_football_score.setVisibility(View.VISIBLE);
        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        // An empty list returns at once, leaving the score texts as they were before this call.
        if (matchList == null || CommonUtils.isListEmpty(matchList))
            return;
        int size = matchList.size();
        // Any match with status "R" turns the box into a single orange "直播中" line, with both the
        // second line and the tie line hidden.
        if (hasLive(matchList)) {
            tv_first.setText("直播中");
            tv_second.setVisibility(View.GONE);
            tv_point.setVisibility(View.GONE);
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
        } else {
            // Resets the colour because the live branch and the "P" branches paint tv_first in
            // other colours, and the same view may be filled again later.
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
            // Every size other than 1 goes to handleDoubleData, including lists longer than two.
            if (size == 1) {
                handleSingleData(matchUpEntity, matchList);
            } else {
                handleDoubleData(matchUpEntity, matchList);
            }
        }
    }
    /**
     * Fills tv_first and tv_second match by match. Each entry shows a date, a postponed label or a
     * score, depending on its status.
     */
    public void handleDoubleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchEntities) {
        tv_second.setVisibility(View.VISIBLE);
        tv_first.setVisibility(View.VISIBLE);
        tv_point.setVisibility(GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        tv_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        String homeId = matchUpEntity.getHomeTeamId();
        String guestId = matchUpEntity.getGuestTeamId();
        // Index 0 writes tv_first and every later index writes tv_second, so with three or more
        // entries the last non-null one decides tv_second. Null entries are skipped and leave
        // their line unchanged.
        for (int i = 0; i < matchEntities.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchEntities.get(i);
            if (matchEntity == null)
                continue;
            String VC2STATUS = matchEntity.getVC2STATUS();
            // Status "B" shows the start time: DATMATCHSTART is parsed as a long and formatted as
            // FORMAT_MM_DD_1. A value that does not parse is caught and logged, and the line keeps
            // its old text.
            if ("B".equals(VC2STATUS)) {
                try {
                    long datmatchstart = Long.parseLong(matchEntity.getDATMATCHSTART());
                    String dateFormat = TimeUtils.getDateFormat(datmatchstart, TimeUtils.FORMAT_MM_DD_1);
                    if (i == 0) {
                        tv_first.setText(dateFormat);
                    } else {
                        tv_second.setText(dateFormat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("P".equals(VC2STATUS)) {
                if (i == 0) {
                    tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                    tv_first.setText("延期");
                } else {
                    tv_second.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                    tv_second.setText("延期");
                }
            } else {
                //正常比分、直播中、抢鲜看这三种比分没有区别
                String score1 = "";
                String score2 = "";
                // score1 is always the matchup home team's goals, whichever side that team played
                // on in this match. Example: matchup home A and guest B, with a match hosted by B
                // ending 2 to 1. Then score1 comes from NUMGUESTSCORE (1) and score2 from
                // NUMHOMESCORE (2), giving "1-2".
                if (homeId.equals(matchEntity.getNUMHOMETEAMID())) {
                    score1 = matchEntity.getNUMHOMESCORE();
                } else if (homeId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    score1 = matchEntity.getNUMGUESTSCORE();
                }
                if (guestId.equals(matchEntity.getNUMHOMETEAMID())) {
                    score2 = matchEntity.getNUMHOMESCORE();
                } else if (guestId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    score2 = matchEntity.getNUMGUESTSCORE();
                }
                // If neither match team id equals the matchup team id, the score stays "" and
                // parseLong throws. The catch then leaves the line unchanged.
                String score = score1 + "-" + score2;
                try {
                    long score1Num = Long.parseLong(score1);
                    long score2Num = Long.parseLong(score2);
                    // The last argument to handleScore is 2 when the matchup home side leads and 1
                    // when the guest side leads; equal scores are shown as plain "a-b" text.
                    if (score1Num > score2Num) {
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(score1, score2, 2);
                        if (i == 0) {
                            tv_first.setText(spannableStringBuilder);
                        } else {
                            tv_second.setText(spannableStringBuilder);
                        }
                    } else if (score1Num < score2Num) {
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(score1, score2, 1);
                        if (i == 0) {
                            tv_first.setText(spannableStringBuilder);
                        } else {
                            tv_second.setText(spannableStringBuilder);
                        }
                    } else {
                        if (i == 0) {
                            tv_first.setText(score);
                        } else {
                            tv_second.setText(score);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Fills only tv_first from the first match, with the same status rules as handleDoubleData. A
     * draw also shows tv_point, built from the match's NUMHOMEPSSCORE and NUMGUESTPSSCORE.
     */
    public void handleSingleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchEntities) {
        tv_second.setVisibility(GONE);
        tv_point.setVisibility(GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        String homeId = matchUpEntity.getHomeTeamId();
        String guestId = matchUpEntity.getGuestTeamId();
        // Only index 0 is read; the caller sends lists of exactly one entry here. A null entry
        // returns and leaves tv_first as it was.
        ListKnockoutTableEntity.MatchEntity matchEntity = matchEntities.get(0);
        if (matchEntity == null)
            return;
        String VC2STATUS = matchEntity.getVC2STATUS();
        if ("B".equals(VC2STATUS)) {
            try {
                long datmatchstart = Long.parseLong(matchEntity.getDATMATCHSTART());
                String dateFormat = TimeUtils.getDateFormat(datmatchstart, TimeUtils.FORMAT_MM_DD_1);
                tv_first.setText(dateFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("P".equals(VC2STATUS)) {
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
            tv_first.setText("延期");
        } else {
            //正常比分、直播中、抢鲜看这三种比分没有区别
            String score1 = "";
            String score2 = "";
            if (homeId.equals(matchEntity.getNUMHOMETEAMID())) {
                score1 = matchEntity.getNUMHOMESCORE();
            } else if (homeId.equals(matchEntity.getNUMGUESTTEAMID())) {
                score1 = matchEntity.getNUMGUESTSCORE();
            }
            if (guestId.equals(matchEntity.getNUMHOMETEAMID())) {
                score2 = matchEntity.getNUMHOMESCORE();
            } else if (guestId.equals(matchEntity.getNUMGUESTTEAMID())) {
                score2 = matchEntity.getNUMGUESTSCORE();
            }
            // Here, as in handleDoubleData, score1 and score2 follow the matchup's home and guest
            // teams, not the match's own home and guest sides.
            String score = score1 + "-" + score2;
            try {
                long score1Num = Long.parseLong(score1);
                long score2Num = Long.parseLong(score2);
                if (score1Num > score2Num) {
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(score1, score2, 2);
                    tv_first.setText(spannableStringBuilder);
                } else if (score1Num < score2Num) {
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(score1, score2, 1);
                    tv_first.setText(spannableStringBuilder);
                } else {
                    //这里只有平局的情况
                    tv_point.setVisibility(View.VISIBLE);
                    // Both values must parse as long; otherwise the catch below logs the
                    // exception.
                    String NUMHOMEPSSCORE = matchEntity.getNUMHOMEPSSCORE();
                    String NUMGUESTPSSCORE = matchEntity.getNUMGUESTPSSCORE();
                    long a = Long.parseLong(NUMHOMEPSSCORE);
                    long b = Long.parseLong(NUMGUESTPSSCORE);
                    tv_first.setText(score);
                    // The flag is 2 only when the home value is strictly larger, so equal values
                    // also give 1. These two values come from the match's own home and guest
                    // sides, without the team-id mapping used for score1 and score2.
                    SpannableStringBuilder spannableStringBuilder = a > b ? DataScoreUtils.handleScore1("点", NUMHOMEPSSCORE, NUMGUESTPSSCORE, 2) : DataScoreUtils.handleScore1("点", NUMHOMEPSSCORE, NUMGUESTPSSCORE, 1);
                    tv_point.setText(spannableStringBuilder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Basketball entry point. It shows the matchup-level HomeScore and GuestScore rather than
     * per-match scores: a vs icon when there is nothing to show, "直播中" for a live match without a
     * winner, and the score otherwise.
     */
    public void setBasketData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(matchUpEntity);
        ll_basket_score.setVisibility(View.VISIBLE);
        // Reset to 24 on every call because the live branches below shrink the same view to 18.
        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        // With no matches the card shows only the vs icon, whatever the winner or score fields
        // hold.
        if (matchList == null || CommonUtils.isListEmpty(matchList)) {
            iv_vs.setVisibility(VISIBLE);
            tv_basket_score.setVisibility(GONE);
            return;
        }
        // When a winner is set, the live state is not checked; only the aggregate score decides
        // what is shown.
        if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
            //主队赢
            if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                // The comparison is on strings, so only the exact text "0" on both sides counts as
                // no score; such a score shows the vs icon.
                iv_vs.setVisibility(VISIBLE);
                tv_basket_score.setVisibility(GONE);
            } else {
                iv_vs.setVisibility(GONE);
                tv_basket_score.setVisibility(View.VISIBLE);
                // Flag 2 for a home winner here and flag 1 for a guest winner below, matching the
                // lead-to-flag rule used for the football scores.
                SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 2);
                tv_basket_score.setText(spannableStringBuilder);
            }
        } else if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
            //客队赢
            if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                iv_vs.setVisibility(VISIBLE);
                tv_basket_score.setVisibility(GONE);
            } else {
                iv_vs.setVisibility(View.GONE);
                tv_basket_score.setVisibility(View.VISIBLE);
                SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 1);
                tv_basket_score.setText(spannableStringBuilder);
            }
        } else {
            // With no winner, a live match overrides a zero score, and a zero score without a live
            // match falls back to the vs icon.
            if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                if (hasLive(matchList)) {
                    iv_vs.setVisibility(View.GONE);
                    tv_basket_score.setVisibility(View.VISIBLE);
                    // The live label uses a smaller size than the score text set at 24 above.
                    tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                    tv_basket_score.setText("直播中");
                    tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                } else {
                    iv_vs.setVisibility(View.VISIBLE);
                    tv_basket_score.setVisibility(View.GONE);
                    // The colour is reset to white even though the view is hidden, so a later call
                    // that shows it does not inherit the live orange.
                    tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                }
            } else {
                if (hasLive(matchList)) {
                    iv_vs.setVisibility(View.GONE);
                    tv_basket_score.setVisibility(View.VISIBLE);
                    tv_basket_score.setText("直播中");
                    tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                    tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                } else {
                    iv_vs.setVisibility(View.GONE);
                    tv_basket_score.setVisibility(View.VISIBLE);
                    tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                    // Plain "home-guest" text with no highlight, because neither side is the
                    // winner.
                    tv_basket_score.setText(matchUpEntity.getHomeScore() + "-" + matchUpEntity.getGuestScore());
                }
            }
        }
    }
    /**
     * Returns true at the first non-null entry whose status is "R", skipping null entries; an
     * empty list gives false. The list itself must not be null.
     */
    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> matchEntities) {
        boolean hasLive = false;
        for (int i = 0; i < matchEntities.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchEntities.get(i);
            if (matchEntity == null)
                continue;
            String VC2STATUS = matchEntity.getVC2STATUS();
            if ("R".equals(VC2STATUS)) {
                hasLive = true;
                break;
            }
        }
        return hasLive;

    }
}
