/*
 * Sends a user's playback position for a series video to the server and fetches the last saved
 * position. onProgressChanged throttles progress ticks against the last reported series id, video
 * id and position. reportPlayPosition skips logged-out users, stores those values and hands off to
 * the static reportPlayRecord, which builds the GET request. requestPlayRecode reads a stored
 * record and feeds its interval into setInterval, which sets the throttle step for later ticks.
 * Request parameter names depend on TYBusinessApi.isAiqiyi(): openId and qpId in one mode, userId
 * and articleId in the other.
 */
package com.ixsatro.business.series.repository;

import android.text.TextUtils;

import com.ixsatro.base.debug.Logger;
import com.ixsatro.business.StringUtils;
import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.contant.HttpContants;
import com.ixsatro.business.entity.video.TYPlayRecordInfoEntity;
import com.ixsatro.business.entity.video.TYPlayRecordInfoQiyiBean;

import java.util.HashMap;
import java.util.Objects;

/**
 * desc   : 负责记录发送时长给后台的主要功能类
 */
public class TYPlayRecodeRepository {
    /**
     * Null outside debug builds; each use is guarded by DEBUG.
     */
    private static final String TAG = TYBusinessApi.DEBUG ? "PlayRecodeRepository" :null;
    private static final boolean DEBUG = TYBusinessApi.DEBUG;
    /**
     * 上次上报的赛程 id 与视频 id
     */
    private String mLastSeriesId,mLastVid;
    /**
     * Starts at 0, so a first tick at or past the interval reports. A first tick for a non-null
     * video id reports anyway, because the stored id is still null.
     */
    private long mLastSeconds;
    /**
     * 上报时长的间隔,默认 10
     */
    private long mInteralMs = 10L;

    /**
     * 播放进度发生改变,时调用
     * 报告播放记录给服务器
     */
    public void onProgressChanged(String seriesId, String vid, long currentTime,long durationTime){
        if(durationTime == 0 || currentTime < 0){
            return;
        }
        // Reports when the position has moved by at least the interval in either direction, or
        // when the video or series has changed. With an interval of 10 and a last value of 100, a
        // tick at 105 is skipped, while 110 or 90 is sent.
        if(Math.abs(currentTime - mLastSeconds) >= mInteralMs ||
                !Objects.equals(mLastVid,vid) || !Objects.equals(mLastSeriesId,seriesId)){
            reportPlayPosition(seriesId,vid,currentTime,durationTime,null);
        }
    }

    /**
     * 上报播放记录
     */
    public void reportPlayPosition(String seriesId, String vid, long nowDuration,long allDuration,TYHttpCallback<TYPlayRecordInfoQiyiBean> tyHttpCallback){
        // 未登入不上报
        if(!TYBusinessApi.getInstance().getPassportApi().isLogin()){
            // Returns before the last-reported values change, so after login the next tick is
            // still compared against the old values.
            return;
        }
        // Stored before the request is sent, so a failed request still counts as reported until
        // the next threshold.
        mLastSeriesId = seriesId;
        mLastVid = vid;
        mLastSeconds = nowDuration;
        reportPlayRecord(seriesId,vid,nowDuration,allDuration, TYBusinessApi.getInstance().getPassportApi().getUid(),tyHttpCallback);
    }

    /**
     * 请求播放记录
     *      seriesId	String	必须	赛程id
     *      qpId	String	必须	视频id
     */
    public void requestPlayRecode(String seriesId, String qiyiQid, String uid,TYHttpCallback<TYPlayRecordInfoQiyiBean> callback){
        String url = HttpContants.URL_PLAY_INFO_QIYI;
        final HashMap<String, String> params = new HashMap<>();
        params.put("seriesId",seriesId);
        if(TYBusinessApi.isAiqiyi()){
            params.put("openId",uid);
            params.put("qpId",qiyiQid);
        }else{
            params.put("userId",uid);
            // In this mode articleId is left out when empty, whereas qpId in the other mode is
            // always sent.
            if(!StringUtils.isEmptyOrNull(qiyiQid)){
                params.put("articleId", qiyiQid);
            }
        }
        if(DEBUG){
            Logger.d(TAG,"requestPlayRecode seriesId" + seriesId + " qpid " + qiyiQid);
        }
        TYBusinessApi.getInstance().getHttpApi().get(url, null, params, TYPlayRecordInfoEntity.class,new TYHttpCallback<TYPlayRecordInfoEntity>() {
                    @Override
                    public void onSuccess(TYPlayRecordInfoEntity tyPlayRecordInfoEntity) {
                        TYPlayRecordInfoQiyiBean retData = null;
                        if(tyPlayRecordInfoEntity != null){
                            // Reads getData in one mode and getRetData in the other, whereas
                            // reportPlayRecord tries getRetData first and then getData.
                            retData = TYBusinessApi.isAiqiyi() ? tyPlayRecordInfoEntity.getData() : tyPlayRecordInfoEntity.getRetData();
                            if(retData != null){
                                setInterval(retData.getInterval());
                            }
                        }
                        // Called even when retData is null, and with no null check, so callers
                        // must pass a callback.
                        callback.onSuccess(retData);
                    }
                    @Override
                    public void onError(TYHttpError tyHttpError) {
                        callback.onError(tyHttpError);
                    }
                });
    }

    /**
     * Zero or negative values fall back to 10: an interval of 0 gives 10, while 30 stays 30.
     */
    public void setInterval(long interval){
        // 永远不等于0
        mInteralMs = interval <= 0 ? 10 : interval;
    }

    /**
     * 向服务器汇报现在的播放时长
     */
    public static void reportPlayRecord(String seriesId, String qipuId, long nowDuration,long allDuration,String uid,TYHttpCallback<TYPlayRecordInfoQiyiBean> tyHttpCallback){
        if(DEBUG){
            Logger.d(TAG,"reportPlayRecord "+ qipuId + ", " + nowDuration + "/" + allDuration);
        }
        // An empty video id stops here, after the debug log, with no request sent and no callback
        // called.
        if(TextUtils.isEmpty(qipuId)){
            return;
        }
        String url = HttpContants.URL_PLAY_REPORT_QIYI;
        final HashMap<String, String> params = new HashMap<>();
        params.put("seriesId",seriesId);
        params.put("nowDuration",String.valueOf(nowDuration));
        params.put("allDuration",String.valueOf(allDuration));
        if(TYBusinessApi.isAiqiyi()){
            params.put("openId",uid);
            params.put("qpId",qipuId);
        }else{
            params.put("userId",uid);
            params.put("articleId",qipuId);
        }

        TYBusinessApi.getInstance().getHttpApi().get(url, null, params, TYPlayRecordInfoEntity.class,new TYHttpCallback<TYPlayRecordInfoEntity>() {
            @Override
            public void onSuccess(TYPlayRecordInfoEntity tyPlayRecordInfoEntity) {
                TYPlayRecordInfoQiyiBean retData = null;
                if(tyPlayRecordInfoEntity != null){
                    retData = tyPlayRecordInfoEntity.getRetData();
                    if(retData == null){
                        retData = tyPlayRecordInfoEntity.getData();
                    }
                }
                // A null callback is allowed here, since onProgressChanged passes null.
                if(tyHttpCallback != null){tyHttpCallback.onSuccess(retData);}
            }
            @Override
            public void onError(TYHttpError tyHttpError) {
                if(tyHttpCallback != null){tyHttpCallback.onError(tyHttpError);}
            }
        });
    }
}
