/*
 * Uploads an avatar file as a multipart POST and reports the result to a caller-supplied Handler
 * as UPLOADPIC_SUCCESS, carrying the picture URL, or as UPLOADPIC_FAIL. send calls uploadPic,
 * pulls the URL out of the response with parsePic, and can then save the URL as the user's icon
 * through modifyIcon before it reports. setHandler must run before the upload callback arrives,
 * because results from the upload step are dropped while the handler is null.
 */
package com.iqiyi.pexui.editinfo;

import android.os.Handler;
import android.os.Message;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.PassportExtraApi;

/**
 * 上传头像
 */

public class AvatarUploadThread {
    private static final String TAG = "AvatarUploadThread-->";
    public static final int UPLOADPIC_SUCCESS = 1;
    public static final int UPLOADPIC_FAIL = 2;
    private static final String UPLOAD_URL = "https://avatar-upload.example/passport_headpic_upload";
    /**
     * Receives the result messages. It is null until setHandler is called, and the upload
     * callbacks check it before sending.
     */
    private Handler myHandler = null;

    /**
     * 上传头像的网络请求
     * @param picPath 头像的路径
     * @param authCookie 用户登陆cookie
     */
    public void send(final String picPath, String authCookie) {
        send(picPath, true, authCookie);
    }

    /**
     * 上传头像
     * @param picPath 头像路径
     * @param modifyUserIcon 上传成功后是否保存为用户头像
     * @param authCookie 用户登陆cookie
     */
    public void send(final String picPath, final boolean modifyUserIcon, String authCookie) {
        uploadPic(picPath, authCookie, new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // A null body is routed through the same onFailed path as a network error.
                if (json == null) {
                    onFailed(null);
                    return;
                }
                String response = json.toString();
                // parsePic returns null unless the code is "A00000" and data.picurl exists, so any
                // other response ends in UPLOADPIC_FAIL.
                String picUrl = parsePic(response);
                if (myHandler == null) {
                    return;
                }
                if (!PsdkUtils.isEmpty(picUrl)) {
                    // When modifyUserIcon is true, the success message waits until the modify
                    // request returns and then carries the same URL.
                    if (modifyUserIcon) {
                        modifyIcon(picUrl);
                    } else {
                        myHandler.obtainMessage(UPLOADPIC_SUCCESS, picUrl).sendToTarget();
                    }
                } else {
                    //传的参数是错误的状态码
                    myHandler.sendEmptyMessage(UPLOADPIC_FAIL);
                }
            }

            @Override
            public void onFailed(Object obj) {
                if (myHandler != null) {
                    myHandler.sendEmptyMessage(UPLOADPIC_FAIL);
                }
            }
        });
    }

    /**
     * 上传头像
     */
    public static void uploadPic(String picPath, String authCookie, ICallback<JSONObject> callback) {
        // The file goes under "icon" next to the auth cookie, the URL-encoded agent type and ptid,
        // and resultType "json", all sent as file params.
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("icon", new File(picPath));
        params.put("authcookie", authCookie);
        params.put("agenttype", PsdkUtils.encoding(PL.getter().getAgentType()));
        params.put("ptid", PsdkUtils.encoding(PL.getter().getPtid()));
        params.put("resultType", "json");
        HttpRequest request = HttpRequest.create(JSONObject.class)
            .method(1)
            .url(UPLOAD_URL)
            .setFileParams(params)
            .callback(callback);
        PL.getHttpProxy().request(request);
    }

    /**
     * 保存头像的网络请求，将上传头像的picpath提交给服务器
     * @param picPath 头像路径
     */
    private void modifyIcon(final String picPath) {
        PassportExtraApi.modify_icon(picPath, new ICallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                myHandler.obtainMessage(UPLOADPIC_SUCCESS, picPath).sendToTarget();
            }

            @Override
            public void onFailed(Object obj) {
                // Unlike upload failures, which send an empty message, this failure message
                // carries the callback's obj in msg.obj.
                Message msg = Message.obtain();
                msg.what = UPLOADPIC_FAIL;
                msg.obj = obj;
                myHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取头像图片的picpath
     */
    public static String parsePic(String json) {
        // Null or empty input returns null, and a JSON parse error is logged and also gives null.
        // For example, {"code":"A00000","data":{"picurl":"u"}} returns "u", while the same body
        // with any other code returns null.
        if (PsdkUtils.isEmpty(json)) {
            return null;
        }
        String picurl = null;
        try {
            JSONObject obj = new JSONObject(json);
            String code = PsdkJsonUtils.readString(obj, "code");
            if ("A00000".equals(code)) {
                if (obj.has("data")) {
                    JSONObject data = obj.optJSONObject("data");
                    if (data != null && data.has("picurl")) {
                        picurl = data.optString("picurl");
                    }
                }
            }
        } catch (JSONException e) {
            PassportLog.d(TAG, "parsePic:%s", e.getMessage());
        }
        return picurl;
    }

    public void setHandler(Handler h) {
        myHandler = h;
    }
}
