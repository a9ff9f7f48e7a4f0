/*
 * Turns one home-feed card, given either as a JSONObject or as an InnerTopItemEntity, into
 * ready-to-draw fields: ids, a shortened account name and its width, image URLs, title and time
 * text, formatted counts with their widths, and a jump URI. Both parseModel overloads run in the
 * same order: style and content type first, then pictures, then the view type and height, then
 * counts, then the link. This order matters because the later steps read the earlier results. Both
 * overloads write into the same public fields. The inherited s23Str must already be set before
 * either one runs, since it chooses the image cropping and is appended to jumpUri.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import org.json.JSONObject;

public class TYNewHomeModel extends TYBaseModel{

    /**
     * Set to true only when the content type, lowercased, is "v" or "lived". Otherwise it keeps
     * its earlier value, which is false by default.
     */
    public boolean canPlay;

    public String iconUrl = "";
    /**
     * iconUrl2 and iconUrl3 stay empty unless the extra recommended pictures are present. The two
     * parse paths use different rules for this.
     */
    public String iconUrl2 = "";
    public String iconUrl3 = "";

    public String title = "";
    public String prefixText;
    public String videoDur = "";
    public String timeStr = "";
    public String contId = "";
    public String qipuid = "";
    public String contentType = "";
    public String tagUrl = "";//付费、定制标签
    public String typeTagUrl = "";//类型标签
    public String sportNoLevel = "";//运营号级别
    public String origin = "";

    public String accountName = "";
    public String accountHead = "";
    public String accountId = "";

    public String mTagTxtColor;//标签文字的颜色
    public String gifCover = "";//gif标识
    /**
     * Measured on the name after it has been shortened, with the same (24, true) arguments used to
     * shorten it, so the width matches the text that is shown.
     */
    public int accountNameWidth = 0;
    public int dzCount = 0;
    public int plCount = 0;
    public int fxCount = 0;
    public String dzStr = "";
    public String plStr = "";
    public String fxStr = "";

    public String hotStr = "";
    public String seeCountStr = "";

    public String desc = "";

    /**
     * Holds 0 while the matching count string is empty, -1 when counts are hidden for this card,
     * and otherwise the measured text width.
     */
    public int dzWidth = 0;
    public int plWidth = 0;
    public int fxWidth = 0;

    /**
     * Only the JSON overload fills this; the entity overload leaves it untouched.
     */
    public JSONObject shareInfo;

    public boolean isZan;
    public boolean isEmptyCard = false;

    //专门添加的状态标识
    public boolean isYYW = false;
    public boolean addH= false;

    public String smartTag = "";
    /**
     * Reads each optional JSON section in turn. A missing section leaves its fields unchanged. Any
     * exception ends parsing without a trace: fields written before it keep their new values, and
     * later fields keep whatever they held.
     */
    @Override
    public void parseModel(JSONObject jsonObject) {
        if (null != jsonObject) {
            try {
                JSONObject commonBaseInfo = RSEngine.getJObj(jsonObject, "commonBaseInfo");

                // Defaults to 1, so a card with no commonBaseInfo gets the folded layout "99987"
                // with height SCREEN_VALUE(490).
                int styleValue = 1;

                if (null != commonBaseInfo) {
                    contId = RSEngine.getString(commonBaseInfo, "value");
                    qipuid = RSEngine.getString(commonBaseInfo, "qipuid");
                    contentType = RSEngine.getString(commonBaseInfo, "type");
                    styleValue = RSEngine.getInt(commonBaseInfo, "style");
                }
                origin=RSEngine.getString(jsonObject,"origin");

                JSONObject sportNumberInfo = RSEngine.getJObj(jsonObject, "sportNumberInfo");

                if (null != sportNumberInfo) {
                    // The raw sportName is cut down to fit within SCREEN_VALUE(200) using the (24,
                    // true) arguments, and the result is what gets measured below.
                    accountName = TYFMCountStrUtil.getMaxAccName(RSEngine.getString(sportNumberInfo, "sportName"), RSScreenUtils.SCREEN_VALUE(200), 24, true);
                    accountHead = RSEngine.getString(sportNumberInfo, "userHeadPic");
                    accountId = RSEngine.getString(sportNumberInfo, "sportNo");

                    accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
                    sportNoLevel=RSEngine.getString(sportNumberInfo, "sportNoLevel");
                }

                JSONObject picInfo = RSEngine.getJObj(jsonObject, "picInfo");
                //图片地址
                boolean foldPic = false;
                if (null != picInfo) {

                    // payTypeMarker2 takes priority. customTypeMarker2 is read only when
                    // payTypeMarker2 comes back empty.
                    tagUrl = RSEngine.getString(picInfo, "payTypeMarker2");
                    if (StringUtils.isEmpty(tagUrl)){
                        tagUrl=RSEngine.getString(picInfo, "customTypeMarker2");
                    }
                    gifCover=RSEngine.getString(picInfo, "gifCover");
                    //类型标签
                    typeTagUrl = RSEngine.getString(picInfo, "contentTypeMarker");
                    String pic1 = RSEngine.getString(picInfo, "recommendPic1");
                    String pic2 = RSEngine.getString(picInfo, "recommendPic2");
                    String pic3 = RSEngine.getString(picInfo, "recommendPic3");

                    // Style 1 converts pic1 with (1, 5); any other style uses (3, 6). In both
                    // branches a marker found in s23Str replaces that choice with the mid-crop
                    // URL.
                    if (styleValue == 1) {

                        // If s23Str contains any of these five markers, the picture is cut by
                        // getIconUrlMid instead of convertPicUrl. This check runs the same way in
                        // both style branches.
                        if(s23Str.contains("four_grid_op") || s23Str.contains("fourgrid_rcd")||s23Str.contains("eight_grid_op")
                                ||s23Str.contains("ztmb011")
                                ||s23Str.contains("ztmb036")){
                            // 此处为运营图截区域处理
                            iconUrl=TYFMCountStrUtil.getIconUrlMid(pic1);
                        }else{
                            iconUrl = PicUtils.convertPicUrl(1, 5, pic1);

                        }

                    } else {

                        if(s23Str.contains("four_grid_op") || s23Str.contains("fourgrid_rcd")||s23Str.contains("eight_grid_op")
                                ||s23Str.contains("ztmb011")
                                ||s23Str.contains("ztmb036")){
                            // 此处为运营图截区域处理
                            iconUrl=TYFMCountStrUtil.getIconUrlMid(pic1);
                        }else{
                            iconUrl = PicUtils.convertPicUrl(3, 6, pic1);

                        }

                        //三图
                        if (!pic2.isEmpty() && !pic3.isEmpty()) {
                            foldPic = true;
                            iconUrl2 = PicUtils.convertPicUrl(3, 6, pic2);
                            iconUrl3 = PicUtils.convertPicUrl(3, 6, pic3);
                        }

                    }
                }

                JSONObject specialBaseInfo=RSEngine.getJObj(jsonObject,"specialBaseInfo");
                if (null != specialBaseInfo) {
                    smartTag = RSEngine.getString(specialBaseInfo, "smartTag");
                    // Only this overload reads smartTag and prefixText.
                    title = RSEngine.getString(specialBaseInfo, "title");
                    prefixText = RSEngine.getString(specialBaseInfo, "prefixText");
                    videoDur = RSEngine.getString(specialBaseInfo, "playTime");
                    timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(specialBaseInfo, "publishTime"));

                    //专题
                    if (contentType.toLowerCase().equals("a")) {
                        RSEngine.getString(specialBaseInfo, "specialBaseInfo");
                    }
                }

                //是否显示点赞、评论、分享
                boolean showCount=false;
                // With style 1 the layout is always "99987" / SCREEN_VALUE(490); the content type
                // only decides canPlay and showCount. Example: type "V" lowercases to "v", so
                // canPlay and showCount are true. For any other type, showCount stays false.
                if (styleValue == 1) {
                    //折叠样式
                    if (contentType.toLowerCase().equals("v") || contentType.toLowerCase().equals("lived")) {
                        canPlay = true;
                        showCount = true;
                    } else if (contentType.toLowerCase().equals("a")) {
                        showCount = true;
                    }
                    viewType="99987";
                    viewHeight= RSScreenUtils.SCREEN_VALUE(490);
                }else{

                    //普通样式
                    if (contentType.toLowerCase().equals("v") || contentType.toLowerCase().equals("lived")) {
                        canPlay = true;
                        showCount = true;
                        viewType="99991";
                        viewHeight= RSScreenUtils.SCREEN_VALUE(203);

                    } else if (contentType.toLowerCase().equals("a")) {
                        showCount = true;
                        if(foldPic){
                            viewType="99994";
                            viewHeight= RSScreenUtils.SCREEN_VALUE(370);
                        }else{
                            viewType="99991";
                            viewHeight= RSScreenUtils.SCREEN_VALUE(203);
                        }

                    } else {
                        viewType="99991";
                        viewHeight= RSScreenUtils.SCREEN_VALUE(203);

                    }
                }


                JSONObject otherInfo = RSEngine.getJObj(jsonObject, "otherInfo");

                if (null != otherInfo) {
                    // The like, comment and share counts come from otherInfo, along with the hot
                    // number and share info.
                    dzCount = RSEngine.getInt(otherInfo, "likeNum");
                    plCount = RSEngine.getInt(otherInfo, "commentNum");
                    fxCount = RSEngine.getInt(otherInfo, "shareNum");

                    int hotNum = RSEngine.getInt(otherInfo, "hotNum");
                    shareInfo = RSEngine.getJObj(otherInfo, "shareInfo");

                    // Only hotStr carries the "热度" label; the three other counts use the
                    // unlabelled formatter.
                    hotStr = TYFMCountStrUtil.getCountString(hotNum, "热度");
                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount);

                    if (showCount) {
                        // A count that formats to an empty string skips measuring, so its width
                        // stays at its earlier value (0 by default).
                        if (dzStr.length() > 0) {
                            dzWidth = RSEngine.getTextWidth(dzStr, 24, true);
                        }
                        if (plStr.length() > 0) {
                            plWidth = RSEngine.getTextWidth(plStr, 24, true);
                        }
                        if (fxStr.length() > 0) {
                            fxWidth = RSEngine.getTextWidth(fxStr, 24, true);
                        }
                    } else {
                        // -1 tells the layout that counts are hidden, which is different from 0
                        // (shown but empty).
                        dzWidth = -1;
                        plWidth = -1;
                        fxWidth = -1;
                    }

                }

                JSONObject jumpInfo = RSEngine.getJObj(jsonObject, "jumpInfo");
                if (null != jumpInfo) {

                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                    // Example: if ixsatroAndroidUri is U, jumpUri becomes U + "&autoSkip=1" +
                    // s23Str, in that order.
                    jumpUri=jumpUri+"&autoSkip=1";
                    jumpUri=jumpUri+s23Str;
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Follows the same flow as the JSON overload, but reads from typed entity fields. Numeric
     * values arrive as strings and are parsed only when non-empty. A non-numeric or out-of-range
     * value throws NumberFormatException; that ends parsing, and the stack trace is printed.
     */
    public  void parseModel(InnerTopItemEntity innerEntity ) {
        if (null != innerEntity) {
            try {
                int styleValue = 1;
                InnerTopItemEntity.CommonBaseInfo commonBaseInfo = innerEntity.commonBaseInfo;

                if (null != commonBaseInfo) {
                    contId = commonBaseInfo.value;
                    qipuid = commonBaseInfo.qipuid;
                    contentType = commonBaseInfo.type;
                    // An empty style string keeps the default 1. A value like "2" switches to the
                    // non-folded branches below.
                    if(!TextUtils.isEmpty(commonBaseInfo.style)){
                        styleValue = Integer.parseInt(commonBaseInfo.style);
                    }
                }

                InnerTopItemEntity.SportNumberInfo sportNumberInfo = innerEntity.sportNumberInfo;

                if (null != sportNumberInfo) {
                    accountName = TYFMCountStrUtil.getMaxAccName(sportNumberInfo.sportName, RSScreenUtils.SCREEN_VALUE(200), 24, true);
                    accountHead = sportNumberInfo.userHeadPic;
                    accountId = sportNumberInfo.sportNo;

                    accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
                    sportNoLevel=sportNumberInfo.sportNoLevel;
                }

                InnerTopItemEntity.PicInfo picInfo = innerEntity.picInfo;
                //图片地址
                boolean foldPic = false;
                if (null != picInfo) {

                    // Here tagUrl comes only from customTypeMarker2, with no pay-marker fallback.
                    // This overload never sets origin, smartTag or prefixText.
                    tagUrl=picInfo.customTypeMarker2;
                    gifCover=picInfo.gifCover;
                    //类型标签
                    typeTagUrl = picInfo.contentTypeMarker;
                    String pic1 = picInfo.recommendPic1;
                    String pic2 = picInfo.recommendPic2;
                    String pic3 = picInfo.recommendPic3;

                    if (styleValue == 1) {

                        // This marker list has four entries; unlike the JSON overload, it does not
                        // include "eight_grid_op".
                        if(s23Str.contains("four_grid_op") || s23Str.contains("fourgrid_rcd") ||s23Str.contains("ztmb011")
                                ||s23Str.contains("ztmb036")){
                            // 此处为运营图截区域处理
                            iconUrl=TYFMCountStrUtil.getIconUrlMid(pic1);
                        }else{
                            iconUrl = PicUtils.convertPicUrl(1, 5, pic1);

                        }

                        // In this overload either extra picture on its own is enough to fill its
                        // URL and set foldPic, in both style branches. Only the non-1 style branch
                        // reads foldPic later.
                        if (!pic2.isEmpty()) {
                            foldPic = true;
                            iconUrl2 = PicUtils.convertPicUrl(3, 6, pic2);
                        }
                        if(!pic3.isEmpty()){
                            foldPic = true;
                            iconUrl3 = PicUtils.convertPicUrl(3, 6, pic3);
                        }


                    } else {

                        if(s23Str.contains("four_grid_op") || s23Str.contains("fourgrid_rcd")||s23Str.contains("ztmb011")
                                ||s23Str.contains("ztmb036")){
                            // 此处为运营图截区域处理
                            iconUrl=TYFMCountStrUtil.getIconUrlMid(pic1);
                        }else{
                            iconUrl = PicUtils.convertPicUrl(3, 6, pic1);

                        }
                        if (!pic2.isEmpty()) {
                            foldPic = true;
                            iconUrl2 = PicUtils.convertPicUrl(3, 6, pic2);
                        }
                        if(!pic3.isEmpty()){
                            foldPic = true;
                            iconUrl3 = PicUtils.convertPicUrl(3, 6, pic3);
                        }

                    }
                }

                InnerTopItemEntity.SpecialBaseInfo specialBaseInfo=innerEntity.specialBaseInfo;
                if (null != specialBaseInfo) {
                    // Only the title, play time and publish time are read from this section.
                    title = specialBaseInfo.title;
                    videoDur = specialBaseInfo.playTime;
                    timeStr = TYFMCountStrUtil.getGTimeStr(specialBaseInfo.publishTime);
                }

                //是否显示点赞、评论、分享
                boolean showCount=false;
                if (styleValue == 1) {
                    //折叠样式
                    if (contentType.toLowerCase().equals("v") || contentType.toLowerCase().equals("lived")) {
                        canPlay = true;
                        showCount = true;
                    } else if (contentType.toLowerCase().equals("a")) {
                        showCount = true;
                    }
                    viewType="99987";
                    viewHeight= RSScreenUtils.SCREEN_VALUE(490);
                }else{

                    //普通样式
                    if (contentType.toLowerCase().equals("v") || contentType.toLowerCase().equals("lived")) {
                        canPlay = true;
                        showCount = true;
                        viewType="99991";
                        viewHeight= RSScreenUtils.SCREEN_VALUE(203);

                    } else if (contentType.toLowerCase().equals("a")) {
                        showCount = true;
                        if(foldPic){
                            viewType="99994";
                            viewHeight= RSScreenUtils.SCREEN_VALUE(370);
                        }else{
                            viewType="99991";
                            viewHeight= RSScreenUtils.SCREEN_VALUE(203);
                        }

                    } else {
                        viewType="99991";
                        viewHeight= RSScreenUtils.SCREEN_VALUE(203);

                    }
                }

                InnerTopItemEntity.OtherInfo otherInfo = innerEntity.otherInfo;

                if (null != otherInfo) {
                    // An empty count string leaves the field as it was (0 by default). Example:
                    // likeNum "12" gives dzCount 12, while likeNum "" keeps the earlier dzCount.
                    if(!TextUtils.isEmpty( otherInfo.likeNum)){
                        dzCount =Integer.parseInt(otherInfo.likeNum);
                    }
                    if(!TextUtils.isEmpty( otherInfo.commentNum)){
                        plCount = Integer.parseInt(otherInfo.commentNum);
                    }
                    if(!TextUtils.isEmpty( otherInfo.shareNum)){
                        fxCount = Integer.parseInt(otherInfo.shareNum);
                    }
                    if(!TextUtils.isEmpty( otherInfo.hotNum)){
                        // hotStr changes only when hotNum is present; otherwise it keeps its
                        // earlier text.
                        int hotNum = Integer.parseInt(otherInfo.hotNum);
                        hotStr = TYFMCountStrUtil.getCountString(hotNum, "热度");
                    }


                    // These are formatted even when the counts stayed at their defaults, so the
                    // width checks below always see a string computed from the current count.
                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount);

                    if (showCount) {
                        if (dzStr.length() > 0) {
                            dzWidth = RSEngine.getTextWidth(dzStr, 24, true);
                        }
                        if (plStr.length() > 0) {
                            plWidth = RSEngine.getTextWidth(plStr, 24, true);
                        }
                        if (fxStr.length() > 0) {
                            fxWidth = RSEngine.getTextWidth(fxStr, 24, true);
                        }
                    } else {
                        dzWidth = -1;
                        plWidth = -1;
                        fxWidth = -1;
                    }

                }

                InnerTopItemEntity.JumpInfo jumpInfo= innerEntity.jumpInfo;
                if (null != jumpInfo) {
                    // The jumpUri is built the same way as in the JSON overload: the entity's URI,
                    // then "&autoSkip=1", then s23Str.
                    jumpUri = jumpInfo.ixsatroAndroidUri;
                    jumpUri=jumpUri+"&autoSkip=1";
                    jumpUri=jumpUri+s23Str;
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

}
