/*
 * Shows a full-screen popup that asks the user to verify this device, then checks whether the
 * phone number fetched from the network matches the account's phone. Each tap on the action button
 * goes to checkDevice. That method enforces a daily attempt cap, using a limit read from shared
 * preferences and a counter kept with the day it was last written. It then requests the number
 * asynchronously. The result either reports success to the caller and closes the popup, or shows
 * one of two failure dialogs. Texts and the guide URL come from preferences, with built-in
 * defaults when a key is absent.
 */
package com.iqiyi.pexui.mdevice;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;

import java.util.Calendar;
import java.util.Date;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.video.module.icommunication.Callback;

import psdk.v.PTV;

/**
 * 二次校验设备
 */
public class CheckDevicePopWindow extends PopupWindow {
    private static final String TAG = "CheckDevicePopWindow";

    /**
     * Maximum attempts per day, read with a default of 100 when no value is stored.
     */
    private static final String DEVICE_CHECK_LIMIT_TIMES_SERVER = "psdk_device_check_limit_times";
    /**
     * Count of attempts made on the day stored under DEVICE_CHECK_LIMIT_DAY_LOCAL. The count means
     * nothing unless it is read together with that day.
     */
    private static final String DEVICE_CHECK_LIMIT_TIMES_LOCAL = "psdk_device_check_limit_times_local";
    private static final String DEVICE_CHECK_LIMIT_DAY_LOCAL = "psdk_device_check_limit_day_local";

    private static final String SP_KEY_CHECK_TITLE = "psdk_device_check_check_title";
    private static final String SP_KEY_CHECK_WORDS = "psdk_device_check_check_words";
    private static final String SP_KEY_CHECK_FAIL_WORDS = "psdk_device_check_check_fail_words";
    private static final String SP_KEY_CHECK_FAIL_WORDS_2 = "psdk_device_check_check_fail_words_2";
    private static final String SP_KEY_CHECK_GUIDE_URL = "psdk_device_check_check_guide_url";

    private Activity mActivity;
    /**
     * Receives only the success event. Failures are shown inside this class and are not reported
     * back.
     */
    private CheckDeviceCallback mCallback;

    public interface CheckDeviceCallback {
        /**
         * 设备二次校验成功。
         */
        void onCheckDeviceSuccess();
    }

    /**
     * The activity is used to inflate the content and, later, as the context for toasts, dialogs
     * and the web page. Both dimensions are MATCH_PARENT, so the popup covers the whole window.
     */
    public CheckDevicePopWindow(Activity activity, CheckDeviceCallback checkDeviceCallback) {
        super(activity.getLayoutInflater().inflate(R.layout.psdk_check_device_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mActivity = activity;
        this.mCallback = checkDeviceCallback;
        // Lets the popup take focus, so key events such as Back reach it rather than the activity
        // behind it.
        setFocusable(true);
        View closeBtn = getContentView().findViewById(R.id.close_btn);
        View dialogBtn = getContentView().findViewById(R.id.dialog_button);
        PTV titleTv = getContentView().findViewById(R.id.title);
        PTV subTitleTv = getContentView().findViewById(R.id.sub_title);
        String title = PBSP.getValue(SP_KEY_CHECK_TITLE, "设备安全验证", "com.iqiyi.passportsdk.SharedPreferences");
        titleTv.setText(title);
        String subTitle = PBSP.getValue(SP_KEY_CHECK_WORDS, "当前设备存在安全风险，为保证账号安全，账号限本人设备使用，请先验证设备", "com.iqiyi.passportsdk.SharedPreferences");
        subTitleTv.setText(subTitle);
        closeBtn.setOnClickListener(v -> dismiss());
        // A tap anywhere on the root layout also closes the popup, not only a tap on the close
        // button.
        getContentView().findViewById(R.id.root_layout).setOnClickListener(v -> dismiss());
        dialogBtn.setOnClickListener(v -> {
            checkDevice();

            PBPingback.click("check_device", "check_device", "check_device");
        });
    }

    /**
     * The attempt is counted and saved before the phone lookup starts. A lookup that fails or
     * times out therefore still uses up one of the day's attempts.
     */
    private void checkDevice() {
        PassportLog.d(TAG, "checkDevice");
        int limitTimesServer = PBSP.getValue(DEVICE_CHECK_LIMIT_TIMES_SERVER, 100, "com.iqiyi.passportsdk.SharedPreferences");
        int currentDayOfYear = getDayOfYear();
        int limitTimesLocal = PBSP.getValue(DEVICE_CHECK_LIMIT_TIMES_LOCAL, 0, "com.iqiyi.passportsdk.SharedPreferences");
        int limitDayLocal = PBSP.getValue(DEVICE_CHECK_LIMIT_DAY_LOCAL, 0, "com.iqiyi.passportsdk.SharedPreferences");
        PassportLog.d(TAG, "checkDevice : serverLimitTimes=" + limitTimesServer + " localLimitTimes=" + limitTimesLocal +
                " currentDayOfYear=" + currentDayOfYear + " localLimitDay=" + limitDayLocal);
        // The limit applies only while the stored day equals today. On a new day the else branch
        // runs and the counter starts again from zero.
        if (currentDayOfYear == limitDayLocal && limitTimesLocal >= limitTimesServer) {
            PassportLog.d(TAG, "checkDevice : reach times limit. serverLimitTimes=" + limitTimesServer);
            ToastUtils.defaultToast(mActivity, "每日仅限" + limitTimesServer + "次，今日已达上限");
        } else {
            if (currentDayOfYear != limitDayLocal) {
                limitTimesLocal = 0;
            }
            limitTimesLocal++;
            PBSP.saveKeyValue(DEVICE_CHECK_LIMIT_TIMES_LOCAL, limitTimesLocal, "com.iqiyi.passportsdk.SharedPreferences");
            PBSP.saveKeyValue(DEVICE_CHECK_LIMIT_DAY_LOCAL, currentDayOfYear, "com.iqiyi.passportsdk.SharedPreferences");
            // Waits up to 5000 ms for the number. The callbacks run later, so the popup may
            // already have been dismissed when they fire.
            MobileLoginHelper.prefetchMobilePhone(mActivity, 5000L, new Callback<String>() {
                @Override
                public void onSuccess(String s) {
                    String prefetchPhone = PassportUtil.getPrefetchPhone();
                    // Compares the account's phone with the prefetched phone and the returned
                    // string. Only a match with a non-null callback counts as success. With no
                    // callback, even a match shows the failure dialog.
                    boolean isPhoneMatch = MobileLoginHelper.isPhoneUseful(PBUtil.getUserPhone(), prefetchPhone, s);
                    PassportLog.d(TAG, "prefetchMobilePhone#onSuccess : currentPhone=" + prefetchPhone +
                            " userPhone=" + PBUtil.getUserPhone() + " result=" + s);
                    if (isPhoneMatch && mCallback != null) {
                        mCallback.onCheckDeviceSuccess();
                        dismiss();
                        PBPingback.showBlock("check_pass", "check_device");
                    } else {
                        PassportLog.d(TAG, "prefetchMobilePhone#onSuccess : show known dialog !!! isPhoneUseful=" + isPhoneMatch);
                        onCheckDeviceFail();
                    }
                }

                @Override
                public void onFail(Object o) {
                    // A failed lookup leads to the dialog with the optional guide link, not the
                    // plain mismatch dialog.
                    onPrefetchMobilePhoneFail();
                }
            }, TAG, false);
        }
    }

    private void onPrefetchMobilePhoneFail() {
        PassportLog.d(TAG, "onPrefetchMobilePhoneFail");
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.psdk_dialog_check_device_fail, null);
        PTV messageTv = contentView.findViewById(R.id.message);
        String message = PBSP.getValue(SP_KEY_CHECK_FAIL_WORDS, "抱歉，无法确认此设备为本人设备。", "com.iqiyi.passportsdk.SharedPreferences");
        messageTv.setText(message);
        // An empty or missing URL hides the guide row entirely. Otherwise, tapping the row opens
        // the URL in a web page.
        String url = PBSP.getValue(SP_KEY_CHECK_GUIDE_URL, "", "com.iqiyi.passportsdk.SharedPreferences");
        if (TextUtils.isEmpty(url)) {
            PassportLog.d(TAG, "onPrefetchMobilePhoneFail ：url is empty");
            contentView.findViewById(R.id.guide_layout).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.guide_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.guide_layout).setOnClickListener(v -> {
                PWebViewActivity.start(mActivity, url, 4, "操作说明");
                PBPingback.click("guide", "check_fail_wifioff", "check_device");
            });
        }
        // Tapping outside cannot close the dialog, so the user must press the positive button.
        new AlertDialog2.Builder(mActivity)
                .setImage(R.drawable.psdk_icon_dialog_warn)
                .setTitle("验证失败")
                .setContentView(contentView)
                .setPositiveButton("知道了", (dialog, which) -> {
                    dialog.dismiss();
                    PBPingback.click("close", "check_fail_wifioff", "check_device");
                })
                .setOnDismissListener(null)
                .setCanceledOnTouchOutside(false)
                .show();
        PBPingback.showBlock("check_fail_wifioff", "check_device");
    }

    /**
     * Shown when the lookup succeeded but the numbers did not match. Its message text has its own
     * preference key.
     */
    private void onCheckDeviceFail() {
        PassportLog.d(TAG, "onCheckDeviceFail");
        new AlertDialog2.Builder(mActivity)
                .setImage(R.drawable.psdk_icon_dialog_warn)
                .setTitle("验证失败")
                .setMessage(PBSP.getValue(SP_KEY_CHECK_FAIL_WORDS_2, "抱款，无法确认此设备为本人设备。为保证账号安全，暂不支持将本机设置为主设备。", "com.iqiyi.passportsdk.SharedPreferences"))
                .setPositiveButton("知道了", (dialog, which) -> {
                    dialog.dismiss();
                    PBPingback.click("close", "check_fail", "check_device");
                })
                .setOnDismissListener(null)
                .setCanceledOnTouchOutside(false)
                .show();
        PBPingback.showBlock("check_fail", "check_device");
    }

    /**
     * Returns 1 to 366 for the current date in the default time zone. checkDevice compares only
     * this number with the stored day, not the year.
     */
    private int getDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(new Date());
        return calendar.get(Calendar.DAY_OF_YEAR);
    }
}
