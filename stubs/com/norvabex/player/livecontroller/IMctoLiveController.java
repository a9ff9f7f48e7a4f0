/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): the live-programme controller API that LiveController implements.
 */
package com.norvabex.player.livecontroller;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

public interface IMctoLiveController {
    void Initialize(IMctoLiveHandler client_handler);
    void Release();
    void Prepare(MctoPlayerMovieParams movie_params, MctoPlayerUserInfo user_info) throws MctoLiveControllerInvalidException;
    void Stop() throws MctoLiveControllerInvalidException;
    void SetLiveStatus(int state) throws MctoLiveControllerInvalidException;
    void Wakeup() throws MctoLiveControllerInvalidException;
    void Sleep() throws MctoLiveControllerInvalidException;
    void RequestLocalServerTime() throws MctoLiveControllerInvalidException;
    long GetServerTime() throws MctoLiveControllerInvalidException;
    void RegisterPumaPlayer(long player_id) throws MctoLiveControllerInvalidException;
    void SetLiveMessage(int msg_type, String param) throws MctoLiveControllerInvalidException;
}
