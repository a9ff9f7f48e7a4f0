/*
 * Bridges calls from a web page to native app features: match reminders stored through an alarm
 * DAO, a jump whitelist read from the application's extended config, a payment dialog opened from
 * a URL, and login-expiry and auth hooks. The match methods read matchId, and for booking also
 * title and timestamp, from a Gson JsonObject. Each reports a boolean through the listener, and a
 * null param always yields false. purePay resolves an Activity from the Context and switches to
 * portrait if needed. A runnable then parses the URL's param query value with fastjson into a
 * Bundle for PayWayDialog. No instance state is kept, so each call opens its own DAO and builds
 * its own AlarmUtil.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
import com.ixsatro.business.lib.api.webview.IPEWebView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.TicketsWebActivity;
import com.ixsatro.mobile.video.paymodule.payway.PayWayDialog;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class PEWebViewImpl implements IPEWebView {

    @Override
    public void bookMatch(JsonObject param, IPEWebViewListener callback) {
        // A null param ends the call with success(false) and touches no alarm; the callback may be
        // null in every method here, so each report is guarded.
        if (param == null) {
            if (callback != null) {
                callback.success(false);
            }
            return;
        }


        // The DAO is opened per call and handed to a new AlarmUtil with the application instance,
        // so no alarm helper outlives the call.
        AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);

        AlarmUtil alarmUtil = new AlarmUtil(SSApplication.getInstance(), alarmDao);
        String subScribeId = PETypeConversionUtils.getString(param, "matchId");
        String subTitle = PETypeConversionUtils.getString(param, "matchTitle");
        // The timestamp is read as seconds and multiplied by 1000L in long arithmetic to give
        // milliseconds, e.g. 90 becomes 90000.
        long subTime = PETypeConversionUtils.getLong(param, "timestamp");
        // The title is formatted into the reminder text, and the two empty strings and the
        // trailing 1 are passed as they stand. success(true) follows unconditionally because
        // toggleMatchAlarm's outcome is not checked.
        alarmUtil.toggleMatchAlarm(subScribeId, subTime * 1000L, String.format("%s 比赛即将开始", subTitle), "", "", 1);
        if (callback != null) {
            callback.success(true);
        }
    }

    @Override
    public void unBookMatch(JsonObject param, IPEWebViewListener callback) {


        if (param == null) {
            if (callback != null) {
                callback.success(false);
            }
            return;
        }


        AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);

        AlarmUtil alarmUtil = new AlarmUtil(SSApplication.getInstance(), alarmDao);
        String subScribeId = PETypeConversionUtils.getString(param, "matchId");
        String subTitle = PETypeConversionUtils.getString(param, "matchTitle");
        long subTime = PETypeConversionUtils.getLong(param, "timestamp");
        // Passes the same arguments to toggleMatchAlarm as bookMatch does, so the resulting alarm
        // state comes from that call and the stored alarms.
        alarmUtil.toggleMatchAlarm(subScribeId, subTime * 1000L, String.format("%s 比赛即将开始", subTitle), "", "", 1);
        if (callback != null) {
            callback.success(true);
        }
    }

    @Override
    public void subscribe(JsonObject param, IPEWebViewListener callback) {

        if (param == null) {
            if (callback != null) {
                callback.success(false);
            }
            return;
        }
        AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        AlarmUtil alarmUtil = new AlarmUtil(SSApplication.getInstance(), alarmDao);
        String subScribeId = PETypeConversionUtils.getString(param, "matchId");
        // subscribe only queries: it reports whether an alarm for matchId already exists and
        // changes nothing.
        boolean isSub = alarmUtil.isExitAlarm(subScribeId);
        if (callback != null) {
            callback.success(isSub);
        }
    }

    @Override
    public List<String> getWebJupWhiteList() {
        // The list is returned only when the extended config and its list exist and the list has
        // entries; an empty list is reported as null, so callers see one "no whitelist" value.
        if (SSApplication.getCxzExtend() != null && SSApplication.getCxzExtend().getWebJupWhiteList() != null && !SSApplication.getCxzExtend().getWebJupWhiteList().isEmpty()) {
            return SSApplication.getCxzExtend().getWebJupWhiteList();
        }
        return null;
    }

    @Override
    public void purePay(String url, Context context) {
        // If the resolved Activity is not a valid BaseActivity, purePay does nothing and no dialog
        // is shown.
        Activity activity = Utils.scanForActivity(context);
        Runnable purePayRunnable = getPurePayRunnable(url, activity);
        if (CommonUtils.isActivityValid(activity) && activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity)activity;
            // A landscape screen is first switched to portrait, and the dialog is delayed 200 ms
            // so the orientation change can take effect before it is built.
            boolean isPortrait =  baseActivity.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (isPortrait) {
                purePayRunnable.run();
            } else {
                baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // new Handler() binds to the calling thread's Looper, so purePay has to be called
                // on a thread that has one, normally the main thread.
                Handler handler = new Handler();
                handler.postDelayed(purePayRunnable,200);
            }
        }
    }

    private Runnable getPurePayRunnable(String url, Activity activity) {
        return () -> {
            // The check is repeated at run time because, on the delayed path, the activity may
            // have finished during the 200 ms wait.
            if (CommonUtils.isActivityValid(activity) && activity instanceof BaseActivity) {
                try {
                    Uri parse = Uri.parse(url);
                    // Only the URL's param query value is used; an absent or empty value skips the
                    // dialog, and malformed JSON or other exceptions are caught and printed, not
                    // thrown.
                    String param = parse.getQueryParameter("param");
                    if (StringUtils.isNotEmpty(param)) {
                        Bundle purePayBundle = getPurePayBundle(param);
                        PayWayDialog.create((BaseActivity) activity, purePayBundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Maps three JSON fields to the Bundle keys handed to PayWayDialog: productName to pay_title,
     * bankPay to pay_price, orderId to order_id.
     */
    private Bundle getPurePayBundle(String param) {
        JSONObject jsonObject = JSON.parseObject(param);
        String productName = jsonObject.getString("productName");
        Double bankPay = jsonObject.getDouble("bankPay");
        String bankPrice = "";
        // A missing bankPay leaves pay_price empty, and a present one goes through
        // String.valueOf(Double), e.g. 12.5 gives "12.5" and 30 gives "30.0".
        if (bankPay != null) {
            bankPrice = String.valueOf(bankPay);
        }
        String orderId = jsonObject.getString("orderId");
        Bundle bundle = new Bundle();
        bundle.putString("pay_title", productName);
        bundle.putString("pay_price", bankPrice);
        bundle.putString("order_id", orderId);
        return bundle;
    }

    @Override
    public boolean token_expired(Context context) {
        // Returns true only when the Context's Activity is a TicketsWebActivity, after asking it
        // to leave the page via onExitPageWithOutMain; any other page gets false and no action.
        if (Utils.scanForActivity(context) instanceof TicketsWebActivity) {
            Logcat.d(TAG, "CommonWebView onExitPageWithOutMain 9800退出登录 cookie " + SSPreference.getInstance().getAuthCookie());
            ((BaseActivity) Utils.scanForActivity(context)).onExitPageWithOutMain();
            return true;
        }
        return false;
    }

    @Override
    public void request_auth(Context context) {

        // Unlike the methods above, this checks the Context itself and does not scan for its
        // Activity, so a wrapped context never reaches requestAuth.
        if (context instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) context).requestAuth();
        }
    }


    /**
     * Log tag used by token_expired.
     */
    private static final String TAG = "LoginUtils";
}
