/*
 * Builds a regular recommend feed card from one flat JSON item and picks its layout. parseModel
 * reads content ids, account, picture, text, counter, share and jump data, then chooses one of
 * three view types with their heights from the style and content type. The constructor's tracking
 * suffix is appended to jumpUri, except when a vertical video replaces jumpUri with its vertical
 * URI. An exception during parsing is printed and swallowed, and if it comes before the last step
 * the view type and height keep their previous values.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend.model;

import android.text.SpannableStringBuilder;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class TYRecModel extends TYBaseModel {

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
    public int accountNameWidth = 0;
    public String timeStr = "";

    public String contId = "";
    public String contentType = "";
    public String qipuid = "";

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

    public JSONObject shareInfo;
    public String origin = "";

    public SpannableStringBuilder ztSummeryStr;

    /**
     * Set only on the style "6" layout branch below.
     */
    public boolean isAD = false;
    public boolean isIQYAD = false;

    public boolean canPlay = false;
    public boolean isLive = false;
    public boolean isCollection = false;

    /**
     * For channelId "12" s23Str becomes "&s2=home&s3=feed&s4=rec&chid=12".
     */
    public TYRecModel(String channelId) {
        s23Str = "&s2=home&s3=feed&s4=rec&chid=" + channelId;
    }

    @Override
    public void parseModel(JSONObject jsonObj) {
        if (jsonObj != null) {
            try {
                JSONObject commonBaseInfoObj = RSEngine.getJObj(jsonObj, "commonBaseInfo");
                // style starts empty, so a missing commonBaseInfo falls through to the
                // content-type branch below.
                String style = "";
                if (null != commonBaseInfoObj) {
                    contId = RSEngine.getString(commonBaseInfoObj, "value");
                    style = RSEngine.getString(commonBaseInfoObj, "style").toLowerCase();
                    contentType = RSEngine.getString(commonBaseInfoObj, "type");
                    qipuid = RSEngine.getString(commonBaseInfoObj, "qipuid");
                }
                origin = RSEngine.getString(jsonObj, "origin");

                JSONObject sportNumberInfo = RSEngine.getJObj(jsonObj, "sportNumberInfo");
                if (null != sportNumberInfo) {
                    // The name is trimmed to fit SCREEN_VALUE(200) and then measured with the same
                    // 24 and true arguments.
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
                JSONObject picInfo = RSEngine.getJObj(jsonObj, "picInfo");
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

                JSONObject specialBaseInfo = RSEngine.getJObj(jsonObj, "specialBaseInfo");
                if (null != specialBaseInfo) {
                    title = RSEngine.getString(specialBaseInfo, "subTitle");
                    videoDur = RSEngine.getString(specialBaseInfo, "playTime");
                    // publishTime is converted to display text by getGTimeStr.
                    timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(specialBaseInfo, "publishTime"));
                }
                JSONObject otherInfo = RSEngine.getJObj(jsonObj, "otherInfo");
                if (null != otherInfo) {
                    dzCount = RSEngine.getInt(otherInfo, "likeNum");
                    plCount = RSEngine.getInt(otherInfo, "commentNum");
                    fxCount = RSEngine.getInt(otherInfo, "shareNum");
                    hotStr = TYFMCountStrUtil.getCountString(RSEngine.getInt(otherInfo, "hotNum"), "热度");


                    // These locals shadow the fansNum and worksNum fields: the fields come from
                    // sportNumberInfo, while desc uses the counts in otherInfo.
                    int fansNum = RSEngine.getInt(otherInfo, "fansNum");
                    int worksNum = RSEngine.getInt(otherInfo, "worksNum");

                    String f_Str = "";
                    String w_Str = "";

                    // For 2 works and 10 fans desc is the works text, a dot and the fans text;
                    // with a single positive count only that part is used; when neither is
                    // positive desc keeps its old value.
                    if (fansNum > 0 && worksNum > 0) {
                        w_Str = TYFMCountStrUtil.getCountString(worksNum, "个作品");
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
                    // Unlike the live card, share info is taken from this item's own otherInfo.
                    shareInfo = RSEngine.getJObj(otherInfo, "shareInfo");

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


                JSONObject jumpInfo = RSEngine.getJObj(jsonObj, "jumpInfo");
                if (null != jumpInfo) {
                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                    // The vertical URI is stored unchanged, without the autoSkip flag or the
                    // tracking suffix.
                    jumpVertcalUri = RSEngine.getString(jumpInfo, "ixsatroAndroidVerticalUri");
                    // Both the autoSkip flag and s23Str are appended even when ixsatroAndroidUri
                    // is empty, so an item with no URI still gets a jumpUri made of just those
                    // parameters.
                    jumpUri += "&autoSkip=1";
                    jumpUri += s23Str;
                }
                // Style "6" wins over content type: such an item is flagged as an ad and gets the
                // 99903 layout regardless of contentType.
                if (style.equals("6")) {
                    viewType = "99903";
                    isAD = true;
                    viewHeight = RSScreenUtils.SCREEN_VALUE(412);
                } else {
                    // Content type "v" is matched case-insensitively, so "V" also gives the
                    // playable 99902 layout.
                    if (contentType.toLowerCase().equals("v")) {
                        // When isVideo is set, jumpUri is replaced by the vertical URI, dropping
                        // the appended autoSkip flag and tracking suffix.
                        if (isVideo && contentType.toLowerCase().equals("v")) {
                            jumpUri = jumpVertcalUri;
                        }
                        canPlay = true;
                        viewType = "99902";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(514);
                    } else {
                        // Every other content type, including an empty one, gets the 99901 layout.
                        viewType = "99901";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(470);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
