/*
 * Asks a watchVideo endpoint whether and how a video may be played, and turns the answer into
 * calls on a VideoSecurityProtocol listener. A setVideoInfo overload stores the video id and login
 * state, then calls sendSecurityReq. That method builds the request URL, sends an asynchronous GET
 * through SSDas and, on a "200" reply, chooses a clarity entry and reports the clarity list. It
 * then starts full playback, starts try-see playback or shows the buy state. The listener lives in
 * mController until onDestroy clears it, and isSwtichSkipAd and oldVid carry state from one
 * request to the next. The static httpGet sends the same request without instance state and
 * reports only the auto-flagged URL through RequestCallBack.
 */
package com.ixsatro.mobile.video.videomodule.authority;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.BackVideoUrlAuthEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 向播放器提供视频安全流程的控制器
 */
public class VideoSecuriryConrol {

    private VideoSecurityProtocol mController; //向播放器提供视频安全流程的控制器
    private boolean isSwtichSkipAd = false; //是否切换或退出小窗就跳过广告，默认false
    /**
     * Video id last given to a setVideoInfo overload; it starts empty and is what those overloads
     * pass to sendSecurityReq.
     */
    private String curVid = "";
    /**
     * Id of the last video whose "200" reply with data was fully handled; null until then. The
     * fallback for a selected clarity without a URL only runs when the reply is for a different
     * video than this one.
     */
    private String oldVid ;
    /**
     * Login state captured by setVideoInfo and not re-read by sendSecurityReq, so a direct call to
     * sendSecurityReq uses the last captured value; if none was captured it is false, which gives
     * the guest URL.
     */
    private boolean isLogin = false;
    /**
     * Try-see length handed to onPlayVideo: 0 for full playback, or the reply's try-see duration
     * times 1000.
     */
    private int trySeeDuration;

    /**
     * 控制器传输方法
     *
     * @param mController
     */
    public VideoSecuriryConrol(VideoSecurityProtocol mController) {
        this.mController = mController;
    }

    /**
     * After this, callbacks from an in-flight request skip mController.
     */
    public void onDestroy() {
        mController = null;
    }

    /**
     * 获取视频地址的第一步调用，为鉴权流程提供给关键信息
     *
     * @param vid
     * @param keepDefinition 当前清晰度,
     * @param selectedDefinition 点击选择的清晰度,
     */
    public void setVideoInfo(String vid, String keepDefinition,String selectedDefinition) {
        this.curVid = vid;
        // Read once here so the request URL matches the login state at the moment the video is
        // chosen.
        this.isLogin = LoginUtils.isLogin();
        sendSecurityReq(curVid,keepDefinition,selectedDefinition);
    }

    /**
     * 因为要获取是否切换或退出小窗就关闭广告，只有在切换或退出小窗时才调用
     *  @param vid
     * @param keepDefinition 当前清晰度,
     * @param selectedDefinition 点击选择的清晰度,
     * @param isClosedAd
     */
    public void setVideoInfo(String vid, String keepDefinition,String selectedDefinition,boolean isClosedAd) {
        this.curVid = vid;
        // The flag is only cleared once a request reaches URL building, so if sendSecurityReq
        // returns early for an empty id or no network, it stays set for the next request.
        this.isSwtichSkipAd = isClosedAd;
        this.isLogin = LoginUtils.isLogin();
        sendSecurityReq(curVid,keepDefinition,selectedDefinition);
    }


    /**
     * 发起安全流程请求
     *
     * @param videoId
     */
    public void sendSecurityReq(final String videoId, final String keepDefinition,final String selectedDefinition) {
        // An empty id or no network ends the call silently: no request is sent and no listener
        // method runs.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            return;
        }

        String requestUrl = "";

        // Logged in: userId comes from preferences and uuid is the device id. Guest: userId is
        // empty and uuid is the device id with "guest" appended, e.g. device id "abc" gives
        // uuid=abcguest.
        if (isLogin) {
            requestUrl = String.format("%s/api/channel/v8/watchVideo/video/%s/device/app?userId=%s&uuid=%s",
                    "https://security.video-host.example", videoId, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),
                    SSApp.getInstance().getDeviceID());
        } else {
            String userId = "";
            requestUrl = String.format("%s/api/channel/v8/watchVideo/video/%s/device/app?userId=%s&uuid=%s",
                    "https://security.video-host.example", videoId, userId, SSApp.getInstance().getDeviceID() + "guest");
        }
        //切换或退出小窗时本次请求跳过广告
        if (isSwtichSkipAd) {
            // Skips ads for this one request only; the flag is reset so the next request sends
            // isSkipAd=0 unless it is set again.
            requestUrl = requestUrl + "&isSkipAd=1";
            isSwtichSkipAd = false;
        } else {
            requestUrl = requestUrl + "&isSkipAd=0";
        }

        // requestUrl is never empty here, so appendUrl always adds its user-id parameter after
        // isSkipAd.
        requestUrl = SecurityUtils.appendUrl(requestUrl);

        try {
            // The path is stored on the shared BACKVIDEO_URL_KEY_GET descriptor, which httpGet
            // also writes, so it must be set right before each get.
            SSDasReq.BACKVIDEO_URL_KEY_GET.setPath(requestUrl);
            SSDas.getInstance().get(SSDasReq.BACKVIDEO_URL_KEY_GET, null, new SSHandler() {

                @Override
                public void onSuccess(SResp sresp) {
                    // onDestroy may have cleared the listener while the request was in flight; the
                    // reply is then dropped.
                    if (mController == null) {
                        return;
                    }
                    BackVideoUrlAuthEntity videoUrlAuthEntity = (BackVideoUrlAuthEntity) sresp.getEntity();
                    BackVideoUrlAuthEntity.VideoAnthEntity videoAnthEntity = videoUrlAuthEntity.getRetData();

                    // Only resCode "200" goes on; any other code sends resMessage to
                    // onSecurityErrorState and leaves oldVid unchanged.
                    if ("200".equals(videoUrlAuthEntity.getResCode())) {

                        //根据切换到的clarity获取当前清晰度
                        String curClarity = keepDefinition;

                        // The clarity used for the bitstream starts as keepDefinition, or as
                        // selectedDefinition when that is empty. It is replaced later by the
                        // chosen entry's format when an index inside the list is picked.
                        if (StringUtils.isEmpty(curClarity)){
                            curClarity = selectedDefinition;
                        }

                        // A "200" reply without data is treated as an error and reports the same
                        // resMessage.
                        if (videoAnthEntity == null) {
                            mController.onSecurityErrorState(videoUrlAuthEntity.getResMessage());
                            return;
                        }
                        String curUrl = "";
                        int defaultUrlPosition = 0;
                        int realDefaultUrlPosition = 0;
                        List<ClarityEntity> videoUrlLists = videoAnthEntity.getVideo_url_list(); //视频清晰度列表
                        List<String> cityList = new ArrayList<>();//清晰度列表
                        boolean isChangeClarity = false;
                        boolean changeSelectClaritySuccess = false;
                        // The mask message is passed before any clarity is chosen, even when the
                        // list is null or empty.
                        mController.setBuyTitleMsg(videoAnthEntity.getMaskMsg());
                        if (videoUrlLists != null && !videoUrlLists.isEmpty()) {


                            // Builds display labels, preferring titleNew over title, and records
                            // the last entry with auto "1" as the default; with no such entry the
                            // default is 0. Example: auto flags "0","1","1" give default 2.
                            for (int i = 0; i < videoUrlLists.size(); i++) {
                                String temp = videoUrlLists.get(i).getTitleNew();
                                if(TextUtils.isEmpty(temp)){
                                    temp = videoUrlLists.get(i).getTitle();
                                }
                                cityList.add(temp);//取videoUrlList里的title作为清晰度列表的内容，用来显示
                                if (videoUrlLists.get(i).getAuto().equals("1")) {
                                    realDefaultUrlPosition = i;//记录默认清晰度
                                }
                            }

                            // A clicked clarity is honoured only if some entry has that exact
                            // format and a non-empty URL; the first such entry wins. Each
                            // non-matching entry sets the index to -1, so with no match it ends as
                            // -1 and getVideoUlr returns "". Example: formats "2","4", with
                            // selected "4" having a URL, give index 1.
                            if(!TextUtils.isEmpty(selectedDefinition)){

                                //当前点的清晰度（最后确定定的清晰度）
                                for (int i = 0; i < videoUrlLists.size(); i++) {
                                    if (selectedDefinition.equals(videoUrlLists.get(i).getFormat()) && !StringUtils.isEmpty(videoUrlLists.get(i).getUrl())) {
                                        defaultUrlPosition = i;
                                        changeSelectClaritySuccess = true;
                                        break;
                                    } else {
                                        defaultUrlPosition = -1;
                                    }
                                }
                                curUrl = getVideoUlr(videoUrlLists, defaultUrlPosition);

                                //选择的清晰度没有URL
                                if (TextUtils.isEmpty(curUrl) && !videoId.equals(oldVid)){

                                    // With a current clarity that differs from the selected one,
                                    // the first entry matching it is used; if none matches, the
                                    // last iteration falls back to the default. Otherwise the
                                    // default entry is used directly. The found entry's URL may
                                    // still be empty.
                                    if (!TextUtils.isEmpty(keepDefinition) && !keepDefinition.equals(selectedDefinition)){
                                        //找到当前播放视频的清晰度在返回中的位置，切换到这个清晰度
                                        for (int i = 0; i < videoUrlLists.size(); i++) {
                                            if (keepDefinition.equals(videoUrlLists.get(i).getFormat())) {
                                                defaultUrlPosition = i;
                                                break;
                                            }else {
                                                if (i == (videoUrlLists.size() - 1) ) {
                                                    //未找到则使用默认清晰度
                                                    defaultUrlPosition = realDefaultUrlPosition;
                                                }
                                            }
                                        }
                                        curUrl = getVideoUlr(videoUrlLists, defaultUrlPosition);
                                    }else {
                                        defaultUrlPosition = realDefaultUrlPosition;
                                        curUrl = getVideoUlr(videoUrlLists, defaultUrlPosition);
                                    }
                                }
                            }else {
                                //自动清晰度
                                if (!TextUtils.isEmpty(keepDefinition)){
                                    //找到当前播放视频的清晰度在返回中的位置，切换到这个清晰度
                                    for (int i = 0; i < videoUrlLists.size(); i++) {
                                        // No clarity was clicked, so the entry matching
                                        // keepDefinition is used, or the default when nothing
                                        // matches. For example, formats "1","2","4" with keep "8"
                                        // reach i=2 and take the default. In this branch the index
                                        // is never -1.
                                        if (keepDefinition.equals(videoUrlLists.get(i).getFormat())) {
                                            defaultUrlPosition = i;
                                            break;
                                        }else {
                                            if (i == (videoUrlLists.size() - 1) ) {
                                                //未找到则使用默认清晰度
                                                defaultUrlPosition = realDefaultUrlPosition;
                                            }
                                        }
                                    }
                                    curUrl = getVideoUlr(videoUrlLists, defaultUrlPosition);
                                }else {
                                    // Neither a current nor a selected clarity is given, so the
                                    // auto-flagged default is played.
                                    curUrl = getVideoUlr(videoUrlLists, realDefaultUrlPosition);
                                    defaultUrlPosition = realDefaultUrlPosition;
                                }
                            }

                            // -1 here means no entry had the selected format with a URL and the
                            // reply was for oldVid. The entry matching keepDefinition is used, or
                            // else the default, and isChangeClarity stays false.
                            if (defaultUrlPosition == -1){
                                //没有找到defaultUrlPosition时按当前清晰度容错处理
                                for (int i = 0; i < videoUrlLists.size(); i++) {
                                    if (keepDefinition.equals(videoUrlLists.get(i).getFormat())) {
                                        defaultUrlPosition = i;
                                        break;
                                    }else {
                                        if (i == (videoUrlLists.size() - 1) ) {
                                            defaultUrlPosition = realDefaultUrlPosition;
                                        }
                                    }
                                }
                                curUrl = getVideoUlr(videoUrlLists, defaultUrlPosition);
                            } else {
                                // isChangeClarity is true only when both clarities are non-empty
                                // and differ, and the chosen entry has the selected format, e.g.
                                // keep "2", selected "4", chosen format "4"; a fallback entry
                                // leaves it false.
                                String format = videoUrlLists.get(defaultUrlPosition).getFormat();
                                if(TextUtils.isEmpty(keepDefinition) ||
                                        TextUtils.isEmpty(selectedDefinition) ||
                                        !format.equals(selectedDefinition)
                                        || keepDefinition.equals(selectedDefinition)
                                        ){
                                    isChangeClarity = false;
                                 }else{
                                    isChangeClarity = true;
                                }
                            }

                            // curClarity becomes the chosen entry's format whenever the index lies
                            // inside the list.
                            if (defaultUrlPosition < videoUrlLists.size() && defaultUrlPosition >=0){
                                curClarity = videoUrlLists.get(defaultUrlPosition).getFormat();
                            }
                            // The listener receives the whole list, the labels built above and the
                            // chosen index before any play, try-see or buy call.
                            mController.setVideoClarity(videoId,videoUrlLists,cityList,defaultUrlPosition);
                        }

                        //如果选择的清晰度点击失败，走试看
                        if (!TextUtils.isEmpty(selectedDefinition)
                                && !selectedDefinition.equals(keepDefinition)
                                && !changeSelectClaritySuccess) {
                            // A clicked clarity that differs from the current one and found no
                            // entry with a URL triggers this call, even when a fallback URL is
                            // then played below. It also fires when the list is null or empty.
                            mController.toBuyAfterTryChangeClarity();
                        }

                        // A usable URL means full playback: ads are not skipped, the try-see
                        // length is 0 and isTryUrl is false.
                        if (!TextUtils.isEmpty(curUrl)) {

                            mController.setDesOfEquity(videoAnthEntity.getIsUserMatchSingle(),videoAnthEntity.getSingleMsg());
                            mController.setIsSkipAd(false);//不是跳过广告

                            trySeeDuration = 0;
                            if (mController != null) {
                                //根据清晰度获取bitStream
                                int bitStream = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(RSEngine.getInt(curClarity)));
                                mController.onPlayVideo(curUrl, videoId, trySeeDuration, false,isChangeClarity,videoAnthEntity.getQpId(),bitStream,curClarity);
                            }

                        } else {
                            // No usable URL: the try-see URL is played if the reply has one;
                            // otherwise ads are marked as skipped and the buy state is shown. A
                            // null trySeeInfo leads to the same buy state.
                            BackVideoUrlAuthEntity.TrySeeInfo trySeeInfo = videoAnthEntity.getTrySeeInfo();
                            if (trySeeInfo != null) {
                                if (!TextUtils.isEmpty(trySeeInfo.getTrySeeUrl())) {
                                    //试看
                                    mController.setIsSkipAd(false);//不是跳过广告
                                    // The reply's try-see duration is scaled by 1000, so 30
                                    // becomes 30000; try-see playback never counts as a clarity
                                    // change.
                                    trySeeDuration = RSEngine.getInt(trySeeInfo.getTrySeeDuration()) * 1000;
                                    String trySeeUrl = trySeeInfo.getTrySeeUrl();
                                    if (mController != null) {
                                        //根据清晰度获取bitStream
                                        int bitStream = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(RSEngine.getInt(curClarity)));
                                        mController.onPlayVideo(trySeeUrl, videoId, trySeeDuration, true,false,videoAnthEntity.getQpId(),bitStream,curClarity);
                                    }
                                } else {
                                    //没有试看地址，需要购买
                                    mController.setIsSkipAd(true);//是跳过广告
                                    if (mController != null)
                                        mController.onShowBuyState();
                                }
                            } else {
                                //试看信息为null，需要购买
                                mController.setIsSkipAd(true);//是跳过广告
                                if (mController != null)
                                    mController.onShowBuyState();
                            }
                        }
                        // oldVid is updated only after a "200" reply with data, whichever of play,
                        // try-see or buy was chosen.
                        oldVid = videoId;
                    } else {
                        mController.onSecurityErrorState(videoUrlAuthEntity.getResMessage());
                    }
                }

                // Request failures pass their error message to the listener if it has not been
                // cleared.
                @Override
                public void onFailed(EResp eresp) {
                    // 请求错误
                    if (mController != null)
                        mController.onSecurityErrorState(eresp.getErrMsg());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while setting the path or submitting the request sends a fixed message
            // to the listener.
            mController.onSecurityErrorState("\u83b7\u53d6\u89c6\u9891\u6d41\u9519\u8bef");
        }
    }

    /**
     * 根据position拿url
     * @param videoUrlLists
     * @param defaultUrlPosition
     * @return
     */
    private String getVideoUlr(List<ClarityEntity> videoUrlLists, int defaultUrlPosition) {
        // Returns "" for -1 or an index past the end; otherwise returns the entry's URL, which may
        // itself be empty.
        return defaultUrlPosition == -1 || defaultUrlPosition >=videoUrlLists.size() ? "" : videoUrlLists.get(defaultUrlPosition).getUrl();
    }

    /**
     * 获取当前默认清晰度的位置
     * @param videoUrlLists
     * @return
     */
    private int getDefaultPosition(List<ClarityEntity> videoUrlLists) {
        // Uses the same rule as the label loop in sendSecurityReq: the last entry with auto "1",
        // or 0 when none has it.
        int defaultIndex = 0;
        //设置清晰度信息，标清、高清、超清的选择
        for (int i = 0; i < videoUrlLists.size(); i++) {
            if (videoUrlLists.get(i).getAuto().equals("1")) {
                defaultIndex = i;
            }
        }
        return defaultIndex;
    }

    /**
     * 获取默认清晰度的视频地址
     *
     * @param videoId
     */
    public static void httpGet(final String videoId, final RequestCallBack requestCallBack) {
        // Static and independent of instance fields: login is read at call time, there is no
        // network check and no isSkipAd parameter. An empty id returns without calling the
        // callback.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }

        String requestUrl = "";

        if (LoginUtils.isLogin()) {
            requestUrl = String.format("%s/api/channel/v8/watchVideo/video/%s/device/app?userId=%s&uuid=%s",
                    "https://security.video-host.example", videoId, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),
                    SSApp.getInstance().getDeviceID());
        } else {
            String userId = "";
            requestUrl = String.format("%s/api/channel/v8/watchVideo/video/%s/device/app?userId=%s&uuid=%s",
                    "https://security.video-host.example", videoId, userId, SSApp.getInstance().getDeviceID() + "guest");
        }

        requestUrl = SecurityUtils.appendUrl(requestUrl);

        try {
            SSDasReq.BACKVIDEO_URL_KEY_GET.setPath(requestUrl);
            SSDas.getInstance().get(SSDasReq.BACKVIDEO_URL_KEY_GET, null, new SSHandler() {

                @Override
                public void onSuccess(SResp sresp) {
                    // There is no listener lifecycle here; each use of requestCallBack is guarded
                    // only by a null check.
                    BackVideoUrlAuthEntity videoUrlAuthEntity = (BackVideoUrlAuthEntity) sresp.getEntity();
                    if (videoUrlAuthEntity.getResCode().equals("200")) {
                        // A "200" reply without data is reported as a failure with resMessage.
                        if (videoUrlAuthEntity.getRetData() == null) {
                            if (null != requestCallBack) {
                                requestCallBack.onFailure(videoUrlAuthEntity.getResMessage());
                            }
                            return;
                        }
                        String defUrl = "";
                        int defBitStream = -1;
                        List<ClarityEntity> videoUrlLists = videoUrlAuthEntity.getRetData().getVideo_url_list(); //视频清晰度列表
                        if (videoUrlLists != null && !videoUrlLists.isEmpty()) {
                            // Picks the last entry that has a non-null URL and auto "1", and maps
                            // its format to a bitstream. For example, two such entries with
                            // formats "2" then "4" give the URL and bitstream of "4".
                            for (int i = 0; i < videoUrlLists.size(); i++) {
                                ClarityEntity clarityEntity = videoUrlLists.get(i);
                                String curUrl = clarityEntity.getUrl();
                                if (null != curUrl && clarityEntity.getAuto().equals("1")) {
                                    defUrl = curUrl;
                                    //根据清晰度获取bitStream
                                    int bitStream = VideoFormatToBidUtils.getBitStreamFromFormat(RSEngine.getInt(clarityEntity.getFormat()));
                                    defBitStream = bitStream;
                                }
                            }
                            // If the chosen URL is empty, no entry qualified, or the list is null
                            // or empty, neither onSuccess nor onFailure is called.
                            if (!TextUtils.isEmpty(defUrl)) {
                                if (null != requestCallBack) {
                                    requestCallBack.onSuccess(defUrl, videoId, videoUrlAuthEntity.getRetData().getQpId(),defBitStream);
                                }
                            }
                        }
                    } else {
                        if (null != requestCallBack) {
                            requestCallBack.onFailure(videoUrlAuthEntity.getResMessage());
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    // 请求错误
                    if (null != requestCallBack) {
                        requestCallBack.onFailure(eresp.getErrMsg());
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while setting the path or submitting the request is reported through
            // onFailure with a fixed message.
            e.printStackTrace();
            if (null != requestCallBack) {
                requestCallBack.onFailure("\u83b7\u53d6\u89c6\u9891\u6d41\u9519\u8bef");
            }
        }
    }

    /**
     * Result channel for httpGet. onSuccess receives the default URL, the video id, the reply's
     * qpId and, in its format parameter, the bitstream mapped from the entry's format.
     */
    public interface RequestCallBack {

        void onSuccess(String url, String vid,String qpId,int format);

        void onFailure(String error);
    }


}
