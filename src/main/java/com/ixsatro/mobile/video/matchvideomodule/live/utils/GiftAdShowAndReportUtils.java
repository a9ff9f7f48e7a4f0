/*
 * Forwards ad impression URLs to SportAdUtils.report when both an ad code and a non-empty list are
 * given.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import com.ixsatro.mobile.video.sportAd.SportAdUtils;

import java.util.List;

public class GiftAdShowAndReportUtils {


    /**
     * 广告上报
     */

    public static void reportAd(String ad_code, List<String> imp) {
        try {
            // ad_code only gates the call and is not passed on; any exception from reporting is
            // swallowed.
            if(ad_code == null || ad_code.length() <=0){
                return;
            }
            if(imp == null || imp.size() <=0){
                return;
            }
            SportAdUtils.report(imp);
        }catch (Exception e){

        }
    }

}
