/*
 * Holds process-wide ad-request state in static fields and offers small helpers for building
 * request parameters. setSdkStatus2 copies values from a caller-supplied map into those fields
 * while holding the class lock, and the getters read them back without locking. getScreenDensity
 * and getHashedImei derive their values from the stored resolution and imei, and getNetflowType
 * falls back to AdsPreferences when nothing is cached. The remaining methods convert between JSON,
 * lists, maps and strings, or pack and mask int bits. Several of them catch parse, JSON or
 * encoding failures, log them through AdsLogger and return a fallback value.
 */
package com.norvabex.ads.internal.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import com.norvabex.ads.internal.persist.AdsPreferences;

public final class AdsCommonUtils {
	/**
	 * Stays 0 until setSdkStatus2 receives a useHttps key.
	 */
	private static int useHttps = 0;
	/**
	 * Always at least 1, because setSdkStatus2 replaces a missing, non-Integer or non-positive
	 * value with 1.
	 */
	private static int networkType = 1;
	/**
	 * Becomes 1 once a non-empty vipTypes value has been stored, and is 0 otherwise.
	 */
	private static int vipFlag = 0;
	/**
	 * Keys are "width,height" strings, listed in both orientations and matched exactly against
	 * resolution by getScreenDensity; values are boxed density codes.
	 */
	private static Map densityByResolution = new HashMap();
	private static String passportId = "";
	/**
	 * Default until setSdkStatus2 receives a playerId key; the same literal is the fallback when
	 * that key maps to null.
	 */
	private static String playerId = "qc_105252_101113";
	private static String clientType = "gphone";
	private static String imei = "";
	private static String passportCookie = "";
	private static String androidId = "";
	private static String vipTypes = "";
	private static String mac = "";
	private static String longitude = "";
	private static String latitude = "";
	private static String dfp = "";
	/**
	 * Empty until a usePartnerData key arrives.
	 */
	private static String usePartnerData = "";
	
	/**
	 * Cached copy of the value that is also persisted in AdsPreferences; see getNetflowType.
	 */
	private static String netflowType = "";
	/**
	 * Expected as "width,height" and read by getScreenDensity; it is never null, because
	 * objectToString is given "" as its fallback.
	 */
	private static String resolution = "";
	static {
		densityByResolution.put("480,800", 6);
		densityByResolution.put("800,480", 6);
		densityByResolution.put("720,1280", 8);
		densityByResolution.put("1280,720", 8);
		densityByResolution.put("1440,2408", 8);
		densityByResolution.put("2160,1080", 16);
		densityByResolution.put("1080,2160", 16);
		densityByResolution.put("2880,1440", 16);
		densityByResolution.put("1440,2880", 16);
		densityByResolution.put("2960,1440", 16);
		densityByResolution.put("1440,2960", 16);
		densityByResolution.put("1080,2034", 16);
		densityByResolution.put("1080,2244", 16);
		densityByResolution.put("1080,2240", 16);
	}

	/**
	 * The incoming d is always overwritten: the result is Double.parseDouble(String.valueOf(o)),
	 * or 0 on any failure. A null o therefore becomes the text "null" and gives 0.
	 */
	public static double toDouble(Object o, double d) {
		try {
			String str = String.valueOf(o);
			d = Double.parseDouble(str);
		} catch (Exception e) {
			d = 0;
		}
		return d;
	}

	public static int getNetworkType() {
		return networkType;
	}

	/**
	 * Reduces i modulo 65535 before shifting. For example, 3 becomes 196608, and 65536 becomes 1
	 * and then 65536.
	 */
	public static int shiftToHighWord(int i) {
		return ((i % 65535) << 16);
	}

	/**
	 * Places j from bit 8 upward and ORs i over it, so i=1, j=2 gives 513. i is not masked, so an
	 * i above 255 overlaps j's bits.
	 */
	public static int packFlags(int i, int j) {
		return (i | (j << 8));
	}

	/**
	 * Only an actual Integer passes the cast. Any other type, Long and String included, is logged
	 * and yields the default i, while null returns i without logging.
	 */
	public static int objectToInt2(Object o, int i) {
		if (o == null)
			return i;

		try {
			i = (Integer) o;
		} catch (Exception e) {
			AdsLogger.logError("objectToInt(): ", e);
		}

		return i;
	}

	/**
	 * Only null is replaced by s; an empty string is returned as it is.
	 */
	public static String objectToString(Object o, String s) {
		if (o == null)
			return s;

		return o.toString();
	}

	/**
	 * Both null and empty input give "".
	 */
	public static String reverse2(String s) {
		if (!isNotEmpty(s)) {
			return "";
		}

		StringBuffer strBuf = new StringBuffer(s);
		return (strBuf.reverse()).toString();
	}

	/**
	 * Cuts at the first occurrence, so ("a=b=c", "=") gives "a". A missing or null separator
	 * returns s unchanged.
	 */
	public static String substringBefore(String s, String s1) {
		if (s == null || s1 == null) {
			return s;
		}
		int k = s.indexOf(s1);
		if (-1 != k) {
			return s.substring(0, k);
		} else
			return s;
	}

	/**
	 * Returns null when either argument is null and "" for an empty list. Every element must be a
	 * String or the cast throws; for example [a, b, c] with "," gives "a,b,c".
	 */
	public static String join(List list, String s) {
		if (list == null || s == null) {
			return null;
		}

		if (list.isEmpty()) {
			return "";
		} else {
			StringBuilder stringbuilder = new StringBuilder();
			for (int i = 0, j = list.size(); i < j; i++) {
				stringbuilder.append((String) list.get(i));
				if (i != j - 1) {
					stringbuilder.append(s);
				}
			}

			return stringbuilder.toString();
		}
	}

	/**
	 * Copies only top-level keys and keeps the values as their JSON types. A null input gives an
	 * empty map, and a JSONException returns whatever was copied before it.
	 */
	public static Map jsonToMap(JSONObject jsonobject) {
		Map h = new HashMap();

		if (jsonobject != null) {
			try {
				for (Iterator it = jsonobject.keys(); it.hasNext();) {
					String str = (String) it.next();
					h.put(str, jsonobject.get(str));
				}
			} catch (JSONException e) {
				AdsLogger.logError("convertJson2Map(): ", e);
			}
		}

		return h;
	}

	/**
	 * A null or empty list gives an empty array, but a non-String element fails the cast, is
	 * logged, and makes the method return null.
	 */
	public static JSONArray listToJsonArray(List list) {
		JSONArray jsonArray = new JSONArray();
		if (list == null) {
			return jsonArray;
		}
		try {
			if (!list.isEmpty()) {
				for (Iterator iter = list.iterator(); iter.hasNext();) {
					String element = (String) iter.next();
					jsonArray.put(element);
				}
			}
		} catch (Exception e) {
			AdsLogger.logError("generateJsonArray(): ", e);
			return null;
		}
		return jsonArray;
	}

	/**
	 * passportId and networkType are reset on every call, even when their keys are absent. Every
	 * other field changes only when its key is present, and a present key mapped to null takes
	 * that field's default.
	 */
	public static synchronized void setSdkStatus2(Map map) {
		if (map == null) {
			return;
		}
		AdsLogger.logDebug("setSdkStatus():" + map.toString());
		String tempPassportId = objectToString(map.get("passportId"),
				"");
		// A passportId of "0" is stored as empty.
		if (tempPassportId.equals("0"))
			tempPassportId = "";
		passportId = tempPassportId;
		int tempNetworkType = objectToInt2(map.get("networkType"), -1);
		if (tempNetworkType <= 0)
			tempNetworkType = 1;
		networkType = tempNetworkType;
		if (map.containsKey("playerId")) {
			playerId = objectToString(map.get("playerId"),
					"qc_105252_101113");
		}
		if (map.containsKey("passportCookie")) {
			passportCookie = objectToString(map.get("passportCookie"),
					"");
		}
		if (map.containsKey("clientType")) {
			clientType = objectToString(map.get("clientType"),
					"gphone");
		}
		if (map.containsKey("androidId")) {
			androidId = objectToString(map.get("androidId"),
					"");
		}
		if (map.containsKey("vipTypes")) {
			vipTypes = objectToString(map.get("vipTypes"),
					"");
			// A null value stores "", which gives a vipFlag of 0.
			vipFlag = vipTypes.length() <= 0 ? 0 : 1;
		}
		if (map.containsKey("imei")) {
			imei = objectToString(map.get("imei"), "");
		}
		if (map.containsKey("mac")) {
			mac = objectToString(map.get("mac"), "");
		}
		if (map.containsKey("androidId")) {
			androidId = objectToString(map.get("androidId"),
					"");
		}
		if (map.containsKey("longitude")) {
			longitude = objectToString(map.get("longitude"),
					"");
		}
		if (map.containsKey("latitude")) {
			latitude = objectToString(map.get("latitude"),
					"");
		}
		if (map.containsKey("dfp")) {
			dfp = objectToString(map.get("dfp"),
					"");
		}
		if (map.containsKey("resolution")) {
			resolution = objectToString(map.get("resolution"),
					"");
		}
		if (map.containsKey("usePartnerData")) {
			usePartnerData = objectToString(map.get("usePartnerData"),
					"");
			// Anything other than exactly "1", including "true" or "", becomes "0".
			if (!usePartnerData.equals("1"))
				usePartnerData = "0";
		}
		if (map.containsKey("netflowType")) {
			netflowType = objectToString(map.get("netflowType"),
					"");
			// Only a non-empty value is persisted. An empty one clears the in-memory copy while
			// the stored value survives, so getNetflowType reloads it.
			if (isNotEmpty(netflowType)) {
				AdsPreferences.getInstance().putString("netflowType",
						netflowType);
			}
		}
		if (map.containsKey("useHttps")) {
			// A value that is not an Integer stores 0, replacing any earlier setting.
			useHttps = objectToInt2(map.get("useHttps"), 0);
		}
	}

	/**
	 * Writes nothing when the key or the value is null or empty, so optional fields can be passed
	 * without checks. The stringer must be positioned inside an object for key() to succeed.
	 */
	public static void addJsonPair(JSONStringer jsonstringer, String s,
			String s1) throws org.json.JSONException {
		if (jsonstringer == null)
			return;
		if (!isNotEmpty(s) || !isNotEmpty(s1)) {
			return;
		} else {
			jsonstringer.key(s).value(s1);
			return;
		}
	}

	/**
	 * Pairs more than 24 hours apart are rejected first. Each time is then shifted by its own
	 * default-zone offset and divided into whole days. In UTC, 23:00 and 01:00 the next day are 2
	 * hours apart but land in different day buckets, giving false.
	 */
	public static boolean isSameDay(long l, long l1) {
		if (Math.abs(l1 - l) > 86400000L)
			return false;
		TimeZone timezone = TimeZone.getDefault();
		l += timezone.getOffset(l);
		l1 += timezone.getOffset(l1);
		return l / 86400000L == l1 / 86400000L;
	}

	/**
	 * -256 is 0xFFFFFF00, so 0x1234 becomes 0x1200.
	 */
	public static int clearLowByte(int i) {
		return i & -256;
	}

	public static int orBits(int i, int j) {
		return i | j;
	}

	/**
	 * Returns -1 for null or unparsable text, so a parsed "-1" cannot be told apart from a
	 * failure.
	 */
	public static int stringToInt2(String s) {
		int i = -1;

		if (s != null) {
			try {
				i = Integer.parseInt(s);
			} catch (NumberFormatException e) {
				AdsLogger.logError("stringToInt(): ", e);
			}
		}

		return i;
	}

	public static String getPlayerId() {
		return playerId;
	}

	/**
	 * Joins the adZoneTag list with "|" and URL-encodes the result, so [a, b] becomes "a|b" and
	 * then "a%7Cb". A null or empty map, a missing key or an empty list gives "". The value must
	 * be a List of String.
	 */
	public static String getAdZoneTag2(Map map) {
		if (map == null || map.isEmpty()) {
			return "";
		}
		AdsLogger.logDebug("getAdZoneTag(): extra: " + map.toString());
		String rtn = "";
		if (map.containsKey("adZoneTag")) {
			List adZoneTag = (List) map.get("adZoneTag");
			if (adZoneTag == null || adZoneTag.isEmpty()) {
				return "";
			}
			for (Iterator iter = adZoneTag.iterator(); iter.hasNext();) {
				String element = (String) iter.next();
				if (adZoneTag.indexOf(element) == 0) {
					rtn = element;
				} else {
					rtn += "|" + element;
				}
			}
		}
		AdsLogger.logDebug("getAdZoneTag(): rtn: " + rtn);
		try {
			return URLEncoder.encode(rtn, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			AdsLogger.logDebug("getAdZoneTag(): URL encode failed: " + rtn);
		}
		return "";
	}

	/**
	 * -65536 is 0xFFFF0000, so only the high 16 bits are kept; clearLowWordBits computes the same
	 * value.
	 */
	public static int clearLowWord(int i) {
		return i & -65536;
	}

	public static String getClientType() {
		return clientType;
	}

	/**
	 * Hashes the UTF-8 bytes of s and emits two characters per digest byte from the 16-entry
	 * table, high nibble first, so a 16-byte digest gives 32 characters. If either exception is
	 * caught, the digest stays empty and the result is "". s must not be null, since getBytes is
	 * called on it.
	 */
	public static String md5Hex(String s) {
		byte abyte0[] = new byte[0];

		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			abyte0 = messagedigest.digest(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException nosuchalgorithmexception) {
			AdsLogger.logError("md5(): NoSuchAlgorithmException: ",
					nosuchalgorithmexception);
		} catch (UnsupportedEncodingException e) {
			AdsLogger.logError("md5(): UnsupportedEncodingException: ", e);
		}
		char ac[] = new char[0x10];
		ac[0] = 48;
		ac[1] = 49;
		ac[2] = 50;
		ac[3] = 51;
		ac[4] = 52;
		ac[5] = 53;
		ac[6] = 54;
		ac[7] = 55;
		ac[8] = 56;
		ac[9] = 57;
		ac[10] = 97;
		ac[11] = 98;
		ac[12] = 99;
		ac[13] = 100;
		ac[14] = 101;
		ac[15] = 102;
		char ac1[] = new char[abyte0.length << 1];
		for (int j = 0, k = 0; j < abyte0.length; j++) {
			// i can be negative after widening, but both masks keep it to its low 8 bits, so each
			// index stays between 0 and 15.
			int i = abyte0[j];
			ac1[k++] = ac[(i & 0xf0) >>> 4];
			ac1[k++] = ac[i & 0xf];
		}

		return new String(ac1);
	}

	/**
	 * Appends the fixed limit text once for each adZoneTag element equal to "643", then
	 * URL-encodes the result, so ["643"] gives "1%7C1%7C1". Other elements add nothing, and a list
	 * without that element gives "".
	 */
	public static String getLimit2(Map map) {
		if (map == null || map.isEmpty()) {
			return "";
		}
		AdsLogger.logDebug("getLimit(): extra: " + map.toString());
		String rtn = "";
		if (map.containsKey("adZoneTag")) {
			List adZoneTag = (List) map.get("adZoneTag");
			if (adZoneTag == null || adZoneTag.isEmpty()) {
				return "";
			}
			for (Iterator iter = adZoneTag.iterator(); iter.hasNext();) {
				String element = (String) iter.next(); // 643 -> limit:1|1|1
				if ("643".equals(element)) {
					rtn += "1|1|1";
					continue;
				}
			}
		}
		AdsLogger.logDebug("getLimit(): limit: " + rtn);
		try {
			return URLEncoder.encode(rtn, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			AdsLogger.logDebug("getLimit(): URL encode failed: " + rtn);
		}
		return "";
	}

	public static int clearLowWordBits(int i) {
		return i & -65536;
	}  
	public static String getPassportId() {
		return passportId;
	}

	/**
	 * Whitespace counts as content, so " " is not empty.
	 */
	public static boolean isNotEmpty(String s) {
		return s != null && !s.equals("");
	}

	public static String getPassportCookie() {
		return passportCookie;
	}

	/**
	 * Any value outside 1 to 3, negatives included, falls to the default "0".
	 */
	public static String codeForType(int i) {
		switch (i) {
		case 0:
		default:
			return "0";

		case 1:
			return "101";

		case 2:
			return "0&azt=600";

		case 3:
			return "102";
		}
	}

	/**
	 * Unlike the map helpers, this method passes the encoding exception on to the caller.
	 */
	public static String urlEncode(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}

	public static int getVipFlag() {
		return vipFlag;
	}

	public static String getVipTypes() {
		return vipTypes;
	}

	/**
	 * Tries an exact table match first. Otherwise it turns the size to portrait and returns 16 for
	 * a 1080-wide screen with height 1945 to 2559 or a 1440-wide screen taller than 2592, else 8.
	 * "2340,1080" is not in the table, swaps to 1080x2340 and gives 16. Malformed text such as
	 * "abc" or "1080,x" gives 8.
	 */
	public static int getScreenDensity() {
		Integer result = (Integer) densityByResolution.get(resolution);
		if (result != null) {
			return result.intValue();
		}

		int dens = 8;
		String[] range = resolution.split(",");
		try {
			if (range != null && range.length == 2) {
				int width = Integer.valueOf(range[0]);
				int height = Integer.valueOf(range[1]);
				if (width > height) {
					int temp = width;
					width = height;
					height = temp;
				}
				if (1080 == width && height > 1944 && height < 2560) {
					return 16;
				} else if (1440 == width && height > 2592) {
					return 16;
				}
			}
		} catch (Exception e) {
		}

		return dens;
	}

	/**
	 * An empty imei returns "" without hashing.
	 */
	public static String getHashedImei() {
		if (isNotEmpty(imei)) {
			return md5Hex(imei);
		} else {
			return "";
		}
	}

	public static String getAndroidId() {
		return androidId;
	}

	public static String getMac() {
		return mac;
	}

	public static String getLongitude() {
		return longitude;
	}

	public static String getLatitude() {
		return latitude;
	}

	public static String getDfp() {
		return dfp;
	}

	public static String getResolution() {
		return resolution;
	}

	/**
	 * Hashes a fresh random UUID, so each call differs, and the result has the same length as any
	 * md5Hex output.
	 */
	public static String randomHashId() {
		return md5Hex(UUID.randomUUID().toString());
	}

	// 记只是否使用第三方数据
	public static String getUsePartnerData() {
		return usePartnerData;
	}

	/**
	 * Reloads from AdsPreferences whenever the cached value is null or empty and caches the
	 * result, so setSdkStatus2 need not have run first.
	 */
	public static String getNetflowType() {
		if (!isNotEmpty(netflowType)) {
			netflowType = AdsPreferences.getInstance().getValue("netflowType");
		}
		return netflowType;
	}
	
	public static int getUseHttps() {
		return useHttps;
	}
}
