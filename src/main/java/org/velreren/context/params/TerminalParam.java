/*
 * Collects hardware, OS, display, storage, CPU, theme and network properties of the running device
 * into one JSON object and returns it as a string, adding optional flags and account values passed
 * in a Bundle. getTerminalParam drives everything by calling the other static helpers, most of
 * which catch their own failures and fall back to values such as "-1", "0", an empty string or
 * false, so one failed probe does not drop the whole object. Any exception that reaches
 * getTerminalParam's own catch makes it return an empty string instead. Display metrics are cached
 * in a static field after the first successful lookup.
 */
package org.velreren.context.params;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.velreren.baselib.security.APISignUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.CpuAbiUtils;
import com.velreren.baselib.utils.device.CpuUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.device.FoldDeviceUtil;
import com.velreren.baselib.utils.device.HardwareConfigurationUtils;
import com.velreren.baselib.utils.device.LocaleUtils;
import com.velreren.baselib.utils.device.OSUtils;
import com.velreren.baselib.utils.ui.ScreenTool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.QyContext;
import org.velreren.context.icon.DesktopIcon;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.context.utils.DevHdHelper;

public class TerminalParam {

	private final static String TAG = "TerminalParam-AppLaunchPingback";
	/**
	 * 是否使用了系统夜间模式标志位
	 */
	private final static String KEY_SYS_DARK = "sys_dark";
	/**
	 * 设置的是跟随系统还是自定义黑白模式
	 */
	private final static String KEY_APP_DARK_SETTING = "app_dark_setting";

	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private TerminalParam() {
	}

	/**
	 * 获取终端参数
	 */
	public static String getTerminalParam(Bundle bundle) {
		// Stays empty if any probe or put throws; the log and return below still run in that case.
		String result = "";
		try {
	    	Context context = QyContext.getAppContext();
	    	JSONObject jsonObject = new JSONObject();
	        jsonObject.put( "ua", StringUtils.encodingUTF8(DeviceUtil.getMobileModel()));
	        jsonObject.put( "bran", StringUtils.encodingUTF8(Build.BRAND));
	        jsonObject.put( "factory", StringUtils.encodingUTF8(Build.MANUFACTURER));
	        jsonObject.put( "zs", getPhoneType(context));
	        jsonObject.put( "core_num", String.valueOf(CpuUtils.getNumCores()));
	        jsonObject.put( "cpu_freq",  String.valueOf(DevHdHelper.getCpuClock() / 1024));
	        jsonObject.put( "cpu_bran",   StringUtils.encodingUTF8(CpuUtils.getCpuName()));
	        jsonObject.put( "screen_reso",  QyContext.getResolution(context));
	        jsonObject.put( "screen_size",   String.valueOf(ScreenTool.getScreenRealSize(context)));
	        // The total is divided by 1024, truncated to int, then one is added, so 3900 gives 3 +
	        // 1 = 4.
	        jsonObject.put( "ram_capa",  String.valueOf((int) (HardwareConfigurationUtils.getTotalMemo() / 1024) + 1));
	        jsonObject.put( "sdcard_num", StorageCheckor.getSdcardNum(QyContext.getAppContext()));
	        // Each storage size goes through convertByte2M and is reported in whole mebibytes.
	        jsonObject.put( "store_capa",   String.valueOf(convertByte2M(StorageCheckor.getStorageItem1(QyContext.getAppContext()))));
	        jsonObject.put( "store_capa2",  String.valueOf(convertByte2M(StorageCheckor.getStorageItem2(QyContext.getAppContext()))));
	        jsonObject.put( "store_free",   String.valueOf(convertByte2M(StorageCheckor.getStorageItem1FreeSize(QyContext.getAppContext()))));
	        jsonObject.put( "store_free2",  String.valueOf(convertByte2M(StorageCheckor.getStorageItem2FreeSize(QyContext.getAppContext()))));
	        jsonObject.put( "os_version",   StringUtils.encodingUTF8(DeviceUtil.getOSVersionInfo()));
	        jsonObject.put( "supp64",  CpuAbiUtils.getSupportAbi());
	        jsonObject.put( "prabi",  CpuAbiUtils.getPrimaryAbi(context) );
	        jsonObject.put( "scabi",  CpuAbiUtils.getSecondaryAbi(context));
	        jsonObject.put( "instr_set", CpuAbiUtils.getCurrentInstructionSet());
	        jsonObject.put( "is64bit", CpuAbiUtils.is64Bit() ? "1":"0");
	        jsonObject.put( "isLowDevice", DeviceUtil.isLowEndDevice(context));
	        jsonObject.put( "dark_theme", ThemeUtils.isAppNightMode(context) ? "1" : "0");
	        jsonObject.put( "is_skin", ThemeUtils.isSkinMode() ? "1" : "0");

	        // The Bundle value can be of any type; concatenating with "" turns it into text, and
	        // only exactly "1" is kept, so Integer 1 gives "1" while Boolean true gives "true" and
	        // is reported as "0".
	        if (bundle != null && bundle.containsKey(KEY_SYS_DARK)) {
	        	String value = "" + bundle.get(KEY_SYS_DARK);
	        	jsonObject.put(KEY_SYS_DARK, "1".equals(value) ? value : "0");
			}
	        if (bundle != null && bundle.containsKey(KEY_APP_DARK_SETTING)) {
	        	String value = "" + bundle.get(KEY_APP_DARK_SETTING);
	        	jsonObject.put(KEY_APP_DARK_SETTING, "1".equals(value) ? value : "0");
			}
	        
	        // When a bundle is given, all eight keys are always written, with the defaults below
	        // for absent ones; with no bundle none of them appear.
	        if (bundle != null) {
	        	// getInt also returns the -1 default when the key holds a value that is not an
	        	// int.
	        	int auto_renew = bundle.getInt("auto_renew", -1);
	        	String vip_day = bundle.getString("vip_day", "");
	        	String first_launch = bundle.getString("first_launch", "-1");
	        	String startup = bundle.getString("startup", "-1");
	        	String hasAd = bundle.getString("hasAd", "-1");
	        	String samenum = bundle.getString("samenum", "unknow");
	        	String vipLevel = bundle.getString("vipLevel", "unknown");
	        	String deadline = bundle.getString("deadline", "-1");


	        	jsonObject.put( "auto_renew", String.valueOf(auto_renew));
	        	jsonObject.put("vip_day", vip_day);
	        	jsonObject.put("first_launch", first_launch);
	        	jsonObject.put("startup", startup);
	        	jsonObject.put("hasAd", hasAd);
	        	jsonObject.put("samenum", samenum);
	        	jsonObject.put("vipLevel", vipLevel);
	        	jsonObject.put("deadline", deadline);
			}
	        jsonObject.put( "wide_color", String.valueOf(DeviceUtil.getWideColorGamut(context)));
	        jsonObject.put( "screen_wide_color", String.valueOf(DeviceUtil.getScreenWideColorGamut(context)));
	        jsonObject.put( "isSupport5G", String.valueOf(OSUtils.isSupport5G()));
	        jsonObject.put( "fontscale", String.valueOf(fontScale(context)));
	        jsonObject.put( "density", String.valueOf(getScreenDensity()));
	        jsonObject.put( "notification", isNotificationEnable(context) ? "1" : "0");
	        jsonObject.put( "xdpi", String.valueOf(ScreenTool.getXdpi(context)));
	        jsonObject.put( "ydpi", String.valueOf(ScreenTool.getYdpi(context)));
            jsonObject.put( "api_level", String.valueOf(OSUtils.getApiLevel()));
            jsonObject.put( "factory_os", OSUtils.getFactoryOsVersion());
            jsonObject.put( "market_name", StringUtils.encodingUTF8(DeviceUtil.getMarketName()));
            jsonObject.put( "device", StringUtils.encodingUTF8(DeviceUtil.getDevice()));
            jsonObject.put( "product", StringUtils.encodingUTF8(DeviceUtil.getProduct()));
            jsonObject.put( "board", StringUtils.encodingUTF8(DeviceUtil.getBoard()));
            jsonObject.put( "desktop_icon", String.valueOf(DesktopIcon.getAppIconType()));
            jsonObject.put( "lang", LocaleUtils.getLanguage(context, "unkown"));
            jsonObject.put( "fold_device", getFoldDevice(context));
            jsonObject.put( "refresh_rate", getRefreshRate(context));
            jsonObject.put( "refresh_rates", getRefreshRates(context));
            jsonObject.put( "is_hdr", isHdr(context) ? "1" : "0");
            jsonObject.put( "celluar_on", isMobileNetworkAvailable(context) ? "1" : "0");
            jsonObject.put( "a_sign", APISignUtils.getASign(context));
            jsonObject.put("sha1", APISignUtils.getSha1Encode(context));
            // Reached only if every put above succeeded.
            result = jsonObject.toString();
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		}
		// Logged even after a failure, when the value is the empty string.
		DebugLog.log(TAG, "terminal:", result);
		return result;
	}

	/**
	 * Reads the mobile data switch and returns false for a null context, a missing method or any
	 * Throwable.
	 */
	public static boolean isMobileNetworkAvailable(Context context) {
		if (context == null)
			return false;

				try {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// A null parameter-type array makes the lookup find the no-argument overload.
				Class[] argsClass = null;
				// 通过反射读取移动数据开关状态
				Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", argsClass);
					method.setAccessible(true);
					// The cast unboxes the result; a null return would throw, be caught and give
					// false.
					return (Boolean) method.invoke(cm);
				} catch (Throwable e) {
				e.printStackTrace();
				return false;
				}
	}

	/**
	 * Stays false below API 26 or if reading the display fails.
	 */
	public static boolean isHdr(Context context){
		boolean is_hdr = false;
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				is_hdr = display.isHdr();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return is_hdr;
	}

	/**
	 * Returns an empty string below API 23 or on any failure.
	 */
	public static String getRefreshRates(Context context){
		StringBuilder refresh_rates = new StringBuilder();
		try {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

	            Display.Mode[] modes = display.getSupportedModes();
				List<Integer> refreshRates = new ArrayList<>();
				// Rates are truncated to int, so 59.94 becomes 59, and duplicates are kept.
				for (Display.Mode mode : modes) refreshRates.add((int) mode.getRefreshRate());
				// Sorts in descending order.
				Collections.sort(refreshRates, new Comparator<Integer>() {
					@Override
					public int compare(Integer o1, Integer o2) {
						return o2 - o1;
					}
				});
				for(Integer rate : refreshRates){
					refresh_rates.append(rate).append("_");
				}
				// Drops the trailing underscore, so modes of 60 and 120 give "120_60"; with no
				// modes the builder is empty, this call throws, and the catch leaves an empty
				// result.
				refresh_rates.deleteCharAt(refresh_rates.length() - 1);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return refresh_rates.toString();
	}


	/**
	 * Returns "-1" on failure; a 90.0 Hz display gives "90".
	 */
	public static String getRefreshRate(Context context) {
		int refreshRate = -1;
		try {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	        refreshRate = (int)display.getRefreshRate();
		}catch (Exception e){
			e.printStackTrace();
		}
		return String.valueOf(refreshRate);
	}

	/**
	 * 是否有折叠屏设备,1:有，0:没有
	 */
	private static String getFoldDevice(Context context) {
		// Any exception from the check is ignored and reported as "0".
		String result = "0";
		try{
			if(FoldDeviceUtil.isFoldDevice(context)){
				result = "1";
			}
		}catch(Exception e){
		}
		return result;
	}

	/**
	 * Returns false if the check throws.
	 */
	private static boolean isNotificationEnable(Context context) {
		boolean enable = false;
		try {
			enable = NotificationManagerCompat.from(context).areNotificationsEnabled();
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		}
		return enable;
	}

	/**
	 * Returns -1 for a null context or when reading the configuration fails.
	 */
	private static float fontScale(Context context) {
	    float fontScale = -1;
	    if (context == null) {
	        return fontScale;
        }
	    try {
	        fontScale = context.getResources().getConfiguration().fontScale;
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        return fontScale;
    }

	/**
	 * 获取屏幕密度
	 */
	public static float getScreenDensity() {
		// Falls back to a density of 2.0 when no metrics could be read.
		DisplayMetrics displayMetrics = getDisplayMetrics();
		if (displayMetrics != null) {
			return displayMetrics.density;
		}
		return 2.0f;
	}
	/**
	 * Filled lazily and then reused for the rest of the process; stays null after a failed lookup,
	 * so the next call tries again.
	 */
	private static DisplayMetrics displayMetrics;

	public static DisplayMetrics getDisplayMetrics(){
		if (displayMetrics == null){
			try {
				// Resources.getSystem() gives system-wide metrics, not those of the app's own
				// configuration.
				displayMetrics = Resources.getSystem().getDisplayMetrics();
			} catch (Exception e) {
				ExceptionUtils.printStackTrace(e);
			}
		}
		return displayMetrics;
	}

	private static String getPhoneType(Context context) {
		// The context is not null-checked here; a failure propagates to getTerminalParam's catch
		// and empties the whole result.
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// The values follow TelephonyManager's PHONE_TYPE constants: GSM is 1, CDMA is 2 and
			// SIP is 3; any other value gives "NONE".
			switch (tm.getPhoneType()) {
			case 3:
				return "SIP";
			case 2:
				return "CDMA";
			case 1:
				return "GSM";
			}

			return "NONE";
		} else {
			return "NONE";
		}

	}

	private static long convertByte2M(long n) {
		// Integer division truncates, so 1,572,864 bytes gives 1.
		return n / 1024L / 1024L;
	}

}
