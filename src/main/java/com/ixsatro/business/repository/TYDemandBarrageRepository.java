/*
 * Caches barrage data for an on-demand video by minute and then by second of play position,
 * fetching one JSON file per minute as it is needed. load(time) checks the state of that minute:
 * an unloaded minute starts a fetch, while a known minute returns the list for that second through
 * onBarrageLoaded. load(time) also preloads the minute 15 s ahead. One fetch response can fill
 * several minutes, and after a non-preload fetch succeeds, onBarrageUpdate tells the caller to
 * load again. Call setArticle first, because load does nothing without an article id. Changing the
 * article clears the cache, and replies for the old article are ignored. sendBarrage posts a new
 * barrage and does not touch the cache.
 */
package com.ixsatro.business.repository;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.ixsatro.base.debug.Logger;
import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.entity.barrage.TYBarraySendResultEntity;
import com.ixsatro.business.entity.barrage.TYVarietyBarrageEntity;
import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频点播的弹幕缓存
 */
public class TYDemandBarrageRepository {
    /**
     * TAG is null outside debug builds, and DEBUG is derived from it, so every log call below is
     * skipped in release builds.
     */
    private static final String TAG = TYBusinessApi.DEBUG ? "ssSeriesBarrage" : null;
    private static final boolean DEBUG = TAG != null;
    public static final int SECONDS_MS = 1000;
    public static final int MINUTE_MS = 60 * 1000;
    public static final int PRELOAD_MS = 15 * 1000;
    // 按分钟缓存的弹幕状态
    private final ArrayMap<String, BarrageState> mBerrageCache = new ArrayMap<>();
    private String mArticleid;
    private TYHttpCallback<TYVarietyBarrageEntity> mInnerCb;
    private OnBarrageLoadedCallback mBerrageCb;
    /**
     * Returned when a minute is cached but its second has no entries, so callers can tell "nothing
     * at this second" apart from null, which means not ready yet. The list is static and shared,
     * so callers must not add to it.
     */
    private static final List<TYVartyBarrageBean> EMPTY_LIST = new ArrayList<>(0);

    public TYDemandBarrageRepository(OnBarrageLoadedCallback l) {
        mBerrageCb = l;
    }

    /**
     * 设置数据
     * @param articleid
     */
    public void setArticle(String articleid) {
        // Passing the same id keeps the cache. Any different id, null included, clears it so
        // minutes from the old article are not shown.
        if (Objects.equals(mArticleid, articleid)) {
            return;
        }
        mBerrageCache.clear();
        mArticleid = articleid;
    }

    /**
     * A fetch moves a minute from UNLOADED to LOADING, then to LOADED on success or EMPTY on
     * error. Any state other than UNLOADED blocks another fetch for that minute.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateType {
        int UNLOADED = 0;
        int LOADING = 1;
        int LOADED = 2;
        int EMPTY = 3;
    }

    public static class BarrageState {
        @StateType
        public int stateType = StateType.UNLOADED;
        /**
         * Keyed by the absolute second as a string, matching the lookup time / SECONDS_MS. For
         * example, 125000 ms looks up "125".
         */
        public ArrayMap<String, List<TYVartyBarrageBean>> secondsBarrageMap;    // 按秒区分弹幕数据
    }


    /**
     * 加载弹幕数据
     *
     * @param time 传入播放位置，惰性加载
     */
    public void load(long time) {
        // Serves the current position first, then preloads PRELOAD_MS ahead. For example, time
        // 50000 uses minute 0, and the preload at 65000 uses minute 1.
        load(time, false);
        load(time + PRELOAD_MS, true);
    }

    /**
     * 展示弹幕数据
     *
     * @param time 传入播放位置，惰性加载
     */
    public void load(long time, boolean preload) {
        if (TextUtils.isEmpty(mArticleid) || time < 0) {
            if(DEBUG){
                log("load cancle aritcleID=" +mArticleid + ", time="+time + ", preload = "+preload);
            }
            return;
        }
        BarrageState state = getMinuteBarrageState(time);
        List<TYVartyBarrageBean> list = null;
        // For an unknown or unloaded minute, this starts a fetch and leaves list null. The
        // callback below still runs with null, even on a preload call.
        if (state == null || state.stateType == StateType.UNLOADED) {
            loadBerrage(time, preload);
        } else {
            // A preload for a minute that is already known ends here, without calling the
            // callback.
            if (preload) {
                return;
            }
            // A LOADING or EMPTY minute has no map, so list stays null. A LOADED minute with no
            // entry for this second gives EMPTY_LIST.
            if (state.secondsBarrageMap != null) {
                String barrageKey = String.valueOf(time / SECONDS_MS);
                list = state.secondsBarrageMap.get(barrageKey);
                if (list == null) {
                    list = EMPTY_LIST;
                }
            }
        }

        if (DEBUG) {
            Logger.d(TAG, "find-key:" + time / MINUTE_MS + "-" + time / (SECONDS_MS) +
                    ", barrageState=" + (state == null ? "null" : state.stateType) +
                    ", list=" + (list == null ? 0 : list.size())
            );
        }

        if (mBerrageCb != null) {
            mBerrageCb.onBarrageLoaded(time, list);
        }
    }


    /**
     * The minute key is time / MINUTE_MS, so 125000 ms maps to "2". Negative times return null
     * before any lookup.
     */
    private BarrageState getMinuteBarrageState(long currentTime) {
        if(currentTime < 0){
            if(DEBUG){
                log("getMinuteBarrage failure "+mArticleid+", time="+currentTime);
            }
            return null;
        }
        String minuteMsKey = String.valueOf(currentTime / MINUTE_MS);
        return mBerrageCache.get(minuteMsKey);
    }

    /**
     * 获取缓存的弹幕数据
     *
     * @param currentTime
     * @return
     */
    public List<TYVartyBarrageBean> getBarrage(long currentTime) {
        // Unlike load, this returns null rather than EMPTY_LIST when the second is missing, and it
        // never starts a fetch.
        if(currentTime < 0){
            if(DEBUG){
                log("getBarrage failure "+mArticleid+", time="+currentTime);
            }
            return null;
        }
        String barrageKey = String.valueOf(currentTime / SECONDS_MS);
        BarrageState barrageState = getMinuteBarrageState(currentTime);
        List<TYVartyBarrageBean> list = null;
        if (barrageState != null && barrageState.secondsBarrageMap != null) {
            list = barrageState.secondsBarrageMap.get(barrageKey);
        }
        if (DEBUG) {
            Logger.d(TAG, "find-key:" + currentTime / MINUTE_MS + "-" + barrageKey +
                    ", barrageState=" + (barrageState == null ? "null" : barrageState.stateType) +
                    ", list=" + (list == null ? 0 : list.size())
            );
        }

        return list;
    }

    private void log(String msg){
        Logger.d( TAG , msg);
    }

    /**
     * 进度条位置
     *
     * @param progress
     */
    public void setPlayPosition(long progress) {
    }


    /**
     * 变化和加载回调
     * callBack #loadBarrage
     */
    public interface OnBarrageLoadedCallback {
        /**
         * 弹幕开始加载
         *
         * @param currentTime
         * @param varietyBarrageList
         */
        void onBarrageLoaded(long currentTime, List<TYVartyBarrageBean> varietyBarrageList);

        /**
         * Called after a non-preload fetch succeeds, so the caller can call load again for fresh
         * data.
         */
        void onBarrageUpdate( long currentTime);
    }

    /**
     * Unlike setArticle, this also clears the id, so later load calls return early until an
     * article is set.
     */
    public void reset() {
        mBerrageCache.clear();
        mArticleid = null;
    }

    /**
     * 加载弹幕
     *
     * @param currentTime millisecond
     * @param isPreload   是否预加载, 预加载不回调 onBarrageUpdate
     */
    private void loadBerrage(long currentTime, boolean isPreload) {
        if (currentTime < 0) {
            return;
        }
        String minuteMsKey = String.valueOf(currentTime / MINUTE_MS);
        BarrageState barrageState = mBerrageCache.get(minuteMsKey);
        // A missing minute gets a new state. An existing one reaches the fetch only while
        // UNLOADED, because the other three states return here.
        if (barrageState == null) {
            barrageState = new BarrageState();
            mBerrageCache.put(minuteMsKey, barrageState);
            if (DEBUG) {
                Logger.d(TAG, "loadBerrage new-minute= " + minuteMsKey);
            }
        } else if (barrageState.stateType == StateType.LOADING || barrageState.stateType == StateType.LOADED || barrageState.stateType == StateType.EMPTY) {
            if (DEBUG) {
                Logger.d(TAG, "loadBerrage ignore with state=" + barrageState.stateType);
            }
            return;
        }


        final BarrageState stateCallback = barrageState;
        if (DEBUG) {
            Logger.d(TAG, "loadBerrage minute=" + minuteMsKey);
        }

        // Setting LOADING before the request makes repeated load calls for this minute return
        // early until a reply arrives.
        stateCallback.stateType = StateType.LOADING;
        String url = String.format("https://media.example/resource/json/article/varietyBarrage/%s/varietyBarrage_%s.json", mArticleid, minuteMsKey);
        // Each fetch replaces mInnerCb. articleId captures the id current at request time, so a
        // reply can be checked against the article active when it arrives.
        mInnerCb = new TYHttpCallback<TYVarietyBarrageEntity>() {
            String articleId = mArticleid;

            @Override
            public void onSuccess(TYVarietyBarrageEntity data) {
                boolean sameArticle = Objects.equals(articleId, mArticleid);
                if (DEBUG) {
                    Logger.d(TAG, "loadBerrage-onSuccess minute=" + minuteMsKey + ", aritcleId=" + mArticleid + ", sameArticle=" + sameArticle);
                }
                // The article changed while the request was in flight, so this reply must not
                // write into the new article's cache.
                if (!sameArticle) {
                    return;
                }

                // The response is keyed by minute, and every entry is marked LOADED even when its
                // second map is null, so one file can fill several minutes. A requested minute
                // missing from the response, or any non-OK reply, leaves it in LOADING.
                if (data != null && data.isOK() && data.getRetData() != null) {
                    for (Map.Entry<String, ArrayMap<String, List<TYVartyBarrageBean>>> entry : data.getRetData().entrySet()) {
                        if(entry == null) continue;
                        BarrageState batchState = mBerrageCache.get(entry.getKey());
                        if (batchState == null) {
                            batchState = new BarrageState();
                            mBerrageCache.put(entry.getKey(), batchState);
                        }

                        batchState.stateType = StateType.LOADED;
                        batchState.secondsBarrageMap = entry.getValue();

                        // Everything after this point in the loop only logs.
                        if (!DEBUG) continue;
                        if (batchState.secondsBarrageMap == null) {
                            Logger.d(TAG, "loadBerrage-onSuccess key=" + minuteMsKey + " empty");
                            continue;
                        }
                        for (Map.Entry<String, List<TYVartyBarrageBean>> values : batchState.secondsBarrageMap.entrySet()) {
                            if (values != null) {
                                Logger.d(TAG, "loadedBerrage key=" + entry.getKey() + "-" + values.getKey() + ", size=" + (values.getValue() == null ? "null" : values.getValue().size())
                                );
                            }
                        }
                    }
                }
                // Fires for any non-preload reply for the current article, whether or not the data
                // was usable.
                if (!isPreload && mBerrageCb != null) {
                    mBerrageCb.onBarrageUpdate(currentTime);
                }
            }

            @Override
            public void onError(TYHttpError error) {
                boolean sameArticle = Objects.equals(articleId, mArticleid);
                if (DEBUG) {
                    Logger.d(TAG, "loadBerrage-onError minute=" + minuteMsKey + ", aritcleId=" + mArticleid + ", sameArticle=" + sameArticle);
                }
                if (!sameArticle) {
                    return;
                }
                // Marks the minute EMPTY, so it is not fetched again until setArticle or reset
                // clears the cache.
                BarrageState batchState = mBerrageCache.get(minuteMsKey);
                if (batchState == null) {
                    batchState = new BarrageState();
                    mBerrageCache.put(minuteMsKey, batchState);
                }
                batchState.stateType = StateType.EMPTY;
            }
        };

        TYBusinessApi.getInstance().getHttpApi().get(
                url,
                null,
                null,
                TYVarietyBarrageEntity.class,
                mInnerCb);

    }


    /**
     * 发送弹幕
     * @param type
     * @param aid
     * @param content
     * @param avatarUrl
     * @param timeLine
     */
    public void sendBarrage(String type, String aid, String content, String avatarUrl,String    timeLine,TYHttpCallback<TYBarraySendResultEntity> cb) {
        // 站点标识
        String station = TYBusinessApi.isAiqiyi() ? "2" : "1";
        String url = "https://comments.example/comment_api/variety/barrage/send";

        // The body is sent as JSON, so the Content-Type header is set to application/json.
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        JSONObject params = new JSONObject();
        try {
            params.put("articleId", aid);
            params.put("station", station);
            params.put("userId", TYBusinessApi.getInstance().getPassportApi().getUid());
            params.put("content", content);
            params.put("timeLine", timeLine);
            params.put("avatarUrl", avatarUrl);
            // type is included only when it is non-empty. The other fields are always put, even
            // when their value is null.
            if(!TextUtils.isEmpty(type)){
                params.put("type", type);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        // Wraps the caller's callback so that a null cb is allowed.
        TYBusinessApi.getInstance().getHttpApi().post(url, header, params, TYBarraySendResultEntity.class, new TYHttpCallback<TYBarraySendResultEntity>() {
            @Override
            public void onSuccess(TYBarraySendResultEntity data) {
                if(cb != null){
                    cb.onSuccess(data);
                }
            }

            @Override
            public void onError(TYHttpError error) {
                if(cb != null){
                    cb.onError(error);
                }
            }
        });
    }

}
