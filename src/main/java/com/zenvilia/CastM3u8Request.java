/*
 * Builds a signed dash request URL for a cast device, sends it, and reports the result through
 * GetM3u8UrlCallback. getDlnaVideoUrl calls buildUrlParams. That method assembles the query from
 * the Qimo, bitmasks derived from QimoDevicesDesc, the user id and type, and a device fingerprint,
 * then asks the passport adapter for the vf and qd_v values appended at the end. The request goes
 * out with header values for the auth cookie, prio and bop. The instance keeps the last Qimo, a
 * retry count and a server clock offset across calls; a response with code A00020 and a tm value
 * updates them and triggers a rebuilt request with isRetry set.
 */
package com.zenvilia;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.net.PureHttpUtils;
import com.ixsatro.mobile.video.utils.MD5Util;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.v2.ModuleManager;

public class CastM3u8Request extends CastResquest {

    static final long BFT1_3_SUPER_FANS = 1 << 2;
    static final long BFT1_4_SUPER_VOD = 1 << 3;

    static final long KFT2_1_13_H265 = 0x00001FFF;
    static final long KFT2_6_H265_1080P = 1 << 5;
    static final long KFT2_8_H265_4K = 1 << 7;
    static final long KFT4_4_PUSH_4K = 1 << 3;

    static final long KFT5_1_SENIOR_SPORTS = 1L;
    static final long KFT5_6_RATE_DOWN = 1L << 5;
    static final long KFT5_18_M3U8_HTTPS = 1 << 17;
    static final long KFT5_29_M3U8_H265_MIX = 1 << 28;
    static final long KFT5_36_RATE_TRIAL = 1L << 35;
    static final long KFT7_10_M3U8_FLOAT = 1 << 9;

    static final String LOCALE_MAINLAND = "zh_cn";
    static final String LOCALE_TAIWAN = "zh_tw";

    static final int PINGBACK_MAX_LENGTH = 100 * 1024;

    static final String PRIO_4K = "[{\"dr\":-1}]";
    static final String PRIO_H265_HDR = "[{\"dr\":2}]";
    static final String PRIO_H264 = "[{\"dr\":-1,\"code\":2}]";

    private static final String TAG = CastM3u8Request.class
            .getSimpleName();
    /**
     * Regenerated on every URL build as "dash_" plus a UUID with its hyphens stripped, so each
     * request, retries included, carries a new messageId.
     */
    private String mMessageId = "";
    /**
     * Holds the vf value of the most recently built URL; it is written only in buildUrlParams.
     */
    private String mVf = "";
    private JSONObject mResponse = null;
    private String mUrl = null;
    /**
     * Counts timestamp retries and is compared with 2 in onSuccess. It is reset only when
     * buildUrlParams sees a Qimo not equal to mLastQimo, so requests for equal Qimo values share
     * at most two such retries.
     */
    private int mRetryCounts;
    /**
     * Millisecond offset added to the local clock to form tm. It starts at 0 and is set to server
     * tm minus local time before a retry. Example: server tm 1000500 against local 1000000 gives
     * 500, so the next tm is the local time plus 500.
     */
    private long mDiffTimeFromServer;
    /**
     * Last Qimo passed to buildUrlParams; it is used to detect a new item for the retry reset and
     * as the item that a retry resends.
     */
    private Qimo mLastQimo;

    /**
     * 拼接URL参数
     */
    private String buildUrlParams(Context context, Qimo pbDlnaQimo, final boolean isRetry, QimoDevicesDesc qimoDevicesDesc, boolean isRequestMp4) {
        String qiyiID = pbDlnaQimo.getQiPuId();
        // Without a qipu id no URL is built, and getDlnaVideoUrl then returns without invoking the
        // callback.
        if (TextUtils.isEmpty(qiyiID)) {
            return null;
        }

        // Qimo.equals compares only qiPuId and canSeeFormat, so changing just the bid keeps the
        // current retry count.
        if (mLastQimo == null || !mLastQimo.equals(pbDlnaQimo)) {
            mRetryCounts = 0;
        }
        mLastQimo = pbDlnaQimo;

        //select bid
        String Bid = getBidBySelectedResolution(pbDlnaQimo.getBid());
        // The server-corrected clock feeds both tm and ve, so both parameters carry the same
        // timestamp.
        String timeStamp = String.valueOf(System.currentTimeMillis() + mDiffTimeFromServer);
        String uid = getUid();
        String ut = getUtByUserVips(pbDlnaQimo.canSeeFormat);
        String ps = pbDlnaQimo.getDashPs();
        String kud = mDlanPassportAdapter.getUUID();

        // k_uid reuses the same adapter UUID that is mixed into ve.
        String ptId = kud;

        // ve is MD5Util.toMd5 applied to the qipu id, timestamp and adapter UUID concatenated in
        // that order.
        String ve = MD5Util.toMd5(qiyiID + timeStamp + kud);
        mMessageId = "dash_" + UUID.randomUUID().toString()
                .replaceAll("-", "");

        // Each builder returns a bitmask that is sent as a decimal number in the matching k_ft
        // parameter.
        long KFT1 = getKft1ByDevice(isRequestMp4);
        long KFT2 = getKft2ByDevice(qimoDevicesDesc);
        long KFT4 = getKft4ByDeviceAndSwitch(qimoDevicesDesc);
        long KFT5 = getKft5(qimoDevicesDesc);
        long KFT7 = getKft7();

        // The host stays in buffer while path and query go into urlParamBuff, because getVfc
        // receives only path plus query; the host is prefixed at the end.
        StringBuilder buffer = new StringBuilder("https://cache.video.iqiyi.com");
        StringBuilder urlParamBuff = new StringBuilder();
        // The whole string built here, in this order, is the input to getVfc, so adding, removing
        // or reordering parameters changes that input.
        urlParamBuff.append("/dash?")
                .append("tvid")
                .append(EQ)
                .append(qiyiID)
                .append(AND)
                .append("bid")
                .append(EQ)
                .append(Bid)
                .append(AND)
                .append("vid")
                .append(EQ)
                .append("")
                .append(AND)
                .append("abid")
                .append(EQ)
                .append("0")
                .append(AND)
                .append("src")
                .append(EQ)
                .append("02023192350000000000-04000000001000000000-01")
                .append(AND)
                .append("vt")
                .append(EQ)
                .append("2")
                .append(AND)
                .append("rs")
                .append(EQ)
                .append("0")
                .append(AND)
                .append("uid")
                .append(EQ)
                .append(uid)
                .append(AND)
                .append("ut")
                .append(EQ)
                .append(ut)
                .append(AND)
                .append("ori")
                .append(EQ)
                .append("sys")
                .append(AND)
                .append("ps")
                .append(EQ)
                .append(ps)
                .append(AND)
                .append("rs")
                .append(EQ)
                .append("0")
                .append(AND)
                .append("ve")
                .append(EQ)
                .append(ve)
                .append(AND)
                .append("messageId")
                .append(EQ)
                .append(mMessageId)
                .append(AND)
                .append("ost")
                .append(EQ)
                .append("0")
                .append(AND)
                .append("tm")
                .append(EQ)
                .append(timeStamp)
                .append(AND)
                .append("k_uid")
                .append(EQ)
                .append(ptId)
                .append(AND)
                .append("pt")
                .append(EQ)
                .append("0")
                .append(AND)
                .append("lid")
                .append(EQ)
                .append("0")
                .append(AND)
                .append("cf")
                .append(EQ)
                .append("0")
                .append(AND)
                .append("ct")
                .append(EQ)
                .append("0")
                .append(AND)
                .append("locale")
                .append(EQ)
                .append(LOCALE_MAINLAND)
                .append(AND)
                .append("k_src")
                .append(EQ)
                .append("02023192350000000000")
                .append(AND)
                .append("k_ver")
                .append(EQ)
                .append("14.3.5")
                .append(AND)
                .append("k_from")
                .append(EQ)
                .append("CENTER")
                .append(AND)
                .append("k_tag")
                .append(EQ)
                .append("1")
                .append(AND)
                .append("k_ft1")
                .append(EQ)
                .append(KFT1)
                .append(AND)
                .append("k_ft2")
                .append(EQ)
                .append(KFT2)
                .append(AND)
                .append("k_ft4")
                .append(EQ)
                .append(KFT4)
                .append(AND)
                .append("k_ft5")
                .append(EQ)
                .append(KFT5)
                .append(AND)
                .append("k_ft7")
                .append(EQ)
                .append(KFT7)
                .append(AND)
                .append("vt_prot")
                .append(EQ)
                .append("dlna");

        // Retries append k_err_retries with the fixed value 3, whatever mRetryCounts holds.
        if (isRetry) {
            urlParamBuff.append(AND)
                    .append("k_err_retries")
                    .append(EQ)
                    .append("3");
        }
        // Fingerprint lookup goes first to the adapter, then to the fingerprint module's cache. If
        // both are empty, an asynchronous fetch is started with no callback and null is returned,
        // so this request is dropped and a later call can pick up the cached value.
        char[] dfp = mDlanPassportAdapter.getDfp();
        if (dfp == null || dfp.length == 0) {
            String token = ModuleManager.getModule("fingerprint", IFingerPrintApi.class).getCachedDfp();
            if (!TextUtils.isEmpty(token)) {
                dfp = token.toCharArray();
            } else {
                IQYPintFinger.getInstance().getCachedFingerPrintOrDoRequest(context, null);
                return null;
            }
        }
        // In Taiwan mode dfp is left out, and the later getVfc input is then the query without it.
        if (!ModeContext.isTaiwanMode()) {
            urlParamBuff.append(CastResquest.AND)
                    .append("dfp")
                    .append(CastResquest.EQ)
                    .append(dfp);
        }
        // vfc is computed before vf and qd_v are appended, so those two parameters are not part of
        // its input; both are derived from vfc.
        String vfc = mDlanPassportAdapter.getVfc(urlParamBuff.toString(), "02023192350000000000-04000000001000000000-01");
        String vf = mDlanPassportAdapter.getvf(vfc);

        mVf=vf;

        String qdV = mDlanPassportAdapter.getqd_v(vfc);
        // Final URL is the host, then path and query, then vf and qd_v last.
        String ret = buffer
                .append(urlParamBuff)
                .append(AND)
                .append("vf")
                .append(EQ)
                .append(vf)
                .append(AND)
                .append("qd_v")
                .append(EQ)
                .append(qdV)
                .toString();
        Logcat.d(TAG, "generate buildLiveUrlParams build url = " + ret);
        return ret;
    }

    /**
     * HDR ability sets bits 5 and 7 (value 160). H265 ability ORs in 0x1FFF, bits 0 to 12, which
     * already contains both. Both or only H265 gives 8191, HDR only gives 160, and a null device
     * gives 0.
     */
    private long getKft2ByDevice(QimoDevicesDesc qimoDevicesDesc) {
        long hdrAbility = 0x000;
        if (qimoDevicesDesc != null && qimoDevicesDesc.getDlnaDeviceHdrAbility()) {
            hdrAbility = KFT2_8_H265_4K | KFT2_6_H265_1080P;
        }

        if (qimoDevicesDesc != null && qimoDevicesDesc.getDlnaDeviceH265Ability()) {
            hdrAbility = hdrAbility | KFT2_1_13_H265;
        }

        return hdrAbility;
    }

    /**
     * Bit 3 (value 8) is set only when the device reports 4K ability and the 4K push switch is on;
     * otherwise, or with a null device, the result is 0.
     */
    private long getKft4ByDeviceAndSwitch(QimoDevicesDesc qimoDevicesDesc) {
        long can4kLong = 0x000;
        if (qimoDevicesDesc != null && qimoDevicesDesc.getDlnaDevice4kAbility()
                && qimoDevicesDesc.getDlnaPush4KAbilitySwitch()) {
            can4kLong = KFT4_4_PUSH_4K;
        }
        return can4kLong;
    }

    /**
     * Bits 0 and 5 are always present, so a null device yields 33. The https flag adds 1 << 17,
     * H265 adds 1 << 28 and rate trial adds 1L << 35.
     */
    private long getKft5(QimoDevicesDesc qimoDevicesDesc) {
        long kft5 = ((qimoDevicesDesc != null && qimoDevicesDesc.getShouldRequestDashHttps()) ?
                KTF5_M3U8_HTTPS_CAST : 0L) | KTF5_FIXED_PS | KTF5_SUPER_SPORTS_VIP;

        if (qimoDevicesDesc != null && qimoDevicesDesc.getDlnaDeviceH265Ability()) {
            kft5 |= KTF5_29_DLNA_H265_MIX;
        }

        if (qimoDevicesDesc != null && qimoDevicesDesc.getDlnaDeviceRateTrialAbility()) {
            kft5 |= KTF5_36_DLNA_TRIAL;
        }
        Logcat.i(TAG, "getDlnaDeviceRateTrialAbility:" + kft5);
        return kft5;
    }

    /**
     * Produces the JSON text {"b_ft1":"12"}, since getBft1 is 4 | 8 = 12 written as a string; it
     * is sent as the bop header value.
     */
    private String getBop() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("b_ft1", String.valueOf(getBft1()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String bop = jsonObject.toString();

        Logcat.e(TAG, "getBop # bop:" + bop);
        return bop;
    }

    private long getBft1() {
        return BFT1_3_SUPER_FANS | BFT1_4_SUPER_VOD;
    }

    /**
     * Empty text and the literal "null" in any case both become "", so the uid parameter never
     * carries the word null.
     */
    private String getUid() {
        String uid = mDlanPassportAdapter.getUserId();
        if (!TextUtils.isEmpty(uid) && !"null".equalsIgnoreCase(uid)) {
            return uid;
        }
        return "";
    }

    private long getKft7() {
        return (KFT7_10_M3U8_FLOAT);
    }

    private String getVf(String urlParams, String psStr) {
        String vf = "";
        try {
            vf = ProtectWrapper.getQdvf(QyContext.getAppContext(), urlParams, psStr);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils.printStackTrace(e);
        }
        if (!TextUtils.isEmpty(vf)) {
            return vf;
        } else {
            return "";
        }
    }

    /**
     * 拼接异常的错误信息，超长时截断
     */
    private String getErrorMessage(Throwable throwable) {
        String message = "";
        if (throwable != null) {
            if (throwable.getCause() != null) {
                message = throwable.getCause().toString() + throwable.getMessage();
            } else {
                message = throwable.getMessage();
            }
            if (!TextUtils.isEmpty(message) && message.length() > PINGBACK_MAX_LENGTH) {
                message = message.substring(0, PINGBACK_MAX_LENGTH - 1);
            }
        }
        return message;
    }

    /**
     * Returns the bid as decimal text, for example 600 becomes "600".
     */
    private String getBidBySelectedResolution(int oldSelectedRate) {
        String newSelectedRate = String.valueOf(oldSelectedRate);
        return newSelectedRate;
    }

    private String getPrioByRateAndDevice(int oldSelectedRate, QimoDevicesDesc qimoDevicesDesc) {
        String prio = "";
        if (qimoDevicesDesc == null) {
            return prio;
        }
        qimoDevicesDesc.getDlnaDeviceH265Ability();
        return prio;
    }


    /**
     * 根据节目创建的qimo数据对象，请求播放地址
     *
     * @param ssqimo 请求码流请求体
     */
    public void getDlnaVideoUrl(Context context, final Qimo ssqimo, final GetM3u8UrlCallback mCallback,
                                final QimoDevicesDesc qimoDevicesDesc, final boolean isRetry, final boolean isRequestMp4) {

        // A null Qimo is logged and the method returns without invoking the callback.
        if (ssqimo == null) {
            Logcat.e(TAG, "getDlnaVideoUrl # video null");
            return;
        }

        // The URL is both stored in mUrl and captured as a final local for the response handler.
        final String url = mUrl = buildUrlParams(context, ssqimo, isRetry, qimoDevicesDesc, isRequestMp4);
        if (TextUtils.isEmpty(url)) {
            Logcat.e(TAG, "getDlnaVideoUrl # buildUrlParams null");
            return;
        }

        // Header values are the adapter's auth cookie, the prio string and the bop JSON text.
        String pck = mDlanPassportAdapter.getAuthCookie();
        String prioStr = getPrioByRateAndDevice(ssqimo.getBid(), qimoDevicesDesc);
        String bop = getBop();

        com.alibaba.fastjson.JSONObject headerJsonObject = new com.alibaba.fastjson.JSONObject();
        headerJsonObject.put("pck", pck);
        headerJsonObject.put("prio", prioStr);
        headerJsonObject.put("bop", bop);

        Logcat.e(TAG, "getDlnaVideoUrl # buildUrlParams succeed " + url);
        PureHttpUtils.httpGet(url, null, headerJsonObject, new PureHttpUtils.RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Logcat.d(TAG, "trial get response:" + response);
                Logcat.d(TAG, "trial get url:" + url);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response);
                    // optString gives "" for a missing key, so the equals checks below cannot fail
                    // on a null code.
                    String code = obj.optString("code");
                    String tm = obj.optString("tm");  // 获取服务器时间戳
                    // Code A00000 passes the raw response text, not the parsed object, to the
                    // callback.
                    if (code.equals("A00000")) {
                        if (mCallback != null) {
                            mCallback.getVrsM3u8UrlSuccess(response);
                        }
                    } else if (code.equals("A00020")
                            && mRetryCounts < 2
                            && StringUtils.isNotEmpty(tm)) {

                        // The counter is incremented before the resend so the mRetryCounts < 2
                        // check stops the chain after two retries. The resend builds a fresh URL
                        // with a new timestamp, ve and messageId.
                        mRetryCounts++;
                        // A non-numeric tm makes Long.parseLong throw; the catch below turns that
                        // into an error callback.
                        mDiffTimeFromServer = Long.parseLong(tm) - System.currentTimeMillis();
                        // The retry reuses mLastQimo and keeps the mp4 flag of the original
                        // request.
                        getDlnaVideoUrl(context, mLastQimo, mCallback, qimoDevicesDesc, true, isRequestMp4);

                        Logcat.d(TAG, "trial get: tm " + tm + " cur stamp " + System.currentTimeMillis());
                    } else {
                        // Any other code, and A00020 once two retries are used or when tm is
                        // empty, ends in the error callback.
                        if (mCallback != null) {
                            mCallback.getVrsM3u8UrlError();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Malformed JSON and any exception in the branches above also report an error.
                    if (mCallback != null) {
                        mCallback.getVrsM3u8UrlError();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Logcat.d(TAG, "trial get onFailure:" + msg);
                // Transport failures report the same error as a bad response code; the message is
                // only logged.
                if (mCallback != null) {
                    mCallback.getVrsM3u8UrlError();
                }
            }

            @Override
            public Class getClassType() {
                return String.class;
            }
        });
    }

}
