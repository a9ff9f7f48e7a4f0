/*
 * Handles a tap on a push notification delivered through Umeng's notify-click activity, whose
 * onMessage receives the message JSON in the intent's "body" extra. It reads the nested "extra"
 * object and the "body" title and text, and reports the open to analytics. It then starts
 * StartActivity, either with a PushExtraEntity built from the extra fields or with no parameters.
 * It finishes itself only when the body was non-empty and parsed.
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

public class MiHuaweiFlymeHonorPushActivity extends UmengNotifyClickActivity {
    private static String TAG = MiHuaweiFlymeHonorPushActivity.class.getCanonicalName();

    //从厂商拿到的所有数据都是json格式
    private static final String PUSH_TYPE = "pushType";//跳转类型
    /**
     * Every key is read with optString, so an absent key leaves that entity field as an empty
     * string rather than null.
     */
    private static final String PUSH_ID = "pushId";
    private static final String PUSH_LEAGUE_TYPE = "pushLeague";
    private static final String PUSH_URL = "pushUrl";//H5地址


    /**
     * Public intent-extra key under which startLaunchActivityParam stores the entity, so a reader
     * of the intent can fetch it back by the same key.
     */
    public static final String PUSH_EXTRA = "pushExtra";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String umengMessage = intent.getStringExtra("body");
        Logcat.i(TAG, umengMessage);
        Logcat.e("亚洲杯专题", "<---push----onMessage---body-->" + umengMessage);
        // A missing or empty body still opens the start screen, but returns before finish(), so
        // this activity is not closed on that path.
        if (TextUtils.isEmpty(umengMessage)) {
            startLaunchActivityNoParam();
            return;
        }
        try {
            JSONObject bodyJson = new JSONObject(umengMessage);
            // A body without an "extra" key opens the start screen without parameters and
            // finishes this activity.
            if (bodyJson.opt("extra") != null) {
                JSONObject extraJson = (JSONObject) bodyJson.opt("extra");
                // The serialized extra object is used twice: for the log line and as the analytics
                // payload.
                String extraStr = "";
                if (extraJson != null) {
                    extraStr = extraJson.toString();
                }
                Logcat.e("亚洲杯专题", "<---push----onMessage---extraStr-->" + extraStr);

                JSONObject bodyTitleText = bodyJson.optJSONObject("body");
                // These placeholders survive only when "body" is absent or not an object; a
                // present object missing "title" or "text" yields "" through optString instead.
                String title = "emptyTitle";
                String text = "emptyText";
                if (bodyTitleText != null) {
                    title = bodyTitleText.optString("title");
                    text = bodyTitleText.optString("text");
                }
                Logcat.e("亚洲杯专题", "<---push----onMessage---extraStr-->" + extraStr
                        + "<---title->" + title + "<---text->" + text);

                //神策埋点
                SensorsDataUploadUtil.trackAppOpenNotification(extraStr, title, text);

                if (extraJson != null) {//按 pushId pushUrl 等字段创建实体类
                    PushExtraEntity extraEntity = new PushExtraEntity();
                    extraEntity.setPushType(extraJson.optString(PUSH_TYPE));
                    extraEntity.setPushId(extraJson.optString(PUSH_ID));
                    extraEntity.setPushLeagueType(extraJson.optString(PUSH_LEAGUE_TYPE));
                    extraEntity.setPushUrl(extraJson.optString(PUSH_URL));
                    // The title is a fixed string, whatever the push carried.
                    extraEntity.setTitle("爱奇艺体育");
                    // Navigation happens first; the click is then counted by pushId, while the
                    // branch without an entity reports the literal "no_push_id".
                    startLaunchActivityParam(extraEntity);

                    Logcat.e("亚洲杯专题", "<---push----onMessage---getPushId-->" + extraEntity.getPushId());
                    //气泡统计点击率
                    UploadUtil.getInstance().clickPushDataUpload(extraEntity.getPushId());
                } else {
                    startLaunchActivityNoParam();
                    Logcat.e("亚洲杯专题", "<---push----onMessage---空extraJson-->");
                    UploadUtil.getInstance().clickPushDataUpload("no_push_id");
                }
                //用户已点击通知消息，结束当前Activity
                finish();
            } else {
                startLaunchActivityNoParam();
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logcat.e("亚洲杯专题", "<---push----onMessage---异常-->");
        }
    }

    /**
     * Wraps the entity under PUSH_EXTRA; putExtra with a custom object compiles only because the
     * entity is Parcelable or Serializable.
     */
    private void startLaunchActivityParam(PushExtraEntity pushExtra) {
        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra(PUSH_EXTRA, pushExtra);
        startActivity(intent);
    }

    /**
     * Fallback launch with no extras, used for an empty body, a body without "extra" and a null
     * extra object.
     */
    private void startLaunchActivityNoParam() {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
    }

}
