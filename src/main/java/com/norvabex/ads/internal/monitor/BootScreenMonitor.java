/*
 * Reports boot-screen ad diagnostics through an AdEventSender and keeps the boot-screen creative
 * store current. Each report builds a parameter map that begins with the last server request time
 * from AdsPreferences. It then picks an event name from a numeric scene code, the stored server
 * state, or a creative's stored download state. Both instance fields start null and are
 * dereferenced without checks, so setDependencies has to be called first. insertBootScreenItems
 * uses a request id saved in preferences to skip a batch that is already stored.
 */
package com.norvabex.ads.internal.monitor;

import android.content.ContentValues;

import com.norvabex.ads.internal.common.AdsCommonUtils;
import com.norvabex.ads.internal.common.AdsLogger;
import com.norvabex.ads.internal.common.AdTracker;
import com.norvabex.ads.internal.model.AdInfo;
import com.norvabex.ads.internal.net.AdEventSender;
import com.norvabex.ads.internal.persist.AdsPreferences;
import com.norvabex.ads.internal.persist.BootScreenDb;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BootScreenMonitor {
    /**
     * Static, so the notEnoughSpace guard is shared by all instances.
     */
    private static boolean notEnoughSpaceReported = false;

    private BootScreenDb storage = null;
    private AdEventSender eventSender = null;

    /**
     * Returns "" when the ad has no creative extras. Otherwise it picks portraitUrl when
     * renderType is missing or "image", and dynamicUrl for any other render type; the result is
     * null when that key is absent. A non-String value makes a cast fail, which is logged and
     * leaves the result as "".
     */
    private static String getBootScreenCreativeUrl(AdInfo adInfo) {
        String creativeUrl = "";

        Map extras = adInfo.getCreativeExtras();
        if (extras != null && !extras.isEmpty()) {
            try {
                String renderType = (String) extras.get("renderType");
                if (renderType == null || renderType.equals("image")) {
                    creativeUrl = (String) extras.get("portraitUrl");
                } else {
                    creativeUrl = (String) extras.get("dynamicUrl");
                }
            } catch (Exception e) {
                AdsLogger.logError("getBootScreenCreativeUrl(): ", e);
            }
        }
        return creativeUrl;
    }

    /**
     * Sends at most one event per call, chosen by the scene code s; codes not listed send nothing.
     * The params hold req_server_time plus every entry from args, and args are added afterwards so
     * they can replace req_server_time.
     */
    public final void manipulateBootScreenRelativeScene(int s, AdTracker adTracker, Map args) {
        long serverTime = AdsPreferences.getInstance().getServerRequestTime();
        Map paramMap = new HashMap();
        paramMap.put("req_server_time", String.valueOf(serverTime));
        if (args != null && !args.isEmpty()) {
            try {
                paramMap.putAll(args);
            } catch (Exception e) {
                AdsLogger.logErrorMessage("manipulateBootScreenRelativeScene(): " + e.getMessage());
            }
        }

        if (32 == s) {
            eventSender.sendEvent("inletSummation", null, adTracker, paramMap);
        } else if (36 == s) {
            eventSender.sendEvent("adResponseNotEmpty", null, adTracker, paramMap);
        } else if (37 == s) {
            int hasPlayableAds = AdsPreferences.getInstance().getServerState();
            // mrs carries the stored server state as text.
            paramMap.put("mrs", "" + hasPlayableAds);
            eventSender.sendEvent("hasPlayableAds", null, adTracker, paramMap);
        } else if (38 == s) {
            eventSender.sendEvent("hasEmptyTrackings", null, adTracker, paramMap);
        } else if (12 == s) {
            eventSender.sendEvent("adShowSuccess", null, adTracker, paramMap);
        } else if (31 == s) {
            eventSender.sendEvent("reqInitLogin", null, adTracker, paramMap);
        } else if (1 == s) {
            eventSender.sendEvent("guideForFirstStart", null, adTracker, paramMap);
        } else if (3 == s) {
            eventSender.sendEvent("startFromPush", null, adTracker, paramMap);
        } else if (4 == s) {
            eventSender.sendEvent("pulledUpByCooperationChannel", null, adTracker, paramMap);
        } else if (40 == s) {
            eventSender.sendEvent("responseError", null, adTracker, paramMap);
        } else if (2 == s) {
            eventSender.sendEvent("pulledByThird", null, adTracker, paramMap);
        } else if (5 == s) {
            // reported at most once per process
            if (!notEnoughSpaceReported) {
                eventSender.sendEvent("notEnoughSpace", null, adTracker, paramMap);
                notEnoughSpaceReported = true;
                return;
            }
        } else if (6 == s) {
            eventSender.sendEvent("checkReqTotal", null, adTracker, paramMap);
        } else if (11 == s) {
            // checkFirstFrom can only come from args. The value "2" selects the push variant, so
            // code 11 with args {checkFirstFrom: "2"} sends checkReqSuccessByPush, while any other
            // value or none sends checkReqSuccess.
            String checkFirstFrom = (String) paramMap.get("checkFirstFrom");
            if (checkFirstFrom != null && checkFirstFrom.equals("2")) {
                eventSender.sendEvent("checkReqSuccessByPush", null, adTracker, paramMap);
            } else {
                eventSender.sendEvent("checkReqSuccess", null, adTracker, paramMap);
            }
        } else if (8 == s) {
            eventSender.sendEvent("checkReqTimeout", null, adTracker, paramMap);
        } else if (7 == s) {
            eventSender.sendEvent("checkReqError", null, adTracker, paramMap);
        } else if (9 == s) {
            // Same push split as code 11, applied to the notFirstShowing events.
            String checkFirstFrom = (String) paramMap.get("checkFirstFrom");
            if (checkFirstFrom != null && checkFirstFrom.equals("2")) {
                eventSender.sendEvent("notFirstShowingByPush", null, adTracker, paramMap);
            } else {
                eventSender.sendEvent("notFirstShowing", null, adTracker, paramMap);
            }
        } else if (10 == s) {
            eventSender.sendEvent("creativeError", null, adTracker, paramMap);
        } else if (13 == s) {
            eventSender.sendEvent("hotStartIntervalNotFit", null, adTracker, paramMap);
        } else if (42 == s) {
            eventSender.sendEvent("hotStartIsNotOpen", null, adTracker, paramMap);
        } else if (41 == s) {
            eventSender.sendEvent("hotStartWithoutColdStart", null, adTracker, paramMap);
        } else if (45 == s) {
            eventSender.sendEvent("hotStartBannedByConfig", null, adTracker, paramMap);
        } else if (43 == s) {
            eventSender.sendEvent("hotStartImpressionIntervalNotFit", null, adTracker, paramMap);
        } else if (44 == s) {
            eventSender.sendEvent("hotStartOutMaxImpressions", null, adTracker, paramMap);
        }
    }

    /**
     * Picks the event from the stored server state: 33 and 34 each get their own event, and every
     * other state falls back to debugInfoDeleted.
     */
    public final void onWithNoAdServerData(AdTracker adTracker) {
        int state = AdsPreferences.getInstance().getServerState();
        long serverTime = AdsPreferences.getInstance().getServerRequestTime();

        AdsLogger.logDebug("onWithNoAdServerData(): serverState: " + state + ", reqServerTime: " + serverTime);
        Map paramMap = new HashMap();
        paramMap.put("req_server_time", String.valueOf(serverTime));

        if (33 == state) {
            eventSender.sendEvent("adMixerTimeout", null, adTracker, paramMap);
        } else if (34 == state) {
            eventSender.sendEvent("adMixerError", null, adTracker, paramMap);
        } else {
            eventSender.sendEvent("debugInfoDeleted", null, adTracker, paramMap);
        }
    }

    /**
     * Sends res as errorMessage after URL-encoding it as UTF-8, so "no ad" becomes "no+ad"; if
     * encoding throws, the raw value is sent. Stored state 39 selects outOfValidPeriod, and any
     * other state selects noValidAdInfo.
     */
    public final void onWithNoAd(AdTracker adTracker, String res) {
        int state = AdsPreferences.getInstance().getServerState();
        long serverTime = AdsPreferences.getInstance().getServerRequestTime();

        AdsLogger.logDebug("onWithNoAd(): serverState: " + state + ", reqServerTime: " + serverTime);
        Map paramMap = new HashMap();
        paramMap.put("req_server_time", String.valueOf(serverTime));
        try {
            res = URLEncoder.encode(res, "UTF-8");
        } catch (Exception e) {
            AdsLogger.logError("onWithNoAd():", e);
        }
        paramMap.put("errorMessage", res);

        if (39 == state) {
            eventSender.sendEvent("outOfValidPeriod", null, adTracker, paramMap);
        } else {
            eventSender.sendEvent("noValidAdInfo", null, adTracker, paramMap);
        }
    }

    public final void onCreativeNotFound(AdInfo adInfo, AdTracker adTracker) {
        long serverTime = AdsPreferences.getInstance().getServerRequestTime();
        Map paramMap = new HashMap();
        paramMap.put("req_server_time", String.valueOf(serverTime));

        String creativeUrl = getBootScreenCreativeUrl(adInfo);
        // Nothing is sent when no creative URL can be derived from the ad.
        if (!AdsCommonUtils.isNotEmpty(creativeUrl)) {
            return;
        }

        ContentValues creativeItemCv = storage.queryCreativeItem(creativeUrl);
        // The stored downloadState picks the event. A missing value, 0 and 4 all report
        // notDownloadYet, with 4 also adding downLoadStart=true; 1 to 3 have their own events, and
        // any other value sends nothing.
        Integer creativeState = creativeItemCv.getAsInteger("downloadState");

        AdsLogger.logDebug("onCreativeNotFound(): startTime: " + adInfo.getStartTime() + ", creativeUrl: " + creativeUrl + ", creativeState: " + creativeState);
        if (creativeState == null || creativeState == 0) {
            eventSender.sendEvent("notDownloadYet", adInfo, adTracker, paramMap);
        } else if (1 == creativeState) {
            eventSender.sendEvent("creativeDeleted", adInfo, adTracker, paramMap);
        } else if (2 == creativeState) {
            eventSender.sendEvent("netNotAllowed", adInfo, adTracker, paramMap);
        } else if (3 == creativeState) {
            eventSender.sendEvent("downloadFailed", adInfo, adTracker, paramMap);
        } else if (4 == creativeState) {
            paramMap.put("downLoadStart", "true");
            eventSender.sendEvent("notDownloadYet", adInfo, adTracker, paramMap);
        }
    }

    /**
     * Replaces both collaborators, so later calls use the most recent pair.
     */
    public final void setDependencies(BootScreenDb bootScreenStorage, AdEventSender adEventSender) {
        storage = bootScreenStorage;
        eventSender = adEventSender;
    }

    /**
     * Delegates to the store, keyed by creative URL.
     */
    public final void storeValue(String creativeUrl, String filePath, int creativeState) {
        storage.updateCreativeItem(creativeUrl, filePath, creativeState);
    }

    public final void insertBootScreenItems(String reqId, List bootScreenItems) {
        String value = AdsPreferences.getInstance().getValue("bsf_req_id");
        // A batch counts as already stored only when the saved bsf_req_id is non-empty and equals
        // reqId exactly; a null reqId never matches, so it is always treated as new.
        boolean hasRecord = AdsCommonUtils.isNotEmpty(value) && reqId != null && value.compareTo(reqId) == 0;

        if (!hasRecord) {
            // The new id is saved before the old rows are deleted and the new ones inserted, so a
            // second call with the same reqId skips the batch.
            AdsPreferences.getInstance().putString("bsf_req_id", reqId);
        }

        if (hasRecord) {
            AdsLogger.logDebug("insertBootScreenItems(): has record: " + reqId);
        } else {
            // Old items and creatives are cleared first, then each ContentValues in the list is
            // inserted in list order.
            storage.deleteOldItems();
            storage.deleteOldCreatives();

            Iterator iterator = bootScreenItems.iterator();
            while (iterator.hasNext()) {
                ContentValues cv = (ContentValues) iterator.next();
                storage.insertItem(cv);
            }
        }
    }
}
