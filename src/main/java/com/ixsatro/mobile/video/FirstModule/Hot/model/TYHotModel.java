/*
 * Fills a hot-list card model from one JSON item by reading the nested commonBaseInfo,
 * sportNumberInfo, picInfo, specialBaseInfo, otherInfo and jumpInfo objects in that order,
 * skipping any that are absent. The order matters: contentType and the style read first drive the
 * picture choice, and the picture step sets hasMultiPic. The layout step then uses hasMultiPic to
 * pick the view type and height, and sets hasPlayer, which decides whether the count texts are
 * measured. The account name and the counts are measured with RSEngine.getTextWidth using the
 * arguments 24 and true, so the view can place them by width. An exception anywhere stops parsing,
 * and fields set before it keep their values.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;

import org.json.JSONObject;

public class TYHotModel extends TYBaseModel {
    public String title = "";
    public String iconUrl = "";
    public String iconUrl2 = "";
    public String iconUrl3 = "";
    public String hotStr = "";
    public String seeCountStr = "";
    public String videoDur = "";
    public String timeStr = "";
    public String jumpUri = "";
    public String contId = "";
    public String contentType = "";

    public String qipuid = "";
    public String accountName = "";
    public String accountHead = "";
    public String accountId = "";
    /**
     * Width of accountName after it has been shortened, so it matches the text actually shown;
     * stays 0 when sportNumberInfo is missing.
     */
    public int accountNameWidth = 0;

    public int dzCount = 0;
    public int plCount = 0;
    public int fxCount = 0;
    public String dzStr = "";
    public String plStr = "";
    public String fxStr = "";
    public String desc = "";

    /**
     * Measured widths of dzStr, plStr and fxStr; -1 when the card has no player, and 0 when the
     * string is empty or otherInfo is missing.
     */
    public int dzWidth = 0;
    public int plWidth = 0;
    public int fxWidth = 0;

    public String tagUrl = "";
    public String typeTagUrl = "";
    public boolean canPlay = false;
    public boolean isYYW = false;
    public String origin = "";
    public boolean isZan = false;
    public JSONObject shareInfo = null;
    public boolean addH = false;
    public String smartTag = "";

    @Override
    public void parseModel(JSONObject dataJObj) {
        //解析数据源
        if(dataJObj != null) {
            try {
                JSONObject commonBaseInfo = RSEngine.getJObj(dataJObj, "commonBaseInfo");
                // Defaults to 1, so an item without commonBaseInfo takes the single-picture,
                // "99922" path.
                int newStyle = 1;
                if(commonBaseInfo != null) {
                    this.contId = RSEngine.getString(commonBaseInfo, "value");
                    this.contentType = RSEngine.getString(commonBaseInfo, "type");
                    newStyle = RSEngine.getInt(commonBaseInfo, "style");
                    this.qipuid = RSEngine.getString(commonBaseInfo, "qipuid");
                }

                this.origin = RSEngine.getString(dataJObj, "origin");

                JSONObject sportInfo = RSEngine.getJObj(dataJObj, "sportNumberInfo");
                if(sportInfo != null) {
                    String accName = RSEngine.getString(sportInfo, "sportName");
                    // The name is shortened to fit SCREEN_VALUE(200) before it is stored and
                    // measured, so accountNameWidth never exceeds the shortened text's width.
                    accName = TYFMCountStrUtil.getMaxAccName(accName, RSScreenUtils.SCREEN_VALUE(200), 24, true);

                    this.accountName = accName;
                    this.accountHead = RSEngine.getString(sportInfo, "userHeadPic");
                    this.accountId = RSEngine.getString(sportInfo, "sportNo");

                    int w = RSEngine.getTextWidth(this.accountName, 24, true);
                    this.accountNameWidth = w;
                }

                boolean hasMultiPic = false;
                JSONObject picInfo = RSEngine.getJObj(dataJObj, "picInfo");
                if(picInfo != null) {
                    this.tagUrl = RSEngine.getString(picInfo, "customTypeMarker2");
                    this.typeTagUrl = RSEngine.getString(picInfo, "contentTypeMarker");
                    String icon1 = RSEngine.getString(picInfo, "recommendPic1");
                    String icon2 = RSEngine.getString(picInfo, "recommendPic2");
                    String icon3 = RSEngine.getString(picInfo, "recommendPic3");

                    // Style 1 keeps only the first picture, passing true to getIconUrl; other
                    // styles pass false and may keep three pictures.
                    if(newStyle == 1) {
                        this.iconUrl = TYFMCountStrUtil.getIconUrl(icon1, true);
                        hasMultiPic = false;
                    } else {
                        this.iconUrl = TYFMCountStrUtil.getIconUrl(icon1, false);
                        // Both the second and third pictures must be non-empty for the
                        // multi-picture layout; with only one of them, iconUrl2 and iconUrl3 stay
                        // "".
                        if(icon2.length() > 0 && icon3.length() > 0) {
                            hasMultiPic = true;
                            this.iconUrl2 = TYFMCountStrUtil.getIconUrl(icon2, false);
                            this.iconUrl3 = TYFMCountStrUtil.getIconUrl(icon3, false);
                        } else {
                            hasMultiPic = false;
                        }

                    }
                }

                JSONObject jsonObject = RSEngine.getJObj(dataJObj, "specialBaseInfo");
                if(jsonObject != null) {
                    this.smartTag = RSEngine.getString(jsonObject, "smartTag");
                    this.title = RSEngine.getString(jsonObject, "title");
                    this.videoDur = RSEngine.getString(jsonObject, "playTime");
                    String t = RSEngine.getString(jsonObject, "publishTime");
                    this.timeStr = TYFMCountStrUtil.getGTimeStr(t);
                    // contentType is compared case-insensitively here and below, so "A" and "a"
                    // are treated alike; with no commonBaseInfo it is "" and matches neither "a"
                    // nor "v".
                    if(contentType.toLowerCase().equals("a")) {
                        String audioInfo = RSEngine.getString(jsonObject, "specialBaseInfo");

                    }
                }

                // Picks the view type and height. Example: style 2, type "a" and both extra
                // pictures present gives "99924" with SCREEN_VALUE(370); the same item with style
                // 1 gives "99922" with SCREEN_VALUE(502). Types other than "v" and "a" get no
                // player.
                boolean hasPlayer = false;
                if(newStyle == 1) {
                    if(contentType.toLowerCase().equals("v")) {
                        canPlay = true;
                        hasPlayer = true;
                    } else if(contentType.toLowerCase().equals("a")) {
                        hasPlayer = true;
                    }
                    viewType = "99922";
                    this.viewHeight = RSScreenUtils.SCREEN_VALUE(502);
                } else {
                    if(contentType.toLowerCase().equals("v")) {
                        canPlay = true;
                        viewType = "99921";
                        this.viewHeight = RSScreenUtils.SCREEN_VALUE(203);
                        hasPlayer = true;
                    } else if(contentType.toLowerCase().equals("a")) {
                        // hasMultiPic comes from the picInfo step, so a missing picInfo always
                        // yields the single-picture "99921" layout here.
                        if(hasMultiPic) {
                            viewType = "99924";
                            this.viewHeight = RSScreenUtils.SCREEN_VALUE(370);
                        } else {
                            viewType = "99921";
                            this.viewHeight = RSScreenUtils.SCREEN_VALUE(203);
                        }
                        hasPlayer = true;
                    } else {
                        viewType = "99921";
                        this.viewHeight = RSScreenUtils.SCREEN_VALUE(203);
                    }
                }

                JSONObject otherObj = RSEngine.getJObj(dataJObj, "otherInfo");
                if(otherObj != null) {
                    dzCount = RSEngine.getInt(otherObj, "likeNum");
                    plCount = RSEngine.getInt(otherObj, "commentNum");
                    fxCount = RSEngine.getInt(otherObj, "shareNum");

                    int hotNum = RSEngine.getInt(otherObj, "hotNum");
                    shareInfo = RSEngine.getJObj(otherObj, "shareInfo");

                    // Unlike the other counts, hotNum gets the "热度" label passed to
                    // getCountString.
                    hotStr = TYFMCountStrUtil.getCountString(hotNum, "热度");
                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount);

                    // hasPlayer is set by the layout step above, so this measuring must stay after
                    // it.
                    if(hasPlayer) {
                        // An empty count string is not measured and its width stays 0.
                        if(dzStr.length() > 0) {
                            dzWidth = RSEngine.getTextWidth(dzStr, 24, true);
                        }
                        if(plStr.length() > 0) {
                            plWidth = RSEngine.getTextWidth(plStr, 24, true);
                        }
                        if(fxStr.length() > 0) {
                            fxWidth = RSEngine.getTextWidth(fxStr, 24, true);
                        }
                    } else {
                        // -1 separates "no player" from the 0 of an empty count string.
                        dzWidth = -1;
                        plWidth = -1;
                        fxWidth = -1;
                    }
                }
                JSONObject jumpInfo = RSEngine.getJObj(dataJObj, "jumpInfo");
                if(jumpInfo != null) {
                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");

                    // s23Str is appended after the uri is read, so it ends up as a suffix of
                    // jumpUri.
                    jumpUri += s23Str;
                }
            } catch (Exception e) {

            }
        }
    }
}
