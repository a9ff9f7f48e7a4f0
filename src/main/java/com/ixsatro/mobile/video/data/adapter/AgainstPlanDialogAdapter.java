/*
 * Binds each knockout match row in a dialog list from the viewpoint of two fixed teams rather than
 * the match's own home and guest order. The left score column always belongs to hTeamId and the
 * right one to gTeamId. For each side, convert reads the match's home or guest fields depending on
 * whether that team is listed as home, then colours the score bright for a win or draw and dimmed
 * otherwise. Penalty scores appear in brackets only when wantShowPsScore allows, and
 * comparePsScore dims a side that did not win a tied match on penalties. Last, the status code may
 * replace the scores with dashes and sets the status label and arrow.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;

import java.util.List;

public class AgainstPlanDialogAdapter extends CommonAdapter<ListKnockoutTableEntity.MatchEntity> {

    /**
     * These team ids decide which team fills the left and right columns. Both must be non-null,
     * because convert calls equals on them.
     */
    private String hTeamId, gTeamId;
    private int type;

    public AgainstPlanDialogAdapter(Context context, String hTeamId, String gTeamId, List<ListKnockoutTableEntity.MatchEntity> datas, int type) {
        super(context, R.layout.item_against_plan_dialog_match_info, datas);
        this.hTeamId = hTeamId;
        this.gTeamId = gTeamId;
        this.type = type;
    }

    /**
     * The marker, penalty and score views of both sides are set on every call, with empty text
     * where nothing applies, so no value from an earlier bound row is left on those views.
     */
    @Override
    public void convert(ViewHolder holder, ListKnockoutTableEntity.MatchEntity matchEntity, int position) {

        TextView tv_home_score = holder.getView(R.id.tv_home_score);
        TextView tv_home_ps_score = holder.getView(R.id.tv_home_ps_score);
        TextView tv_home_z = holder.getView(R.id.tv_home_z);
        TextView tv_match_status = holder.getView(R.id.tv_match_status);
        TextView tv_guest_z = holder.getView(R.id.tv_guest_z);
        TextView tv_guest_score = holder.getView(R.id.tv_guest_score);
        TextView tv_guest_ps_score = holder.getView(R.id.tv_guest_ps_score);
        ImageView iv_jt = holder.getView(R.id.iv_jt);

        // The raw strings are kept for the win comparisons and are parsed only inside compareSize,
        // so a missing or non-numeric score just counts as not ahead.
        String homeScore = matchEntity.getNUMHOMESCORE();
        String guestScore = matchEntity.getNUMGUESTSCORE();

        // When hTeamId is not the match's home team, the else branch treats it as the guest and
        // reads the guest fields instead.
        if (hTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
            tv_home_z.setText("(主)");
            if (wantShowPsScore(matchEntity)) {
                String numhomepsscore = matchEntity.getNUMHOMEPSSCORE();
                tv_home_ps_score.setText("(" + numhomepsscore + ")");
            } else {
                tv_home_ps_score.setText("");
            }

            boolean compareSize = compareSize(homeScore, guestScore);
            tv_home_score.setText(matchEntity.getNUMHOMESCORE());
            // compareSize gets this team's score first, so 2-2 or 3-1 in its favour gives full
            // white and 1-3 gives the dimmed colour.
            tv_home_score.setTextColor(compareSize ? mContext.getResources().getColor(R.color.color_ffffff) : mContext.getResources().getColor(R.color.color_80ffffff));
            // This check runs after the normal colour so it can override it. With a 1-1 draw and
            // penalties 3-4, type 1 compares 4 with 3, returns true, and the home side is dimmed.
            if(comparePsScore(matchEntity, 1)) {
                tv_home_score.setTextColor(mContext.getResources().getColor(R.color.color_80ffffff));
            }

        } else {
            tv_home_z.setText("");
            if (wantShowPsScore(matchEntity)) {
                String numguestpsscore = matchEntity.getNUMGUESTPSSCORE();
                tv_home_ps_score.setText("(" + numguestpsscore + ")");
            } else {
                tv_home_ps_score.setText("");
            }
            boolean compareSize = compareSize(guestScore, homeScore);
            tv_home_score.setText(matchEntity.getNUMGUESTSCORE());
            tv_home_score.setTextColor(compareSize ? mContext.getResources().getColor(R.color.color_ffffff) : mContext.getResources().getColor(R.color.color_80ffffff));
            // Type 2 is used because this team is the match's guest, so its penalty count is
            // passed last. Penalties 3-4 compare 3 with 4, which gives false, so the colour from
            // compareSize stays.
            if(comparePsScore(matchEntity, 2)) {
                tv_home_score.setTextColor(mContext.getResources().getColor(R.color.color_80ffffff));
            }
        }

        // Mirrors the left column for gTeamId, so the home marker appears on whichever column
        // holds the match's home team.
        if (gTeamId.equals(matchEntity.getNUMHOMETEAMID())) {
            tv_guest_z.setText("(主)");
            if (wantShowPsScore(matchEntity)) {
                String numhomepsscore = matchEntity.getNUMHOMEPSSCORE();
                tv_guest_ps_score.setText("(" + numhomepsscore + ")");
            } else {
                tv_guest_ps_score.setText("");
            }

            boolean compareSize = compareSize(homeScore, guestScore);
            tv_guest_score.setText(matchEntity.getNUMHOMESCORE());
            tv_guest_score.setTextColor(compareSize ? mContext.getResources().getColor(R.color.color_ffffff) : mContext.getResources().getColor(R.color.color_80ffffff));
            if(comparePsScore(matchEntity, 1)) {
                tv_guest_score.setTextColor(mContext.getResources().getColor(R.color.color_80ffffff));
            }
        } else {
            tv_guest_z.setText("");
            if (wantShowPsScore(matchEntity)) {
                String numguestpsscore = matchEntity.getNUMGUESTPSSCORE();
                tv_guest_ps_score.setText("(" + numguestpsscore + ")");
            } else {
                tv_guest_ps_score.setText("");
            }

            boolean compareSize = compareSize(guestScore, homeScore);
            tv_guest_score.setText(matchEntity.getNUMGUESTSCORE());
            tv_guest_score.setTextColor(compareSize ? mContext.getResources().getColor(R.color.color_ffffff) : mContext.getResources().getColor(R.color.color_80ffffff));
            if(comparePsScore(matchEntity, 2)) {
                tv_guest_score.setTextColor(mContext.getResources().getColor(R.color.color_80ffffff));
            }
        }



        // The status code is checked last because the R, B and P cases overwrite the score text
        // and colours set above with dashes.
        if ("R".equals(matchEntity.getVC2STATUS())) {//直播
            //直播中
            tv_match_status.setText("直播中");
            tv_match_status.setTextColor(Color.parseColor("#FE6E25"));
            tv_home_score.setText("-");
            tv_guest_score.setText("-");
            tv_home_score.setTextColor(Color.parseColor("#FE6E25"));
            tv_guest_score.setTextColor(Color.parseColor("#FE6E25"));
            iv_jt.setVisibility(View.VISIBLE);
            iv_jt.setBackgroundResource(R.mipmap.ic_against_jt_red);

        } else if ("B".equals(matchEntity.getVC2STATUS())) {
            iv_jt.setVisibility(View.VISIBLE);
            iv_jt.setBackgroundResource(R.mipmap.ic_against_jt_white);
            tv_match_status.setTextColor(Color.parseColor("#FFFFFF"));
            // If the start time is not a number, the exception is printed and the status text is
            // not set in this call.
            try {
                tv_match_status.setText(TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_HH_MM_2));
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv_home_score.setText("-");
            tv_guest_score.setText("-");
            tv_match_status.setTextColor(Color.parseColor("#FFFFFF"));
            tv_home_score.setTextColor(Color.parseColor("#80FFFFFF"));
            tv_guest_score.setTextColor(Color.parseColor("#80FFFFFF"));

        } else if ("P".equals(matchEntity.getVC2STATUS())) {
            tv_match_status.setText(matchEntity.getVC2STATUSDESC());
            tv_home_score.setText("-");
            tv_guest_score.setText("-");
            tv_match_status.setTextColor(Color.parseColor("#FFFFFF"));
            tv_home_score.setTextColor(Color.parseColor("#80FFFFFF"));
            tv_guest_score.setTextColor(Color.parseColor("#80FFFFFF"));
            // With status P the arrow is hidden and the status description is shown in place of a
            // time.
            iv_jt.setVisibility(View.GONE);
        } else {
            // Any other status keeps the scores and colours computed above and only adds the start
            // time and the white arrow.
            iv_jt.setVisibility(View.VISIBLE);
            iv_jt.setBackgroundResource(R.mipmap.ic_against_jt_white);
            tv_match_status.setTextColor(Color.parseColor("#FFFFFF"));

            try {
                tv_match_status.setText(TimeUtils.getDateFormat(Long.parseLong(matchEntity.getDATMATCHSTART()), TimeUtils.FORMAT_MM_DD_HH_MM_2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Penalty scores count as present only when both are non-empty and not both "0". A null entity
     * also gives false.
     */
    private boolean wantShowPsScore(ListKnockoutTableEntity.MatchEntity matchEntity) {
        if (matchEntity == null) {
            return false;
        }

        String numhomepsscore = matchEntity.getNUMHOMEPSSCORE();
        String numguestpsscore = matchEntity.getNUMGUESTPSSCORE();

        if (TextUtils.isEmpty(numhomepsscore) || TextUtils.isEmpty(numguestpsscore)) {
            return false;
        }

        //如果主队点球数和客队点球数都是0，那么不展示点球比分

        if ("0".equals(numhomepsscore) && "0".equals(numguestpsscore)) {
            return false;
        }

        return true;
    }


    /**
     * Returns true when the first score is greater than or equal to the second. A null or
     * non-numeric value throws, the exception is printed, and the result is false, so "" against
     * "2" gives false.
     */
    private boolean compareSize(String homeScore, String guestScore) {
        try {
            int homeScoreInt = Integer.parseInt(homeScore);
            int guestScoreInt = Integer.parseInt(guestScore);
            if (homeScoreInt >= guestScoreInt) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //type=1 对比主队 type=2对比客队
    private boolean comparePsScore(ListKnockoutTableEntity.MatchEntity matchEntity, int type) {
        // Reuses wantShowPsScore, so when no penalty scores are shown, no side is dimmed here.
        if(wantShowPsScore(matchEntity)) {

            String homeScore = matchEntity.getNUMHOMESCORE();
            String guestScore = matchEntity.getNUMGUESTSCORE();
            if(TextUtils.isEmpty(homeScore)||TextUtils.isEmpty(guestScore)) {
                return false;
            }

            //正常盘也相等才做判断比较

            if(homeScore.equals(guestScore)) {
                String numhomepsscore = matchEntity.getNUMHOMEPSSCORE();
                String numguestpsscore = matchEntity.getNUMGUESTPSSCORE();

                // Both calls return true when this team's penalty count is not above the
                // opponent's, so equal counts such as 4-4 dim both sides.
                if(type==1) {
                    return  compareSize(numguestpsscore, numhomepsscore);
                } else {
                    return compareSize(numhomepsscore, numguestpsscore);
                }
            }
        }

        return false;
    }
}
