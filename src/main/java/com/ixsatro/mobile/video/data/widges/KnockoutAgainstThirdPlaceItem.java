/*
 * Renders one knockout matchup card: it inflates a layout into itself, sizes the child views in
 * screen-scaled units, then fills them from a ListKnockoutTableEntity.MatchUpEntity. Callers bind
 * data through setFootBallData or setBasketData. Both first call setData for the shared parts
 * (background, team names, logos, winner badge) and then fill their own score area from the
 * matchup's match list. The entity stored by setData is shared state read later by onClick.
 * Tapping the root hands it to KnockoutAgainstUtils.jumpPage, so a tap before any binding passes
 * null.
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

public class KnockoutAgainstThirdPlaceItem extends FrameLayout implements View.OnClickListener {

    /**
     * Child views of the inflated layout, bound once in init. Every other method assumes they are
     * non-null, which both constructors ensure by calling init.
     */
    private FrameLayout ll_root;
    private FrameLayout fl_match_info;
    private ImageView iv_bg;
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
    private ImageView iv_champion_home;
    private ImageView iv_champion_guest;


    public KnockoutAgainstThirdPlaceItem(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor for inflation from XML. The attributes go only to the superclass and are not
     * read here.
     */
    public KnockoutAgainstThirdPlaceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Passing this as the root attaches the layout's views under this FrameLayout, so the
        // returned view is this and the lookups below search its subtree.
        View childView = LayoutInflater.from(context).inflate(R.layout.item_knockout_against_chart_final, this);

        ll_root = childView.findViewById(R.id.ll_root);
        fl_match_info = childView.findViewById(R.id.fl_match_info);
        iv_bg = childView.findViewById(R.id.iv_bg);
        ll_basket_score = childView.findViewById(R.id.ll_basket_score);
        tv_basket_score = childView.findViewById(R.id.tv_basket_score);
        iv_vs = childView.findViewById(R.id.iv_vs);
        iv_jia = childView.findViewById(R.id.iv_jia);
        ll_football_score = childView.findViewById(R.id.ll_football_score);
        tv_first = childView.findViewById(R.id.tv_first);
        tv_second = childView.findViewById(R.id.tv_second);
        tv_point = childView.findViewById(R.id.tv_point);
        ll_home_team = childView.findViewById(R.id.ll_home_team);
        iv_home_logo = childView.findViewById(R.id.iv_home_logo);
        tv_home_name = childView.findViewById(R.id.tv_home_name);
        ll_guest_team = childView.findViewById(R.id.ll_guest_team);
        iv_guest_logo = childView.findViewById(R.id.iv_guest_logo);
        tv_guest_name = childView.findViewById(R.id.tv_guest_name);
        iv_champion_home = childView.findViewById(R.id.iv_champion_home);
        iv_champion_guest = childView.findViewById(R.id.iv_champion_guest);

        // Runs after every field is bound, because initLayoutParams replaces the params of those
        // same views. The listener is attached last.
        initLayoutParams();
        initListener();
    }


    /**
     * Overrides the XML sizes with values passed through RSScreenUtils.SCREEN_VALUE, so the card
     * scales with the screen. The fold-screen branch and the other branch set identical values, so
     * a size change has to be made in both.
     */
    public void initLayoutParams() {
        if (FoldAdapterUIManager.needAdaptNormalFoldScreen()) {
            // Root card is 750 by 200 scaled units, centred horizontally inside this FrameLayout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(200));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(460), RSScreenUtils.SCREEN_VALUE(134));
            layoutParams2.gravity = Gravity.CENTER;
            fl_match_info.setLayoutParams(layoutParams2);

            // One params instance is shared by the football and basketball score containers.
            // Mutating it later would resize both.
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(170), RSScreenUtils.SCREEN_VALUE(64));
            layoutParams3.gravity = Gravity.CENTER;
            ll_football_score.setLayoutParams(layoutParams3);
            ll_basket_score.setLayoutParams(layoutParams3);

            // Small centred marker pinned to the bottom of its FrameLayout parent with a 16-unit
            // margin.
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            layoutParams4.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams4.bottomMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_jia.setLayoutParams(layoutParams4);

            // Home and guest columns are each 184 by 108 units. END gravity places the guest
            // column on the opposite edge from the home column.
            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(184), RSScreenUtils.SCREEN_VALUE(108));
            layoutParams5.gravity = Gravity.BOTTOM;
            layoutParams5.bottomMargin = RSScreenUtils.SCREEN_VALUE(8);
            ll_home_team.setLayoutParams(layoutParams5);

            FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(184), RSScreenUtils.SCREEN_VALUE(108));
            layoutParams6.gravity = Gravity.BOTTOM | Gravity.END;
            layoutParams6.bottomMargin = RSScreenUtils.SCREEN_VALUE(8);
            ll_guest_team.setLayoutParams(layoutParams6);

            // LinearLayout params because the logos sit inside the team LinearLayouts. The same
            // instance is applied to both logos, with a 16-unit top margin.
            LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(64), RSScreenUtils.SCREEN_VALUE(64));
            layoutParams7.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams7.topMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_home_logo.setLayoutParams(layoutParams7);
            iv_guest_logo.setLayoutParams(layoutParams7);
        } else {
            // Non-fold branch, set to the same values as the fold branch above.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(200));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(460), RSScreenUtils.SCREEN_VALUE(134));
            layoutParams2.gravity = Gravity.CENTER;
            fl_match_info.setLayoutParams(layoutParams2);

            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(170), RSScreenUtils.SCREEN_VALUE(64));
            layoutParams3.gravity = Gravity.CENTER;
            ll_football_score.setLayoutParams(layoutParams3);
            ll_basket_score.setLayoutParams(layoutParams3);

            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(18), RSScreenUtils.SCREEN_VALUE(18));
            layoutParams4.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams4.bottomMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_jia.setLayoutParams(layoutParams4);

            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(184), RSScreenUtils.SCREEN_VALUE(108));
            layoutParams5.gravity = Gravity.BOTTOM;
            layoutParams5.bottomMargin = RSScreenUtils.SCREEN_VALUE(8);
            ll_home_team.setLayoutParams(layoutParams5);

            FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(184), RSScreenUtils.SCREEN_VALUE(108));
            layoutParams6.gravity = Gravity.BOTTOM | Gravity.END;
            layoutParams6.bottomMargin = RSScreenUtils.SCREEN_VALUE(8);
            ll_guest_team.setLayoutParams(layoutParams6);

            LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(64), RSScreenUtils.SCREEN_VALUE(64));
            layoutParams7.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams7.topMargin = RSScreenUtils.SCREEN_VALUE(16);
            iv_home_logo.setLayoutParams(layoutParams7);
            iv_guest_logo.setLayoutParams(layoutParams7);
        }
    }

    /**
     * Only the root card is clickable. Child views pass taps through unless they have their own
     * listeners.
     */
    public void initListener() {
        ll_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Filters by id, so if this listener is attached to other views later, they will not
        // trigger navigation.
        int id = v.getId();
        if (id == R.id.ll_root) {
            // Uses the entity stored by the most recent setData call, which may be null if no data
            // has been bound yet.
            KnockoutAgainstUtils.getInstance(getContext()).jumpPage(matchUpEntity);
        }
    }

    /**
     * Last bound matchup. It is written by setData even when null and read by onClick.
     */
    private ListKnockoutTableEntity.MatchUpEntity matchUpEntity;

    /**
     * Fills the sport-independent parts of the card. The entity is stored before the null check,
     * so binding null clears what a tap would open but leaves the visible views unchanged.
     */
    public void setData(String backgroundUrl, ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        this.matchUpEntity = matchUpEntity;
        if (matchUpEntity == null) {
            return;
        }
        // The same mipmap serves as both the loading placeholder and the error image, so a missing
        // or failed background URL still shows the default artwork.
        GlideUtils.loadImage(getContext(), backgroundUrl, iv_bg, R.mipmap.ic_second_runner_up_default, R.mipmap.ic_second_runner_up_default);

        tv_home_name.setText(matchUpEntity.getHomeTeamName());
        tv_guest_name.setText(matchUpEntity.getGuestTeamName());
        // Text sizes are given in raw pixels (COMPLEX_UNIT_PX) computed by SCREEN_VALUE, so they
        // scale with the same factor as the layout sizes.
        tv_home_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
        tv_guest_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));

        GlideUtils.loadImage(getContext(), matchUpEntity.getHomeTeamLogoUrl(), iv_home_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        GlideUtils.loadImage(getContext(), matchUpEntity.getGuestTeamLogoUrl(), iv_guest_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);

        // The winner badge appears only beside the team whose id equals the winner id. Example:
        // winner "7", home "7", guest "9" shows the home badge and hides the guest one. A winner
        // id matching neither team hides both.
        if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
            iv_champion_home.setVisibility(View.VISIBLE);
            iv_champion_guest.setVisibility(View.GONE);
        } else if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
            iv_champion_home.setVisibility(View.GONE);
            iv_champion_guest.setVisibility(View.VISIBLE);
        } else {
            iv_champion_home.setVisibility(View.GONE);
            iv_champion_guest.setVisibility(View.GONE);
        }
    }

    /**
     * Football variant. It binds the shared parts and then writes the score area, using tv_first
     * and tv_second for up to two legs and tv_point for a secondary score.
     */
    public void setFootBallData(String backgroundUrl, ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(backgroundUrl, matchUpEntity);
        ll_football_score.setVisibility(View.VISIBLE);
        List<ListKnockoutTableEntity.MatchEntity> matchEntities = matchUpEntity.getMatchList();

        // With no matches, the method returns without touching the score texts, so they keep
        // whatever the layout or an earlier binding left.
        if (matchEntities == null || CommonUtils.isListEmpty(matchEntities)) {
            return;
        }
        int size = matchEntities.size();
        // Any live entry takes priority over every other state. Only the live label is shown, in
        // the live colour, and no per-match scores are rendered.
        if (hasLive(matchEntities)) {
            tv_first.setText("直播中");
            tv_second.setVisibility(View.GONE);
            tv_point.setVisibility(View.GONE);
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
        } else {
            // Resets to white before rendering, because an earlier binding of this view may have
            // left the live or postponed colour.
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));

            // Exactly one match goes to the single-leg rendering. Two or more go to the two-slot
            // rendering.
            if (size == 1) {
                handleSingleData(matchUpEntity, matchEntities);
            } else {
                handleDoubleData(matchUpEntity, matchEntities);
            }
        }
    }

    /**
     * Writes one slot per match: index 0 goes to tv_first and every later index goes to tv_second,
     * so with three or more entries the last one processed fills tv_second. tv_point stays hidden
     * in this mode.
     */
    public void handleDoubleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchEntities) {
        tv_second.setVisibility(View.VISIBLE);
        tv_first.setVisibility(View.VISIBLE);
        tv_point.setVisibility(View.GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        tv_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        String homeTeamId = matchUpEntity.getHomeTeamId();
        String guestTeamId = matchUpEntity.getGuestTeamId();

        for (int i = 0; i < matchEntities.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchEntities.get(i);
            if (matchEntity == null) {
                continue;
            }
            // Status "B" shows the start date instead of a score. The DATMATCHSTART value is
            // parsed as epoch time, and a parse failure is caught, leaving that slot's text
            // unchanged.
            if ("B".equals(matchEntity.getVC2STATUS())) {
                try {
                    long time = Long.parseLong(matchEntity.getDATMATCHSTART());
                    String dateFormat = TimeUtils.getDateFormat(time, TimeUtils.FORMAT_MM_DD_1);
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
                return;
            } else {
                // A match entity may list the matchup's teams on either side, so each side's score
                // is picked by team id. Example: matchup home id "10", entity home "20" with score
                // "1", entity guest "10" with score "3". This gives homeNum "3" and guestNum "1".
                String homeNum = "";
                String guestNum = "";
                if (homeTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                    homeNum = matchEntity.getNUMHOMESCORE();
                } else if (homeTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    homeNum = matchEntity.getNUMGUESTSCORE();
                }
                if (guestTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                    guestNum = matchEntity.getNUMHOMESCORE();
                } else if (guestTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                    guestNum = matchEntity.getNUMGUESTSCORE();
                }
                // Plain "home-guest" text, used only when the two scores are equal.
                String result = homeNum + "-" + guestNum;
                // If a team id matches neither side, its score stays "" and parseLong throws. The
                // exception is caught, and the slot keeps its previous text.
                try {
                    long numHome = Long.parseLong(homeNum);
                    long numAgainst = Long.parseLong(guestNum);
                    if (numHome > numAgainst) {//主队获胜
                        // handleScore receives 2 when the matchup's home side scored more and 1
                        // when the guest side did (see the next branch). It is the same convention
                        // used for basketball below.
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeNum, guestNum, 2);
                        if (i == 0) {
                            tv_first.setText(spannableStringBuilder);
                        } else {
                            tv_second.setText(spannableStringBuilder);
                        }
                    } else if (numHome < numAgainst) {
                        SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeNum, guestNum, 1);
                        if (i == 0) {
                            tv_first.setText(spannableStringBuilder);
                        } else {
                            tv_second.setText(spannableStringBuilder);
                        }
                    } else {
                        // A drawn leg shows the unstyled result string.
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

    /**
     * Single-match rendering: only entry 0 is read, and tv_first carries the score. When the main
     * score is level, tv_point shows the secondary score from the PSSCORE fields.
     */
    public void handleSingleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity, List<ListKnockoutTableEntity.MatchEntity> matchEntities) {
        tv_second.setVisibility(View.GONE);
        tv_point.setVisibility(View.GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        // tv_point is sized here although hidden, so it already has the right size when a drawn
        // match makes it visible.
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        String homeTeamId = matchUpEntity.getHomeTeamId();
        String guestTeamId = matchUpEntity.getGuestTeamId();

        ListKnockoutTableEntity.MatchEntity matchEntity = matchEntities.get(0);
        // A null first entry leaves the score area as it was.
        if (matchEntity == null) {
            return;
        }
        if ("B".equals(matchEntity.getVC2STATUS())) {
            try {
                // Same start-time formatting as the two-slot mode. A non-numeric value is caught
                // and leaves tv_first unchanged.
                long startTime = Long.parseLong(matchEntity.getDATMATCHSTART());
                String dateFormat = TimeUtils.getDateFormat(startTime, TimeUtils.FORMAT_MM_DD_1);
                tv_first.setText(dateFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("P".equals(matchEntity.getVC2STATUS())) {
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
            tv_first.setText("延期");
        } else {
            String homeNum = "";
            String guestNum = "";
            // Same id-based side mapping as in handleDoubleData. A team id that matches neither
            // side makes the parse below fail and skips the update.
            if (homeTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                homeNum = matchEntity.getNUMHOMESCORE();
            } else if (homeTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                homeNum = matchEntity.getNUMGUESTSCORE();
            }
            if (guestTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
                guestNum = matchEntity.getNUMHOMESCORE();
            } else if (guestTeamId.equals(matchEntity.getNUMGUESTTEAMID())) {
                guestNum = matchEntity.getNUMGUESTSCORE();
            }
            String result = homeNum + "-" + guestNum;
            try {
                long numHome = Long.parseLong(homeNum);
                long numAgainst = Long.parseLong(guestNum);
                if (numHome > numAgainst) {//主队获胜
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeNum, guestNum, 2);
                    tv_first.setText(spannableStringBuilder);
                } else if (numHome < numAgainst) {
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(homeNum, guestNum, 1);
                    tv_first.setText(spannableStringBuilder);
                } else {
                    // Level main score: tv_point is made visible before the PSSCORE values are
                    // parsed. If that parse fails, tv_point stays visible with its old text and
                    // tv_first is not updated, because setText(result) comes after the parse.
                    tv_point.setVisibility(View.VISIBLE);
                    String homeScore = matchEntity.getNUMHOMEPSSCORE();
                    String guestScore = matchEntity.getNUMGUESTPSSCORE();
                    long homeScoreLong = Long.parseLong(homeScore);
                    long guestScoreLong = Long.parseLong(guestScore);
                    tv_first.setText(result);
                    SpannableStringBuilder spannableStringBuilder;
                    // Equal PSSCORE values fall to the else branch and are styled with 1, the same
                    // as a guest lead.
                    if (homeScoreLong > guestScoreLong) {
                        spannableStringBuilder = DataScoreUtils.handleScore1("点", homeScore, guestScore, 2);
                    } else {
                        spannableStringBuilder = DataScoreUtils.handleScore1("点", homeScore, guestScore, 1);
                    }
                    tv_point.setText(spannableStringBuilder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Basketball variant. It shows a single aggregate score from the matchup's own HomeScore and
     * GuestScore rather than per-match scores, toggling between the VS image and the score text.
     */
    public void setBasketData(String backgroundUrl, ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        setData(backgroundUrl, matchUpEntity);
        ll_basket_score.setVisibility(View.VISIBLE);
        // Reset to 24 on every binding, because the live label below shrinks the text to 18.
        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        List<ListKnockoutTableEntity.MatchEntity> matchEntities = matchUpEntity.getMatchList();
        // With no matches, the VS image replaces the score.
        if (matchEntities == null || CommonUtils.isListEmpty(matchEntities)) {
            iv_vs.setVisibility(View.VISIBLE);
            tv_basket_score.setVisibility(View.GONE);
        } else {
            // Home side is the winner. A "0" and "0" aggregate is treated as having no score and
            // shows VS; otherwise the score is styled with 2, as for a football home lead.
            if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    iv_vs.setVisibility(View.VISIBLE);
                    tv_basket_score.setVisibility(View.GONE);
                } else {
                    iv_vs.setVisibility(View.GONE);
                    tv_basket_score.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 2);
                    tv_basket_score.setText(spannableStringBuilder);
                }
            } else if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    iv_vs.setVisibility(View.VISIBLE);
                    tv_basket_score.setVisibility(View.GONE);
                } else {
                    iv_vs.setVisibility(View.GONE);
                    tv_basket_score.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(), 1);
                    tv_basket_score.setText(spannableStringBuilder);
                }
            } else {
                // No winner recorded. A live entry shows the orange live label in smaller text,
                // whatever the aggregate. Otherwise a "0" and "0" aggregate shows VS and any other
                // aggregate shows plain "home-guest" text in white.
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    if (hasLive(matchEntities)) {
                        iv_vs.setVisibility(View.GONE);
                        tv_basket_score.setVisibility(View.VISIBLE);
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                    } else {
                        iv_vs.setVisibility(View.VISIBLE);
                        tv_basket_score.setVisibility(View.GONE);
                        // Colour is reset even though the text is hidden, so a later plain score
                        // on this reused view is not left in the live colour.
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                    }
                } else {
                    if (hasLive(matchEntities)) {
                        iv_vs.setVisibility(View.GONE);
                        tv_basket_score.setVisibility(View.VISIBLE);
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                    } else {
                        iv_vs.setVisibility(View.GONE);
                        tv_basket_score.setVisibility(View.VISIBLE);
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                        // Example: HomeScore "88" and GuestScore "92" with no winner and nothing
                        // live gives the text "88-92".
                        tv_basket_score.setText(matchUpEntity.getHomeScore() + "-" + matchUpEntity.getGuestScore());
                    }
                }
            }
        }
    }


    /**
     * Returns true as soon as any non-null entry has status "R". An empty list, or one holding
     * only nulls, yields false. The list itself must be non-null, which both callers check first.
     */
    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> list) {
        boolean hasLive = false;
        for (int i = 0; i < list.size(); i++) {
            ListKnockoutTableEntity.MatchEntity matchEntity = list.get(i);
            // Null entries are skipped rather than treated as not live, so they cannot throw here.
            if (matchEntity == null) {
                continue;
            }
            if ("R".equals(matchEntity.getVC2STATUS())) {//直播中
                hasLive = true;
                break;
            }
        }
        return hasLive;
    }
}
