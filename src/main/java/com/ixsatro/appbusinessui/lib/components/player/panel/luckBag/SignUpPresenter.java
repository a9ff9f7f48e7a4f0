/*
 * Asks a remote endpoint whether the signed-in user has signed up for the lucky-bag event, and
 * reports the result through ISignUpListener. querySignUpState checks the uid and URL, fills the
 * {userId} placeholder with the uid's last character, and issues a GET that is parsed into
 * FudaiResponseBody. userSignUp then looks for the current uid among the keys of the response's
 * user map. A missing uid, an empty URL, a network error or a null body each end in
 * querySignUpStateError.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.luckBag;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.appbusinessui.lib.components.player.entity.FudaiResponseBody;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;

import java.util.HashMap;

public class SignUpPresenter {
    public interface ISignUpListener {
        void querySignUpStateSuccess(boolean havaPermiss, String uri);
        void querySignUpStateError();
    }
    /**
     * 查询用户的报名状态
     *
     * @param baseContext base context
     * @param url         解析后的真实url
     * @param listener    监听
     */
    public static void querySignUpState(Context baseContext, String url, ISignUpListener listener) {
        // A null or empty uid is rejected before the URL is used, so the charAt below never sees
        // an empty string.
        String userId = PEBusinessLib.INSTANCE.getPassportApi().getUid();
        if (TextUtils.isEmpty(userId)) {
            if (listener != null) {
                listener.querySignUpStateError();
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.querySignUpStateError();
            }
            return;
        }
        //解析接口地址中有一个变量：尾数：{userId}，尾数取出用户id的最后一位
        String requestUrl = url.replace("{userId}",
                String.valueOf(userId.charAt(userId.length() - 1)));

        // String.replace swaps every {userId} occurrence; for uid "10023" and url
        // "a/{userId}.json" the request goes to "a/3.json".
        PEBusinessLib.INSTANCE.getHttpApi().get(requestUrl, null, null, FudaiResponseBody.class, new PEHttpCallback<FudaiResponseBody>() {
            @Override
            public void onError(PEHttpError peHttpError) {
                PELogUtils.INSTANCE.d("福袋", "报错了。。。");
                if (listener != null) {
                    listener.querySignUpStateError();
                }
            }

            @Override
            public void onSuccess(FudaiResponseBody fudaiResponseBody) {
                // 页面已结束时不再回调
                if (PECommonUtils.INSTANCE.isActFinishing(baseContext)) {
                    // Returns without calling the listener, so a caller waiting for either
                    // callback gets neither.
                    return;
                }
                if (fudaiResponseBody != null) {
                    boolean userSigned = false;
                    HashMap<String, String> userInfo = fudaiResponseBody.getUser();
                    // False when the user map is null or empty, or has no key equal to the current
                    // uid.
                    userSigned = userSignUp(userInfo);

                    if (listener != null) {
                        // The H5 URI is passed whether or not the user has signed up.
                        listener.querySignUpStateSuccess(userSigned, fudaiResponseBody.getIqiyiH5Uri());
                    }
                } else {
                    if (listener != null) {
                        listener.querySignUpStateError();
                    }

                }
            }
        });
    }

    /**
     * 判断用户是否已报名
     *
     */
    private static boolean userSignUp(HashMap<String, String> userInfo) {
        if (userInfo == null || userInfo.size() <= 0) {
            return false;
        }
        try {
            // The uid here is read through getHostApi().getPassportApi(), and any exception from
            // that lookup falls through to false.
            if (userInfo.containsKey(PEBusinessLib.INSTANCE.getHostApi().getPassportApi().getUid())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
