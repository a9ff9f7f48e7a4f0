/*
 * Tracks whether the logged-in user is subscribed to series by combining a set of subscribed
 * series ids, fetched by one query request, with per-series pending changes started by
 * changeSubscribeState. setSeriesSubscribeEnable turns the feature on only for a non-empty series
 * id; while it is off, every state reads as STATE_UNSUPPORT and no request is sent. mCacheState
 * guards the query so it runs once per cache lifecycle, and onUserChanged resets that state so the
 * list is fetched again. Paths that settle a state call onSubscribeChanged, which recomputes it
 * through getSeriesSubscribeState and pushes it to the single observer given to the constructor.
 */
package com.ixsatro.business.repository;

import android.text.TextUtils;
import android.util.Log;

import com.ixsatro.business.TYBusinessApi;
import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.contant.HttpContants;
import com.ixsatro.business.entity.subscribe.TYSubscribeStateEntity;
import com.ixsatro.business.entity.subscribe.TYSubscribeStateVO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.HashSet;

public class TYSubscribeRepository {
    /**
     * TAG is null unless TYBusinessApi.DEBUG is set, which turns both DEBUG and log() into no-ops.
     */
    private static final String TAG = TYBusinessApi.DEBUG ? "ssSeriesSubscribe" : null;
    private static final boolean DEBUG = TAG != null;

    // POST提交方式， 现在用GET+param方式
    private static final boolean POST_ENABLE = false;

    private OnSubsribeStateChangedObserver mObserver;
    /**
     * Ids the server reported as subscribed. It is null before the first successful load or after
     * a failed one, and successful change requests add or remove ids in place.
     */
    private HashSet<String> mSubscribeStateCache;
    /**
     * Starts true, so calls made before setSeriesSubscribeEnable are not blocked by this flag.
     */
    private boolean mSubscribeEnable = true;
    private int mCacheState = 0;
    private String mSubscribeSeriesId;
    /**
     * Optimistic states (STATE_SUBSCRIBE_ING or STATE_UNSUBSCRIBE_ING) kept per series while a
     * change request is in flight. The map is created lazily, and an entry is removed when its
     * request returns.
     */
    private HashMap<String, TYSubscribeStateVO> mStateChangingCache;

    public TYSubscribeRepository(OnSubsribeStateChangedObserver observer) {
        mObserver = observer;
    }

    /**
     * 设置是否该剧允许订阅
     */
    public void setSeriesSubscribeEnable(String seriesId) {
        mSubscribeSeriesId = seriesId;

        // For example, setSeriesSubscribeEnable("") disables the feature, so
        // getSeriesSubscribeState returns STATE_UNSUPPORT for any id.
        final boolean enableForFilm = !TextUtils.isEmpty(seriesId);
        if (mSubscribeEnable != enableForFilm) {
            mSubscribeEnable = enableForFilm;
        }
    }

    public void onUserChanged() {
        final String seriesId = mSubscribeSeriesId;
        // The cached set belongs to the previous user, so leaving STATE_LOADED forces the next
        // call to query again.
        mCacheState = TYCacheState.STATE_UNINIT;
        requestSubscribeStateList(seriesId);
    }

    public void requestSubscribeStateList(final String seriesId) {
        if (!mSubscribeEnable) {
            if (DEBUG) log("requestSubscribeStateList cancel (disabled)");
            // Even when disabled, the observer is notified so it receives STATE_UNSUPPORT.
            onSubscribeChanged(seriesId);
            return;
        }
        // When no user is logged in, or the id is empty, the method returns without notifying the
        // observer.
        if (!TYBusinessApi.getInstance().getPassportApi().isLogin()) {
            if (DEBUG) log("requestSubscribeStateList cancel (unlogin)");
            return;
        }
        if (TextUtils.isEmpty(seriesId)) {
            if (DEBUG) log("requestSubscribeStateList cancel (seriesId= " + seriesId);
            return;
        }
        if (DEBUG) log("requestSubscribeStateList seriesId= " + seriesId + ", cacheState=" + mCacheState);

        // While loading, a second call returns silently; the pending callback notifies only for
        // the seriesId captured by the first call.
        if (mCacheState == TYCacheState.STATE_LOADING) {
            return;
        }
        // The loaded set answers for any series id, so no new request is needed.
        if (mCacheState == TYCacheState.STATE_LOADED) {
            onSubscribeChanged(seriesId);
            return;
        }

        // STATE_UNINIT and STATE_ERROR both reach this point and start a new query.
        mCacheState = TYCacheState.STATE_LOADING;
        final String url = HttpContants.URL_SUBSCRIBE_QUERY;
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/json");

        // Each query replaces mRequestSubscribeCb, and both callbacks compare themselves to it, so
        // a response from a superseded query is dropped.
        mRequestSubscribeCb = new TYHttpCallback<TYSubscribeStateEntity>() {
            @Override
            public void onSuccess(TYSubscribeStateEntity response) {
                if (mRequestSubscribeCb != this)
                    return;

                // A null response still marks the cache as loaded, so every id then reads as
                // STATE_UNSUBSCRIBE.
                final HashSet<String> data = response != null ? response.getData() : null;
                if (DEBUG) log("onLoaded-success seriesId=" + seriesId + ", list:" + data);
                mSubscribeStateCache = data;
                mCacheState = TYCacheState.STATE_LOADED;
                onSubscribeChanged(seriesId);
            }

            @Override
            public void onError(TYHttpError e) {
                if (mRequestSubscribeCb != this)
                    return;

                // After an error, ids without a pending change read as STATE_UNKOWN.
                mSubscribeStateCache = null;
                mCacheState = TYCacheState.STATE_ERROR;
                onSubscribeChanged(seriesId);
                if (DEBUG) log("onLoaded-fail seriesId=" + seriesId);
            }
        };
        HashMap<String, String> param = new HashMap<String, String>();
        // If collecting the ids throws, the exception is printed and the request is still sent
        // with whatever params were already added.
        try {
            param.put("userId", TYBusinessApi.getInstance().getPassportApi().getUid());
            if (TYBusinessApi.isAiqiyi()) {
                param.put("deviceId", TYBusinessApi.getInstance().getHostApi().getDeviceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TYBusinessApi.getInstance().getHttpApi().get(url, header, param, TYSubscribeStateEntity.class, mRequestSubscribeCb);
    }
    private TYHttpCallback<TYSubscribeStateEntity> mRequestSubscribeCb;

    public void changeSubscribeState(final String seriesId, final boolean subscribe) {
        if (!mSubscribeEnable) {
            onSubscribeChanged(seriesId);
            return;
        }
        // This state includes any pending change, which is what lets the switch reject overlapping
        // requests.
        final int previousState = getSeriesSubscribeState(seriesId);
        final int newState = (subscribe ? TYSubscribeState.STATE_SUBSCRIBE_ING : TYSubscribeState.STATE_UNSUBSCRIBE_ING);
        if (DEBUG) log("changeState seriesId= " + seriesId + ", state=" + previousState + " -> " + newState);

        // A request that matches the settled state (subscribing when already subscribed) returns
        // with no request and no notification. A series with a change already pending falls to the
        // default branch, so each series has at most one change in flight.
        switch (previousState) {
            case TYSubscribeState.STATE_SUBSCRIBE:
            case TYSubscribeState.STATE_UNSUBSCRIBE:
                if (previousState == TYSubscribeState.STATE_SUBSCRIBE) {
                    if (subscribe) {
                        return;
                    }
                } else if (!subscribe) {
                    return;
                }

                // no break;
            case TYSubscribeState.STATE_UNKOWN:
                // 先将请求点击变换前置本地，再等待返回结果
                TYSubscribeStateVO vo = new TYSubscribeStateVO();
                vo.setId(seriesId);
                vo.setSubscribeState(newState);
                if (mStateChangingCache == null) {
                    mStateChangingCache = new HashMap<String, TYSubscribeStateVO>();
                }
                // Recording the entry before notifying lets the observer show the pending state at
                // once. STATE_UNKOWN (list not loaded) allows a request in either direction.
                mStateChangingCache.put(seriesId, vo);
                onSubscribeChanged(seriesId);
                break;
            default:
                return;
        }

        final String url = HttpContants.URL_SUBSCRIBE;
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("Content-Type", "application/json");

        TYHttpCallback<TYSubscribeStateEntity> callback = new TYHttpCallback<TYSubscribeStateEntity>() {
            @Override
            public void onSuccess(TYSubscribeStateEntity response) {
                TYSubscribeStateVO previous = null;
                if (mStateChangingCache != null) {
                    previous = mStateChangingCache.remove(seriesId);
                }
                // Success needs a server confirmation plus the pending entry, and that entry's
                // state decides the outcome: STATE_SUBSCRIBE_ING adds seriesId,
                // STATE_UNSUBSCRIBE_ING removes it.
                boolean success = response != null && response.isSuccess() && previous != null;
                if (success) {
                    // The set is updated even when mCacheState is not STATE_LOADED;
                    // getLoadedSubscribeState then still reports STATE_UNKOWN for this series.
                    if (mSubscribeStateCache == null) {
                        mSubscribeStateCache = new HashSet<String>();
                    }
                    if (previous.getSubscribeState() == TYSubscribeState.STATE_SUBSCRIBE_ING) {
                        mSubscribeStateCache.add(seriesId);
                    } else {
                        mSubscribeStateCache.remove(seriesId);
                    }
                }
                if (DEBUG) log("changeState= " + success
                        + ", seriesId=" + seriesId
                        + " is " + (mSubscribeStateCache == null ? false : mSubscribeStateCache.contains(seriesId)));
                onSubscribeChanged(seriesId);
            }

            @Override
            public void onError(TYHttpError e) {
                // Dropping the pending entry makes the series read its loaded state again, which
                // is the state from before the request.
                if (mStateChangingCache != null) {
                    mStateChangingCache.remove(seriesId);
                }
                if (DEBUG) log("changeState:= failed seriesId=" + seriesId);
                onSubscribeChanged(seriesId);
            }
        };
        HashMap<String, String> param = new HashMap<String, String>();
        try {
            param.put("userId", TYBusinessApi.getInstance().getPassportApi().getUid());
            param.put("seriesId", seriesId);
            // subStatus is "1" for subscribe and "2" for unsubscribe.
            param.put("subStatus", subscribe ? "1" : "2");
            if (TYBusinessApi.isAiqiyi()) {
                param.put("deviceId", TYBusinessApi.getInstance().getHostApi().getDeviceId());
            }
            param.put("userId", TYBusinessApi.getInstance().getPassportApi().getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TYBusinessApi.getInstance().getHttpApi().get(url, header, param, TYSubscribeStateEntity.class, callback);
    }

    /**
     * Returns one TYSubscribeState value.
     */
    public int getSeriesSubscribeState(String seriesId) {
        if (!mSubscribeEnable) {
            return TYSubscribeState.STATE_UNSUPPORT;
        }

        // 优先返回请求点击的变换状态
        final int state = getChangingState(seriesId);
        if (state != TYSubscribeState.STATE_UNKOWN) {
            return state;
        }

        // 其次返回订阅列表状态
        return getLoadedSubscribeState(seriesId, false);
    }

    /**
     * Only STATE_LOADED gives a definite answer; STATE_UNINIT, STATE_LOADING and STATE_ERROR yield
     * STATE_UNKOWN.
     */
    private int getLoadedSubscribeState(String seriesId, boolean request) {
        final int state;
        switch (mCacheState) {
            case TYCacheState.STATE_LOADED:
                final boolean subscribed = (mSubscribeStateCache != null && mSubscribeStateCache.contains(seriesId));
                state = (subscribed ? TYSubscribeState.STATE_SUBSCRIBE : TYSubscribeState.STATE_UNSUBSCRIBE);
                break;
            default:
                state = TYSubscribeState.STATE_UNKOWN;
                break;
        }
        return state;
    }

    private int getChangingState(String seriesId) {
        TYSubscribeStateVO vo = mStateChangingCache != null ? mStateChangingCache.get(seriesId) : null;
        return vo != null ? vo.getSubscribeState() : TYSubscribeState.STATE_UNKOWN;
    }

    /**
     * Notifies with the value that getSeriesSubscribeState computes now, not a value passed in, so
     * a pending state takes priority over the loaded one.
     */
    private void onSubscribeChanged(String seriesId) {
        final int subscribed = getSeriesSubscribeState(seriesId);
        if (DEBUG) log("isSub " + seriesId + ", state=" + subscribed);

        if (mObserver != null) {
            mObserver.onSubscribeStateChanged(seriesId, subscribed);
        }
    }

    /**
     * Receives a series id and one of the TYSubscribeState values.
     */
    public static interface OnSubsribeStateChangedObserver {
        public void onSubscribeStateChanged(String seriesId, int state);
    }

    /**
     * Lifecycle values for mCacheState. Source retention keeps them as plain int constants at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYCacheState {
        public static final int STATE_UNINIT = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_LOADED = 2;
        public static final int STATE_ERROR = 3;
    }

    private void log(String msg) {
        if (TAG != null) {
            Log.d(TAG, msg);
        }
    }
}
