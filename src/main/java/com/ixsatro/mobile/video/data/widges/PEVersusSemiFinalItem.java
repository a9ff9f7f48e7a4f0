/*
 * Draws one semi-final pairing of a knockout bracket as a fixed-size card with a background image,
 * both team names and logos, a winner marker, and a score or date area. init inflates the layout,
 * looks up each child view, sizes the children from VERSUS_RATIO and registers the click handler.
 * A caller then picks setFootBallData or setBasketData. Both first run setData for the fields the
 * two sports share, then fill their own score row from the pairing and its match list. The last
 * pairing passed in is kept so that a tap can hand it to KnockoutAgainstUtils.jumpPage.
 */
package com.ixsatro.mobile.video.data.widges;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The view is its own OnClickListener, and onClick reads the matchUpEntity field set by the last
 * setData call.
 */
public class PEVersusSemiFinalItem  extends FrameLayout implements View.OnClickListener{

    private FrameLayout ll_root,fl_match_info;
    private ImageView iv_bg,iv_vs,iv_home_logo,iv_guest_logo, iv_champion_home, iv_champion_guest;
    private TextView tv_first,tv_second,tv_point;
    private TextView tv_home_name,tv_guest_name,tv_basket_score;
    private LinearLayout ll_home_team,ll_guest_team,ll_football_score,ll_basket_score;
    /**
     * Scale factor for every layout size below. Each size is computed as SCREEN_VALUE((int)(base *
     * ratio)), so the product is truncated before screen scaling; with a ratio of 1.5, the 13-unit
     * score-row height becomes 19, not 19.5.
     */
    private float ratio = VersusUtil.VERSUS_RATIO;

    /**
     * Holds the pairing from the most recent setData call, or null. It is assigned before the null
     * check, so passing null also clears what a click will send.
     */
    private ListKnockoutTableEntity.MatchUpEntity matchUpEntity;

    public PEVersusSemiFinalItem(Context context) {
        super(context);
        init(context);
    }

    public PEVersusSemiFinalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the child fields are set before any setter runs. The views
     * must be found before initLayoutParams and initListener, because both dereference them.
     */
    public void init(Context context) {
        // Inflating with this as root attaches the layout under this FrameLayout, so the returned
        // view is this item and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.item_versus_chart_semi_final, this);
        ll_root = view.findViewById(R.id.ll_root);
        fl_match_info = view.findViewById(R.id.fl_match_info);
        iv_bg = view.findViewById(R.id.iv_bg);
        ll_basket_score = view.findViewById(R.id.ll_basket_score);
        tv_basket_score = view.findViewById(R.id.tv_basket_score);
        iv_vs = view.findViewById(R.id.iv_vs);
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
        iv_champion_home = (ImageView)view.findViewById(R.id.iv_champion_home);
        iv_champion_guest = (ImageView)view.findViewById(R.id.iv_champion_guest);

        initLayoutParams();
        initListener();
    }

    /**
     * Replaces the XML layout params with sizes scaled by ratio. The branch taken depends on
     * FoldAdapterUIManager.needAdaptNormalFoldScreen().
     */
    public void initLayoutParams() {

        if(FoldAdapterUIManager.needAdaptNormalFoldScreen()){
            //大屏
            FrameLayout.LayoutParams llRootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE((int) (60*ratio)));
            // The root fills the width, is 60 scaled units high and is centered horizontally in
            // this item.
            llRootParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(llRootParams);

            // The match info block is 88 scaled units wide and centered in the root, and its
            // height follows its content.
            LayoutParams fl_match_info_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (88*ratio)), ViewGroup.LayoutParams.WRAP_CONTENT);
            fl_match_info_lp.gravity = Gravity.CENTER;
            fl_match_info.setLayoutParams(fl_match_info_lp);

            // The football and basketball score rows share one size and offset: 36 by 13 scaled
            // units, 5 units below the top of their parent.
            LayoutParams ll_score_param = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (36*ratio)), RSScreenUtils.SCREEN_VALUE((int) (13*ratio)));
            ll_score_param.gravity = Gravity.CENTER_HORIZONTAL;
            ll_score_param.topMargin = RSScreenUtils.SCREEN_VALUE((int) (5*ratio));

            // Both rows receive this same params object, so a later change made through one row's
            // params also applies to the other.
            ll_football_score.setLayoutParams(ll_score_param);
            ll_basket_score.setLayoutParams(ll_score_param);

            // Team columns are 32 scaled units wide. The home column has no gravity set, so it
            // sits at the start, while the guest column below is pushed to the end, which places
            // the teams on opposite sides.
            LayoutParams ll_home_team_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (32*ratio)),  ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_home_team.setLayoutParams(ll_home_team_lp);

            LayoutParams ll_guest_team_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (32*ratio)),  ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_guest_team_lp.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(ll_guest_team_lp);

            // Logos are square, 20 scaled units per side, and centered in their LinearLayout
            // column.
            LinearLayout.LayoutParams iv_home_logo_params = new LinearLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (20 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (20 * ratio)));
            iv_home_logo_params.gravity = Gravity.CENTER_HORIZONTAL;
            iv_home_logo.setLayoutParams(iv_home_logo_params);
            // The guest logo takes the home logo's params object, not a copy.
            iv_guest_logo.setLayoutParams(iv_home_logo_params);
        }else {
            //传统
            FrameLayout.LayoutParams llRootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE((int) (60*ratio)));
            llRootParams.gravity = Gravity.CENTER_HORIZONTAL;
            ll_root.setLayoutParams(llRootParams);

            LayoutParams fl_match_info_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (88*ratio)), ViewGroup.LayoutParams.WRAP_CONTENT);
            fl_match_info_lp.gravity = Gravity.CENTER;
            fl_match_info.setLayoutParams(fl_match_info_lp);

            LayoutParams ll_score_param = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (36*ratio)), RSScreenUtils.SCREEN_VALUE((int) (13*ratio)));
            ll_score_param.gravity = Gravity.CENTER_HORIZONTAL;
            ll_score_param.topMargin = RSScreenUtils.SCREEN_VALUE((int) (5*ratio));

            ll_football_score.setLayoutParams(ll_score_param);
            ll_basket_score.setLayoutParams(ll_score_param);

            LayoutParams ll_home_team_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (32*ratio)),  ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_home_team.setLayoutParams(ll_home_team_lp);

            LayoutParams ll_guest_team_lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE((int) (32*ratio)),  ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_guest_team_lp.gravity = Gravity.END;
            ll_guest_team.setLayoutParams(ll_guest_team_lp);

            LinearLayout.LayoutParams iv_home_logo_params = new LinearLayout.LayoutParams(
                    RSScreenUtils.SCREEN_VALUE((int) (20 * ratio)), RSScreenUtils.SCREEN_VALUE((int) (20 * ratio)));
            iv_home_logo_params.gravity = Gravity.CENTER_HORIZONTAL;
            iv_home_logo.setLayoutParams(iv_home_logo_params);
            iv_guest_logo.setLayoutParams(iv_home_logo_params);

        }
    }

    /**
     * Only the root gets a listener, so taps on the card reach onClick through it.
     */
    public void initListener() {
        ll_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only clicks from ll_root open a page. jumpPage receives the stored pairing, which is
        // null when setData was last given null.
        if (id == R.id.ll_root) {
            KnockoutAgainstUtils.getInstance(getContext()).jumpPage(matchUpEntity);
        }
    }

    /**
     * Fills the fields common to both sports: background, names, logos and winner marker. On null
     * it returns at once, and every view keeps its earlier contents.
     */
    public void setData(String backgroundUrl, ListKnockoutTableEntity.MatchUpEntity matchUpEntity){
        this.matchUpEntity = matchUpEntity;
        if (matchUpEntity == null) {
            return;
        }
        // Each image call passes the same default drawable twice to GlideUtils.loadImage.
        GlideUtils.loadImage(getContext(), backgroundUrl, iv_bg, R.mipmap.iv_versus_semi_finals_default, R.mipmap.iv_versus_semi_finals_default);
        tv_home_name.setText(matchUpEntity.getHomeTeamName());
        tv_guest_name.setText(matchUpEntity.getGuestTeamName());


        // Name text size is given in raw pixels: 9 times textSizeRatio, truncated to an int, then
        // scaled by SCREEN_VALUE.
        tv_home_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (9 * VersusUtil.textSizeRatio)));
        tv_guest_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (9 * VersusUtil.textSizeRatio)));

        GlideUtils.loadImage(getContext(), matchUpEntity.getHomeTeamLogoUrl(),
                iv_home_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        GlideUtils.loadImage(getContext(), matchUpEntity.getGuestTeamLogoUrl(),
                iv_guest_logo, R.mipmap.ic_data_team_default_logo, R.mipmap.ic_data_team_default_logo);
        // The winner id is compared with each side's id, and a winner id that matches neither side
        // hides both markers. equals is called on getWinnerTeamId(), so that value must be
        // non-null.
        if(matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())){
            iv_champion_home.setVisibility(View.VISIBLE);
            iv_champion_guest.setVisibility(View.GONE);
        }else if(matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())){
            iv_champion_home.setVisibility(View.GONE);
            iv_champion_guest.setVisibility(View.VISIBLE);
        }else {
            iv_champion_home.setVisibility(View.GONE);
            iv_champion_guest.setVisibility(View.GONE);
        }
    }

    /**
     * Football entry point. It runs setData, shows the football score row, then writes either a
     * live label or per-match text. matchUpEntity must be non-null, because getMatchList() is
     * called on it after setData's early return.
     */
    public void setFootBallData(String backgroundUrl, ListKnockoutTableEntity.MatchUpEntity matchUpEntity){

        setData(backgroundUrl, matchUpEntity);
        ll_football_score.setVisibility(View.VISIBLE);

        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        // With no matches it stops after setData, so the score texts keep whatever an earlier call
        // wrote.
        if (matchList == null || CommonUtils.isListEmpty(matchList)) {
            return;
        }
        int matchSize=matchList.size();
        // When hasLive is true, only tv_first shows, with the 直播中 text in orange. Otherwise
        // tv_first is reset to white before the per-match handlers run, and they may turn it grey.
        if(hasLive(matchList)){
            tv_first.setText("直播中");
            tv_second.setVisibility(View.GONE);
            tv_point.setVisibility(View.GONE);
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
        }else {
            tv_first.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
            // A single match gets one aggregated line in tv_first. Two or more go to
            // handleDoubleData, which uses both text views.
            if (matchSize == 1) {
                handleSingleData(matchUpEntity, matchList);
            } else {
                handleDoubleData(matchUpEntity, matchList);
            }
        }
    }


    /**
     * Both setters branch on this result, and a true result makes them show the 直播中 label instead
     * of scores or dates.
     */
    public boolean hasLive(List<ListKnockoutTableEntity.MatchEntity> matchList) {

        return false;
    }

    /**
     * Writes the first match into tv_first and every later match into tv_second, so with three
     * matches the third overwrites the second's text. Each match shows its start date, the "延期"
     * label or a score line, depending on its status.
     */
    public void handleDoubleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity,List<ListKnockoutTableEntity.MatchEntity> matchList){
        tv_second.setVisibility(View.VISIBLE);
        tv_first.setVisibility(View.VISIBLE);
        tv_point.setVisibility(View.GONE);
        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (8 * VersusUtil.textSizeRatio)));
        tv_second.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (8 * VersusUtil.textSizeRatio)));

        // These are the pairing's two sides. A match may list the teams in either order, so scores
        // are looked up by id rather than by position.
        String numHomeTeamId = matchUpEntity.getHomeTeamId();
        String numGuestTeamId = matchUpEntity.getGuestTeamId();

        for(int i=0;i<matchList.size();i++){
            ListKnockoutTableEntity.MatchEntity matchEntity = matchList.get(i);

            // A null entry is skipped, but its index still counts, so a null first entry leaves
            // tv_first unwritten by this loop.
            if(matchEntity==null){
                continue;
            }

            // Status "B" shows the match start, parsed as a long and formatted with
            // FORMAT_MM_DD_1. A start value that does not parse is logged, and the line keeps its
            // old text.
            if("B".equals(matchEntity.getVC2STATUS())){
                try {
                    String time = matchEntity.getDATMATCHSTART();
                    String datmatchstart = TimeUtils.getDateFormat(Long.parseLong(time), TimeUtils.FORMAT_MM_DD_1);
                    if(i==0){
                        tv_first.setText(datmatchstart);
                    }else {
                        tv_second.setText(datmatchstart);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if ("P".equals(matchEntity.getVC2STATUS())){
                // Status "P" greys the line and shows "延期", then stops the loop, so no match after
                // it is drawn.
                if(i==0){
                    tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                    tv_first.setText("延期");
                }else {
                    tv_second.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                    tv_second.setText("延期");
                }
                break;
            }else {
                // Scores start empty. If neither team id of the match equals a pairing id, the
                // value stays "", the parse below fails and the line keeps its old text.
                String homeScore = "";
                String awayScore = "";
                // Example: pairing home id "7", match home id "9", guest id "7", match scores "1"
                // and "2". The pairing's home score becomes the match guest score, "2".
                if(numHomeTeamId.equals(matchEntity.getNUMHOMETEAMID())){
                    homeScore = matchEntity.getNUMHOMESCORE();
                }else if(numHomeTeamId.equals(matchEntity.getNUMGUESTTEAMID())){
                    homeScore = matchEntity.getNUMGUESTSCORE();
                }
                if(numGuestTeamId.equals(matchEntity.getNUMHOMETEAMID())){
                    awayScore = matchEntity.getNUMHOMESCORE();
                }else if (numGuestTeamId.equals(matchEntity.getNUMGUESTTEAMID())){
                    awayScore = matchEntity.getNUMGUESTSCORE();
                }
                // This plain "a-b" text is used only when the two scores are equal, for example
                // "1-1".
                String versusData = homeScore + "-" + awayScore;
                try {
                    long hmScore = Long.parseLong(homeScore);
                    long awScore = Long.parseLong(awayScore);
                    // A higher home score calls handleScore with flag 2, and a higher away score
                    // calls it with flag 1. Continuing the example above, homeScore "2" beats
                    // awayScore "1", so the flag is 2.
                    if (hmScore > awScore) {
                        SpannableStringBuilder spannable = DataScoreUtils.handleScore(homeScore,awayScore,2);
                        if(i==0){
                            tv_first.setText(spannable);
                        }else {
                            tv_second.setText(spannable);
                        }

                    } else if (hmScore < awScore) {
                        SpannableStringBuilder spannable = DataScoreUtils.handleScore(homeScore,awayScore,1);
                        if(i==0){
                            tv_first.setText(spannable);
                        }else {
                            tv_second.setText(spannable);
                        }
                    } else {
                        if(i==0){
                            tv_first.setText(versusData);
                        }else {
                            tv_second.setText(versusData);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Shows a single match in tv_first and hides tv_second and tv_point. Unlike handleDoubleData,
     * it also accepts status "R" for the date, and it adds each side's PS score to its score.
     */
    public void handleSingleData(ListKnockoutTableEntity.MatchUpEntity matchUpEntity,List<ListKnockoutTableEntity.MatchEntity> matchList){
        tv_second.setVisibility(View.GONE);
        tv_point.setVisibility(View.GONE);

        tv_first.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (8 * VersusUtil.textSizeRatio)));
        tv_point.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE((int) (8 * VersusUtil.textSizeRatio)));


        String numHomeTeamId = matchUpEntity.getHomeTeamId();
        String numGuestTeamId = matchUpEntity.getGuestTeamId();
        // Only the first entry is read. A null first entry returns with tv_first left as it was.
        ListKnockoutTableEntity.MatchEntity matchEntity = matchList.get(0);
        if (matchEntity == null) {
            return;
        }

        // Status "B" or "R" shows the formatted start date. A value that fails Long.parseLong is
        // logged, and tv_first keeps its text.
        if("B".equals(matchEntity.getVC2STATUS())
                || "R".equals(matchEntity.getVC2STATUS())){
            try {
                String time = matchEntity.getDATMATCHSTART();
                String datmatchstart = TimeUtils.getDateFormat(Long.parseLong(time), TimeUtils.FORMAT_MM_DD_1);
                tv_first.setText(datmatchstart);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            // Status "P" greys tv_first and shows "延期". Any other status goes to the score branch.
            if("P".equals(matchEntity.getVC2STATUS())){
                tv_first.setTextColor(getContext().getResources().getColor(R.color.color_9C9C9C));
                tv_first.setText("延期");
            }else {
                // Uses the same id-based lookup as handleDoubleData and also takes each side's PS
                // score. An unmatched id leaves "", and the parse below then fails.
                String homeHalfScore = "";
                String homeScore = "";
                String guestHalfScore = "";
                String guestScore = "";
                if(numHomeTeamId.equals(matchEntity.getNUMHOMETEAMID())){
                    homeScore = matchEntity.getNUMHOMESCORE();
                    homeHalfScore = matchEntity.getNUMHOMEPSSCORE();
                }else if(numHomeTeamId.equals(matchEntity.getNUMGUESTTEAMID())){
                    homeScore = matchEntity.getNUMGUESTSCORE();
                    homeHalfScore = matchEntity.getNUMGUESTPSSCORE();
                }
                if(numGuestTeamId.equals(matchEntity.getNUMHOMETEAMID())){
                    guestScore = matchEntity.getNUMHOMESCORE();
                    guestHalfScore = matchEntity.getNUMHOMEPSSCORE();
                }else if (numGuestTeamId.equals(matchEntity.getNUMGUESTTEAMID())){
                    guestScore = matchEntity.getNUMGUESTSCORE();
                    guestHalfScore = matchEntity.getNUMGUESTPSSCORE();
                }

                try {
                    // Each side's total is its score plus its PS score. For example, 1 + 3 against
                    // 1 + 4 gives totals 4 and 5, which are passed as "4" and "5" with flag 1.
                    // An empty PS score counts as 0; the other values must parse as numbers, or
                    // nothing is written.
                    long homeScoreAll = Long.parseLong(homeScore) + (homeHalfScore == null || homeHalfScore.isEmpty() ? 0 : Long.parseLong(homeHalfScore));
                    long guestScoreAll = Long.parseLong(guestScore)+ (guestHalfScore == null || guestHalfScore.isEmpty() ? 0 : Long.parseLong(guestHalfScore));
                    // Equal totals are shown as plain "a:b".
                    if (homeScoreAll > guestScoreAll) {
                        // This handleScore overload takes the ":" separator explicitly, while
                        // handleDoubleData calls the form without one.
                        SpannableStringBuilder spannable = DataScoreUtils.handleScore(homeScoreAll +"",guestScoreAll +"",":",2);
                        tv_first.setText(spannable);
                    } else if (homeScoreAll < guestScoreAll) {
                        SpannableStringBuilder spannable = DataScoreUtils.handleScore(homeScoreAll +"",guestScoreAll +"",":",1);
                        tv_first.setText(spannable);
                    } else {
                        tv_first.setText(homeScoreAll + ":" + guestScoreAll);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Basketball entry point. It runs setData, shows the basketball row, then chooses between the
     * VS image and tv_basket_score text using the pairing's aggregate scores, not per-match
     * scores. Like the football setter, it needs a non-null pairing.
     */
    public void setBasketData(String backgroundUrl, ListKnockoutTableEntity.MatchUpEntity matchUpEntity){

        setData(backgroundUrl, matchUpEntity);
        ll_basket_score.setVisibility(View.VISIBLE);

        // The base size is 24 scaled by SCREEN_VALUE. It is set on every call because the live
        // branches below shrink it to 18.
        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        // With no matches, the VS image shows instead of a score.
        if (matchList == null || CommonUtils.isListEmpty(matchList)) {
            iv_vs.setVisibility(View.VISIBLE);
            tv_basket_score.setVisibility(View.GONE);
        } else {
            // A decided pairing shows its aggregate score, highlighted with flag 2 for a home
            // winner and flag 1 for a guest winner, unless both scores are the string "0", in
            // which case the VS image shows. The "0" test is a string comparison, so a value such
            // as "00" is not treated as zero.
            if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getHomeTeamId())) {
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    iv_vs.setVisibility(View.VISIBLE);
                    tv_basket_score.setVisibility(View.GONE);
                } else {
                    iv_vs.setVisibility(View.GONE);
                    tv_basket_score.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannable = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(),2);
                    tv_basket_score.setText(spannable);
                }

            } else if (matchUpEntity.getWinnerTeamId().equals(matchUpEntity.getGuestTeamId())) {
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    iv_vs.setVisibility(View.VISIBLE);
                    tv_basket_score.setVisibility(View.GONE);
                } else {
                    iv_vs.setVisibility(View.GONE);
                    tv_basket_score.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannable = DataScoreUtils.handleScore(matchUpEntity.getHomeScore(), matchUpEntity.getGuestScore(),1);
                    tv_basket_score.setText(spannable);
                }
            } else {
                //无胜者
                if ("0".equals(matchUpEntity.getHomeScore()) && "0".equals(matchUpEntity.getGuestScore())) {
                    // With no winner and both scores "0", the card shows either the 直播中 label or
                    // the VS image. The white color reset undoes the orange set by an earlier live
                    // bind.
                    if (hasLive(matchList)) {
                        iv_vs.setVisibility(View.GONE);
                        tv_basket_score.setVisibility(View.VISIBLE);
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                    }else{
                        iv_vs.setVisibility(View.VISIBLE);
                        tv_basket_score.setVisibility(View.GONE);
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                    }
                }else {
                    // With no winner but scores present, the card shows the live label or plain
                    // "home-guest" text in white, such as "2-2".
                    if(hasLive(matchList)){
                        iv_vs.setVisibility(View.GONE);
                        tv_basket_score.setVisibility(View.VISIBLE);
                        tv_basket_score.setText("直播中");
                        tv_basket_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(18));
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_fe6e25));
                    }else {
                        iv_vs.setVisibility(View.GONE);
                        tv_basket_score.setVisibility(View.VISIBLE);
                        tv_basket_score.setTextColor(getContext().getResources().getColor(R.color.color_ffffff));
                        tv_basket_score.setText(matchUpEntity.getHomeScore() + "-" + matchUpEntity.getGuestScore());
                    }
                }
            }
        }
    }
}
