/*
 * Starts phone-number prefetch and one-click login for a requested SIM type on a background thread
 * through PbAsyncUtils.asyncPost, then sends results to the caller on the UI thread through
 * PBUtils.runOnUiThread. Prefetch calls one helper per carrier, or races several helpers and lets
 * a shared counter array pick the one result that reaches the caller. Login either reuses a
 * still-valid token or fetches a fresh access code, and reports every outcome through onSuccess,
 * which may carry a null or empty value. Timing pingbacks measure from the moment this object was
 * built.
 */
package com.iqiyi.pui.login.mobile;

import android.content.Context;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

class PsdkMobileLogin {

    public static final int PSDK_CMCC_TYPE = 1;

    public static final int PSDK_CUCC_TYPE = 2;

    private static final int PSDK_CTCC_TYPE = 3;

    public static final int PSDK_ALL_TYPE = 4;

    private static final String KEY_TOKEN = "token";

    public static final String TAG = "PsdkMobileLogin--->";

    /**
     * Set once in the constructor, so each login duration pingback counts from object creation and
     * not from the login call; a reused instance reports ever-growing durations.
     */
    private final long mStartTime;


    PsdkMobileLogin() {
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Prefetch mobile phone number asynchronously
     *
     * @param simType  CMCC/UNICOM/CTCC/ALL
     * @param callback callback
     */
    void prefetchPhoneNumAsync(Context context, int simType, Callback<JSONObject> callback , String service, String appId) {
        // Runs prefetchPhoneNum off the calling thread; the result callbacks are posted back to
        // the UI thread further down.
        PbAsyncUtils.asyncPost(() -> prefetchPhoneNum(context, simType, callback, service, appId));
    }

    private void prefetchPhoneNum(Context context, int simType, Callback<JSONObject> callback , String service, String appId) {
        switch (simType) {
            // Starts the CMCC, CTCC and CUCC prefetches together and reports the first successful
            // one, or a failure after all three have failed.
            case PSDK_ALL_TYPE:
                try {
                    // Any exception thrown while starting the three prefetches is caught and
                    // dropped here.
                    prefetchPhoneAll(context, callback, service, appId);
                } catch (Exception ignored) {
                }
                break;
            case PSDK_CMCC_TYPE:
                prefetchCmccPhoneNum(context, callback);
                break;
            case PSDK_CTCC_TYPE:
                prefetchCtccPhoneNum(context, callback);
                break;
            case PSDK_CUCC_TYPE:
                prefetchCuccPhoneNum(context, callback, service, appId);
                break;
            // An unknown simType fails at once with null data, on the worker thread rather than
            // the UI thread.
            default:
                if (callback != null) {
                    callback.onFail(null);
                }
                break;
        }
    }

    /**
     * Mobile phone login
     *
     * @param simType  CMCC/UNICOM/CTCC
     * @param token    token
     * @param callback call back, on failure it receives null
     */
    void mobileLoginAsync(Context context, int simType, final String token, final Callback<String> callback) {
        PbAsyncUtils.asyncPost(new Runnable() {
            @Override
            public void run() {
                mobileLogin(context, simType, token, callback);
            }
        });
    }

    /**
     * CMCC wraps the caller in CmccCallback, which times the request and pulls the token out of
     * the JSON reply. CUCC and CTCC share doCommonMobileLogin; any other simType only logs.
     */
    private void mobileLogin(Context context, int simType, String token, Callback<String> callback) {
        switch (simType) {
            case PSDK_CMCC_TYPE:
                doCmccLogin(context, new CmccCallback(callback));
                break;
            case PSDK_CUCC_TYPE:
                doCuccLogin(context,token, callback);
                break;
            case PSDK_CTCC_TYPE:
                doCtccLogin(context, token, callback);
                break;
            default:
                PBLog.d(TAG, "none of useful simType");
                break;
        }
    }


    /**
     * Send mobile phone authority result pingback
     *
     * @param res       result
     * @param startTime start time
     */
    private static void sendMobileAuthResultPingback(JSONObject res, long startTime) {
        // The duration is the gap since startTime, for example start 1000 and end 1450 give 450
        // ms.
        long endTime = System.currentTimeMillis();

        MobileLoginHelper.sendMobilePingback(res, 1, 3, false, endTime - startTime, LoginFlow.get().getS2(), "0");
    }


    /**
     * Turns the JSON authority reply into a string for CmccCallback; a failure is passed on as
     * onSuccess(null), so only CmccCallback decides what counts as failure.
     */
    private void doCmccLogin(Context context, Callback<String> callback) {
        CmccHelper.mobileAuthority(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (callback != null) {
                    callback.onSuccess(String.valueOf(data));
                }
            }

            @Override
            public void onFail(Object data) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }


    /**
     * CUCC login
     *
     * @param token    access_code
     * @param callback result
     */
    private void doCuccLogin(Context context, String token, final Callback<String> callback) {
        doCommonMobileLogin(context, PSDK_CUCC_TYPE, token, callback);
    }

    /**
     * The token is used as it is only when the cached access code has not expired and
     * MobileLoginHelper accepts the token for this simType. Otherwise a new code is obtained, and
     * every path still ends in callbackSuccessOnMainThread, so the caller must check for an empty
     * value.
     */
    private void doCommonMobileLogin(Context context, int simType, final String token, final Callback<String> callback) {
        boolean expires = MobileLoginHelper.checkAccessCodeExpires();
        if (!expires && MobileLoginHelper.isTokenUseful(simType, token)) {
            //token isn't null && isn't expires
            long duration = System.currentTimeMillis() - mStartTime;
            MobileLoginHelper.sendMobileLoginPingback(simType, 3, 0, "0", duration, LoginFlow.get().getS2());
            callbackSuccessOnMainThread(token, callback);
            return;
        }

        //token is invalid, fetch again
        long duration = System.currentTimeMillis() - mStartTime;
        // The status argument is 1 here and 0 on the reuse path above, so the pingback records
        // whether the passed token was reused.
        MobileLoginHelper.sendMobileLoginPingback(simType, 3, 1, "", duration, LoginFlow.get().getS2());
        // Skips the full re-prefetch for CUCC when the code has not expired and the provider value
        // is 1, and verifies through preSecCuccVerifyToken instead.
        if(!expires && simType == PSDK_CUCC_TYPE && PBLoginFlow.get().getProvider() == 1 ){
            MobileLoginHelper.preSecCuccVerifyToken(new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    callbackSuccessOnMainThread(data, callback);
                }

                @Override
                public void onFail(Object data) {
                    // On failure it falls back to whatever access code LoginFlow holds, which may
                    // be empty.
                    String accessCode = LoginFlow.get().getAccessCode();
                    callbackSuccessOnMainThread(accessCode, callback);
                }
            });
            return;
        }
        // Both outcomes are handled the same way, because the code handed on is read back from
        // LoginFlow in checkAccessCodeAndLogin and not taken from this callback's data.
        MobileLoginHelper.prefetchMobilePhone(context, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                checkAccessCodeAndLogin(callback);
            }

            @Override
            public void onFail(Object data) {
                checkAccessCodeAndLogin(callback);
            }
        }, LoginFlow.get().getS2(), true);
    }

    /**
     * Hands on the access code from LoginFlow. When that code is empty and the provider value is
     * 1, it tries preSecCuccVerifyToken once before giving up.
     */
    private void checkAccessCodeAndLogin(Callback<String> callback) {
        String accessCode = LoginFlow.get().getAccessCode();
        if(PBUtils.isEmpty(accessCode) && PBLoginFlow.get().getProvider() == 1){
            MobileLoginHelper.preSecCuccVerifyToken(new Callback<String>() {
                @Override
                public void onSuccess(String data) {
                    callbackSuccessOnMainThread(data, callback);
                }

                @Override
                public void onFail(Object data) {
                    String accessCode = LoginFlow.get().getAccessCode();
                    callbackSuccessOnMainThread(accessCode, callback);
                }
            });
            return;
        }
        callbackSuccessOnMainThread(accessCode, callback);
    }

    /**
     * A null callback drops the result. The post to the UI thread matters because the callers run
     * on the asyncPost worker or inside helper callbacks.
     */
    private void callbackSuccessOnMainThread(String data, Callback<String> callback) {
        if (callback == null) {
            return;
        }
        PBUtils.runOnUiThread(() -> callback.onSuccess(data));
    }

    /**
     * Telecom one-click login
     *
     * @param token    access_code
     * @param callback Callback
     */
    private void doCtccLogin(Context context, String token, final Callback<String> callback) {
        doCommonMobileLogin(context, PSDK_CTCC_TYPE, token, callback);
    }

    /**
     * Mobile phone number obtained in advance
     *
     * @param callbackMobile The callback for mobile phone number
     */
    private void prefetchCmccPhoneNum(Context context, final Callback<JSONObject> callbackMobile) {
        // Only onSuccess is overridden, so any failure goes to the base Callback.onFail and never
        // reaches callbackMobile from here.
        CmccHelper.prefetchMobile(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                PBLog.d(TAG, String.valueOf(data));
                prefetchPhoneCallback(data, callbackMobile);
            }
        });
    }

    /**
     * Get unicom mobile phone number in advance
     *
     * @param callbackMobile The callback for mobile phone number
     */
    private void prefetchCuccPhoneNum(Context context, final Callback<JSONObject> callbackMobile, String service , String appId) {
        //iqiyi use double prefetch
        if (useDoubleCheck() && PackageUtils.isIqiyiPackage(context)) {
            // Races SecCuccHelper against the online SDK, and exactly one result is handed to the
            // caller.
            prefetchCuccDouble(context, callbackMobile, service, appId);
            return;
        }
        //old one prefetch
        if (PBLoginFlow.get().getMobileProviderTest() == 1) {
            // When the provider test value is 1, only SecCuccHelper is used, and its failures are
            // forwarded as failures.
            SecCuccHelper.preVerify(new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    PBLog.d(TAG, String.valueOf(data));
                    prefetchPhoneCallback(data, callbackMobile);
                }

                @Override
                public void onFail(Object data) {
                    prefetchPhoneFailCallback(data, callbackMobile);
                }
            }, service, appId, true);
            return;
        }
        // The default path uses the online SDK alone.
        CUCCLogin.getMobilePhoneByOnlineSdk(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                PBLog.d(TAG, String.valueOf(data));
                prefetchPhoneCallback(data, callbackMobile);
            }
        }, service, appId);
    }


    /**
     * Get mobile phone number in advance from China Telecom
     *
     * @param context        context
     * @param callbackMobile The callback for mobile phone number
     */
    private void prefetchCtccPhoneNum(Context context, final Callback<JSONObject> callbackMobile) {
        CTCCLogin.getMobilePhone(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                PBLog.d(TAG, String.valueOf(data));
                prefetchPhoneCallback(data, callbackMobile);
            }
        });
    }

    /**
     * Posts the prefetch result to the UI thread. A null callbackMobile ignores it, and a
     * non-success JSON reply still arrives here as onSuccess.
     */
    private void prefetchPhoneCallback(JSONObject data, Callback<JSONObject> callbackMobile) {
        if (callbackMobile == null) {
            return;
        }
        PBUtils.runOnUiThread(() -> callbackMobile.onSuccess(data));
    }


    /**
     * Failure counterpart of prefetchPhoneCallback, also posted to the UI thread.
     */
    private void prefetchPhoneFailCallback(Object data, Callback<JSONObject> callback) {
        if (callback == null) {
            return;
        }
        PBUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(data);
            }
        });
    }

    /**
     * An s2 value of "kaiping_new" always turns the race on. Otherwise it stays on unless the
     * stored flag equals "1"; a missing flag counts as "0".
     */
    private boolean useDoubleCheck() {
        if ("kaiping_new".equals(LoginFlow.get().getS2())) {
            return true;
        }
        return !"1".equals(PBSP.getValue("close_double_cucc_prefetch", "0", "com.iqiyi.passportsdk.SharedPreferences"));
    }


    private void prefetchCuccDouble(Context context, final Callback<JSONObject> callbackMobile, String service , String appId) {
        // A single-element array so both anonymous callbacks can change one shared counter. Values
        // 0 to 4 count swallowed failures, and 5 marks that a result has been delivered.
        final int[] count = {0};
        SecCuccHelper.preVerify(new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                PBLog.d(TAG, String.valueOf(data));
                String code = PsdkJsonUtils.readString(data, "resultCode", "");
                PBLog.d(TAG, "onSuccess secCucc" + count[0]);
                // The first reply with resultCode "0" wins: the counter jumps to 5, so every later
                // reply from either source is ignored.
                if ("0".equals(code) && count[0] < 5) {
                    count[0] = 5;
                    PBLog.d(TAG, "do Success secCucc" + count[0]);
                    prefetchPhoneCallback(data, callbackMobile);
                    return;
                }
                if (!"0".equals(code)) {
                    // The first failure only raises the counter from 0 to 1, and the second is
                    // delivered. If SecCucc fails first and the online SDK then returns code "1",
                    // count is 1, so the caller gets that JSON.
                    if (count[0] >= 1 && count[0] < 5) {
                        PBLog.d(TAG, "do fail secCucc" + count[0]);
                        prefetchPhoneCallback(data, callbackMobile);
                    } else {
                        count[0]++;
                    }
                }
            }

            @Override
            public void onFail(Object data) {
                if (count[0] >= 1 && count[0] < 5) {
                    PBLog.d(TAG, "do Fail secCucc" + count[0]);
                    prefetchPhoneFailCallback(data, callbackMobile);
                } else {
                    count[0]++;
                }
            }
        }, service, appId, true);
        // Same rules as the SecCucc callback above, checked against the same counter, so whichever
        // source answers second decides the outcome.
        CUCCLogin.getMobilePhoneByOnlineSdk(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                PBLog.d(TAG, String.valueOf(data));
                String code = PsdkJsonUtils.readString(data, "resultCode", "");
                PBLog.d(TAG, "onSuccess cucc" + count[0]);
                if ("0".equals(code) && count[0] < 5) {
                    count[0] = 5;
                    PBLog.d(TAG, "do Success cucc" + count[0]);
                    prefetchPhoneCallback(data, callbackMobile);
                    return;
                }
                if (!"0".equals(code)) {
                    if (count[0] >= 1 && count[0] < 5) {
                        PBLog.d(TAG, "do fail cucc" + count[0]);
                        prefetchPhoneCallback(data, callbackMobile);
                    } else {
                        count[0]++;
                    }
                }
            }
        }, service, appId);
    }

    private void prefetchPhoneAll(Context context, final Callback<JSONObject> callbackMobile, String service , String appId) {
        // With three racers, two failures are swallowed (count 0 to 1 to 2) and the third is
        // delivered; a success sets 5 and silences the rest.
        final int[] count = {0};
        CmccHelper.prefetchMobile(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                PBLog.d(TAG, String.valueOf(data));
                String code = PsdkJsonUtils.readString(data, "resultCode", "");
                if (data != null) {
                    // Each reply is tagged with sim_type_sdk before it is judged, so the caller
                    // can tell which carrier produced it, whether it succeeded or failed.
                    PsdkJsonUtils.putJson(data, "sim_type_sdk", PSDK_CMCC_TYPE);
                }
                // CMCC counts as success only with resultCode 103000, and the winner records its
                // operator number in LoginFlow through setSimOperator.
                if ("103000".equals(code) && count[0] < 5) {
                    PBLog.d(TAG, "do success cmcc" + count[0]);
                    count[0] = 5;
                    LoginFlow.get().setSimOperator(1);
                    prefetchPhoneCallback(data, callbackMobile);
                } else if (!"103000".equals(code)) {
                    if (count[0] >= 2 && count[0] < 5) {
                        PBLog.d(TAG, "do fail cmcc" + count[0]);
                        prefetchPhoneCallback(data, callbackMobile);
                    } else {
                        count[0]++;
                    }
                }
            }
        });
        CTCCLogin.getMobilePhone(context, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                PBLog.d(TAG, String.valueOf(data));
                // CTCC replies are read from the "result" key rather than "resultCode".
                String code = PsdkJsonUtils.readString(data, "result", "");
                if (data != null) {
                    PsdkJsonUtils.putJson(data, "sim_type_sdk", PSDK_CTCC_TYPE);
                }
                if ("0".equals(code) && count[0] < 5) {
                    PBLog.d(TAG, "do success ctcc" + count[0]);
                    count[0] = 5;
                    LoginFlow.get().setSimOperator(3);
                    prefetchPhoneCallback(data, callbackMobile);
                } else if (!"0".equals(code)) {
                    if (count[0] >= 2 && count[0] < 5) {
                        PBLog.d(TAG, "do fail ctcc" + count[0]);
                        prefetchPhoneCallback(data, callbackMobile);
                    } else {
                        count[0]++;
                    }
                }
            }
        });
        // The final argument is false here but true in the single-CUCC paths above.
        SecCuccHelper.preVerify(new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String code = PsdkJsonUtils.readString(data, "resultCode", "");
                if (data != null) {
                    PsdkJsonUtils.putJson(data, "sim_type_sdk", PSDK_CUCC_TYPE);
                }
                if ("0".equals(code) && count[0] < 5) {
                    count[0] = 5;
                    PBLog.d(TAG, "do Success secCucc" + count[0]);
                    LoginFlow.get().setSimOperator(2);
                    prefetchPhoneCallback(data, callbackMobile);
                    return;
                }
                if (!"0".equals(code)) {
                    if (count[0] >= 2 && count[0] < 5) {
                        PBLog.d(TAG, "do fail secCucc" + count[0]);
                        prefetchPhoneCallback(data, callbackMobile);
                    } else {
                        count[0]++;
                    }
                }
            }

            @Override
            public void onFail(Object data) {
                // A transport failure counts toward the same two-failure threshold as an error
                // reply.
                if (count[0] >= 2 && count[0] < 5) {
                    prefetchPhoneFailCallback(data, callbackMobile);
                } else {
                    count[0]++;
                }
            }
        }, service, appId, false);
    }

    /**
     * Wraps the caller's string callback for CMCC login: it times the request, sends the auth
     * pingback, records the result in PBLoginRecord, and turns the JSON reply into just the token.
     */
    static class CmccCallback extends Callback<String> {

        Callback<String> callback;
        final long startTime;
        final String reqUrl = "cmcc_token";

        CmccCallback(Callback<String> callback) {
            this.callback = callback;
            // Taken when doCmccLogin builds the wrapper, so the pingback covers only the CMCC
            // authority request.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onSuccess(String data) {
            PassportLog.d(TAG, data);
            // Empty data, and data that fails to parse as JSON, both fall through to onFail(null)
            // below.
            if (!PBUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    sendMobileAuthResultPingback(jsonObject, startTime);
                    String token_data = PsdkJsonUtils.readString(jsonObject, KEY_TOKEN);
                    // The value recorded as the result message is the reply's resultCode, saved
                    // together with authTypeDes and the cmcc_token request label.
                    String resultMsg = PsdkJsonUtils.readString(jsonObject, "resultCode");
                    String authDes = PsdkJsonUtils.readString(jsonObject, "authTypeDes");
                    PBLoginRecord.getInstance().setResultMsg(resultMsg, authDes, reqUrl);
                    if (this.callback != null) {
                        this.callback.onSuccess(token_data);
                    }
                    return;
                } catch (JSONException e) {
                    PBExceptionUtils.printStackTrace(e);
                }
            }
            onFail(null);
        }

        /**
         * Sends the pingback with a null result, records the fixed "NET001" and "empty_msg" pair,
         * and hands the caller a null token.
         */
        @Override
        public void onFail(Object data) {
            sendMobileAuthResultPingback(null, startTime);
            PBLoginRecord.getInstance().setResultMsg("NET001", "empty_msg", reqUrl);
            if (this.callback != null) {
                // Failure is reported as onSuccess(null), the same convention the other login
                // paths use.
                this.callback.onSuccess(null);
            }
        }
    }
}
