/*
 * Shows one knockout-bracket match-up cell as a custom FrameLayout: it inflates its child layout,
 * sizes the children, and stays hidden until data arrives. Callers pass a match-up to
 * setFootBallData or setBasketData. Each first calls setData, which stores the entity, shows the
 * cell, fills team names and logos, and picks the bracket-line image. Each then fills its own
 * score area from the match list or from the aggregate score. The matchUpEntity field stored by
 * setData is the state that onClick later hands to KnockoutAgainstUtils.jumpPage. A tap before any
 * data is set passes null.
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

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.data.utils.DataScoreUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

/**
 * A single bracket cell. The football and basketball score boxes share one position, and only the
 * box the chosen setter makes visible is changed.
 */
public class KnockoutAgainstSecondItem extends FrameLayout implements View.OnClickListener {
    private LinearLayout ll_root;
    private ImageView iv_against_line_top;
    private ImageView iv_against_line_bottom;
    private LinearLayout ll_basket_score;
    private TextView tv_basket_score;
    private ImageView iv_vs;
    private ImageView iv_jia;
    private LinearLayout ll_football_score;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_point;
    private LinearLayout ll_home_team;
    private ImageView iv_home_logo;
    private TextView tv_home_name;
    private LinearLayout ll_guest_team;
    private ImageView iv_guest_logo;
    private TextView tv_guest_name;
    /**
     * Set by setData, including to null, and read by onClick. It holds the last entity bound, so
     * re-binding replaces what a tap opens.
     */
    private ListKnockoutTableEntity.MatchUpEntity matchUpEntity;

    /**
     * Both constructors run init, so a cell created in code and one inflated from XML end with the
     * same children and listener.
     */
    public KnockoutAgainstSecondItem(Context context) {
        super(context);
        init(context);
    }

    public KnockoutAgainstSecondItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Passing this as the root attaches the inflated children directly to this FrameLayout, so
        // every findViewById below searches this view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_knockout_against_chart_f_child, KnockoutAgainstSecondItem.this);
        // INVISIBLE keeps the cell's space in the parent while hiding empty content; setData
        // switches it to VISIBLE.
        setVisibility(INVISIBLE);
        ll_root = view.findViewById(R.id.ll_root);
        iv_against_line_top = view.findViewById(R.id.iv_against_line_top);
        iv_against_line_bottom = view.findViewById(R.id.iv_against_line_bottom);
        ll_basket_score = view.findViewById(R.id.ll_basket_score);
        tv_basket_score = view.findViewById(R.id.tv_basket_score);
        iv_vs = view.findViewById(R.id.iv_vs);
        iv_jia = view.findViewById(R.id.iv_jia);

        ll_football_score = view.findViewById(R.id.ll_football_score);
        tv_first = view.findViewById(R.id.tv_first);
        tv_second = view.findViewById(R.id.tv_second);
        tv_point = view.findViewById(R.id.tv_point);
        ll_home_team = view.findViewById(R.id.ll_home_team);
        iv_home_logo = view.findViewById(R.id.iv_home_logo);
        tv_home_name = view.findViewById(R.id.tv_home_name);
        ll_guest_team = view.findViewById(R.id.ll_guest_team);
        iv_guest_logo = view.findViewById(R.id.iv_guest_logo);
        tv_guest_name = view.findViewById(R.id.tv_guest_name);

        // Layout params and the listener need the views found above, so these calls must stay
        // after the lookups.
        initLayoutParams();
        initListener();
    }

    /**
     * Sizes come from RSScreenUtils.SCREEN_VALUE. The root is 304x124, the lines are 186x18, the
     * score box is 64x56 with a top margin of 6, each team column is 120x108, and each logo is
     * 36x36 with top and bottom margins of 12. Both branches set these same values.
     */
    public void initLayoutParams() {
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(304), RSScreenUtils.SCREEN_VALUE(124));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(layoutParams);

            // One params object is shared by the top and bottom lines. It is a LinearLayout type
            // because their parent is ll_root.
            LinearLayout.LayoutParams line_layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(186), RSScreenUtils.SCREEN_VALUE(18));
            line_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv_against_line_top.setLayoutParams(line_layoutParams);
            iv_against_line_bottom.setLayoutParams(line_layoutParams);


            // The football and basketball score boxes share one params object, so they overlap at
            // the same centred spot under the top edge.
            FrameLayout.LayoutParams score_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(64), RSScreenUtils.SCREEN_VALUE(56));
            score_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            score_layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(6);
            ll_football_score.setLayoutParams(score_layoutParams);
            ll_basket_score.setLayoutParams(score_layoutParams);

            FrameLayout.LayoutParams jia_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            jia_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            jia_layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(62);
            iv_jia.setLayoutParams(jia_layoutParams);

            // The home column has no gravity, so it sits at the start edge. The guest column below
            // is pinned to END, so the two flank the centred score box.
            FrameLayout.LayoutParams home_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(120), RSScreenUtils.SCREEN_VALUE(108));
            ll_home_team.setLayoutParams(home_layoutParams);


            FrameLayout.LayoutParams guest_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(120), RSScreenUtils.SCREEN_VALUE(108));
            guest_layoutParams.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(guest_layoutParams);


            LinearLayout.LayoutParams logo_layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(36), RSScreenUtils.SCREEN_VALUE(36));
            logo_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            logo_layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(12);
            logo_layoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);
            iv_home_logo.setLayoutParams(logo_layoutParams);
            iv_guest_logo.setLayoutParams(logo_layoutParams);
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(304), RSScreenUtils.SCREEN_VALUE(124));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams line_layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(186), RSScreenUtils.SCREEN_VALUE(18));
            line_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv_against_line_top.setLayoutParams(line_layoutParams);
            iv_against_line_bottom.setLayoutParams(line_layoutParams);


            FrameLayout.LayoutParams score_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(64), RSScreenUtils.SCREEN_VALUE(56));
            score_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            score_layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(6);
            ll_football_score.setLayoutParams(score_layoutParams);
            ll_basket_score.setLayoutParams(score_layoutParams);

            FrameLayout.LayoutParams jia_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            jia_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            jia_layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(62);
            iv_jia.setLayoutParams(jia_layoutParams);

            FrameLayout.LayoutParams home_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(120), RSScreenUtils.SCREEN_VALUE(108));
            ll_home_team.setLayoutParams(home_layoutParams);


            FrameLayout.LayoutParams guest_layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(120), RSScreenUtils.SCREEN_VALUE(108));
            guest_layoutParams.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(guest_layoutParams);


            LinearLayout.LayoutParams logo_layoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(36), RSScreenUtils.SCREEN_VALUE(36));
            logo_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            logo_layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(12);
            logo_layoutParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);
            iv_home_logo.setLayoutParams(logo_layoutParams);
            iv_guest_logo.setLayoutParams(logo_layoutParams);
        }
    }


    /**
     * Only ll_root is clickable, so a tap anywhere in the cell body goes to onClick.
     */
    public void initListener() {
        ll_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checking the id keeps onClick tied to ll_root even though this class is the listener.
        int i = v.getId();
        if (i == R.id.ll_root) {
            // Passes the stored entity, which is null if setData has not run yet or was given
            // null.
            KnockoutAgainstUtils.getInstance(getContext()).jumpPage(matchUpEntity);

        }
    }

    /**
     * Visibility is set before the null check, so a null entity still shows the cell with its
     * inflated defaults and skips all text and images.
     */
    public void setData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        this.matchUpEntity = matchUpEntity;
        setVisibility(VISIBLE);
        if (this.matchUpEntity == null) return;
        // Numbers above 2 use the top line and the rest use the bottom line. For example, number 3
        // shows the top line and number 1 shows the bottom one.
        if (this.matchUpEntity.getNumber() > 2) {
            iv_against_line_top.setVisibility(VISIBLE);
            iv_against_line_bottom.setVisibility(GONE);
        } else {
            iv_against_line_top.setVisibility(GONE);
            iv_against_line_bottom.setVisibility(VISIBLE);
        }
        tv_home_name.setText(this.matchUpEntity.getHomeTeamName());
        tv_guest_name.setText(this.matchUpEntity.getGuestTeamName());
        tv_home_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        tv_guest_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));

        GlideUtils.loadImage(getContext(), this.matchUpEntity.getHomeTeamLogoUrl(), iv_home_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        GlideUtils.loadImage(getContext(), this.matchUpEntity.getGuestTeamLogoUrl(), iv_guest_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);

        // The winner id is compared with both team ids. In each branch the "< 3" test picks the
        // same line made visible above, so the image lands on the shown line. For example, number
        // 4 with a home win gets ic_against_s_right on the top line.
        if (this.matchUpEntity.getWinnerTeamId().equals(this.matchUpEntity.getHomeTeamId())) {//主队获胜
            if (this.matchUpEntity.getNumber() < 3) {
                iv_against_line_bottom.setBackgroundResource(R.mipmap.ic_against_s_left);
            } else {
                iv_against_line_top.setBackgroundResource(R.mipmap.ic_against_s_right);
            }
        } else if (this.matchUpEntity.getWinnerTeamId().equals(this.matchUpEntity.getGuestTeamId())) {//客队获胜
            if (this.matchUpEntity.getNumber() < 3) {
                iv_against_line_bottom.setBackgroundResource(R.mipmap.ic_against_s_right);
            } else {
                iv_against_line_top.setBackgroundResource(R.mipmap.ic_against_s_left);
            }
        } else {//未产生
            if (this.matchUpEntity.getNumber() < 3) {
                iv_against_line_bottom.setBackgroundResource(R.mipmap.ic_against_s_all);
            } else {
                iv_against_line_top.setBackgroundResource(R.mipmap.ic_against_s_all);
            }
        }

    }


    /**
     * 足球
     *
     * @param matchUpEntity
     */
    public void setFootBallData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        // setData must run first to store the entity and show the cell. Only the football box is
        // made visible, and the basketball box is left as it was.
        setData(matchUpEntity);
        ll_football_score.setVisibility(VISIBLE);
        List<ListKnockoutTableEntity.MatchEntity> matchEntityList = matchUpEntity.getMatchList();
        // A null or empty list leaves the football text views as they were inflated or last set.
        if (matchEntityList != null && !CommonUtils.isListEmpty(matchEntityList)) {
            int size = matchEntityList.size();
            // Any entry with status "R" overrides both the dates and the scores. Only tv_first is
            // used, in orange.
            boolean hasLive = hasLive(matchEntityList);
            if (hasLive) {
                tv_first.setText("直播中");
                tv_second.setVisibility(GONE);
                tv_point.setVisibility(GONE);
                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
            } else {
                // Resetting to white stops an orange colour from an earlier live binding of this
                // view from carrying over.
                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                // Exactly one entry goes to the single-match path. Two or more go to the double
                // path, which writes index 0 to tv_first and every later index to tv_second, so a
                // third entry overwrites the second.
                if (size == 1) {
                    handleSingleData(matchUpEntity, matchEntityList);
                } else {
                    handleDoubleData(matchUpEntity, matchEntityList);
                }
            }
        }
    }

    /**
     * 两场比赛的逻辑
     *
     * @param matchUpEntity
     * @param matchEntityList
     */
    public void handleDoubleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchEntityList) {
        // Two lines are shown, one per leg. The tie-break line is used only by the single-match
        // path.
        tv_second.setVisibility(VISIBLE);
        tv_first.setVisibility(VISIBLE);
        tv_point.setVisibility(GONE);

        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        tv_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        // Ids come from the match-up, not the leg, because a leg's home and guest may be swapped
        // relative to the match-up.
        String homeTeamId = matchUpEntity.getHomeTeamId();
        String guestTeamId = matchUpEntity.getGuestTeamId();
        for (int i = 0; i < matchEntityList.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchEntityList.get(i);
            if (matchEntity != null) {
                // For status "B", DATMATCHSTART is parsed as a long timestamp and formatted with
                // FORMAT_MM_DD_1. A parse failure is only printed, and the line keeps its previous
                // text.
                if ("B".equals(matchEntity.getVC2STATUS())) {
                    try {
                        String dateFormat = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                        if (i == 0) {
                            tv_first.setText(dateFormat);
                        } else {
                            tv_second.setText(dateFormat);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("P".equals(matchEntity.getVC2STATUS())) {//延期
                    if (i == 0) {
                        tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                        tv_first.setText("延期");
                        return;
                    } else {
                        tv_second.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                        tv_second.setText("延期");
                        return;
                    }

                } else {
                    // Scores stay empty if a match-up team id matches neither side of the leg. For
                    // example, if the match-up home is A and the leg is B (home) 2 to A (guest) 1,
                    // then homeScore is "1" and guestScore is "2".
                    String homeScore = "";
                    String guestScore = "";
                    if (homeTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                        homeScore = matchEntity.getNUMHOMESCORE();
                    } else if (homeTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                        homeScore = matchEntity.getNUMGUESTSCORE();
                    }
                    if (guestTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                        guestScore = matchEntity.getNUMHOMESCORE();
                    } else if (guestTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                        guestScore = matchEntity.getNUMGUESTSCORE();

                    }
                    // The plain "home-guest" text is only used when the two values are equal.
                    String score = homeScore + "-" + guestScore;
                    try {
                        // An empty or non-numeric score throws here. The catch only prints, so
                        // that line keeps whatever text it had.
                        long homeScoreLongValue = Long.parseLong(homeScore);
                        long guestScoreLongValue = Long.parseLong(guestScore);
                        // handleScore receives 2 when the match-up home side scored more and 1
                        // when the guest side did. With the leg above, 1 < 2 gives
                        // handleScore("1", "2", 1).
                        if (homeScoreLongValue > guestScoreLongValue) {
                            SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, guestScore, 2);
                            if (i == 0) {
                                tv_first.setText(spannableStringBuilder);
                            } else {
                                tv_second.setText(spannableStringBuilder);
                            }

                        } else if (homeScoreLongValue < guestScoreLongValue) {
                            SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, guestScore, 1);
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
    }

    /**
     * 只有一场比赛的逻辑
     *
     * @param matchUpEntity
     * @param matchEntityList
     */
    public void handleSingleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchEntityList) {
        // Only tv_first is used by default, and tv_point is shown only on a drawn score.
        tv_second.setVisibility(GONE);
        tv_point.setVisibility(GONE);

        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));

        String homeTeamId = matchUpEntity.getHomeTeamId();
        String guestTeamId = matchUpEntity.getGuestTeamId();
        // Only the first entry is read, and the caller guarantees the list has exactly one.
        ListKnockoutTableEntity.MatchEntity matchEntity = matchEntityList.get(0);
        if (matchEntity != null) {
            // A "B" status shows the formatted start date, just like the double path.
            if ("B".equals(matchEntity.getVC2STATUS())) {
                try {
                    String dateFormat = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                    tv_first.setText(dateFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("P".equals(matchEntity.getVC2STATUS())) {//延期

                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                tv_first.setText("延期");
            } else {

                // The scores are mapped to the match-up's home and guest sides the same way as in
                // handleDoubleData. An unmatched id leaves the score empty, and the parse below
                // then fails.
                String homeScore = "";
                String guestScore = "";
                if (homeTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                    homeScore = matchEntity.getNUMHOMESCORE();
                } else if (homeTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    homeScore = matchEntity.getNUMGUESTSCORE();
                }
                if (guestTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                    guestScore = matchEntity.getNUMHOMESCORE();
                } else if (guestTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    guestScore = matchEntity.getNUMGUESTSCORE();

                }
                String score = homeScore + "-" + guestScore;
                try {
                    long homeScoreLongValue = Long.parseLong(homeScore);
                    long guestScoreLongValue = Long.parseLong(guestScore);
                    if (homeScoreLongValue > guestScoreLongValue) {
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, guestScore, 2);
                        tv_first.setText(spannableStringBuilder);

                    } else if (homeScoreLongValue < guestScoreLongValue) {
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, guestScore, 1);
                        tv_first.setText(spannableStringBuilder);
                    } else {
                        // On equal scores, tv_point is made visible before the shootout values are
                        // parsed. If parsing them throws, tv_first is never set and tv_point keeps
                        // its old text.
                        tv_point.setVisibility(VISIBLE);
                        String homePsScore = matchEntity.getNUMHOMEPSSCORE();
                        String guestPsScore = matchEntity.getNUMGUESTPSSCORE();
                        long psHomeScoreLongValue = Long.parseLong(homePsScore);
                        long psGuestScoreLongValue = Long.parseLong(guestPsScore);
                        tv_first.setText(score);
                        // For example, 1-1 with shootout values "4" and "3" shows "1-1" and
                        // handleScore1("点", "4", "3", 2). Equal shootout values also take the else
                        // branch and pass 1.
                        if (psHomeScoreLongValue > psGuestScoreLongValue) {
                            SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore1("点", homePsScore, guestPsScore, 2);
                            tv_point.setText(spannableStringBuilder);
                        } else {

                            SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore1("点", homePsScore, guestPsScore, 1);
                            tv_point.setText(spannableStringBuilder);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 篮球
     *
     * @param matchUpEntity
     */
    public void setBasketData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        // Unlike football, this path shows the match-up's aggregate HomeScore and GuestScore. The
        // match list only gates the display and supplies the live check.
        setData(matchUpEntity);
        ll_basket_score.setVisibility(VISIBLE);
        // The size is 24 for scores and drops to 18 when the live label is shown below.
        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        List<ListKnockoutTableEntity.MatchEntity> matchEntityList = matchUpEntity.getMatchList();
        if (matchEntityList != null && !CommonUtils.isListEmpty(matchEntityList)) {
            // When a winner is known, the winner id alone picks the flag for handleScore (2 for
            // home, 1 for guest). The score values are not compared.
            if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {//主队获胜
                // Both aggregate scores equal to the string "0" are treated as nothing played yet,
                // so the vs image replaces the score text.
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {//未产生赛事
                    iv_vs.setVisibility(VISIBLE);
                    tv_basket_score.setVisibility(GONE);
                } else {
                    iv_vs.setVisibility(GONE);
                    tv_basket_score.setVisibility(VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 2);
                    tv_basket_score.setText(spannableStringBuilder);

                }
            } else if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {//客队获胜
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {//未产生赛事
                    iv_vs.setVisibility(VISIBLE);
                    tv_basket_score.setVisibility(GONE);
                } else {
                    iv_vs.setVisibility(GONE);
                    tv_basket_score.setVisibility(VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 1);
                    tv_basket_score.setText(spannableStringBuilder);
                }
            } else {  //未产生胜利者
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {//未产生赛事
                    boolean hasLive = hasLive(matchEntityList);
                    if (hasLive) {
                        iv_vs.setVisibility(GONE);
                        tv_basket_score.setVisibility(VISIBLE);
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));

                    } else {
                        iv_vs.setVisibility(VISIBLE);
                        tv_basket_score.setVisibility(GONE);
                        // The colour is reset even while the text is hidden, so a later binding of
                        // this view does not inherit orange.
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                    }
                } else {
                    boolean hasLive = hasLive(matchEntityList);
                    if (hasLive) {
                        iv_vs.setVisibility(GONE);
                        tv_basket_score.setVisibility(VISIBLE);
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                    } else {
                        iv_vs.setVisibility(GONE);
                        tv_basket_score.setVisibility(VISIBLE);
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                        // With no winner and nothing live, the raw aggregate is shown as plain
                        // "home-guest" text with no span styling.
                        tv_basket_score.setText(matchUpEntity.getHomeScore() + "-" + matchUpEntity.getGuestScore());
                    }
                }
            }
        } else {
            // A null or empty match list always shows the vs image and hides the score text.
            iv_vs.setVisibility(VISIBLE);
            tv_basket_score.setVisibility(GONE);
        }
    }


    /**
     * Returns true at the first non-null entry whose status is "R". It returns false for an empty
     * list or when none match, and null entries are skipped.
     */
    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> matchEntityList) {
        boolean hasLive = false;
        for (int i = 0; i < matchEntityList.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchEntityList.get(i);
            if (matchEntity != null && "R".equals(matchEntity.getVC2STATUS())) {
                hasLive = true;
                break;
            }
        }
        return hasLive;
    }
}
