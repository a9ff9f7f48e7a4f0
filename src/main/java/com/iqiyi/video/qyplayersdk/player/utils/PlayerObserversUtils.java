/*
 * Dispatches player events to lists of observers and picks state observers by module. Each notify
 * method walks the given list in order and skips an observer whose isCare check rejects the event,
 * state or lifecycle value. It then maps the value to one callback, and values with no mapping
 * call nothing. Business events and lifecycle values are plain ints, while play states are
 * BaseState objects sorted by their isOnX queries. getPlayStateObservers builds a
 * module-to-observer map from BasePlayStateObserver entries and returns those named by the
 * requested keys.
 */
package com.iqiyi.video.qyplayersdk.player.utils;

import android.util.Pair;

import com.iqiyi.video.qyplayersdk.cupid.entity.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.player.BasePlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObserver;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Buffer;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlayerObserversUtils {
    public static final String STATE_OBSERVER_DEBUGINFO = "STATE_OBSERVER_DEBUGINFO";
    public static final String STATE_OBSERVER_AD = "STATE_OBSERVER_AD";
    public static final String STATE_OBSERVER_VV = "STATE_OBSERVER_VV";
    public static final String STATE_OBSERVER_PRELOAD = "STATE_OBSERVER_PRELOAD";

    private PlayerObserversUtils() {

    }

    /**
     * Callers must pass params whose runtime type matches EventtType: Boolean for 2, CupidAdState
     * for 3, Long for 4, a Pair of two Integers for 5 and QYAdDataSource for 6. A mismatched type
     * throws ClassCastException, and a null for 2 or 4 throws NullPointerException on unboxing.
     * Types 1 and 7 ignore params.
     */
    public static void notifyBusinessEventObservers(List<IPlayerBusinessEventObserver> observers,
                                                    int EventtType, Object params) {
        for (IPlayerBusinessEventObserver observer : observers) {

            // The filter is asked for each observer, so each observer receives only the event
            // types it declares interest in.
            if(!observer.isCareEvent(EventtType)) {
                continue;
            }

            switch (EventtType) {
                case 1:
                    observer.onMovieStart();
                    break;
                case 2:
                    boolean isSeeking = (boolean) params;
                    if (isSeeking) {
                        observer.onSeekComplete();
                    } else {
                        observer.onSeekBegin();
                    }
                    break;
                case 3:
                    CupidAdState adState = (CupidAdState) params;
                    observer.onAdStateChange(adState);
                    break;
                case 4:
                    long time = (long) params;
                    observer.onCaton(time);
                    break;
                case 5:
                    // The cast is unchecked, so it cannot verify the Integer element types; a null
                    // Pair is skipped without notifying.
                    Pair<Integer, Integer> sizePair = (Pair<Integer, Integer>) params;
                    if (sizePair != null) {
                        observer.onSurfaceChanged(sizePair.first, sizePair.second);
                    }
                    break;
                case 6:
                    observer.onAdDataSourceReady((QYAdDataSource) params);
                    break;
                case 7:
                    observer.onPlayLoop();
                    break;
            }
        }
    }

    public static void notifyPlayStateObservers(List<IPlayStateObserver> observers, BaseState state) {
        // A null state notifies nobody, including observers that would accept every state.
        if (state == null) {
            return;
        }

        for (IPlayStateObserver observer : observers) {

            if(!observer.isCareState(state)) {
                continue;
            }

            // The isOnX checks run in this fixed order and the first true one wins, so a state
            // answering true to two of them reaches only the earlier callback. The downcasts
            // assume that the matching query implies that subclass. A state matching none of the
            // checks passes the filter but calls nothing.
            if (state.isOnPrepared()) {
                observer.onPrepared();
            } else if (state.isOnPlaying()) {
                observer.onPlaying((Playing) state);
            } else if (state.isOnPaused()) {
                observer.onPaused((Pause) state);
            } else if (state.isOnBuffer()) {
                observer.onBuffer((Buffer) state);
            } else if (state.isOnPreloadSuccess()) {
                observer.onPreloadSuccess();
            } else if (state.isOnStopped()) {
                observer.onStop((Stopped) state);
            }
        }
    }

    public static void notifyActivityLifecycleObservers(List<IActivityLifecycleObserver> observers, int lifecycle) {
        for (IActivityLifecycleObserver observer : observers) {
            if (!observer.isCareActivityState(lifecycle)) {
                continue;
            }

            // Values 1 to 6 map to the create, start, resume, pause, stop and destroy callbacks.
            // Any other value passes through the filter and is then ignored.
            switch (lifecycle) {
                case 1:
                    observer.onActivityCreate();
                    break;
                case 2:
                    observer.onActivityStart();
                    break;
                case 3:
                    observer.onActivityResume();
                    break;
                case 4:
                    observer.onActivityPause();
                    break;
                case 5:
                    observer.onActivityStop();
                    break;
                case 6:
                    observer.onActivityDestory();
                    break;
            }
        }
    }

    public static List<IPlayStateObserver> getPlayStateObservers(List<IPlayStateObserver> observers, String... studs) {
        // An empty key list, or a null or empty observer list, returns the immutable empty list,
        // so callers must not add to the result.
        if (studs.length == 0 || observers == null || observers.isEmpty()) {
            return Collections.emptyList();
        }

        // Observers that do not extend BasePlayStateObserver are skipped. If two observers share a
        // module, only the later one stays in the map.
        Map<String, IPlayStateObserver> stateObservers = new HashMap<>();
        int stateSize = observers.size();
        for (int i = 0; i < stateSize; i++) {
            if (observers.get(i) instanceof BasePlayStateObserver) {
                BasePlayStateObserver observer = (BasePlayStateObserver) observers.get(i);
                stateObservers.put(observer.getModule(), observer);
            }
        }

        // Results follow the order of studs, and keys with no observer are dropped. A key repeated
        // in studs adds the same observer again. Example: observers with modules AD and VV and
        // studs (VV, X, AD) yield the VV observer followed by the AD observer.
        List<IPlayStateObserver> results = new ArrayList<>();
        for (String stud : studs) {
            IPlayStateObserver o = stateObservers.get(stud);
            if (o != null) {
                results.add(o);
            }
        }

        return results;

    }
}
