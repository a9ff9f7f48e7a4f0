/*
 * Builds an ad request URL for the mixer server from the AdInfo and device values, sends it
 * through HttpRetryTask with a list of timeouts, and stores the JSON response locally. Results
 * come back either through AdResponseForwarder into handleHttpResponse, which saves the response
 * or prunes it, or through AdResponseCallback, which hands them to an AdsClient. The response,
 * mixer host, ims value and timeouts are kept in fields of one shared instance and filled lazily
 * from AdsPreferences, with the response also written to a private file. setDependencies has to
 * run first, because URL building reads adInfo and file access needs context.
 */
package com.norvabex.ads.internal.provider;

import android.content.Context;
import android.os.Build;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.IAdsDataCallback;
import com.norvabex.ads.internal.common.AdInfo;
import com.norvabex.ads.internal.common.AdsCommonUtils;
import com.norvabex.ads.internal.common.AdsLogger;
import com.norvabex.ads.internal.net.HttpRetryTask;
import com.norvabex.ads.internal.net.ServerConfig;
import com.norvabex.ads.internal.persist.AdsPreferences;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class will combine ad information, build url, send http request and
 * update local ad data from the response of ad server.
 * <p>
 * Its key responsibilities are:
 * <ul>
 * <li>get mixer response data from AdsPreferences.
 * <li>build url and request ad data from ad server.
 * <li>update local response data from ad server response
 * </ul>
 */
public final class AdRequestManager {
	/**
	 * Used only when neither the field nor the preferences hold a mixer host.
	 */
	private static final String DEFAULT_HOST = ServerConfig.DEFAULT_MIXER_HOST;
    /**
     * Created eagerly when the class loads, so every caller shares the same cached state.
     */
    private static AdRequestManager INSTANCE = new AdRequestManager();

    /**
     * Raw JSON text of the last response; filled lazily by getMixerResponse and replaced by
     * saveMixerResponse2 or updateLocalResponse2.
     */
    private String mixerResponse;
    private AdInfo adInfo;
    private Context context;
    /**
     * Sent as "oris"; while it is empty, updateLocalResponse2 returns without changing anything.
     */
    private String lastImpressionOrderItemId = "";
    /**
     * Compared against each slot's orderItemStartTime and orderItemEndTime when slots are pruned.
     */
    private long currentTime = 0;
    /**
     * App-private file written by saveMixerResponse2 and read as the last fallback in
     * getMixerResponse.
     */
    private String cacheFileName = "cupidBootScreenResponse";
    private String mixerHost;
    private String ims;
    /**
     * JSON text of the timeouts, kept so saveMixerResponse2 can persist it under "req_timeouts".
     */
    private String reqTimeoutsJson;
    private List<Integer> reqTimeouts;

    private AdRequestManager() {
    }

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the mixer query string; the same random hash id is sent as both "o" and "rid". Only
     * title, click URL, image URL, brand, resolution, model and OS release are URL-encoded here,
     * and the other values are appended as returned.
     */
    private String buildRequestUrl(int adType, Map<String, String> attributes) throws UnsupportedEncodingException {

        String randomHashId = AdsCommonUtils.randomHashId();

        String mixerHost = getMixerHost();
        String useMixerHostHttps = AdsCommonUtils.getUseHttps() == 1 && mixerHost.startsWith("http://")
                ? "https" + mixerHost.substring(4) : mixerHost;

        StringBuilder url = new StringBuilder(useMixerHostHttps);
        url.append("?a=").append(adInfo.getCreativeId());
        url.append("&n=").append(AdsCommonUtils.urlEncode(adInfo.getTitle()));
        url.append("&e=").append(AdsCommonUtils.urlEncode(adInfo.getClickUrl()));
        url.append("&r=").append(AdsCommonUtils.urlEncode(adInfo.getImageUrl()));
        url.append("&o=").append(randomHashId);
        url.append("&rid=").append(randomHashId);
        url.append("&oris=").append(lastImpressionOrderItemId);
        url.append("&q=").append(AdsCommonUtils.getScreenDensity());
        url.append("&v=").append(AdsCommonUtils.getVipFlag());
        url.append("&nw=").append(AdsCommonUtils.getNetworkType());
        url.append("&y=").append(AdsCommonUtils.codeForType(adType));
        url.append("&d=").append(AdsCommonUtils.getPlayerId());
        url.append("&i=").append(AdsCommonUtils.getClientType());
        // requestAd passes null attributes here, and requestAdWithCallback passes the caller's
        // map.
        url.append("&lm=").append(AdsCommonUtils.getLimit2(attributes));
        url.append("&azt=").append(AdsCommonUtils.getAdZoneTag2(attributes));
        url.append("&imei=").append(AdsCommonUtils.getHashedImei());
        url.append("&aid=").append(AdsCommonUtils.getAndroidId());
        url.append("&mac=").append(AdsCommonUtils.getMac());
        url.append("&lgt=").append(AdsCommonUtils.getLongitude());
        url.append("&ltt=").append(AdsCommonUtils.getLatitude());
        url.append("&pi=").append(AdsCommonUtils.getPassportId());
        url.append("&pc=").append(AdsCommonUtils.getPassportCookie());
        url.append("&dfp=").append(AdsCommonUtils.getDfp());
        url.append("&l=").append(AdsCommonUtils.urlEncode(adInfo.getBrand()));
        url.append("&res=").append(AdsCommonUtils.urlEncode(AdsCommonUtils.getResolution()));
        url.append("&m=").append(AdsCommonUtils.urlEncode(Build.MODEL));
        url.append("&os=").append(AdsCommonUtils.urlEncode(Build.VERSION.RELEASE));
        // Read from preferences, not from the ims field set by saveMixerResponse2.
        url.append("&ims=").append(AdsPreferences.getInstance().getValue("ims"));
        url.append("&upd=").append(AdsCommonUtils.getUsePartnerData());
        url.append("&ea=").append("1");

        return url.toString();
    }

	// Status 0 stores the new response; any other status except 3 drops the slots
	// running at the current time from the local response.
	void handleHttpResponse(Map<String, String> response, int statusInfo)
    {
        AdsLogger.logDebug("HandleHttpResponse(): statusInfo: " + statusInfo + ", response: " + response);
        // Server state recorded: status 0 gives 35, status 1 gives 33, and any other status gives
        // 34. For example, status 3 from a URL failure in requestAd skips pruning and records 34.
        if (statusInfo != 0)
        {
            if (statusInfo != 3) {
                updateLocalResponse2();
            }

            if (statusInfo != 1) {
                AdsPreferences.getInstance().recordServerState(34);
            }
            else {
                AdsPreferences.getInstance().recordServerState(33);
            }
        }
        else {
            // A missing or empty "responseData" makes saveMixerResponse2 return at once, but state
            // 35 is still recorded.
            saveMixerResponse2(response.get("responseData"));
            AdsPreferences.getInstance().recordServerState(35);
        }
    }

	private void setReqTimeouts(JSONArray reqTimeoutsJson) {
    	// A null array leaves the earlier timeouts and their JSON text untouched.
    	if (reqTimeoutsJson == null) {
    		return;
    	}
		
        List<Integer> timeouts = new ArrayList<>();
        for (int i = 0; i < reqTimeoutsJson.length(); i++) {
            // optInt yields 0 for an entry that is not a number.
            timeouts.add(reqTimeoutsJson.optInt(i));
        }
        this.reqTimeoutsJson = reqTimeoutsJson.toString();

        this.reqTimeouts = timeouts;
    }

    /**
     * Returns the cached list when it is non-empty; otherwise it reloads the list from
     * preferences.
     */
    private synchronized List<Integer> getReqTimeouts(int adType) {
        if (reqTimeouts != null && reqTimeouts.size() > 0) {
            return reqTimeouts;
        }

        // Empty when nothing is stored or the stored text fails to parse, and then the loop below
        // does nothing.
        reqTimeouts = loadReqTimeoutsFromLocal();
        // For ad type 2, timeouts of 5000 or more are shortened by 2000
        if (2 == adType) {
            // Example for type 2: [6000, 4000, 5000] becomes [4000, 4000, 3000]. The changed list
            // is stored back in the field.
            for (int i = 0; i < reqTimeouts.size(); i++) {
                reqTimeouts.set(
                        i,
                        reqTimeouts.get(i) >= 5000
                                ? reqTimeouts.get(i) - 2000
                                : reqTimeouts.get(i));
            }
        }

        return reqTimeouts;
    }

    private synchronized void saveMixerResponse2(String response) {
        if (!AdsCommonUtils.isNotEmpty(response))
            return;

        try {
            // Parsing comes first, so invalid JSON throws before any field changes and is logged
            // at the outer catch.
            JSONObject mixerResponseJson = new JSONObject(response);
			mixerResponse = response;
			// An absent "ims" becomes "", which the non-empty check below then leaves out of the
			// stored values.
			ims = mixerResponseJson.has("ims") ? mixerResponseJson.optString("ims") : "";
            if (mixerResponseJson.has("urlConfig")) {
                JSONObject urlConfig = mixerResponseJson.optJSONObject("urlConfig");
                if (urlConfig != null) {
                    JSONArray mixerArray = urlConfig.optJSONArray("mixer");
                    if (mixerArray != null && mixerArray.length() > 0) {
                        // The first entry of urlConfig.mixer becomes the host for later requests.
                        // A non-string entry throws here, after mixerResponse and ims are set, so
                        // nothing is written to preferences or the file.
                        mixerHost = (String) mixerArray.get(0);
                    }
                }
            }

            if (mixerResponseJson.has("reqTimeouts")) {
                setReqTimeouts(mixerResponseJson.optJSONArray("reqTimeouts"));
            }

            // Only non-empty values go into the map that is written to preferences in one call.
            Map<String, String> cupid = new HashMap<>();
            if (AdsCommonUtils.isNotEmpty(mixerResponse)) {
                cupid.put("mixer_response", mixerResponse);
            }
            if (AdsCommonUtils.isNotEmpty(reqTimeoutsJson)) {
                cupid.put("req_timeouts", reqTimeoutsJson);
            }
            if (AdsCommonUtils.isNotEmpty(mixerHost)) {
                cupid.put("mixer_host", mixerHost);
            }
            if (AdsCommonUtils.isNotEmpty(ims)) {
                cupid.put("ims", ims);
            }

            AdsPreferences.getInstance().putStrings(cupid);

            String filename = cacheFileName;
            String string = mixerResponse;
            if (null == string) {
                return;
            }
            FileOutputStream outputStream = null;
            BufferedWriter bufferedWriter = null;
            try {
                // MODE_PRIVATE replaces any earlier file content with the new response.
                outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
                bufferedWriter.write(string);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != bufferedWriter) {
                        bufferedWriter.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            AdsLogger.logError("saveMixerResponse(): ", e);
        }
    }

    private String readCacheFile(String filename) {
        // Without a context there is no file to open, so the empty string is returned.
        if (null == context) {
            return "";
        }
        FileInputStream inputStream = null;
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            inputStream = context.openFileInput(filename);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // Lines are joined without separators; a JSON document still parses the same way.
            while (null != (line = bufferedReader.readLine())) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If the file is missing or unreadable, the error is printed and the text read so far is
        // returned, possibly "".
        return stringBuilder.toString();
    }

    private synchronized void updateLocalResponse2() {
        AdsLogger.logDebug("updateLocalResponse(): lastImpressionOrderItemId: " + lastImpressionOrderItemId);
        if (lastImpressionOrderItemId.equals(""))
            return;

        // This may be "" when nothing is cached, and the parse below then throws a JSONException
        // that is logged.
        String mixerResponse = getMixerResponse();
        try {
            JSONObject mixerResponseJson = new JSONObject(mixerResponse);
            if (!mixerResponseJson.has("adSlots"))
                return;

            JSONArray adSlots = mixerResponseJson.getJSONArray("adSlots");
            int length = adSlots.length();
            JSONArray adSlotsNew = new JSONArray();
            for (int i = 0; i < length; i++) {
                JSONObject adSlot = adSlots.getJSONObject(i);
                int orderItemStartTime = adSlot.optInt("orderItemStartTime");
                int orderItemEndTime = adSlot.optInt("orderItemEndTime");

                // A slot is kept unless currentTime falls strictly inside its window. With start
                // 100 and end 200, time 150 drops it, while time 100 or 200 keeps it.
                if (orderItemStartTime >= currentTime || currentTime >= orderItemEndTime) {
                    adSlotsNew.put(adSlot);
                } else {
                    AdsLogger.logDebug("updateLocalResponse(): delete id: " + orderItemStartTime);
                }

            }
            mixerResponseJson.put("adSlots", adSlotsNew);
            this.mixerResponse = mixerResponseJson.toString();
            // Only the field and preferences get the pruned response; the cache file still holds
            // the earlier one.
            AdsPreferences.getInstance().putString("mixer_response", this.mixerResponse);
        } catch (JSONException e) {
            AdsLogger.logError("updateLocalResponse(): ", e);
        }

    }

    /**
     * Lookup order is field, then preferences, then DEFAULT_HOST. The default is not stored, so
     * preferences are read again on the next call.
     */
    private synchronized String getMixerHost() {
        if (AdsCommonUtils.isNotEmpty(mixerHost))
            return mixerHost;

        mixerHost = AdsPreferences.getInstance().getValue("mixer_host");
        if (AdsCommonUtils.isNotEmpty(mixerHost))
            return mixerHost;

        return DEFAULT_HOST;
    }

	/**
	 * Reads the JSON array saved by saveMixerResponse2 and returns an empty list on any error.
	 */
	private static List<Integer> loadReqTimeoutsFromLocal() {
		List<Integer> reqTimeouts = new ArrayList<>();
		try {
			String timeouts = AdsPreferences.getInstance().getValue("req_timeouts");
			if (AdsCommonUtils.isNotEmpty(timeouts)) {
				JSONArray timeoutsJson = new JSONArray(timeouts);
				for (int i = 0; i < timeoutsJson.length(); i++) {
					reqTimeouts.add(timeoutsJson.optInt(i));
				}
			}
		} catch (Exception e) {
            AdsLogger.logError("getReqTimeOutsFromLocal(): ", e);
		}

		return reqTimeouts;
	}

    /**
     * Builds the ad request URL and queries ad information from the ad server.
     * 
     * @param adType
     *            type of the requested ad
     */
    public final void requestAd(int adType) {
        Map<String, String> response;
        try {
            String url = buildRequestUrl(adType, null);
            AdsLogger.logDebug("RequestAd(): url: " + url);
            // The timeouts list is obtained before the task starts, so a stored list can be loaded
            // here for the first time.
            new HttpRetryTask(adType, getReqTimeouts(adType),
                    new AdResponseForwarder(this)).execute(url);
            return;
        } catch (Exception e) {
            // Any failure to build the URL or start the task is reported as status 3, so the local
            // response is kept and state 34 is recorded.
            response = new HashMap<>();
            response.put("responseData", "url error: " + e.toString());
            handleHttpResponse(response, 3);
            AdsLogger.logError("RequestAd():", e);
        }
    }

    public final void requestAdWithCallback(int adType, IAdsDataCallback callback,
                                          WeakReference<AdsClient> weakReference,
                                          Map<String, String> attributes) {
        try {
            String url = buildRequestUrl(adType, attributes);
            AdsLogger.logDebug("RequestAd(): url: " + url);
            new HttpRetryTask(
                    adType,
                    getReqTimeouts(adType),
                    new AdResponseCallback(this, weakReference,
                            callback)).execute(url);
        } catch (Exception e) {
            AdsLogger.logError("RequestAd():", e);
            // The callback receives -1, the same value AdResponseCallback reports when no result
            // is produced.
            callback.CallbackResultId(-1);
        }
    }

	/**
	 * Slots whose window contains this time are the ones dropped after a failed request.
	 */
	public final void setCurrentTime2(long currentTime) {
		AdsLogger.logDebug("setCurrentTime(): time: " + currentTime);
		this.currentTime = currentTime;
	}

	/**
	 * Must run before any request: buildRequestUrl dereferences adInfo, and the cache file needs
	 * context.
	 */
	public final void setDependencies(AdInfo adInfo, Context context) {
        this.adInfo = adInfo;
        this.context = context;
    }

    public final void setLastImpressionOrderItemId2(String lastImpressionOrderItemId) {
		AdsLogger.logDebug("setLastImpressionOrderItemId(): " + lastImpressionOrderItemId);
		this.lastImpressionOrderItemId = lastImpressionOrderItemId;
	}

    /**
     * Lookup order is field, then preferences, then the cache file; the result may be "" when none
     * has content.
     */
    public final synchronized String getMixerResponse() {
        if (AdsCommonUtils.isNotEmpty(mixerResponse))
            return mixerResponse;

        mixerResponse = AdsPreferences.getInstance().getValue("mixer_response");
        if (!AdsCommonUtils.isNotEmpty(mixerResponse)) {
            mixerResponse = readCacheFile(cacheFileName);
        }

        return mixerResponse;
    }
}
