/*
 * Holds the trial-viewing settings for one video: the trial type, start and end times, and the raw
 * JSON from which the constructor pulls tip_type and content_type. The constructor stores all four
 * arguments and then parses the JSON once, so the two private values are fixed at construction and
 * read back through getTipType and getTipContentType.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrialWatchingData implements Serializable
{
    private static final long serialVersionUID = -4888810660834594641L;
    
    public static final int TYPE_TRY_SEE_FEW_MINUTES = 1;

    public static final int TYPE_TRY_SEE_ALL_VIDEO = 2; // 试看一段正片

    public static final int TYPE_TRY_SEE_DOBLY = 3; // 杜比试看

    public static final int TYPE_TRY_SEE_LIVE = 4; //试看直播
    /**
     * 试看状态: 1:局部试看,2:特定时长试看,3:杜比试看
     */
    public int           trysee_type;

    /**
     * 试看开始时间
     */
    public int           trysee_startime;

    /**
     * 试看结束时间,当试看开始时间和试看结束时间都为0代表全集试看
     */
    public int           trysee_endtime;

    /**
     * Parsed only in the constructor, so assigning this public field later does not change
     * tip_type or vip_content_type.
     */
    public String       trysee_json;

    private int tip_type;

    private int vip_content_type;

    public TrialWatchingData(int trysee_type, int trysee_startime, int trysee_endtime, String trysee_json) {
        this.trysee_type = trysee_type;
        this.trysee_startime = trysee_startime;
        this.trysee_endtime = trysee_endtime;
        this.trysee_json = trysee_json;
        // Must run after trysee_json is assigned; any parse failure leaves both tip values at 0.
        parseTipType(trysee_json);
    }

    public int getTipType() {
        return tip_type;
    }

    public int getTipContentType() {
        return vip_content_type;
    }

   /**
    * A null or empty string returns early. Malformed JSON or a missing "data" object throws
    * JSONException, which is caught and printed. Keys absent from data give 0 through optInt, so
    * in every failing case both values stay 0.
    */
   private void parseTipType(String trysJson) {
      try {
          if (TextUtils.isEmpty(trysJson)) {
              return;
          }
          JSONObject jsonObject = new JSONObject(trysJson);
          JSONObject data = jsonObject.getJSONObject("data");
          if (data != null) {
              this.tip_type = data.optInt("tip_type");
              this.vip_content_type = data.optInt("content_type");
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
   }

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
