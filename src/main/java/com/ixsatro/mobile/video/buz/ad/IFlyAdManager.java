/*
 * Builds and sends an ad request for the video app, and sends report pings for ad URLs. request()
 * first fills the shared header map through buildHeaders(), then buildParams() gathers device,
 * network and app data into JSON, and buildFullUrl() puts that JSON after the forwarding or
 * default address. SSDas posts that URL and parses the reply as IflyAdEntity. The user agent is
 * read from a WebView in the constructor and kept in a static field, so report() sends whatever
 * the last constructed instance read, or the initial empty value before any instance exists.
 */
package com.ixsatro.mobile.video.buz.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alvetec.http.HaHttp;
import com.alvetec.http.HaHttpHandler;
import com.alvetec.http.HaHttpRequest;
import com.alvetec.http.HaHttpResponse;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IFlyAdManager {
	private static final String TAG = "IFlyAdManager";
	private static final String APPID = "YOUR_IFLY_APP_ID";
	private static final String URL = "http://cs.voiceads.cn/ad/request";
	private static final int RETRY_COUNT = 1;

	/**
	 * Replaced by the default address on the first buildFullUrl() call when empty, and kept from
	 * then on.
	 */
	private String url;
	private Context context;
	private Map<String, String> header;
	/**
	 * Supplies the optional header map, app id and unit ids, with built-in defaults used wherever
	 * it or its parts are null.
	 */
	UpdateAppEntity.DspAdsConfig dspAdsConfig;
	private static String ua = "";

	/**
	 * 构造
	 *
	 * @param url    转发链接的指定地址, 为空以URL为主
	 */
	public IFlyAdManager(String url, Context context, UpdateAppEntity.DspAdsConfig dspAdsConfig) {
		this.url = url;
		this.context = context;
		this.dspAdsConfig = dspAdsConfig;
		// Overwrites the static agent shared with report(), so every new instance refreshes the
		// value all reports use.
		ua = getUserAgent(context);
	}

	/**
	 * 广告请求
	 *
	 * @param handler http请求回复
	 */
	public void request(String adUnitId,SSHandler handler) {
		// Any exception here, including a JSONException from buildParams(), is only logged, so the
		// handler is never called from this method in that case.
		try {
			// 组装头参数
			buildHeaders();
			// 组装url参数
			String params = buildParams(adUnitId);
			String escapeString = buildFullUrl(params);
			Logcat.d(TAG, "url:" + escapeString);
			// 发起网络请求
			SSDas.getInstance().post(escapeString, header, IflyAdEntity.class, RETRY_COUNT, handler,false);
		} catch (Exception e) {
			Logcat.d(TAG,"---------Exception-----------");
			e.printStackTrace();
		}
	}

	/**
	 * 广告上报
	 *
	 * @param url 需要发送上报的链接
	 */
	public static void report(String url) {
		Map<String, String> header = new HashMap<String, String>();
		header.put("User-Agent", ua);
		try {
			// The request is tried with a count of 1 and only success is logged; error, failure
			// and retry callbacks do nothing, so failed reports go unnoticed.
			HaHttp.defaultHttpClient().get(url, 1, new HaHttpHandler() {
				@Override
				public void onSuccess(HaHttpRequest request, HaHttpResponse response) {
					Logcat.d(TAG, "ifly ad report success:" + request.getUrlString());
				}

				@Override
				public void onError(HaHttpRequest request, String error) {

				}

				@Override
				public void onFailed(HaHttpRequest request, HaHttpResponse response) {

				}

				@Override
				public void onRetry(HaHttpRequest request, String msg) {

				}
			}, header);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces one flat JSON object whose values mix strings and numbers: density, dvw, dvh and ts
	 * are numeric. ts divides milliseconds by 1000 with integer division, so 12345678 ms becomes
	 * 12345 seconds. The slot size is fixed at 320 by 50 regardless of the unit requested.
	 */
	public String buildParams(String adUnitId) throws JSONException {
		JSONObject params = new JSONObject();
		// 广告单元id(adunitid)
		params.put("adunitid", adUnitId);
		// 设备类型(devicetype)
		params.put("devicetype", "0");
		// 操作系统(os)
		params.put("os", "Android");
		// 操作系统版本号(osv)
		params.put("osv", SSApp.getInstance().getsVerison());
		// android id(adid)
		params.put("adid", SSApp.getInstance().getAndroidID());
		// 设备唯一标识(imei)
		params.put("imei", SSApp.getInstance().getDeviceID());
		// 设备MAC地址(mac)
		params.put("mac", SSApp.getInstance().getMac());
		// 屏幕密度(density)
		params.put("density", ScreenUtils.getScreenDensityDpi(context));
		// 运营商
		params.put("operator", SSApp.getInstance().getOperator());
		// 网络类型
		params.put("net", getNet());
		// IP地址
		params.put("ip", SSDevice.Network.getIP(context));
		// User-Agent
		params.put("ua", ua);
		// unix 时间戳
		params.put("ts", System.currentTimeMillis() / 1000);
		// 广告位宽(adw)
		params.put("adw", "320");
		// 广告位高(adh)
		params.put("adh", "50");
		// 设备宽度(dvw)
		params.put("dvw", ScreenUtils.getScreenWidth(context));
		// 设备高度(dvh)
		params.put("dvh", ScreenUtils.getScreenHeight(context));
		// 设备屏幕方向(orientation)
		params.put("orientation", "0");
		// 设备生产厂商(vendor)
		params.put("vendor", SSDevice.OS.getBrand());
		// 设备型号(model)
		params.put("model", SSDevice.OS.getModel());
		// 系统语言(lan)
		params.put("lan", "zh-CN");
		// 是否开机调用(isboot)
		params.put("isboot", "0");
		// 批量流出广告数(batch_cnt)
		params.put("batch_cnt", "1");
		// 应用appid(appid)
		params.put("appid", getAppId());
		// 应用的名称(appname)
		params.put("appname", "示例应用");
		// 应用的包名(pkgname)
		params.put("pkgname", "com.ixsatro.mobile.video");
		Logcat.d(TAG, params.toString());

		return params.toString();
	}

	/**
	 * The JSON text itself becomes the query, giving a result of the form
	 * address?{"adunitid":...}.
	 */
	public String buildFullUrl(String params) {
		if (TextUtils.isEmpty(url)) {
			url = URL;
		}
		return url + "?" + params;
	}

	/**
	 * A config header map replaces the default completely, so the protocol version header is sent
	 * only if the config includes it.
	 */
	public void buildHeaders() {
		// 无配置时使用默认协议版本头
		if(null != dspAdsConfig && null != dspAdsConfig.getHeader()) {
			header = dspAdsConfig.getHeader();
		} else {
			header = new HashMap<String, String>();
			header.put("X-protocol-ver", "2.0");
		}
	}

	public static String getUserAgent(Context context) {
		WebView webview = new WebView(context);
		WebSettings webSettings = webview.getSettings();
		return webSettings.getUserAgentString();
	}

	/**
	 * Holds fallback unit ids used by getAdunitId() when no Android params are configured.
	 */
	public enum AdUnitId {
		// 焦点图
		AD_FOCUS(""),
		// FEEDS流
		AD_FEEDS("");

		private String adUnitId;

		private AdUnitId(String adUnitId) {
			this.adUnitId = adUnitId;
		}

		public String getAdUnitId() {
			return adUnitId;
		}
	}

	/**
	 * With Android params configured, returns the id of the first focus or recommend entry. Only
	 * the two known constants reach those branches, so the enum value is read only when the config
	 * or its params are null.
	 */
	private String getAdunitId(AdUnitId id) {
		if(null != dspAdsConfig && null != dspAdsConfig.getParams_android()) {
			UpdateAppEntity.Params params =  dspAdsConfig.getParams_android();
			if(AdUnitId.AD_FOCUS == id) {
				return params.getFocus()[0].getId();
			} else if(AdUnitId.AD_FEEDS == id) {
				return params.getRecommend()[0].getId();
			} else {
				return id.getAdUnitId();
			}
		} else {
			return id.getAdUnitId();
		}
	}

	/**
	 * TextUtils.isEmpty treats null as empty, so a configured but blank appid also falls back to
	 * APPID.
	 */
	private String getAppId() {
		if(null != dspAdsConfig && null != dspAdsConfig.getParams_android()) {
			UpdateAppEntity.Params params =  dspAdsConfig.getParams_android();
			if(TextUtils.isEmpty(params.getAppid())) {
				return APPID;
			} else {
				return params.getAppid();
			}
		} else {
			return APPID;
		}
	}

	/**
	 * 设备的联网类型
	 * 0:未知
	 * 1：ethernet
	 * 2:wifi
	 * 3:cellular 未识别
	 * 4:cellular 2g
	 * 5:cellular 3g
	 * 6:cellular 4g
	 */
	private String getNet() {
		// Follows the codes listed above; only a cellular connection needs the subtype lookup.
		SSDevice.Network.Type type = SSDevice.Network.getType(context);
		switch (type) {
			case WIFI:
				return "2";
			case ETHERNET:
				return "1";
			case MOBILE:
				return getMobielNetType();
			default:
				return "0";
		}
	}

	/**
	 * 获取2g，3g，4g网络类型，无法识别时返回3
	 */
	private String getMobielNetType() {
		// Roaming changes the result: LTE while roaming skips the "6" check, matches none of the
		// later ones and returns "3". EVDO_0 or CDMA while roaming also give "3", while UMTS and
		// HSDPA give "5" either way. Subtypes not listed, such as HSPA, return "3".
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return "3";
		}
		int type = info.getSubtype();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (type == TelephonyManager.NETWORK_TYPE_LTE && !manager.isNetworkRoaming()) {
			return "6";
		}
		if (type == TelephonyManager.NETWORK_TYPE_UMTS || type == TelephonyManager.NETWORK_TYPE_HSDPA ||
				(type == TelephonyManager.NETWORK_TYPE_EVDO_0 && !manager.isNetworkRoaming())) {
			return "5";
		}
		if (type == TelephonyManager.NETWORK_TYPE_GPRS || type == TelephonyManager.NETWORK_TYPE_EDGE ||
				(type == TelephonyManager.NETWORK_TYPE_CDMA && !manager.isNetworkRoaming())) {
			return "4";
		}
		return "3";
	}
}
