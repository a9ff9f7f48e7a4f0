/*
 * Turns one news feed entry, given as a JSON array, into ready-to-draw fields for a list cell.
 * parseModel2 reads the first element's sub-objects in order: commonBaseInfo supplies content id,
 * type and style; then come account, pictures, title and time. Style and type then pick viewType
 * and viewHeight, the counters are formatted and sometimes measured, and the jump URI is built
 * with the s23Str suffix from the two-argument constructor. A second element, if present, goes to
 * parseMatch, which fills mam. commonBaseInfo must be read first because newStyle and contentType
 * steer both the picture handling and the layout choice.
 */
package com.ixsatro.mobile.video.FirstModule.News.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYNewsModel extends TYBaseModel {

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

    public String accountName = "";
    public String accountHead = "";
    public String accountId = "";
    /**
     * Pixel width of the already shortened accountName, measured with the same font arguments used
     * to shorten it.
     */
    public int accountNameWidth = 0;
    /**
     * Like, comment and share totals from otherInfo's likeNum, commentNum and shareNum; the Str
     * fields hold their formatted text, and the Width fields hold its measured width or -1.
     */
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

    /**
     * Filled by parseMatch from the array's second element; stays null when the array has only one
     * element.
     */
    public TYHotMatchModel mam;

    public String tagUrl = "";
    public String typeTagUrl = "";

    /**
     * Set true only when contentType is "v" in either case.
     */
    public boolean canPlay = false;
    public boolean isYYW = false;

    public String origin = "";
    public boolean addH = false;
    public String newTag = "";
    public JSONObject shareInfo;
    public boolean isTopViewShow = false;
    public boolean isZan = false;
    public boolean mIsTop = false;
    public String isTop = "";
    public String sportNoLevel;


    public TYNewsModel() {
    }

    /**
     * Builds the tracking suffix later appended to jumpUri, e.g. chid "5" and s3Str "home" give
     * "&s2=war_report&s3=home&s4=news&chid=5".
     */
    public TYNewsModel(String chid, String s3Str) {
        this.s23Str = "&s2=war_report&s3="+s3Str+"&s4=news&chid="+chid;
    }

    /**
     * A null or empty array leaves every field at its default. An exception stops parsing midway
     * and keeps whatever fields were already set.
     */
    public void parseModel2(JSONArray jsonArray) {
        try {

            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject dataJObj = jsonArray.getJSONObject(0);
                // Reads "isTop" from this item's content object.
                isTop = RSEngine.getString(dataJObj, "isTop");
                // Stays 1 when commonBaseInfo is absent, so the large single-card layout is
                // chosen.
                int newStyle = 1;
                JSONObject commonBaseInfo = RSEngine.getJObj(dataJObj, "commonBaseInfo");
                if (commonBaseInfo != null) {
                    contId = RSEngine.getString(commonBaseInfo, "value");
                    contentType = RSEngine.getString(commonBaseInfo, "type");
                    newStyle = RSEngine.getInt(commonBaseInfo, "style");
                    newTag = RSEngine.getString(commonBaseInfo, "newTag");
                }

                origin = RSEngine.getString(dataJObj, "origin");

                JSONObject sportNumberInfo = RSEngine.getJObj(dataJObj, "sportNumberInfo");
                if (sportNumberInfo != null) {
                    String sportName = RSEngine.getString(sportNumberInfo, "sportName");

                    // Shortens the name to fit a 200-unit screen width, using the same text size
                    // and flag as the getTextWidth call below.
                    accountName = TYFMCountStrUtil.getMaxAccName(sportName, RSScreenUtils.SCREEN_VALUE(200), 24, true);
                    accountHead = RSEngine.getString(sportNumberInfo, "userHeadPic");
                    accountId = RSEngine.getString(sportNumberInfo, "sportNo");
                    accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
                    sportNoLevel = RSEngine.getString(sportNumberInfo, "sportNoLevel");

                }

                JSONObject picInfo = RSEngine.getJObj(dataJObj, "picInfo");
                boolean multiImgs = false;
                if (picInfo != null) {
                    tagUrl = RSEngine.getString(picInfo, "payTypeMarker");
                    // payTypeMarker wins; customTypeMarker is used only when payTypeMarker comes
                    // back empty.
                    if (tagUrl.length() == 0) {
                        tagUrl = RSEngine.getString(picInfo, "customTypeMarker");
                    }

                    typeTagUrl = RSEngine.getString(picInfo, "contentTypeMarker");

                    String pic1 = RSEngine.getString(picInfo, "recommendPic1");
                    String pic2 = RSEngine.getString(picInfo, "recommendPic2");
                    String pic3 = RSEngine.getString(picInfo, "recommendPic3");

                    // Style 1 passes true to getIconUrl, and every other style passes false. Style
                    // 10 therefore takes the else branch here, although it shares the large-card
                    // layout with style 1 below. Extra images are kept only when both pic2 and
                    // pic3 are non-empty, and that also sets multiImgs.
                    if (newStyle == 1) {
                        iconUrl = TYFMCountStrUtil.getIconUrl(pic1, true);
                    } else {
                        iconUrl = TYFMCountStrUtil.getIconUrl(pic1, false);

                        if (pic2.length() > 0 && pic3.length() > 0) {
                            multiImgs = true;
                            iconUrl2 = TYFMCountStrUtil.getIconUrl(pic2, false);
                            iconUrl3 = TYFMCountStrUtil.getIconUrl(pic3, false);
                        }
                    }
                }

                JSONObject specialBaseInfo = RSEngine.getJObj(dataJObj, "specialBaseInfo");
                if (specialBaseInfo != null) {
                    title = RSEngine.getString(specialBaseInfo, "title");
                    videoDur = RSEngine.getString(specialBaseInfo, "playTime");
                    timeStr = RSEngine.getString(specialBaseInfo, "publishTimeStamp");

                    if (contentType.toLowerCase().equals("a")) {
                        RSEngine.getString(specialBaseInfo, "specialBaseInfo");
                    }
                }


                // bSingle: the like/comment/share counters get their text widths measured
                boolean bSingle = false;
                // Layout table, with type compared in lower case. Styles 1 and 10 give "v" → 90003
                // and anything else → 90007, both at height 502. Other styles give "v" →
                // 90004/208, "a" → 90005/370 with three images or 90004/208 without, and anything
                // else → 90004/208. Example: style 2, type "A", pic2 and pic3 set gives 90005 at
                // 370.
                if (newStyle == 1 || newStyle == 10) {
                    if (contentType.toLowerCase().equals("v")) {
                        canPlay = true;
                        viewType = "90003";
                    } else {
                        viewType = "90007";
                    }

                    viewHeight = RSScreenUtils.SCREEN_VALUE(502);
                    bSingle = true;

                } else {
                    if (contentType.toLowerCase().equals("v")) {
                        canPlay = true;
                        viewType = "90004";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(208);
                        bSingle = true;
                    } else if (contentType.toLowerCase().equals("a")) {
                        if (multiImgs) {
                            viewType = "90005";
                            viewHeight = RSScreenUtils.SCREEN_VALUE(370);
                        } else {
                            viewType = "90004";
                            viewHeight = RSScreenUtils.SCREEN_VALUE(208);
                        }
                        bSingle = true;
                    } else {
                        viewType = "90004";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(208);
                    }

                }


                JSONObject otherInfo = RSEngine.getJObj(dataJObj, "otherInfo");
                if (otherInfo != null) {
                    dzCount = RSEngine.getInt(otherInfo, "likeNum");
                    plCount = RSEngine.getInt(otherInfo, "commentNum");
                    fxCount = RSEngine.getInt(otherInfo, "shareNum");

                    int hotstr = RSEngine.getInt(otherInfo, "hotNum");

                    shareInfo = RSEngine.getJObj(otherInfo,"shareInfo");

                    hotStr = TYFMCountStrUtil.getCountString(hotstr, "热度");
                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount );
                    // An empty counter string keeps its width at 0, so only counters that have
                    // text get a measured width.
                    if(bSingle){
                        if (dzStr.length() > 0) {
                            dzWidth = RSEngine.getTextWidth(dzStr, 24, true);
                        }
                        if (plStr.length() > 0) {
                            plWidth = RSEngine.getTextWidth(plStr, 24, true);
                        }
                        if (fxStr.length() > 0) {
                            fxWidth = RSEngine.getTextWidth(fxStr, 24, true);
                        }
                    }else{
                        dzWidth = -1;
                        plWidth = -1;
                        fxWidth = -1;
                    }

                }

                // jumpUri becomes the Android URI followed by "&autoSkip=1" and then s23Str.
                // Without jumpInfo it stays empty.
                JSONObject jumpInfo = RSEngine.getJObj(dataJObj, "jumpInfo");
                if (jumpInfo != null) {
                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");

                    jumpUri += "&autoSkip=1";
                    jumpUri += s23Str;
                }


                // The match entry is read only when the array has exactly two elements; any
                // further elements are ignored.
                if (jsonArray.length() == 2) {
                    parseMatch(jsonArray.getJSONObject(1));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void parseModel(JSONObject jo) {

    }

    /**
     * Reads the highlight and review flags from matchBaseInfo, then lets TYHotMatchModel parse the
     * whole match object. Any exception is swallowed.
     */
    public void parseMatch(JSONObject matchJObj) {
        try {
            JSONObject matchBaseInfo = RSEngine.getJObj(matchJObj, "matchBaseInfo");
            int isHighlight = RSEngine.getInt(matchBaseInfo, "isHighlight");
            int isReview = RSEngine.getInt(matchBaseInfo, "isReview");
            JSONArray btns = new JSONArray();
            if (isHighlight == 1) {
                JSONObject jObject = new JSONObject();
                jObject.put("name", "集锦");
                jObject.put("uri", RSEngine.getString(matchJObj, "highlightEnter"));
                jObject.put("tag", 3302);
                jObject.put("icon", R.drawable.hot_jj_icon);
                btns.put(jObject);
            }
            if (isReview == 1) {
                JSONObject jObject = new JSONObject();
                jObject.put("name", "回看");
                jObject.put("uri", RSEngine.getString(matchJObj, "reviewEnter"));
                jObject.put("tag", 3303);
                jObject.put("icon", R.drawable.hot_hf_icon);
                btns.put(jObject);
            }
            new ArrayList<>();
            // mam is assigned only after the flag reads succeed; an earlier exception leaves it
            // unchanged.
            mam = new TYHotMatchModel();
            mam.parseModel(matchJObj);

        } catch (Exception e) {
        }
    }

}
