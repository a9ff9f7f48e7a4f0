/*
 * Turns one match JSON object into display fields for a match card, then keeps its status, jump
 * link and styled score text current from two sources: a polling bean and the IM message map
 * looked up by matchId. Every path that builds score text first calls getThemeColor, which writes
 * showColor and showEndColor, and the span-building code reads those two fields, so that order
 * matters. The from field chooses between theme colors and a fixed palette, and it persists across
 * calls once updateDataFromIM(int) sets it. parseModel builds score text only for head matches in
 * state 1 or 2, while both update paths rebuild it whenever they get past their early returns.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class TYInformalMatchModel extends TYBaseModel {

    public String hName;
    public String gName;
    public String matchId;
    public String leagueId;
    public String leagueTitle;
    public String hIcon;
    public String gIcon;
    public String desc;
    public String subTitle;
    /**
     * Status code; 1 and 2 select the score coloring rules, 2 also makes later updates return
     * early when the incoming status is 2 as well, and updateDataFromIM sets statusDesc for 0 to
     * 3.
     */
    public int matchState;
    public int type;

    public SpannableStringBuilder hScore;   //比分
    public SpannableStringBuilder gScore;
    /**
     * Combined score text: home penalties before the home score, a colon, then the guest score and
     * guest penalties, e.g. "(4)1:1(3)"; null until score text is first built.
     */
    public SpannableStringBuilder allScore;

    public int isHead;
    public int isDefault;
    public JSONObject rawData;
    public String sportId;
    public String stageId;
    public String medal;
    public String medalLogo;
    private int hsi;
    private int gsi;
    private int hsid;
    private int gsid;
    public String timeAxis;
    public String androidShortPic;
    public String androidLongPic;
    public String androidJumpUri;
    public String jumpUri;

    public boolean hasJJ = false;
    public long startTimeStamp = 0;
    public String channelId = "";
    public String startTime = "";

    /**
     * 1 selects theme colors in getThemeColor and any other value the fixed palette; it holds
     * whatever updateDataFromIM(int) last stored.
     */
    public int from = 0;

    /**
     * Strings start empty rather than null and ints at zero; the three score builders stay null
     * until parseModel takes its head branch or an update rebuilds them.
     */
    public TYInformalMatchModel(){

        hName = "";
        gName = "";
        matchId = "";
        leagueId = "";
        leagueTitle = "";
        hIcon = "";
        gIcon = "";
        desc = "";
        matchState = 0;
        hasJJ = false;
        startTimeStamp = 0;
        statusDesc = "";
        subTitle = "";
        channelId = "";
        from = 0;
        startTime = "";
    }

    public String statusDesc;
    /**
     * Field initializers run before the constructor body wherever they sit, so both colors start
     * as dark grey before the first getThemeColor call; after that, each call overwrites only what
     * its branch assigns.
     */
    private int showColor = Color.parseColor("#212121");
    private int showEndColor = Color.parseColor("#212121");


    /**
     * Returns nothing despite its name: it writes showColor (main score color) and showEndColor
     * (dimmed parts) for the given state, and those values persist, so any state a branch does not
     * handle keeps the previous call's colors. Call it before building score spans, since each
     * span copies the color when it is created.
     */
    public void getThemeColor(int matchState) {
        try {
            if (this.from == 1) {
                Logcat.e("字体颜色哈哈哈", "1111");

                //主题中，有字体颜色
                if (TYTopicThemeUtils.getInstance().isDataInited()) {

                    Logcat.e("字体颜色哈哈哈", "22222");

                    try {
                        //获取主题中配置的字体颜色
                        int mainColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), Color.parseColor("#ffffff"));
                        int mainTab = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), Color.parseColor("#ffffff"));

                        //小比分字体半透明
                        int hBan = ColorUtils.getColorWithAlpha(0.5f, mainColor);
                        // Both colors are set at full alpha; state 1 then gives every digit the
                        // tab color, and state 2 swaps showEndColor for the half-alpha main color.
                        showColor = ColorUtils.getColorWithAlpha(1.0f, mainColor);
                        showEndColor = ColorUtils.getColorWithAlpha(1.0f, mainTab);
                        if (matchState == 1) {
                            showColor = showEndColor;
                        }

                        if (matchState == 2) {
                            showEndColor = hBan;
                        }
                    } catch (Exception e) {
                        // Only states 1 and 2 are reset to defaults here; for other states the
                        // colors keep whatever was assigned before the failure or by an earlier
                        // call.
                        e.printStackTrace();
                        if (matchState == 1) {
                            showColor = Color.parseColor("#212121");;
                        }

                        if (matchState == 2) {
                            showColor = Color.parseColor("#212121");;
                            showEndColor = Color.parseColor("#54212121");
                        }
                    }

                    Logcat.e("字体颜色哈哈哈", "showColor=" + showColor + ",showEndColor=" + showEndColor);

                } else {
                    Logcat.e("字体颜色哈哈哈", "3333");
                    //主题中，没有字体颜色，使用默认颜色
                    if (matchState == 1) {
                        // Without theme data, state 1 sets only showColor, so showEndColor keeps
                        // its prior value; #54212121 is the dark grey at alpha 0x54, about a third
                        // opaque.
                        showColor = Color.parseColor("#212121");;
                    }

                    if (matchState == 2) {
                        showColor = Color.parseColor("#212121");;
                        showEndColor = Color.parseColor("#54212121");
                    }
                }
            } else {
                Logcat.e("字体颜色哈哈哈", "6666");
                // Fixed palette: state 1 gets the orange-red main color and state 2 dark grey,
                // both dimming to the translucent grey; states 0 and 3 change only showColor.
                showColor = Color.parseColor("#212121");
                if (matchState == 1) {
                    //红色
                    showColor = Color.parseColor("#F45B2C");
                    showEndColor = Color.parseColor("#54212121");
                }

                if (matchState == 2) {
                    showColor = Color.parseColor("#212121");
                    showEndColor = Color.parseColor("#54212121");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies fields from the JSON into this model, formats the start time, sets colors for the
     * parsed state, then builds score text only for head matches (isHead 1) in state 1 or 2; other
     * matches keep their score builders unchanged. Any exception is printed and stops parsing,
     * leaving fields set before it in place; a null object stores only rawData.
     */
    @Override
    public void parseModel(JSONObject jsonObj) {
        try {
            this.rawData = jsonObj;

            if(jsonObj != null){
                this.sportId = RSEngine.getString(jsonObj, "sportId");
                this.stageId = RSEngine.getString(jsonObj, "stageId");
                matchId =  RSEngine.getString(jsonObj, "id");
                // The normalized id is the key updateDataFromIM uses to find this match's IM
                // message, so it must match the IM map's keys.
                matchId = Utils.subMatchId(matchId);
                leagueTitle = RSEngine.getString(jsonObj, "title");
                subTitle = RSEngine.getString(jsonObj, "subTitle");
                isHead = RSEngine.getInt(jsonObj, "isHead");
                medal = RSEngine.getString(jsonObj, "medal");
                medalLogo = RSEngine.getString(jsonObj, "medalLogo");
                hName = RSEngine.getString(jsonObj, "name1");
                hIcon = RSEngine.getString(jsonObj, "logo1");
                gName = RSEngine.getString(jsonObj, "name2");
                gIcon = RSEngine.getString(jsonObj, "logo2");
                type = RSEngine.getInt(jsonObj, "type");
                matchState = RSEngine.getInt(jsonObj, "statusId");
                statusDesc = RSEngine.getString(jsonObj, "statusDesc");
                timeAxis = RSEngine.getString(jsonObj, "timeAxis");
                androidShortPic = RSEngine.getString(jsonObj, "pointPic");
                jumpUri = RSEngine.getString(jsonObj, "jumpUri");

                isDefault = RSEngine.getInt(jsonObj, "isDefault");

                int jj = RSEngine.getInt(jsonObj, "isHighlight");
                hasJJ = jj == 1;

                startTimeStamp = RSEngine.getLong(jsonObj, "matchTime");
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");
                // matchTime is in seconds, while format on a Number expects milliseconds, hence
                // the multiplication; the pattern uses the default locale and time zone.
                String datetime = formatter.format(startTimeStamp * 1000);
                desc = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, datetime);
                startTime = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, datetime);
                // Must come before span building: the spans below read showColor and showEndColor,
                // and from is still whatever was set before parsing (0 by default).
                getThemeColor(matchState);
                if(isHead == 1 && (matchState == 1 || matchState == 2)){
                    int hsi = RSEngine.getInt(jsonObj, "score1");
                    int gsi = RSEngine.getInt(jsonObj, "score2");
                    int hsid = RSEngine.getInt(jsonObj, "pScore1");
                    int gsid = RSEngine.getInt(jsonObj, "pScore2");

                    // The winner test adds penalties to the score: 1-1 with penalties 4-3 gives 5
                    // against 4, so isHigher is true; equal totals set isEqual.
                    int hban = hsi + hsid;
                    int gban = gsi + gsid;
                    boolean isHigher = hban > gban;
                    boolean isEqual = hban == gban;

                    String hInPenalty;
                    String gInPenalty;

                    // Both penalty strings appear when either side has any, so penalties 0-0 show
                    // nothing, but penalties 3-0 show "(3)" and "(0)".
                    if (hsid > 0 || gsid > 0) {
                        hInPenalty = "(" + hsid + ")";
                    } else {
                        hInPenalty = "";
                    }

                    if (hsid > 0 || gsid > 0) {
                        gInPenalty = "(" + gsid + ")";
                    } else {
                        gInPenalty = "";
                    }

                    String text_home = hInPenalty + hsi;
                    String text_gest = gsi + gInPenalty;

                    // Home penalties lead and guest penalties trail: 1-1 with 4-3 gives
                    // "(4)1:1(3)", nine characters.
                    String allScoreText = text_home + ":" + text_gest;
                        allScore = new SpannableStringBuilder(allScoreText);
                        ForegroundColorSpan redSpanAll = new ForegroundColorSpan(showColor);
                        // The whole text starts in showColor; spans added later over the same
                        // range take effect over it, which is how the dimmed parts below override
                        // it.
                        allScore.setSpan(redSpanAll, 0, allScoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (text_home.length() > 0) {
                            ForegroundColorSpan greenSpanAll = new ForegroundColorSpan(showEndColor);
                            if (matchState == 2) { //已结束比赛
                                // Ended match: if the home total is at least the guest total, only
                                // the home penalty prefix dims, otherwise the whole home text
                                // does; for a leading "(4)1" that is [0,3). Live match: only the
                                // prefix, an empty range when there are no penalties.
                                allScore.setSpan(greenSpanAll, 0, isHigher || isEqual ? hInPenalty.length() : text_home.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                allScore.setSpan(greenSpanAll, 0, hInPenalty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            if (hInPenalty.length() > 0) {
                                // Penalty digits are drawn at 0.625 of normal size.
                                RelativeSizeSpan backgroundSpan = new RelativeSizeSpan(0.625f);
                                allScore.setSpan(backgroundSpan, 0, hInPenalty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        if (text_gest.length() > 0) {
                            // The guest range always ends at the text end; for "(4)1:1(3)" the
                            // whole guest text starts at 5 and the penalty suffix at 6. The whole
                            // guest text dims only for an ended match the home side wins.
                            int gstart = 0;
                            int glength = 0;
                            if (matchState == 2) { //已结束比赛
                                if (isHigher) {
                                    gstart = allScoreText.length() - text_gest.length();
                                    glength = allScoreText.length();
                                } else {
                                    gstart = allScoreText.length() - gInPenalty.length();
                                    glength = allScoreText.length();
                                }
                            } else {
                                gstart = allScoreText.length() - gInPenalty.length();
                                glength = allScoreText.length();
                            }

                            ForegroundColorSpan greenSpanAll = new ForegroundColorSpan(showEndColor);
                            allScore.setSpan(greenSpanAll, gstart, glength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (gInPenalty.length() > 0) {
                                RelativeSizeSpan backgroundSpan1 = new RelativeSizeSpan(0.625f);
                                int start = allScoreText.length() - gInPenalty.length();
                                int end = allScoreText.length();
                                allScore.setSpan(backgroundSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                    hScore = new SpannableStringBuilder(text_home);
                    // Home is bright only when strictly ahead and guest is bright unless home is
                    // strictly ahead, so in a tie home takes showEndColor and guest showColor.
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(isHigher ? showColor : showEndColor);
                    hScore.setSpan(redSpan, 0, text_home.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (hInPenalty != null && hInPenalty.length() > 0) {
                        ForegroundColorSpan greenSpan = new ForegroundColorSpan(showEndColor);
                        hScore.setSpan(greenSpan, 0, hInPenalty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        RelativeSizeSpan backgroundSpan = new RelativeSizeSpan(0.625f);
                        hScore.setSpan(backgroundSpan, 0, hInPenalty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    gScore = new SpannableStringBuilder(text_gest);
                    ForegroundColorSpan greenSpan = new ForegroundColorSpan(isHigher ? showEndColor :  showColor);
                    gScore.setSpan(greenSpan, 0, text_gest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (gInPenalty != null && gInPenalty.length() > 0) {
                        // Guest penalties follow the score digits, so they start at the digit
                        // count of gsi: "1(3)" gives the range [1,4).
                        String socre = "" + gsi;
                        int start = socre.length();
                        int end = start + gInPenalty.length();
                        ForegroundColorSpan greenSpan1 = new ForegroundColorSpan(showEndColor);
                        gScore.setSpan(greenSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        RelativeSizeSpan backgroundSpan = new RelativeSizeSpan(0.625f);
                        gScore.setSpan(backgroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮询接口刷新数据
     */
    public void updateDataFromPolling(InformalMatchUpdateBean updateBean) {
        // Applies a polling result: ignored when both the stored and the incoming status are 2;
        // otherwise it takes the status text, status, highlight flag, colors and rebuilt score
        // text. Unlike parseModel, this rebuilds scores whatever isHead is.
        if (updateBean != null) {

            if (TextUtils.equals(String.valueOf(matchState), "2") && TextUtils.equals(String.valueOf(updateBean.statusId), "2")) {
                return ;
            }

            statusDesc = updateBean.statusDesc;
            matchState = RSEngine.getInt(Integer.valueOf(updateBean.statusId));

            boolean jj = RSEngine.getInt(updateBean.isHighlight) == 1;
            hasJJ = jj;
            getThemeColor(matchState);

            // Penalty strings that are null or not numeric count as 0 through getInt.
            generateScoreSpannable(matchState, updateBean.result1, updateBean.result2, getInt(updateBean.pScore1), getInt(updateBean.pScore2));
        }
    }

    public void updateDataFromIM() {
        // Passes from 0, which is stored and so switches later coloring to the fixed palette.
        updateDataFromIM(0);
    }

    public void updateDataFromIM(int from) {
        // Stored before coloring and kept afterwards, so later polling updates also use this
        // choice.
        this.from = from;
        HashMap<String, PEImBusEntity.MsgDTO> hashMap = TencentLiveIMManager.getInstance().getIMBusEntity();
        // An empty map or no message for this matchId leaves the model untouched.
        if (!CommonUtils.isMapEmpty(hashMap)) {
            PEImBusEntity.MsgDTO msgDTO = hashMap.get(matchId);
            if (msgDTO != null) {

                // This early return compares the stored status with the IM live status, not its
                // match status.
                if (TextUtils.equals(String.valueOf(matchState), "2") && TextUtils.equals(String.valueOf(msgDTO.getLiveStatus()), "2")) {
                    return ;
                }
                // Match status is taken first, then live status 1 or 2 overrides it; match status
                // 0 with live status 1 ends as 1.
                matchState = RSEngine.getInt(msgDTO.getMatchStatus());

                int liveStatus = msgDTO.getLiveStatus();
                if (liveStatus == 1) {
                    matchState = 1;
                } else if (liveStatus == 2) {
                    matchState = 2;
                }

                getThemeColor(matchState);

                // Runs after the new status is set, since the link rewrite depends on it.
                resetJumpUriByIM();
                // Ended and live states keep an existing description that already contains the
                // ended or live wording and otherwise replace it; 3 and 0 always overwrite, and
                // other states leave it as is.
                if(TextUtils.equals(String.valueOf(matchState), "2")){
                    if(StringUtils.isEmpty(statusDesc) || !statusDesc.contains("结束")){
                        statusDesc = "已结束";
                    }
                }else if(TextUtils.equals(String.valueOf(matchState), "1")){
                    if(StringUtils.isEmpty(statusDesc) || !statusDesc.contains("直播中")){
                        statusDesc = "视频直播中";
                    }
                }else if(TextUtils.equals(String.valueOf(matchState), "3")){
                    statusDesc = "比赛延期";
                } else if(TextUtils.equals(String.valueOf(matchState), "0")){
                    statusDesc = "视频直播";
                }

                // Scores are rebuilt on every IM update that gets this far, whatever isHead is.
                generateScoreSpannable(matchState, msgDTO.getHomeTeamScore(), msgDTO.getGuestTeamScore(), msgDTO.getHomeTeamPsScore(), msgDTO.getGuestTeamPsScore());
            }
        }


    }

    /**
     * Same layout and coloring as the head branch of parseModel, driven by explicit scores; it
     * reads showColor and showEndColor, so callers run getThemeColor first.
     */
    private void generateScoreSpannable(int matchState, int score1, int score2, int pScore1, int pScore2) {
        int hban = score1 + pScore1;
        int gban = score2 + pScore2;
        boolean isHigher = hban > gban;
        boolean isEqual = hban == gban;

        String hInPenalty;
        String gInPenalty;

        if (pScore1 > 0 || pScore2 > 0) {
            hInPenalty = "(" + pScore1 + ")";
        } else {
            hInPenalty = "";
        }

        if (pScore1 > 0 || pScore2 > 0) {
            gInPenalty = "(" + pScore2 + ")";
        } else {
            gInPenalty = "";
        }

        String text_home = hInPenalty + score1;
        String text_gest = score2 + gInPenalty;

        String allScoreText = text_home + ":" + text_gest;
        allScore = new SpannableStringBuilder(allScoreText);
        ForegroundColorSpan redSpanAll = new ForegroundColorSpan(showColor);
        allScore.setSpan(redSpanAll, 0, allScoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The emptiness checks always pass, since each text holds at least the score digits.
        if (!TextUtils.isEmpty(text_home) && text_home.length() > 0) {
            ForegroundColorSpan greenSpanAll = new ForegroundColorSpan(showEndColor);
            if (matchState == 2) { //已结束比赛
                allScore.setSpan(greenSpanAll, 0, isHigher || isEqual ? hInPenalty.length() : text_home.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                allScore.setSpan(greenSpanAll, 0, hInPenalty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (hInPenalty.length() > 0) {
                RelativeSizeSpan backgroundSpan = new RelativeSizeSpan(0.625f);
                allScore.setSpan(backgroundSpan, 0, hInPenalty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (!TextUtils.isEmpty(text_gest) && text_gest.length() > 0) {
            int gstart = 0;
            int glength = 0;
            if (matchState == 2) { //已结束比赛
                if (isHigher) {
                    gstart = allScoreText.length() - text_gest.length();
                    glength = allScoreText.length();
                } else {
                    gstart = allScoreText.length() - gInPenalty.length();
                    glength = allScoreText.length();
                }
            } else {
                gstart = allScoreText.length() - gInPenalty.length();
                glength = allScoreText.length();
            }

            ForegroundColorSpan greenSpanAll = new ForegroundColorSpan(showEndColor);
            allScore.setSpan(greenSpanAll, gstart, glength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (gInPenalty.length() > 0) {
                RelativeSizeSpan backgroundSpan1 = new RelativeSizeSpan(0.625f);
                int start = allScoreText.length() - gInPenalty.length();
                int end = allScoreText.length();
                allScore.setSpan(backgroundSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        hScore = new SpannableStringBuilder(text_home);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(isHigher ? showColor : showEndColor);
        hScore.setSpan(redSpan, 0, text_home.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (hInPenalty != null && hInPenalty.length() > 0) {
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(showEndColor);
            hScore.setSpan(greenSpan, 0, hInPenalty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan backgroundSpan = new RelativeSizeSpan(0.625f);
            hScore.setSpan(backgroundSpan, 0, hInPenalty.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        gScore = new SpannableStringBuilder(text_gest);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(isHigher ? showEndColor :  showColor);
        gScore.setSpan(greenSpan, 0, text_gest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (gInPenalty != null && gInPenalty.length() > 0) {
            String socre = "" + score2;
            int start = socre.length();
            int end = start + gInPenalty.length();
            ForegroundColorSpan greenSpan1 = new ForegroundColorSpan(showEndColor);
            gScore.setSpan(greenSpan1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            RelativeSizeSpan backgroundSpan = new RelativeSizeSpan(0.625f);
            gScore.setSpan(backgroundSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // IM 刷新比赛时修补跳转url
    public void resetJumpUriByIM() {
        // Rewrites the jump link's status marker after an IM update: states 0 and 1 turn lived0 or
        // lived1 into the living form and any other state does the reverse, e.g. state 2 turns
        // living1 into lived1. Only the first marker kind found is rewritten, every occurrence of
        // it; an empty link is left alone.
        if (StringUtils.isEmpty(jumpUri)) {
            return ;
        }

        String matchStatu = String.valueOf(matchState);
        if (TextUtils.equals(matchStatu, "1") || TextUtils.equals(matchStatu, "0")) {
            if (jumpUri.contains("lived0")) {
                jumpUri = jumpUri.replace("lived0", "living0");
            } else if (jumpUri.contains("lived1")) {
                jumpUri = jumpUri.replace("lived1", "living1");
            }
        } else {
            if (jumpUri.contains("living0")) {
                jumpUri = jumpUri.replace("living0", "lived0");
            } else if (jumpUri.contains("living1")) {
                jumpUri = jumpUri.replace("living1", "lived1");
            }
        }
    }

    /**
     * Lenient parse: null, non-numeric or out-of-range input yields 0 instead of throwing.
     */
    public int getInt(String str) {
        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return result;
    }

}
