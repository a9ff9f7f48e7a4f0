/*
 * Builds a live card for the recommend feed from a JSON item whose list array carries two objects.
 * The first gives account, picture, text and counter data; the second gives share, jump and match
 * data. The constructor prepares the tracking suffix that parseModel appends to the jump URI.
 * parseModel fills display strings and precomputes text widths, then marks the card playable and
 * sets its view type and height. Any exception inside parsing is printed and swallowed, leaving
 * fields parsed so far in place and the rest at their earlier values.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.model;

import android.text.SpannableStringBuilder;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播卡片
 */
public class TYRecLiveModel extends TYBaseModel {
    public String title = "";
    public String iconUrl = "";
    public String hotStr = "";
    public String seeCountStr = "";
    public String videoDur = "";
    public String accountName = "";
    public String accountHead = "";
    public String accountId = "";
    public Integer fansNum = 0;
    public String sportNoLevel = "";
    public String worksNum = "";
    public String verifyinfo1 = "";

    public int type;
    public int accountNameWidth = 0;
    public String timeStr = "";

    public String contId = "";
    public String contentType = "";
    public String homeTeamName = "";
    public String guestTeamName = "";
    public String status = "";
    public String homeTeamScore = "";
    public String guestTeamScore = "";
    public String isHighlight = "";
    public String isReview = "";
    public String isCanBuy = "";
    public String leagueType = "";

    public int dzCount = 0;
    public int plCount = 0;
    public int fxCount = 0;
    public String dzStr = "";
    public String plStr = "";
    public String fxStr = "";
    public String desc = "";

    public int dzWidth = 0;
    public int plWidth = 0;
    public int fxWidth = 0;
    public boolean isZan;

    public String tagUrl = "";
    public String typeTagUrl = "";

    /**
     * Raw share object kept as JSON; it stays null until parseModel finds shareInfo in the second
     * list entry's otherInfo.
     */
    public JSONObject shareInfo;
    public String origin = "";

    public SpannableStringBuilder ztSummeryStr;

    public boolean canPlay = false;
    public boolean isLive = false;
    public boolean isCollection = false;


    /**
     * For channelId "5" the suffix becomes "&s2=home&s3=feed&s4=rec&chid=5"; s23Str is an
     * inherited field.
     */
    public TYRecLiveModel(String channelId) {
        s23Str = "&s2=home&s3=feed&s4=rec&chid=" + channelId;
    }

    @Override
    public void parseModel(JSONObject jsonObj) {
        if (jsonObj != null) {
            try {
                // getJSONArray throws if list is missing, and getJSONObject(1) throws if it has
                // fewer than two entries; either way the catch below runs before canPlay, viewType
                // and viewHeight are set.
                JSONArray jsonArr = jsonObj.getJSONArray("list");
                JSONObject accountInfo = jsonArr.getJSONObject(0);
                JSONObject lavInfo = jsonArr.getJSONObject(1);

                JSONObject commonBaseInfoObj = RSEngine.getJObj(accountInfo, "commonBaseInfo");
                if (null != commonBaseInfoObj) {
                    contId = RSEngine.getString(commonBaseInfoObj, "value");
                    String style = RSEngine.getString(commonBaseInfoObj, "style").toLowerCase();
                    contentType = RSEngine.getString(commonBaseInfoObj, "type");
                }
                // origin is read from the outer object, not from the list entries.
                origin = RSEngine.getString(jsonObj, "origin");

                JSONObject sportNumberInfo = RSEngine.getJObj(accountInfo, "sportNumberInfo");
                if (null != sportNumberInfo) {
                    // The sport name is shortened by getMaxAccName to fit a width of
                    // SCREEN_VALUE(200), and its width is then measured with the same 24 and true
                    // arguments at the end of this block.
                    accountName = TYFMCountStrUtil.getMaxAccName(RSEngine.getString(sportNumberInfo, "sportName")
                            , RSScreenUtils.SCREEN_VALUE(200), 24, true);
                    accountHead = RSEngine.getString(sportNumberInfo, "userHeadPic");
                    accountId = RSEngine.getString(sportNumberInfo, "sportNo");
                    fansNum = RSEngine.getInt(sportNumberInfo, "fansNum");
                    worksNum = RSEngine.getString(sportNumberInfo, "worksNum");
                    sportNoLevel = RSEngine.getString(sportNumberInfo, "sportNoLevel");
                    verifyinfo1 = RSEngine.getString(sportNumberInfo, "verifyInfo1");

                    accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
                }
                JSONObject picInfo = RSEngine.getJObj(accountInfo, "picInfo");
                if (null != picInfo) {
                    tagUrl = RSEngine.getString(picInfo, "payTypeMarker");
                    // An empty payTypeMarker falls back to customTypeMarker.
                    if (tagUrl.length() == 0) {
                        tagUrl = RSEngine.getString(picInfo, "customTypeMarker");
                    }
                    typeTagUrl = RSEngine.getString(picInfo, "contentTypeMarker");
                    iconUrl = RSEngine.getString(picInfo, "recommendPic1");
                    iconUrl = TYFMCountStrUtil.getIconUrl(iconUrl, true);
                }

                JSONObject specialBaseInfo = RSEngine.getJObj(accountInfo, "specialBaseInfo");
                if (null != specialBaseInfo) {
                    title = RSEngine.getString(specialBaseInfo, "subTitle");
                    videoDur = RSEngine.getString(specialBaseInfo, "playTime");
                    timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(specialBaseInfo, "publishTime"));
                }
                JSONObject otherInfo = RSEngine.getJObj(accountInfo, "otherInfo");
                if (null != otherInfo) {
                    dzCount = RSEngine.getInt(otherInfo, "likeNum");
                    plCount = RSEngine.getInt(otherInfo, "commentNum");
                    fxCount = RSEngine.getInt(otherInfo, "shareNum");
                    // hotStr is built from hotNum with the heat suffix, while the like, comment
                    // and share counts are kept as ints and formatted further down.
                    hotStr = TYFMCountStrUtil.getCountString(RSEngine.getInt(otherInfo, "hotNum"), "热度");


                    // These locals shadow the fansNum and worksNum fields: the fields come from
                    // sportNumberInfo, while desc uses the counts in otherInfo.
                    int fansNum = RSEngine.getInt(otherInfo, "fansNum");
                    int worksNum = RSEngine.getInt(otherInfo, "worksNum");

                    String f_Str = "";
                    String w_Str = "";

                    // desc depends on which counts are positive: with 3 works and 5 fans it joins
                    // the works text and the fans text with a dot; with only one positive count it
                    // shows that one; with neither positive desc is left unchanged.
                    if (fansNum > 0 && worksNum > 0) {
                        w_Str = TYFMCountStrUtil.getCountString(worksNum, "个作品");
                        // defaultIfEmpty turns a null or empty result of getWhichCount into "0"
                        // before the fans suffix is added.
                        f_Str = StringUtils.defaultIfEmpty(Utils.getWhichCount(fansNum + ""), "0") + "粉丝";
                        this.desc = w_Str + "." + f_Str.toString();
                    } else if (fansNum > 0) {
                        f_Str = StringUtils.defaultIfEmpty(Utils.getWhichCount(fansNum + ""), "0") + "粉丝";
                        this.desc = f_Str;
                    } else if (worksNum > 0) {
                        w_Str = TYFMCountStrUtil.getCountString(worksNum, "个作品");
                        this.desc = w_Str;
                    }
                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount);
                    // Widths are measured only for non-empty count strings; otherwise they keep
                    // their previous value, 0 on a new object.
                    if (dzStr.length() > 0) {
                        dzWidth = RSEngine.getTextWidth(dzStr, 24, true);
                    }

                    if (plStr.length() > 0) {
                        plWidth = RSEngine.getTextWidth(plStr, 24, true);
                    }
                    if (fxStr.length() > 0) {
                        fxWidth = RSEngine.getTextWidth(fxStr, 24, true);
                    }
                }

                // Share info here comes from the second list entry, unlike the counters above.
                JSONObject adOtherInfo = RSEngine.getJObj(lavInfo, "otherInfo");
                if (null != adOtherInfo) {
                    //解析其他
                    shareInfo = RSEngine.getJObj(adOtherInfo, "shareInfo");
                }

                JSONObject jumpInfo = RSEngine.getJObj(lavInfo, "jumpInfo");
                if (null != jumpInfo) {
                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                    // The suffix is added even when ixsatroAndroidUri is empty.
                    jumpUri += "&autoSkip=1";
                    jumpUri += s23Str;
                }

                // Match fields stay empty strings if matchBaseInfo is absent.
                JSONObject matchBaseInfo = RSEngine.getJObj(lavInfo, "matchBaseInfo");
                if (null != matchBaseInfo) {
                    homeTeamName = RSEngine.getString(matchBaseInfo, "homeTeamName");
                    guestTeamName = RSEngine.getString(matchBaseInfo, "guestTeamName");
                    status = RSEngine.getString(matchBaseInfo, "status");
                    isCanBuy = RSEngine.getString(matchBaseInfo, "isCanBuy");
                    leagueType = RSEngine.getString(matchBaseInfo, "leagueType");
                    homeTeamScore = RSEngine.getString(matchBaseInfo, "homeTeamScore");
                    guestTeamScore = RSEngine.getString(matchBaseInfo, "guestTeamScore");
                    isHighlight = RSEngine.getString(matchBaseInfo, "isHighlight");
                    isReview = RSEngine.getString(matchBaseInfo, "isReview");
                }

                // These run only after every step above finished without an exception.
                canPlay = true;
                viewType = "99905";
                viewHeight = RSScreenUtils.SCREEN_VALUE(614);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
