/*
 * Turns one match JSON object into display fields, including names, icons, a time description,
 * status, jump links and styled score text. Later it refreshes them from the shared IM live-status
 * map. parseModel must run first, because updateDataFromIM looks the match up by the matchId it
 * stores. updateDataFromIM then rewrites matchState, statusDesc and the scores, and calls
 * resetJumpUriByIM so the inherited jumpUri matches the new state. The parse and the IM update
 * write to the same public fields, and the last call to run wins.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class TYHotMatchModel extends TYBaseModel {

    public String hName = "",
            gName = "",
            matchId = "",
            leagueId = "",
            leagueTitle = "",
            hIcon = "",gIcon = "",
            desc = ""
            ,jjJumpUri=""//高光
            ,hfJumpUri ="";//回放
    public int leagueType = 1;
    /**
     * Set to 2 only when commonBaseInfo's type is "anilive"; otherwise it keeps 1.
     */
    public int liveType = 1;//视频直播 or 动画直播
    public int matchState = 0;
    public boolean canEnter = false,hasHF = false, hasJJ = false;
    public long startTimeStamp = 0L;
    public String topIcon = "";
    public String statusDesc = "";
    public String matchType;


    /**
     * Stay null until generateScoreSpannable runs: during parseModel only for league types 1 and 8
     * in state 1 or 2, or after any IM update that finds the match.
     */
    public SpannableStringBuilder hScore,gScore;

    private int hsi,gsi,hsid,gsid;

    public JSONObject rawData;

    @Override
    public void parseModel(JSONObject data) {
        if(null!=data)
        {
            try {
                JSONObject idData = RSEngine.getJObj(data,"commonBaseInfo");
                if(null!=idData)
                {
                    matchId = RSEngine.getString(idData,"value");
                    // The trimmed id is the key updateDataFromIM later uses in the IM map.
                    matchId = Utils.subMatchId(matchId);
                    matchType = RSEngine.getString(idData,"type");
                    if( TextUtils.equals(matchType,"anilive"))
                    {
                        liveType = 2;
                    }
                }

                JSONObject imgData = RSEngine.getJObj(data,"picInfo");
                if(null!=imgData)
                {
                    topIcon = RSEngine.getString(imgData,"payTypeMarker");
                }

                JSONObject baseInfoData = RSEngine.getJObj(data,"matchBaseInfo");
                if(null!=baseInfoData)
                {
                    leagueType = RSEngine.getInt(baseInfoData,"leagueType");
                    matchState = RSEngine.getInt(baseInfoData,"status");
                    leagueTitle = RSEngine.getString(baseInfoData,"leagueTitle");
                    hasJJ = RSEngine.getInt(baseInfoData,"isHighlight") == 1;
                    hasHF =  RSEngine.getInt(baseInfoData,"isReview") == 1;
                    canEnter = RSEngine.getInt(baseInfoData,"isCanBuy") == 1;


                    statusDesc = RSEngine.getString(baseInfoData,"statusDesc");


                    startTimeStamp = RSEngine.getLong(baseInfoData,"matchRoomStartTimeStamp");

                    SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
                    // The timestamp is in seconds, so it is multiplied by 1000 to get the
                    // milliseconds that SimpleDateFormat expects.
                    String sTime = format.format(startTimeStamp * 1000L);
                    desc = TYFMCountStrUtil.getMathTimeDesc(startTimeStamp, sTime);

                    // Only league types 1 and 8 take team names, icons and scores; any other type
                    // keeps leagueTitle as the home team name and leaves the team fields empty.
                    if(leagueType != 1 && leagueType != 8)
                    {
                        leagueTitle = RSEngine.getString(baseInfoData,"homeTeamName");
                    }
                    else
                    {
                        desc = desc + " " + leagueTitle;
                        hName = RSEngine.getString(baseInfoData,"homeTeamName");
                        gName = RSEngine.getString(baseInfoData,"guestTeamName");

                        hIcon = RSEngine.getString(baseInfoData,"homeTeamIcon");
                        gIcon = RSEngine.getString(baseInfoData,"guestTeamIcon");

                        // Scores are read only in states 1 and 2; in other states hScore and
                        // gScore are left as they were.
                        if(matchState == 1 || matchState == 2)
                        {
                            hsi = RSEngine.getInt(baseInfoData,"homeTeamScore");
                            gsi = RSEngine.getInt(baseInfoData,"guestTeamScore");

                            hsid = RSEngine.getInt(baseInfoData,"homeTeamPsScore");
                            gsid = RSEngine.getInt(baseInfoData,"guestTeamPsScore");

                            generateScoreSpannable(hsi,gsi,hsid,gsid);
                        }
                    }
                }

                JSONObject uriData = RSEngine.getJObj(data,"jumpInfo");
                // jumpUri is set only when the match is not in state 3 and is open to enter.
                // Otherwise it keeps whatever value it had, and with matchBaseInfo missing
                // canEnter stays false.
                if(null!=uriData&&matchState!=3&&canEnter)
                {
                    jumpUri = RSEngine.getString(uriData,"ixsatroAndroidUri");
                }

                // The highlight and replay links are cleared when their flag is off, unlike
                // jumpUri, so stale links cannot survive a re-parse.
                uriData = RSEngine.getJObj(data,"jumpInfoHighlight");
                if(null!=uriData && hasJJ)
                {
                    jjJumpUri = RSEngine.getString(uriData,"ixsatroAndroidUri");
                }
                else
                {
                    jjJumpUri="";
                }

                uriData = RSEngine.getJObj(data,"jumpInfoLived");
                if(null!=uriData && hasHF)
                {
                    hfJumpUri = RSEngine.getString(uriData,"ixsatroAndroidUri");
                }
                else
                {
                    hfJumpUri="";
                }

            }catch (Exception e)
            {
            }
        }
    }

    /**
     * Bracketed numbers show only when above zero, with the home one placed before its score and
     * the guest one after. For hsi=2, gsi=1, hsid=4 and gsid=3 this gives "(4) 2" and "1 (3)".
     */
    public void generateScoreSpannable(int hsi, int gsi, int hsid, int gsid)
    {
        String hs="",gs = "";
        if(hsid>0)
        {
            hs = "(" + hsid+") ";
        }

        if(gsid>0)
        {
            gs = " (" + gsid + ")";
        }

        String dh = hs + hsi;
        String dg = gsi + gs;

        hScore = new SpannableStringBuilder(dh);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#333333"));
        hScore.setSpan(fcs,0,dh.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(hs!=null&&hs.length()>0)
        {
            fcs = new ForegroundColorSpan(Color.parseColor("#999999"));
            // The grey, 0.75-size spans cover only the bracketed part, layered over the
            // full-length dark span; for "(4) 2" that is characters 0 to 4.
            hScore.setSpan(fcs,0,hs.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan rss = new RelativeSizeSpan(0.75f);
            hScore.setSpan(rss,0,hs.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        gScore = new SpannableStringBuilder(dg);
        fcs = new ForegroundColorSpan(Color.parseColor("#333333"));
        gScore.setSpan(fcs,0,dg.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(gs!=null&&gs.length()>0)
        {
            String dgs = gsi + "";
            fcs = new ForegroundColorSpan(Color.parseColor("#999999"));
            // The bracketed part starts after the guest score's own digits; for "1 (3)" the range
            // is 1 to 5.
            gScore.setSpan(fcs,dgs.length(),dgs.length() + gs.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan rss = new RelativeSizeSpan(0.75f);
            gScore.setSpan(rss,dgs.length(),dgs.length() + gs.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * Does nothing when the IM map is empty or has no entry for matchId; otherwise state, status
     * text, jump link and scores all come from the IM entry.
     */
    public void updateDataFromIM()
    {
        HashMap<String, PEImBusEntity.MsgDTO> mMap = TencentLiveIMManager.getInstance().getIMBusEntity();
        if(!CommonUtils.isMapEmpty(mMap))
        {
            PEImBusEntity.MsgDTO m = mMap.get(matchId);
            if(null!=m)
            {
                // When the stored state and the IM live status are both 2, the method returns at
                // once and leaves every field as it is.
                if( TextUtils.equals(String.valueOf(matchState),"2")  && TextUtils.equals(String.valueOf(m.getLiveStatus()),"2"))
                {
                    return;
                }

                // matchStatus is read first, and a live status of 1 or 2 then overrides it; any
                // other live status keeps the matchStatus value.
                matchState = RSEngine.getInt(m.getMatchStatus());

                int liveStatus = m.getLiveStatus();
                if(liveStatus == 1)
                    matchState = 1;
                else if(liveStatus == 2)
                    matchState = 2;

                // Runs after matchState is final, because the link rewrite depends on it.
                resetJumpUriByIM();

                if(TextUtils.equals(String.valueOf(matchState),"2"))
                {
                    if("anilive".equals(matchType) )
                    {
                        // Keeps an existing statusDesc that already contains the expected keyword,
                        // and only otherwise replaces it with the fixed label for this state and
                        // matchType.
                        if(StringUtils.isEmpty(statusDesc) || !statusDesc.contains("数据"))
                        {
                            statusDesc = "数据";
                        }
                    }
                    else
                    {
                        if(StringUtils.isEmpty(statusDesc) || !statusDesc.contains("结束"))
                        {
                            statusDesc = "已结束";
                        }
                    }
                }
                else if(TextUtils.equals(String.valueOf(matchState),"1"))
                {
                    if(StringUtils.isEmpty(statusDesc) || !statusDesc.contains("直播中"))
                    {
                            if("anilive".equals(matchType) )
                            {
                                statusDesc = "动画直播中";
                            }
                            else
                            {
                                statusDesc = "视频直播中";
                            }
                    }
                }
                else if(TextUtils.equals(String.valueOf(matchState),"3"))
                {
                    // States 3 and 0 always overwrite statusDesc, without the keyword check used
                    // for states 1 and 2.
                    statusDesc = "比赛延期";
                }
                else if(TextUtils.equals(String.valueOf(matchState),"0"))
                {
                    if("anilive".equals(matchType) )
                    {
                        statusDesc = "动画直播";
                    }
                    else
                    {
                        statusDesc = "视频直播";
                    }
                }

                // Unlike parseModel, this rebuilds the scores for every league type and state.
                generateScoreSpannable(m.getHomeTeamScore(),m.getGuestTeamScore(),m.getHomeTeamPsScore(),m.getGuestTeamPsScore());
            }
        }
    }

    /**
     * Swaps the lived0/lived1 and living0/living1 markers in jumpUri to match matchState. States 0
     * and 1 get the living form and state 2 the lived form; an empty jumpUri or any other state
     * leaves it as it is.
     */
    public void resetJumpUriByIM()
    {
        if(StringUtils.isEmpty(jumpUri))
            return;

        String liveStatus = String.valueOf(matchState);
        if(TextUtils.equals(liveStatus,"1") || TextUtils.equals(liveStatus,"0") ){
            // Only the first matching marker pair is replaced, and the 0 variant is checked before
            // the 1 variant.
            if(jumpUri.contains("lived0"))
            {
                jumpUri = jumpUri.replace("lived0","living0");
            }
            else if(jumpUri.contains("lived1"))
            {
                jumpUri = jumpUri.replace("lived1","living1");
            }
        }
        else if(TextUtils.equals(liveStatus,"2")){
            if(jumpUri.contains("living0"))
            {
                jumpUri = jumpUri.replace("living0","lived0");
            }
            else if(jumpUri.contains("living1"))
            {
                jumpUri = jumpUri.replace("living1","lived1");
            }
        }
    }


}
