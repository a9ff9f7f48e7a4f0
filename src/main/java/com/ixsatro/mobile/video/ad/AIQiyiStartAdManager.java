/*
 * Wraps one shared ads SDK client for the startup-screen ad and the banner ads, passing it device,
 * location and network details and relaying error, impression, click and download reports. Call
 * initStartAd first to create the client, then setSDKStatus. Each SDK call checks adsClient for
 * null, so calls made before initStartAd do nothing or return null or -1. In the banner flow,
 * getBannerAdList builds the client, sets the status and sends an asynchronous request. The
 * callback passes a positive result id to the listener, and the caller gives that id to
 * getCupidAdList to get the grouped ad lists. setLat must run before setSDKStatus, or no location
 * is sent.
 */
package com.ixsatro.mobile.video.ad;

import android.content.Context;
import android.text.TextUtils;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.BootScreenBundle;
import com.norvabex.ads.CupidAd;
import com.norvabex.ads.CupidAdSlot;
import com.norvabex.ads.IAdsDataCallback;
import com.norvabex.ads.constants.AdCard;
import com.norvabex.ads.constants.AdEvent;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AIQiyiStartAdManager {

    private static final String TAG = "AIQiyiStartAdManager";


    /**
     * Created eagerly when the class loads, and handed out by getInstance, so every caller shares
     * one client and one set of banner state.
     */
    private static AIQiyiStartAdManager startAdManager = new AIQiyiStartAdManager();
    private String lat;
    private String lon;
    /**
     * Rebuilt on each getCupidAdList call so the SDK's map is walked in the TreeMap's sorted key
     * order.
     */
    private TreeMap<String,List<CupidAd>> mTreeMap;
    private Map<String,List<CupidAd>> cupidAdListsMap;
    /**
     * Once a banner callback brings a positive id, this turns true, and later callbacks return 0
     * without calling the listener until a caller sets it back to false.
     */
    public boolean isblock = false;
    /**
     * Returned directly by getCupidAdList and cleared at the start of the next call, so a list a
     * caller still holds changes under it.
     */
    List<List<CupidAd>> fouceAdCard = new ArrayList<>();
    /**
     * The last id passed to getCupidAdList; bannerAdEmptyEvent reports against it.
     */
    private int resultIdFouce;
    AdsClient adsClient;     //爱奇艺广告对app定义的对象
    public static AIQiyiStartAdManager getInstance(){

        return startAdManager;
    }

    /*
    获取定位信息
     */
    public void setLat(String lat,String lon){

        this.lat = lat;
        this.lon = lon;
    }

    /*
    开启广告日志
     */
    public void switchAdLog(){
        AdsClient.SwitchCupidLog(true);
    }

    /*
           ADS SDK 初始化
            参数说明：
                context			 - Android上下文。
     */
    public void initialise(Context context){

        AdsClient.initialise(context);
    }


    /*
    创建广告客户端
            @param context Android上下文
     */

    public void initStartAd(Context context){

        // The first user id is the IMEI, or the Wi-Fi MAC address when the IMEI is empty.
        String uaaUserId = SSDevice.Dev.getIMEI(context);
        if (TextUtils.isEmpty(uaaUserId)) {
            uaaUserId = SSDevice.Wifi.getMacAddress(context);
        }
        // The second user id is also the IMEI, but falls back to the Android ID when the IMEI is
        // empty.
        String cupidUserId = SSDevice.Dev.getIMEI(context);
        if (TextUtils.isEmpty(cupidUserId)) {
            cupidUserId = SSDevice.Dev.getAndroidId(context);
        } else if (TextUtils.isEmpty(cupidUserId)) {
            cupidUserId = SSDevice.Wifi.getMacAddress(context);
        }
        Logcat.d(TAG, " cupidUserId--------" + cupidUserId);
        Logcat.d(TAG, " uaaUserId--------" + uaaUserId);

       String appversion = SSDevice.App.getappVersion(context);
       String channel = SSDevice.Dev.getChannelID(context);
       // Replaces any earlier client, and getBannerAdList calls this each time, so each banner
       // request runs on a new client.
       adsClient = new AdsClient(uaaUserId, appversion, cupidUserId, channel);

    }

    /* 环境参数
            @param context Android上下文
            sdkStatus	 - 环境参数。
    */

    public void setSDKStatus(Context context){
        // Maps the connection type to a numeric code: Wi-Fi gives 1, 2G gives 2, 3G gives 4, 4G
        // gives 14 and Ethernet gives 13. An unknown or unmatched type stays 0.
        String connectionType = SSDevice.Network.getType(context).getType();
        int accessNetworkType = 0;
        if (!SSDevice.Network.Type.UNKNOWN.getType().equals(connectionType)) {
            if (SSDevice.Network.Type.WIFI.getType().equals(connectionType)) {
                accessNetworkType = 1;
            } else if (SSDevice.Network.Type.MOBILE2G.getType().equals(connectionType)) {
                accessNetworkType = 2;
            } else if (SSDevice.Network.Type.MOBILE3G.getType().equals(connectionType)) {
                accessNetworkType = 4;
            } else if (SSDevice.Network.Type.MOBILE4G.getType().equals(connectionType)) {
                accessNetworkType = 14;
            } else if (SSDevice.Network.Type.ETHERNET.getType().equals(connectionType)) {
                accessNetworkType = 13;
            }
        }

        // Sent as "width,height", for example "1080,1920".
        String screenResolution = ScreenUtils.getScreenWidth(context)
                + ","
                + ScreenUtils.getScreenHeight(context);
        Logcat.d(TAG,"IMEI---------" + SSDevice.Dev.getIMEI(context));
        Logcat.d(TAG,"AndroidID---------" + SSDevice.Dev.getAndroidId(context));
        Logcat.d(TAG,"resolution---------" + screenResolution);
        String dfp = "";
        String partnerData = "";
        String netflowType = "0";
        Map<String, Object> sdkStatus = new HashMap<>();

        sdkStatus.put("networkType", accessNetworkType);
        sdkStatus.put("playerId", "qc_105252_101113");
        sdkStatus.put("imei", SSDevice.Dev.getIMEI(context));
        sdkStatus.put("androidId", SSDevice.Dev.getAndroidId(context));
        sdkStatus.put("mac", SSDevice.Wifi.getMacAddress(context));
        // Both stay null until setLat has been called.
        sdkStatus.put("longitude", lon);
        sdkStatus.put("latitude",lat);
        sdkStatus.put("dfp",dfp);
        sdkStatus.put("resolution",screenResolution);
        sdkStatus.put("usePartnerData",partnerData);
        sdkStatus.put("netflowType",netflowType);
        sdkStatus.put("clientType","gphone");
        // With no client yet, the status map is built and then dropped.
        if(adsClient!= null){

            adsClient.setSdkStatus(sdkStatus);
        }

    }

    /*开屏广告爱奇艺返回状态码
    */
    public int requestResultId(){

       // -1 means no client exists; otherwise the SDK's status code is returned.
       int resultId = -1;
       if(adsClient != null){
           // Uses the same player id that setSDKStatus sends.
           resultId = adsClient.manipulateBootScreenData(null,"qc_105252_101113");
           
       }
        Logcat.d(TAG,"resultId---------- + " + resultId);
        return resultId;
 
    }

    /*
    从本次数据中获取开屏广告卡片集合。
    resultId	 - 本次请求返回的状态码
    return 开屏广告卡片列表。
     */
     public List<CupidAdSlot> getSlotList(int resultId){
        if(adsClient != null){

            return adsClient.getSlotSchedules(resultId);
        }
         // Null when no client exists, so callers must check for null before they iterate.
         return null;
     }

    /**
     * 轮播图普通广告
     * 从本次数据中获取cupid广告卡片集合
     * @param resultId - 本次请求返回的状态码
     * @return cupid类型广告卡片的集合。
     */
    public List<CupidAd> getCupid(int resultId){
        if(adsClient != null){

            return adsClient.getAdSchedules(resultId);
        }
        return null;
    }

    /*
    广告上报-请求开屏广告错误
     */
    public void LocalADError(int code,Map<String,Object> adQueryMap){
        if(adsClient != null){

            // The second argument is -1 here and 11 in requestADError; that value is the only
            // difference between the two reports.
            adsClient.onAdError(code, -1,adQueryMap);
            Logcat.d(TAG,"LocalADError--------------");

        }
    }

    /*
    广告上报请求开屏广告错误
     */
    public void requestADError(int code,Map<String, Object> adQueryMap){
        if(adsClient != null){
            adsClient.onAdError(code, 11,adQueryMap);
            Logcat.d(TAG,"requestADError------------");

        }
    }

    /**
     * 上报广告展示
     */
    public void adStartShowUpload(int code,Map<String, Object> info){
        if(adsClient != null){

            adsClient.onAdEvent(code,AdEvent.AD_EVENT_IMPRESSION,null);
        }
    }

    /**
     * 上报广告点击
     */
    public void adStartClickUpload(int code,Map<String, Object> info){
        if(adsClient != null){
            adsClient.onAdEvent(code,AdEvent.AD_EVENT_CLICK,null);
        }
    }

    /*
    广告请求
     */
    public void requestStartAd(){
        Map<String,Object> requestParam=new HashMap<String,Object>();
        if(adsClient != null){
            // Request type 1 with an empty parameter map and no callback, so nothing in this
            // method learns the result.
            adsClient.RequestAd(1,requestParam);
        }
    }

    /*获取广告信息
     */
    public BootScreenBundle getAdResponse(Context context){

        BootScreenBundle bootScreenBundle = null;
        if(adsClient != null){

            // Passes null as the second argument.
            bootScreenBundle = adsClient.getBootScreenBundleByServerResponse(context,null);
            
        }else{
            // Null when there is no client; the SDK may also return null.
            return null;
        }
        return bootScreenBundle;
    }

    /**
     * 下载完成，以状态1上报。
     *
     * @param materialId
     *     广告素材。
     * @param path
     *     下载地址。
     */
    public void downLoadFinish(String materialId,String path){

        if(adsClient != null){
            // Reports the download with status 1, which marks it finished.
            adsClient.onCreativeDownloadFinished(materialId, path, 1);
        } 
    }

    /*
    下载错误；
     */
    public void downLoadError(){
        if(adsClient != null){
              // Reports scene code 5 with no extra data.
              adsClient.notifyBootScreenRelativeScene(5,null);
        } 
    }


    /**
     * The order matters: the client must exist before the status is set, and the status must be
     * set before the request.
     */
    public void getBannerAdList(Context context,AiqiyiFocueAdListener focueAdListener){
        Logcat.d(TAG, "焦点图广告调用---------");
        initStartAd(context);
        setSDKStatus(context);
        if(adsClient != null){
            requestBannerAD(focueAdListener);
        }
     
    }

    private void requestBannerAD(AiqiyiFocueAdListener focueAdListener){

        List<String> adZoneTags= new ArrayList<String>();
        Map<String,Object> requestParam=new HashMap<String,Object>();
        adZoneTags.add("643");
        requestParam.put("adZoneTag",adZoneTags);
        // Request type 3, limited to the single zone tag "643"; the answer comes back through the
        // callback below.
        adsClient.RequestAd(3,requestParam, new IAdsDataCallback() {
            @Override
            public int CallbackResultId(int resultId) {
                Logcat.d(TAG,"isblock------" + isblock);
                // While blocked, returns 0 and does not call the listener.
                if(isblock){
                    return 0;
                }
                int resultId1 = resultId;
                Logcat.d(TAG,"焦点图resultId11111111--------==" + resultId);
                // A positive id blocks later callbacks and notifies the listener. A zero or
                // negative id clears the block and notifies nobody. The received id is returned
                // either way.
                if(resultId > 0){
                   isblock = true;
                   focueAdListener.onFocueAdSuccess(resultId);
                }else{
                    isblock = false;
                }
                return resultId1;
            }
        });

    }


    public List<List<CupidAd>> getCupidAdList(int resultId){
        Logcat.d(TAG,"焦点图resultId22222222------===" + resultId);
        resultIdFouce = resultId;
        // A non-positive id returns null before the lists are touched, but it is still recorded in
        // resultIdFouce.
        if(resultId <= 0){
            return null;
        }
  
        if(fouceAdCard != null){

            fouceAdCard.clear(); 
        }
        if(cupidAdListsMap != null){
            cupidAdListsMap.clear();
        }
        // No null check on adsClient here, so this relies on the client that getBannerAdList
        // created.
        cupidAdListsMap = adsClient.getCupidAdListsMap(resultId);
        // String keys sort by character, so keys "2" and "10" come out as "10" then "2".
        mTreeMap = new TreeMap<String,List<CupidAd>>();
        if(cupidAdListsMap != null){

            for(String str: cupidAdListsMap.keySet()){

                mTreeMap.put(str,cupidAdListsMap.get(str));

            }
        }
        if (mTreeMap != null) {

            // One entry is appended per key in sorted order; an entry is null if the SDK mapped
            // that key to null.
            for(String key: mTreeMap.keySet()){

                List<CupidAd> listfocue = mTreeMap.get(key);
                fouceAdCard.add(listfocue);

            }
        }

        return fouceAdCard;

    }

    //曝光上报
    public void bannerAdExposureEvent(int code,Map<String, Object> info){

        if(adsClient != null){

            // Unlike adStartShowUpload, this passes the caller's info map on to the SDK.
            adsClient.onAdEvent(code, AdEvent.AD_EVENT_IMPRESSION,info);
        }
    }


    /**
     * CPM广告卡片展示上报。
     * @param adCard 展示的广告卡片实体。
     * @param info 上报属性
     */
    public void bannerAdEmptyEvent(AdCard adCard,Map<String, Object> info){
        if(adsClient != null){

            // Uses the result id from the latest getCupidAdList call, not an id passed in.
            adsClient.onAdCardShowWithProperties(resultIdFouce,adCard,info);
        }

    }

    //点击事件
    public void bannerAdClickEvent(int code,Map<String, Object> info){

        if(adsClient != null){
            adsClient.onAdEvent(code, AdEvent.AD_EVENT_CLICK,info);
        }

    }

}
