/*
 * Parses one recommended account card whose JSON must hold at least two works. It keeps the
 * account's name, head picture, id, level and counts, plus a title and cover for each of the first
 * two works. parseModel fills the fields and builds fansDesc through refFansDesc. addFansCount and
 * subtractFansCount move fanCount by one and rebuild that text.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TYFollowHotItemModel{

    public String accountName = "";       //账号名称
    public String accountHead = "";       //头像
    public String accountId = "";       //账号id
    public String accountDesc = "";       //账号描述
    public String fansDesc = "";       //粉丝文案
    public String jumpUri = "";       //跳转的标识Url
    public String item1Url = "";       //封面图Url
    public String item1Title = "";       //标题
    public String item2Url = "";       //封面图Url
    public String item2Title = "";       //标题
    public int fanCount = 0;
    public int contCount = 0;
    public String repStr = "";
    public String repStrClick = "";
    public String sportNoLevel = "";


    public void addFansCount(){
        fanCount += 1;
        refFansDesc();
    }
    /**
     * The guard keeps fanCount from going below zero; at zero nothing changes, fansDesc included.
     */
    public void subtractFansCount(){
        if(fanCount > 0){
            fanCount -= 1;
            refFansDesc();
        }
    }
    /**
     * Picks the text from the counts. When both are positive it gives the works text, a space,
     * then the fans text. For example contCount 0 and fanCount 12 gives getWhichCount("12") plus
     * 粉丝, with "0" used if that call returns empty. When both are zero no branch runs and fansDesc
     * keeps its earlier value.
     */
    public void refFansDesc(){
        if(contCount > 0 && fanCount > 0){
            fansDesc = TYFMCountStrUtil.getCountString(contCount, "作品") + " " + StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""),"0") + "粉丝";
        }else if(contCount > 0){
            fansDesc = TYFMCountStrUtil.getCountString(contCount, "作品");
        }else if(fanCount > 0){
            fansDesc = StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""),"0") + "粉丝";
        }
    }

    public boolean parseModel(JSONObject jsonObject) {
        if(jsonObject == null){
            return false;
        }
        try {
            JSONArray imgArr = RSEngine.getJArr(jsonObject, "worksList");
            // Cards with fewer than two works are rejected before any field is written, since both
            // item slots are read below.
            if(imgArr == null || imgArr.length() < 2){
                return false;
            }
            sportNoLevel = RSEngine.getString(jsonObject, "sportNoLevel");
            accountName = RSEngine.getString(jsonObject, "sportName");
            accountHead = RSEngine.getString(jsonObject, "userHeadPic");
            accountId = RSEngine.getString(jsonObject, "sportNo");
            accountDesc = RSEngine.getString(jsonObject, "sportNoDec");
            contCount = RSEngine.getInt(jsonObject, "worksNum");
            fanCount = RSEngine.getInt(jsonObject, "fansNum");
            // Called only after both counts are read, as the text depends on each.
            refFansDesc();
            // Each work is parsed in its own try, so a broken first entry still lets the second
            // fill item2Title and item2Url.
            try {
                JSONObject imgDic1 = imgArr.getJSONObject(0);
                if(imgDic1 != null){
                    JSONObject sybObj = RSEngine.getJObj(imgDic1, "specialBaseInfo");
                    if(sybObj != null){
                        item1Title = RSEngine.getString(sybObj, "title");
                    }
                    JSONObject picObj = RSEngine.getJObj(imgDic1, "picInfo");
                    if(picObj != null){
                        String u = RSEngine.getString(picObj, "recommendPic1");
                        item1Url = TYFMCountStrUtil.getIconUrl(u, false);
                    }
                }
            }catch (Exception ce){}
            try {
                JSONObject imgDic2 = imgArr.getJSONObject(1);
                if(imgDic2 != null){
                    JSONObject sybObj = RSEngine.getJObj(imgDic2, "specialBaseInfo");
                    if(sybObj != null){
                        item2Title = RSEngine.getString(sybObj, "title");
                    }
                    JSONObject picObj = RSEngine.getJObj(imgDic2, "picInfo");
                    if(picObj != null){
                        String u = RSEngine.getString(picObj, "recommendPic1");
                        item2Url = TYFMCountStrUtil.getIconUrl(u, false);
                    }
                }
            }catch (Exception ce){}
            // Built from accountId once parsing is done, with fixed query parameters appended.
            jumpUri = "xytynew://event?page_key=personal_homepage&sportNo=" + accountId + "&s2=home" + "&s3=hot_user" + "&s4=" + "follow";
        }catch (Exception e){}
        // Returns true even when an exception above cut parsing short; only null input or too few
        // works give false.
        return true;
    }
}
