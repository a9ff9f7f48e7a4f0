/*
 * Forwards an incoming URI to the activity router and then finishes immediately, so the activity
 * itself never stays on screen. A URI with scheme "qycenter" whose host equals this app's package
 * name is rewritten to the router's default scheme with the package segment removed; any other URI
 * with a scheme is passed on unchanged. After each routed start, a business exception is
 * optionally reported to record what was routed.
 */
package org.velreren.video.router.view;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;
import org.velreren.video.router.utils.APMUtils;
import org.velreren.video.router.utils.IntentUtils;
import org.velreren.video.router.utils.LogUtils;
import org.velreren.video.router.utils.RouterLog;

/**
 * 路由中心
 */

public class CenterRouterActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of any read of the intent's data.
        IntentUtils.safeUnparcel(getIntent());
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        if (null != uri) {
            String url = getIntent().getDataString();

            String currentAppId = getApplication().getPackageName();

            LogUtils.d("CenterRouterActivity", "qycenter origin url : " + url);
            LogUtils.d("CenterRouterActivity", "Application id : " + currentAppId);

            // A data URI with no scheme is only logged, and nothing is started.
            if (url != null && uri.getScheme() != null) {
                if(uri.getScheme().equals("qycenter")&&currentAppId.equals(uri.getHost())){
                    url = url.replaceFirst("qycenter", ActivityRouter.DEFAULT_SCHEME).replace(currentAppId+"/","");
                }
                LogUtils.d("CenterRouterActivity", "qycenter start url : " + url);

                ActivityRouter.getInstance().start(this, url);

                if (APMUtils.isRouterCrashEnabled()) {
                    LogUtils.d("CenterRouterActivity","enableCrashReport: APMUtils.reportBizException");
                    // The exception is built only to carry the app id, URI and final URL into the
                    // report; it is never thrown.
                    RuntimeException exception = new RuntimeException(currentAppId + "_CenterRouterActivity: uri = " + uri + "; url = " +url);
                    JSONObject exPram = new JSONObject();
                    try {
                        exPram.put("level",3);
                        exPram.put("BizType","QYRouter");
                        exPram.put("BizSubType","CenterRouterActivity");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    APMUtils.reportBizException(exception,exPram.toString());
                }
            } else {
                LogUtils.d("CenterRouterActivity", "qycenter url or data.getScheme() is null !!!");
            }
        }

        // Reached on every path, including a null URI, so the activity always closes after
        // onCreate.
        finish();
        RouterLog.e("CenterRouterActivity onCreate....");
    }
}
