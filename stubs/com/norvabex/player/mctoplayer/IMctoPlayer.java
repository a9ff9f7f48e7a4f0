/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): the player API that NativeMediaPlayer implements.
 */
package com.norvabex.player.mctoplayer;

import android.content.Context;
import android.view.SurfaceView;

public interface IMctoPlayer {
    boolean Initialize(MctoPlayerAppInfo vi_app_info, Context vi_context);
    void Sleep() throws MctoPlayerInvalidException;
    void Wakeup() throws MctoPlayerInvalidException;
    void ResumeLoad() throws MctoPlayerInvalidException;
    void PauseLoad() throws MctoPlayerInvalidException;
    void SetWindow(Object vi_window, int vi_type) throws MctoPlayerInvalidException;
    void Login(MctoPlayerUserInfo vi_user_info) throws MctoPlayerInvalidException;
    void Logout() throws MctoPlayerInvalidException;
    long PrepareMovie(MctoPlayerMovieParams vi_movie_params) throws MctoPlayerInvalidException;
    long SetNextMovie(MctoPlayerMovieParams vi_movie_params) throws MctoPlayerInvalidException;
    boolean StartNextMovie() throws MctoPlayerInvalidException;
    MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage vi_audio_track_language) throws MctoPlayerInvalidException;
    MctoPlayerAudioTrackLanguage[] GetAudioTracks() throws MctoPlayerInvalidException;
    String GetSubtitleLanguages() throws MctoPlayerInvalidException;
    String GetCurrentSubtitleLanguage() throws MctoPlayerInvalidException;
    MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() throws MctoPlayerInvalidException;
    MctoPlayerVideostream GetCurrentBitStream() throws MctoPlayerInvalidException;
    long GetDuration() throws MctoPlayerInvalidException;
    long GetTime() throws MctoPlayerInvalidException;
    int GetBufferLength() throws MctoPlayerInvalidException;
    String GetMovieJSON() throws MctoPlayerInvalidException;
    MctoPlayerVideoInfo GetVideoInfo() throws MctoPlayerInvalidException;
    void Start() throws MctoPlayerInvalidException;
    void Pause() throws MctoPlayerInvalidException;
    void Resume() throws MctoPlayerInvalidException;
    void Stop() throws MctoPlayerInvalidException;
    void SeekTo(long vi_time) throws MctoPlayerInvalidException;
    void SwitchStream(MctoPlayerVideostream video_stream, MctoPlayerAudioTrackLanguage vi_audio_track_language_param, MctoPlayerSwitchStreamParams vi_switchs_params) throws MctoPlayerInvalidException;
    void SkipTitleAndTail(boolean vi_skip_title, boolean vi_skip_tail) throws MctoPlayerInvalidException;
    void SetMute(boolean vi_mute) throws MctoPlayerInvalidException;
    void SetVolume(int vi_left_volume, int vi_right_volume) throws MctoPlayerInvalidException;
    void SetVideoScale(int vi_scale) throws MctoPlayerInvalidException;
    int GetVideoScale() throws MctoPlayerInvalidException;
    void SetVideoRect(int vi_left, int vi_top, int vi_right, int vi_bottom) throws MctoPlayerInvalidException;
    void Zoom(int vi_zoom_mode, String vi_zoom_rect) throws MctoPlayerInvalidException;
    void SwitchSubtitle(String vi_language) throws MctoPlayerInvalidException;
    int GetEndStateReason() throws MctoPlayerInvalidException;
    void Release() throws MctoPlayerInvalidException;
    void Retry() throws MctoPlayerInvalidException;
    MctoPlayerError GetErrorCode() throws MctoPlayerInvalidException;
    int GetADCountDown() throws MctoPlayerInvalidException;
    String InvokeAdCommand(int vi_command, String vi_param) throws MctoPlayerInvalidException;
    String InvokeMctoPlayerCommand(int vi_command, String vi_param) throws MctoPlayerInvalidException;
    int SetEnhance(boolean enable, int type, int value) throws MctoPlayerInvalidException;
    void SetEnhanceParam(int value) throws MctoPlayerInvalidException;
    boolean GetWaiting() throws MctoPlayerInvalidException;
    int GetState() throws MctoPlayerInvalidException;
    long GetNativePlayerID();
    void SnapShot(String vi_path) throws MctoPlayerInvalidException;
    void SetOverlayView(SurfaceView vi_view);
    long GetCurrentPts() throws MctoPlayerInvalidException;
    IMctoPlayerHandler GetPlayerHandler();
}
