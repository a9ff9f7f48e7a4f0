/*
 * Renders one knockout-bracket matchup as a card: a connector bar above or below, home and guest
 * logos and names, and a score block in football or basketball form. Callers choose the sport by
 * calling setFootBallData or setBasketData, and both first run setData, which stores the matchup,
 * picks the visible connector bar from the matchup number and tints it by winner. The constructors
 * run init, which inflates the layout, caches the child views and sizes them before any data is
 * bound. Tapping the root row passes the stored matchup to KnockoutAgainstUtils.jumpPage. Football
 * scores come from the individual legs in the match list, while basketball uses the matchup's
 * aggregate home and guest scores.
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
 * 淘汰赛holder
 */

public class KnockoutAgainstThirdItem extends FrameLayout implements View.OnClickListener {

    /**
     * Child views cached once by init; every other method dereferences them without checks, so
     * init must have run before any data is bound.
     */
    private LinearLayout ll_root, ll_basket_score, ll_football_score, ll_home_team, ll_guest_team;
    private TextView tv_basket_score, tv_first, tv_second, tv_point, tv_home_name, tv_guest_name;
    private ImageView iv_against_line_top, iv_against_line_bottom, iv_vs, iv_jia, iv_home_logo, iv_guest_logo;

    /**
     * The matchup from the last setData call, read later by onClick; it is null until data is
     * bound, and also after setData(null).
     */
    private ListKnockoutTableEntity.MatchUpEntity matchUpEntity;

    /**
     * Both constructors route through init, so the views exist whether the item is built in code
     * or inflated from XML.
     */
    public KnockoutAgainstThirdItem(Context context) {
        super(context);
        init(context);
    }

    public KnockoutAgainstThirdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as the root attaches the layout as children of this FrameLayout, so
     * every lookup below searches that inflated tree; the lookups must finish before
     * initLayoutParams, which sizes those views.
     */
    public void init(Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.item_knockout_against_chart_f_child, this);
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
        initLayoutParams();
        initListener();
    }

    /**
     * Every size is a design value passed through RSScreenUtils.SCREEN_VALUE to get pixels, so the
     * card scales with the screen. The unqualified LayoutParams is FrameLayout.LayoutParams, while
     * the bars and logos get LinearLayout.LayoutParams; each type has to match the parent that
     * view sits in within the layout file.
     */
    public void initLayoutParams() {
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()){
            //折叠屏大屏态展示
            LayoutParams layoutParams;
            // Height shared by the home and guest team columns: 108 design units inside the
            // 130-unit root row.
            int happy_height = RSScreenUtils.SCREEN_VALUE(108);

            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(558),RSScreenUtils.SCREEN_VALUE(130));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(layoutParams);

            // One params object sizes both score blocks at 190 by 60 units with a 6-unit top
            // margin; only the block matching the sport is later made visible.
            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(190),RSScreenUtils.SCREEN_VALUE(60));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(6);
            ll_football_score.setLayoutParams(layoutParams);
            ll_basket_score.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(18),RSScreenUtils.SCREEN_VALUE(18));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The top margin is 24 + 18 + 24 = 66 design units, pushing the 18-unit icon down to
            // that offset inside its parent.
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(24 + 18 + 24);
            iv_jia.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(184),happy_height);
            ll_home_team.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(184),happy_height);
            // END gravity puts the guest column on the far side from the home column; each is 184
            // of the 558 units wide.
            layoutParams.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1;
            layoutParams1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(374),RSScreenUtils.SCREEN_VALUE(16));
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            // Both connector bars share one 374 by 16 size; setData shows only one of them at a
            // time.
            iv_against_line_top.setLayoutParams(layoutParams1);
            iv_against_line_bottom.setLayoutParams(layoutParams1);

            layoutParams1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44),RSScreenUtils.SCREEN_VALUE(44));
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams1.topMargin = RSScreenUtils.SCREEN_VALUE(12);
            layoutParams1.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);

            // Logos are 44 units square with 12 above and 12 below, so 68 of the 108-unit column
            // height goes to the logo and its margins.
            iv_home_logo.setLayoutParams(layoutParams1);
            iv_guest_logo.setLayoutParams(layoutParams1);

        }else{
            LayoutParams layoutParams;

            int happy_height = RSScreenUtils.SCREEN_VALUE(108);

            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(558),RSScreenUtils.SCREEN_VALUE(130));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(190),RSScreenUtils.SCREEN_VALUE(60));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(6);
            ll_football_score.setLayoutParams(layoutParams);
            ll_basket_score.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(18),RSScreenUtils.SCREEN_VALUE(18));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(24 + 18 + 24);
            iv_jia.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(184),happy_height);
            ll_home_team.setLayoutParams(layoutParams);

            layoutParams = new LayoutParams(RSScreenUtils.SCREEN_VALUE(184),happy_height);
            layoutParams.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1;
            layoutParams1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(374),RSScreenUtils.SCREEN_VALUE(16));
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            iv_against_line_top.setLayoutParams(layoutParams1);
            iv_against_line_bottom.setLayoutParams(layoutParams1);

            layoutParams1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44),RSScreenUtils.SCREEN_VALUE(44));
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams1.topMargin = RSScreenUtils.SCREEN_VALUE(12);
            layoutParams1.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);

            iv_home_logo.setLayoutParams(layoutParams1);
            iv_guest_logo.setLayoutParams(layoutParams1);
        }
    }

    public void initListener() {
        // Only the root row listens, so onClick's switch has just the one id to handle.
        ll_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                // The stored matchup goes to the navigation helper as it is, including null when
                // no data has been bound.
                KnockoutAgainstUtils.getInstance(getContext()).jumpPage(matchUpEntity);
                break;

        }
    }

    public void setData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {

        // Storing the matchup before the null check means a null call also clears what a later
        // click would open. On null, the views keep their previous content.
        this.matchUpEntity = matchUpEntity;

        if (matchUpEntity == null) {
            return;
        }

        // A number above 1 shows the top bar and anything else the bottom bar; for example, number
        // 1 shows the bottom bar and number 2 the top bar.
        if (matchUpEntity.getNumber() > 1) {
            iv_against_line_top.setVisibility(View.VISIBLE);
            iv_against_line_bottom.setVisibility(View.GONE);
        } else {
            iv_against_line_top.setVisibility(View.GONE);
            iv_against_line_bottom.setVisibility(View.VISIBLE);
        }

        //主队信息，
        tv_home_name.setText(matchUpEntity.getHomeTeamName());
        tv_guest_name.setText(matchUpEntity.getGuestTeamName());

        // Name text sizes are set in raw pixels from the same screen units as the layout, so they
        // scale with the card.
        tv_home_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(18));
        tv_guest_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(18));

        GlideUtils.loadImage(getContext(),matchUpEntity.getHomeTeamLogoUrl() , iv_home_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        GlideUtils.loadImage(getContext(),matchUpEntity.getGuestTeamLogoUrl() , iv_guest_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);

        //着色问题,判断获胜队伍，胜利柱着色
        if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
            if (matchUpEntity.getNumber() < 2) {
                iv_against_line_bottom.setBackgroundResource(R.mipmap.ic_against_t_left);
            } else {
                iv_against_line_top.setBackgroundResource(R.mipmap.ic_against_t_right);
            }
        } else if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
            if (matchUpEntity.getNumber() < 2) {
                iv_against_line_bottom.setBackgroundResource(R.mipmap.ic_against_t_right);
            } else {
                iv_against_line_top.setBackgroundResource(R.mipmap.ic_against_t_left);
            }
        } else {
            if (matchUpEntity.getNumber() < 2) {
                iv_against_line_bottom.setBackgroundResource(R.mipmap.ic_against_t_all);
            } else {
                iv_against_line_top.setBackgroundResource(R.mipmap.ic_against_t_all);
            }
        }

    }

    /**
     * setData runs first so the bar, names and logos are in place before the football block is
     * revealed; the match list is then read from the same matchup.
     */
    public void setFootBallData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(matchUpEntity);
        ll_football_score.setVisibility(View.VISIBLE);

        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();

        // With a null or empty list, the first and second score texts are left as they were.
        if (matchList != null && !CommonUtils.isListEmpty(matchList)) {

            int size = matchList.size();

            // A live leg takes precedence over everything else: the first text shows the live
            // label in the highlight colour and the second and penalty texts are hidden.
            if (hasLive(matchList)) {
                tv_first.setText("直播中");
                tv_second.setVisibility(GONE);
                tv_point.setVisibility(GONE);
                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));

            } else {
                // Resetting the colour to white keeps the highlight from an earlier live bind from
                // carrying over to a finished or upcoming score.
                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                // One leg goes to the single-match layout and any larger count goes to the two-leg
                // layout.
                if (size == 1) {
                    handleSingleData(matchUpEntity, matchList);
                } else {
                    handleDoubleData(matchUpEntity, matchList);
                }
            }
        }
    }

    //两场数据处理
    public void handleDoubleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> data) {
        // Both leg texts are shown and the penalty line is hidden, because penalties only appear
        // in the single-match layout.
        tv_second.setVisibility(VISIBLE);
        tv_first.setVisibility(VISIBLE);
        tv_point.setVisibility(GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(18));
        tv_second.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(18));
        //主队ID
        String currentHomeId = matchUpEntity.getHomeTeamId();
        //客队ID
        String currentGuestId = matchUpEntity.getGuestTeamId();
        //单场数据
        ListKnockoutTableEntity.MatchEntity matchEntity;
        // Index 0 writes the first text and every later index writes the second, so with three or
        // more legs the last one processed ends up in the second slot.
        for (int i = 0; i < data.size(); i++) {
            matchEntity = data.get(i);
            if (matchEntity == null) continue;
            // For status B, the start field is parsed as epoch milliseconds and shown as a
            // month-day date; if parsing fails, the text keeps its previous value.
            if ("B".equals(matchEntity.getVC2STATUS())) {
                try {
                    String time = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                    if (i == 0) {
                        tv_first.setText(time);
                    } else {
                        tv_second.setText(time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("P".equals(matchEntity.getVC2STATUS())) {
                // For status P, the postponed label is drawn in grey and the method returns, so no
                // later legs are processed.
                if (i == 0) {
                    tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                    tv_first.setText("延期");
                } else {
                    tv_second.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                    tv_second.setText("延期");
                }
                return;
            } else {
                // A leg may list the teams the other way round, so each score is matched to the
                // matchup's home or guest team by id. Example: matchup home A and guest B, with a
                // leg of home B 2 and guest A 1, gives homeScore "1" and guestScore "2".
                String homeId = matchEntity.getNUMHOMETEAMID();
                String guestId = matchEntity.getNUMGUESTTEAMID();
                String homeScore = "";
                String guestScore = "";

                if (currentHomeId.equals(homeId)) {//主队主场
                    homeScore = matchEntity.getNUMHOMESCORE();
                } else if (currentHomeId.equals(guestId)) {
                    homeScore = matchEntity.getNUMGUESTSCORE();
                }

                if (currentGuestId.equals(homeId)) {
                    guestScore = matchEntity.getNUMHOMESCORE();
                } else if (currentGuestId.equals(guestId)) {
                    guestScore = matchEntity.getNUMGUESTSCORE();
                }

                // Plain "home-guest" text, used only when the two scores are equal.
                String defaultScore = homeScore + "-" + guestScore;

                // If either score is left empty because no id matched, or is not numeric, parsing
                // throws and the text stays unchanged. DataScoreUtils gets flag 2 when the
                // matchup's home side has more and flag 1 when the guest side does; for example, 3
                // and 1 pass flag 2.
                try {
                    long src = Long.parseLong(homeScore);
                    long dec = Long.parseLong(guestScore);
                    if (src > dec) {
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, guestScore, 2);
                        if (i == 0) tv_first.setText(spannableStringBuilder);
                        else tv_second.setText(spannableStringBuilder);
                    } else if (src < dec) {
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, guestScore, 1);
                        if (i == 0) tv_first.setText(spannableStringBuilder);
                        else tv_second.setText(spannableStringBuilder);
                    } else {//平
                        if (i == 0) {
                            tv_first.setText(defaultScore);
                        } else {
                            tv_second.setText(defaultScore);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    //一场数据处理
    public void handleSingleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> data) {
        // The second text is hidden, and the penalty line stays hidden unless the regular score is
        // level.
        tv_second.setVisibility(GONE);
        tv_point.setVisibility(GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(18));
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(18));
        //主队ID
        String currentHomeId = matchUpEntity.getHomeTeamId();
        //客队ID
        String currentGuestId = matchUpEntity.getGuestTeamId();
        //单场数据
        ListKnockoutTableEntity.MatchEntity matchEntity = data.get(0);
        if (matchEntity == null) return;
        // Status B shows the parsed start date and status P the grey postponed label, the same
        // rules the two-leg version applies to each leg.
        if ("B".equals(matchEntity.getVC2STATUS())) {
            try {
                String time = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                tv_first.setText(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("P".equals(matchEntity.getVC2STATUS())) {
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
            tv_first.setText("延期");
        } else {

            // Scores are matched to the matchup's teams by id, as in the two-leg version, so
            // home-ground order in the feed does not flip the display.
            String homeId = matchEntity.getNUMHOMETEAMID();
            String guestId = matchEntity.getNUMGUESTTEAMID();
            String homeScore = "";
            String guestScore = "";
            if (currentHomeId.equals(homeId)) {//主队主场
                homeScore = matchEntity.getNUMHOMESCORE();
            } else if (currentHomeId.equals(guestId)) {
                homeScore = matchEntity.getNUMGUESTSCORE();
            }

            if (currentGuestId.equals(homeId)) {
                guestScore = matchEntity.getNUMHOMESCORE();
            } else if (currentGuestId.equals(guestId)) {
                guestScore = matchEntity.getNUMGUESTSCORE();
            }

            String defaultScore = homeScore + "-" + guestScore;

            try {
                long src = Long.parseLong(homeScore);
                long dec = Long.parseLong(guestScore);
                // A clear winner gets a flagged score: 2 when the matchup's home side leads, 1
                // when the guest side leads.
                if (src > dec) {

                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, guestScore, 2);
                    tv_first.setText(spannableStringBuilder);

                } else if (src < dec) {
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, guestScore, 1);
                    tv_first.setText(spannableStringBuilder);
                } else {//平，判断点球

                    // A level regular score reveals the penalty line, and the penalty scores
                    // decide its flag.
                    tv_point.setVisibility(VISIBLE);

                    //点球比分
                    String homePPoint = matchEntity.getNUMHOMEPSSCORE();
                    String guestPPoint = matchEntity.getNUMGUESTPSSCORE();

                    // Penalty scores are parsed inside the same try block; if either fails, the
                    // catch is reached after the line has already been made visible, and the first
                    // text is not yet updated.
                    long pointSrc = Long.parseLong(homePPoint);
                    long pointDec = Long.parseLong(guestPPoint);

                    tv_first.setText(defaultScore);
                    //点球着色
                    SpannableStringBuilder pointSpannableBuilder = pointSrc > pointDec ? DataScoreUtils.handleScore1("点", homePPoint, guestPPoint, 2) : DataScoreUtils.handleScore1("点", homePPoint, guestPPoint, 1);

                    tv_point.setText(pointSpannableBuilder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * After the shared setData binding, the basketball block is revealed. Its text size is reset
     * to 24 units on every bind because the live branch below shrinks it to 18.
     */
    public void setBasketData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(matchUpEntity);
        ll_basket_score.setVisibility(View.VISIBLE);
        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(24));
        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        // A null or empty match list shows the vs icon and hides the score text.
        if (matchList != null && !CommonUtils.isListEmpty(matchList)) {

            //判断比分
            if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {//主队赢

                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    iv_vs.setVisibility(VISIBLE);
                    tv_basket_score.setVisibility(GONE);
                } else {
                    iv_vs.setVisibility(GONE);
                    tv_basket_score.setVisibility(VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 2);
                    tv_basket_score.setText(spannableStringBuilder);
                }

            } else if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    iv_vs.setVisibility(VISIBLE);
                    tv_basket_score.setVisibility(GONE);
                } else {
                    iv_vs.setVisibility(GONE);
                    tv_basket_score.setVisibility(VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 1);
                    tv_basket_score.setText(spannableStringBuilder);
                }
            } else {//没有赢家,有直播为直播
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    if (hasLive(matchList)) {
                        iv_vs.setVisibility(GONE);
                        tv_basket_score.setVisibility(VISIBLE);
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(18));
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));

                    } else {
                        iv_vs.setVisibility(VISIBLE);
                        tv_basket_score.setVisibility(GONE);
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                    }
                } else {
                    if (hasLive(matchList)) {
                        iv_vs.setVisibility(GONE);
                        tv_basket_score.setVisibility(VISIBLE);
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX,RSScreenUtils.SCREEN_VALUE(18));
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                    } else {
                        iv_vs.setVisibility(GONE);
                        tv_basket_score.setVisibility(VISIBLE);
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                        tv_basket_score.setText(matchUpEntity.getHomeScore() + "-" + matchUpEntity.getGuestScore());
                    }
                }
            }
        } else {
            iv_vs.setVisibility(VISIBLE);
            tv_basket_score.setVisibility(GONE);
        }
    }

    /**
     * Walks the list in order and stops at the first non-null entry with status R; null entries
     * are skipped, and an empty list returns false. The list itself must not be null.
     */
    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> data) {
        ListKnockoutTableEntity.MatchEntity matchEntity;
        boolean hasLive = false;
        for (int i = 0; i < data.size(); i++) {
            matchEntity = data.get(i);
            if (matchEntity == null) continue;
            if ("R".equals(matchEntity.getVC2STATUS())) {
                hasLive = true;
                break;
            }
        }
        return hasLive;
    }
}
