/*
 * Builds a signed request URL for a live stream and fetches it over HTTP, reporting the raw JSON
 * result or an error through a GetM3u8UrlCallback. The class is used as one shared instance, and
 * getLiveVideoUrl drives the flow. It calls buildLiveUrlParams, then issues a GET, and on an
 * A00020 response it sets a clock offset and calls itself again. The offset, the retry count and
 * the last video are fields that persist between calls, so they carry over from one request to the
 * next.
 */
package com.zenvilia;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.net.PureHttpUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import org.json.JSONObject;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.v2.ModuleManager;

public class CastLiveM3u8Request extends CastResquest {

    private static final String TAG = "CastLiveM3u8Request";

    /**
     * Milliseconds added to the local clock when building timestamps. It starts at 0 and is set
     * only from a server tm value, and it is never reset, so later requests keep the last offset.
     */
    private long mDiffTimeFromServer;
    /**
     * Number of A00020 retries made for the current video. It is reset to 0 only when a video that
     * is not equal to the previous one is built, and retries stop once it reaches 2.
     */
    private int mRetryCounts;
    /**
     * Video from the previous build, compared with equals to detect a switch to another video.
     */
    private Qimo mLastQimo;

    /**
     * The JVM initializes this holder class on the first getInstance call, so the shared instance
     * is created once and lazily.
     */
    private static final class SINGLEHOLDER {
        private static final CastLiveM3u8Request INSTANCE = new CastLiveM3u8Request();
    }

    public static CastLiveM3u8Request getInstance() {
        return SINGLEHOLDER.INSTANCE;
    }

    CastLiveM3u8Request() {

    }

    /**
     * Returns null when the video is null, its tvid is empty, or no fingerprint is available.
     * Otherwise it builds the path and query in p1, signs p1, and appends p1 plus the two
     * signature values to the host. Any new query parameter must be added to p1 before the getVfc
     * call, or it will not be covered by the signature.
     */
    public String buildLiveUrlParams(Qimo video, Context context) {
        if (video == null) {
            Logcat.e(TAG, "buildLiveUrlParams video is null ");
            return null;
        }
        // The counter is kept for repeated builds of the same video, so that recursive retries in
        // getLiveVideoUrl stay bounded.
        if (mLastQimo == null || (!mLastQimo.equals(video))) {
            mRetryCounts = 0;
        }

        mLastQimo = video;

        String tvid = video.getQiPuId();
        if (TextUtils.isEmpty(tvid)) {
            Logcat.e(TAG, "buildLiveUrlParams tvid is null ");
            return null;
        }

        StringBuilder p2p = new StringBuilder("https://");
        p2p.append("live.video.iqiyi.com");

        StringBuilder p1 = new StringBuilder();
        p1.append("/live?");
        p1.append("lp").append('=').append(tvid);
        p1.append('&').append("v").append('=').append(mDlanPassportAdapter.isVipValid() ? "1" : "0");
        p1.append('&').append("uid").append('=').append(mDlanPassportAdapter.getUserId());
        p1.append('&').append("rateVers").append('=').append("SPORTS_QIYI");
        // server time offset corrects the local clock after an A00020 response
        long ts = System.currentTimeMillis() + mDiffTimeFromServer;
        p1.append('&').append("t").append('=').append(ts);
        // Integer division drops the milliseconds, e.g. a ts of 12345 gives tm 12.
        p1.append('&').append("tm").append('=').append(String.valueOf(ts / 1000));
        p1.append('&').append("k_uid").append('=').append(mDlanPassportAdapter.getUUID());

        p1.append('&').append("src").append('=').append("02023192350000000000-04000000001000000000-01");
        p1.append('&').append("prioVers").append('=').append("");

        p1.append('&').append("vt").append('=').append("2");
        p1.append('&').append("k_from").append('=').append("CENTER");
        p1.append('&').append("k_ft1").append('=').append(getKft1ByDevice(false));
        long kft5 = mDlanPassportAdapter.getKft5();
        p1.append('&').append("k_ft5").append('=').append(kft5);
        p1.append('&').append("k_ft4").append('=').append(mDlanPassportAdapter.getKft4());
        p1.append('&').append("ut").append('=').append(getUtByUserVips(video.canSeeFormat));
        p1.append('&').append("k_src").append('=').append("02023192350000000000");
        p1.append('&').append("k_ver").append('=').append("14.3.5");
        p1.append('&').append("spt").append('=').append(mDlanPassportAdapter.getTYToken());

        p1.append('&').append("ori").append('=').append("sys");
        p1.append('&').append("sdlz").append('=').append("1");
        p1.append('&').append("pck").append('=').append(mDlanPassportAdapter.getAuthCookie());

        p1.append('&').append("agenttype").append('=').append(mDlanPassportAdapter.getAgentType());
        p1.append('&').append("cid").append('=').append("YOUR_CLIENT_ID");

        p1.append('&').append("play_v").append('=').append(mDlanPassportAdapter.getClientVersion());
        p1.append('&').append("platform").append('=').append(mDlanPassportAdapter.getBossPlatform());

        p1.append('&').append("ckVersion").append('=').append("7.0");
        p1.append('&').append("messageId").append('=').append(mDlanPassportAdapter.getMessageId());
        p1.append('&').append("k_err_retries").append('=').append("3");

        // The fingerprint comes from the adapter first, then from the fingerprint module's cache.
        // If both are empty, a fetch is started and null is returned, so this request fails but a
        // later call may find a cached value.
        char[] dfp = mDlanPassportAdapter.getDfp();
        if (dfp == null || dfp.length == 0) {
            IFingerPrintApi iFingerPrintApi = ModuleManager.getModule("fingerprint", IFingerPrintApi.class);
            String dfpCache = iFingerPrintApi.getCachedDfp();
            if (TextUtils.isEmpty(dfpCache)) {
                IQYPintFinger.getInstance().getCachedFingerPrintOrDoRequest(context, null);
                return null;
            } else {
                dfp = dfpCache.toCharArray();
            }

        }

        // StringBuilder.append(char[]) appends the characters themselves, not the array's identity
        // string.
        p1.append('&').append("dfp").append('=').append(dfp);

        Log.d(TAG, "generate vfc");
        // Only p1 (path and query, without the host) is signed. The vf and qd_v values derived
        // from it are appended afterwards, so they are not part of the signed text.
        String vfc = mDlanPassportAdapter.getVfc(p1.toString(), "02023192350000000000-04000000001000000000-01");
        String vf = mDlanPassportAdapter.getvf(vfc);
        String qd_v = mDlanPassportAdapter.getqd_v(vfc);
        p2p.append(p1);
        p2p.append('&').append("vf").append('=').append(vf);
        p2p.append('&').append("qd_v").append('=').append(qd_v);
        Logcat.d(TAG, "generate buildLiveUrlParams build url");
        return p2p.toString();
    }

    /**
     * Any null or empty URL from the build step becomes an immediate error callback, and no
     * request is made.
     */
    public void getLiveVideoUrl(final Context context, final Qimo qimo, final GetM3u8UrlCallback mCallback) {
        Logcat.d(TAG, "enter into getLiveVideoUrl function ");
        String buildliveUrl = buildLiveUrlParams(qimo, context);
        if (TextUtils.isEmpty(buildliveUrl)) {
            if (null != mCallback) {
                mCallback.getVrsM3u8UrlError();
            }
            return;
        }

        Log.e(TAG, "vrs getLiveVideoUrl");
        PureHttpUtils.httpGet(buildliveUrl, null, new PureHttpUtils.RequestCallBack<String>() {
            @Override
            public void onSuccess(final String data) {
                Log.e(TAG, "vrs getLiveVideoUrl: onSuccess " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.optString("code");
                    String tm = jsonObject.optString("tm");
                    if (code.equals("A00000")) {
                        mCallback.getVrsM3u8UrlSuccess(data);
                    } else if (code.equals("A00020")) {
                        if (mRetryCounts < 2 && StringUtils.isNotEmpty(tm)) {
                            mRetryCounts++;
                            mDiffTimeFromServer = (Long.parseLong(tm) - System.currentTimeMillis());
                            getLiveVideoUrl(context, qimo, mCallback);
                        } else {
                            if (null != mCallback) {
                                mCallback.getVrsM3u8UrlError();
                            }
                        }

                    } else {
                        if (null != mCallback) {
                            mCallback.getVrsM3u8UrlError();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != mCallback) {
                        mCallback.getVrsM3u8UrlError();
                    }
                }
            }

            @Override
            public void onFailure(final String error) {
                Log.e(TAG, "vrs getLiveVideoUrl: error " + error);
                if (null != mCallback) {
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
