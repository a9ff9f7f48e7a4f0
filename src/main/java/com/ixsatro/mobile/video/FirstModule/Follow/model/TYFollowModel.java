/*
 * Turns one followed-feed content object into display-ready fields: ids and type, account info
 * with a works and fans line, cover and marker images, title, duration and publish time, and an
 * optional highlighted summary. It also keeps formatted like, comment and share counts with their
 * measured widths, and a jump link. parseModel reads each section only if present, inside one try
 * that silently stops at the first exception. contentType is read first and later decides the
 * summary, playability, viewType and viewHeight. addFansCount and subtractFansCount keep descStr
 * in step with fanCount.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class TYFollowModel extends TYBaseModel {

    public String title = "";       //标题
    public String iconUrl = "";     //封面图
    public String hotStr = "";     //热度文案
    public String seeCountStr = "";
    public String videoDur = "";       //视频时长
    public String accountName = "";       //账号名称
    public String accountHead = "";       //头像
    public String accountId = "";       //账号id
    /**
     * Width of the truncated accountName as measured by RSEngine.getTextWidth at size 24.
     */
    public int accountNameWidth = 0;
    public String timeStr = "";       //发布时间
    public String contId = "";
    public String contentType = "";
    public String descStr = "";
    public String sportNoLevel = "";
    public String verifyinfo1 = "";
    public int dzCount = 0;
    public int plCount = 0;
    public int fxCount = 0;
    public String dzStr = "";
    public String plStr = "";
    public String fxStr = "";
    /**
     * Widths of dzStr, plStr and fxStr, set only when the matching string is non-empty.
     */
    public int dzWidth = 0;
    public int plWidth = 0;
    public int fxWidth = 0;
    public String tagUrl = "";     //标签
    public String typeTagUrl = "";     //标签
    public boolean isZan = false;
    public JSONObject shareInfo;
    public boolean canPlay;
    /**
     * Summary with a colored read suffix, built only for type "a" content; stays null otherwise on
     * a fresh model.
     */
    public SpannableStringBuilder ztSummeryStr;

    public int fanCount = 0;
    public int contCount = 0;


    public TYFollowModel() {
    }

    @Override
    public void parseModel(JSONObject jsonObject) {
        if(jsonObject != null){
            try {
                // contentType comes from here. If this section is missing it stays empty, so the
                // content is treated as non-video and gets no summary.
                JSONObject cbObj = RSEngine.getJObj(jsonObject, "commonBaseInfo");
                if(cbObj != null){
                    contId = RSEngine.getString(cbObj, "value");
                    contentType = RSEngine.getString(cbObj, "type");
                }
                JSONObject accObj = RSEngine.getJObj(jsonObject, "sportNumberInfo");
                if(accObj != null){
                    // Truncated to 18 by Utils.subStr before its width is measured, so the width
                    // matches the shown text.
                    accountName = Utils.subStr(RSEngine.getString(accObj, "sportName"), 18);
                    accountHead = RSEngine.getString(accObj, "userHeadPic");
                    accountId = RSEngine.getString(accObj, "sportNo");
                    accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
                    sportNoLevel = RSEngine.getString(accObj, "sportNoLevel");
                    verifyinfo1 = RSEngine.getString(accObj, "verifyinfo1");

                    contCount = RSEngine.getInt(accObj, "worksNum");
                    fanCount = RSEngine.getInt(accObj, "fansNum");
                    // Same rule as refFansDesc, works and fans joined with a dot; when both counts
                    // are zero descStr is left as is.
                    if(contCount > 0 && fanCount > 0){
                        descStr = TYFMCountStrUtil.getCountString(contCount, "作品") + "."
                                +StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""),"0")
                                + "粉丝";
                    }else if(contCount > 0){
                        descStr = TYFMCountStrUtil.getCountString(contCount, "作品");
                    }else if(fanCount > 0){
                        descStr = StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""),"0") + "粉丝";
                    }

                }
                JSONObject picObj = RSEngine.getJObj(jsonObject, "picInfo");
                if(picObj != null){
                    tagUrl = RSEngine.getString(picObj, "payTypeMarker");
                    // payTypeMarker wins; customTypeMarker is used only when it is empty.
                    if(tagUrl.length() == 0){
                        tagUrl = RSEngine.getString(picObj, "customTypeMarker");
                    }
                    typeTagUrl = RSEngine.getString(picObj, "contentTypeMarker");
                    String u = RSEngine.getString(picObj, "recommendPic1");
                    iconUrl = TYFMCountStrUtil.getIconUrl(u, true);
                }
                JSONObject sybObj = RSEngine.getJObj(jsonObject, "specialBaseInfo");
                if(sybObj != null){
                    title = RSEngine.getString(sybObj, "title");
                    videoDur = RSEngine.getString(sybObj, "playTime");
                    timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(sybObj, "publishTime"));
                    // Only type "a" content gets a summary; the lowercase comparison means "A"
                    // counts too.
                    if(contentType.toLowerCase().equals("a")){
                        String summery = RSEngine.getString(sybObj, "contentSummary");
                        setContentSummary(summery);
                    }
                }
                JSONObject otherObj = RSEngine.getJObj(jsonObject, "otherInfo");
                if(otherObj != null){
                    shareInfo = RSEngine.getJObj(otherObj, "shareInfo");
                    dzCount = RSEngine.getInt(otherObj, "likeNum");
                    plCount = RSEngine.getInt(otherObj, "commentNum");
                    fxCount = RSEngine.getInt(otherObj, "shareNum");
                    hotStr = TYFMCountStrUtil.getCountString(RSEngine.getInt(otherObj, "hotNum"), "热度");

                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount);
                    // Widths are measured only for non-empty count text, so an empty count leaves
                    // its width at 0 on a fresh model.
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
                JSONObject jumpObj = RSEngine.getJObj(jsonObject, "jumpInfo");
                if(jumpObj != null){
                    jumpUri = RSEngine.getString(jumpObj, "ixsatroAndroidUri");
                    // autoSkip=1 and then the inherited s23Str are appended to the link read from
                    // ixsatroAndroidUri.
                    jumpUri = jumpUri + "&autoSkip=1";
                    jumpUri += s23Str;
                }

                // Type "v" in either case marks playable content with view type 99911 and height
                // SCREEN_VALUE(600); every other type gets 99912 and SCREEN_VALUE(556).
                if(contentType.toLowerCase().equals("v")){
                    canPlay = true;
                    viewType = "99911";
                    viewHeight = RSScreenUtils.SCREEN_VALUE(600);
                }else{
                    viewType = "99912";
                    viewHeight = RSScreenUtils.SCREEN_VALUE(556);
                }
            }catch (Exception e){}
        }
    }

    public void addFansCount(){
        fanCount += 1;
        refFansDesc();
    }

    /**
     * Decrements only from a positive count, so fanCount stays at zero or above; at zero descStr
     * is not rebuilt.
     */
    public void subtractFansCount(){
        if(fanCount > 0){
            fanCount -= 1;
            refFansDesc();
        }
    }

    /**
     * For example fanCount 5 and contCount 0 gives getWhichCount("5") plus 粉丝, or "0" plus 粉丝 if
     * that call returns empty. With both positive the works text comes first, then a dot, then the
     * fans text.
     */
    public void refFansDesc(){
        if(fanCount > 0 && contCount > 0){
            descStr = TYFMCountStrUtil.getCountString(contCount, "作品") + "."
                    +StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""),"0")
                    + "粉丝";
        }else if(fanCount > 0){
            descStr = StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""),"0") + "粉丝";
        }else if(contCount > 0){
            descStr = TYFMCountStrUtil.getCountString(contCount, "作品");
        }
    }

    private void setContentSummary(String summery) {
        // A null or empty summary leaves ztSummeryStr untouched.
        if(TextUtils.isEmpty(summery)) return;
        String readStr = "...阅读";
        String source = summery + readStr;
        // Colors only the suffix. For summary "abc" the source has 8 chars and the span covers
        // indexes 3 to 8. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end uncolored.
        ztSummeryStr = new SpannableStringBuilder(source);

        //创建highlight对应的span
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00B90F"));
        //设置高亮
        ztSummeryStr.setSpan(foregroundColorSpan, source.length() - readStr.length(), source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
