/*
 * Records a trial-watch window: a type, start and end time ints, and a raw JSON string, with four
 * TYPE_TRY_SEE constants naming type values 1 to 4. The constructor stores these and then parses
 * the JSON once. The parse pulls tip_type and content_type out of its "data" object into private
 * fields, which getTipType and getTipContentType return. Parsing happens only in the constructor,
 * so assigning the public trysee_json field later leaves both parsed values unchanged.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PEExceptionUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrialWatchingData implements Serializable {
    /**
     * Fixed id, so serialized instances stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -4888810660834594641L;
    /**
     * 少量时间试看
     */
    public final static int TYPE_TRY_SEE_FEW_MINUTES = 1;
    /**
     * 全站试看（一定时间段可看所有vip视频）
     */
    public final static int TYPE_TRY_SEE_ALL_VIDEO = 2;

    /**
     * 全站试看杜比视频
     */
    public final static int TYPE_TRY_SEE_DOBLY = 3;

    /**
     * 免费直播
     */
    public final static int TYPE_TRY_SEE_LIVE = 4;

    public int trysee_type;
    public int trysee_startime;
    public int trysee_endtime;
    public String trysee_json;

    //json中的数据
    private int tip_type;
    private int vip_content_type;

    /**
     * Order matters: trysee_json is stored before parseTipType reads it.
     */
    public TrialWatchingData(int trysee_type, int trysee_startime, int trysee_endtime, String trysee_json) {
        this.trysee_type = trysee_type;
        this.trysee_startime = trysee_startime;
        this.trysee_endtime = trysee_endtime;
        this.trysee_json = trysee_json;
        parseTipType(this.trysee_json);
    }

    public int getTipType(){
        return tip_type;
    }


    public int getTipContentType(){
        return vip_content_type;
    }


    /**
     * Null or empty json leaves both values at 0. Malformed JSON, or a missing or non-object
     * "data", makes the parser throw; that is caught and printed, again leaving 0. optInt also
     * gives 0 for a missing key, so {"data":{"tip_type":2}} yields tip type 2 and content type 0.
     */
    private void parseTipType(String json){
        if(TextUtils.isEmpty(json)) return;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if(dataObject != null) {
                tip_type = dataObject.optInt("tip_type");
                vip_content_type = dataObject.optInt("content_type");
            }

        } catch (JSONException e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    /**
     * Includes the raw JSON string alongside the two values parsed from it.
     */
    @Override
    public String toString() {
        return "TrialWatchingData{" +
                "trysee_type=" + trysee_type +
                ", trysee_startime=" + trysee_startime +
                ", trysee_endtime=" + trysee_endtime +
                ", trysee_json='" + trysee_json + '\'' +
                ", tip_type=" + tip_type +
                ", vip_content_type=" + vip_content_type +
                '}';
    }
}
