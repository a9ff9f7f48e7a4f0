package com.qualafen.crashreporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.qualafen.crashreporter.bean.NativeCrashStatistics;
import com.qualafen.crashreporter.core.ApmLifecycleObserver;
import com.qualafen.crashreporter.core.XCrashWrapper;
import com.qualafen.crashreporter.generic.CrashReportParams;
import com.qualafen.crashreporter.generic.ICrashCallback;
import com.qualafen.crashreporter.utils.DeliverConst;
import com.qualafen.crashreporter.utils.DeliverUtils;
import com.qualafen.crashreporter.utils.NetworkUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Facade of the crash reporter: init sets up crash capture (XCrashWrapper) and the lifecycle
 * trace, sendStartup sends the reports kept from earlier runs, and business errors are sent on
 * the Java crash channel, sampled at the biz error rate.
 */
public class CrashReporter {
    private static final String TAG = "CrashReporter";
    /** Crashes of one type reported per day; later ones are dropped. */
    private static final int CRASH_COUNT_PER_DAY = 5;
    private static final int LOGCAT_MAIN_LINES = 200;
    /**
     * Eager singleton; all state below is shared process-wide.
     */
    private static final CrashReporter INSTANCE = new CrashReporter();

    private Context context;
    private CrashReportParams params;
    private final ApmLifecycleObserver lifecycleObserver = new ApmLifecycleObserver();
    private float bizErrorSampleRate = 1f;
    private final Random random = new Random();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once: the params check under the lock makes later calls, even with other params, do
     * nothing. The application context is kept so no activity is held.
     */
    public synchronized void init(Context context, CrashReportParams params) {
        if (this.params != null) {
            return;
        }
        this.context = context.getApplicationContext();
        this.params = params;
        // Capture is set up before inited turns "1", which AnrStatistics reads for host-app
        // reports.
        XCrashWrapper.getInstance().init(this.context, CRASH_COUNT_PER_DAY, LOGCAT_MAIN_LINES, params);
        DeliverConst.inited = "1";
        // Lifecycle tracing is set up only when the application context is an Application;
        // otherwise no activity is traced. Activities created before init are never traced.
        if (this.context instanceof Application) {
            ((Application) this.context).registerActivityLifecycleCallbacks(new LifecycleTracer());
        }
    }

    /**
     * Sends the crash reports kept from earlier runs, unless the app's callback disables uploads.
     */
    public void sendStartup() {
        // Nothing is sent before init.
        if (params == null) {
            return;
        }
        ICrashCallback callback = params.getCallback();
        // A missing callback counts as uploads enabled.
        if (callback == null || !callback.disableUploadCrash()) {
            XCrashWrapper.getInstance().sendCrashReportBackground();
        }
    }

    /**
     * @param rate share of business errors that are sent, "0" to "1"; other text is ignored
     */
    public void setBizErrorSampleRate(String rate) {
        // A null rate throws inside the try and is only logged. NaN and Infinity parse, but they
        // fail the range check, so the old rate stays.
        try {
            float value = Float.parseFloat(rate);
            if (value >= 0f && value <= 1f) {
                bizErrorSampleRate = value;
            }
        } catch (Exception e) {
            Log.w(TAG, "bad biz error sample rate " + rate);
        }
    }

    /**
     * Sends a caught business error with its module, tag, level and extra values, if it falls in
     * the sample and Wi-Fi or Ethernet is on.
     */
    public void reportBizErrorEx(Throwable throwable, String module, String tag, String level, Map<String, String> ex) {
        // nextFloat is in [0, 1), so rate 1 always sends and rate 0 never does; at 0.25 about a
        // quarter of errors are sent. Errors are also dropped before init and when neither Wi-Fi
        // nor Ethernet is on.
        if (params == null || random.nextFloat() >= bizErrorSampleRate || !NetworkUtil.isWifiOrEthernetOn(context)) {
            return;
        }
        try {
            StringWriter sw = new StringWriter();
            // A null throwable throws here, and the error is only logged.
            throwable.printStackTrace(new PrintWriter(sw));
            JSONObject appData = new JSONObject();
            if (ex != null) {
                for (Map.Entry<String, String> e : ex.entrySet()) {
                    // org.json leaves a key out when its value is null, and the same holds for a
                    // null module, tag or level below.
                    appData.put(e.getKey(), e.getValue());
                }
            }
            final JSONObject msg = new JSONObject();
            msg.put("CrashMsg", sw.toString());
            msg.put("Module", module);
            msg.put("Tag", tag);
            msg.put("Level", level);
            msg.put("AppData", appData);
            NativeCrashStatistics statistics = new NativeCrashStatistics("5", "0", params.getCrpo(), "0",
                    params.getCrplg(), "", params.getCrplgv(), getPatchVersion());
            // The URL is built on the caller's thread. Posting happens on a new thread per error
            // so the caller never waits on the network; the result is ignored and nothing is
            // retried.
            final String url = DeliverUtils.constructUrl(context, statistics, params.getV());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DeliverUtils.postWithGzip(msg.toString(), url);
                }
            }, "CrashReporter biz sender").start();
        } catch (Exception e) {
            // Any failure while building the message is only logged; the caller never sees it.
            Log.w(TAG, "biz error not sent", e);
        }
    }

    /**
     * Null before init; DeliverUtils then sends no public params.
     */
    public CrashReportParams getReportParams() {
        return params;
    }

    /** No hotfix patch is applied in this app, so the patch version is empty. */
    public String getPatchVersion() {
        return "";
    }

    /**
     * One observer instance is shared by every traced activity and fragment.
     */
    public ApmLifecycleObserver getLifecycleObserver() {
        return lifecycleObserver;
    }

    /** Hooks the lifecycle observer onto every activity and its fragments. */
    private class LifecycleTracer implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A FragmentActivity is also a LifecycleOwner, so it gets both activity and fragment
            // callbacks. The true flag also covers nested child fragments.
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(lifecycleObserver);
            }
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(lifecycleObserver, true);
            }
        }

        /**
         * The remaining callbacks exist only because the interface requires them.
         */
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
