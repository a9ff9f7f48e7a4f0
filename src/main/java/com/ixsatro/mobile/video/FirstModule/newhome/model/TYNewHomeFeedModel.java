/*
 * Builds one home feed card from a JSON object whose sections are each optional. The sections fill
 * groups of fields: identifiers, account, pictures, title and time, counts with their measured
 * text widths, and jump links. The constructor turns the channel id into s23Str, which parseModel
 * appends to the jump link. Choosing viewType and viewHeight comes last, because that choice uses
 * style, contentType and jumpVertcalUri read earlier.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.json.JSONObject;

public class TYNewHomeFeedModel extends TYBaseModel {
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
    public boolean isZan;
    public int dzWidth = 0;
    public int plWidth = 0;
    public int fxWidth = 0;
    public String tagUrl = "";
    public String typeTagUrl = "";

    public String origin = "";
    public String gifCover = "";
    public boolean isAD = false;
    public boolean isLeft;
    public boolean isIQYAD = false;
    public boolean canPlay = false;
    public boolean isLive = false;
    public boolean isCollection = false;
    public boolean isYYW = false;
    public SpannableStringBuilder ztSummeryStr; // 专题导读
    public String mTagTxtColor; // 专题导读标签的颜色
    public String smartTag = "";//智能标签
    public JSONObject shareInfo;

    /**
     * Example: channelId 12 gives s23Str "&s2=home&s3=feed&s4=new_rec&chid=12", which is later
     * appended to jumpUri.
     */
    public TYNewHomeFeedModel(String channelId) {
        s23Str = "&s2=home&s3=feed&s4=new_rec&chid=" + channelId;
    }


    @Override
    public void parseModel(JSONObject jobj) {
        // A null object leaves every field at its default. Any exception is caught and printed,
        // which keeps the fields read so far and leaves viewType, viewHeight and isAD untouched.
        if (jobj != null) {
            try {
                JSONObject commentObj = RSEngine.getJObj(jobj, "commonBaseInfo");
                // style stays empty when commonBaseInfo is absent, so the later style check fails
                // and the content type test decides the layout.
                String style = "";
                if (commentObj != null) {
                    contId = RSEngine.getString(commentObj, "value");
                    qipuid = RSEngine.getString(commentObj, "qipuid");
                    style = RSEngine.getString(commentObj, "style").toLowerCase();
                    contentType = RSEngine.getString(commentObj, "type");
                }


                origin = RSEngine.getString(jobj, "origin");

                JSONObject accounObj = RSEngine.getJObj(jobj, "sportNumberInfo");
                if (accounObj != null) {
                    // The name is shortened against a width of SCREEN_VALUE(200) before
                    // accountNameWidth is measured with the same 24 and true arguments, so the
                    // stored width matches the shortened text.
                    accountName = TYFMCountStrUtil.getMaxAccName(RSEngine.getString(accounObj, "sportName"), RSScreenUtils.SCREEN_VALUE(200), 24, true);
                    accountHead = RSEngine.getString(accounObj, "userHeadPic");
                    accountId = RSEngine.getString(accounObj, "sportNo");
                    // This fansNum comes from sportNumberInfo. The desc text below uses the
                    // separate fansNum key inside otherInfo.
                    fansNum = RSEngine.getInt(accounObj, "fansNum");
                    worksNum = RSEngine.getString(accounObj, "worksNum");
                    sportNoLevel = RSEngine.getString(accounObj, "sportNoLevel");
                    verifyinfo1 = RSEngine.getString(accounObj, "verifyInfo1");
                    accountNameWidth = RSEngine.getTextWidth(accountName, 24, true);
                }

                JSONObject pictureObj = RSEngine.getJObj(jobj, "picInfo");
                if (pictureObj != null) {
                    tagUrl = RSEngine.getString(pictureObj, "payTypeMarker2");
                    // payTypeMarker2 is used first; customTypeMarker2 is read only when that comes
                    // back empty.
                    if (StringUtils.isEmpty(tagUrl)) {
                        tagUrl = RSEngine.getString(pictureObj, "customTypeMarker2");
                    }
                    gifCover = RSEngine.getString(pictureObj, "gifCover");
                    typeTagUrl = RSEngine.getString(pictureObj, "contentTypeMarker");
                    String recommendPic1 = RSEngine.getString(pictureObj, "recommendPic1");
                    // The XXL_double test checks s23Str. The constructor's value contains that
                    // text only if the channel id does, or if s23Str was reassigned before
                    // parsing.
                    if (s23Str.contains("XXL_double"))
                        iconUrl = TYFMCountStrUtil.getIconUrlMid(recommendPic1);
                    else
                        iconUrl = PicUtils.convertPicUrl(1, 5, recommendPic1);
                }
                JSONObject titleObj = RSEngine.getJObj(jobj, "specialBaseInfo");
                if (titleObj != null) {
                    smartTag = RSEngine.getString(titleObj, "smartTag");
                    title = RSEngine.getString(titleObj, "title");
                    videoDur = RSEngine.getString(titleObj, "playTime");
                    timeStr = RSEngine.getString(titleObj, "publishTime");
                    timeStr = TYFMCountStrUtil.getGTimeStr(timeStr);
                }
                JSONObject dzObj = RSEngine.getJObj(jobj, "otherInfo");
                if (dzObj != null) {
                    dzCount = RSEngine.getInt(dzObj, "likeNum");
                    plCount = RSEngine.getInt(dzObj, "commentNum");
                    fxCount = RSEngine.getInt(dzObj, "shareNum");
                    hotStr = TYFMCountStrUtil.getCountString(RSEngine.getInt(dzObj, "hotNum"), "热度");
                    int fansNums = RSEngine.getInt(dzObj, "fansNum");
                    int worksNums = RSEngine.getInt(dzObj, "worksNum");
                    // desc takes one of three forms. For example, 5 works and 0 fans gives only
                    // the works text, and 0 and 0 leave desc as it was, empty by default.
                    // defaultIfEmpty turns an empty or null fan count text into "0".
                    if (fansNums > 0 && worksNums > 0) {
                        desc = TYFMCountStrUtil.getCountString(worksNums, "个作品") + "." + org.apache.commons.lang3.StringUtils.defaultIfEmpty(Utils.getWhichCount(fansNums + ""), "0") + "粉丝";
                    } else if (fansNums > 0) {
                        desc = org.apache.commons.lang3.StringUtils.defaultIfEmpty(Utils.getWhichCount(fansNums + ""), "0") + "粉丝";
                    } else if (worksNums > 0) {
                        desc = TYFMCountStrUtil.getCountString(worksNums, "个作品");
                    }

                    // dzStr, plStr and fxStr are formatted from the likeNum, commentNum and
                    // shareNum values read above.
                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount);


                    shareInfo = RSEngine.getJObj(dzObj, "shareInfo");

                    // Each width is measured only for non-empty text; otherwise it stays 0.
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

                JSONObject jumpObj = RSEngine.getJObj(jobj, "jumpInfo");
                if (jumpObj != null) {
                    // Both links are read before the suffixes are added, so jumpVertcalUri carries
                    // neither autoSkip nor s23Str. Example: "u?id=1" becomes
                    // "u?id=1&autoSkip=1&s2=home&s3=feed&s4=new_rec&chid=12".
                    jumpUri = RSEngine.getString(jumpObj, "ixsatroAndroidUri");
                    jumpVertcalUri = RSEngine.getString(jumpObj, "ixsatroAndroidVerticalUri");
                    jumpUri = jumpUri + "&autoSkip=1";
                    jumpUri += s23Str;
                }

                // style 6 is checked first, so an ad card is never made playable even when its
                // type is v. Otherwise v or lived, in any case, makes a playable card, and
                // anything else gets the third layout.
                if (style.equals("6")) {
                    isAD = true;
                    viewType = "99903";
                    viewHeight = RSScreenUtils.SCREEN_VALUE(412);
                } else if (contentType.toLowerCase().equals("v")||contentType.toLowerCase().equals("lived")) {
                    canPlay = true;
                    // For playable cards a non-empty vertical link replaces jumpUri, which drops
                    // the suffixes added above.
                    if(!TextUtils.isEmpty(jumpVertcalUri)){
                        jumpUri = jumpVertcalUri;
                    }
                    viewType = "99992";
                    viewHeight = RSScreenUtils.SCREEN_VALUE(554);
                } else {

                    viewType = "99991";
                    viewHeight = RSScreenUtils.SCREEN_VALUE(203);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
