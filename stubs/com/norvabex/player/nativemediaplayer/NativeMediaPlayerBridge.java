/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerSwitchStreamParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

public class NativeMediaPlayerBridge {
    public NativeMediaPlayerBridge(long p0, int p1) {
    }

    public boolean Initialize(MctoPlayerAppInfo p0, Context p1) {
        return false;
    }

    public void Sleep() {
        
    }

    public void Wakeup() {
        
    }

    public void ResumeLoad() {
        
    }

    public void PauseLoad() {
        
    }

    public void Login(MctoPlayerUserInfo p0) {
        
    }

    public void Logout() {
        
    }

    public long PrepareMovie(MctoPlayerMovieParams p0) {
        return 0;
    }

    public long SetNextMovie(MctoPlayerMovieParams p0) {
        return 0;
    }

    public boolean StartNextMovie() {
        return false;
    }

    public MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage p0) {
        return null;
    }

    public MctoPlayerAudioTrackLanguage[] GetAudioTracks() {
        return null;
    }

    public String GetSubtitleLanguages() {
        return null;
    }

    public String GetCurrentSubtitleLanguage() {
        return null;
    }

    public MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() {
        return null;
    }

    public MctoPlayerVideostream GetCurrentBitStream() {
        return null;
    }

    public long GetDuration() {
        return 0;
    }

    public long GetTime() {
        return 0;
    }

    public int GetBufferLength() {
        return 0;
    }

    public String GetMovieJSON() {
        return null;
    }

    public MctoPlayerVideoInfo GetVideoInfo() {
        return null;
    }

    public void Start() {
        
    }

    public void Pause() {
        
    }

    public void Resume() {
        
    }

    public void Stop() {
        
    }

    public void SeekTo(long p0) {
        
    }

    public void SwitchStream(MctoPlayerVideostream p0, MctoPlayerAudioTrackLanguage p1, MctoPlayerSwitchStreamParams p2) {
        
    }

    public void SkipTitleAndTail(boolean p0, boolean p1) {
        
    }

    public void SetMute(boolean p0) {
        
    }

    public void SetVolume(int p0, int p1) {
        
    }

    public void SetVideoScale(int p0) {
        
    }

    public int GetVideoScale() {
        return 0;
    }

    public void SetVideoRect(int p0, int p1, int p2, int p3) {
        
    }

    public void Zoom(int p0, String p1) {
        
    }

    public void SwitchSubtitle(String p0) {
        
    }

    public int GetEndStateReason() {
        return 0;
    }

    public void ReleaseHeadSetReceiver() {
        
    }

    public void Release() {
        
    }

    public void Retry() {
        
    }

    public MctoPlayerError GetErrorCode() {
        return null;
    }

    public int GetADCountDown() {
        return 0;
    }

    public String InvokeAdCommand(int p0, String p1) {
        return null;
    }

    public String InvokeMctoPlayerCommand(int p0, String p1) {
        return null;
    }

    public int SetEnhance(boolean p0, int p1, int p2) {
        return 0;
    }

    public void SetEnhanceParam(int p0) {
        
    }

    public boolean GetWaiting() {
        return false;
    }

    public int GetState() {
        return 0;
    }

    public void SnapShot(String p0) {
        
    }

    public long GetCurrentPts() {
        return 0;
    }
}
