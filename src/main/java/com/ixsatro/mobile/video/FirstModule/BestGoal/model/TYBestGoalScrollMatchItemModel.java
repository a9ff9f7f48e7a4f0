/*
 * Model for one item in a scrolling match feed, built from a JSON object with nested sections:
 * commonBaseInfo, sportNumberInfo, picInfo, specialBaseInfo, otherInfo and jumpInfo. Each section
 * is read only when present, so the fields of a missing section keep their defaults. Counts become
 * display strings, and their text widths are measured at size 24 for layout. The constructor must
 * run before parseModel, because parseModel appends the s23Str tracking suffix set there to the
 * jump URI.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.model;

import android.text.SpannableStringBuilder;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class TYBestGoalScrollMatchItemModel extends TYBaseModel {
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
    /**
     * Measured width of the processed account name; stays 0 when sportNumberInfo is absent.
     */
    public int accountNameWidth = 0;
    public String timeStr = "";

    public String contId = "";

    public String contentType = "";

    public int dzCount = 0;
    public int plCount = 0;
    public int fxCount = 0;
    public String dzStr = "";
    public String plStr = "";
    public String fxStr = "";

    public String desc = "";

    public JSONObject shareInfo;
    /**
     * These widths stay 0 unless the matching count string is non-empty.
     */
    public int dzWidth = 0;
    public int plWidth = 0;
    public int fxWidth = 0;

    public String tagUrl = "";
    public String typeTagUrl = "";
    public String origin = "";
    public boolean isAD = false;
    public boolean isIQYAD = false;
    public boolean canPlay = true;
    public boolean isZan;

    public boolean isLive = false;
    public boolean isCollection = false;
    public boolean isYYW = false;
    public SpannableStringBuilder ztSummeryStr;

    /**
     * The chid goes last, so for chid "7" the suffix ends in "&chid=7".
     */
    public TYBestGoalScrollMatchItemModel(String chid) {

        s23Str = "&s2=home&s3=feed&s4=new_rec&chid=" + chid;
    }

    @Override
    public void parseModel(JSONObject jObj) {
        // A null object leaves every field at its default.
        if (jObj == null) return;
        try {
            JSONObject commonBaseInfoObj = RSEngine.getJObj(jObj, "commonBaseInfo");
            if (commonBaseInfoObj != null) {
                contId = RSEngine.getString(commonBaseInfoObj, "value");
                String style = RSEngine.getString(commonBaseInfoObj, "style");
                style = style.toLowerCase();
                contentType = RSEngine.getString(commonBaseInfoObj, "type");

            }

            origin = RSEngine.getString(jObj, "origin");

            JSONObject obj = RSEngine.getJObj(jObj, "sportNumberInfo");
            if (obj != null) {

                String accName = RSEngine.getString(obj, "sportName");
                // The raw sportName passes through getMaxAccName with width SCREEN_VALUE(200) and
                // text size 24, the same size used to measure accountNameWidth below.
                accountName = TYFMCountStrUtil.getMaxAccName(accName, RSScreenUtils.SCREEN_VALUE(200), 24, true);
                accountHead = RSEngine.getString(obj, "userHeadPic");
                accountId = RSEngine.getString(obj, "sportNo");
                fansNum = RSEngine.getInt(obj, "fansNum");
                worksNum = RSEngine.getString(obj, "worksNum");
                sportNoLevel = RSEngine.getString(obj, "sportNoLevel");
                verifyinfo1 = RSEngine.getString(obj, "verifyInfo1");
                accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
            }

            obj = RSEngine.getJObj(jObj, "picInfo");
            if (obj != null) {
                tagUrl = RSEngine.getString(obj, "payTypeMarker");
                // payTypeMarker wins; customTypeMarker is read only when payTypeMarker comes back
                // with length zero.
                if (tagUrl.length() == 0) {
                    tagUrl = RSEngine.getString(obj, "customTypeMarker");
                }
                typeTagUrl = RSEngine.getString(obj, "contentTypeMarker");
                String recommendPic = RSEngine.getString(obj, "recommendPic1");
                iconUrl = TYFMCountStrUtil.getIconUrl(recommendPic, true);
            }

            obj = RSEngine.getJObj(jObj, "specialBaseInfo");
            if (obj != null) {
                title = RSEngine.getString(obj, "subTitle");
                videoDur = RSEngine.getString(obj, "playTime");
                timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(obj, "publishTime"));
            }

            obj = RSEngine.getJObj(jObj, "otherInfo");
            if (obj != null) {
                dzCount = RSEngine.getInt(obj, "likeNum");
                plCount = RSEngine.getInt(obj, "commentNum");
                fxCount = RSEngine.getInt(obj, "shareNum");

                hotStr = TYFMCountStrUtil.getCountString(RSEngine.getInt(obj, "hotNum"), "热度");
                // These locals shadow the fansNum and worksNum fields, which keep their
                // sportNumberInfo values; the locals only decide desc.
                int fansNum = RSEngine.getInt(obj, "fansNum");
                int worksNum = RSEngine.getInt(obj, "worksNum");
                // Example: worksNum 3 and fansNum 500 give the works count string, a dot, then the
                // fans count with its label. When only one is positive, desc holds just that part.
                // When neither is, desc keeps its previous value.
                if (fansNum > 0 && worksNum > 0) {
                    desc = TYFMCountStrUtil.getCountString(worksNum, "个作品");
                    // defaultIfEmpty shows "0" when getWhichCount returns null or an empty string.
                    String fansStr = StringUtils.defaultIfEmpty(Utils.getWhichCount(fansNum + ""), "0");
                    desc += "." + fansStr + "粉丝";
                } else if (fansNum > 0) {
                    String fansStr = StringUtils.defaultIfEmpty(Utils.getWhichCount(fansNum + ""), "0");
                    desc = fansStr + "粉丝";
                } else if (worksNum > 0) {
                    desc = TYFMCountStrUtil.getCountString(worksNum, "个作品");
                }


                dzStr = TYFMCountStrUtil.getCountString(dzCount);
                plStr = TYFMCountStrUtil.getCountString(plCount);
                fxStr = TYFMCountStrUtil.getCountString(fxCount);
                shareInfo = RSEngine.getJObj(obj, "shareInfo");

                // Widths are measured only for non-empty strings, so an empty count string leaves
                // its width at 0.
                if (dzStr.length() > 0) dzWidth = RSEngine.getTextWidth(dzStr, 24, true);
                if (plStr.length() > 0) plWidth = RSEngine.getTextWidth(plStr, 24, true);
                if (fxStr.length() > 0) fxWidth = RSEngine.getTextWidth(fxStr, 24, true);
            }

            obj = RSEngine.getJObj(jObj, "jumpInfo");
            if (obj != null) {
                // Only the horizontal URI gets the suffixes below; jumpVertcalUri is stored as
                // read.
                jumpUri = RSEngine.getString(obj, "ixsatroAndroidUri");
                jumpVertcalUri = RSEngine.getString(obj, "ixsatroAndroidVerticalUri");
                // Order matters: autoSkip is appended before s23Str, so with chid "7" jumpUri ends
                // in "&autoSkip=1&s2=home&s3=feed&s4=new_rec&chid=7".
                jumpUri += "&autoSkip=1";

                jumpUri += s23Str;
            }
        } catch (Exception e) {
            // Any exception ends parsing early; sections read before it keep their values, and
            // later ones keep their defaults.
            e.printStackTrace();
        }
    }
}
