package com.iqiyi.video.qyplayersdk.player.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iqiyi.video.qyplayersdk.player.IStateIMachineInvoker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The state machine's video-type rule: the playing, paused and stopped states take the kind of
 * video that plays (pre-roll, mid-roll, movie, post-roll), a change of that kind rebuilds the
 * playing state, and ad and movie states are told apart by it.
 */
public class StateManagerTest {
    private final List<String> told = new ArrayList<>();
    /**
     * Records each callback. onStopped is the only one expected in the first test.
     */
    private final StateManager machine = new StateManager(new IStateIMachineInvoker() {
        @Override
        public void onStopped(BaseState stoppedState) {
            told.add("stopped " + ((Stopped) stoppedState).getVideoType());
        }

        @Override
        public void onCoreReleasing(BaseState releasingState) {
            told.add("releasing");
        }

        @Override
        public void constructPlayerCore() {
            told.add("construct");
        }
    }, "1");

    @Test
    public void theKindOfVideoPicksTheStates() {
        machine.updateVideoType(BaseState.VIDEO_TYPE_PRE_AD);
        BaseState playing = machine.transformStateToPlaying();
        assertTrue(BaseState.isOnPlayingAd(playing));
        // Pausing during a pre-roll keeps the pre-roll type in the paused state.
        assertTrue(BaseState.isPlayingPreAd(machine.transformStateToPause()));

        machine.transformStateToPlaying();
        // Changing the type while playing replaces the current state, so getCurrentState is read
        // again rather than reusing the earlier playing instance.
        machine.updateVideoType(BaseState.VIDEO_TYPE_MOVIE);
        BaseState current = machine.getCurrentState();
        assertTrue(current.isOnPlaying());
        assertTrue(BaseState.isPlayingMovie(current));
        assertFalse(BaseState.isPlayingAd(current));

        machine.updateVideoType(BaseState.VIDEO_TYPE_POST_AD);
        assertTrue(BaseState.isPlayingPostAd(machine.getCurrentState()));
        assertTrue(machine.transformStateToStopped().isOnStopped());
        // The stopped state carries the last type set, post-roll. This stop is the only callback
        // over the whole sequence.
        assertEquals("[stopped 4]", told.toString());
    }

    @Test
    public void anErrorWhilePausedOrStoppedLeadsToError() {
        machine.transformStateToPlaying();
        machine.transformStateToPause();
        // Paused to error reports true. A second onError while already in error reports false.
        assertTrue(machine.onError());
        assertTrue(machine.getCurrentState().isOnError());
        assertFalse(machine.onError());
        machine.transformStateToStopped();
        // Stopping out of the error state is allowed, and an error then applies again.
        assertTrue(machine.onError());
        assertTrue(machine.getCurrentState().isOnError());
    }
}
