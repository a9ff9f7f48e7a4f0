/*
 * Static helpers for the passport login screens, grouped in one class with no instances. They
 * cover null-tolerant string, number and extra reads, URL and phone-number formatting and checks,
 * device, SIM and system-property probes, and yes/no switches. The switches read stored settings
 * from the SDK preference file or AB values from the client login hook. Several checks combine the
 * login-flow state held by PBLoginFlow (s2, s3, package name, provider) with signed lists from
 * SignChecker and the stored flags. The only mutable state the class holds is the main-thread
 * Handler, so callers on any thread can post UI work through it.
 */
package com.iqiyi.psdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.iqiyi.passportsdk.bean.UnderTakeInfo;
import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.config.PsdkDarkThemeUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.velreren.baselib.net.NetWorkTypeUtils;
import com.velreren.baselib.utils.NumConvertUtils;
import com.velreren.baselib.utils.RegexUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.app.IntentUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.device.OSUtils;
import com.velreren.baselib.utils.ui.OrientationCompat;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;
import org.velreren.context.cloudres.CloudResPatchManager;
import org.velreren.context.license.LicenseChecker;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.context.utils.DeepLinkUtil;

public class PBUtils {

	/**
	 * 判断字符串为空
	 * @param str 字符串
	 * @return 空返回true 非空返回false
	 */
	public static boolean isEmpty(String str){
		boolean isEmpty;
		// Besides null and "", the literal text "null" in any case also counts as empty. Every
		// helper here that calls isEmpty therefore treats "NULL" as missing; for example,
		// encoding("NULL") returns "".
		if (str == null || "".equals(str) || "null".equalsIgnoreCase(str)){
			isEmpty = true;
		}else{
			isEmpty = false;
		}
		return isEmpty;
	}

	/**
	 * 获取设备名字
	 * @return
	 */
	public static String getDeviceName(){
		return DeviceUtil.getDeviceName();
	}
	
	public static String getDeviceType(){
		// A model that is null, "" or "null" is turned into "", so callers never get null.
		String mobileModel = DeviceUtil.getMobileModel();
		if(isEmpty(mobileModel)){
			return "";
		}
		return mobileModel;
	}
	
	public static String getDeviceTypeEncode() {
		String deviceType = DeviceUtil.getMobileModel();
		return encoding(deviceType);
	}

	public static String encoding(String content) {
		// Empty input returns "" without encoding. Otherwise spaces become "+" and non-ASCII text
		// becomes UTF-8 percent escapes.
		if (isEmpty(content)) {
			return "";
		}
		try {
			return URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			PBExceptionUtils.printStackTrace(e);
			return "";
		}
	}
	
	public static String decoding(String content) {
		if (isEmpty(content)) {
			return "";
		}
		try {
			return URLDecoder.decode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			PBExceptionUtils.printStackTrace(e);
			return "";
		}
	}
	
	/**
	 * 拼接参数到url中
	 * @param url
	 * @param param
	 * @return
	 */
	public static String appendUrlParam(String url,String param){
		// The separator depends on the URL's current tail. "a?x=1" with "y=2" gives "a?x=1&y=2",
		// "a?" gives "a?y=2", and "a" gives "a?y=2". The param is appended as given, with no
		// encoding.
		if(url.contains("?")){
			if(url.endsWith("?") || url.endsWith("&")){
				url = url + param;
			}else{
				url = url + "&" + param;
			}
		}else{
			url = url + "?" + param;
		}
		return url;
	}

	/**
	 * android系统版本
	 * @return
	 */
	public static String getOSVersionInfo(){
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 拿到intent中的字符串数据
	 * @param intent
	 * @return
	 */
	public static String getStringExtra(Intent intent, String name){
		String ret = null;
		try {
			// Reading extras can throw on bad parcel data. The try block turns that into the
			// default value, and a null intent yields the default as well. The other Intent
			// getters below follow the same pattern.
			if(intent != null){
				ret = intent.getStringExtra(name);
			}
		} catch (RuntimeException e) {
			PBExceptionUtils.printStackTrace(e);
		}
		return ret;
	}
	
	/**
	 * 拿到intent中的int数据
	 * @param intent
	 * @return
	 */
	public static int getIntExtra(Intent intent, String name, int defalutRet){
		int ret = defalutRet;
		try {
			if(intent != null){
				ret = intent.getIntExtra(name, defalutRet);
			}
		} catch (RuntimeException e) {
			PBExceptionUtils.printStackTrace(e);
		}
		return ret;
	}
	
	/**
	 * 拿到intent中的boolean数据
	 * @param intent
	 * @return
	 */
	public static boolean getBooleanExtra(Intent intent, String name, boolean defalutRet){
		boolean ret = defalutRet;
		try {
			if(intent != null){
				ret = intent.getBooleanExtra(name, defalutRet);
			}
		} catch (RuntimeException e) {
			PBExceptionUtils.printStackTrace(e);
		}
		return ret;
	}
	
	/**
	 * 获取intent的bundle
	 * @param intent
	 * @param name
	 * @return
	 */
	public static Bundle getBundleExtra(Intent intent, String name){
		Bundle bd = null;
		try {
			if(intent != null){
				bd = intent.getBundleExtra(name);
			}
		} catch (RuntimeException e) {
			PBExceptionUtils.printStackTrace(e);
		}
		return bd;
	}
	
	/**
	 * 获取intent的long
	 * @param intent
	 * @param name
	 * @return
	 */
	public static long getLongExtra(Intent intent, String name, long defaultRet){
		long l = defaultRet;
		try {
			if(intent != null){
				l = intent.getLongExtra(name, defaultRet);
			};
		} catch (RuntimeException e) {
			PBExceptionUtils.printStackTrace(e);
		}
		return l;
	}

	public static Parcelable getParcelableExtra(Intent intent, String name) {
		Parcelable parcelable = null;
		try {
			if(intent != null){
				parcelable = intent.getParcelableExtra(name);
			};
		} catch (RuntimeException e) {
			PBExceptionUtils.printStackTrace(e);
		}
		return parcelable;
	}

	/**
	 * 解析颜色
	 * @param color color 字符串 必须以"#"开头
	 * @return
	 */
	public static int parseColor(String color){
		return parseColor(color,0);
	}
	
	/**
	 * 解析颜色
	 * @param color color 字符串 必须以"#"开头
	 * @param ret  解析失败返回的颜色
	 * @return
	 */
	public static int parseColor(String color,int ret){
		int parseColor = ret;
		try {
			// An empty string keeps the fallback. Color.parseColor accepts "#RRGGBB", "#AARRGGBB"
			// and some color names, and any other text throws IllegalArgumentException, which also
			// leaves the fallback.
			if(!isEmpty(color)){
				parseColor = Color.parseColor(color);
			}
		} catch (IllegalArgumentException e) {
			PBExceptionUtils.printStackTrace(e);
		}
		return parseColor;
	}
	
	/**
	 * convert dip to px. If the context is null, convert to the original value of px.
	 *
	 * @param context
	 * @param dip
	 * @return px value.
	 */
	public static int dip2px(Context context, float dip) {
		if (null == context) {
			return dip2px(dip);
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. With density 2.75, 10 dip
		// gives 27.5 + 0.5 = 28.
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * convert dip to px.
	 *
	 * @param dip
	 * @return px value.
	 */
	public static int dip2px(float dip) {
		// The app context's density is used when PB.app() is set, and otherwise the system
		// resources' density.
		float scaleDensity = PB.app() != null ? PB.app().getResources().getDisplayMetrics().density :
				Resources.getSystem().getDisplayMetrics().density;
		return (int) (dip * scaleDensity + 0.5f);
	}

	public static boolean isToday(long b, long cur) {

		// Both tests must hold. The gap must be under 86,400,000 ms, and both times must fall on
		// the same local calendar day number from toDay.
		return (Math.abs(b - cur) < 24 * 60 * 60 * 1000)
				&& (toDay(b) == toDay(cur));
	}

	private static long toDay(long b) {

		// The local zone offset for that instant is added before dividing by one day, so days roll
		// over at local midnight rather than UTC. At +8 h, 23:00 and 01:00 the next day local time
		// get different day numbers even though they are 2 hours apart.
		return (b + TimeZone.getDefault().getOffset(b)) / (24 * 60 * 60 * 1000);
	}

	/**
	 * 判断手机号的位数是否有效
	 *
	 * @return 有效为true 无效为false
	 */
	public static boolean isPhoneLengthValid(String areaCode, String phoneNum) {
		boolean result = false;
		if (isEmpty(areaCode) || isEmpty(phoneNum)) {
			return result;
		}

		// Only ASCII digits pass, so "+8613800000000" or numbers with spaces are rejected here.
		if (!isNumeric(phoneNum))
			return false;

		// 默认中国
		if (PBUtils.MAINLAND_AREA.equals(areaCode)) {
			// Area "86" needs exactly 11 digits and "886" exactly 10. Any other area code accepts
			// any non-empty digit string, because the length was already checked to be non-zero.
			result = phoneNum.length() == PBUtils.MAINLAND_PHONENUM_LENGTH;
		} else if ("886".equals(areaCode)) {
			result = phoneNum.length() == 10;
		}else{
			if (phoneNum.length() != 0) {
				result = true;
			}
		}
		
		return result;
	}

	/**
	 * 判断是否为数字
	 *
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {

		if (isEmpty(str))
			return false;
		// The pattern allows zero digits, but isEmpty has already rejected "", so the result is
		// true only for one or more ASCII digits.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * isNumeric
	 */
	public static boolean isNotPhoneNum(String str) {
		return !isNumeric(str);
	}

	public static boolean isStrictPhoneNum(String areaCode,String phoneNum){

		// The strict rules apply only to area code "86". Any other or missing area code just
		// requires digits.
		if (isEmpty(areaCode) || !("86".equals(areaCode))) {
			return isNumeric(phoneNum);
		}

		if (isEmpty(phoneNum)) {
			return false;
		}

		if(phoneNum.length() != 11){
			return false;
		}

		// The checks run in this order and each can return early. First length 11, then debug
		// builds, then the stored strict-check switch being off, then numbers starting with the
		// "111" prefix. All of these fall back to a digit-only check.
		if (PBLog.isDebug()) {
			return isNumeric(phoneNum);
		}

		if (!PBSpUtil.isOpenStrictPhoneCheck()) {
			return isNumeric(phoneNum);
		}

		if (phoneNum.startsWith(IQIYI_PHONE_NUM_PREFIX)) {
			return isNumeric(phoneNum);
		}

		// The default pattern accepts 11 digits whose first three come from the listed ranges. For
		// example, "13812345678" matches, while "12345678901" fails because "12x" is not listed.
		String pattern = "^(13[0-9]|14[5-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[1,3,5,8,9])\\d{8}$";

		String phoneRegixExpression = PBSpUtil.getPhoneRegixExpression();
		// A stored non-empty expression replaces the built-in pattern completely. An invalid
		// stored expression would throw from Pattern.compile.
		if (!isEmpty(phoneRegixExpression)){
			pattern = phoneRegixExpression;
		}

		return Pattern.compile(pattern).matcher(phoneNum).matches();
	}

	public static boolean isNetworkAvailable(Context ctx){
		return NetWorkTypeUtils.isNetAvailable(ctx);
	}
	
	/**
	 * 是否为短信自动获取登录业务
	 * @return
	 */
	public static boolean isSmsToken(Context context) {
		// The checks run in order and each returns false early with a log line. The order is: API
		// level below O, no SIM, the stored enable flag not equal to "1", and the two splash-page
		// s2 values.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
			PBLog.d(TAG, "isSmsToken version is low");
			return false;
		}
		if (!hasSimCard(context)) {
			PBLog.d(TAG, "has no sim card");
			return false;
		}
		if (!openSmsToken()) {
			PBLog.d(TAG, "passSdk enable_android_sms_token is not 1");
			return false;
		}
		if ("kaiping_new".equals(PBLoginFlow.get().getS2()) || "kaiping_old".equals(PBLoginFlow.get().getS2())) {
			// 开屏登录页不走短信自动获取
			PBLog.d(TAG, "is kaiping,so return");
			return false;
		}

		String biASmsToken = getSmsAutoTokenFromSp();
		PBLog.d(TAG, "baseline ab is " + biASmsToken);
		// Only AB values "b" and "c" turn the feature on. Null, "a" or any other value keeps it
		// off.
		if ("b".equals(biASmsToken) || "c".equals(biASmsToken)) {
			return true;
		} else {
			return false;
		}
	}

	private static final String TAG = "PBUtils";

	/**
	 * 有无SIM卡
	 * @return
	 */
	public static boolean hasSimCard(Context context) {
		boolean result = false;
		if (context == null)
			return false;
		try{
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telManager != null) {
				// Only ABSENT and UNKNOWN count as no card. Every other state, including locked or
				// not-ready cards, counts as having a SIM. A null context or a thrown exception
				// also gives false.
				int simState = telManager.getSimState();
				switch (simState) {
					case TelephonyManager.SIM_STATE_ABSENT:
						result = false;
						break;
					case TelephonyManager.SIM_STATE_UNKNOWN:
						result = false;
						break;
					default:
						result = true;
						break;
				}
			}
		}catch (Exception e){
			PBLog.d(TAG,e.getMessage());
		}
		return result;
	}
	
	public static boolean isMobileNetworkAvailable(Context context) {
		if (context == null)
			return false;
		boolean ret = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The hidden getMobileDataEnabled method is called by reflection. It reports the
			// mobile-data setting rather than whether a connection exists. Any lookup or invoke
			// failure leaves the result false.
			Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			ret = (boolean) method.invoke(cm);
		} catch (Exception e) {
			PBExceptionUtils.printStackTrace(e);
		}
		return ret;
	}
	
	public static long toLong(Object val, long defVal){
		
		if(val == null){
			return defVal;
		}else{
			try {
				// The value goes through String.valueOf first. So Integer 5 parses to 5, while
				// Double 5.0 becomes "5.0", fails to parse, and returns defVal.
				return Long.parseLong(String.valueOf(val));
			} catch (NumberFormatException e) {
				PBExceptionUtils.printStackTrace(e);
			}
		}
		return defVal;
	}
	
	/**
	 * Bound to the main looper, so posts from any thread run on the UI thread.
	 */
	public static Handler sUIHandler = new Handler(Looper.getMainLooper());
	
	public static void runOnUiThread(Runnable r){
		
		// Always posts, even when the caller is already on the main thread. The Runnable therefore
		// runs after the current message, not right away.
		sUIHandler.post(r);
	}
	
	public static void runOnUiThreadDelay(Runnable r,long delay){
		
		sUIHandler.postDelayed(r, delay);
	}

	/**
	 * 判断两个字符串是否相同 避免空异常
	 * @param str1 字符串1
	 * @param str2 字符串2
	 * @return
	 */
	public static boolean stringEquals(String str1, String str2){
		
		boolean ret = false;
		// Two nulls count as equal. One null and one non-null are unequal.
		if(str1 == null && str2 == null){
			ret = true;
		}else if(str1 != null && str2 != null){
			ret = str1.equals(str2);
		}
		
		return ret;
	}

	/**
	 * 获取rom名字
	 * 
	 * @return
	 */
	public static String getRomName() {

		// The vendor checks run in a fixed order, and the first one that matches wins. The
		// fallback is the Android release string, such as "13".
		if (isMIUI()) {
			return getMIUIVersion();
		} else if (isEMUI()) {
			return getEMUIVersion();
		} else if (isFlymeOS()) {
			return getFlymeOSVersion();
		} else {
			return getOSVersionInfo();
		}
	}

	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_EMUI_VERSION_NAME = "ro.build.version.emui";
	private static final String KEY_DISPLAY = "ro.build.display.id";

	private static final String passportUrlHost = "https://passport.sso.example/";
	private static final String cmonitorUrlHost = "https://cmonitor.sso.example/";
	private static final String verifyUrlHost = "https://verify.sso.example/";

	/**
	 * 华为
	 */
	public static boolean isHuaweiEmui() {
		String huawei = "";
		try {
			Class<?> clzsystemProperties = Class.forName("android.os.SystemProperties");
			Method getMethod = clzsystemProperties.getDeclaredMethod("get", String.class);
			getMethod.setAccessible(true);
			// This calls the one-argument SystemProperties.get by reflection. Any failure leaves
			// "", which reports false.
			huawei = (String) getMethod.invoke(null, KEY_EMUI_VERSION_NAME);
		} catch (Exception e) {
			PBExceptionUtils.printStackTrace(e);
		}
		return !PBUtils.isEmpty(huawei);
	}

	/**
	 * 是否为小米ROM
	 * 
	 * @return
	 */
	public static boolean isMIUI() {
		String property = getSystemProperty(KEY_MIUI_VERSION_NAME);
		return !isEmpty(property);
	}

	/**
	 * 获取MIUI版本号
	 * 
	 * @return
	 */
	public static String getMIUIVersion() {
		String version = "";
		if (isMIUI()) {
			version = getSystemProperty(KEY_MIUI_VERSION_NAME);
		}
		return version;
	}

	/**
	 * 是否为华为EMUI ROM
	 * 
	 * @return
	 */
	public static boolean isEMUI() {
		String property = getSystemProperty(KEY_EMUI_VERSION_NAME);
		return !isEmpty(property);
	}

	/**
	 * 获取EMUI版本号
	 * 
	 * @return
	 */
	public static String getEMUIVersion() {
		String version = "";
		if (isEMUI()) {
			version = getSystemProperty(KEY_EMUI_VERSION_NAME);
		}
		return version;
	}

	/**
	 * 是否为魅族FlymeOS ROM
	 * 
	 * @return
	 */
	public static boolean isFlymeOS() {
		// A missing property gives "", so this is false rather than throwing. The match is on the
		// lowercase text containing "flyme".
		return getSystemProperty(KEY_DISPLAY).toLowerCase().contains("flyme");
	}

	/**
	 * 获取FlymeOS版本号
	 * 
	 * @return
	 */
	public static String getFlymeOSVersion() {
		String version = "";
		if (isFlymeOS()) {
			version = getSystemProperty(KEY_DISPLAY);
		}
		return version;
	}

	/**
	 * 获取系统属性
	 * 
	 * @param propName
	 * @return
	 */
	private static String getSystemProperty(String propName) {
		try {
			Class<?> clz = Class.forName("android.os.SystemProperties");
			// This uses the two-argument get with "" as its default, so a missing key and any
			// reflection failure both return "". The vendor checks rely on that to test for
			// emptiness.
			return (String) clz.getMethod("get", String.class, String.class).invoke(clz, propName, "");
		} catch (Exception ex) {
			PBExceptionUtils.printStackTrace(ex);
			return "";
		}
	}

	public static int getSimOperator(Context context) {
		String ope;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				ope = tm.getSimOperator();
			} else {
				ope = "";
			}
			PBLog.d(TAG, "getSimOperator is : " + ope);
			// Known operator codes map to 1, 2 or 3. An unmatched code, an empty code or any
			// exception falls through to the operator-name lookup, which returns -1 when it also
			// finds nothing.
			if (!isEmpty(ope)) {
				switch (ope) {
					case "46000":
					case "46002":
					case "46007":
					case "46008":
					case "46004":
						return 1;
					case "46001":
					case "46006":
					case "46009":
						return 2;
					case "46003":
					case "46005":
					case "46011":
						return 3;
					default:
						break;
				}
			}
		}catch (Exception e){
			PBLog.d(TAG,e.getMessage());
		}
		return getSimOperatorNew(context);
	}

	private static int getSimOperatorNew(Context context) {
		String ope;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				ope = tm.getSimOperatorName();
			} else {
				ope = "";
			}
			// The names are matched exactly, ignoring case. A null or unknown name, a null
			// context, or an exception yields -1.
			if ("中国移动".equalsIgnoreCase(ope)) {
				return 1;
			} else if ("中国联通".equalsIgnoreCase(ope)) {
				return 2;
			} else if ("中国电信".equalsIgnoreCase(ope)) {
				return 3;
			}
		}catch (Exception e){
			PBLog.d(TAG,e.getMessage());
		}
		return -1;
	}

	public static String getQyId() {
		return QyContext.getQiyiId(PB.app());
	}

	public static String getQyIdV2() {
		return QyContext.getQiyiIdV2(PB.app());
	}

	public static void setOrientation(Activity activity) {
		OrientationCompat.requestScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void setOrientationLandscape(Activity activity) {
		OrientationCompat.requestScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	}

	public static String getCloudUrl(String name) {
		return CloudResPatchManager.getInstance().getResFilePath(name);
	}

	public static int parseInt(String str) {
		return NumConvertUtils.parseInt(str);
	}

	public static int toInt(Object obj, int defValue) {
		return NumConvertUtils.parseInt(obj, defValue);
	}

	public static long parseLong(String str) {
		return NumConvertUtils.parseLong(str, 0);
	}

	public static boolean checkActivityExists(Context context, Intent intent) {
		return IntentUtils.checkActivityExist(context, intent);
	}

	public static boolean isActivityAvailable(Activity activity) {
		boolean res;
		// isDestroyed only exists from API 17, so older versions check just for null and
		// finishing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
				res = false;
			} else {
				res = true;
			}
		} else {
			if (null == activity || activity.isFinishing()) {
				res = false;
			} else {
				res = true;
			}
		}
		return res;
	}

	public static boolean checkIdentity(String idcard) {
		if (PBUtils.isEmpty(idcard)) {
			return false;
		} else if (idcard.length() == 15) {
			return RegexUtils.isIDCard15(idcard);
		} else if (idcard.length() == 18) {
			return RegexUtils.isIDCard18(idcard);
		} else {
			return false;
		}
	}

	public static String getHuiVersion() {
		return QyContext.getHuiduVersion();
	}

	public static String getEHP() {
		String mobileStr = PBLoginFlow.get().getSecurityPhone();
		// This removes the "+86 " prefix that getFormatNumber adds, so the raw number is what gets
		// encrypted.
		mobileStr = mobileStr.replace("+86 ", "");
		return HttpParamsEncrypt.encrypt(mobileStr);
	}
	
	public static final String PSDK_PHONE_REGULAR_EXPRESSION = "^(13[0-9]|14[5-9]|15[0-3,5-9]|16[2,5,6,7]|17[0-8]|18[0-9]|19[1,3,5,8,9])\\d{8}$";
	public static final String MAINLAND_AREA = "86";
	public static final String IQIYI_PHONE_NUM_PREFIX = "111";
	public static final int MAINLAND_PHONENUM_LENGTH = 11;

	public static boolean isProtocolAgreed() {
		boolean isAgree = LicenseChecker.isLicensed();
		if(!isAgree){
			PBLog.d(TAG, "isProtocolAgreed result is " + isAgree);
		}
		return isAgree;
	}

	public static void adapterWebview(Context context) {
		// 安卓9.0 WebView相关处理
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			PBLog.d(TAG, "Build.VERSION.SDK_INT is lower than android P, so return");
			return;
		}
		String processName = PackageUtils.getCurrentProcessName(context);
		if (isEmpty(processName)) {
			PBLog.d(TAG, "processName is empty, so return");
			return;
		}
		// The main process, whose name equals the package name, keeps the default directory. Other
		// processes get their own suffix. Android requires this call before any WebView is created
		// in that process, or it throws.
		if (!processName.equals(context.getPackageName())) {
			WebView.setDataDirectorySuffix(processName);
		}
	}

	public static boolean isDrakMode(Context context){
		if (context == null) {
			// A null context falls back to the application context.
			context = PB.app();
		}
		// Inside the host package the app's own night-mode setting decides. Elsewhere the system
		// configuration's night bits decide.
		if (PackageUtils.isIqiyiPackage(context)) {
			return ThemeUtils.isAppNightMode(context);
		}else {
			int mode = context.getResources().getConfiguration().uiMode;
			return (mode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
		}
	}

	public static String getStringExtra(Bundle bundle, String name) {
		String ret = null;
		// Unlike the Intent variants, these Bundle getters swallow exceptions without logging and
		// return the null or default value.
		try {
			if (bundle != null) {
				ret = bundle.getString(name);
			}
		} catch (RuntimeException e) {
		}
		return ret;
	}

	public static int getIntExtra(Bundle bundle, String name, int defaultValue) {
		int ret = defaultValue;
		try {
			if (bundle != null) {
				ret = bundle.getInt(name, defaultValue);
			}
		} catch (RuntimeException e) {
		}
		return ret;
	}

	public static boolean getBooleanExtra(Bundle bundle, String name) {
		boolean ret = false;
		try {
			if (bundle != null) {
				ret = bundle.getBoolean(name);
			}
		} catch (RuntimeException e) {
		}
		return ret;
	}

	public static boolean getBooleanExtra(Bundle bundle, String name, boolean defaultRet) {
		boolean ret = defaultRet;
		try {
			if (bundle != null) {
				ret = bundle.getBoolean(name, defaultRet);
			}
		} catch (RuntimeException e) {
		}
		return ret;
	}

	public static String getFormatNumber(String areaCode, String phoneNum) {
		return getFormatNumber(areaCode, phoneNum,"****");
	}

	public static String getFormatNumberNew(String phoneNum) {
		if (isEmpty(phoneNum)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		int length = phoneNum.length();
		//根据用户输入的手机号，显示前3位和后2位
		if (length < 6) {
			builder.append(phoneNum);
			return builder.toString();
		}
		// The first 3 and last 2 characters stay, and everything between becomes one "*" per
		// character, so the length is kept. "13812345678" becomes "138******78".
		String prefixPhone = phoneNum.substring(0, 3);
		String suffixPhone = phoneNum.substring(length - 2, length);
		builder.append(prefixPhone);
		for (int i = 0; i < length - 5; i++) {
			builder.append("*");
		}
		builder.append(suffixPhone);
		return builder.toString();
	}

	public static String getFormatNumber(String areaCode, String phoneNum,String formatPhone) {
		if (isEmpty(phoneNum)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// A non-empty area code is written as "+code " before the number, for example "+86 ".
		if (!isEmpty(areaCode)) {
			builder.append("+");
			builder.append(areaCode);
			builder.append(" ");
		}
		int length = phoneNum.length();
		if (length < 6) {
			builder.append(phoneNum);
			return builder.toString();
		}
		// The mask replaces 4 characters roughly centred in the number. For 11 digits, start = (11
		// - 4) / 2 = 3, so "13812345678" with area "86" becomes "+86 138****5678". At length 6,
		// start is 1, so one character stays on each side of the mask.
		int start = (length - 4) / 2;
		String prefixPhone = phoneNum.substring(0, start);
		String suffixPhone = phoneNum.substring(start + 4, length);
		builder.append(prefixPhone);
		builder.append(formatPhone);
		builder.append(suffixPhone);
		return builder.toString();
	}

	/**
	 * 记录scheme值，给登录页等页面跳转上一个页面使用
	 */
	public static void recordScheme(Intent intent) {
		DeepLinkUtil.initBackPageToValue(intent);
	}

	public static String getDesenPhone(String userPhone) {
		if (isEmpty(userPhone)) {
			return "";
		}
		// A number that contains any non-digit, such as an already masked "138****5678", is
		// dropped and "" is returned.
		if (PBUtils.isNumeric(userPhone)) {
			return userPhone;
		}
		return "";
	}

	public static boolean isContainsAgentType(String agentTypes,String agentType){
		if(isEmpty(agentTypes) || isEmpty(agentType)){
			return false;
		}

		// This splits on commas with no trimming and compares entries exactly. "1,2" contains "2",
		// but "1, 2" does not, because its entry is " 2".
		String[] split = agentTypes.split(",");
		for (String str : split) {
			if(agentType.equals(str)){
				return true;
			}
		}

		return false;
	}

	public static boolean isNoNeedAuth() {
		// 加签相关
		CallerInfo callerInfo = SignChecker.getAuthLists().get(PBLoginFlow.get().getPkgName());
		String agentType = PBSpUtil.getAuthAgentType(2);
		boolean isNoNeedAuth = callerInfo != null && (!isEmpty(callerInfo.agentType) && isContainsAgentType(agentType,callerInfo.agentType));
		return isNoNeedAuth;
	}

	public static void setCeData() {
		Random random = new Random(1000);
		String info = PBUtils.getQyId();
		// The id, current time and a random int are joined as text and hashed with md5 to form the
		// pingback CE value.
		info += System.currentTimeMillis();
		info += random.nextInt();
		PBLoginFlow.get().setPingBackCE(HttpParamsEncrypt.md5(info));
	}

	public static int getHalfUpInt(int i) {
		double d = (double) i;
		// Rounds half up for positive numbers: 5 gives ceil(2.5) = 3 and 4 gives 2. For negatives
		// ceil goes toward zero, so -3 gives -1.
		return (int) Math.ceil(d / 2);
	}

	public static boolean isUiDark() {
		// Dark is decided by the UI bean's type, not by the system night mode used in isDrakMode.
		return PsdkUIController.getInstance().getUIBean() instanceof PsdkDarkThemeUIBean;
	}

	public static void setImageResource(ImageView iv, int darkResId, int lightResId) {
		if (iv == null) {
			return;
		}
		if (isUiDark()) {
			iv.setImageResource(darkResId);
		} else {
			iv.setImageResource(lightResId);
		}
	}

	public static void setCheckBoxBg(CheckBox cb, int darkResId, int lightResId) {
		if (cb == null) {
			return;
		}
		if (isUiDark()) {
			cb.setBackgroundResource(darkResId);
		} else {
			cb.setBackgroundResource(lightResId);
		}
	}

	/**
	 * 自动引导启动
	 * 1，老版本不需要引导；2，没头像或者没昵称；3，暂未跳转
	 * @return
	 */
	public static boolean guideLiteInfoPage() {
		// The conditions are: logged in, the guide flag set, not already jumped to the edit page,
		// missing either avatar or nickname, and the time gate passed. The && chain stops at the
		// first false, so the stored time values are read only when all earlier conditions hold.
		return PB.isLogin() &&
				(PBLoginFlow.get().isGuideUserInfoAfterLogin()) &&
				!PBLoginFlow.get().isJumpEditPage() &&
				(PBSpUtil.isNeedIcon() || PBSpUtil.isNeedNickname()) &&
				matchGuideTime();
	}

	private static boolean matchGuideTime() {
		Long modifyTimeAndTimes = PBSpUtil.getModifyTimeAndTimes();
		Long now = System.currentTimeMillis();
		int modifyLimitTimes = PBSpUtil.getModifyLimitTimes();
		// A limit of zero or less disables the guide completely.
		if (modifyLimitTimes <= 0) {
			return false;
		}
		// The limit is in days. The trailing 1000L makes the last multiply long, so 30 days gives
		// 2,592,000,000 ms, which is beyond int range. The stored time must be older than that.
		return (now - modifyTimeAndTimes > modifyLimitTimes * 24 * 60 * 60 * 1000L);
	}

	public static boolean isOppo(){
		String manufacturer = Build.MANUFACTURER;
		// The manufacturer is lowercased with Locale.ROOT so the match does not depend on the
		// device language. OSUtils is used only when the manufacturer is empty.
		if(!isEmpty(manufacturer)) {
			return "oppo".equals(manufacturer.toLowerCase(Locale.ROOT));
		} else {
			return OSUtils.isOppo();
		}

	}

	public static boolean isEmptyList(List<?> datas) {
		return datas == null || datas.size() <= 0;
	}

	public static String  getVipType() {
		UserInfo userInfo = PB.user();
		// A user without a valid VIP gets "0". Otherwise the VIP type from the login response is
		// returned as stored.
		if (!PBUtil.isVipValid(userInfo)) {
			return "0";
		}
		return userInfo.getLoginResponse().vip.v_type;
	}

	public static String  getPlatform() {
		Context context = PB.app();
		if (context == null) {
			return "";
		}
		// The platform code is "10" or "11" depending on the package check, and "" for any other
		// package or when there is no app context.
		if (PackageUtils.isIqiyiPackage(context)) {
			return "10";
		} else if (PackageUtils.isGpadPackage(context)) {
			return "11";
		}
		return "";
	}

	public static boolean needShowFeedbackDialog(Context context) {
		if (!PackageUtils.isIqiyiPackage(context)) {
			return false;
		}
		// The dialog shows only inside the host package, and only when the stored flag is true; it
		// defaults to false.
		return PBSP.getValue("qiyi_show_error_dialog_feedback", false, "com.iqiyi.passportsdk.SharedPreferences");
	}

	public static String getObjectClassName(Object obj) {
		if (null == obj) {
			return "";
		}
		try {
			return obj.getClass().getName();
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * 兜底免密登录
	 *
	 * @return
	 */
	public static boolean isUndertakeAfterLogin() {
		String s2 = PBLoginFlow.get().getS2();
		String s3 = PBLoginFlow.get().getS3();
		PBLog.d(TAG, "s2 is " + s2 + " and s3 is " + s3);
		// Both s2 and s3 are required, because their concatenation is the key into the signed
		// undertake list.
		if (isEmpty(s2) || isEmpty(s3)) {
			return false;
		}
		// 客户端兜底规则
		if (!PB.client().sdkLogin().isUnderTakeAfterLogin(s2, s3)) {
			PBLog.d(TAG, "client under take is false");
			return false;
		}
		//判断是否已登录
		if (!PB.isLogin()) {
			PBLog.d(TAG, "user is not new user");
			return false;
		}
		// 加签相关
		UnderTakeInfo underTakeInfo = SignChecker.getUnderTakeLists().get(s2 + s3);
		if (underTakeInfo == null) {
			PBLog.d(TAG, "UnderTakeInfo is null");
			return false;
		}
		PBLog.d(TAG, underTakeInfo.toString());
		// Scope "newuser" limits this to users the stored flag marks as new. Any other scope
		// allows everyone.
		if ("newuser".equals(underTakeInfo.userScope)) {
			// 仅新用户兜底
			return PBSpUtil.isNewUser();
		} else {
			// 老用户、新老混合等
			return true;
		}
	}

	/**
	 * 授权页取消 4次有手机号
	 * @return
	 */
	public static boolean isUnderTakeAfterCancel() {
		String s2 = PBLoginFlow.get().getS2();
		String s3 = PBLoginFlow.get().getS3();
		PBLog.d(TAG, "Cancel s2 is " + s2 + " and s3 is " + s3);
		if (isEmpty(s2) || isEmpty(s3)) {
			return false;
		}

		//判断是否已登录
		if (PB.isLogin()) {
			PBLog.d(TAG, "Cancel user is login");
			return false;
		}

		//开屏登录页默认允许兜底
		if ("kaiping_new".equals(s2) || "kaiping_old".equals(s2)) {
			return true;
		}

		// 客户端兜底规则
		if (!PB.client().sdkLogin().isUnderTakeAfterCancel(s2, s3)) {
			PBLog.d(TAG, "Cancel client under take is false");
			return false;
		}
		// 加签相关
		UnderTakeInfo underTakeInfo = SignChecker.getUnderTakeLists().get(s2 + s3);
		if (underTakeInfo == null) {
			PBLog.d(TAG, "Cancel UnderTakeInfo is null");
			return false;
		}
		PBLog.d(TAG, underTakeInfo.toString());
		if ("newuser".equals(underTakeInfo.userScope)) {
			// 仅新用户兜底
			return PBSpUtil.isNewUser();
		} else {
			// 老用户、新老混合等
			return true;
		}
	}

	public static String getBindPhoneTips() {
		//优先使用配置的文案
		String bindPhoneTips = PBSpUtil.getBindPhoneTips();
		// A non-empty configured text wins over the built-in default text.
		if(!StringUtils.isEmpty(bindPhoneTips)) {
			return bindPhoneTips;
		}

		return "绑定手机号能有效保护您的账号安全，帮您轻松快速找回账号、解决忘记密码的困扰，并且还可尊享会员专属福利、优惠折扣、专属特权等权益。";
	}

	public static boolean isMobileNetworkEffect(int providerType) {
		Context app = PB.app();
		if (app == null) {
			return false;
		}
		int type = PBUtils.getSimOperator(app);
		// The SIM operator code from getSimOperator must equal the requested provider, and -1
		// matches no valid provider. Only then is the mobile-data setting consulted.
		if (providerType != type) {
			return false;
		}
		return PBUtils.isMobileNetworkAvailable(app);
	}

	public static boolean isSystemTalkModel(){
		return QyContext.isSysTalkbackOpen(PB.app());
	}

	public static String getStringTrim(String str) {
		// Null, "" and "null" are returned unchanged. Only other strings are trimmed.
		if (!isEmpty(str)) {
			return str.trim();
		} else {
			return str;
		}
	}

	public static String getCuccAppId(PsdkContantsBean privacyBean) {
		// Provider 1 and provider 2 each pick their own key from the bean. Any other provider
		// value falls back to the default app ID.
		if(PBLoginFlow.get().getProvider() == 1){
			return privacyBean.psdkCuccSecVerifyAppKey;
		}else if (PBLoginFlow.get().getProvider() == 2){
			return privacyBean.psdkCuccOnlineAppId;
		}else {
			return privacyBean.psdkCuccAppID;
		}
	}

	public static int getMobileProviderFromSp() {
		String status = PBSP.getValue("PHA-ADR_PHA-APL_1_MYSDK", "0",  "com.iqiyi.passportsdk.SharedPreferences");
		// Only the stored string "1" maps to 1. A missing value defaults to "0", and anything else
		// maps to 0.
		if("1".equals(status)){
			return 1;
		}
		return 0;
	}

	public static boolean openSmsToken() {
		String status = PBSP.getValue("enable_android_sms_token", "0", "com.iqiyi.passportsdk.SharedPreferences");
		return "1".equals(status);
	}

	/**
	 * 获取短信自动获取码
	 * @return
	 */
	public static String getSmsAutoTokenFromSp() {
		return PB.client().sdkLogin().getBiAbByKey("PHA-ADR_1_autotoken");
	}

	public static String getAvatarUrl3d(UserInfo.LoginResponse loginResponse){
		if (loginResponse != null && !isEmpty(loginResponse.avatarInfoJson)) {
			try {
				// The "pendant" field holds its own JSON text and is parsed a second time to reach
				// the "3d" URL. Any parse failure, or a missing or empty value, returns "".
				JSONObject obj = new JSONObject(loginResponse.avatarInfoJson);
				String pendant = PsdkJsonUtils.readString(obj, "pendant");
				JSONObject pendantObj = new JSONObject(pendant);
				String avatar3dUrl = PsdkJsonUtils.readString(pendantObj, "3d");
				if (!isEmpty(avatar3dUrl)) {
					return avatar3dUrl;
				}
			} catch (Exception e) {
			}
		}
		return "";
	}

	/**
	 * 重新登录弹窗是否使用新样式（AB）
	 * @return
	 */
	public static boolean newReLoginDialog() {
		return "1".equals(PB.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_loginReview"));
	}

	public static int userPhoneSameAsSimCardState() {
		// Returns 0 when there is no comparison (no SIM, or no stored SIM number), 1 when the
		// stored SIM number equals the hidden phone, and 2 when they differ.
		if (!hasSimCard(QyContext.getAppContext())) {
			//无SIM卡 不比较手机号
			return 0;
		}
		String simPhone = SharedPreferencesFactory.get(QyContext.getAppContext(), "sim_card_phone_without_area_key", "", "com.iqiyi.passportsdk.SharedPreferences");
		if (isEmpty(simPhone)) {
			//未存储SIM卡手机号 不比较
			return 0;
		}
		String hiddenPhone = PBSpUtil.getHiddenPhone();
		PBLog.d(TAG, "hiddenPhone is " + hiddenPhone + " , simCardPhone is " + simPhone);
		if (simPhone.equals(hiddenPhone)) {
			return 1;
		} else {
			return 2;
		}
	}

	public static int getLastStartUpDays() {
		long last = SharedPreferencesFactory.get(QyContext.getAppContext(), "LAST_START_UP_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
		// A missing or non-positive time on either side returns 0 rather than a day count.
		if (last <= 0) {
			return 0;
		}
		long cur = SharedPreferencesFactory.get(QyContext.getAppContext(), "CURRENT_START_UP_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
		if (cur <= 0) {
			return 0;
		}
		// Integer division truncates, so a 36-hour gap counts as 1 day. If the current time is
		// before the last time, the result is negative.
		int i = (int) ((cur - last) / 1000 / 60 / 60 / 24);
		PBLog.d(TAG, "start up between days is " + i);
		return i;
	}

	/**
	 * 是否使用QDSC相关参数，passport相关域名的接口不使用
	 * @param url 接口地址
	 * @return
	 */
	public static boolean useQdscParams(String url) {
		String value = SharedPreferencesFactory.get(QyContext.getAppContext(), "close_remove_qdsc_switch_passport_interface", "", "com.iqiyi.passportsdk.SharedPreferences");
		// A stored "1" keeps the QDSC params on every URL. An empty URL also keeps them.
		if("1".equals(value)){
			return true;
		}

		if (isEmpty(url)) {
			return true;
		}
		// The params are left out only for URLs starting with one of the three host constants. The
		// match is on the exact prefix, including scheme and trailing slash.
		return !(url.startsWith(PBUtils.passportUrlHost) || url.startsWith(PBUtils.cmonitorUrlHost) || url.startsWith(PBUtils.verifyUrlHost));
	}

	/**
	 * 判断 滑块 二次校验是否要传用户名
	 * @return
	 */
	public static boolean addSlideVerifyUserName() {
		// The username is sent unless the stored int flag equals 1; a missing flag defaults to 0.
		return 1 != PBSP.getValue("remove_slide_verify_center_username_params", 0, "com.iqiyi.passportsdk.SharedPreferences");
	}

	/**
	 * V2版本
	 */
	public static boolean useNewManagePageV2() {
		// The V2 page needs both the stored base switch and AB value "1". The AB value is read
		// only when the base switch is on.
		if (!useNewManagePage()) {
			//基础开关
			return false;
		}
		//AB
		return "1".equals(PB.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_device"));
	}

	public static boolean useNewManagePage() {
		String useNew = PBSP.getValue("use_new_manage_page", "", "com.iqiyi.passportsdk.SharedPreferences");
		return "1".equals(useNew);
	}

	/**
	 * 一键登录和手机号登陆首页交换
	 */
	public static boolean isSecVerifyLoginFirst() {
		return "1".equals(PB.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_btn"));
	}

	public static boolean isNewVerifyPage() {
		return "1".equals(PB.client().sdkLogin().getBiAbByKey("PHA-ADR_PHA-APL_1_reviewLogin"));
	}

	/**
	 * 是否打开验证页切换本机校验的弹窗
	 */
	public static boolean openThirdVerifyDialog() {
		return "1".equals(PBSP.getValue("open_verify_third_change_dialog", "", "com.iqiyi.passportsdk.SharedPreferences"));
	}

	/**
	 * 是否关闭无SIM卡时的预获取
	 */
	public static boolean closeAllPrefetchPhone() {
		// True only when the stored value is exactly "1". A missing value defaults to "".
		return "1".equals(PBSP.getValue("close_prefetch_without_sim_card_type", "", "com.iqiyi.passportsdk.SharedPreferences"));
	}

	/**
	 * 是否开屏登录页
	 */
	public static boolean isSplashShow() {
		return PB.client().sdkLogin().isSplashShow();
	}

	/**
	 * 上报使用的from值
	 */
	public static String getFromSDK() {
		return "21";
	}
}
