/*
 * Exposes the ad SDK to the app as static calls, most of which pass their arguments to CupidJni
 * and catch UnsatisfiedLinkError. When the native library cannot be linked, such calls return a
 * default (0, false, an empty string or an empty JSONObject) instead of crashing. The usual order
 * is initialise to keep the application context, then createCupid, then initCupidEpisode or
 * initCupidPage to get an id that later event, delegate and shutdown calls pass back. Some of
 * those ids are also given to UnionRollHandler, which backs the union-ad interaction methods near
 * the end. Shared state sits in static fields: the context, and a volatile flag set once creation
 * succeeds, which decides whether data passed to saveGlobalData or nativeJSBridge is also cached
 * through CupidUtils.
 */
package com.norvabex.cupid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.cupid.constant.AdCardEvent;
import com.norvabex.cupid.constant.ExtraParams;
import com.norvabex.cupid.model.CupidEpisodeParam;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidMemberParam;
import com.norvabex.cupid.model.CupidPageParam;
import com.norvabex.cupid.model.CupidPlayRoutines;
import com.norvabex.cupid.union.UnionRollHandler;
import com.norvabex.cupid.utils.CallAdsClientFun;
import com.norvabex.cupid.utils.CheckHosts;
import com.norvabex.cupid.utils.CupidUtils;
import com.norvabex.cupid.utils.LibUtils;
import com.norvabex.unionsdk.QiUnion;
import com.norvabex.cupid.AdSlotBean;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Cupid {

  /**
   * Handed to UnionRollHandler, together with an episode id, through registerAdnLoadReceiver.
   */
  public interface IAdnLoadReceiver {
    /**
     * 联盟SDK加载广告时回调
     */
    void onAdnLoadInfo(String adnName, int slotType, boolean success, int errCode,
                       String errMsg);
  }

  /**
   * Given to UnionRollHandler by registerViewForInteraction and by the eight-argument
   * addViewForInteraction; the seven-argument overload passes null in its place.
   */
  public interface CupidAdEventListener {
    void onAdStatusChanged(int episodeId, int adId, int event);
  }

  /**
   * Written only by setInitCupid and read only by getInitCupid; no code in this class links it to
   * sInitCupidSdk or to whether createCupid ran.
   */
  private static boolean initCupidSdk_ = false;

  /**
   * Becomes true only after jniCreateCupid returns without a link error, and this class never
   * resets it; volatile so that reads on other threads see the write.
   */
  private static volatile boolean sInitCupidSdk;

  /**
   * Holds the application context once initialise has run and is null before that; initCupidPage
   * passes it to UnionRollHandler as it stands.
   */
  public static Context sContext_;
  /*
   * You can use this tag to log some information about Cupid.
   */
  public static String LOG_TAG = "[CUPID]018";

  /**
   * The entry of the whole sdk.
   *
   * @param context any context; its application context is kept.
   */
  public static void initialise(Context context) {
    Log.d(LOG_TAG, "initialise");
    // An Application is already the app-wide context, so it is kept as is; any other context is
    // swapped for its application context, so this static field never holds an Activity. A null
    // context throws NullPointerException at getApplicationContext.
    if (context instanceof Application) {
      sContext_ = context;
    } else {
      sContext_ = context.getApplicationContext();
    }

    // Throwable is caught rather than Exception because class-loading failures surface as Errors,
    // so initialise still completes when the union SDK is absent.
    try {
      QiUnion.initOnlyContext(sContext_);
    } catch (Throwable tr) {
      //防止没有依赖qi联盟sdk的情况出错
    }

    Log.d(LOG_TAG, "initialise end");
  }

  /**
   * Create cupid object.
   *
   * @param params initialize some parameters of cupid.
   */
  public static void createCupid(CupidInitParam params) throws UnsatisfiedLinkError {
    Log.d(LOG_TAG, "createCupid");
    // A link error is logged and rethrown, so the flag stays false and none of the follow-up steps
    // below run.
    try {
      CupidJni.jniCreateCupid(params);
      // Set before the splash cache is flushed, so later saveGlobalData and nativeJSBridge calls
      // stop caching and only make their native call.
      sInitCupidSdk = true;
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "createCupid called failed.");
      throw e;
    }

    CupidUtils.saveSplashData();
    CheckHosts.checkAdDomainMapped();
    CupidUtils.initHarmony();
    // Sends a JSON object with the single key android_ua, holding the http.agent system property
    // or an empty string when that property is unset, for example {"android_ua":""}; a
    // JSONException from put is only printed.
    JSONObject jsonObject = new JSONObject();
    String userAgent = System.getProperty("http.agent", "");
    try {
      jsonObject.put("android_ua", userAgent);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    CupidJni.jniSetSdkStatus(jsonObject.toString());
    Log.d(LOG_TAG, "createCupid end");
  }

  /**
   * Destroy cupid object on a background thread.
   */
  public static void destroyCupid() {
    Log.d(LOG_TAG, "DestroyCupid");
    // Destruction runs on a new thread named cupid_destroy, so this method returns at once and the
    // caller gets no signal of completion; every Throwable, link errors included, is logged and
    // swallowed.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Log.d(LOG_TAG, "DestroyCupid start");
          CupidJni.jniDestroyCupid();
          Log.d(LOG_TAG, "DestroyCupid end");
        } catch (Throwable tr) {
          Log.d(LOG_TAG, "DestroyCupid e:" + tr.toString());
        }
      }
    }, "cupid_destroy").start();
  }

  /**
   * Add a video episode. One episode means one player.
   * @param context application context.
   * @param params episode param
   *
   * @return vv id of the episode, 0 on failure.
   */
  public static int initCupidEpisode(Context context, CupidEpisodeParam params) {
    Log.d(LOG_TAG, "InitCupidEpisode() with context");
    int vvId = 0;
    try {
      // UnionRollHandler.initEpisode runs only if the native call links; on a link failure the
      // method returns 0 and the handler never sees an id.
      vvId = CupidJni.jniInitCupidEpisode(params);
      UnionRollHandler.initEpisode(vvId, context);
    } catch (java.lang.UnsatisfiedLinkError e) {
      vvId = 0;
      Log.e(LOG_TAG, "initCupidEpisode with context call failed.");
    }
    return vvId;
  }

  /**
   * Add a video episode. One episode means one player.
   *
   * @param params episode param
   *
   * @return vv id of the episode, 0 on failure.
   */
  public static int initCupidEpisode(CupidEpisodeParam params) {
    Log.d(LOG_TAG, "InitCupidEpisode()");
    int vvId = 0;
    try {
      // Unlike the overload that takes a context, this one never calls
      // UnionRollHandler.initEpisode for the returned id.
      vvId = CupidJni.jniInitCupidEpisode(params);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "initCupidEpisode call failed.");
    }
    return vvId;
  }

  /**
   * Register Json delegate.
   */
  public static void registerJsonDelegate(int vvId, int source, IAdJsonDelegate delegate) {
    Log.d(LOG_TAG, "RegisterJsonDelegate(): vv id: " + vvId + ", slot type: " + source);
    // Link errors are swallowed without a log here, and the same holds for the deregister call and
    // for the object-app and object delegate wrappers below.
    try {
      CupidJni.jniRegisterJsonDelegate(vvId, source, delegate);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
  }

  public static void deregisterJsonDelegate(int vvId, int source, IAdJsonDelegate delegate) {
    Log.d(LOG_TAG, "deregisterJsonDelegate(): vv id: " + vvId + ", slot type: " + source);
    try {
      CupidJni.jniDeregisterJsonDelegate(vvId, source, delegate);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
  }

  /**
   * Same pattern as registerJsonDelegate: keyed by vvId and source, with a link failure ignored
   * silently.
   */
  public static void registerObjectAppDelegate(int vvId, int source,
                                               IAdObjectAppDelegate delegate) {
    Log.d(LOG_TAG, "registerObjectAppDelegate(): vv id: " + vvId + ", slot type: " + source);
    try {
      CupidJni.jniRegisterObjectAppDelegate(vvId, source, delegate);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
  }

  public static void deregisterObjectAppDelegate(int vvId, int source,
                                                 IAdObjectAppDelegate delegate) {
    Log.d(LOG_TAG, "deregisterObjectAppDelegate(): vv id: " + vvId + ", slot type: " + source);
    try {
      CupidJni.jniDeregisterObjectAppDelegate(vvId, source, delegate);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
  }

  public static void registerObjectDelegate(int vvId, int source, IAdObjectDelegate delegate) {
    Log.d(LOG_TAG, "registerObjectDelegate(): vv id: " + vvId + ", slot type: " + source);
    try {
      CupidJni.jniRegisterObjectDelegate(vvId, source, delegate);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
  }

  public static void deregisterObjectDelegate(int vvId, int source, IAdObjectDelegate delegate) {
    Log.d(LOG_TAG, "deregisterObjectDelegate(): vv id: " + vvId + ", slot type: " + source);
    try {
      CupidJni.jniDeregisterObjectDelegate(vvId, source, delegate);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
  }

  public static int registerCupidDataDelegate(int dataType, ICupidDataDelegate delegate) {
    Log.d(LOG_TAG, "registerCupidDataDelegate(): typeId: " + dataType);
    int delegateId = 0;
    // A null delegate is rejected before any native call; 0 is returned both in that case and when
    // the native call cannot link.
    if (delegate == null) {
      Log.e(LOG_TAG, "registerCupidDataDelegate delegate is null!");
      return delegateId;
    }

    try {
      delegateId = CupidJni.jniRegisterCupidDataDelegate(dataType, delegate);
    } catch (UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "registerCupidDataDelegate called failed.");
    }
    return delegateId;
  }

  public static void deregisterCupidDataDelegate(int dataType, ICupidDataDelegate delegate) {
    Log.d(LOG_TAG, "deregisterCupidDataDelegate(): typeId: " + dataType);
    try {
      CupidJni.jniDeregisterCupidDataDelegate(dataType, delegate);
    } catch (UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "deregisterCupidDataDelegate called failed.");
    }
  }

  public static void shutDownCupidEpisode(int vvId) {
    Log.d(LOG_TAG, "ShutDownCupidEpisode(): vv id: " + vvId);
    try {
      CupidJni.jniShutDownCupidEpisode(vvId);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }

    // Runs even when the native shutdown failed to link, so the handler is told about the id
    // either way; uninitCupidPage skips its matching step on a link error.
    UnionRollHandler.shutDownEpisode(vvId);
  }

  /**
   * Request ads for an episode.
   *
   * @param vvId episode unique id
   */
  public static void requestAd(int vvId) {
    Log.d(LOG_TAG, "requestAd(): vv id: " + vvId);
    // Nothing is returned and a link error is swallowed without a log, so the caller cannot tell
    // whether a request was made.
    try {
      CupidJni.jniRequestAd(vvId);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
  }

  public static int handleAdDataReqByProxyServer(int vvId, String url, ExtraParams extraParam) {
    // Returns the native result, or 0 when the call cannot link; nothing is logged on that path.
    int ret = 0;
    try {
      ret = CupidJni.jniHandleAdDataReqByProxyServer(vvId, url, extraParam);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
    return ret;
  }

  public static void onAdEvent(int adId, int event) {
    Log.d(LOG_TAG, "OnAdEvent(): ad id: " + adId + ", event: " + event);
    try {
      CupidJni.jniOnAdEvent(adId, event);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "jniOnAdEvent call failed.");
    }
  }

  public static void onAdEvent(int adId, int event, String properties) {
    Log.d(LOG_TAG, "jniOnAdEventWithProperties(): ad id: " + adId + ","
        + "event: " + event + ", properties:" + properties);
    try {
      // The properties string is passed to the native side unchanged, null included; only the
      // entry point differs from the two-argument overload.
      CupidJni.jniOnAdEventWithProperties(adId, event, properties);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "jniOnAdEventWithProperties call failed.");
    }
  }

  public static void updateAdProgress(int adId, int progress) {
    try {
      CupidJni.jniUpdateAdProgress(adId, progress);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "jniUpdateAdProgress call failed.");
    }
  }

  public static void updateVVProgress(int vvId, int progress, boolean isPreSourceOff) {
    try {
      CupidJni.jniUpdateVVProgress(vvId, progress, isPreSourceOff);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "jniUpdateVVProgress call failed.");
    }
  }

  public static void onVVEvent(int vvId, int event) {
    Log.d(LOG_TAG, "OnVVEvent(): vv id: " + vvId + ", event: " + event);
    try {
      CupidJni.jniOnVVEvent(vvId, event);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "jniOnVVEvent called failed.");
    }
  }

  public static void onVVEvent(int vvId, int event, String properties) {
    Log.d(LOG_TAG, "OnVVEvent(): vv id: " + vvId + ", event: " + event + ", properties:" + properties);
    try {
      CupidJni.jniOnVVEventWithProperties(vvId, event, properties);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "jniOnVVEventWithProperties called failed.");
    }
  }

  public static void onCreativeEvent(int adId, int event, int requestIndex, String url) {
    Log.d(LOG_TAG, "OnCreativeEvent(): ad id: " + adId + ", event: " + event + ", request index: " + requestIndex + ", url: " + url);
    try {
      CupidJni.jniOnCreativeEvent(adId, event, requestIndex, url);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "jniOnCreativeEvent called failed.");
    }
  }

  public static void onAdCardEvent(int vvId, AdCardEvent adCardEvent) {
    Log.d(LOG_TAG, "onAdCardEvent(): vv id: " + vvId + ", ad card event: " + adCardEvent);
    try {
      // The enum is turned into its int with value() before the native call; a null adCardEvent
      // throws NullPointerException here, and that is not caught.
      CupidJni.jniOnAdCardEvent(vvId, adCardEvent.value());
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "jniOnAdCardEvent called failed.");
    }
  }

  public static void onAdCardEvent(int vvId, AdCardEvent adCardEvent, String properties) {
    Log.d(LOG_TAG, "onAdCardEvent(): vv id: " + vvId + ", ad card event: " + adCardEvent + ", properties: " + properties);
    try {
      CupidJni.jniOnAdCardEventWithProperties(vvId, adCardEvent.value(), properties);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "jniOnAdCardEvent called failed.");
    }
  }

  public static String getReadySlotsInfoByVVId(int vvId) {
    Log.d(LOG_TAG, "GetReadySlotsInfoByVVId(): vv id: " + vvId);
    // The empty string is returned both when the native call cannot link and when the native side
    // answers with an empty string, so callers cannot tell these cases apart.
    String readySlotsInfo = "";
    try {
      readySlotsInfo = CupidJni.jniGetReadySlotsInfoByVVId(vvId);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
    return readySlotsInfo;
  }

  public static String getAdExtraInfo(int adId) {
    Log.d(LOG_TAG, "GetAdExtraInfo(): ad id: " + adId);
    String extraInfo = "";
    try {
      extraInfo = CupidJni.jniGetAdExtraInfo(adId);
    } catch (java.lang.UnsatisfiedLinkError e) {
    }
    return extraInfo;
  }

  /**
   *
   * @param sdkStatusInfo status info as a JSON string; ignored when null or empty.
   */
  public static void setSdkStatus(String sdkStatusInfo) {
    try {
      if (sdkStatusInfo == null || sdkStatusInfo.length() == 0) {
        return;
      }
      // The native side is updated first, and then CupidUtils.initSdkStatus receives the same
      // string; if the native call cannot link, the CupidUtils step is skipped.
      CupidJni.jniSetSdkStatus(sdkStatusInfo);
      CupidUtils.initSdkStatus(sdkStatusInfo);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "setSdkStatus called failed.");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void setPlayRoutines(CupidPlayRoutines routines) {
    Log.d(LOG_TAG, "setPlayRoutines()");
    try {
      CupidJni.jniSetPlayRoutines(routines);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "setPlayRoutines called failed.");
    }
  }

  public static boolean setMemberStatus(CupidMemberParam memberParam) {
    Log.d(LOG_TAG, "setMemberStatus()");
    // Returns false only when a native call cannot link; a null memberParam throws
    // NullPointerException from its getters, and that is not caught.
    boolean status = true;
    try {
      Log.d(LOG_TAG, "setMemberStatus() start 0");
      CupidJni.jniSetMemberStatus(
          memberParam.getVip(),
          memberParam.getPassportId(),
          memberParam.getPassportCookie());
      Log.d(LOG_TAG, "setMemberStatus() start 1");

      // A non-empty user property goes straight to jniSetSdkStatus; unlike setSdkStatus, it is not
      // passed to CupidUtils.initSdkStatus.
      if (memberParam.getUserProperty() != null && !memberParam.getUserProperty().equals("")) {
        Log.d(LOG_TAG, "setMemberStatus() start 2");
        CupidJni.jniSetSdkStatus(memberParam.getUserProperty());
        Log.d(LOG_TAG, "setMemberStatus() start 3");
      }

    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "setMemberStatus called failed.");
      status = false;
    }
    Log.d(LOG_TAG, "setMemberStatus() end");
    return status;
  }

  public static int initCupidPage(CupidPageParam params) {
    Log.d(LOG_TAG, "initCupidPage():");
    int pageId = 0;
    try {
      pageId = CupidJni.jniInitCupidPage(params);
      // The page id goes to the same UnionRollHandler.initEpisode as episode ids, with sContext_,
      // which is null unless initialise ran first.
      UnionRollHandler.initEpisode(pageId, sContext_);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "initCupidPage called failed.");
    }
    return pageId;
  }

  public static void uninitCupidPage(int pageId) {
    Log.d(LOG_TAG, "uninitCupidPage():");
    try {
      CupidJni.jniUninitCupidPage(pageId);
      // UnionRollHandler is told only when the native uninit linked, unlike shutDownCupidEpisode.
      UnionRollHandler.shutDownEpisode(pageId);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "uninitCupidPage called failed.");
    }
  }

  public static void deleteOfflineAds(String appId) {
    Log.d(LOG_TAG, "DeleteOfflineAds(): tv id: " + appId);
    // There is no link-error guard here, so an UnsatisfiedLinkError reaches the caller.
    CupidJni.jniDeleteOfflineAds(appId);
  }

  public static String getExportLog() {
    String result = "";
    try {
      result = CupidJni.jniGetExportLog();
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "getExportLog called failed.");
    }
    return result;
  }

  public static String getSdkVersion() {
    // This literal is what the caller gets when the native version call cannot link.
    String result = "__CUPID_SDK_VERSION__";
    try {
      result = CupidJni.jniGetSdkVersion();
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "getSdkVersion called failed.");
    }
    return result;
  }

  public static String getServerDomain() {
    // The getters here all follow the same pattern: they return an empty string and log the
    // failure when their native call cannot link.
    String result = "";
    try {
      result = CupidJni.jniGetServerDomain();
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "getServerDomain called failed.");
    }
    return result;
  }

  public static String getCupidGlobalConfig() {
    String result = "";
    try {
      result = CupidJni.jniGetCupidGlobalConfig();
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "getCupidGlobalConfig called failed.");
    }
    return result;
  }

  public static String getCupidInfo(String key) {
    String result = "";
    try {
      result = CupidJni.jniGetCupidInfo(key);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "getCupidInfo called failed.");
    }
    return result;
  }

  public static void notifyCupidCallback(int typeId, int delegateId) {
    Log.d(LOG_TAG, "notifyCupidCallback(): typeId: " + typeId + ", delegateId: " + delegateId);
    try {
      CupidJni.jniNotifyCupidCallback(typeId, delegateId);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "notifyCupidCallback called failed.");
    }
  }

  public static void notifyCupidErrorAds(int vvId, int slotId, String properties) {
    Log.d(LOG_TAG, "notifyCupidErrorAds(): vvId: " + vvId + ", slotId: " + slotId + ", properties: " + properties);
    try {
      CupidJni.jniNotifyCupidErrorAds(vvId, slotId, properties);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "notifyCupidErrorAds called failed.");
    }
  }


  /*********************  load lib_cupid.so  **********************/
  public static boolean loadAllLibCupid(Map<String, String> loadSoPath) throws Throwable {
    // A null or empty map is rejected with a plain Throwable before LibUtils is reached, so
    // callers must catch Throwable; otherwise the boolean comes from LibUtils.loadAllLibCupid.
    if (loadSoPath == null || loadSoPath.isEmpty()){
      Log.e(LOG_TAG, "loadAllLibCupid: load cupid failed. path is null");
      throw new Throwable("loadAllLibCupid: load failed. path is null");
    }
    Log.d(LOG_TAG, "loadAllLibCupid: " + loadSoPath);
    return LibUtils.loadAllLibCupid(loadSoPath);
  }

  /**
   *
   * @param path 需要带上lib_cupid.so
   */
  public static boolean loadLibCupid(String path) throws Throwable {
    // Same contract for a single path: null or empty throws, and otherwise LibUtils decides the
    // result.
    if (path == null || path.isEmpty()){
      throw new Throwable("loadLibCupid: load failed. path is null");
    }
    return LibUtils.loadLibCupid(path);
  }


  public static boolean isAdDomainMapped() {
    // createCupid calls CheckHosts.checkAdDomainMapped only after native creation succeeds, so a
    // read made before that comes before the check.
    return CheckHosts.adDomainMapped;
  }


  public static String getRequestAppendString() {
    String result = "";
    try {
      // Finds the ads client class by name and calls its static no-argument method reflectively,
      // so this class has no compile-time tie to it. A missing class or method leaves the result
      // empty, and a null return becomes the string "null" through String.valueOf.
      Class<?> sdk = Class.forName("com.norvabex.ads.AdsClient");
      Method by = sdk.getDeclaredMethod("getRequestAppendString");
      Object obj = by.invoke(null);
      result = String.valueOf(obj);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getAdInfoByAdZoneId(int appId, int version, long adZoneId,
                                           String sourceType, String filterParams) {
    Log.d(LOG_TAG, "getAdInfoByAdZoneId(): pageId: " + appId + ", resultId: " + version + ", adZoneId: " + adZoneId
        + ", timeSlice: " + sourceType + ", properties: " + filterParams);

    String result = "";
    try {
      // Returns the native answer for the zone, or an empty string when the call cannot link.
      result = CupidJni.jniGetAdInfoByAdZoneId(appId, version, adZoneId, sourceType, filterParams);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "getAdInfoByAdZoneId called failed.");
    }

    return result;
  }

  /**
   * 卡片曝光事件上报
   */
  public static void onAdCardShow(int appId, int version, long adZoneId,
                                  String sourceType, String filterParams) {
    Log.d(LOG_TAG, "onAdCardShow(): pageId: " + appId + ", resultId: " + version + ", adZoneId: " + adZoneId
        + ", timeSlice: " + sourceType + ", properties: " + filterParams);

    try {
      // Takes the same five zone arguments as getAdInfoByAdZoneId, and a link failure is only
      // logged.
      CupidJni.jniOnAdCardShow(appId, version, adZoneId, sourceType, filterParams);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "onAdCardShow called failed.");
    }
  }

  public static void onAdEventByAdZoneId(int event, int appId, int version, long adZoneId, String sourceType, String filterParams) {
    Log.d(LOG_TAG, "onAdEventByAdZoneId(): event: " + event  + "pageId: " + appId + ", resultId: " + version + ", adZoneId: " + adZoneId
        + ", timeSlice: " + sourceType + ", properties: " + filterParams);

    try {
      // The event comes first here, followed by the same five zone arguments as
      // getAdInfoByAdZoneId and onAdCardShow.
      CupidJni.jniOnAdEventByAdZoneId(event, appId, version, adZoneId, sourceType, filterParams);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "onAdEventByAdZoneId called failed.");
    }
  }

  /************************ 联盟特殊接口 ***************************/

  /**
   * 联盟广告点击注册
   */
  public static void registerViewForInteraction(int episodeId, ViewGroup container,
                                                List<View> clickViews,
                                                List<View> creativeViews,
                                                View closeView,
                                                CupidAdEventListener adnListener) {
    // Pure delegation; within this class, UnionRollHandler.initEpisode receives ids only from the
    // context overload of initCupidEpisode and from initCupidPage.
    UnionRollHandler.registerViewForInteraction(episodeId, container, clickViews, creativeViews, closeView, adnListener);
  }

  public static void destroyAd(int episodeId) {
    // Delegates straight to UnionRollHandler, keyed by the episode id; no native call is made.
    UnionRollHandler.destroyAd(episodeId);
  }

  /**
   * 为联盟app下载设置activity
   */
  public static void setActivityForDownloadApp(int episodeId, final Activity activity) {
    UnionRollHandler.setActivityForDownloadApp(episodeId, activity);
  }

  public static String getToken(List<AdSlotBean> slots) {
    // The token is whatever UnionRollHandler builds from the slot list; no episode id is involved.
    return UnionRollHandler.getToken(slots);
  }

  public static void addViewForInteraction(int episodeId, String adId, String sessionId, String adOrderItemId,
                                           ViewGroup container,
                                           List<View> clickViews,
                                           List<View> creativeViews) {
    // Forwards a null CupidAdEventListener; the eight-argument overload is the one that supplies a
    // listener.
    UnionRollHandler.addViewForInteraction(episodeId, adId, sessionId, adOrderItemId, container, clickViews, creativeViews, null);
  }

  public static void registerAdnLoadReceiver(int episodeId, IAdnLoadReceiver l) {
    UnionRollHandler.registerAdnLoadReceiver(episodeId, l);
  }

  public static void addViewForInteraction(int episodeId, String adId, String sessionId, String adOrderItemId,
                                           ViewGroup container,
                                           List<View> clickViews,
                                           List<View> creativeViews,
                                           CupidAdEventListener adnListener) {
    UnionRollHandler.addViewForInteraction(episodeId, adId, sessionId, adOrderItemId, container, clickViews, creativeViews, adnListener);
  }

  public static void clearViewForInteraction(int episodeId, String adId, String sessionId, String adOrderItemId) {
    // Takes the same four identifying values as addViewForInteraction, without the views.
    UnionRollHandler.clearViewForInteraction(episodeId, adId, sessionId, adOrderItemId);
  }


  // Data is cached for the splash until the sdk has been created.
  public static void saveGlobalData(int type, String lemonData) {
    try {
      // Until createCupid has succeeded, the data is also cached through
      // CupidUtils.cacheSplashData, whatever its type; the native save is tried in both cases.
      if (!sInitCupidSdk) {
        CupidUtils.cacheSplashData(lemonData);
        Log.d(LOG_TAG, "cacheSplashData");
      }

      CupidJni.jniSaveGlobalData(type, lemonData);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "SaveGlobalData called failed.");
    }
  }


  public static String generateRequestUrl(int type, String filterParams) {
    Log.e(LOG_TAG, "generateRequestUrl(), type:" + type + "extParam:" + filterParams);
    String result = "";
    try {
      result = CupidJni.jniGenerateRequestUrl(type, filterParams);
    } catch (java.lang.UnsatisfiedLinkError e) {
      Log.e(LOG_TAG, "generateRequestUrl called failed.");
    }
    return result;
  }

  public static JSONObject nativeJSBridge(int type, String requestJsonData) {
    Log.e(LOG_TAG, "nativeJSBridge(), type:" + type + "data:" + requestJsonData);
    String responseStr = "";
    JSONObject result = new JSONObject();
    // appointment request
    if (type == 4) {
      // Type 4 never reaches native code: the request goes to CallAdsClientFun, and an empty
      // JSONObject is returned whatever happens there.
      CallAdsClientFun.callAppointmentUtil(requestJsonData);
      return result;
    }
    try {
      // Only type 1 is cached while creation is pending, whereas saveGlobalData caches every type.
      if (type == 1
          && !sInitCupidSdk) {
        CupidUtils.cacheSplashData(requestJsonData);
        Log.d(LOG_TAG, "cacheSplashData");
      }
      responseStr = CupidJni.jniNativeJSBridge(type, requestJsonData);
      // The response is parsed only when CupidUtils.isValidStr accepts it; a link error or
      // malformed JSON both leave the empty object in place, so a normal return is never null.
      if (CupidUtils.isValidStr(responseStr)) {
        result = new JSONObject(responseStr);
      }
    } catch (java.lang.UnsatisfiedLinkError | JSONException e) {
      Log.e(LOG_TAG, "nativeJSBridge called failed.");
    }

    return result;
  }

  public static void setInitCupid(boolean code) {
    // Changes only initCupidSdk_; sInitCupidSdk, which controls splash caching, is left untouched.
    initCupidSdk_ = code;
    Log.d(LOG_TAG, "setInitCupid(): isInit " + code);
  }

  public static boolean getInitCupid() {
    return initCupidSdk_;
  }

}
