/*
 * Reports a finished share to the share-saving endpoint. shareResult builds the JSON body with
 * buildShareResultParams and posts it through HttpUtils. The body combines the entity's content id
 * and share type with the stored user id and the device UUID. Nothing is returned to the caller,
 * and the callback only logs success or failure.
 */
package com.ixsatro.mobile.video.share;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

/**
 * 分享结果统计接口<br>
 */
public class ShareResultApi {


    /**
     * Fire-and-forget: the caller gets no result, and a failed post only writes a debug log with
     * no retry.
     */
    public static void shareResult(ShareEntity shareEntity) {
        String url = "https://comment.share-service.example/comment_api/share/save";
        HttpUtils.httpPost(url, buildShareResultParams(shareEntity), new HttpUtils.RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Logcat.d("ShareResultApi", "调用接口成功" +data);
            }

            @Override
            public void onFailure(String code) {
                Logcat.d("ShareResultApi", "调用接口失败");
            }

            @Override
            public Class getClassType() {
                // Returns String.class, the type of the data handed to onSuccess.
                return String.class;
            }
        });

    }


    /**
     * 结构: {"params": {"myShares": [{"userId", "shareId", "deviceId", "type"}]}}
     */
    private static JSONObject buildShareResultParams(ShareEntity shareEntity) {

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String shareId = formatValidId(shareEntity.getContent_id());
        String share_type_sc = shareEntity.getShare_type_sc();
        String deviceId = RSDeviceUtil.shared().UUID;

        // Any share type other than "图文" (→ "2") or "合集" (→ "4"), including null, falls back to
        // "1".
        String type = "1";
        if (TextUtils.equals(share_type_sc, "图文")) {
            type = "2";
        } else if (TextUtils.equals(share_type_sc, "合集")) {
            type = "4";
        }

        // The single item goes into a one-element array under "myShares", which is wrapped under
        // "params", matching the structure in the method comment.
        JSONObject item = new JSONObject();
        item.put("userId", userId);
        item.put("shareId", shareId);
        item.put("deviceId", deviceId);
        item.put("type", type);

        JSONArray jsonArray = new JSONArray();
        jsonArray.add(item);

        JSONObject myShares = new JSONObject();
        myShares.put("myShares", jsonArray);

        JSONObject params = new JSONObject();
        params.put("params", myShares);

        return params;
    }

    /**
     * Keeps only the part before the first underscore, e.g. "123_45" → "123". Null, empty or
     * underscore-free ids come back unchanged. "_" splits to an empty array, so the length check
     * lets it fall through and "_" itself is returned.
     */
    private static String formatValidId(String content_id) {
        try {
            if (!StringUtils.isEmpty(content_id) && content_id.contains("_")) {
                String[] spStr = content_id.split("_");
                if (spStr.length > 0) {
                    return spStr[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content_id;
    }

}
