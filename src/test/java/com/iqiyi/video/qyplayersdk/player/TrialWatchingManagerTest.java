package com.iqiyi.video.qyplayersdk.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iqiyi.video.qyplayersdk.model.TrialWatchingData;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The trial-watching rules of paid content: a trial ends once the position reaches its end, only
 * once, never for a live trial (whose countdown the listeners show instead), and a trial the core
 * announces again while it runs is not started twice.
 */
public class TrialWatchingManagerTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * The invoker records the name of each method called on it, in order, and returns null for all
     * of them.
     */
    private final TrialWatchingManager manager = new TrialWatchingManager((IProxyInvoker) Proxy.newProxyInstance(
            IProxyInvoker.class.getClassLoader(), new Class<?>[]{IProxyInvoker.class},
            (proxy, method, args) -> {
                calls.add(method.getName());
                return null;
            }));

    /**
     * Same order as a real start: store the data, then start only if ignoreThisTime does not mark
     * it as the running trial.
     */
    private void start(TrialWatchingData data) {
        manager.setTrialWatchingData(data);
        if (!manager.ignoreThisTime(data)) {
            manager.onTrialWatchingStart(data);
        }
    }

    @Test
    public void aTrialEndsOnceAtItsEnd() {
        start(new TrialWatchingData(TrialWatchingData.TYPE_TRY_SEE_FEW_MINUTES, 0, 360000, ""));
        // One millisecond short of the 360000 ms end keeps the trial running; the end comes at a
        // position of 360000 or more.
        manager.checkTrialWatchingEnd(359999);
        assertTrue(manager.isInTrialWatchingState());
        manager.checkTrialWatchingEnd(360000);
        // A later position dispatches nothing more, so the end fires once.
        manager.checkTrialWatchingEnd(361000);
        assertEquals("[dispatchTrialWatchingEnd]", calls.toString());
        assertFalse(manager.isInTrialWatchingState());
        assertTrue(manager.isOnTrailWatchingEndState());
    }

    @Test
    public void aRunningTrialAnnouncedAgainIsNotRestarted() {
        TrialWatchingData data = new TrialWatchingData(TrialWatchingData.TYPE_TRY_SEE_ALL_VIDEO, 0, 60000, "");
        start(data);
        // The same type and times count as the running trial.
        assertTrue(manager.ignoreThisTime(new TrialWatchingData(TrialWatchingData.TYPE_TRY_SEE_ALL_VIDEO, 0, 60000, "")));
        // A different end time (90000 instead of 60000) counts as a new trial.
        assertFalse(manager.ignoreThisTime(new TrialWatchingData(TrialWatchingData.TYPE_TRY_SEE_ALL_VIDEO, 0, 90000, "")));
        // reset forgets the running trial, so the same data would start again.
        manager.reset();
        assertFalse(manager.ignoreThisTime(data));
    }

    @Test
    public void aLiveTrialShowsItsCountdownAndIsNotEndedByPosition() {
        start(new TrialWatchingData(TrialWatchingData.TYPE_TRY_SEE_LIVE, 0, 1000, ""));
        // 5000 is past this live trial's 1000 end, yet only the countdown is dispatched and no
        // end.
        manager.checkTrialWatchingEnd(5000);
        assertEquals("[dispatchLiveTrialWatchingCountdown]", calls.toString());
        assertTrue(manager.isInTrialWatchingState());
        assertEquals(0, manager.getDolbyTrialWatchingEndTime());
    }
}
