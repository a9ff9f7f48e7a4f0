/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid;

import com.norvabex.cupid.constant.ExtraParams;
import com.norvabex.cupid.model.CupidEpisodeParam;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidPageParam;
import com.norvabex.cupid.model.CupidPlayRoutines;

public class CupidJni {
    public static String jniGetCupidInfo(String p0) {
        return null;
    }

    public static void jniCreateCupid(CupidInitParam p0) {
        
    }

    public static String jniSetSdkStatus(String p0) {
        return null;
    }

    public static void jniDestroyCupid() {
        
    }

    public static int jniInitCupidEpisode(CupidEpisodeParam p0) {
        return 0;
    }

    public static void jniRegisterJsonDelegate(int p0, int p1, IAdJsonDelegate p2) {
        
    }

    public static void jniDeregisterJsonDelegate(int p0, int p1, IAdJsonDelegate p2) {
        
    }

    public static void jniRegisterObjectAppDelegate(int p0, int p1, IAdObjectAppDelegate p2) {
        
    }

    public static void jniDeregisterObjectAppDelegate(int p0, int p1, IAdObjectAppDelegate p2) {
        
    }

    public static void jniRegisterObjectDelegate(int p0, int p1, IAdObjectDelegate p2) {
        
    }

    public static void jniDeregisterObjectDelegate(int p0, int p1, IAdObjectDelegate p2) {
        
    }

    public static int jniRegisterCupidDataDelegate(int p0, ICupidDataDelegate p1) {
        return 0;
    }

    public static void jniDeregisterCupidDataDelegate(int p0, ICupidDataDelegate p1) {
        
    }

    public static void jniShutDownCupidEpisode(int p0) {
        
    }

    public static void jniRequestAd(int p0) {
        
    }

    public static int jniHandleAdDataReqByProxyServer(int p0, String p1, ExtraParams p2) {
        return 0;
    }

    public static void jniOnAdEvent(int p0, int p1) {
        
    }

    public static void jniOnAdEventWithProperties(int p0, int p1, String p2) {
        
    }

    public static void jniUpdateAdProgress(int p0, int p1) {
        
    }

    public static void jniUpdateVVProgress(int p0, int p1, boolean p2) {
        
    }

    public static void jniOnVVEvent(int p0, int p1) {
        
    }

    public static void jniOnVVEventWithProperties(int p0, int p1, String p2) {
        
    }

    public static void jniOnCreativeEvent(int p0, int p1, int p2, String p3) {
        
    }

    public static String jniGetReadySlotsInfoByVVId(int p0) {
        return null;
    }

    public static String jniGetAdExtraInfo(int p0) {
        return null;
    }

    public static void jniSetPlayRoutines(CupidPlayRoutines p0) {
        
    }

    public static int jniInitCupidPage(CupidPageParam p0) {
        return 0;
    }

    public static void jniUninitCupidPage(int p0) {
        
    }

    public static void jniDeleteOfflineAds(String p0) {
        
    }

    public static String jniGetExportLog() {
        return null;
    }

    public static String jniGetSdkVersion() {
        return null;
    }

    public static String jniGetServerDomain() {
        return null;
    }

    public static String jniGetCupidGlobalConfig() {
        return null;
    }

    public static void jniNotifyCupidCallback(int p0, int p1) {
        
    }

    public static void jniNotifyCupidErrorAds(int p0, int p1, String p2) {
        
    }

    public static String jniGetAdInfoByAdZoneId(int p0, int p1, long p2, String p3, String p4) {
        return null;
    }

    public static void jniOnAdCardShow(int p0, int p1, long p2, String p3, String p4) {
        
    }

    public static void jniOnAdEventByAdZoneId(int p0, int p1, int p2, long p3, String p4, String p5) {
        
    }

    public static void jniSaveGlobalData(int p0, String p1) {
        
    }

    public static String jniGenerateRequestUrl(int p0, String p1) {
        return null;
    }

    public static String jniNativeJSBridge(int p0, String p1) {
        return null;
    }

    public static String jniGetAdnInfoByAzt(String p0, String p1) {
        return null;
    }

    public static void jniOnAdCardEvent(int p0, Object p1) {
        
    }

    public static void jniOnAdCardEventWithProperties(int p0, Object p1, String p2) {
        
    }

    public static void jniSetMemberStatus(Object p0, Object p1, Object p2) {
        
    }
}
