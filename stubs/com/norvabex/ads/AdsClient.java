/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.ads;

import android.content.Context;
import com.norvabex.ads.constants.AdCard;
import java.util.List;
import java.util.Map;

public class AdsClient {
    public AdsClient(String p0, String p1, String p2, String p3) {
    }

    public static void SwitchCupidLog(boolean p0) {
        
    }

    public static void initialise(Context p0) {
        
    }

    public void setSdkStatus(Map<String,Object> p0) {
        
    }

    public int manipulateBootScreenData(Object p0, String p1) {
        return 0;
    }

    public List<CupidAdSlot> getSlotSchedules(int p0) {
        return null;
    }

    public List<CupidAd> getAdSchedules(int p0) {
        return null;
    }

    public void onAdError(int p0, int p1, Map<String,Object> p2) {
        
    }

    public void RequestAd(int p0, Map<String,Object> p1) {
        
    }

    public BootScreenBundle getBootScreenBundleByServerResponse(Context p0, Object p1) {
        return null;
    }

    public void onCreativeDownloadFinished(String p0, String p1, int p2) {
        
    }

    public void notifyBootScreenRelativeScene(int p0, Object p1) {
        
    }

    public void RequestAd(int p0, Map<String,Object> p1, IAdsDataCallback p2) {
        
    }

    public Map<String,List<CupidAd>> getCupidAdListsMap(int p0) {
        return null;
    }

    public void onAdCardShowWithProperties(int p0, AdCard p1, Map<String,Object> p2) {
        
    }

    public static String getFeedbackLog() {
        return null;
    }

    public int onRequestMobileServerSucceededWithAdData(String p0, Object p1, String p2) {
        return 0;
    }

    public void onAdEvent(int p0, int p1, Object p2) {
        
    }
}
