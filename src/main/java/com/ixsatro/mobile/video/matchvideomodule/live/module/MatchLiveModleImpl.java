/*
 * Loads what a live-match screen needs from remote services and reports each result through an
 * OnLiveMatchInfoListener or an ad callback rather than a return value; getImageSize is the one
 * method that only computes. The main chain starts in getMatchDetail: the fetched detail JSON goes
 * to the listener, then whetherAuthLogic parses it, fires the audio key request, and either calls
 * getMatchLiveUrlKey or reports onUrlKeyError. The isDelayLiving flag fixed at construction steers
 * that chain toward delay-specific free checks, room names and a scene=delay query. Six requests
 * set a path on a shared SSDasReq descriptor immediately before issuing it through SSDas, the
 * coupon requests pass parameters to SSDas instead, and the rest go through HttpUtils or
 * SportAdUtils.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.module;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.SameTimeGamesEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.utils.SSAppInfo;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.OnLiveMatchInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.RSLiveAdCallBack;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videomodule.authority.SecurityUtils;

import java.util.List;

import org.json.JSONException;

public class MatchLiveModleImpl implements MatchLiveModle {
    /**
     * Set once per instance. whetherAuthLogic uses it to pick the delayed-playback free check and
     * room name, and forwards it to getMatchLiveUrlKey, which then adds scene=delay to the query.
     */
    private boolean isDelayLiving;

    public MatchLiveModleImpl(boolean isDelayLiving){
        this.isDelayLiving=isDelayLiving;
    }

    /**
     * Fetches the static detail JSON for gamesid. On success it passes the raw string to the
     * listener before running whetherAuthLogic, so details can be shown while the key requests are
     * still pending. Both steps are skipped when infoListener is null, so whetherAuthLogic only
     * ever runs with a non-null listener.
     */
    @Override
    public void getMatchDetail(final String userid, final String gamesid, final String defRoom, final OnLiveMatchInfoListener infoListener) {
        try {
            String url = String.format("https://json.livehub.example/json/matchinfo_new/app/matchinfo_%s_v5.json", gamesid);
            // GAMES_DETAIL_GET is a shared descriptor, so its path is set immediately before each
            // get call.
            SSDasReq.GAMES_DETAIL_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.GAMES_DETAIL_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // The entity arrives here as the raw JSON string; whetherAuthLogic parses it
                    // again into NewMatchDetailEntity.
                    String matchDetailStr = (String) resp.getEntity();
                    if (infoListener != null) {
                        infoListener.onMatchDetailSuccess(matchDetailStr);
                        whetherAuthLogic(matchDetailStr, userid,gamesid, defRoom,infoListener);
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    if (infoListener != null) {
                        infoListener.onMatchDetailFail(eresp.getErrMsg());
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request end in the same onMatchDetailFail
            // callback as network failures; getMessage may be null here.
            e.printStackTrace();
            if (infoListener != null) {
                infoListener.onMatchDetailFail(e.getMessage());
            }
        }
    }

    /**
     * 判断这场比赛是否需要授权
     *
     * @param matchDetailStr
     */
    private void whetherAuthLogic(String matchDetailStr,
                                  String userid, String gamesid, String defRoom, OnLiveMatchInfoListener infoListener) {
        try {
            NewMatchDetailEntity entity = JSONObject.parseObject(matchDetailStr, NewMatchDetailEntity.class);
            // Only an entity with both retData and commonBaseInfo reaches the authorization
            // decision; anything else, including a parse exception, drops to the unconditional key
            // request at the end. The audio key request is made before defRoom is defaulted, so it
            // carries the caller's room value, which may be empty.
            if (entity != null && entity.retData != null && entity.retData.commonBaseInfo != null) {
                //计算有几个画面
                TrySeeUtils.getInstance().hasAudioRoom(entity.retData);
                //请求声音数据
                getMatchAudioLiveUrlKey(userid, gamesid, defRoom, infoListener);

                // is_free decides whether the login gate applies: delayed playback checks the
                // delay info, live playback checks the pay info in commonBaseInfo.
                boolean is_free;
                if(isDelayLiving) {
                    is_free = TrySeeUtils.getInstance().isDelayFree(entity.retData.getDelayInfo());
                }else{
                    is_free = TrySeeUtils.getInstance().isFree(entity.retData.commonBaseInfo.getPayInfo());
                }
                // An empty defRoom is replaced with the default room for the current mode, and
                // that room is then used both for the try-see lookup and for the key request.
                if (TextUtils.isEmpty(defRoom)) {
                    if(isDelayLiving) {
                        defRoom = TrySeeUtils.getInstance().getDelayRoomName(entity.retData);
                    }else{
                        defRoom = TrySeeUtils.getInstance().getRoomName(entity.retData);
                    }
                }
                //未登录并且,不是免费的比赛
                boolean isNeedAuth = !LoginUtils.isLogin() && !is_free;
                // Logged-in users and free matches go straight to getMatchLiveUrlKey. For a guest
                // on a paid match, an empty try-see way also requests the key, way "3" reports
                // onUrlKeyError, and any other value requests the key only when
                // isNeedAuthWithOutTrySeeWay returns true, otherwise reporting onUrlKeyError.
                if (isNeedAuth) {
                    String trySeeWay = TrySeeUtils.getInstance().getTrySeeWay(entity.retData,defRoom);
                    if (!TextUtils.isEmpty(trySeeWay)) {
                        if ("3".equals(trySeeWay)) {//没有授权
                            infoListener.onUrlKeyError();
                        } else {
                            //"1","2"也有可能再次验证授权
                            boolean isNeedAuth1 = TrySeeUtils.getInstance().isNeedAuthWithOutTrySeeWay(entity.retData,defRoom);
                            if (isNeedAuth1) {
                                getMatchLiveUrlKey(userid, gamesid, defRoom, infoListener,isDelayLiving);
                            } else {
                                infoListener.onUrlKeyError();
                            }
                        }
                    } else {
                        getMatchLiveUrlKey(userid, gamesid, defRoom, infoListener,isDelayLiving);
                    }
                } else {
                    getMatchLiveUrlKey(userid, gamesid, defRoom, infoListener,isDelayLiving);
                }
                // Returning here keeps the request at the end from firing a second time once a
                // decision has been made.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the detail is incomplete or throws during handling: the key is requested
        // anyway with defRoom as it stands, which is the caller's value unless the exception came
        // after the default room was chosen.
        getMatchLiveUrlKey(userid, gamesid, defRoom, infoListener,isDelayLiving);
    }

    /**
     * 获取liveUrlKey
     *
     * @param userid
     * @param matchid
     * @param defRoom
     * @param infoListener
     */
    @Override
    public void getMatchLiveUrlKey(String userid, final String matchid, String defRoom, final OnLiveMatchInfoListener infoListener,boolean isDelayLiving) {
        // The isDelayLiving parameter, not the field, decides the scene. The scene is appended
        // after the defRoom placeholder, so a delayed request ends in &scene=delay.
        String scene="";
        if(isDelayLiving) {
            scene = "&scene=delay";
        }
        String url;
        // Guests send the device ID with a "guest" suffix as the uuid, so the same device appears
        // under a different uuid before and after login. In both cases the formatted URL is passed
        // through SecurityUtils.appendUrl before use.
        if(LoginUtils.isLogin()){
            url = SecurityUtils.appendUrl(String.format( "https://security.livehub.example/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s" + scene,
                    matchid,userid,SSApp.getInstance().getDeviceID(),"app",defRoom));
        }else{
            url = SecurityUtils.appendUrl(String.format( "https://security.livehub.example/api/channel/v7/watchMatch/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s" + scene,
                    matchid,userid,SSApp.getInstance().getDeviceID()+"guest","app",defRoom));
        }
        try {
            // GAMES_URL_KEY_GET is also used by getMatchAudioLiveUrlKey, so its path is set right
            // before each get.
            SSDasReq.GAMES_URL_KEY_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.GAMES_URL_KEY_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    org.json.JSONObject urlKeyJsonObject = null;
                    try {
                        String urlKeyStr = (String) resp.getEntity();
                        urlKeyJsonObject = new org.json.JSONObject(urlKeyStr);
                        String resCode = RSEngine.getString(urlKeyJsonObject, "resCode");
                        // resCode is compared as a string and only "200" counts as success. The
                        // full raw body is forwarded so the listener extracts the key itself; any
                        // other code forwards resMessage as the failure text.
                        if (TextUtils.equals(resCode, "200")) {
                            infoListener.onUrlKeySuccess(urlKeyStr);
                        } else {
                            infoListener.onUrlKeyFail(RSEngine.getString(urlKeyJsonObject, "resMessage"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If the body cannot be parsed, urlKeyJsonObject is still null and the
                        // failure is reported with an empty message.
                        if(urlKeyJsonObject!=null) {
                            infoListener.onUrlKeyFail(RSEngine.getString(urlKeyJsonObject, "resMessage"));
                        } else {
                            infoListener.onUrlKeyFail("");
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    // Network failures pass the transport error message through onUrlKeyFail.
                    infoListener.onUrlKeyFail(eresp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building or sending the request is reported as onUrlKeyError, the
            // callback also used when a guest is denied, rather than onUrlKeyFail.
            infoListener.onUrlKeyError();
        }
    }

    /**
     * Mirrors getMatchLiveUrlKey against the watchAudio endpoint, with the same guest uuid suffix
     * but no delay scene, and reports through the audio callbacks. A setup exception here ends in
     * onAudioUrlKeyFail with an empty message.
     */
    @Override
    public void getMatchAudioLiveUrlKey(String userid, String matchid, String defRoom, final OnLiveMatchInfoListener infoListener) {
        String url;
        if(LoginUtils.isLogin()){
            url = SecurityUtils.appendUrl(String.format( "https://security.livehub.example/api/channel/v7/watchAudio/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s" ,
                    matchid,userid,SSApp.getInstance().getDeviceID(),"app",defRoom));
        }else{
            url = SecurityUtils.appendUrl(String.format( "https://security.livehub.example/api/channel/v7/watchAudio/match/%s/device/app?userId=%s&uuid=%s&device=%s&defRoom=%s" ,
                    matchid,userid,SSApp.getInstance().getDeviceID()+"guest","app",defRoom));
        }
        try {
            SSDasReq.GAMES_URL_KEY_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.GAMES_URL_KEY_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    org.json.JSONObject urlKeyJsonObject = null;
                    try {
                        String urlKeyStr = (String) resp.getEntity();
                        urlKeyJsonObject = new org.json.JSONObject(urlKeyStr);
                        String resCode = RSEngine.getString(urlKeyJsonObject, "resCode");
                        // Same contract as the video key: "200" forwards the raw body, other codes
                        // forward resMessage.
                        if (TextUtils.equals(resCode, "200")) {
                            infoListener.onAudioUrlKeySuccess(urlKeyStr);
                        } else {
                            infoListener.onAudioUrlKeyFail(RSEngine.getString(urlKeyJsonObject, "resMessage"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // As in the video key handler, an unparseable body leaves the object null,
                        // and the failure is reported with an empty message.
                        if(urlKeyJsonObject!=null) {
                            infoListener.onAudioUrlKeyFail(RSEngine.getString(urlKeyJsonObject, "resMessage"));
                        } else {
                            infoListener.onAudioUrlKeyFail("");
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    infoListener.onAudioUrlKeyFail(eresp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            infoListener.onAudioUrlKeyFail("");
        }
    }

    /**
     * 请求投屏直播的地址
     *
     * @param matchid
     */

    @Override
    public void getProjectionScreenData(String userid, String matchid, final OnLiveMatchInfoListener infoListener) {
        // Requests a single cast-screen address. Unlike the key requests it always sends the plain
        // device ID and no defRoom, and the remaining query values are fixed.
        String url = SecurityUtils.appendUrl(String.format("https://security.livehub.example/api/channel/v7/watchMatchSingle/strict/match/%s/device/app?userId=%s&uuid=%s&device=%s&lineSource=iqy&showAK=S001&QF=F4",
                matchid,userid,SSApp.getInstance().getDeviceID(),"app"));
        try {
            SSDasReq.PROJECTION_SCREEN_URL_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.PROJECTION_SCREEN_URL_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    try {
                        String urlKeyStr = (String) resp.getEntity();
                        org.json.JSONObject urlKeyJsonObject = new org.json.JSONObject(urlKeyStr);
                        String resCode = RSEngine.getString(urlKeyJsonObject, "resCode");
                        // "200" forwards the raw body; other codes forward resMessage, and an
                        // unparseable body or a setup exception sends an empty message.
                        if (TextUtils.equals(resCode, "200")) {
                            infoListener.onProjectionScreenSuccess(urlKeyStr);
                        } else {
                            infoListener.onProjectionScreenFail(RSEngine.getString(urlKeyJsonObject, "resMessage"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        infoListener.onProjectionScreenFail("");
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    infoListener.onProjectionScreenFail(eresp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            infoListener.onProjectionScreenFail("");
        }

    }

    @Override
    public void selectTeam() {

    }

    @Override
    public void valadateSelectTeam() {

    }


    /**
     * 请求直播心跳
     *
     * @param context
     * @param matchId
     * @param infoListener
     */
    @Override
    public void requestLiveHeart(Context context, String matchId, final OnLiveMatchInfoListener infoListener) {
        try {
            // The query is built by plain concatenation with an empty sessid. uid comes from
            // stored preferences rather than a parameter, and no value is URL-encoded here.
            HttpUtils.httpGet("https://data.livehub.example/api/account/validity?device=app&sessid=&uid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                            + "&uuid=" + SSApp.getInstance().getDeviceID() + "&vers=" + SSAppInfo.getVersionName(context) + "&matchId=" + matchId
                    , null, new HttpUtils.RequestCallBack<SSLiveHeartEntity>() {
                        @Override
                        public void onSuccess(SSLiveHeartEntity entity) {
                            // The parsed heartbeat entity is handed over unchanged; any failure
                            // reported by HttpUtils becomes the argument-less onLiveHeartFail.
                            infoListener.onLiveHeartSuccess(entity);
                        }

                        @Override
                        public void onFailure(String result) {
                            infoListener.onLiveHeartFail();
                        }

                        @Override
                        public Class getClassType() {
                            // Returns the same class as the callback's type parameter, naming the
                            // entity type for HttpUtils.
                            return SSLiveHeartEntity.class;
                        }
                    });
        } catch (Exception e) {
            // Only logged; when setup throws, the listener receives neither heartbeat callback.
            e.printStackTrace();
        }
    }


    /**
     * 同时唯一最近比赛接口
     *
     * @param jsonURL
     * @param matchid
     * @param infoListener
     */
    @Override
    public void getSameTimeGames(String jsonURL, String matchid, final OnLiveMatchInfoListener infoListener) {
        try {
            // Without a supplied URL, the per-match static JSON for matchid is used.
            if (TextUtils.isEmpty(jsonURL)) {
                jsonURL = String.format("https://json.livehub.example/json/matchData/sameTimeMatches/%s.json", matchid);
            }
            SSDasReq.SAME_TIME_GAMES.setPath(jsonURL);
            // jsonURL may be reassigned above, so the anonymous handler captures this final copy,
            // which is handed back to the listener to identify the source.
            final String url = jsonURL;
            SSDas.getInstance().get(SSDasReq.SAME_TIME_GAMES, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SameTimeGamesEntity entity = (SameTimeGamesEntity) resp.getEntity();

                    // A missing retData or an empty match list gives the same
                    // onSameTimeGamesFailed as a network error.
                    if (entity.getRetData() != null) {
                        if (entity.getRetData().getSameTimeMatches() != null && entity.getRetData().getSameTimeMatches().size() > 0) {
                            if (entity.getRetData() != null && entity.getRetData().getSameTimeMatches() != null && entity.getRetData().getSameTimeMatches().size() > 0) {
                                // num is the count of simultaneous matches. The whole retData is
                                // serialized with fastjson and reparsed as an org.json object for
                                // the listener, so a conversion error is also reported as a plain
                                // failure.
                                int num = entity.getRetData().getSameTimeMatches().size();
                                String category_name = entity.getRetData().getLeague_type_name();
                                try {
                                    infoListener.onSameTimeGamesSuccess(url, category_name, num, new org.json.JSONObject(JSON.toJSONString(entity.getRetData())));//可以优化

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    infoListener.onSameTimeGamesFailed();
                                }
                            } else {
                                infoListener.onSameTimeGamesFailed();
                            }
                        } else {
                            infoListener.onSameTimeGamesFailed();
                        }
                    } else {
                        infoListener.onSameTimeGamesFailed();
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    infoListener.onSameTimeGamesFailed();
                }
            });
        } catch (Exception e) {
            // Setup exceptions are only logged; no callback follows.
            e.printStackTrace();
        }
    }


    @Override
    public void getMultiDotList(String gamesid, final OnLiveMatchInfoListener infoListener) {
    }

    /**
     * 请求红包数据
     *
     * @param matchid
     * @param atcid
     * @param token
     * @param time
     * @param infoListener
     */
    @Override
    public void getRedPackageData(String matchid, String atcid, String token, String time, final OnLiveMatchInfoListener infoListener) {
        // The path carries the user ID from preferences, then actid, matchid, time and token in
        // that order; token and time are inserted exactly as given.
        String url = String.format("https://lot.livehub.example/api/prize/user/%s/actid/%s/matchid/%s/t/%s/token/%s/device/app?isIqiyi=0",
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), atcid, matchid, time, token);
        try {
            SSDasReq.TAKE_RED_PACKET.setPath(url);
            SSDas.getInstance().get(SSDasReq.TAKE_RED_PACKET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    RedPacketEntity entity = (RedPacketEntity) resp.getEntity();
                    // The entity is forwarded without checking its result code, so the listener
                    // has to inspect it.
                    infoListener.onRedPacketSuccess(entity);
                }

                @Override
                public void onFailed(EResp eresp) {
                    infoListener.onRedPacketFail();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCouponCount(final String gamesId, final OnLiveMatchInfoListener infoListener) {
        // Unlike the path-based requests, the values go as HaHttpParams on a fixed descriptor;
        // terminal is always sent as "7".
        HaHttpParams parmas = HaHttpParams.newParams();
        parmas.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        parmas.put("matchId", gamesId);
        parmas.put("terminal", "7");
        try {
            SSDas.getInstance().get(SSDasReq.USER_COUPON_COUNT, parmas, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    UserCouponCountEntity entity = (UserCouponCountEntity) resp.getEntity();
                    // The coupon count entity is passed on unchanged.
                    infoListener.onGetCouponCountSuccess(entity);
                }

                @Override
                public void onFailed(EResp eresp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reqCouponChangeMatch(final String gamesid, final OnLiveMatchInfoListener infoListener) {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        params.put("matchId", gamesid);
        try {
            SSDas.getInstance().get(SSDasReq.USER_COUPON_EXCHAGE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    // Success requires resCode "200". Otherwise the server message is used if it
                    // has non-whitespace text, else a fixed retry message; for example a
                    // resMessage of two spaces trims to empty, so the fixed message is shown.
                    if ("200".equals(entity.getResCode())) {
                        infoListener.exChageMatchSuccess();
                    } else {
                        String errorMsg;
                        if(entity.getResMessage() != null && !TextUtils.isEmpty(entity.getResMessage().trim())) {
                            errorMsg = entity.getResMessage();
                        }else{
                            errorMsg="兑换失败，请稍后重试";
                        }
                        infoListener.exChageMatchFail(errorMsg);
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    String errorMsg;
                    // The network error text is used whenever it is non-empty, with no trimming,
                    // so a whitespace-only message is passed through as is.
                    if(!TextUtils.isEmpty(eresp.getErrMsg())) {
                        errorMsg = eresp.getErrMsg();
                    }else{
                        errorMsg="兑换失败，请稍后重试";
                    }
                    infoListener.exChageMatchFail(errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fits the bitmap into a box that is screenWidth by screenHeight in landscape and screenWidth
     * by 180dp in portrait. Overflow is removed by subtracting the same pixel count from both
     * sides rather than by scaling, so the aspect ratio shifts. Returns {width, height}.
     */
    @Override
    public int[] getImageSize(Context context, int Bitmap_width, int Bitmap_height) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        //动图固定大小
        int video_height = ScreenUtils.dip2px(context, 180);

        int width = Bitmap_width;
        int height = Bitmap_height;
        int temp;
        //横屏
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: screen 1920x1080, bitmap 2000x1200. Width overflows by 80, giving
            // 1920x1120; height then overflows by 40, giving 1880x1080.
            if (width > screenWidth) {
                temp = width - screenWidth;
                width = screenWidth;
                height = height - temp;

                if (height > screenHeight) {
                    temp = height - screenHeight;
                    height = screenHeight;
                    width = width - temp;
                }
            } else if (height > screenHeight) {
                temp = height - screenHeight;
                height = screenHeight;
                width = width - temp;
                if (width > screenWidth) {
                    temp = screenHeight - screenHeight;
                    height = screenHeight;
                    width = width - temp;
                }
            }
        } else {
            // Example: screenWidth 1080 and a 180dp height of 540 pixels, bitmap 1200x800. Width
            // overflow 120 gives 1080x680; height overflow 140 then gives 940x540.
            if (width > screenWidth) {
                temp = width - screenWidth;
                width = screenWidth;
                height = height - temp;

                if (height > video_height) {
                    temp = height - video_height;
                    height = video_height;
                    width = width - temp;
                }
            } else if (height > video_height) {
                temp = height - video_height;
                height = video_height;
                width = width - temp;

                if (width > screenWidth) {
                    temp = video_height - video_height;
                    height = video_height;
                    width = width - temp;
                }
            }
        }
        // Index 0 holds the width and index 1 the height.
        int[] temp_size = new int[2];
        temp_size[0] = width;
        temp_size[1] = height;
        return temp_size;
    }

    @Override
    public void getAQIADData(final RSLiveAdCallBack mRSAdCallBack) {
        // Requests the livebanner ad slot. The callback fires only when the response is OK, has
        // retData and at least one ad; in every other case, including a failed request,
        // mRSAdCallBack is not called.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("livebanner","0","0","0"), new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntity) {
                if (sportAdEntity != null && sportAdEntity.isOK() && sportAdEntity.getRetData() != null) {
                    List<SportAdEntity.RetDataBean.AdmBean> mAdBeans = sportAdEntity.getRetData().getAdm();
                    if (mAdBeans != null && mAdBeans.size() > 0) {
                        if (mRSAdCallBack != null) {
                            mRSAdCallBack.onAdDone(mAdBeans);
                        }
                    }
                }
            }

            @Override
            public void onGetADFailure(String msg) {

            }
        });
    }

    @Override
    public void getNamiLiveRoom(String matchId, final OnLiveMatchInfoListener infoListener) {
        try {
            // An empty matchId fails immediately without sending a request.
            if (TextUtils.isEmpty(matchId)) {
                if (null != infoListener) {
                    infoListener.onNamiLiveRoomFail();
                }
                return;
            }
            // Parameters travel as a fastjson object to HttpUtils.httpGet: the match, the stored
            // user ID and auth token, the device ID, the app version, and os fixed at 1.
            JSONObject obj = new JSONObject();
            obj.put("matchId", matchId);
            obj.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            obj.put("authToken", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN));
            obj.put("deviceId", SSApp.getInstance().getDeviceID());
            obj.put("version", SSApp.getInstance().getVersion());
            obj.put("os", 1);
            HttpUtils.httpGet("https://show.livehub.example/biz/match/namiliveroom", obj, new HttpUtils.RequestCallBack<NamiLiveRoomEntity>() {

                @Override
                public void onSuccess(NamiLiveRoomEntity result) {
                    if (null == infoListener) return;
                    // Success needs a non-null result with isOK. retData is forwarded even when
                    // null, unlike in getNamiPlay.
                    if (null != result && result.isOK()) {
                        infoListener.onNamiLiveRoomSuccess(result.getRetData());
                    } else {
                        infoListener.onNamiLiveRoomFail();
                    }
                }

                @Override
                public void onFailure(String response) {
                    if (null != infoListener) {
                        infoListener.onNamiLiveRoomFail();
                    }
                }

                @Override
                public Class getClassType() {
                    // Returns the same class as the callback's type parameter, naming the entity
                    // type for HttpUtils.
                    return NamiLiveRoomEntity.class;
                }

            });
        } catch (Exception e) {
            // Setup exceptions also report onNamiLiveRoomFail when a listener is present.
            e.printStackTrace();
            if (null != infoListener) {
                infoListener.onNamiLiveRoomFail();
            }
        }
    }

    @Override
    public void getNamiPlay(String matchId, String roomId, final OnLiveMatchInfoListener infoListener) {
        try {
            // Both the match and the room ID are required; either one empty fails at once without
            // a request.
            if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(roomId)) {
                if (null != infoListener) {
                    infoListener.onNamiPlayFail();
                }
                return;
            }
            JSONObject obj = new JSONObject();
            obj.put("matchId", matchId);
            obj.put("roomId", roomId);
            obj.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            obj.put("authToken", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN));
            obj.put("deviceId", SSApp.getInstance().getDeviceID());
            obj.put("version", SSApp.getInstance().getVersion());
            // Same parameter set as getNamiLiveRoom plus roomId.
            obj.put("os", 1);
            HttpUtils.httpGet("https://show.livehub.example/biz/match/namiplay", obj, new HttpUtils.RequestCallBack<NamiPlayEntity>() {

                @Override
                public void onSuccess(NamiPlayEntity result) {
                    if (null == infoListener) return;
                    // Unlike getNamiLiveRoom, this also requires a non-null retData before
                    // reporting success.
                    if (null != result && result.isOK() && result.getRetData() != null) {
                        infoListener.onNamiPlaySuccess(result.getRetData());
                    } else {
                        infoListener.onNamiPlayFail();
                    }
                }

                @Override
                public void onFailure(String response) {
                    if (null != infoListener) {
                        infoListener.onNamiPlayFail();
                    }
                }

                @Override
                public Class getClassType() {
                    return NamiPlayEntity.class;
                }

            });
        } catch (Exception e) {
            // Setup exceptions also report onNamiPlayFail when a listener is present.
            e.printStackTrace();
            if (null != infoListener) {
                infoListener.onNamiPlayFail();
            }
        }
    }
}
