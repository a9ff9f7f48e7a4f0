/*
 * Static helpers that read telephony state and device identifiers for the running app, and launch
 * dialer or SMS screens. Each telephony method fetches the TelephonyManager from the context
 * returned by LifeCycleUtils.getApp() and returns an empty, null or -1 value when the service is
 * missing. Identifier reads go through PrivacyApi, while carrier, country and SIM state come
 * straight from the manager.
 */
package com.velreren.baselib.utils.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.baselib.utils.app.LifeCycleUtils;

public final class PhoneUtils {

    private PhoneUtils() {
        // Throwing here blocks instantiation even through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取MEID
     */
    public static String getMEID() {
        String id = "";
        TelephonyManager tm = (TelephonyManager) LifeCycleUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // API 26 and above read through getPhMei and older releases use getPhDevId; an
            // exception from either is swallowed and leaves the result "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    id = PrivacyApi.getPhMei(LifeCycleUtils.getApp());
                } catch (Exception e) {
                    //ignore
                }

            } else {
                try {
                    id = PrivacyApi.getPhDevId(LifeCycleUtils.getApp());
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return id;
    }

    /**
     * 获取imsi
     * 运营商识别码
     */
    @Deprecated
    public static String getIMSI() {
        // Delegates to the Context overload, using the app context from LifeCycleUtils.
        return getIMSI(LifeCycleUtils.getApp());
    }

    /**
     * 获取imsi
     * 运营商识别码
     */
    public static String getIMSI(Context mContext) {
        return PrivacyApi.getPhSubId(mContext);
    }


    /**获取设备号*/
    public static String getIMEI(Context mContext) {
        return PrivacyApi.getPhDevId(mContext);
    }

    public static String getPhoneStatus() {
        String str = "";
        TelephonyManager tm = (TelephonyManager) LifeCycleUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return str;
        }
        try {
            // Builds a newline-separated "key = value" report. Any exception partway discards the
            // partial text and returns "", so one failing read empties the whole report.
            str += "DeviceId(IMEI) = " + PrivacyApi.getPhDevId(LifeCycleUtils.getApp()) + "\n";
            str += "DeviceSoftwareVersion = " + PrivacyApi.getPhDevSoftwareVersion(LifeCycleUtils.getApp()) + "\n";
            str += "NetworkCountryIso = " + tm.getNetworkCountryIso() + "\n";
            str += "NetworkOperator = " + tm.getNetworkOperator() + "\n";
            str += "NetworkOperatorName = " + tm.getNetworkOperatorName() + "\n";
            str += "NetworkType = " + PrivacyApi.getPhNetType(LifeCycleUtils.getApp()) + "\n";
            str += "PhoneType = " + tm.getPhoneType() + "\n";
            str += "SimCountryIso = " + tm.getSimCountryIso() + "\n";
            str += "SimOperator = " + tm.getSimOperator() + "\n";
            str += "SimOperatorName = " + tm.getSimOperatorName() + "\n";
            str += "SimSerialNumber = " + PrivacyApi.getPhSimSerialNum(LifeCycleUtils.getApp()) + "\n";
            str += "SimState = " + tm.getSimState() + "\n";
            str += "SubscriberId(IMSI) = " + PrivacyApi.getPhSubId(LifeCycleUtils.getApp()) + "\n";
            str += "VoiceMailNumber = " + PrivacyApi.getPhVoiceMailNum(LifeCycleUtils.getApp()) + "\n";
        } catch (Exception ignore) {
            str = "";
        }
        return str;
    }

    /**
     * 是否是手机
     */
    public static boolean isPhone() {
        TelephonyManager tm = (TelephonyManager) LifeCycleUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // False when the service is missing or the phone type is PHONE_TYPE_NONE.
        return !(tm == null || tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE);
    }

    /**
     * 返回当前设备的类型
     * <ul>
     * <li>{@link TelephonyManager#PHONE_TYPE_NONE} : 0</li>
     * <li>{@link TelephonyManager#PHONE_TYPE_GSM } : 1</li>
     * <li>{@link TelephonyManager#PHONE_TYPE_CDMA} : 2</li>
     * <li>{@link TelephonyManager#PHONE_TYPE_SIP } : 3</li>
     * </ul>
     * 当设备无效时返回{@code -1}
     */
    public static int getPhoneType() {
        TelephonyManager tm = (TelephonyManager) LifeCycleUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // -1 marks a missing service, distinct from the listed type values.
        return tm == null ? -1 : tm.getPhoneType();
    }

    /**
     * sim卡是否可用
     */
    public static boolean isSimCardReady() {
        TelephonyManager tm = (TelephonyManager) LifeCycleUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // True only in SIM_STATE_READY; every other SIM state returns false, as does a missing
        // service.
        return !(tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY);

    }

    /**
     * 运营商名称
     */
    public static String getSimOperatorName() {
        TelephonyManager tm = (TelephonyManager) LifeCycleUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    /**
     * 本地获取运营商
     */
    public static String getSimOperatorByMnc() {
        TelephonyManager tm = (TelephonyManager) LifeCycleUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null, not "", when the service is missing. The switch maps the listed codes to
        // fixed names, with three codes sharing one name; any other value, including "", is
        // returned unchanged.
        String operator = tm != null ? tm.getSimOperator() : null;
        if (null == operator) {
            return null;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46007":
                return "中国移动";
            case "46001":
                return "中国联通";
            case "46003":
                return "中国电信";
            default:
                return operator;
        }
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber 电话号码
     */
    public static void dial(final String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        LifeCycleUtils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 发送短信
     *
     * @param phoneNumber 电话号码
     * @param content     内容
     */
    public static void sendSms(final String phoneNumber, final String content) {
        Uri uri = Uri.parse("smsto:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // The sms_body extra pre-fills the message text; the user still sends it from the
        // messaging app.
        intent.putExtra("sms_body", content);
        LifeCycleUtils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
