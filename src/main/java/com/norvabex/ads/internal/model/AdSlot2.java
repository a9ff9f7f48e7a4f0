/*
 * Builds one ad slot from a JSON object. Scalar fields are read first, then the "ads" array
 * becomes playable AdInfo items and the "emptyTracking" time slices become tracking-only AdInfo
 * items. Both parse steps build ids from the slot id and the shared adCount counter, so playable
 * ads take the first counts and tracking items continue after them. Playable ads get running start
 * offsets in array order and are then sorted by order value. When the tracker reports mobile flow,
 * each item also gets a URL built from the tracker's download URL and the zone id.
 */
package com.norvabex.ads.internal.model;

import com.norvabex.ads.internal.common.AdTracker;
import com.norvabex.ads.internal.common.AdsCommonUtils;
import com.norvabex.ads.internal.common.AdsLogger;
import com.norvabex.ads.internal.net.AdSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdSlot2 {
    private int slotId;
    /**
     * Slot start in milliseconds, taken from the JSON startTime in seconds and multiplied by 1000;
     * it is 0 when the key is absent.
     */
    private int startMillis;
    private int durationMillis;

    private List playableAds;
    private List emptyTrackings;
    private Map slotExtras;
    private String adZoneId;
    private int type;
    private int state = 0;

    /**
     * Starts equal to startMillis because both come from the same startTime key, and nothing in
     * this class changes it afterwards.
     */
    private int viewStartMillis;

    /**
     * Kept as given in the JSON and not scaled to milliseconds; optInt leaves it 0 when the value
     * is not numeric.
     */
    private int orderItemStartTime = 0;
    /**
     * Running counter shared by both parse methods; each parsed item increments it before its id
     * is built, so counts start at 1.
     */
    private int adCount = 0;

    /**
     * Throws JSONException when a present key has the wrong type, for example a non-numeric
     * startTime; type and the times default to 0 when absent.
     */
    AdSlot2(int slotId, JSONObject json, AdTracker adTracker) throws JSONException {
        this.slotId = slotId;
        playableAds = new ArrayList();
        emptyTrackings = new ArrayList();
        slotExtras = new HashMap();

        if (json.has("type")) {
            type = json.getInt("type");
        }
        if (json.has("startTime")) {
            // Seconds to milliseconds: a startTime of 15 gives 15000.
            startMillis = json.getInt("startTime") * 1000;
        }
        if (json.has("duration")) {
            durationMillis = json.getInt("duration") * 1000;
        }
        if (json.has("startTime")) {
            viewStartMillis = json.getInt("startTime") * 1000;
        }
        if (json.has("adZoneId")) {
            adZoneId = json.getString("adZoneId");
        }
        if (json.has("slotExtras")) {
            slotExtras = AdsCommonUtils.jsonToMap(json.getJSONObject("slotExtras"));
        }
        if (json.has("orderItemStartTime")) {
            orderItemStartTime = json.optInt("orderItemStartTime");
        }

        // Order matters: playable ads are parsed first, so they take adCount 1..n and empty
        // trackings continue from n+1; with two ads and one time slice the counts are 1, 2 and 3.
        parsePlayableAds(json, adTracker);
        parseEmptyTrackings(json, adTracker);
    }

    public final int getType() {
        return type;
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Compares by ad id against the final element of the sorted list, which is the ad with the
     * highest order value; it returns false for null input or an empty list.
     */
    public final boolean isSameAsLast(AdInfo nowAdInfo) {
        if (nowAdInfo != null && !this.playableAds.isEmpty()) {
            AdInfo lastAdInfo = (AdInfo) this.playableAds.get(this.playableAds.size() - 1);
            if (nowAdInfo.getAdId() == lastAdInfo.getAdId()) {
                return true;
            }
        }
        return false;
    }

    public final int getSlotId() {
        return slotId;
    }

    public final int getStartMillis() {
        return startMillis;
    }

    public final int getDurationMillis() {
        return durationMillis;
    }

    /**
     * Returns the slot's own list, so changes made by a caller affect this slot.
     */
    public final List getPlayableAds() {
        return playableAds;
    }

    public final List getEmptyTrackings() {
        return emptyTrackings;
    }

    public final String getAdZoneId() {
        return adZoneId;
    }

    public final Map getSlotExtras() {
        return slotExtras;
    }

    public final int getState() {
        return state;
    }

    public final int getViewStartMillis() {
        return viewStartMillis;
    }

    public final int getOrderItemStartTime() {
        return orderItemStartTime;
    }

    public final boolean isInstreamType() {
        return 1 == type || 2 == type || 3 == type;
    }

    /**
     * Type 2 counts as both an instream type and a pause type.
     */
    public final boolean isPauseType() {
        return 2 == type || 4 == type || 10 == type;
    }

    public final boolean isPlayableAdsEmpty() {
        return playableAds.isEmpty();
    }

    private void parseEmptyTrackings(JSONObject json, AdTracker adTracker) throws JSONException {
        // Returns without adding items when emptyTracking is absent, not an object, or has no
        // timeSlices array; trackingTimeouts may be null and is passed on as is.
        if (!json.has("emptyTracking")) {
            return;
        }
        JSONObject trackingJson = json.optJSONObject("emptyTracking");
        if (trackingJson == null) {
            return;
        }
        JSONArray timeSlicesJson = trackingJson.optJSONArray("timeSlices");
        if (timeSlicesJson == null) {
            return;
        }
        JSONArray trackingTimeoutsJson = trackingJson.optJSONArray("trackingTimeouts");

        boolean isMobileFlow = adTracker.isMobileFlow();
        int len = timeSlicesJson.length();
        for (int i = 0; i < len; ++i) {
            JSONObject tarckingJson = timeSlicesJson.getJSONObject(i);
            int adId = AdsCommonUtils.orBits(slotId, ++adCount);
            AdsLogger.logDebug("parseEmptyTrackings(): adId: " + adId);
            AdInfo adInfo = new AdInfo(adId, this, tarckingJson, trackingTimeoutsJson);

            if (isMobileFlow) {
                // A slice without "w" adds an empty string to the URL.
                String w = tarckingJson.has("w") ? tarckingJson.getString("w") : "";
                adInfo.setMobileFlowUrl(adTracker.getDownloadUrl() + adZoneId + w + "ea");
            }

            emptyTrackings.add(adInfo);
            // The params come from the enclosing emptyTracking object, so every slice in this slot
            // receives the same params.
            if (trackingJson.has("params")) {
                JSONObject params = trackingJson.getJSONObject("params");
                adInfo.addParams(AdSource.CUPID, params);
            }
        }
    }

    private void parsePlayableAds(JSONObject json, AdTracker adTracker) throws JSONException {
        if (!json.has("ads")) {
            return;
        }
        JSONArray adsJson = json.optJSONArray("ads");
        if (adsJson == null) {
            return;
        }

        boolean isMobileFlow = adTracker.isMobileFlow();
        int len = adsJson.length();
        // Each ad's start is the sum of the durations before it in JSON order, so durations 15 and
        // 30 give starts 0 and 15.
        int absoluteStartTime = 0;
        for (int i = 0; i < len; ++i) {
            JSONObject adJson = adsJson.getJSONObject(i);
            int adId = AdsCommonUtils.orBits(slotId, ++adCount);
            AdsLogger.logDebug("parsePlayableAds(): adId: " + adId);

            AdInfo adInfo = new AdInfo(adId, this, absoluteStartTime, adJson);
            if (isMobileFlow) {
                String adUrl = adTracker.getDownloadUrl() + adZoneId + adInfo.getOrder() + "ad";
                adInfo.setMobileFlowUrl(adUrl);
            }
            playableAds.add(adInfo);

            absoluteStartTime += adInfo.getDuration();
        }

        // Sorting runs after the start times are assigned, so the list follows order values while
        // the start offsets still reflect JSON array order.
        Collections.sort(playableAds, new AdOrderComparator(this));
    }
}
