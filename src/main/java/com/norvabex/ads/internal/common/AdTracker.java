package com.norvabex.ads.internal.common;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.norvabex.ads.constants.EventProperty;
import com.norvabex.ads.internal.net.AdSource;
import com.norvabex.ads.internal.net.EventSendTask;
import com.norvabex.ads.internal.thirdparty.ThirdPartySwitches;
import com.norvabex.ads.internal.thirdparty.TrackingProvider;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class used to set the tracking data for one AdImpression.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class AdTracker {
    // Null until setPlayMode is called; callers must handle a null mode.
    private String playMode = null;
    private String pageId;
    private String channelId;
    private String zoneId;
    private String placementId;
    // Starts empty rather than null so getAdSourceCode never returns null, since setAdSourceCode
    // ignores empty input.
    private String adSourceCode = "";
    // gphone, gtv or gpad, derived from the ad source code
    private String deviceType = "";
    private String landingUrl = null;
    private String downloadUrl = null;
    private String appPackageName = null;
    private int mmaSwitch = 0;
    // Headers and params hold only String values; addHeaders and addParams convert every value
    // with String.valueOf, so a null value is stored as the text "null".
    private Map headers = new HashMap();
    private Map params = new HashMap();
    private List tags = new ArrayList();
    private boolean enabled = true;
    private boolean skippable = false;
    private boolean fullscreen = false;
    private boolean tracked = false;
    // Maps a URL prefix to a Map of params; getExtrasForUrl relies on each value being a Map.
    private Map extras = new HashMap();
    private boolean clicked = false;
    private boolean visible = true;

    /**
     * Set mmaSwitch for 3rd party tracking.
     * 
     * @param mmaSwitch
     *            Switch to show whether using MMA third party tracking.
     */
    public final void setMmaSwitch(int mmaSwitch) {
        this.mmaSwitch = mmaSwitch;
    }

    /**
     * Get play mode.
     * 
     * @return Play mode.
     */
    public final String getPlayMode() {
        return this.playMode;
    }

    /**
     * @param playMode
     *            Mode about player type.
     */
    public final void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    /**
     * @param tags
     *            Descriptive words for advertisement
     */
    public final void addTags(List tags) {
        this.tags.addAll(tags);
    }

    /**
     * Add headers to set.
     * 
     * @param headers
     *            HTTP headers.
     */
    public final void addHeaders(Map headers) {
        // Later calls overwrite earlier values for the same key. A non-String key fails with
        // ClassCastException partway through, leaving the keys already copied in place.
        for (Object item : headers.keySet()) {
            String s_item = (String) item;
            String s_value = String.valueOf(headers.get(s_item));
            this.headers.put(s_item, s_value);
        }
    }

    /**
     * Disable the ads. Disable the ads with settings {@link #enabled} to false.
     * 
     * @param ignored
     *            Not used; the ads are always disabled.
     */
    public final void disable(boolean ignored) {
        this.enabled = false;
    }

    /** Get AD src code. */
    public final String getAdSourceCode() {
        return this.adSourceCode;
    }

    /**
     * @param sourceCode
     *            AdSourceCode．
     */
    public final void setAdSourceCode(String sourceCode) {
        // Empty or null codes are ignored, so the previous source code and device type stay as
        // they were.
        if (!AdsCommonUtils.isNotEmpty(sourceCode)) {
            return;
        }
        this.adSourceCode = sourceCode;
        // An unknown code still replaces adSourceCode but leaves deviceType at its previous value.
        if (sourceCode.equals("qc_100001_100086") || sourceCode.equals("qc_105136_100617")
                || sourceCode.equals("qc_105000_100299") || sourceCode.equals("qc_105139_100622")
                || sourceCode.equals("qc_105252_101113")) {
            // 手机
            this.deviceType = "gphone";
        } else if (sourceCode.equals("qc_100001_100145") || sourceCode.equals("qc_105136_100653")) {
            // TV
            this.deviceType = "gtv";
        } else if (sourceCode.equals("qc_100001_100149") || sourceCode.equals("qc_105136_100620")
                || sourceCode.equals("qc_105000_100306") || sourceCode.equals("qc_105139_100624")) {
            // pad
            this.deviceType = "gpad";
        }

        return;
    }

    /**
     * Add params.
     * 
     * @param variables
     *            Variables in HTTP URL.
     */
    public final void addParams(Map variables) {
        // Same conversion as addHeaders: every value becomes a String, and a null value becomes
        // "null".
        for (Object item : variables.keySet()) {
            String s_item = (String) item;
            String s = String.valueOf(variables.get(s_item));
            this.params.put(s_item, s);
        }
    }

    /**
     * Indicates whether the ads is skippable.
     * 
     * @param skippable
     *            If true, the {@link #skippable} is set to true.
     */
    public final void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    /** Get Landing URL of advertisement. */
    public final String getLandingUrl() {
        return this.landingUrl;
    }

    /**
     * @param variables
     *            Save variables with the reference to the URL of the Ad.
     */
    public final void addExtras(Map variables) {
        // Values are stored as given, unlike headers and params, because getExtrasForUrl casts
        // them back to Map.
        this.extras.putAll(variables);
    }

    /**
     * Set landing url.
     * 
     * @param landingUrl
     *            URL to the destination when clicking on the Ad.
     */
    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    /**
     * Indicates whether the ads should display as full screen.
     * 
     * @param fullscreen
     *            If true, the {@link #fullscreen} is set to true.
     */
    public final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /** Get DownLoad URL of App. */
    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    /**
     * Set DownLoad URL of App.
     * 
     * @param downloadUrl
     *            DownLoad URL of App.
     */
    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Mark the status of ads has been tracked already to avoid tracking
     * repeatedly.
     * 
     * @param ignored
     *            Not used; the ads are always marked as tracked.
     */
    public final void markTracked(boolean ignored) {
        this.tracked = true;
    }

    /** Gets mma switch. */
    public final int getMmaSwitch() {
        return this.mmaSwitch;
    }

    /** Set app package name. */
    public final void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    /**
     * Indicates whether ads is visible on the screen.
     * 
     * @param visible
     *            If true, the {@link #visible} is set to true.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Get app package name. */
    public final String getAppPackageName() {
        return this.appPackageName;
    }

    /**
     * 检查url 是否以tracker里某个url开头，是则返回tracker里对应的params，否则返回空Map
     * 
     * @param url
     *            URL to match.
     * @return The matching params, or an empty map.
     */
    public final Map getExtrasForUrl(String url) {
        // Returned unchanged when no prefix matches, so callers always get a non-null map. The url
        // argument must not be null.
        Map params = new HashMap();
        // HashMap order is unspecified, so when several prefixes match, any one of them may win.
        for (Object element : this.extras.keySet()) {
            if (!url.startsWith((String) element)) {
                continue;
            }
            params = (Map) this.extras.get(element);
            break;
        }
        return params;
    }

    /**
     * Set whether the ad has been clicked on.
     * 
     * @param clicked
     *            If true, the {@link #clicked} is set to true.
     */
    public final void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    /** Returns the headers. */
    public final Map getHeaders() {
        return headers;
    }

    /**
     * Send feed back data to cupid server.
     * 
     * @param jsonString
     *            Event tracking urls got from ad res json info, as a string in
     *            JSON format
     * @param event
     *            Event type we want to send
     * @param extParams
     *            DownloadTool type, AppInstall Status
     * @param useHttpDNS
     *            Using HttpDNS or not
     */
    public static void sendEvent(String jsonString, String event, Map extParams,
            boolean useHttpDNS) {

        // Only the "click" event is reported as "click"; every other event name switches this to
        // "event" further down.
        String serviceType = "click";
        AdsLogger.logDebug("onEventCommon(): event: " + event);
        if (jsonString == null || jsonString.equals("")) {
            return;
        }
        JSONObject jsonobj = null;
        JSONObject envobj = null;
        // Default switches are used when the env object or its mmaSwitch entry is missing.
        ThirdPartySwitches thirdPartySwitches = new ThirdPartySwitches();
        try {
            JSONObject obj = new JSONObject(jsonString);
            // optJSONObject returns null for a missing event, which ends the method below without
            // sending anything.
            jsonobj = obj.optJSONObject(event);
            if (!event.equals("click")) {
                serviceType = "event";
            }
            envobj = obj.optJSONObject("env");
            if (envobj != null && envobj.has("mmaSwitch")) {
                int mmaSwitch = envobj.getInt("mmaSwitch");
                thirdPartySwitches = new ThirdPartySwitches(mmaSwitch);
            }
        } catch (JSONException e) {
            AdsLogger.logDebug("onEventCommon(): exception:" + e.getMessage());
            // Malformed JSON or a non-integer mmaSwitch drops the whole event, and nothing is sent
            // for any party.
            return;
        }

        // 不存在该事件的信息，不发送
        if (jsonobj == null) {
            return;
        }
        // 遍历各方的事件url
        AdsLogger.logDebug("onEventCommon():" + event + ": " + jsonobj.toString());
        // Each party's URLs get different treatment: cupid and adx URLs are re-signed, and
        // third-party URLs get timestamps substituted.
        String[] appendParam = new String[] { "cupid", "adx", "thirdParty" };
        for (String str : appendParam) {
            // The try sits inside the loop, so a failure in one party's array skips only that
            // party's remaining URLs.
            try {
                JSONArray jsonArray = jsonobj.optJSONArray(str);
                if (jsonArray == null) {
                    continue;
                }
                String urlSource = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A new task is made for every URL because an AsyncTask instance can be
                    // executed only once.
                    EventSendTask task =
                            new EventSendTask(null, thirdPartySwitches, useHttpDNS, null);
                    String url_event = jsonArray.getString(i);
                    if (str.equals("cupid")) {
                        url_event = signCupidUrl(url_event);
                        urlSource = AdSource.CUPID.getCode();
                    } else if (str.equals("adx")) {
                        url_event = signAdxUrl(url_event);
                        urlSource = AdSource.ADX.getCode();
                    } else if (str.equals("thirdParty")) {
                        url_event = replaceTimestamps(url_event);
                        urlSource = AdSource.THIRD.getCode();
                        if (extParams != null) {
                            // The download and install parameters are appended only to URLs for
                            // this one tracking host, and only for third-party URLs.
                            if (url_event.contains("t7z.adtrack.example")) {
                                AdsLogger.logDebug("onEventCommon(): extParam:"
                                        + extParams.toString());
                                if (extParams.containsKey(EventProperty.KEY_DOWNLOAD_TOOL)) {
                                    url_event +=
                                            "&hyyb="
                                                    + (String) extParams
                                                            .get(EventProperty.KEY_DOWNLOAD_TOOL);
                                }
                                if (extParams.containsKey(EventProperty.KEY_DOWNLOAD_TYPE)) {
                                    url_event +=
                                            "&dw="
                                                    + (String) extParams
                                                            .get(EventProperty.KEY_DOWNLOAD_TYPE);
                                }
                                if (extParams.containsKey(EventProperty.KEY_APP_INSTALL_STATUS)) {
                                    url_event +=
                                            "&ais="
                                                    + (String) extParams
                                                            .get(EventProperty.KEY_APP_INSTALL_STATUS);
                                }
                                if (extParams.containsKey(EventProperty.KEY_INSTALLED_MODE)) {
                                    String installedMode =
                                            (String) extParams
                                                    .get(EventProperty.KEY_INSTALLED_MODE);
                                    if (installedMode != null) {
                                        // Encoded as one value so the ':' and ';' separators do
                                        // not break the query string.
                                        installedMode = AdsCommonUtils.urlEncode("im:" + installedMode + ";");
                                        url_event += "&eti=" + installedMode;
                                    }
                                }
                            }
                        }
                    }
                    // Below API 11 there is no executeOnExecutor. From API 11 on, the thread pool
                    // executor is chosen explicitly so that the sends run in parallel.
                    if (Build.VERSION.SDK_INT < 11) {
                        task.execute(url_event, "", serviceType, urlSource);
                    } else {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url_event, "",
                                serviceType, urlSource);
                    }
                }
            } catch (Exception e) {
                AdsLogger.logDebug("onEventCommon(): exception " + str + ":" + e.getMessage());
            }
        }
        return;
    }

    /**
     * Get signature of cupid url.
     * 
     * @param url
     *            URL of ADs
     */
    public static String signCupidUrl(String url) {
        String url_new = url;
        Uri uri = Uri.parse(url);
        String a = uri.getQueryParameter("a");
        String d = uri.getQueryParameter("d");
        String r = uri.getQueryParameter("r");
        String c = uri.getQueryParameter("c");
        // Seconds since the epoch. The same value is written to b and fed into the signature, so
        // both must come from this single reading.
        Long ts = new Long(new Date().getTime() / 1000);
        String b = uri.getQueryParameter("b");
        if (AdsCommonUtils.isNotEmpty(b)) {
            // Replaces the first textual match of "b=<old>". That match could fall inside another
            // parameter ending in b, such as "ab=".
            url_new = url_new.replaceFirst("b=" + b, "b=" + ts);
        } else {
            url_new += "&b=" + ts;
        }
        // The parameter values are read from the original URL, so the b value that goes into the
        // hash is the new ts. A missing parameter adds the text "null" to the string.
        String sign = a + ts + c + d + r + "<cupid-sign-salt>";
        sign = AdsCommonUtils.md5Hex(sign);
        // The b variable is reused here to hold the old s, and below the old ve, only for
        // replacing them.
        b = uri.getQueryParameter("s");
        if (AdsCommonUtils.isNotEmpty(b)) {
            url_new = url_new.replaceFirst("s=" + b, "s=" + sign);
        } else {
            url_new += "&s=" + sign;
        }
        b = uri.getQueryParameter("ve");
        if (AdsCommonUtils.isNotEmpty(b)) {
            url_new = url_new.replaceFirst("ve=" + b, "ve=1");
        } else {
            url_new += "&ve=1";
        }
        return url_new;
    }

    /**
     * Get signature of adx url.
     * 
     * @param url
     *            URL of ADs
     */
    public static String signAdxUrl(String url) {
        String url_new = url;
        Uri uri = Uri.parse(url);
        String a = uri.getQueryParameter("a");
        String v = uri.getQueryParameter("v");
        String c = uri.getQueryParameter("c");
        String r = uri.getQueryParameter("r");
        String d = uri.getQueryParameter("d");
        String q = uri.getQueryParameter("q");
        // Seconds since the epoch, shared by b and the signature, as in signCupidUrl.
        Long ts = new Long(new Date().getTime() / 1000);
        String b = uri.getQueryParameter("b");
        if (AdsCommonUtils.isNotEmpty(b)) {
            url_new = url_new.replaceFirst("b=" + b, "b=" + ts);
        } else {
            url_new += "&b=" + ts;
        }
        // The concatenation order a, v, ts, c, r, d, q differs from the cupid order and has to
        // match what the server checks.
        String sign = a + v + ts + c + r + d + q + "<adx-sign-salt>";
        sign = AdsCommonUtils.md5Hex(sign);
        b = uri.getQueryParameter("s");
        if (AdsCommonUtils.isNotEmpty(b)) {
            url_new = url_new.replaceFirst("s=" + b, "s=" + sign);
        } else {
            url_new += "&s=" + sign;
        }
        b = uri.getQueryParameter("ve");
        if (AdsCommonUtils.isNotEmpty(b)) {
            url_new = url_new.replaceFirst("ve=" + b, "ve=1");
        } else {
            url_new += "&ve=1";
        }
        return url_new;
    }

    /**
     * Replace Timestamp.
     * 
     * @param url
     *            URL of ADs.
     */
    public static String replaceTimestamps(String url) {
        // Milliseconds here, unlike the seconds used in the signed URLs. Every placeholder,
        // including [randnum], gets the same value.
        String ts = String.valueOf(new Date().getTime());
        return url.replace("__timeStamp__", ts).replace("[timestamp]", ts).replace("__TS__", ts)
                .replace("[randnum]", ts).replace("[M_timestamp]", ts);
    }

    /**
     * Get provider from tracking url.
     * 
     * @param url
     *            URL of ADs.
     */
    public static TrackingProvider detectProvider(String url) {
        TrackingProvider provider = TrackingProvider.DEFAULT;
        try {
            // Malformed URLs, and a null url, are logged and fall back to DEFAULT.
            URL urlWrapper = new URL(url);
            String domain = urlWrapper.getHost();
            // Substring matching on the host, so any host containing one of these names counts.
            // The first match in this order wins.
            if (domain.contains("admaster.com.cn")) {
                provider = TrackingProvider.ADMASTER;
            } else if (domain.contains("miaozhen.com")) {
                provider = TrackingProvider.MIAOZHEN;
            } else if (domain.contains("cr-nielsen.com")) {
                provider = TrackingProvider.NIELSEN;
            } else if (domain.contains("mma.ctrmi.com")) {
                provider = TrackingProvider.CTR;
            }
        } catch (Exception e) {
            AdsLogger.logError("get trackingUrl provider error", e);
        }

        return provider;
    }

    /**
     * Set pageId.
     * 
     * @param pageId
     *            Id of page.
     */
    public final void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Get params.
     * 
     * @return The params added via {@link #addParams(Map)}.
     */
    public final Map getParams() {
        return params;
    }

    /**
     * Set channelId.
     * 
     * @param channelId
     *            Channel ID.
     */
    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Set zoneId.
     * 
     * @param zoneId
     *            Zone ID.
     */
    public final void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Get {@link #enabled}.
     * 
     * @return The value of enabled.
     */
    public final boolean isEnabled() {
        return this.enabled;
    }

    /** Set Placement ID. */
    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Get {@link #fullscreen}.
     * 
     * @return The value of fullscreen.
     */
    public final boolean isFullscreen() {
        return this.fullscreen;
    }

    /**
     * Get {@link #tracked}.
     * 
     * @return tracked or not.
     */
    public final boolean isTracked() {
        return this.tracked;
    }

    /**
     * Get {@link #visible}.
     * 
     * @return visible or not.
     */
    public final boolean isVisible() {
        return this.visible;
    }

    /** Returns the id of page. */
    public final String getPageId() {
        return this.pageId;
    }

    /** Returns the id of channel. */
    public final String getChannelId() {
        return this.channelId;
    }

    /** Returns the id of zone. */
    public final String getZoneId() {
        return this.zoneId;
    }

    /** Returns the id of placement. */
    public final String getPlacementId() {
        return this.placementId;
    }

    /** Returns the true or false about AD having been clicked on. */
    public final boolean isClicked() {
        return this.clicked;
    }

    /**
     * Get {@link #skippable}.
     * 
     * @return The value of skippable.
     */
    public final boolean isSkippable() {
        return this.skippable;
    }

    /**
     * Judge if the ad is a feed ad.
     */
    public final boolean isFeedAd() {
        // 没有标签列表时不是原贴广告
        if (this.tags == null) {
            return false;
        }
        // 移动信息流广告属于原贴广告
        if (this.isMobileFlow()) {
            return true;
        }
        // focus广告在GPHONE上属于原贴广告
        if (this.tags.contains("focus") && this.deviceType.equals("gphone")) {
            return true;
        }
        // 以下标签的广告属于原贴广告
        if (this.tags.contains("video_related") || this.tags.contains("banner_pic")
                || this.tags.contains("related_image") || this.tags.contains("common_banner")
                || this.tags.contains("tv_block") || this.tags.contains("tv_banner")) {
            return true;
        }
        // online_movie 广告属于原贴广告
        if (this.tags != null && this.tags.contains("online_movie")) {
            return true;
        }
        // 其余广告不属于原贴广告
        return false;
    }

    /**
     * Judge if the ad is a mobile flow ad.
     */
    public final boolean isMobileFlow() {
        if (this.tags == null) {
            return false;
        }
        // 带有任一信息流相关标签
        if (this.tags.contains("mobile_flow_new") || this.tags.contains("mobile_flow")
                || this.tags.contains("native_video") || this.tags.contains("mobile_flow_pair")
                || this.tags.contains("roll") || this.tags.contains("native_multi_image")
                || this.tags.contains("native_image")
                || this.tags.contains("headline_native_image")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Judge if the ad is an interstitial ad.
     */
    public final boolean isInterstitial() {
        if (this.tags == null) {
            return false;
        }
        if (this.tags.contains("mobile_interstitials")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Judge if the ad is an monitored ad.
     */
    public final boolean isTrackable() {
        // Non-skippable ads are always trackable. Skippable ones are trackable only as full-screen
        // mobile flow ads.
        if (!this.skippable) {
            // 不可跳过的广告上报
            return true;
        } else if (this.isMobileFlow() && this.fullscreen) {
            // 移动信息流广告的全屏页上报
            return true;
        } else {
            return false;
        }
    }

}
