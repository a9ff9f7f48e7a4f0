/*
 * Loads pre-roll ads through the Cupid SDK and reports results to a weakly held
 * AiqiyiAdDelegateListener. The slot callbacks set by registerObjectAppDelegate collect ready ad
 * ids in adIdList. requestAd first clears that list, the parsed results and the counter. When the
 * slot finishes, getFristAdExtraInfo walks the ids in order, keeps template-1 entities with their
 * play urls, and calls onAdSuccess once the last id is handled. The other public methods pass
 * playback events, such as start, impression, click, progress and completion, to Cupid, along with
 * episode and SDK shutdown.
 */
package com.ixsatro.mobile.video.ad;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.IAdObjectAppDelegate;
import com.norvabex.cupid.constant.AdEvent;
import com.norvabex.cupid.constant.CreativeEvent;
import com.norvabex.cupid.constant.SlotType;
import com.norvabex.cupid.model.CupidEpisodeParam;
import com.norvabex.cupid.model.CupidMemberParam;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.AiqiyiAdEntity;
import com.ixsatro.mobile.common.entity.AiqiyiAdUrlEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AiqiyiAdManager2 {

    private final static String TAG = "AiqiyiAdManager";
    /**
     * Held weakly so the manager does not keep the listener alive. It is null until
     * setDelegateCallback runs.
     */
    public WeakReference<AiqiyiAdDelegateListener> aiqiyiAdDelegateListenerWeakReference;
    /**
     * Index into adIdList of the id getFristAdExtraInfo is handling. requestAd resets it to 0.
     */
    private int adCount;
    /**
     * Set when the slot finishes so that late OnAdReady ids are ignored. requestAd clears it.
     */
    private boolean getAdFinished = false;
    /**
     * Parallel to adUrlList: entry i of each belongs to the same ad, and both are handed to
     * onAdSuccess together.
     */
    private List<AiqiyiAdEntity> adEntityList = new ArrayList<>();
    /**
     * Ad ids in the order OnAdReady delivered them. The loading chain walks them by adCount.
     */
    private List<Integer> adIdList= new ArrayList<>();
    private List<String> adUrlList = new ArrayList<>();

    public AiqiyiAdDelegateListener adDelegateListener() {
        // setDelegateCallback must have run first, because the reference field starts out null.
        // This returns null once the listener has been garbage-collected.
        if (aiqiyiAdDelegateListenerWeakReference.get() != null) {
            return aiqiyiAdDelegateListenerWeakReference.get();
        } else {
            return null;
        }
    }

    /**
     * 爱奇艺广告设置监听
     *
     * @param delegate
     */
    public void setDelegateCallback(AiqiyiAdDelegateListener delegate) {
        aiqiyiAdDelegateListenerWeakReference = new WeakReference<>(delegate);
    }


    /**
     * 初始化爱奇艺SDk数据
     * @param context
     */
    public void initAQiYiADSdk(Context context){
        Environment.getExternalStorageDirectory().getPath();
        if(TextUtils.isEmpty(SSDevice.Dev.getIMEI(context))){
            //如果获取不到设备号，则读用mac地址
            SSDevice.Wifi.getMacAddress(context);
        }
        String IMEI = SSDevice.Dev.getIMEI(context);
        if (TextUtils.isEmpty(IMEI)) {
            SSDevice.Dev.getAndroidId(context);
        } else if(TextUtils.isEmpty(IMEI)) {
            SSDevice.Wifi.getMacAddress(context);
        }
    }

    /**
     * Maps the device network type to the SDK's code. Type "1" stays 1, type "5" becomes 14, and
     * any other type becomes 0.
     */
    public void setAdSdkStatus(Context context) {
        //设置联网状态
        String type = SSDevice.Network.getType(context).getType();
        String networkStatus = "0";
        if ("1".equals(type)) {
            networkStatus = "1";
        }else if ("5".equals(type)) {
            networkStatus = "14";
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("network",Integer.valueOf(networkStatus));//网络状态
        jsonObject.put("open_cupid_log_out","1");
        jsonObject.put("open_cupid_log_to_console", "0");
        String sdkStatus = JSON.toJSONString(jsonObject);
        Logcat.d(TAG, "statusJson------ " + sdkStatus);
        Cupid.setSdkStatus(sdkStatus);
    }

    /**
     * 下发会员状态
     * @param memberState
     */
    public void  setMemberStatue(short memberState){
        Cupid.setMemberStatus(new CupidMemberParam(memberState,"",""));
    }



    /**
     * 注册请求广告，广告回调监听
     */
    /**
     * Opens an ad episode for the video to play and gives its id (the vvid that registration,
     * requests and playEnd take). The quality label picks the definition: "高清"/720P 3,
     * "超清"/1080P 4, else 2.
     */
    public int getAdvv_id(String playType, String url) {
        int definition = 2;
        if ("高清".equals(playType) || "720P".equals(playType)) {
            definition = 3;
        } else if ("超清".equals(playType) || "1080P".equals(playType)) {
            definition = 4;
        }
        int vvid = Cupid.initCupidEpisode(new CupidEpisodeParam(url, definition));
        Logcat.d(TAG, "vvid " + vvid);
        return vvid;
    }

    public void registerObjectAppDelegate(int slotId) {
        // Registers for the pre-roll slot type only. All callbacks share this manager's lists,
        // counter and flag.
        Cupid.registerObjectAppDelegate(slotId, SlotType.SLOT_TYPE_PRE_ROLL.value(), new IAdObjectAppDelegate() {
            @Override
            public void OnSlotReady(long l) {
                Logcat.d(TAG,"OnSlotReady------------------" );
            }

            @Override
            public void OnAdReady(int adId) {
                // Ids arriving after OnSlotFinished are dropped, so the list the chain is walking
                // does not grow under it.
                if(!getAdFinished){
                    adIdList.add(adId);
                    Logcat.d(TAG,"OnAdReady---------------" );
                }
            }

            @Override
            public void OnSlotFailed(int i, long l) {
                Logcat.d(TAG,"OnSlotFailed-----------------" );
                // A failed slot is reported as noAdScource. The null check covers a listener that
                // was never set or has been collected.
                if(adDelegateListener() != null)
                    adDelegateListener().noAdScource();
            }

            @Override
            public void OnAdMayBeBlocked() {
                Logcat.d(TAG,"OnAdMayBeBlocked----------------" );
            }

            @Override
            public void OnSlotFinished(int slotId) {
                // The flag closes adIdList before the chain starts reading it. With no ready ids,
                // the listener hears nothing.
                getAdFinished = true;
                if (!adIdList.isEmpty()) {
                    getFristAdExtraInfo(adIdList.get(0));
                }
            }
        });
    }


    /**
     * 请求广告资源
     */
    public void requestAd(int slotId) {
        // Clears everything from the previous request so its ids and urls do not mix into the new
        // chain.
        getAdFinished = false;
        adCount = 0;
        adEntityList.clear();
        adIdList.clear();
        adUrlList.clear();
        Cupid.requestAd(slotId);
    }


    /**
     * 返回第一次接口请求广告参数
     * @param adId
     */
    private void getFristAdExtraInfo(int adId) {

        //返回第一次接口请求广告参数
        Cupid.onCreativeEvent(adId, CreativeEvent.CREATIVE_LOADING.value(), -1, "");


        // The extra info is a JSON string that fastjson maps onto AiqiyiAdEntity. A null result,
        // or one without a creative object, ends the chain here with no listener call.
        String adString = Cupid.getAdExtraInfo(adId);
        Logcat.d(TAG, "adString-----------" + adString);
        AiqiyiAdEntity aiqiyiAdEntity = JSONObject.parseObject(adString, AiqiyiAdEntity.class);
        Logcat.d(TAG, "adid-----" + (aiqiyiAdEntity == null ? null : aiqiyiAdEntity.getAdId()));

        if (aiqiyiAdEntity != null && aiqiyiAdEntity.getCreativeObject() != null) {
            // Only template type 1 is collected. Other types are skipped but still advance the
            // walk.
            if(aiqiyiAdEntity.getTemplateType() == 1) {
                Logcat.d(TAG, "请求广告成功-----------" + aiqiyiAdEntity.getCreativeObject().getM200Url());
                //第二次接口请求链接路径
                adEntityList.add(aiqiyiAdEntity);
                // The url gets the "&pv=0.2" suffix. Its index matches the entity just added.
                adUrlList.add(aiqiyiAdEntity.getCreativeObject().getM200Url() + "&pv=0.2");
                Logcat.d(TAG, "adEntityList.size()-----------" + adEntityList.size() );
                Logcat.d(TAG, "adUrlList.size()-----------" + adUrlList.size() );

                // With ids [a, b, c], a and b each bump adCount and recurse. At c, adCount is 2,
                // which equals size - 1, so onAdSuccess receives c's id and the full lists.
                if(adCount == adIdList.size() - 1 ) {
                    if (adDelegateListener() != null)
                        adDelegateListener().onAdSuccess(adId,adUrlList,adEntityList);
                } else {
                    adCount ++;

                    if(adCount< adIdList.size()) {
                        getFristAdExtraInfo(adIdList.get(adCount));
                    }

                }
                // This runs after the recursive call returns. So with ids [a, b], b's success
                // event is sent before a's.
                getSecondAdExtraInfo(adId, CreativeEvent.CREATIVE_SUCCESS.value(), -1, aiqiyiAdEntity.getCreativeObject().getM200Url());
            } else{

                    // For a skipped ad, if it was the last id, the listener still gets onAdSuccess
                    // with whatever was gathered, which may be empty lists.
                    adCount ++;
                    if(adCount< adIdList.size()) {
                        getFristAdExtraInfo(adIdList.get(adCount));
                    }else {
                        if (adDelegateListener() != null)
                            adDelegateListener().onAdSuccess(adId,adUrlList,adEntityList);
                    }

                }
            }

        Logcat.d(TAG, "adCount----------" + adCount );
    }

    /**
     * 获取广告跳转链接接口
     */
    private void getAdPlayUrl(int id, AiqiyiAdEntity aiqiyiAdEntity) {

        try {
            String adUrl = aiqiyiAdEntity.getCreativeObject().getbUrl() + "&pv=0.1";
            SSDasReq.AIQIYI_AD.setPath(adUrl);
            Logcat.d(TAG, "爱奇艺广告请求链接" + adUrl + "---------");
            SSDas.getInstance().get(SSDasReq.AIQIYI_AD, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    final AiqiyiAdUrlEntity aiqiyiAdUrlEntity = (AiqiyiAdUrlEntity) sresp.getEntity();
                    Logcat.d(TAG, "请求广告成功-----------" + aiqiyiAdUrlEntity.getL());

                    adEntityList.add(aiqiyiAdEntity);
                    adUrlList.add(aiqiyiAdUrlEntity.getL());
                    Logcat.d(TAG, "adEntityList.size()-----------" + adEntityList.size() );
                    Logcat.d(TAG, "adUrlList.size()-----------" + adUrlList.size() );

                    if(adCount == adIdList.size() - 1 ) {
                        if (adDelegateListener() != null)
                            adDelegateListener().onAdSuccess(id, adUrlList, adEntityList);
                    } else {
                        adCount ++;

                        if(adCount< adIdList.size()) {
                            getFristAdExtraInfo(adIdList.get(adCount));
                        }

                    }
                    getSecondAdExtraInfo(id, CreativeEvent.CREATIVE_SUCCESS.value(), -1, aiqiyiAdEntity.getCreativeObject().getbUrl());
                }

                @Override
                public void onFailed(EResp eresp) {
                    if (adDelegateListener() != null)
                        adDelegateListener().onAdFail();

                    //广告请求失败回复事件
                    getSecondAdExtraInfo(id, CreativeEvent.CREATIVE_FAILURE_HTTP_ERROR.value(), -1, aiqiyiAdEntity.getCreativeObject().getbUrl());

                    Logcat.d(TAG, "请求广告失败---------" + eresp.getErrCode() + eresp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放第二次动作
     */
    private void getSecondAdExtraInfo(int adId, int event, int errorCode, String adUrl) {
        Logcat.d(TAG, "getSecondAdExtraInfo--------------");
        Cupid.onCreativeEvent(adId, event, -1, adUrl);
    }


    /**
     * 有效展现上传
     * @param adId
     */
    public void onAdExposureEvent(int adId) {

        Logcat.d(TAG, "onAdExposureEvent--------------");
        Cupid.onAdEvent(adId, AdEvent.AD_EVENT_IMPRESSION.value());
    }


    /**
     * 广告开始播放
     */
    public void onADStart(int adId) {
        Cupid.onAdEvent(adId, AdEvent.AD_EVENT_START.value());
        Logcat.d(TAG, "onADStart--------------");
    }


    /**
     * 广告点击上传
     */
    public void onAdClickEvent(int adId) {

        Logcat.d(TAG, "onAdClickEvent--------------");
        Cupid.onAdEvent(adId, AdEvent.AD_EVENT_CLICK.value());

    }


    /**
     * 广告进度更新
     *
     * @param position
     */
    public void updateAdProgress(int adId, int position) {
        Logcat.d(TAG, "updateAdProgress--------------");
        Cupid.updateAdProgress(adId, position);
    }

    /**
     * 结束播放上传事件
     *
     * @param slotId
     */
    public void playEnd(int slotId) {
        Logcat.d(TAG, "playEnd--------------");
        Cupid.shutDownCupidEpisode(slotId);
    }

    /**
     * 销毁所有的广告数据
     */
    public void cupidSdkDestroy() {
        Logcat.d(TAG, "cupidSdkDestroy--------------");
        // Tears down the whole Cupid instance. The manager's own lists and counter are left
        // unchanged.
        Cupid.destroyCupid();
    }

    /**
     * 广告播放结束上传
     *
     * @param adId
     */
    public void onAdComplete(int adId) {
        Logcat.d(TAG, "onAdComplete--------------");
        Cupid.onAdEvent(adId, AdEvent.AD_EVENT_COMPLETE.value());
    }
}
