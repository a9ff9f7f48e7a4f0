/*
 * Serves as the landing activity for push clicks that come through vendor channels. onMessage
 * parses the "body" JSON string, reports the open to the analytics tracker with the extra, title
 * and text, and then starts StartActivity. When an "extra" object is present, its pushType,
 * pushId, pushLeague and pushUrl values are copied into a PushExtraEntity passed under PUSH_EXTRA;
 * otherwise StartActivity starts with no push data.
 */
package com.ixsatro.mobile.video.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.StartActivity;
import com.ixsatro.mobile.video.push.entity.PushExtraEntity;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 厂商通道推送点击的落地页，解析推送参数后跳转启动页
 */
public class MiHuaweiFlymepushActivity extends UmengNotifyClickActivity {
    public static String TAG = MiHuaweiFlymepushActivity.class.getName();
    /**
     * Intent key under which StartActivity receives the PushExtraEntity; the other keys name
     * fields inside the push's extra object.
     */
    public static final String PUSH_EXTRA = "pushExtra";
    public static final String PUSH_TYPE = "pushType";
    public static final String PUSH_ID = "pushId";
    public static final String PUSH_URL = "pushUrl";
    public static final String PUSH_LEAGUE_TYPE = "pushLeague";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");
        Logcat.i(TAG, body);
        Logcat.d(TAG, "<---push----onMessage---body-->" + body);


        // An empty or missing body skips parsing and opens the start screen without push data.
        if (TextUtils.isEmpty(body)) {
            startLaunchActivityNoParam();
            Logcat.e(TAG, "<---push----onMessage---body is null-->");
            return;
        }
        try {

            JSONObject bodyJson = new JSONObject(body);
            // A body without "extra" opens the start screen and closes this landing activity.
            if (bodyJson.opt("extra") == null) {
                Logcat.e(TAG, "<---push----onMessage---extraStr is null-->");
                startLaunchActivityNoParam();
                finish();
                return;
            }
            JSONObject extraJson = (JSONObject) bodyJson.opt("extra");
            String extraStr = "";
            if (extraJson != null) {
                extraStr = extraJson.toString();
            }

            Logcat.e(TAG, "<---push----onMessage---extraStr-->" + extraStr);
            JSONObject message_body = bodyJson.optJSONObject("body");
            // The "emptyTitle" and "emptyText" fallbacks apply only when the nested "body" object
            // is missing. If the object exists but lacks a key, optString gives "".
            String titleStr = "emptyTitle";
            if (message_body == null) {
                titleStr = "emptyTitle";
            } else {
                titleStr = message_body.optString("title");
            }

            String textStr = "emptyText";
            if (message_body == null) {
                textStr = "emptyText";
            } else {
                textStr = message_body.optString("text");
            }

            Logcat.e(TAG, "<---push----onMessage---extraStr-->" + extraStr + "<---title->" + titleStr + "<---text->" + textStr);
            // The open is tracked before navigation, with the extra object serialized back to a
            // JSON string.
            SensorsDataUploadUtil.trackAppOpenNotification(extraStr, titleStr, textStr);
            PushExtraEntity entity = null;
            if (extraJson != null) {
                entity = new PushExtraEntity();
                // optString returns "" for absent keys, so every entity field is non-null. For
                // example, extra {"pushId":"42"} gives pushId "42" and empty type, league and url.
                entity.setPushType(extraJson.optString(PUSH_TYPE));
                entity.setPushId(extraJson.optString(PUSH_ID));
                entity.setPushLeagueType(extraJson.optString(PUSH_LEAGUE_TYPE));
                entity.setPushUrl(extraJson.optString(PUSH_URL));
                entity.setTitle("示例频道");
                startLaunchActivityParam(entity);
                Logcat.e(TAG, "<---push----onMessage---getPushId startLaunchActivity -->" + entity.getPushId());
                // The click is reported with the entity's pushId, or with the literal "no_push_id"
                // in the branch without an extra object.
                UploadUtil.getInstance().clickPushDataUpload(entity.getPushId());
            } else {
                startLaunchActivityNoParam();
                Logcat.e(TAG, "<---push----onMessage---空extraJson-->");
                UploadUtil.getInstance().clickPushDataUpload("no_push_id");
            }
            // Closes the landing activity once StartActivity has been requested.
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
            Logcat.e(TAG, "<---push----onMessage---异常-->");
        }
    }

    private void startLaunchActivityParam(PushExtraEntity entity) {
        Intent intent = new Intent(this, StartActivity.class);
        // Passing the entity as an Intent extra requires PushExtraEntity to be Serializable or
        // Parcelable.
        intent.putExtra(PUSH_EXTRA, entity);
        startActivity(intent);
    }

    private void startLaunchActivityNoParam() {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
    }
}
