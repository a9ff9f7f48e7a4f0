/*
 * Routes ad calls by id to per-episode EpisodeAdContainer objects held in a static concurrent map,
 * and builds bidding-token reports from ad slot JSON. initEpisode must run first to register a
 * container. Later ad-level calls find it by clearing the low 16 bits of the ad id, and
 * shutDownEpisode destroys and removes it. Token building parses adn entries and asks
 * QiClientFactory for one token per entry, collecting either tokens or a failure state for each
 * type. getToken(List) reuses that parser per slot unless a native flag selects UnionToken. Most
 * entry points catch and log Throwable rather than let it propagate.
 */
package com.norvabex.cupid.union;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.CupidJni;
import com.norvabex.cupid.utils.CupidUtils;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;
import com.norvabex.unionsdk.QiUnion;
import com.norvabex.cupid.AdSlotBean;
import com.norvabex.unionsdk.config.UnionToken;
import com.norvabex.cupid.utils.ProcessUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class UnionRollHandler {

  /**
   * Keys are the registered slot id widened to long. Ad-level calls look up with the ad id's low
   * 16 bits cleared, so an ad reaches its container only if the container was registered under an
   * id whose low 16 bits are zero.
   */
  private static final Map<Long, EpisodeAdContainer> mEpisodeAdContainerMap =
          new ConcurrentHashMap<>(0);

  public static void initEpisode(int slotId, Context applicationContext) {
    // Registering the same id again replaces the previous container in the map without calling
    // destroy on it.
    mEpisodeAdContainerMap.put((long) slotId, new EpisodeAdContainer(applicationContext));
  }


  public static void shutDownEpisode(long episodeId) {
    try {
      EpisodeAdContainer episodeAdContainer =
              mEpisodeAdContainerMap.get(episodeId);
      // Destroy runs before removal; an id with no container is a no-op.
      if (episodeAdContainer != null) {
        episodeAdContainer.destroy();
        mEpisodeAdContainerMap.remove(episodeId);
      }
    } catch (Throwable tr) {
      Log.e("[CUPID]", "shutDownEpisode:()", tr);
    }
  }


  public static void destroyAd(int adId) {
    // The int ad id is widened to long before masking, so all ad-level lookups share the key of
    // its episode.
    long episodeId = getCtrlIdByAdId(adId);
    try {
      EpisodeAdContainer episodeAdContainer = mEpisodeAdContainerMap.get(episodeId);
      if (episodeAdContainer != null) {
        episodeAdContainer.destroyAd(adId);
      }
    } catch (Throwable tr) {
      Log.e("[CUPID]", "destroyAd:()", tr);
    }
  }

  public static int noticeAdnServerAdm(long ctrlId, String adm) {
    try {
      // requireNonNull turns a missing container into a NullPointerException, which the catch
      // turns into the -1 return; otherwise the container's own result is returned.
      int unionAdnAdm =
              Objects.requireNonNull(mEpisodeAdContainerMap.get(ctrlId)).noticeAdnServerAdm(adm);
      return unionAdnAdm;
    } catch (Throwable tr) {
      Log.e("[CUPID]", "noticeAdnServerAdm:()", tr);
    }
    return -1;
  }

  /**
   * 解析广告位信息，获取各联盟的token
   *
   * @param adSlotInfoResp 广告位信息（JSON数组）
   * @return 包含tokens和adnState的JSON字符串，失败时为包含err的JSON字符串
   */
  public static String getToken(String adSlotInfoResp) {
    if (TextUtils.isEmpty(adSlotInfoResp)) {
      return "{\"err\":\"info_is_nil\"}";
    } else {
      JSONObject tokenObj = token(adSlotInfoResp);
      if (tokenObj == null) {
        return "{\"err\":\"get_token_Throwable\"}";
      }
      return tokenObj.toString();
    }
  }

  /**
   * Each entry with a non-empty token is collected under tokens, and each failed entry records a
   * reason under the key "a"+adnType; those reasons are flattened into adnState. Any Throwable,
   * such as unparsable input or a non-object element, yields null. Example: entries of types 3 and
   * 8 where only 8 gets a token give tokens=[entry 8], a ylh field and adnState "a3_<state>".
   */
  private static JSONObject token(String adSlotInfoResp) {
    JSONObject reply;
    try {
      reply = new JSONObject();

      JSONArray adnInfoArr = new JSONArray(adSlotInfoResp);
      JSONArray tokenArr = new JSONArray();
      JSONObject adnStateJsonObject = new JSONObject();
      boolean gdtPermitted = false;
      for (int i = 0; i < adnInfoArr.length(); i++) {
        JSONObject adnInfo = adnInfoArr.optJSONObject(i);
        int adnType = adnInfo.optInt("adnType");
        // Seeing adnType 8 anywhere in the array adds ylh to the reply, but only when at least one
        // token was collected.
        if (adnType == 8) {
          gdtPermitted = true;
        }
        int adnAdType = adnInfo.optInt("adnAdType");
        String mCodeId = adnInfo.optString("codeId");

        QiSlot qiSlot = new QiSlot.Builder()
                .adType(adnAdType)//该类型由下发的广告信息获得
                .codeId(mCodeId)//该代码位id由下发的广告信息获得
                .count(1)//广告数
                .build();
        try {
          String token = QiClientFactory.getToken(adnType, qiSlot);
          if (!TextUtils.isEmpty(token)) {
            // put returns the same entry object, so the token is written into the parsed input and
            // the whole entry, including its adnType and codeId, goes into tokens.
            JSONObject adnObj = adnInfo.put("token", token);
            tokenArr.put(adnObj);
          } else {
            // An empty token records not_main_process outside the main process and the union's
            // init state for that type inside it. Entries of the same type share one key, so the
            // later state wins.
            if (!ProcessUtils.isMainProcess(Cupid.sContext_)) {
              adnStateJsonObject.put("a"+ adnType, "not_main_process");
            } else {
              adnStateJsonObject.put("a" + adnType, QiUnion.getAdnInitStateByType(adnType));
              Log.e("[CUPID]", "getToken:() codeId: "+ mCodeId + " is " + "null");
            }
          }
        } catch (Exception e) {
          adnStateJsonObject.put("a"+ adnType, "get_token_Throwable");
        }
      }
      // Example: {a3:not_main_process, a5:x} flattens to "a3_not_main_process|a5_x". An empty
      // state map gives an empty string, and then no adnState field is added.
      String adnStateStr = CupidUtils.JsonMapToString(adnStateJsonObject, "_", "|");
      if (!TextUtils.isEmpty(adnStateStr)) {
        reply.put("adnState", adnStateStr);
      }
      // With no tokens the reply holds at most adnState, and getToken(List) treats that as a
      // failed slot.
      if (tokenArr.length() > 0) {
        reply.put("tokens", tokenArr);
        if (gdtPermitted) {
          reply.put("ylh", QiClientFactory.getGDTBuyerId());
        }
      }
    } catch (Throwable tr) {
      reply = null;
      Log.e("[CUPID]", "getToken:()", tr);
    }

    return reply;
  }

  public static void reportAdVideoStatus(int adId, int type, int arg) {
    long episodeId = getCtrlIdByAdId(adId);
    try {
      EpisodeAdContainer episodeAdContainer = mEpisodeAdContainerMap.get(episodeId);
      if (episodeAdContainer != null) {
        QiNativeAd qiNativeAd = episodeAdContainer.getQiNativeAd(adId);
        if (qiNativeAd != null) {
          QiNativeAd.CustomizeVideo video = qiNativeAd.getCustomizeVideo();
          // Types 1 to 4 map to the four video report calls. arg goes to the break report for 3
          // and is the first error argument for 4. Any other type is ignored.
          switch (type) {
            // 视频自动开始
            case 1:
              video.reportVideoAutoStart();
              break;
            // 广告播放完成
            case 2:
              video.reportVideoFinish();
              break;
            // 广告被打断
            case 3:
              video.reportVideoBreak(arg);
              break;
            // 广告播放报错
            case 4:
              video.reportVideoError(arg, 0, 0);
              break;
            default:
              break;
          }
        }
      }
    } catch (Throwable tr) {
      Log.e("[CUPID]", "reportAdVideoStatus:()", tr);
    }
  }


  public static void registerViewForInteraction(int adId, ViewGroup adContainer,
                                                List<View> clickViews, List<View> creativeViews,
                                                View closeView, Cupid.CupidAdEventListener listener) {
    long episodeId = getCtrlIdByAdId(adId);
    try {
      Log.d("[CUPID]", "registerViewForInteraction(): " + adId);
      EpisodeAdContainer episodeAdContainer = mEpisodeAdContainerMap.get(episodeId);
      if (null != episodeAdContainer) {
        episodeAdContainer.registerViewForInteraction(adId, adContainer, clickViews, creativeViews, closeView, listener);
      }
    } catch (Throwable t) {
      Log.e("[CUPID]", "registerViewForInteraction:()", t);
    }

  }

  public static void addViewForInteraction(int adId, String action, String params, String contentType,
                                                ViewGroup adContainer, List<View> clickViews, List<View> creativeViews, Cupid.CupidAdEventListener listener) {
    try {
      Log.d("[CUPID]", "registerViewForInteraction(): " + adId + " : "+ action + params + contentType);
      // Unlike the ad-level calls above, the add and clear variants use adId as the map key
      // directly, without clearing its low 16 bits.
      EpisodeAdContainer episodeAdContainer = mEpisodeAdContainerMap.get((long) adId);
      if (null != episodeAdContainer) {
        episodeAdContainer.addViewForInteraction(action, params, contentType, adContainer, clickViews, creativeViews, listener);
      }
    } catch (Throwable t) {
      Log.e("[CUPID]", "registerViewForInteraction:()", t);
    }

  }

  public static void clearViewForInteraction(int adId, String action, String params, String contentType) {
    try {
      Log.d("[CUPID]", "registerViewForInteraction(): " + adId + " : "+ action + params + contentType);
      // Same direct key as addViewForInteraction, so both reach the container registered under
      // exactly this id.
      EpisodeAdContainer episodeAdContainer = mEpisodeAdContainerMap.get((long) adId);
      if (null != episodeAdContainer) {
        episodeAdContainer.clearViewForInteraction(action, params, contentType);
      }
    } catch (Throwable t) {
      Log.e("[CUPID]", "registerViewForInteraction:()", t);
    }

  }

  public static void setActivityForDownloadApp(int adId, Activity activity) {
    long episodeId = getCtrlIdByAdId(adId);
    try {
      EpisodeAdContainer episodeAdContainer = mEpisodeAdContainerMap.get(episodeId);
      if (episodeAdContainer != null) {
        QiNativeAd qiNativeAd = episodeAdContainer.getQiNativeAd(adId);
        // An ad id the container doesn't hold makes requireNonNull throw, and the catch only logs
        // it.
        Objects.requireNonNull(qiNativeAd).setActivityForDownloadApp(activity);
      }
    } catch (Throwable tr) {
      Log.e("[CUPID]", "setActivityForDownloadApp:()", tr);
    }
  }

  /**
   * A null or empty list returns null. A native query result of "1" delegates to UnionToken and
   * returns the pair's second value. Otherwise each slot's native adn info goes through token(),
   * and its tokens are grouped under the slot's azt as adnType keys with URL-encoded
   * "codeId:token" values. The result is null unless at least one token was added, and also null
   * on any Throwable.
   */
  public static String getToken(List<AdSlotBean> adSlotBean) {
    if (adSlotBean != null && adSlotBean.size() > 0) {
      String enable = null;
      try {
        // A failing native query leaves enable null, which selects the existing per-slot path.
        enable = CupidJni.jniGetCupidInfo("{\"query_type\":\"5\"}");
      } catch (Throwable e) {
        e.printStackTrace();
      }
      try {
        if (TextUtils.equals(enable, "1")) { // 调竞价联盟
          return UnionToken.getAdnToken(adSlotBean, null).second;
        } else { // 原有流程
          JSONObject tokenObj = new JSONObject();
          JSONObject adnTokenObj = new JSONObject();
          boolean token_success = false;

          String ylh = null;

          for (AdSlotBean slot : adSlotBean) {
            // 拼接token上报数据：
            String adnSlotsInfo = CupidJni.jniGetAdnInfoByAzt(slot.azt, "" + slot.plt);
            // Slots with no adn info from native are skipped and get no azt key.
            if (TextUtils.isEmpty(adnSlotsInfo)) {
              continue;
            }
            JSONObject token = token(adnSlotsInfo);
            if (token != null && token.has("tokens")) { // 成功需要包含tokens
              if (token.has("ylh")) {
                // When several slots carry ylh, the last one wins.
                ylh = token.optString("ylh");
              }
              JSONArray tokens = token.optJSONArray("tokens");
              JSONObject at = new JSONObject();
              for (int i = 0; i < tokens.length(); i++) {
                JSONObject tokenObject = tokens.optJSONObject(i);
                String adnType = tokenObject.optString("adnType");
                String codeId = tokenObject.optString("codeId");
                String tok = tokenObject.optString("token");
                if (TextUtils.isEmpty(tok)) {
                  continue;
                }
                // Example: adnType 3 with codeIds c1 and c2 yields "c1:<t1>;c2:<t2>" under key
                // "3".
                if (at.has(adnType)) {
                  at.put(adnType, at.optString(adnType) + ";"+ codeId + ":" + URLEncoder.encode(tok, "UTF-8"));
                } else {
                  at.put(adnType, codeId + ":" + URLEncoder.encode(tok, "UTF-8"));
                }
                token_success = true;
              }
              adnTokenObj.put(slot.azt, at);
            }
          }
          if (!TextUtils.isEmpty(ylh)) {
            adnTokenObj.put("ylh", ylh);
          }
          tokenObj.put("adnToken", adnTokenObj);
          if (token_success) {
            return tokenObj.toString();
          } else {
            return null;
          }
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Parses [{azt, plt}, ...] into AdSlotBeans, with missing fields read as "" and 0, and always
   * uses UnionToken. Its pair is wrapped as {"err": first, "token": second}. An empty array gives
   * info_is_nil, and a parse failure or any other Throwable gives info_is_Throwable.
   */
  public static String getTokenNew(String info) {
    try {
      JSONArray adSlotArr = new JSONArray(info);
      if (adSlotArr.length() > 0) {
        int length = adSlotArr.length();
        List<AdSlotBean> adSlotBeans = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
          JSONObject adSlotObj = adSlotArr.getJSONObject(i);
          AdSlotBean adSlotBean = new AdSlotBean(adSlotObj.optString("azt"), adSlotObj.optInt("plt"));
          adSlotBeans.add(adSlotBean);
        }
        Pair token = UnionToken.getAdnToken(adSlotBeans, null);
        JSONStringer jsonStringer = new JSONStringer();
        return jsonStringer.object().key("err").value(token.first)
                .key("token").value(token.second).endObject().toString();
      } else {
        return "{\"err\":\"info_is_nil\"}";
      }
    } catch (Throwable e) {
      return "{\"err\":\"info_is_Throwable\"}";
    }
  }

  /**
   * Not wrapped in try. An unregistered episode id is a silent no-op.
   */
  public static void registerAdnLoadReceiver(int episodeId, Cupid.IAdnLoadReceiver listener) {
    EpisodeAdContainer episodeAdContainer = mEpisodeAdContainerMap.get((long) episodeId);
    if (episodeAdContainer != null) {
      episodeAdContainer.setAdnLoadReceiver(listener);
    }
  }

  /**
   * XOR with 0xFFFF leaves 0xFFFFFFFFFFFF0000 as the mask. Example: 0x30005 becomes 0x30000. A
   * negative int keeps its sign-extended high bits.
   */
  private static long getCtrlIdByAdId(long adId) {
    long SubMask = 0x000000000000FFFFL;
    long Mask = 0xFFFFFFFFFFFFFFFFL ^ SubMask;
    return adId & Mask;
  }
}
