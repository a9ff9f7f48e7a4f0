/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): the events of a live programme.
 */
package com.norvabex.player.livecontroller;

import com.norvabex.player.mctoplayer.MctoPlayerError;

public interface IMctoLiveHandler {
    void OnEpisodeDataReady(boolean can_play, long start_play_time, long start_play_time1, long program_end_time, String vrs_vd_data);
    void OnEpisodeMessage(String msg);
    void OnError(MctoPlayerError error);
}
