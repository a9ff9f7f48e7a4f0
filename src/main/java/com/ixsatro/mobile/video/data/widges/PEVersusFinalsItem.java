/*
 * Renders one knockout-final match-up card. It shows a background, the two teams' logos and names,
 * a crown on the winner, and a score area for either football or basketball. Construction inflates
 * the layout, caches the child views, sizes them by a scale ratio and makes the inner root
 * clickable. Callers then use setFootBallData or setBasketData; each first runs setData for the
 * shared team and crown parts, then fills its own score block. The match-up passed in is kept in a
 * field so a tap on the card can open a page for it. Football text is built from the per-match
 * list for one or two legs, while basketball text uses the match-up's aggregate scores and winner
 * id.
 */
package com.ixsatro.mobile.video.data.widges;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.ixsatro.mobile.video.data.utils.VersusUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.FoldAdapterUIManager;
import com.ixsatro.mobile.video.utils.GlideUtils;

import java.util.List;

/**
 * Acts as its own click listener, so one onClick serves every view registered in initListener and
 * tells them apart by view id.
 */
public class PEVersusFinalsItem extends FrameLayout implements View.OnClickListener{

    private FrameLayout ll_out_root;

    private FrameLayout ll_root;

    private FrameLayout fl_match_info;

    /**
     * Basketball score block; setBasketData makes it visible but no method here hides it.
     */
    private LinearLayout ll_basket_score;

    private TextView tv_basket_score;

    /**
     * Shown in place of the basketball score text when there is nothing to show, such as no
     * matches or a 0-0 aggregate.
     */
    private ImageView iv_vs;

    /**
     * Football score block; setFootBallData makes it visible, and the leg texts below live inside
     * it.
     */
    private LinearLayout ll_football_score;

    /**
     * First football leg, or the only one, and also the slot for the single-match total.
     */
    private TextView tv_first;

    /**
     * Second football leg; it is hidden again whenever the tie has one match.
     */
    private TextView tv_second;

    private TextView tv_point;

    private ImageView iv_bg;

    private LinearLayout ll_home_team;

    private ImageView iv_home_logo;

    private TextView tv_home_name;

    private LinearLayout ll_guest_team;

    private ImageView iv_guest_logo;

    private TextView tv_guest_name;

    /**
     * Crown over the home column; at most one of the two crowns is visible after setData.
     */
    private ImageView iv_champion_home;

    private ImageView iv_champion_guest;

    /**
     * Field initializers run before the constructor body, so this ratio is already set when init
     * calls initLayoutParams.
     */
    private float ratio = VersusUtil.VERSUS_RATIO;

    /**
     * Latest match-up given to setData, null included; onClick passes it on when the card is
     * tapped.
     */
    private ListKnockoutTableEntity.MatchUpEntity matchUpEntity;

    public PEVersusFinalsItem(Context context) {
        super(context);
        init(context);
    }

    public PEVersusFinalsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to this frame.
     * Every lookup must finish before initLayoutParams and initListener, because both dereference
     * these fields.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_versus_chart_final, this);
        ll_out_root = view.findViewById(R.id.ll_out_root);
        ll_root = view.findViewById(R.id.ll_root);
        fl_match_info = view.findViewById(R.id.fl_match_info);
        ll_basket_score = view.findViewById(R.id.ll_basket_score);
        tv_basket_score = view.findViewById(R.id.tv_basket_score);
        iv_vs = view.findViewById(R.id.iv_vs);
        ll_football_score = view.findViewById(R.id.ll_football_score);
        tv_first = view.findViewById(R.id.tv_first);
        tv_second = view.findViewById(R.id.tv_second);
        tv_point = view.findViewById(R.id.tv_point);
        iv_bg = view.findViewById(R.id.iv_bg);
        ll_home_team = view.findViewById(R.id.ll_home_team);
        iv_home_logo = view.findViewById(R.id.iv_home_logo);
        tv_home_name = view.findViewById(R.id.tv_home_name);
        ll_guest_team = view.findViewById(R.id.ll_guest_team);
        iv_guest_logo = view.findViewById(R.id.iv_guest_logo);
        tv_guest_name = view.findViewById(R.id.tv_guest_name);
        iv_champion_home = view.findViewById(R.id.iv_champion_home);
        iv_champion_guest = view.findViewById(R.id.iv_champion_guest);

        initLayoutParams();

        initListener();
    }

    /**
     * Each size is a base number times ratio, truncated to int, then passed to SCREEN_VALUE for
     * the final pixel value. For example, a ratio of 1.5 gives the outer root SCREEN_VALUE(120).
     */
    public void initLayoutParams() {
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            // The 80-unit outer box and the 60-unit inner box are both centred, which leaves (80 -
            // 60) / 2 = 10 scaled units above and below the inner card.
            FrameLayout.LayoutParams ll_out_root_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE((int) (80 * ratio)));
            ll_out_root_params.gravity = Gravity.CENTER;
            ll_out_root.setLayoutParams(ll_out_root_params);

            FrameLayout.LayoutParams ll_root_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE((int) (60 * ratio)));
            ll_root_params.gravity = Gravity.CENTER;
            ll_root.setLayoutParams(ll_root_params);

            // Match info is a fixed 106-unit-wide column centred between the two team columns.
            FrameLayout.LayoutParams fl_match_info_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (106 * ratio)), LayoutParams.WRAP_CONTENT);
            fl_match_info_params.gravity = Gravity.CENTER;
            fl_match_info.setLayoutParams(fl_match_info_params);

            // One params object is shared by both crowns, so any later change to it affects both.
            // The negative top margin lifts the crown above its column, and the int cast truncates
            // toward zero, so -16 * 1.3 = -20.8 becomes -20.
            FrameLayout.LayoutParams iv_champion_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (27 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (21 * ratio)));
            iv_champion_params.gravity = Gravity.CENTER_HORIZONTAL;
            iv_champion_params.topMargin = RSScreenUtils.SCREEN_VALUE((int) (-16 * ratio));
            iv_champion_home.setLayoutParams(iv_champion_params);
            iv_champion_guest.setLayoutParams(iv_champion_params);

            // Both score blocks get the same 48 by 15 params, so they occupy the same slot 7 units
            // below the top, and the caller decides which one shows.
            FrameLayout.LayoutParams linear_layout_score_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (48 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (15 * ratio)));
            linear_layout_score_params.gravity = Gravity.CENTER_HORIZONTAL;
            linear_layout_score_params.topMargin = RSScreenUtils.SCREEN_VALUE((int) (7 * ratio));
            ll_football_score.setLayoutParams(linear_layout_score_params);
            ll_basket_score.setLayoutParams(linear_layout_score_params);

            // The home column has no gravity set, so the frame places it at its default start
            // position, while the guest column below is pushed to the end.
            FrameLayout.LayoutParams linear_layout_home_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (32 * ratio)), LayoutParams.WRAP_CONTENT);
            ll_home_team.setLayoutParams(linear_layout_home_params);

            FrameLayout.LayoutParams linear_layout_guest_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (32 * ratio)), LayoutParams.WRAP_CONTENT);
            linear_layout_guest_params.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(linear_layout_guest_params);

            // These are LinearLayout params because the logos sit inside the team LinearLayouts.
            // One 24 by 24 instance is shared by both logos.
            LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (24 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (24 * ratio)));
            logoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv_home_logo.setLayoutParams(logoLayoutParams);
            iv_guest_logo.setLayoutParams(logoLayoutParams);
        } else {
            FrameLayout.LayoutParams ll_out_root_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE((int) (80 * ratio)));
            ll_out_root_params.gravity = Gravity.CENTER;
            ll_out_root.setLayoutParams(ll_out_root_params);

            FrameLayout.LayoutParams ll_root_params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE((int) (60 * ratio)));
            ll_root_params.gravity = Gravity.CENTER;
            ll_root.setLayoutParams(ll_root_params);

            FrameLayout.LayoutParams fl_match_info_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (106 * ratio)), LayoutParams.WRAP_CONTENT);
            fl_match_info_params.gravity = Gravity.CENTER;
            fl_match_info.setLayoutParams(fl_match_info_params);

            FrameLayout.LayoutParams iv_champion_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (27 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (21 * ratio)));
            iv_champion_params.gravity = Gravity.CENTER_HORIZONTAL;
            iv_champion_params.topMargin = RSScreenUtils.SCREEN_VALUE((int) (-16 * ratio));
            iv_champion_home.setLayoutParams(iv_champion_params);
            iv_champion_guest.setLayoutParams(iv_champion_params);

            FrameLayout.LayoutParams linear_layout_score_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (48 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (15 * ratio)));
            linear_layout_score_params.gravity = Gravity.CENTER_HORIZONTAL;
            linear_layout_score_params.topMargin = RSScreenUtils.SCREEN_VALUE((int) (7 * ratio));
            ll_football_score.setLayoutParams(linear_layout_score_params);
            ll_basket_score.setLayoutParams(linear_layout_score_params);

            FrameLayout.LayoutParams linear_layout_home_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (32 * ratio)), LayoutParams.WRAP_CONTENT);
            ll_home_team.setLayoutParams(linear_layout_home_params);

            FrameLayout.LayoutParams linear_layout_guest_params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (32 * ratio)), LayoutParams.WRAP_CONTENT);
            linear_layout_guest_params.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(linear_layout_guest_params);

            LinearLayout.LayoutParams logoLayoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (24 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (24 * ratio)));
            logoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            iv_home_logo.setLayoutParams(logoLayoutParams);
            iv_guest_logo.setLayoutParams(logoLayoutParams);
        }
    }

    public void initListener() {
        // Only the inner root is registered, so taps on the outer root's margin area do not reach
        // onClick.
        ll_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The id check keeps any other view that might share this listener from triggering
        // navigation.
        if (view.getId() == R.id.ll_root) {
            KnockoutAgainstUtils.getInstance(getContext()).jumpPage(matchUpEntity);
        }
    }

    public void setData(String background, String crown, ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        // Stored before the null check, so after a null call a tap passes null rather than a stale
        // match-up.
        this.matchUpEntity = matchUpEntity;
        // With a null match-up nothing is updated, so names, logos and crowns keep whatever an
        // earlier call set.
        if (matchUpEntity == null) { return;}

        // The same default drawable is given for both fallback slots of the loader, so a missing
        // or failed background shows that image.
        GlideUtils.loadImage(getContext(), background, iv_bg, R.mipmap.ic_versus_finals_default, R.mipmap.ic_versus_finals_default);

        tv_home_name.setText(matchUpEntity.getHomeTeamName());
        tv_guest_name.setText(matchUpEntity.getGuestTeamName());

        // Size is 9 times textSizeRatio, truncated, then scaled by SCREEN_VALUE; COMPLEX_UNIT_PX
        // applies it as raw pixels with no further font scaling.
        tv_home_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (9 * VersusUtil.textSizeRatio)));
        tv_guest_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (9 * VersusUtil.textSizeRatio)));

        GlideUtils.loadImage(getContext(), matchUpEntity.getHomeTeamLogoUrl(), iv_home_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        GlideUtils.loadImage(getContext(), matchUpEntity.getGuestTeamLogoUrl(), iv_guest_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);

        // The winner id is compared with the home id first and then the guest id. An empty winner
        // id, or one matching neither team, falls through to hiding both crowns.
        if (!TextUtils.isEmpty(matchUpEntity.getWinnerTeamId()) && matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
            iv_champion_home.setVisibility(View.VISIBLE);
            iv_champion_guest.setVisibility(View.GONE);
            // The crown image comes from the caller's URL, with the default champion drawable as
            // fallback, and only the winner's crown view is loaded.
            GlideUtils.loadImage(getContext(), crown, iv_champion_home, R.mipmap.ic_champion_tip, R.mipmap.ic_champion_tip);
        } else if (!TextUtils.isEmpty(matchUpEntity.getWinnerTeamId()) && matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
            iv_champion_home.setVisibility(View.GONE);
            iv_champion_guest.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), crown, iv_champion_guest, R.mipmap.ic_champion_tip, R.mipmap.ic_champion_tip);
        } else {
            // Both crowns are hidden explicitly so a crown shown by an earlier call on this view
            // does not remain.
            iv_champion_home.setVisibility(View.GONE);
            iv_champion_guest.setVisibility(View.GONE);
        }

    }

    /**
     * Shared parts are filled first through setData, then the football block is made visible and
     * filled from the match list.
     */
    public void setFootBallData(String background, String crown, ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(background, crown, matchUpEntity);
        ll_football_score.setVisibility(VISIBLE);
        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        // With a null or empty list the leg texts are not touched, so they keep their layout or
        // earlier content.
        if (matchList != null && !CommonUtils.isListEmpty(matchList)) {
            int matchCount = matchList.size();
            if (hasLive(matchList)) {
                tv_first.setText("直播中");
                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                tv_second.setVisibility(GONE);
                tv_point.setVisibility(GONE);
            } else {
                // This is the only place the first text goes back to white. It must run before the
                // handlers, because they paint a postponed label grey and the colour would
                // otherwise carry into later data.
                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                // A single match goes to handleSingleData. Two or more go to handleDoubleData,
                // which writes per-leg text instead of one total.
                if (matchCount == 1) {
                    handleSingleData(matchUpEntity, matchList);
                } else {
                    handleDoubleData(matchUpEntity, matchList);
                }
            }
        }
    }

    /**
     * Fills one text per leg: the date for status B, a grey 延期 label for status P, and otherwise
     * that leg's score ordered as match-up home versus match-up guest.
     */
    public void handleDoubleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchList) {
        tv_second.setVisibility(VISIBLE);
        tv_first.setVisibility(VISIBLE);
        tv_point.setVisibility(GONE);
        // Both leg texts use 10 times textSizeRatio, truncated and scaled, in raw pixels.
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (10 * VersusUtil.textSizeRatio)));
        tv_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (10 * VersusUtil.textSizeRatio)));
        String homeID = matchUpEntity.getHomeTeamId();
        String guestId = matchUpEntity.getGuestTeamId();
        // Index 0 writes the first text and every later index writes the second, so with more than
        // two matches the last one reached decides the second text.
        for (int i = 0; i < matchList.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchList.get(i);
            if (matchEntity != null) {
                if ("B".equals(matchEntity.getVC2STATUS())) {
                    try {
                        // The start value is parsed as a long before formatting. A null or
                        // non-numeric value throws, is caught, and leaves that leg's text
                        // unchanged.
                        String dateFormat = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                        if (i == 0) {
                            tv_first.setText(dateFormat);
                        } else {
                            tv_second.setText(dateFormat);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("P".equals(matchEntity.getVC2STATUS())) {
                    if (i == 0) {
                        tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                        tv_first.setText("延期");
                    } else {
                        tv_second.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                        tv_second.setText("延期");
                    }
                    // Returning here stops the loop, so once a leg is postponed no later leg's
                    // text is written.
                    return;
                } else {
                    // Teams can swap home and away between legs, so each side's score is found by
                    // matching team ids. For example, if the match-up's home team is this match's
                    // guest, its score is taken from NUMGUESTSCORE.
                    String homeScore = "";
                    if (homeID.equals(matchEntity.getNUMHOMETEAMID())) {
                        homeScore = matchEntity.getNUMHOMESCORE();
                    } else if (homeID.equals(matchEntity.getNUMGUESTTEAMID())) {
                        homeScore = matchEntity.getNUMGUESTSCORE();
                    }
                    String awayScore = "";
                    if (guestId.equals(matchEntity.getNUMHOMETEAMID())) {
                        awayScore = matchEntity.getNUMHOMESCORE();
                    } else if (guestId.equals(matchEntity.getNUMGUESTTEAMID())) {
                        awayScore = matchEntity.getNUMGUESTSCORE();
                    }
                    // If either team id matched neither side, its score stays empty.
                    // Long.parseLong then throws below, and the leg keeps its previous text.
                    String result = homeScore + "-" + awayScore;
                    try {
                        long homeScoreLong = Long.parseLong(homeScore);
                        long awayScoreLong = Long.parseLong(awayScore);
                        if (homeScoreLong > awayScoreLong) {
                            // Flag 2 is passed when the match-up's home side scored more. For
                            // example, 3 and 1 become handleScore("3", "1", 2), and the away-ahead
                            // case below passes 1.
                            SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, awayScore, 2);
                            if (i == 0) {
                                tv_first.setText(spannableStringBuilder);
                            } else {
                                tv_second.setText(spannableStringBuilder);
                            }
                        } else if (homeScoreLong < awayScoreLong) {
                            SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeScore, awayScore, 1);
                            if (i == 0) {
                                tv_first.setText(spannableStringBuilder);
                            } else {
                                tv_second.setText(spannableStringBuilder);
                            }
                        } else {
                            // Equal scores get no styling; 1 and 1 show as the plain text "1-1".
                            if (i == 0) {
                                tv_first.setText(result);
                            } else {
                                tv_second.setText(result);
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
     * Fills only the first text. A single match shows its date when scheduled or in status R, a
     * grey label when postponed, and otherwise a combined regular-plus-penalty score.
     */
    public void handleSingleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchList) {
        tv_second.setVisibility(GONE);
        tv_point.setVisibility(GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (10 * VersusUtil.textSizeRatio)));
        // The point text gets a size here even though it was just hidden, so it is already sized
        // if another path shows it.
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (10 * VersusUtil.textSizeRatio)));
        String homeID = matchUpEntity.getHomeTeamId();
        String guestId = matchUpEntity.getGuestTeamId();
        ListKnockoutTableEntity.MatchEntity matchEntity = matchList.get(0);
        if (matchEntity != null) {
            // Unlike handleDoubleData, status R is treated like B here and shows the start date
            // instead of a score.
            if ("B".equals(matchEntity.getVC2STATUS()) || "R".equals(matchEntity.getVC2STATUS())) {
                try {
                    String dateFormat = TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_1);
                    tv_first.setText(dateFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("P".equals(matchEntity.getVC2STATUS())) {
                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                tv_first.setText("延期");
            } else {
                String homeScore = "";
                String homePSScore = "";
                // Regular and penalty scores are both taken from the side whose team id matches.
                // If neither id matches, both stay empty, and parsing the regular score then
                // fails.
                if (homeID.equals(matchEntity.getNUMHOMETEAMID())) {
                    homeScore = matchEntity.getNUMHOMESCORE();
                    homePSScore = matchEntity.getNUMHOMEPSSCORE();
                } else if (homeID.equals(matchEntity.getNUMGUESTTEAMID())) {
                    homeScore = matchEntity.getNUMGUESTSCORE();
                    homePSScore = matchEntity.getNUMGUESTPSSCORE();
                }

                String awayScore = "";
                String awayPSScore = "";
                if (guestId.equals(matchEntity.getNUMHOMETEAMID())) {
                    awayScore = matchEntity.getNUMHOMESCORE();
                    awayPSScore = matchEntity.getNUMHOMEPSSCORE();
                } else if (guestId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    awayScore = matchEntity.getNUMGUESTSCORE();
                    awayPSScore = matchEntity.getNUMGUESTPSSCORE();
                }

                // Regular and penalty scores are summed per side. For example, 1+4 against 1+3
                // shows "5:4" with the home side highlighted. An empty penalty value counts as 0;
                // if any other value is empty or not numeric, the whole block is skipped and the
                // previous text stays. When the totals are equal, the plain "home:away" text is
                // shown without a highlight.
                try {
                    //比分加上点球比分
                    long homeScoreLong = Long.parseLong(homeScore);
                    long homePSScoreLong = homePSScore == null || homePSScore.isEmpty() ? 0 : Long.parseLong(homePSScore);
                    long homeTotalScoreLong = homeScoreLong + homePSScoreLong;

                    long awayScoreLong = Long.parseLong(awayScore);
                    long awayPSScoreLong = awayPSScore == null || awayPSScore.isEmpty() ? 0 : Long.parseLong(awayPSScore);
                    long awayTotalScoreLong = awayScoreLong + awayPSScoreLong;

                    if (homeTotalScoreLong > awayTotalScoreLong) {
                        // This overload passes ":" as the separator, so the single-match total
                        // reads like "5:4" rather than using the dash of the two-leg display.
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore("" + homeTotalScoreLong, "" + awayTotalScoreLong, ":", 2);
                        tv_first.setText(spannableStringBuilder);
                    } else if (homeTotalScoreLong < awayTotalScoreLong) {
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore("" + homeTotalScoreLong, "" + awayTotalScoreLong, ":", 1);
                        tv_first.setText(spannableStringBuilder);
                    } else {
                        tv_first.setText(homeTotalScoreLong + ":" + awayTotalScoreLong);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> matchList) {
        return false;
    }

    /**
     * Shared parts are filled through setData, then the basketball block is made visible. Its text
     * comes from the match-up's aggregate home and guest scores, not from the match list.
     */
    public void setBasketData(String background, String crown, ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(background, crown, matchUpEntity);
        ll_basket_score.setVisibility(VISIBLE);
        // The size is a fixed SCREEN_VALUE(24) in raw pixels and is not scaled by textSizeRatio
        // like the other texts.
        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(12 * 2));
        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        // With no matches the VS icon replaces the score, whatever the aggregate fields hold.
        if (matchList == null || CommonUtils.isListEmpty(matchList)) {
            iv_vs.setVisibility(VISIBLE);
            tv_basket_score.setVisibility(GONE);
        } else {

            // When a winner is set, the highlight flag follows the winner id rather than a numeric
            // comparison: 2 when the home team won, 1 when the guest won.
            if (!TextUtils.isEmpty(matchUpEntity.getWinnerTeamId()) && matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
                // Both scores equal to the string "0" are treated as no result yet and show the VS
                // icon; the check is plain string equality, so null or "00" does not match.
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    iv_vs.setVisibility(VISIBLE);
                    tv_basket_score.setVisibility(GONE);
                } else {
                    iv_vs.setVisibility(GONE);
                    tv_basket_score.setVisibility(VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 2);
                    tv_basket_score.setText(spannableStringBuilder);
                }
            } else if (!TextUtils.isEmpty(matchUpEntity.getWinnerTeamId()) && matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    iv_vs.setVisibility(VISIBLE);
                    tv_basket_score.setVisibility(GONE);
                } else {
                    iv_vs.setVisibility(GONE);
                    tv_basket_score.setVisibility(VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 1);
                    tv_basket_score.setText(spannableStringBuilder);
                }
            } else {
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    if (hasLive(matchList)) {
                        iv_vs.setVisibility(GONE);
                        tv_basket_score.setVisibility(VISIBLE);
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (12 * 1.5)));
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                    } else {
                        // The colour is reset to white alongside the VS icon so a live-state
                        // orange from an earlier call does not stay on the hidden text.
                        iv_vs.setVisibility(VISIBLE);
                        tv_basket_score.setVisibility(GONE);
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                    }
                } else {
                    if (hasLive(matchList)) {
                        iv_vs.setVisibility(GONE);
                        tv_basket_score.setVisibility(VISIBLE);
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (12 * 1.5)));
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                    } else {
                        // With scores but no winner id the text is plain home-guest, for example
                        // "98-95", in white.
                        iv_vs.setVisibility(GONE);
                        tv_basket_score.setVisibility(VISIBLE);
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                        tv_basket_score.setText(matchUpEntity.getHomeScore() + "-" + matchUpEntity.getGuestScore());
                    }
                }
            }

        }
    }
}
