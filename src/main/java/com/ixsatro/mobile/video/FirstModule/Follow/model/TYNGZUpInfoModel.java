/*
 * Holds an account's name, head picture, id, level and counts. It rebuilds accountDes from
 * fanCount and contCount whenever the fan count is moved by one.
 */
package com.ixsatro.mobile.video.FirstModule.Follow.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class TYNGZUpInfoModel extends TYBaseModel {
    public String accountName = "";
    public String accountHead = "";
    public String accountId = "";
    public String accountDes = "";
    public String sportNoLevel = "";
    public int fanCount = 0;
    public int contCount = 0;


    public void addFansCount(){
        fanCount += 1;
        refFansDesc();
    }

    /**
     * Decrements only from a positive count, so fanCount stays at zero or above.
     */
    public void subtractFansCount(){
        if(fanCount > 0){
            fanCount -= 1;
            refFansDesc();
        }
    }

    /**
     * Both positive gives the works text, a dot, then the fans text. Fans alone or works alone
     * give that part only, and both zero leave accountDes unchanged.
     */
    public void refFansDesc(){
        if(fanCount > 0 && contCount > 0){
            accountDes = TYFMCountStrUtil.getCountString(contCount, "作品") + "." + StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""),"0") + "粉丝";
        }else if(fanCount > 0){
            accountDes = StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""),"0") + "粉丝";
        }else if(contCount > 0){
            accountDes = TYFMCountStrUtil.getCountString(contCount, "作品");
        }
    }

    @Override
    public void parseModel(JSONObject jsonObject) {

    }

    public void setUri(){

    }
}
